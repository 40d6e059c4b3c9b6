/*
 * Runs the main menu. `show` loads preferences, builds a `WorldControllerMenu` and renderer, plays
 * the street music and, unless this is the first run, requests an interstitial half the time.
 * `render` updates the controller unless paused, then clears and draws. `hide` stops the music,
 * saves preferences and disposes. `pause` and `resume` toggle the controller's `paused` flag, and
 * `resume` first reloads assets if the asset manager was released.
 */
package com.calrinia;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.menu.Assets;
import com.menu.WorldControllerMenu;
import com.menu.WorldRendererMenu;
import com.util.AudioManager;
import com.util.GamePreferences;
import com.util.PlataformInterface;

public class MenuScreen implements Screen {
	Game game;
	private WorldControllerMenu worldController;
	private WorldRendererMenu worldRender;
	private PlataformInterface plataformInterf;

	public MenuScreen(Game g, PlataformInterface pInterface) {		
		plataformInterf = pInterface;		
		game = g;
	}

	@Override
	public void render(float deltaTime) {
		if (!worldController.paused)
			worldController.update(deltaTime);

		// Clear screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Render game world
		worldRender.render();
	}

	@Override
	public void resize(int width, int height) {
		worldRender.resize(width, height);
	}

	@Override
	public void show() {
		GamePreferences.instance.load();
		worldController = new WorldControllerMenu(game, plataformInterf);
		worldRender = new WorldRendererMenu(worldController);
		Gdx.input.setCatchBackKey(true);
		AudioManager.instance.play(Assets.instance.music.street);	
		
		Gdx.app.debug(null, "javaHeap: "+Gdx.app.getJavaHeap());
		Gdx.app.debug(null, "nativeHeap: "+Gdx.app.getNativeHeap());
		
		// No interstitial is requested on the first run; after that, `randomBoolean` gives a 50%
		// chance.
		if (!GamePreferences.instance.firstTime) {
			if (MathUtils.randomBoolean()) {
				worldController.plataformInterf.showInters();		
			}
		} 
	}

	@Override
	public void hide() {		
		AudioManager.instance.stopMusic(Assets.instance.music.street);
		
		// Preferences are saved on every hide, whatever the player did in the menu.
		GamePreferences.instance.save();
		
		dispose();
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void pause() {
		worldController.paused = true;
	}

	@Override
	public void resume() {
		// Blocking reload, the same as in `GameScreen.resume`, used only when the asset manager is
		// null.
		if (Assets.instance.assetManager==null) {
			Assets.instance.init();
			while (!Assets.instance.isFinished()) {
			}
		}
		// Unlike the game screen, the menu continues right away after resuming.
		worldController.paused = false;
	}

	@Override
	public void dispose() {
		worldRender.dispose();		
		// Shared assets are freed only when the controller asks for it.
		if (worldController.disposeAssets) {			
			Assets.instance.dispose();
		}	
	}
}
