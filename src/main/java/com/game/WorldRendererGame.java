/*
 * Draws one frame of the game on top of the world controller's state. The world pass goes through
 * a world camera and the HUD pass through a y-down GUI camera on the same SpriteBatch. A scene2d
 * Stage holds the pause, finish, lane-control and lightning-button tables. The HUD draw methods
 * share the x and y scratch fields and write some timers back to the controller, so the order of
 * calls in renderGUI matters. The stage is placed ahead of the controller in the input chain, so
 * taps on buttons are taken before gameplay input sees them.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.tordavex.CharSkin;
import com.tordavex.Pincho;
import com.util.AudioManager;
import com.util.Constants;
import com.util.GamePreferences;

/**
 * Owns the batch, both cameras, the UI skin and the stage, and frees them in dispose. Button
 * listeners change the controller's pause and finish flow directly.
 */
public class WorldRendererGame extends InputAdapter implements Disposable {

    private WorldControllerGame worldController;
    private SpriteBatch batch;

    private OrthographicCamera camara;
    private OrthographicCamera camaraGUI;

    private BitmapFont fontSmall;
    private BitmapFont fontNormal;
    private BitmapFont fontBig;

    public CharSkin charSkin;//<- personaje del juego

    public Table pauseLayer;
    public Table finishLayer;
    public Table controlLayer;
    public Table explosionLayer;

    public Table pauseBtn;

    private Stage stage;
    private Skin skinWindow;

    /**
     * Scratch screen coordinates. Each HUD method overwrites them before drawing, and a method
     * that skips setting one inherits whatever the previous HUD call left this frame.
     */
    private  float x,y;
    /**
     * Seconds left for the lightning flash. It is set to TIME_RAYO when the lightning button
     * fires, and any value of zero or less means no flash.
     */
    private  float timeLeftRayo;
    /**
     * Current y of the floating "+1" destroyed-car label. It starts at 250, drops each frame while
     * shown, and is reset when the controller's destroy timer runs out.
     */
    private  float yDestroy; //para la destruccion del coche
    private  final float TIME_RAYO=0.2f;


    /**
     * Animation clock for the warning sign. It only advances on frames where a warning is actually
     * drawn, so the animation resumes where it stopped.
     */
    private  float stateTimeAtencion;

    public WorldRendererGame(WorldControllerGame worldController) {
        // Must be set before init, because init adds the controller to the input multiplexer.
        this.worldController = worldController;
        init();
    }

    private void init(){

        charSkin=new CharSkin();

        x=0;
        y=0;
        timeLeftRayo=-1;
        yDestroy=250;

        stateTimeAtencion=0;

        fontSmall= Assets.instance.fonts.defaultSmall;
        fontNormal= Assets.instance.fonts.defaultNormal;
        fontBig=Assets.instance.fonts.defaultBig;

        batch = new SpriteBatch();

        // World camera sized in world units. resize later replaces its width to match the window's
        // aspect ratio and leaves the height as set here.
        camara = new OrthographicCamera(Constants.VIEWPORT_WIDTH,Constants.VIEWPORT_HEIGHT);
        camara.position.set(0,0,0);
        camara.update();

        // setToOrtho below replaces this 5x5 viewport with the current screen size and flips y to
        // point downward. That flip is why HUD sprites are drawn with negative y scale and why
        // small y values sit near the top.
        camaraGUI = new OrthographicCamera(5,5);
        camaraGUI.position.set(0,0,0);
        camaraGUI.setToOrtho(true);//cordenadas izquierda superior
        camaraGUI.update();

        //SkiW para la GUI
        skinWindow= new Skin(Gdx.files.internal(Constants.SKIN_MENU_UI),new TextureAtlas(Constants.TEXTURE_ATLAS_MENU_UI));

        //stage para la ui
        stage=new Stage();
        // The Stage must exist first, because every layer builder sizes itself from the stage's
        // width and height.
        rebuildStage();

        //InputProssesor(entrada)
        InputMultiplexer multiplexer=new InputMultiplexer();
        // Stage first, so a touch that lands on a button is consumed before the world controller
        // receives it.
        multiplexer.addProcessor(stage); //preferencia primero
        multiplexer.addProcessor(worldController);
        Gdx.input.setInputProcessor(multiplexer);

    }

    public void render(){
        // World first, then the HUD, so the HUD is painted over the scene.
        renderWorld(batch);
        renderGUI(batch);//gui encima
    }

    private void renderWorld(SpriteBatch batch){
        worldController.cameraHelper.applyTo(camara);
        batch.setProjectionMatrix(camara.combined);

        //sprites
        batch.begin();
        worldController.world.render(batch,camara);//pintar todo
        batch.end();
    }
    //-----------GUI---------------------
    private void renderGUI(SpriteBatch batch){
        // From here on, batch coordinates are GUI pixels with the origin at the top-left.
        batch.setProjectionMatrix(camaraGUI.combined);
        batch.begin();
        renderGUIMoney(batch);
        renderGUIScore(batch);
        renderGUIExplosionCount(batch);
        renderGUITimeBlindaje(batch);
        renderGUIDestroy(batch);

        renderGUIRayo(batch);
        renderGUIStart(batch);
        renderGUIAtencion(batch);
        // The batch is ended before the stage draws, because the Stage renders with its own batch
        // and two open batches cannot be drawn at once.
        batch.end();
        renderStageLayers();//tabala para diseñar la botonera

        batch.begin();
        // Drawn after the stage so the end-of-run numbers appear over the finish panel's
        // background instead of under it.
        renderGUISumary(batch);
        batch.end();
    }

    //**************CREAR LAYERS*****************
    private void rebuildStage(){

        //agregar layers a la stage
        pauseLayer=buildPauseLayer();
        finishLayer=buildFinishLayer();
        controlLayer=buildControlLayer();
        explosionLayer=buildExplosionLayer();

        pauseBtn=buildPauseBoton();


        // Clearing first keeps a rebuild from stacking duplicate layers. Actors added later are
        // drawn above and hit-tested before earlier ones, so the control and lightning layers sit
        // over the pause and finish panels.
        stage.clear();
        stage.addActor(pauseLayer);
        stage.addActor(finishLayer);
        stage.addActor(pauseBtn);
        stage.addActor(controlLayer);
        stage.addActor(explosionLayer);
    }

    //------------BUILDOPTIONPAUSE****************
    private Table buildPauseBoton(){

        // Full-stage table aligned top-left, so the single pause button sits in the upper-left
        // corner.
        Table layer=new Table();
        layer.setSkin(skinWindow);
        layer.setSize(stage.getWidth(),stage.getHeight());
        layer.top();
        layer.left();

        Button btnPause=new Button(skinWindow,"pause");
        btnPause.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Pauses the game, swaps the pause button for the pause panel, and pauses
                // whichever song matches the world's luces flag.
                worldController.paused=true;
                pauseLayer.setVisible(true);
                pauseBtn.setVisible(false);

                if(worldController.world.luces){
                    AudioManager.instance.pauseMusic(Assets.instance.music.song02);
                }else {
                    AudioManager.instance.pauseMusic(Assets.instance.music.song01);
                }
                worldController.plataformInterf.showAd(true);
            }
        });

        // Button size and padding are fractions of stage width. On a stage 800 wide, that is a
        // 64-pixel square with 8 pixels of padding.
        layer.add(btnPause).width(stage.getWidth()*0.08f).height(stage.getWidth()*0.08f)
                .pad(stage.getWidth()*0.01f);

        return layer;

    }

    //-------------------------BUILDLAYPAUSE-----------------
    private Table buildPauseLayer() {
        Table layer = new Table();
        layer.setSkin(skinWindow);
        layer.setBackground("background");
        layer.setSize(stage.getWidth() * 0.5f, stage.getHeight() * 0.7f);
        // Centres a panel half the stage wide and 70% of its height. On an 800x480 stage it is
        // 400x336, placed at (200, 72).
        layer.setPosition(stage.getWidth() * 0.5f - layer.getWidth() * 0.5f, stage.getHeight() * 0.5f - layer.getHeight() * 0.5f);

        Button btnPlay = new Button(skinWindow, "play");
        btnPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Mirror of the pause button: it unpauses, restores the pause button, resumes the
                // same song choice and hides the ad.
                worldController.paused = false;
                pauseLayer.setVisible(false);
                pauseBtn.setVisible(true);
                if (worldController.world.luces) {
                    AudioManager.instance.play(Assets.instance.music.song02);
                } else {
                    AudioManager.instance.play(Assets.instance.music.song01);
                }
                worldController.plataformInterf.showAd(false);
            }
        });

        Button btnHome = new Button(skinWindow, "home");
        btnHome.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                worldController.setMenu();
                worldController.plataformInterf.showAd(false);
            }
        });

        Table botones=new Table();
        botones.add(btnPlay).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f)
                .pad(stage.getHeight()*0.1f).padTop(stage.getHeight()*0.05f);
        botones.add(btnHome).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f)
                .pad(stage.getHeight()*0.1f).padTop(stage.getHeight()*0.05f);

        Image instructions=new Image(Assets.instance.levelDecoration.instruc);


        layer.add(instructions).width(stage.getHeight()*0.5f).height(stage.getHeight()*0.5f)
                .padTop(stage.getHeight()*0.2f);
        layer.row();
        layer.add(botones);
        // Starts hidden; only the pause button's listener shows it.
        layer.setVisible(false);
        return layer;
    }

    //--------------------BUILDFINISHLAYER------
    private Table buildFinishLayer(){
        Table layer=new Table();
        layer.setSkin(skinWindow);
        layer.setBackground("background");
        layer.setSize(stage.getWidth()*0.5f,stage.getHeight()*0.7f);

        layer.setPosition(stage.getWidth() * 0.5f - layer.getWidth() * 0.5f, stage.getHeight() * 0.5f - layer.getHeight() * 0.5f);

        Button btnPlay=new Button(skinWindow,"retry");
        btnPlay.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                //guardar puntuacion maxima
                if(worldController.world.taxi.position.x>GamePreferences.instance.score){
                    GamePreferences.instance.score=(int)worldController.world.taxi.position.x;
                }
                //cochesDeustruidos
                GamePreferences.instance.cochesDestroy+=worldController.cochesDestroy;

                GamePreferences.instance.save();
                finishLayer.setVisible(false);
                pauseBtn.setVisible(true);
                worldController.plataformInterf.showAd(false);
                // Restarts the run in place. Hiding the panel first keeps it from covering the new
                // run.
                worldController.init();
            }
        });

        Button btnHome=new Button(skinWindow,"home");
        btnHome.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Same best-score update as the retry button.
                if(worldController.world.taxi.position.x>GamePreferences.instance.score){
                    GamePreferences.instance.score=(int)worldController.world.taxi.position.x;
                }
                // GameScreen.hide() adds this finished run's destroyed cars and saves again.
                GamePreferences.instance.save();

                worldController.plataformInterf.showAd(false);
                worldController.setMenu();
            }
        });

        layer.add(btnPlay).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f)
                .pad(stage.getHeight()*0.1f).padTop(stage.getHeight()*0.75f);
        layer.add(btnHome).width(stage.getWidth()*0.095f).height(stage.getWidth()*0.095f)
                .pad(stage.getHeight()*0.1f).padTop(stage.getHeight()*0.75f);

        // Hidden at build time; shown elsewhere when a run ends.
        layer.setVisible(false);
        return layer;
    }

    //------------BUILCONTROL-----------
    private Table buildControlLayer(){

        Table layer=new Table();
        layer.setSkin(skinWindow);
        layer.setSize(stage.getWidth(),stage.getHeight());
        // Full-stage table aligned bottom-left. The two lane buttons are stacked, up above down.
        layer.bottom();
        layer.left();

        //clics para cada boton
        Button btnarriba=new Button(skinWindow,"btn-arriba");
        btnarriba.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The skid sound plays only when the taxi is not in its isAvion state; the lane
                // change happens either way.
                if(!worldController.world.taxi.isAvion()){
                    AudioManager.instance.play(Assets.instance.sounds.derrape,0.4f);//sonido
                }

                worldController.world.taxi.upCarril();

                return  true;
            }
        });

        Button btnabajo=new Button(skinWindow,"btn-abajo");
        btnabajo.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                if(!worldController.world.taxi.isAvion()){
                    AudioManager.instance.play(Assets.instance.sounds.derrape,0.4f);//sonido
                }
                worldController.world.taxi.downCarril();
                return  true;
            }
        });


        Table botones=new Table();
        botones.add(btnarriba).width(stage.getWidth()*0.1f).height(stage.getWidth()*0.1f).pad(stage.getWidth()*0.03f);
        botones.row();
        botones.add(btnabajo).width(stage.getWidth()*0.1f).height(stage.getWidth()*0.1f).pad(stage.getWidth()*0.03f);

        layer.add(botones);

        return layer;
    }

    // buildEXPLOSION****************

    private Table buildExplosionLayer(){

        Table layer=new Table();
        layer.setSkin(skinWindow);
        layer.setSize(stage.getWidth(),stage.getHeight());
        // Bottom-right table holding only the lightning button. renderGUIExplosionCount sets its
        // visibility every frame.
        layer.bottom();
        layer.right();

        Button btnRayo=new Button(skinWindow,"btn-rayo");
        btnRayo.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                AudioManager.instance.play(Assets.instance.sounds.rayo,0.4f);//sonido
                // Starts the full-screen flash that renderGUIRayo counts down, then triggers the
                // controller's explosion.
                timeLeftRayo=TIME_RAYO;
                worldController.explosion();

            }
        });

        Table botones=new Table();
        botones.add(btnRayo).width(stage.getWidth()*0.1f).height(stage.getWidth()*0.1f).pad(stage.getWidth()*0.03f);

        layer.add(botones);
        return layer;
    }

    //---------------------RENDER CON LAYER-------------------

    private  void renderStageLayers(){

        // Advances stage actions by the frame delta before drawing, so button states and
        // animations update each frame.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

    }

    //----------GUI RENDER TEXT-----------

    private void renderGUIFps(SpriteBatch batch){
        // Places the counter 100 pixels in from the right edge and 30 up from the bottom of the
        // y-down GUI view.
        x=camaraGUI.viewportWidth-100;
        y=(camaraGUI.viewportHeight-30);
        //color segun los fps
        int fps=Gdx.graphics.getFramesPerSecond();
        // Colour bands: 45 fps or more is green, 30 to 44 is yellow, and below 30 is red. White is
        // restored after drawing so other text is not tinted.
        if(fps>=45){
            fontSmall.setColor(0,1,0,1);
        }else if(fps>=30){
            fontSmall.setColor(1,1,0,1);
        }else {
            fontSmall.setColor(1,0,0,1);
        }

        fontSmall.draw(batch,"FPS: "+fps,x,y);
        fontSmall.setColor(1,1,1,1);
    }
    private void renderGUIExplosionCount(SpriteBatch batch){

        // Besides drawing the remaining count, this is what shows or hides the lightning button.
        // With a count of 0, or while the taxi isAvion, the button disappears.
        if (worldController.explosionCount > 0 && !worldController.world.taxi.isAvion()) {
            //explosion
            explosionLayer.setVisible(true);
            x = camaraGUI.viewportWidth - 150;
            y = camaraGUI.viewportHeight - 80;
            fontNormal.draw(batch, "" + worldController.explosionCount, x, y);
        } else {
            explosionLayer.setVisible(false);
        }
    }

    private void renderGUITimeBlindaje(SpriteBatch batch){
        // Draws the remaining shield time as a whole number, so 2.7 seconds shows "2". The text's
        // height follows the taxi's current lane.
        if(worldController.world.taxi.timeLeftBlindaje>0) {
            //aplicar posciones
            switch (worldController.world.taxi.carrilActual) {
                case 1:
                    y = 200;
                    break;
                case 2:
                    y = 250;
                    break;
                case 3:
                    y = 330;
                    break;
            }
            x = 250;
            fontNormal.draw(batch, "" + (int)worldController.world.taxi.timeLeftBlindaje, x, y);
        }
    }
    private void renderGUIStart(SpriteBatch batch){
        // Only reads timeLeftStart; the countdown itself happens elsewhere.
        if(worldController.timeLeftStart>0) {
            //aplicar posciones
            x = camaraGUI.viewportWidth * 0.5f -140;
            y = camaraGUI.viewportHeight * 0.5f-80;
            fontBig.setColor(1,1,0,1);
            fontBig.draw(batch, "drive!!!", x, y);
            fontBig.setColor(1,1,1,1);
        }
    }

    private void renderGUIAtencion(SpriteBatch batch){

        for (Pincho pi:worldController.world.pinchos) {
            // Looks for the first spike strictly between 3 and 7 units ahead of the taxi. With the
            // taxi at x 100, a spike at 105 qualifies and one at 103 does not.
            if(pi.position.x<worldController.world.taxi.position.x+7 && pi.position.x>worldController.world.taxi.position.x+3){
                //atencion
                if(pi.position.y<-2){
                    x=camaraGUI.viewportWidth*0.8f;//derecha
                    y=camaraGUI.viewportHeight*0.95f;
                }else{
                    x=camaraGUI.viewportWidth*0.8f;//derecha
                    y=camaraGUI.viewportHeight*0.7f;
                }

                // A 90x90 frame scaled by -1 on both axes about its (0,0) origin, so the image
                // extends left and up from (x, y), tilted 10 degrees.
                batch.draw(Assets.instance.levelDecoration.atencion.getKeyFrame(stateTimeAtencion,true),
                        x,y,0,0,90,90,-1,-1,10);

                stateTimeAtencion+=Gdx.graphics.getDeltaTime();//variable de estado

                // At most one warning is drawn per frame, even if several spikes are in range.
                break;
            }
        }

    }
    private void renderGUIRayo(SpriteBatch batch){
        //mirar si el timepo es mayor que 0

        if(timeLeftRayo>0) {
            // The timer is decremented before the draw. The 0.2 s flash lasts about 12 frames at
            // 60 fps.
            timeLeftRayo-=Gdx.graphics.getDeltaTime();
            // Anchors at the bottom-right corner. The -1,-1 scale then stretches the image back to
            // the origin, so it covers the whole GUI view.
            x=camaraGUI.viewportWidth;
            y=camaraGUI.viewportHeight;

            // A new random alpha each frame makes the flash flicker. The colour is reset
            // afterwards so later sprites are not faded.
            batch.setColor(1,1,1,MathUtils.random(0.0f,1));
            batch.draw(Assets.instance.levelDecoration.rayoRender, x, y,
                    0, 0,
                    camaraGUI.viewportWidth, camaraGUI.viewportHeight,
                    -1, -1, 0);
            batch.setColor(1,1,1,1);
        }
    }

    private  void  renderGUIMoney(SpriteBatch batch){
        // Hidden once the run is finished, when the summary shows the money total instead.
        if(!worldController.finished) {
            x = camaraGUI.viewportWidth - 200;
            y = -10;
            // A 100x100 image scaled by 0.5 and -0.5 about its centre, so it draws at 50x50,
            // flipped upright for the y-down camera.
            batch.draw(Assets.instance.levelDecoration.money, x, y,
                    50, 50,
                    100, 100,
                    0.5f, -0.5f, 0);

            fontNormal.setColor(1, 1, 0, 1);
            fontNormal.draw(batch, "" + GamePreferences.instance.money, x + 90, y + 30);
            fontNormal.setColor(1, 1, 1, 1);
        }
    }

    private void renderGUIScore(SpriteBatch batch){
        x=camaraGUI.viewportWidth*0.5f-40;
        y=-10;
        // Truncated distance, so 57.9 shows "57m".
        fontNormal.draw(batch,""+(int)worldController.world.taxi.position.x+"m",x,y+30);

    }
    //mostrar cuantos cochese has destruido
    private void renderGUIDestroy(SpriteBatch batch){
        if(worldController.timeLeftDestroy>0) {
            // The renderer, not the controller, counts this timer down, so the label lasts as long
            // as the controller's set value.
            worldController.timeLeftDestroy-=Gdx.graphics.getDeltaTime();
            x=camaraGUI.viewportWidth*0.5f;
            // Moves 7 pixels per frame regardless of frame time, so the "+1" rises faster at
            // higher frame rates. After 30 frames it sits at y 40.
            yDestroy-=7;//dezplazamiento
            fontNormal.draw(batch,"+1",x-10,yDestroy);
            batch.draw(Assets.instance.levelDecoration.carDestroy,x+50,yDestroy,
                    0,0,
                    70,70,
                    -1,-1,0);
        }else{
            yDestroy=250;
        }

    }

    //---------------SUMARY-------------------
    private void renderGUISumary(SpriteBatch batch){

        // Shown only once the controller's finish timer has gone negative. It is drawn over the
        // finish panel because renderGUI calls it after the stage.
        if(worldController.timeLeftFinish<0) {
            x = camaraGUI.viewportWidth * 0.5f;
            y = camaraGUI.viewportHeight * 0.5f;

            //dinero
            batch.draw(Assets.instance.levelDecoration.money, x-90, y-150,
                    50, 50,
                    100, 100,
                    0.5f, -0.5f, 0);
            fontNormal.setColor(1, 1, 0, 1);
            fontNormal.draw(batch, "" + GamePreferences.instance.money, x, y-120);
            fontNormal.setColor(1, 1, 1, 1);

            //cohces destruidos
            batch.draw(Assets.instance.levelDecoration.carDestroy, x-90, y-90,
                    50, 50,
                    100, 100,
                    0.5f, -0.5f, 0);
            fontNormal.setColor(1, 0.5f, 0.5f, 1);
            fontNormal.draw(batch, ""+worldController.cochesDestroy, x, y - 60);
            fontNormal.setColor(1, 1, 1, 1);

            //aqui mirar si se ha batido la ultima vez
            if((int) worldController.world.taxi.position.x>GamePreferences.instance.score){
                fontNormal.setColor(.3f,1,.3f,1);
                fontNormal.draw(batch, "New: " + (int) worldController.world.taxi.position.x + "m", x-100, y);
                fontNormal.setColor(1, 1, 1, 1);
                //sacar la puntuacion maxima guardada
                fontSmall.draw(batch,"best: "+GamePreferences.instance.score+"m",x-80,y+50);
            }else{
                fontNormal.draw(batch, "score: " + (int) worldController.world.taxi.position.x + "m", x-120, y);
                // The best score is dimmed to 60% alpha when this run did not beat it.
                fontSmall.setColor(1, 1, 1, 0.6f);
                fontSmall.draw(batch,"best: "+GamePreferences.instance.score+"m",x-80,y+50);
                fontSmall.setColor(1, 1, 1, 1);
            }

        }
    }

    //--------------
    //RESIZE
    //-------------
    public void resize(int width, int height){

        Gdx.app.debug(null,"width "+width+" height "+height);

        // Width follows the window's aspect ratio: the fixed world height divided by the window
        // height, times the window width. The camera helper receives the same size so its limits
        // match the view.
        camara.viewportWidth=(Constants.VIEWPORT_HEIGHT/height)*width;
        worldController.cameraHelper.setviewport(camara.viewportWidth,camara.viewportHeight);

        camara.update();

        camaraGUI.viewportHeight=Constants.VIEWPORT_GUI_HEIGHT;
        camaraGUI.viewportWidth=(Constants.VIEWPORT_GUI_HEIGHT/height)*width;
        // Centring on half the viewport puts the GUI origin at a screen corner. The y-down
        // orientation set in init is kept because only the size and position change here.
        camaraGUI.position.set(camaraGUI.viewportWidth/2,camaraGUI.viewportHeight/2,0);
        camaraGUI.update();

        // Keeps the stage's viewport, and so its touch mapping, in step with the window.
        stage.getViewport().update(width,height);

    }

    public Vector3 unprojectCamara(float x,float y){
        // Converts screen coordinates to world coordinates through the world camera's current
        // position and zoom, returning a new vector each call.
        return camara.unproject(new Vector3(x,y,0));
    }

    @Override
    public void dispose() {
        batch.dispose();
        stage.dispose();
        // The fonts come from the shared Assets instance, so they are disposed only when the
        // controller signals that assets are being released.
        if(worldController.disposeAssets){
            fontBig.dispose();
            fontNormal.dispose();
            fontSmall.dispose();
        }
        // Disposing the skin also releases the texture atlas it was built from.
        skinWindow.dispose();

        worldController.world.dispose();

    }
}
