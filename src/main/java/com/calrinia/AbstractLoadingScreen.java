/*
 * Shows a libGDX loading screen. `show` loads a skin from a texture atlas, builds a stage and lays
 * out a title image above a row of five wheel images that all start hidden; it also resets
 * `waitTimeLeft` to 1.5 seconds. Subclasses reveal the wheels and decide when to leave the screen.
 * `render` clears to a yellowish color, then advances and draws the stage. `hide` disposes the
 * skin and stage and stops catching the back and menu keys. `show` must run before `render` or
 * `resize`, because the stage only exists after it.
 */
package com.calrinia;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.util.Constants;

public abstract class AbstractLoadingScreen implements Screen {		
	Game  game;
	protected Skin skin;
	protected Stage stage;
	protected Table loadingLayer;
	/**
	 * Countdown in seconds that subclasses decrement after loading ends; `show` resets it to
	 * `waitTime`.
	 */
	protected float waitTimeLeft;
	protected final float waitTime = 1.5f;
	
	public AbstractLoadingScreen(Game g) {
		game = g;
	}
	
	/**
	 * Needs `stage` and `skin` to be set already, which holds because `show` calls this only after
	 * creating both.
	 */
	private Table layer() {
		Table layer = new Table();	
		
		
		layer.setSize(stage.getWidth(), stage.getHeight());				
		layer.center();
		
		Table layerInstructions = instructionsLayer();
		// Kept in a field so subclass `render` methods can reach the wheel images by index.
		loadingLayer = loadingLayer();
		
		// Every wheel starts hidden, so subclasses can show them one by one as progress grows.
		for (int i=0;i < loadingLayer.getChildren().size;i++) {
			loadingLayer.getChildren().get(i).setVisible(false);
		}		
		
		layer.add(layerInstructions);
		layer.row();		
		layer.add(loadingLayer);		
		
		return layer;
	}
	
	private Table instructionsLayer() {
		Table layer = new Table();
		// Sizes follow stage height so the title scales with the screen: at a height of 800 it is
		// 680 wide and 440 tall.
		layer.add(new Image(skin,"titulo")).width(stage.getHeight()*0.85f).height(stage.getHeight()*0.55f);
		return layer;
	}
	
	private Table loadingLayer() {
		Table layer = new Table();
		
		// Each wheel is a square of 0.2 × height with 0.03 × height padding on each side: at a
		// height of 480 that is 96 px plus 14.4 px per side, so the row of five spans 1.3 ×
		// height.
		layer.add(new Image(skin,"rueda")).size(stage.getHeight()*0.2f).pad(stage.getHeight()*0.03f);
		layer.add(new Image(skin,"rueda")).size(stage.getHeight()*0.2f).pad(stage.getHeight()*0.03f);
		layer.add(new Image(skin,"rueda")).size(stage.getHeight()*0.2f).pad(stage.getHeight()*0.03f);
		layer.add(new Image(skin,"rueda")).size(stage.getHeight()*0.2f).pad(stage.getHeight()*0.03f);
		layer.add(new Image(skin,"rueda")).size(stage.getHeight()*0.2f).pad(stage.getHeight()*0.03f);

		return layer;			
	}	
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 0.3f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The frame time comes from `Gdx.graphics` rather than from the `delta` parameter.
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();	
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
	}

	@Override
	public void show() {
		waitTimeLeft = waitTime;		
		// A new skin and atlas are loaded on every `show`; `hide` disposes the skin, so each
		// show/hide pair loads and frees one set.
		skin = new Skin(Gdx.files.internal(Constants.SKIN_LOADING), new TextureAtlas(Constants.TEXTURE_ATLAS_LOADING));		
		
		//Stage and parent UI container
		stage = new Stage();	
		stage.clear();
		stage.addActor(layer());

		
		//Catch back and menu keys
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);	
	}

	@Override
	public void pause() {
		
	}
	
	@Override
	public void hide() {
		// Disposing here means a later `show` must rebuild the skin and stage, and it does.
		skin.dispose();
		stage.dispose();
		Gdx.input.setCatchBackKey(false);
		Gdx.input.setCatchMenuKey(false);	
	}
	
	/**
	 * Subclasses supply `dispose` and `resume`.
	 */
	@Override
	public abstract void dispose();

	@Override
	public abstract void resume();
}
