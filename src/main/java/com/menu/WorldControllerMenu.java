/*
 * Drives the menu scene each frame and handles its keyboard input: update() applies desktop-only
 * camera keys, advances the WorldMenu, then scrolls the camera. Releasing R rebuilds the camera
 * and world, and setGame() switches the Game to a GameScreen, handing on the platform interface.
 */
package com.menu;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.calrinia.GameScreen;
import com.util.CameraHelper;
import com.util.PlataformInterface;

public class WorldControllerMenu extends InputAdapter {
	private static final String TAG = WorldControllerMenu.class.getName();

	public WorldMenu world;
	public CameraHelper cameraHelper;
	public boolean paused;
	public boolean disposeAssets;
	public PlataformInterface plataformInterf;
	
	private Game game;
	
	/**
	 * The platform interface is used here only to pass on to the GameScreen that setGame()
	 * creates.
	 */
	public WorldControllerMenu (Game game, PlataformInterface plataformInterf) {
		this.plataformInterf = plataformInterf;
		this.game = game;
		init();
	}
	
	/**
	 * Full reset: new camera, pause cleared, disposeAssets set back to true, then a fresh world
	 * with the camera at the origin.
	 */
	private void init () {
		cameraHelper = new CameraHelper();
		paused = false;
		disposeAssets = true;
		initLevel();
	}
	
	private void initLevel () {
		world = new WorldMenu();
		cameraHelper.setPosition(0, 0);
	}
	
	public void update (float deltaTime) {
		// Keys are read first, then the world advances, then the camera scrolls with the same
		// frame time.
		handleDebugInput(deltaTime);
		world.update(deltaTime);
		cameraHelper.updateScroll(deltaTime);
	}
	
	private void handleDebugInput (float deltaTime) {
		// Camera and zoom keys act only on desktop builds.
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) return;
		
		// Mover la cámara (desktop)
		if (!cameraHelper.hasTarget()) {
			// Speed scales with frame time: 5 units a second, or 25 with left shift, so at
			// deltaTime 0.02 one frame moves 0.1 or 0.5.
			float camMoveSpeed = 5 * deltaTime;
			float camMoveSpeedAccelerationFactor = 5;
			if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)) camMoveSpeed *= camMoveSpeedAccelerationFactor;
			if (Gdx.input.isKeyPressed(Keys.LEFT)) moveCamera(-camMoveSpeed, 0);
			if (Gdx.input.isKeyPressed(Keys.RIGHT)) moveCamera(camMoveSpeed, 0);
			if (Gdx.input.isKeyPressed(Keys.UP)) moveCamera(0, camMoveSpeed);
			if (Gdx.input.isKeyPressed(Keys.DOWN)) moveCamera(0, -camMoveSpeed);
			if (Gdx.input.isKeyPressed(Keys.BACKSPACE)) cameraHelper.setPosition(0, 0);
		}
		
		// Zoom del mapa (desktop)
		float camZoomSpeed = 1 * deltaTime;
		float camZoomSpeedAccelerationFactor = 5;
		if (Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT)) camZoomSpeed *= camZoomSpeedAccelerationFactor;
		if (Gdx.input.isKeyPressed(Keys.COMMA)) cameraHelper.addZoom(camZoomSpeed);
		if (Gdx.input.isKeyPressed(Keys.PERIOD)) cameraHelper.addZoom(-camZoomSpeed);
		if (Gdx.input.isKeyPressed(Keys.SLASH)) cameraHelper.setZoom(1);
	}
	
	/**
	 * Turns a relative offset into an absolute target: from (2, 3), moveCamera(-0.1, 0) moves to
	 * (1.9, 3).
	 */
	private void moveCamera (float x, float y) {
		x += cameraHelper.getPosition().x;
		y += cameraHelper.getPosition().y;
		cameraHelper.moveTo(x, y);
	}

	@Override
	public boolean keyUp (int keycode) {
		
		// Returning false leaves the key event unconsumed for any other input processor.
		if (keycode == Keys.R) {
			init();
			Gdx.app.debug(TAG, "Game world resetted");
		}
		return false;
	}
	
	/**
	 * Cambia a la pantalla del juego
	 */
	public void setGame () {
		// Cleared before setScreen, so the flag already reads false while Game hides the current
		// screen during the switch.
		disposeAssets = false;
		game.setScreen(new GameScreen(game, plataformInterf));
	}
}
