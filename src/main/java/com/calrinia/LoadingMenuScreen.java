/*
 * Loading screen for the menu assets. It starts the shared `Assets` loading before building the
 * inherited UI, reveals wheels as progress grows, and after loading finishes waits `waitTime` more
 * seconds before switching to `MenuScreen`.
 */
package com.calrinia;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.menu.Assets;
import com.util.PlataformInterface;

public class LoadingMenuScreen extends  AbstractLoadingScreen {
	private static final String TAG = LoadingMenuScreen.class.getName();
	PlataformInterface plataformInterf;
	
	public LoadingMenuScreen(Game g, PlataformInterface pInterface) {
		super(g);		
		plataformInterf = pInterface;
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		for (int i=0;i < loadingLayer.getChildren().size;i++) {
			// Wheel i shows once progress × count exceeds i: with 5 wheels and progress 0.45, 2.25
			// > i for i = 0, 1, 2, so three wheels show.
			if (Assets.instance.getProgress()*loadingLayer.getChildren().size>i) {				
				loadingLayer.getChildren().get(i).setVisible(true);
			}
		}	
		//Cuando acabe de cargar Assets ir al menú
		if (Assets.instance.isFinished()) {
			// The countdown starts only after loading finishes, so the menu appears about 1.5 s
			// later.
			if (waitTimeLeft < 0) {				
				game.setScreen(new MenuScreen(game, plataformInterf));
			} else {
				waitTimeLeft-=delta;
			}
		}		
		Gdx.app.debug(TAG, "cargando menu..."+Assets.instance.getProgress()*100f);

	}
	

	@Override
	public void show() {
		// Loading starts before the parent builds its stage, so progress is available on the first
		// frame.
		Assets.instance.init();
		super.show();
	}

	
	@Override
	public void resume() {
		// Restore assets
		Assets.instance.init();
		// Wait until they are finished loading
		while (!Assets.instance.isFinished()) {
		}
	}
	
	@Override
	public void dispose() {
	}
}
