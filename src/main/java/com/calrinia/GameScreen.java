/*
 * Runs one play session. `show` loads preferences, then builds a `WorldControllerGame` and a
 * renderer over it. Each `render` updates the controller unless it is paused and keeps the pause
 * layer visible while paused but not finished. Once finished, it counts `timeLeftFinish` down and
 * then shows the finish layer, pauses, shows the banner, stops both songs and sometimes an
 * interstitial. `hide` stops the song picked by `world.luces`, records a new best distance and the
 * cars destroyed if the run finished, then disposes.
 */
package com.calrinia;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.game.WorldControllerGame;
import com.game.WorldRendererGame;
import com.menu.Assets;
import com.util.AudioManager;
import com.util.GamePreferences;
import com.util.PlataformInterface;

public class GameScreen implements Screen {
	Game game;
	private WorldControllerGame worldController;
	private WorldRendererGame worldRender;
	private PlataformInterface plataformInterf;

	public GameScreen(Game g, PlataformInterface pInterface) {
		plataformInterf = pInterface;
		
		game = g;
	}

	@Override
	public void render(float deltaTime) {
		if (!worldController.paused)
			worldController.update(deltaTime);

		// Applied every frame while paused, so the pause button stays hidden until something
		// clears `paused`.
		if (worldController.paused && !worldController.finished) {
			worldRender.pauseBtn.setVisible(false);
			worldRender.pauseLayer.setVisible(true);
		}
		
		// Setting `paused` inside this block stops it running again, so the finish layer, ads and
		// music stop happen once per run.
		if (worldController.finished && !worldController.paused) {			
			worldController.timeLeftFinish -= deltaTime;
			//Cuando se acaba el tiempo sale finish layer
			if (worldController.timeLeftFinish < 0) {
				worldRender.pauseBtn.setVisible(false);
				worldRender.finishLayer.setVisible(true);
				worldController.paused = true;
				
				worldController.plataformInterf.showAd(true);
				AudioManager.instance.stopMusic(Assets.instance.music.song02);
				AudioManager.instance.stopMusic(Assets.instance.music.song01);

				
				// `MathUtils.random(0, 2)` returns 0, 1 or 2 inclusive, and only 2 passes, so an
				// interstitial is requested on about one run in three.
				if (MathUtils.random(0, 2) > 1) {
					worldController.plataformInterf.showInters();				
				} 
			}
		}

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
		worldController = new WorldControllerGame(game,plataformInterf);
		worldRender = new WorldRendererGame(worldController);
		Gdx.input.setCatchBackKey(true);
		
		Gdx.app.debug(null, "javaHeap: "+Gdx.app.getJavaHeap());
		Gdx.app.debug(null, "nativeHeap: "+Gdx.app.getNativeHeap());
	}

	@Override
	public void hide() {
		// Which song is playing depends on `luces`, so only the matching one is stopped.
		if (worldController.world.luces) {
			AudioManager.instance.stopMusic(Assets.instance.music.song02);
		} else {
			AudioManager.instance.stopMusic(Assets.instance.music.song01);
		}		

		//guardar cochesDestroy y highscore
		if (worldController.finished) {
			// The score is the taxi's x position cut to an int: 153.8 becomes 153, and it replaces
			// the stored score only if larger.
			if ((int)worldController.world.taxi.position.x > GamePreferences.instance.score) {
				GamePreferences.instance.score = (int)worldController.world.taxi.position.x;
			}
						
			// Destroyed cars add up across runs instead of being replaced.
			GamePreferences.instance.cochesDestroy += worldController.cochesDestroy;
			GamePreferences.instance.save();
		}
		
		// `hide` releases the renderer itself, so switching away from this screen frees it.
		dispose();
		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void pause() {
		worldController.paused = true;
		
		if (worldController.world.luces) {
			AudioManager.instance.pauseMusic(Assets.instance.music.song02);
		} else {
			AudioManager.instance.pauseMusic(Assets.instance.music.song01);
		}
	}

	@Override
	public void resume() {
		// Reloads assets only if the asset manager was released, busy-waiting until loading
		// finishes; `paused` stays true, so play stays on the pause layer.
		if (Assets.instance.assetManager==null) {
			Assets.instance.init();
			while (!Assets.instance.isFinished()) {
			}

		}
	}

	@Override
	public void dispose() {
		worldRender.dispose();
		// Shared assets are freed only when the controller has set `disposeAssets`.
		if (worldController.disposeAssets) {			
			Assets.instance.dispose();
		}
	}
}
