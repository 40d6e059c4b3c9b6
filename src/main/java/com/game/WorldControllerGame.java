/*
 * Runs one round of the taxi game: it builds a WorldGame and a CameraHelper, and each frame update
 * counts down a start delay, applies desktop-only camera keys, advances the world, keeps the
 * camera at ground or flying height, and checks collisions until the round is finished. Keys UP
 * and DOWN change the taxi's lane, and R rebuilds everything through init. Collision handlers only
 * change state: the finished flag, explosionCount, cochesDestroy, timeLeftDestroy, the taxi's
 * shield and hit state, and the saved money count. explosion() spends one stored explosion against
 * the nearest cars ahead in every lane.
 */
package com.game;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Intersector;
import com.menu.Assets;
import com.tordavex.Bala;
import com.tordavex.Coches;
import com.tordavex.Escudo;
import com.tordavex.Explosion;
import com.tordavex.Money;
import com.tordavex.Pincho;
import com.calrinia.MenuScreen;
import com.util.AudioManager;
import com.util.CameraHelper;
import com.util.Constants;
import com.util.GamePreferences;
import com.util.PlataformInterface;

public class WorldControllerGame extends InputAdapter  {

	/**
	 * Tag used to label this class's debug log lines.
	 */
	private static final String TAG = WorldControllerGame.class.getName(); 
	
	private Game game; 
	
	public PlataformInterface plataformInterf;

	public CameraHelper cameraHelper;
	public int explosionCount;
	public int cochesDestroy;

	public boolean paused;
	
    public WorldGame world;
    public boolean finished;
    public boolean disposeAssets;
    
    public float timeLeftStart;
    public float timeLeftFinish;
	public float timeLeftDestroy;
	/**
	 * Seconds loaded into timeLeftDestroy each time a shielded taxi destroys a car.
	 */
	private final float TIME_DESTROY = 0.5f;
    
	public WorldControllerGame(Game game, PlataformInterface plataformInterf) {
		this.plataformInterf = plataformInterf;
		this.game = game; 
		init();
	}

	public void init() {
		cameraHelper = new CameraHelper();
		paused = false;
		finished = false;
		// Starts true; only setMenu clears it.
		disposeAssets = true;
		explosionCount = 0;
		// A value of -1 means the destroy timer is not running; only a shielded car crash sets it
		// to TIME_DESTROY.
		timeLeftDestroy = -1;
		cochesDestroy = 0;
		// Both delays are reset here so that a restart with R gets the same timing as a fresh
		// round.
		timeLeftFinish = Constants.TIME_DELAY_HITED;
		timeLeftStart = Constants.TIME_DELAY_BEGIN;
				
		initLevel();
	}
	
	private void initLevel() {
		world = new WorldGame();
		cameraHelper.setFollowSpeed(1.5f);
		cameraHelper.setPosition(0, 15);
		// While the camera has a target, the arrow-key camera moves in handleDebugInput are
		// skipped.
		cameraHelper.setTarget(world.taxi);
		
		// The world's luces flag picks which of the two songs plays.
		if(world.luces)
			AudioManager.instance.play(Assets.instance.music.song02);
		else
			AudioManager.instance.play(Assets.instance.music.song01);
	}
	
	public void update(float deltaTime) {
		// The follow speed drops from 1.5 to 0.5 on the frame that takes timeLeftStart below zero.
		// A countdown landing exactly on 0 stops without ever changing the speed.
		if(timeLeftStart > 0){
			timeLeftStart  -= deltaTime;
			if(timeLeftStart < 0)
			{
				cameraHelper.setFollowSpeed(0.5f);
			}
		}
		handleDebugInput(deltaTime);
		
		world.update(deltaTime);
		
		// Raise the camera while the taxi is flying
		if(world.taxi.isAvion())
			cameraHelper.moveTo(cameraHelper.getPosition().x, world.taxi.POS_Y_AVION + 1.6f);
		else
			cameraHelper.moveTo(cameraHelper.getPosition().x, 0);
		
		// Once the round is finished, collisions stop being tested, so a crash is handled only
		// once.
		if(!finished)
			testCollisions();
		
		cameraHelper.update(deltaTime);
	}
	
	private void handleDebugInput(float deltaTime) {
        // Debug camera keys work only on desktop builds.
        if (Gdx.app.getType() != ApplicationType.Desktop)
        	return;
		
		// Camera Controls (move)
		if (!cameraHelper.hasTarget()) {
			// Camera pans 5 units per second, or 25 with left shift held.
			float camMoveSpeed = 5 * deltaTime;
			float camMoveSpeedAccelerationFactor = 5;
			if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT))
				camMoveSpeed *= camMoveSpeedAccelerationFactor;
			if (Gdx.input.isKeyPressed(Keys.LEFT))
				moveCamera(-camMoveSpeed, 0);
			if (Gdx.input.isKeyPressed(Keys.RIGHT))
				moveCamera(camMoveSpeed, 0);
			if (Gdx.input.isKeyPressed(Keys.UP))
				moveCamera(0, camMoveSpeed);
			if (Gdx.input.isKeyPressed(Keys.DOWN))
				moveCamera(0, -camMoveSpeed);
			if (Gdx.input.isKeyPressed(Keys.BACKSPACE))
				cameraHelper.setPosition(0, 0);
		}
		
		// Camera Controls (zoom)
		float camZoomSpeed = 1 * deltaTime;
		float camZoomSpeedAccelerationFactor = 5;
		if (Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT))
			camZoomSpeed *= camZoomSpeedAccelerationFactor;
		if (Gdx.input.isKeyPressed(Keys.COMMA))
			cameraHelper.addZoom(camZoomSpeed);
		if (Gdx.input.isKeyPressed(Keys.PERIOD))
			cameraHelper.addZoom(-camZoomSpeed);
		if (Gdx.input.isKeyPressed(Keys.SLASH))
			cameraHelper.setZoom(1);
	}

	private void moveCamera(float x, float y) {
		// Turns the relative offset into an absolute target for moveTo.
		x += cameraHelper.getPosition().x;
		y += cameraHelper.getPosition().y;
		cameraHelper.moveTo(x, y);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// Returns false below, so other input processors also receive these keys.
		if (keycode == Keys.UP){
			world.taxi.upCarril();
		}
		
		if (keycode == Keys.DOWN){
			world.taxi.downCarril();
		}
		
		// Reset game world
		if (keycode == Keys.R) {
			// Rebuilds the camera and world and resets every counter, flag and timer.
			init();
			Gdx.app.debug(TAG, "Game world resetted");			
		}

		return false;
	}
	
	/**
	 * Switches to the menu, clearing disposeAssets first so the flag already reads false during
	 * the screen change.
	 */
	public void setMenu()
	{
		disposeAssets = false;
		game.setScreen(new MenuScreen(game, plataformInterf));
	}
	
	private void testCollisions() {
		// A lane's car list is scanned only when the taxi is in that lane; otherwise the lane test
		// breaks on the first car. Scanning stops at the first object isFar reports and after the
		// first handled hit, so each list yields at most one collision per frame.
		for (Coches co : world.coches1) {
			if(world.isFar(co))
				break;
			if (world.taxi.carrilActual != 1)
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, co.poligono))
			{
				// Only cars in their normal state can collide.
				if(co.isNormal())
				{	onCollisionWithCoches(co); break;}
			}
		}
		for (Coches co : world.coches2) {
			if(world.isFar(co))
				break;
			if (world.taxi.carrilActual != 2)
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, co.poligono))
			{
				if(co.isNormal())
				{onCollisionWithCoches(co); break;}
			}
		}
		for (Coches co : world.coches3) {
			if(world.isFar(co))
				break;
			if (world.taxi.carrilActual != 3)
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, co.poligono))
			{
				if(co.isNormal())
				{onCollisionWithCoches(co); break;}
			}
		}
		// Pickups already collected are ignored, so each counts once.
		for(Money mo: world.billetes){
			if(world.isFar(mo))
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, mo.poligono))
			{	
				if(!mo.isCollected())
				{onCollisionWithBillete(mo); break;}
			}
		}
		
		for(Explosion ex: world.explosiones){
			if(world.isFar(ex))
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, ex.poligono))
			{	
				if(!ex.collected)
				{onCollisionWithExplosion(ex); break;}
			}
		}
		
		for(Escudo es: world.escudos){
			if(world.isFar(es))
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, es.poligono))
			{	
				if(!es.collected)
				{onCollisionWithEscudo(es); break;}
			}
		}
		
		// Spikes have no collected check, so every overlap is handled.
		for(Pincho pi: world.pinchos){
			if(world.isFar(pi))
				break;
			if (Intersector.overlapConvexPolygons(world.taxi.poligono, pi.poligono))
			{	
				onCollisionWithPincho(pi);
				break;
			}
		}
		// Bullets are tested only while the helicopter is started; a bullet hit ends the check at
		// once.
		if(world.helicopt.isStarted()){
			for(Bala ba: world.helicopt.balas){
				if (Intersector.overlapConvexPolygons(world.taxi.poligono, ba.poligono)){	
					onCollisionWithBala(ba);
					return;
				}
			}	
		}
	}
	
	private void onCollisionWithEscudo(Escudo es){
		es.collected = true;
		world.taxi.setBlindaje(true);
		Gdx.app.debug(TAG, "escudo collected");
	}
	
	private void onCollisionWithExplosion(Explosion ex){
		ex.collected = true;
		explosionCount++;
		Gdx.app.debug(TAG, "explosion collected");
	}
	
	private void onCollisionWithBillete(Money mo){
		mo.setCollected(true);
		GamePreferences.instance.money ++;
		Gdx.app.debug(TAG, "billete collected");
	}
	
	private void onCollisionWithCoches(Coches co) {
		// With the shield, the car is destroyed, the shield effect restarts with duration 1000 and
		// cochesDestroy grows; without it the taxi is hit and the round ends; any other state
		// ignores the crash.
		switch (world.taxi.viewState) {
		case BLINDAJE: 
			co.setHitBlindaje();
			timeLeftDestroy = TIME_DESTROY;
			world.taxi.effBlindaje.start();
			world.taxi.effBlindaje.setDuration(1000);
			cochesDestroy++;
			break;
		case NORMAL:
			world.taxi.setHited();
			co.setHitBlindaje();
			finished = true;
			break;
		default:
			break;
		}
		Gdx.app.debug(TAG, "CARRIL: colision con coche");
	}
	
	private void onCollisionWithBala(Bala ba) {
		finished = true;
		world.taxi.setHited();
	}
	
	private void onCollisionWithPincho(Pincho pi) {
		switch (world.taxi.viewState) {
		case BLINDAJE: 
			pi.setHit();
			world.taxi.effBlindaje.start();
			world.taxi.effBlindaje.setDuration(1000);
			break;
		case NORMAL:
			world.taxi.setHited();
			finished = true;
			break;
		default:
			break;
		}
		Gdx.app.debug(TAG, "CARRIL: colision con pinchos");
	}
	
	/**
	 * For each lane list, the first car in list order whose x lies beyond the taxi's gets
	 * setHitRayo, so one call hits up to three cars.
	 */
	public void explosion()	{
		explosionCount--;
		for (Coches co : world.coches1) {
			if(co.position.x > world.taxi.position.x)
			{
				co.setHitRayo();
				break;
			}
		}
		for (Coches co : world.coches2) {
			if(co.position.x > world.taxi.position.x)
			{
				co.setHitRayo();
				break;
			}
		}
		for (Coches co : world.coches3) {
			if(co.position.x > world.taxi.position.x)
			{
				co.setHitRayo();
				break;
			}
		}
	}
}
