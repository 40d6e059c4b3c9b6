/*
 * Draws the main menu: the menu world through camara, a y-down GUI overlay with the money, score
 * and destroyed-car counters, and a scene2d Stage holding two tables, a bottom button row and a
 * centered car customization panel. render() first shows or hides those tables according to
 * menuState, then draws the world, the counters, the stage and, in CUSTOM, the car preview and its
 * stat bars. Button listeners change menuState, call the controller's plataformInterf, or change
 * and save GamePreferences. Touches pass through the stage, then touchUp here, which can start the
 * game, then the controller. The x and y fields are scratch values that every draw helper
 * overwrites.
 */
package com.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Disposable;
import com.tordavex.CharSkin;
import com.util.Constants;
import com.util.GamePreferences;

public class WorldRendererMenu extends InputAdapter implements Disposable{

	/**
	 * NORMAL shows the bottom button row and lets taps on the play object start the game. CUSTOM
	 * shows the customization panel, draws the car preview and ignores those taps.
	 */
	public enum MENU_STATE{
		NORMAL,
		CUSTOM
	}
	
	/**
	 * Written by the button listeners and read on every frame by render(), renderCustomCar() and
	 * touchUp().
	 */
	public MENU_STATE menuState;
	
	private WorldControllerMenu worldController; //recibe referencia para avisar al controlador
	                                     //de que hay que crear el juego

	private Table btnsIzq, btnsDer;
	private OrthographicCamera camara;
	private OrthographicCamera camaraGUI;
	private SpriteBatch batch;
	
	public CharSkin charSkin;
	/**
	 * r1 and r2 are reused by touchUp for the hit test, so no rectangles are allocated per touch.
	 */
	private Rectangle r1 = new Rectangle();
	private Rectangle r2 = new Rectangle();
    private BitmapFont fontSmall;
    private BitmapFont fontNormal;
    
    private Skin skinWindow;
    public Table menuBotonesLayer, customBotonLayer, customLayer;
    private Stage stage;
    private Button btnOk, btnBuy;
    private Texture textureTime;
    /**
     * Pixel length of the current stat bar, from 0 up to the 80-pixel track.
     */
    private int width; //ancho de las barras de estadisticas
    //variables auxiliares para logica
	private float x, y;

	public WorldRendererMenu (WorldControllerMenu worldController){
		this.worldController=worldController;
		init();
	}
	
	/**
	 * The order matters: fonts come from Assets, and the stage and skin must exist before
	 * rebuildStage(), because every table builder reads stage.getWidth() and getHeight().
	 */
	private void init(){
		menuState=MENU_STATE.NORMAL;
		
		charSkin = new CharSkin();
		
		x=0f;
		y=0f;

		fontSmall = Assets.instance.fonts.defaultSmall;
		fontNormal = Assets.instance.fonts.defaultNormal;
		
		// Vista mundo del menu
		batch = new SpriteBatch();
		camara = new OrthographicCamera(Constants.VIEWPORT_WIDTH,Constants.VIEWPORT_HEIGHT);
		camara.position.set(0f,0f,0f);
		camara.update();
		
		// Vista GUI
		camaraGUI = new OrthographicCamera(5f,5f);
		camaraGUI.position.set(0f,0,0);
		// setToOrtho(true) makes y point down with the origin at the top-left, and takes its size
		// from the window, replacing the 5x5 given above. This is why the GUI draws use negative
		// scaleY: it keeps the images upright.
		camaraGUI.setToOrtho(true);
		camaraGUI.update();
		
		// Stage y UI
		skinWindow = new Skin(Gdx.files.internal(Constants.SKIN_MENU_UI), new TextureAtlas(Constants.TEXTURE_ATLAS_MENU_UI));
		stage = new Stage(); //PAQUETE SCENE2D
		rebuildStage();
		
		//TEXTURA BLANCA PARA LAS BARRAS DEL COCHE CUSTOM
		Pixmap pixmap = new Pixmap (32,32,Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fill();
        // A solid white 32x32 texture, tinted through batch.setColor, is drawn as the stat bars.
        // Once the texture is created, the pixmap is no longer needed.
        textureTime = new Texture(pixmap);
        pixmap.dispose();
		
		// An InputMultiplexer passes an event to the next processor only while the previous ones
		// return false. Stage widgets therefore get touches first, and the controller still sees
		// every touchUp, since touchUp here always returns false.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage); //PAQUETE SCENE2D 
		multiplexer.addProcessor(this); //esta clase implementa touchUp();
		multiplexer.addProcessor(worldController); //R reinicia el mundo (desktop)
		Gdx.input.setInputProcessor(multiplexer);
	}

	/**
	 * Visibility is set again on every frame from menuState, so the listeners only need to change
	 * the enum.
	 */
	public void render(){
		switch(menuState){
			case NORMAL:
				customLayer.setVisible(false);
				menuBotonesLayer.setVisible(true);				
				break;
			case CUSTOM:
				customLayer.setVisible(true);
				menuBotonesLayer.setVisible(false);
				break;
		}
		renderWorld(batch);
		renderGUI(batch);
	}

	private void renderWorld(SpriteBatch batch){
		// Lets the controller's camera helper set up camara before its combined matrix is handed
		// to the batch.
		worldController.cameraHelper.applyTo(camara);
		batch.setProjectionMatrix(camara.combined);
		batch.begin();
		worldController.world.render(batch,camara);
		batch.end();
	}

	/**
	 * The batch must be ended before stage.draw(), because the stage draws with its own batch.
	 * renderCustomCar runs after the stage, so the car preview lands on top of the panel
	 * background.
	 */
	private void renderGUI(SpriteBatch batch){
		batch.setProjectionMatrix(camaraGUI.combined);
		batch.begin();
		//DIBUJA GUI
		renderGUIMoney(batch);
		renderGUIScore(batch);
		renderGUICarsDestroy(batch);
		batch.end();
		renderStageLayers();
		renderCustomCar(batch);
	}
	
	/**
	 * customLayer is added first, so menuBotonesLayer is drawn above it. Both tables are built
	 * before clear(), which only empties the stage.
	 */
	private void rebuildStage(){
		customLayer = buildCustomLayer();
		menuBotonesLayer = buildBotonesLayer();
		
		stage.clear();
	    stage.addActor(customLayer);
	    stage.addActor(menuBotonesLayer);
	}

	/**
	 * Sizes are fractions of the stage width. With an 800-pixel stage, each button is 76x76 with
	 * 16 pixels of padding and 40 pixels below it. The outer two gaps are widened to 40 pixels by
	 * padRight and padLeft.
	 */
	private Table buildBotonesLayer(){
		Table layer = new Table();
		layer.setSkin(skinWindow);
		layer.setSize(stage.getWidth(), stage.getHeight());
		
		layer.bottom();
		
		Button btncar = new Button(skinWindow, "car");
		btncar.addListener(new ChangeListener() {
				@Override public void changed(ChangeEvent event, Actor actor) {
				// Opening the customization panel also calls showAd(true). The ok button switches
				// back to NORMAL with showAd(false).
				menuState=MENU_STATE.CUSTOM;
				worldController.plataformInterf.showAd(true);
			}});
		
		Button btnmoregames = new Button(skinWindow, "moregames");
		btnmoregames.addListener(new ChangeListener() {
				@Override public void changed(ChangeEvent event, Actor actor) {
				worldController.plataformInterf.moreGames();
			}});
		
		Button btnshare = new Button(skinWindow, "share");
		btnshare.addListener(new ChangeListener() {
				@Override public void changed(ChangeEvent event, Actor actor) {
				worldController.plataformInterf.share(Constants.SHARE);
			}});
		
		Button btnstar = new Button(skinWindow, "star");
		btnstar.addListener(new ChangeListener() {
				@Override public void changed(ChangeEvent event, Actor actor) {
					// The 50-money reward is added only on the first press, but the flag is set
					// and preferences are saved on every press.
					if(!GamePreferences.instance.votarPressed){
						GamePreferences.instance.money+=50;
					}
					GamePreferences.instance.votarPressed=true;
					GamePreferences.instance.save();
				worldController.plataformInterf.vote();
			}});
		
		Table botones = new Table();
		
		botones.add(btncar).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f).pad(stage.getWidth()*0.02f).padBottom(stage.getWidth()*0.05f);
		botones.add(btnmoregames).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f).pad(stage.getWidth()*0.02f).padRight(stage.getWidth()*0.05f).padBottom(stage.getWidth()*0.05f);
		botones.add(btnshare).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f).pad(stage.getWidth()*0.02f).padLeft(stage.getWidth()*0.05f).padBottom(stage.getWidth()*0.05f);
		botones.add(btnstar).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f).pad(stage.getWidth()*0.02f).padBottom(stage.getWidth()*0.05f);
		
		layer.add(botones);
		
		return layer;
	}

	private Table buildCustomLayer(){
		Table layer = new Table();
		layer.setSkin(skinWindow);
		layer.setBackground("background");
		layer.setSize(stage.getWidth()*0.5f, stage.getHeight()*0.7f);
		// Centers a panel half the stage width and 70% of its height. On an 800x480 stage it is
		// 400x336 at (200, 72).
		layer.setPosition(stage.getWidth()*0.5f-layer.getWidth()*0.5f, stage.getHeight()*0.5f-layer.getHeight()*0.5f);
		
		btnsIzq = buildBotonesIzq();
		
		//IMAGEN COCHE CUSTOM
		Table coche = new Table();
		// A transparent button sits over the car image as the buy area. renderCustomCar enables or
		// disables it on every frame.
		btnBuy = new Button(skinWindow, "transparente");
		btnBuy.addListener(new ChangeListener() {
				@Override public void changed(ChangeEvent event, Actor actor) {
					
					// Marks the selected car as bought, subtracts its price and reinitialises
					// charSkin before saving. Nothing here checks the balance; only the disabled
					// state set in renderCustomCar keeps the price within the money available.
					GamePreferences.instance.comprado.set(GamePreferences.instance.selectedCar, true);
		    		GamePreferences.instance.money=GamePreferences.instance.money-Constants.PRECIO_COCHES[GamePreferences.instance.selectedCar];
		    		charSkin.init();
		    		GamePreferences.instance.save();
			}});
		coche.add(btnBuy).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f);
		
		btnsDer = buildBotonesDer();
		
		Table skinLayer = new Table();
		skinLayer.add(btnsIzq).padTop(stage.getHeight()*0.2f);
		skinLayer.add(coche).size(stage.getWidth()*0.35f, stage.getWidth()*0.3f);
		skinLayer.add(btnsDer).padTop(stage.getHeight()*0.2f);
		
		btnOk = new Button(skinWindow, "ok");
		btnOk.addListener(new ChangeListener() {
				@Override public void changed(ChangeEvent event, Actor actor) {
				menuState=MENU_STATE.NORMAL;
				worldController.plataformInterf.showAd(false);
			}});
		Table tableCustom = new Table();
		tableCustom.add(skinLayer).pad(0, stage.getWidth()*0.15f, 0, stage.getWidth()*0.15f);
		tableCustom.row();
		tableCustom.add(btnOk).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f);
		
		layer.add(tableCustom).padTop(stage.getHeight()*0.1f);
		
		layer.setVisible(false);
		return layer;
	}

	private Table buildBotonesIzq () {
		Table layer = new Table();

		Button btnLeftCar = new Button(skinWindow, "btn-izq");
		btnLeftCar.addListener(new ChangeListener() {
			// The left arrow calls charSkin.SkinDown() and the right arrow, built the same way
			// below, calls SkinUp(), to change which car is shown.
			@Override public void changed(ChangeEvent event, Actor actor) {charSkin.SkinDown();}});
		
		layer.add(btnLeftCar).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f).pad(stage.getWidth()*0.02f);

		return layer;
	}
	
	private Table buildBotonesDer () {
		Table layer = new Table();
		Button btnRightCar = new Button(skinWindow, "btn-der");
		btnRightCar.addListener(new ChangeListener() {
			@Override public void changed(ChangeEvent event, Actor actor) {charSkin.SkinUp();}});
		
		layer.add(btnRightCar).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f).pad(stage.getWidth()*0.02f);

		return layer;
	}
	
	/**
	 * Everything is placed around the GUI viewport center. The negative y scales offset the y-down
	 * GUI camera.
	 */
	private void renderCustomCar (SpriteBatch batch) {
		if(menuState==MENU_STATE.CUSTOM){
			batch.setProjectionMatrix(camaraGUI.combined);
			batch.begin();
			
			x = camaraGUI.viewportWidth*0.5f;
			y = camaraGUI.viewportHeight*0.5f;
			
			batch.draw(Assets.instance.levelDecoration.money, x-80f, y-180f, 50f, 50f, 100f, 100f, 0.5f, -0.5f, 0f);
			fontNormal.draw(batch, Constants.PRECIO_COCHES[GamePreferences.instance.selectedCar]+"", x, y-150f);
			
			batch.draw(Assets.instance.levelDecoration.escudo, x-150f, y-110f, 40f, 40f, 80f, 80f, 0.5f, -0.5f, 0f);
			batch.draw(Assets.instance.levelDecoration.volante, x, y-110f, 40f, 40f, 80f, 80f, 0.5f, -0.5f, 0f);
			
			//BLINDAJE
			batch.setColor(.0f, .7f, .0f, 0.2f);
			// Maps the car's armour value onto the 80-pixel track as 80 * (value - BLINDAJE_MIN) /
			// BLINDAJE_MAX, truncated to int. For example, with a value of 6, a minimum of 2 and a
			// maximum of 10, the bar is 80 * 4 / 10 = 32 pixels.
			width = (int) (80f*((Constants.BLINDAJE_COCHES[GamePreferences.instance.selectedCar]-Constants.BLINDAJE_MIN)/(float)Constants.BLINDAJE_MAX));
			// A faint full-length track is drawn at alpha 0.2, then the opaque filled part of the
			// computed width is drawn over it.
			batch.draw(textureTime, x-85f, y-85f, 0, 0, 80, 25);
			batch.setColor(.0f, .7f, .0f, 1f);
			batch.draw(textureTime, x-85f, y-85f, 0, 0, width, 25);
			//MANEJO
			batch.setColor(.0f, .7f, .0f, 0.2f);
			// Same mapping as the armour bar, using the handling table and its bounds.
			width =(int) (80f*((Constants.MANEJO_COCHES[GamePreferences.instance.selectedCar]-Constants.MANEJO_MIN)/(float)Constants.MANEJO_MAX));
			batch.draw(textureTime, x+65f, y-85f, 0, 0, 80, 25);
			batch.setColor(.0f, .7f, .0f, 1f);
			batch.draw(textureTime, x+65f, y-85f, 0, 0, width, 25);
			

			// Resets the tint so the car image and later draws are not green.
			batch.setColor(1f, 1f, 1f, 1f);
			batch.draw(charSkin.imgCar,
					x - charSkin.imgCar.getRegionWidth()* 0.5f,
					y+25 + charSkin.imgCar.getRegionHeight()* 0.5f, 0f,0f, charSkin.imgCar.getRegionWidth(), charSkin.imgCar.getRegionHeight(),
						1, -1, 0);
			
			// When charSkin.imgCarShow is false, the overlay shows the buy icon if money covers
			// PRECIO_COCHES for the selected car and a lock otherwise, toggling btnBuy to match.
			// btnOk is faded and disabled. Otherwise btnOk is restored and btnBuy stays disabled.
			if(charSkin.imgCarShow==false){
				if(GamePreferences.instance.money>=Constants.PRECIO_COCHES[GamePreferences.instance.selectedCar]){
					btnBuy.setDisabled(false);
					batch.draw(Assets.instance.levelDecoration.buy, x - Assets.instance.levelDecoration.buy.getRegionWidth()* 0.5f,
							y + Assets.instance.levelDecoration.buy.getRegionHeight()* 0.5f, 0f,0f, Assets.instance.levelDecoration.buy.getRegionWidth(), Assets.instance.levelDecoration.buy.getRegionHeight(),
								1, -1, 0);
				}
				else{
					btnBuy.setDisabled(true);
					batch.draw(Assets.instance.levelDecoration.candado, x - Assets.instance.levelDecoration.candado.getRegionWidth()* 0.5f,
							y + Assets.instance.levelDecoration.candado.getRegionHeight()* 0.5f, 0f,0f, Assets.instance.levelDecoration.candado.getRegionWidth(), Assets.instance.levelDecoration.candado.getRegionHeight(),
								1, -1, 0);
				}
				//ok
				btnOk.setColor(1f,1f,1f,0.2f);
				btnOk.setDisabled(true);
			}
			else{
				btnOk.setColor(1f,1f,1f,1f);
				btnOk.setDisabled(false);
				btnBuy.setDisabled(true);
			}
			
			batch.end();
		}
	}

	private void renderStageLayers() {
		//actualiza y dibuja los componentes en el stage
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	
	//DIBUJAR COMPONENTES GUI
	private void renderGUIFps(SpriteBatch batch){
		//Dibuja los fps en la parte superior de la pantalla
		x = camaraGUI.viewportWidth-100f;
		y = camaraGUI.viewportHeight-30f;
		int fps = Gdx.graphics.getFramesPerSecond();
		if(fps>=45) {
			//45-60 fps - verde
			fontSmall.setColor(0, 1, 0, 1);
		}
		else if(fps>=30){
			//30-45 fps - amarillo
			fontSmall.setColor(1,1,0,1);
		}
		else{
			//<30 fps - rojo
			fontSmall.setColor(1, 0,0,1);
		}
		fontSmall.draw(batch, "FPS: "+fps, x, y);
		fontSmall.setColor(1,1,1,1);
	}
	
	private void renderGUIMoney(SpriteBatch batch){
		// With the y-down GUI camera, y = -10 places the icon at the top edge. Its origin is (50,
		// 50) and its scale 0.5, so the 100-pixel box is drawn at 50 pixels around its center, and
		// the number follows at x + 90.
		x = camaraGUI.viewportWidth-200f;
		y = -10f;
		batch.draw(Assets.instance.levelDecoration.money, x, y, 50f, 50f, 100f, 100f, 0.5f, -0.5f, 0f);
		fontNormal.setColor(1,1, 0, 1);
		fontNormal.draw(batch, ""+GamePreferences.instance.money, x+90, y+30);
		fontNormal.setColor(1,1, 1, 1);
	}
	
	private void renderGUIScore(SpriteBatch batch){
		x = 10f;
		y = -10f;
		batch.draw(Assets.instance.levelDecoration.score, x, y, 50f, 50f, 100f, 100f, 0.5f, -0.5f, 0f);
		fontNormal.draw(batch, GamePreferences.instance.score+"m", x+90, y+30);
	}
	
	private void renderGUICarsDestroy(SpriteBatch batch){
		x = 10f;
		y = 50f;
		batch.draw(Assets.instance.levelDecoration.carDestroy, x, y, 50f, 50f, 100f, 100f, 0.5f, -0.5f, 0f);
		fontNormal.setColor(1,.5f, .5f, 1);
		fontNormal.draw(batch, ""+GamePreferences.instance.cochesDestroy, x+90, y+30);
		fontNormal.setColor(1,1, 1, 1);
	}
	
	public void resize(int width, int height){
		Gdx.app.debug(null, "width " + width + " height " + height);
		// Keeps the world height fixed and derives the width from the window aspect. For example,
		// a height of 5 on an 800x480 window gives a width of 8.33. The camera helper is told the
		// new size so that it keeps applying it.
		camara.viewportWidth= (Constants.VIEWPORT_HEIGHT/height)*width; //constante*ratio tamaño alto
		worldController.cameraHelper.setviewport(camara.viewportWidth, camara.viewportHeight);
		camara.update();
		camaraGUI.viewportHeight = Constants.VIEWPORT_GUI_HEIGHT;
		camaraGUI.viewportWidth= (Constants.VIEWPORT_GUI_HEIGHT/height)*width; //constante*ratio tamaño alto
		// Centers the GUI camera on half its viewport, which puts the GUI origin at the screen's
		// top-left corner.
		camaraGUI.position.set(camaraGUI.viewportWidth/2, camaraGUI.viewportHeight/2, 0);
		camaraGUI.update();
		stage.getViewport().update(width, height);
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Taps start the game only outside the customization panel. A 0.1x0.1 world-unit box just
		// below and to the left of the unprojected touch point is tested against the play object's
		// position and bounds, and an overlap calls setGame().
		if(menuState!=MENU_STATE.CUSTOM){
			Vector3 pos = new Vector3(screenX,screenY,0);
	    	camara.unproject(pos);
	    	r1.set(pos.x-0.1f,pos.y-0.1f, 0.1f,0.1f);
	    	r2.set(worldController.world.play.position.x, worldController.world.play.position.y, worldController.world.play.bounds.width, worldController.world.play.bounds.height);
	    	if(r1.overlaps(r2)){
	    		worldController.setGame();
	    	}
    	}
		// Returning false lets worldController also receive the event.
		return false;
    	
    }
	
	public Vector3 unprojectCamara(float x, float y){
		// Converts screen coordinates to world coordinates through camara. unproject fills in and
		// returns the new vector.
		return camara.unproject(new Vector3(x,y,0));
	}
	
	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
		textureTime.dispose();
		// The fonts come from Assets, so they are disposed only when the controller's
		// disposeAssets flag is set. The menu world is disposed here as well.
		if(worldController.disposeAssets){
			fontNormal.dispose();
			fontSmall.dispose();
		}
		skinWindow.dispose();
		worldController.world.dispose();
	}
}
