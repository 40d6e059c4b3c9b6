/*
 * Builds and runs a side-scrolling city world around a Taxi. init picks one of four random
 * lighting setups, then lays out skylines, buildings, sidewalks, a park, road pieces, lane
 * traffic, spikes and pickups along x by moving the shared cursor X forward. Each frame, update
 * moves the taxi first and makes the background, helicopter and particle effect follow it. It then
 * calls updateLists, which recycles objects the taxi has passed to the far end of their arrays,
 * and finally updates the moving objects. render draws back to front with color tints and frustum
 * culling, and stops each scan at the first object more than 10 units ahead of the taxi.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.tordavex.Acera;
import com.tordavex.Arbol;
import com.tordavex.Carretera;
import com.tordavex.Coches;
import com.tordavex.Edificio;
import com.tordavex.Escudo;
import com.tordavex.Explosion;
import com.tordavex.Fondo;
import com.tordavex.Gente;
import com.tordavex.Helicoptero;
import com.tordavex.Hierba;
import com.tordavex.Money;
import com.tordavex.Pincho;
import com.tordavex.Poli;
import com.tordavex.Skyline1;
import com.tordavex.Skyline2;
import com.tordavex.Taxi;
import com.util.AbstractGameObject;

public class WorldGame implements Disposable {
	public static final String TAG = WorldGame.class.getName();
	
	/**
	 * Tint for both skyline layers in render; init sets it together with the world tint for each
	 * random setup.
	 */
	private float rSkyline;
	private float gSkyline;
	private float bSkyline;
	/**
	 * Tint for everything drawn after the skylines, until render resets the batch color to white.
	 */
	private float rWorld;
	private float gWorld;
	private float bWorld;
	/**
	 * Set true for setups 3 and 4, and passed to the Taxi constructor and to every Coches created
	 * in init.
	 */
	public boolean luces;
	/**
	 * Only setup 4 sets this flag. render draws the particle effect only when it is true, but
	 * update advances the effect every frame regardless.
	 */
	private boolean lluvia;
	/**
	 * Scratch radius and centre reused by every culling test in render, so no vector is allocated
	 * per object.
	 */
	private float halfWidth;
	private Vector3 vecHelp;
	/**
	 * Counts every Carretera created by crearEdificios and crearParque. updateLists adds it to the
	 * x of recycled buildings, people, trees, sidewalks, grass and pickups to move them one lap
	 * forward.
	 */
	private int metrosTotales;
	/**
	 * Random 0, 1 or 2 drawn after each building in crearEdificios; it is both the gap width and
	 * the choice of street decoration for that gap.
	 */
	private int offsetX;
	/**
	 * Shared x cursor. Each creation step places objects at X and advances it, and several
	 * builders reset it, so the order of calls in init decides where everything lands.
	 */
	private float X;
	
	/**
	 * Scratch reference that updateLists points at the first element of the array being recycled.
	 */
	private AbstractGameObject objAux = null;
	//-- Posiciones Y de los elementos del mundo --
	private final float edificioY = 0.0f;
	/**
	 * Fixed heights for the scenery layers. Recycling in updateLists changes only x, so every
	 * object keeps its y for the whole run.
	 */
	private final float aceraY = -0.65f;
	private final float arbolY = -0.5f;
	private final float genteY = 0.0f;
	private final float carreteraY = -2.5f;
	/**
	 * Three lane heights: traffic, money, explosions, shields and spikes are all placed on these
	 * values, and the Taxi constructor receives all three.
	 */
	private final float coches1Y = -1.0f;
	private final float coches2Y = -1.6f;
	private final float coches3Y = -2.4f;
	
	//-- Velocidad de las capas de avance --
	private final float velocityTaxi = 5.0f;
	/**
	 * Zero, so every scenery object is given zero velocity and zero terminal velocity in x.
	 */
	private final float velocityDecoration = 0.0f;
	/**
	 * Both skyline layers start slower than the taxi's 5.0 but get the same 0.05 acceleration and
	 * 15 cap in init.
	 */
	private final float velocitySkyline1 = 4.0f;
	private final float velocitySkyline2 = 4.8f;
	/**
	 * Starting speed for traffic, which init gives an acceleration of only 0.01 toward a cap of
	 * 10.
	 */
	private final float velocityCoches = 2.5f;
	
	public Fondo fondo;
	public Taxi taxi;
	/**
	 * Scratch reference reused for every object built in init and the create helpers. After the
	 * lane switch, its last value is read to advance X.
	 */
	private AbstractGameObject obj = null;
	public Helicoptero helicopt;
	/**
	 * render and updateLists treat the first element of each of these arrays as the one furthest
	 * behind the taxi, and the last as the one furthest ahead.
	 */
	public Array<Skyline1> skyline1;	
	public Array<Skyline2> skyline2;
	public Array<Edificio> edificios;	
	public Array<Carretera> carreteras;	
	public Array<Acera> aceras;
	public Array<Hierba> hierbas;
	public Array<Arbol> arboles;
	public Array<Gente> gente;
	public Array<Coches> coches1;
	public Array<Coches> coches2;
	public Array<Coches> coches3;
	public Array<Poli> cochesPoli;
	public Array<Money> billetes;
	public Array<Explosion> explosiones;
	public Array<Pincho> pinchos;
	public Array<Escudo> escudos;	
	public ParticleEffect eff = new ParticleEffect(); //para efecto de lluvia
	
	/**
	 * All setup happens in init, which also loads the particle effect, so constructing a world
	 * reads asset files.
	 */
	public WorldGame () {          
        init();
	}
	/**
	 * Chooses a lighting setup, then builds objects in a fixed order: taxi, police, skylines, the
	 * first sidewalk, buildings, park, traffic, spikes, pickups and finally the helicopter.
	 */
	private void init () {
		luces = false;
		lluvia = false;
		// MathUtils.random(int, int) includes both ends, so each of the four setups is equally
		// likely. Setups 3 and 4 turn the lights flag on, and setup 4 also enables drawing the
		// effect.
		switch (MathUtils.random(1,4)) {
		case 1:
			rSkyline = 0.2f;
			gSkyline = 0.2f;
			bSkyline = 0.2f;
			rWorld = 0.8f;
			gWorld = 0.8f;
			bWorld = 0.8f;
			fondo = new Fondo(1);
			break;
		case 2:
			rSkyline = 0.3f;
			gSkyline = 0.3f;
			bSkyline = 0.1f;
			rWorld = 1.0f;
			gWorld = 0.5f;
			bWorld = 0.5f;
			fondo = new Fondo(2);
			break;
		case 3:
			rSkyline = 0.0f;
			gSkyline = 0.0f;
			bSkyline = 0.2f;
			rWorld = 0.5f;
			gWorld = 0.5f;
			bWorld = 1.0f;
			luces = true;
			fondo = new Fondo(3);
			break;
		case 4:
			lluvia = true;
			rSkyline = 0.2f;
			gSkyline = 0.2f;
			bSkyline = 0.2f;
			rWorld = 0.6f;
			gWorld = 0.6f;
			bWorld = 0.6f;
			luces = true;
			fondo = new Fondo(4);
			break;
		default:
			break;
		}
		// The background starts at (-5, -3); update then keeps its x six units ahead of the taxi.
		fondo.position.set(-5, -3);
		//Init efecto de lluvia
		eff.load(Gdx.files.internal("particle/lluvia.pfx"), Gdx.files.internal("particle"));
		halfWidth = 0;
        vecHelp = new Vector3(0, 0, 0);
		taxi = null;
		edificios = new Array<Edificio>();
		carreteras = new Array<Carretera>();
		aceras = new Array<Acera>();
		hierbas = new Array<Hierba>();
		arboles = new Array<Arbol>();
		gente = new Array<Gente>();
		coches1 = new Array<Coches>();
		coches2 = new Array<Coches>();
		coches3 = new Array<Coches>();
		cochesPoli = new Array<Poli>();
		billetes = new Array<Money>();
		explosiones = new Array<Explosion>();
		pinchos = new Array<Pincho>();
		escudos = new Array<Escudo>();
		skyline1 = new Array<Skyline1>();
		skyline2 = new Array<Skyline2>();
		metrosTotales = 0;
		offsetX = 0;
        
		// Scenery starts at x = -5, behind the taxi at x = 0, and crearEdificios continues from
		// here.
		X = -5; //primer offset
//---------------------------------- TAXI: -------------------------------------------		
		taxi = new Taxi(coches1Y, coches2Y, coches3Y, luces);
		taxi.terminalVelocity.set(15, 150);
		taxi.velocity.set(velocityTaxi,0);
		taxi.acceleration.set(0.05f,0);
		taxi.position.set(0, coches2Y);            
//---------------------------------- POLIS -------------------------------------------		
		//1: 
		obj = new Poli();
		obj.terminalVelocity.set(200, 0);
		obj.position.set(X, -1.3f);
		cochesPoli.add((Poli) obj);
		//2:
		obj = new Poli();
		obj.terminalVelocity.set(200, 0);
		obj.position.set(X, coches3Y + 0.5f);
		cochesPoli.add((Poli) obj);
		//3:
		obj = new Poli();
		obj.terminalVelocity.set(200, 0);
		obj.position.set(X, -2.7f);
		cochesPoli.add((Poli) obj);
//---------------------------------- SKYLINES: ---------------------------------------		
		obj = new Skyline1();
		obj.terminalVelocity.set(15, 0);
    	obj.velocity.set(velocitySkyline1,0);
		obj.position.set(X,-0.3f);
		obj.acceleration.set(0.05f,0);
		skyline1.add((Skyline1) obj);
		obj = new Skyline1();
		obj.terminalVelocity.set(15, 0);
    	obj.velocity.set(velocitySkyline1,0);
		obj.position.set(X + 8,-0.3f);
		obj.acceleration.set(0.05f,0);
		skyline1.add((Skyline1) obj);
		obj = new Skyline1();
		obj.terminalVelocity.set(15, 0);
    	obj.velocity.set(velocitySkyline1,0);
		obj.position.set(X + 8 + 8,-0.3f);
		obj.acceleration.set(0.05f,0);
		skyline1.add((Skyline1) obj);
		//--
		obj = new Skyline2();
		obj.terminalVelocity.set(15, 0);
    	obj.velocity.set(velocitySkyline2,0);
		obj.position.set(X,0);
		obj.acceleration.set(0.05f,0);
		skyline2.add((Skyline2) obj);
		obj = new Skyline2();
		obj.terminalVelocity.set(15, 0);
    	obj.velocity.set(velocitySkyline2,0);
		obj.position.set(X + 8,0);
		obj.acceleration.set(0.05f,0);
		skyline2.add((Skyline2) obj);
		obj = new Skyline2();
		obj.terminalVelocity.set(15, 0);
    	obj.velocity.set(velocitySkyline2,0);
		obj.position.set(X + 8 + 8,0);
		obj.acceleration.set(0.05f,0);
		skyline2.add((Skyline2) obj);
//---------------------------------- BORDE DEL MUNDO (X = -5) --------------------------		
        obj = new Acera();
		obj.terminalVelocity.set(velocityDecoration, 0);            
		obj.velocity.set(-velocityDecoration, 0);
		obj.position.set(X, aceraY);
		aceras.add((Acera) obj);
//---------------------------------- DISTRITO: 25 bloques  -----------------------------
		crearEdificios(25);
//---------------------------------- PARQUE: 20 bloques  -------------------------------
		crearParque(20);
//---------------------------------- CALLE: mientras offset < 100 metros  --------------
		//-- 0: hueco fijo entre coches
		//-- 1: un coche en un carril aleatorio, seguido de un offset random
		//-- 2: dos coches en distintos carriles, colocados en la misma X
		X = 15; 
		// Traffic fills x from 15 up to 100. The loop runs only while X < 100, so the last group
		// can start just under 100 and extend past it.
		float metrosCochesTot = 100;
		float acceleration = 0.01f;

		// Each pass picks a bare gap, one car, or a pair of cars at the same x. A pair advances X
		// by the wider car so the next group clears both. For example, with X = 15, cars of widths
		// 1.5 and 2 and a random gap of 2, X becomes 15 + 2 + 2 = 19.
		while (X < metrosCochesTot) {
		switch (MathUtils.random(0,2)) {
		case 0:
			//-- 0 --
			X = X + 1.5f;
			break;
		case 1:
			//-- 1 --
			switch (MathUtils.random(1,3)) {
			case 1:
			//carril 1
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches1Y);
				// posInit stores the layout x so that updateLists can place the car again relative
				// to the taxi after the helicopter leaves.
				obj.posInit.set(obj.position.x, obj.position.y);
				coches1.add((Coches) obj);
				break;
			case 2:
			//carril 2
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches2Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches2.add((Coches) obj);
				break;
			case 3:
			//carril 3
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches3Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches3.add((Coches) obj);
				break;
			}
			//-- 1 --
			X = X + obj.dimension.x + MathUtils.random(1.5f,3);
			break;
		case 2:
			//-- 2 --
			float dimensionMax = 0;
			switch (MathUtils.random(1,3)) {
			case 1:
			//carril 1 - 2
				//1
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches1Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches1.add((Coches) obj);
				if (dimensionMax < obj.dimension.x) dimensionMax = obj.dimension.x;
				//2
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches2Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches2.add((Coches) obj);
				if (dimensionMax < obj.dimension.x) dimensionMax = obj.dimension.x;
				break;
			case 2:
			//carril 1 - 3
				//1
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches1Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches1.add((Coches) obj);
				if (dimensionMax < obj.dimension.x) dimensionMax = obj.dimension.x;
				//2
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches3Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches3.add((Coches) obj);
				if (dimensionMax < obj.dimension.x) dimensionMax = obj.dimension.x;
				break;
			case 3:
			//carril 2 - 3
				//1
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches2Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches2.add((Coches) obj);
				if (dimensionMax < obj.dimension.x) dimensionMax = obj.dimension.x;
				//2
				obj = new Coches(luces);
				obj.terminalVelocity.set(10, 0);
				obj.velocity.set(velocityCoches,0);
				obj.acceleration.set(acceleration,0);
				obj.position.set(X, coches3Y);
				obj.posInit.set(obj.position.x, obj.position.y);
				coches3.add((Coches) obj);
				if (dimensionMax < obj.dimension.x) dimensionMax = obj.dimension.x;
				break;
			}
			//-- 2 --
			X = X + MathUtils.random(1.5f,3) + dimensionMax;
			break;
		}
		}
		//-----------------------------------
		crearPinchos(100);
		//-----------------------------------
		crearBilletesItem(10);
		//-----------------------------------
		crearExplosionesItem(1);
		//-----------------------------------
		crearEscudosItem(1);		
//---------------------------------- HELICOPTERO: --------------------------------------		
		helicopt = new Helicoptero();
		helicopt.terminalVelocity.set(15, 0);
		helicopt.position.set(X + 9999, coches2Y + 0.6f);
		helicopt.velocity.x = taxi.velocity.x;
	}
	/**
	 * Places spikes from x = 200 while X < metros + 180, one per step in lane 2 or 3, with
	 * whole-number gaps of 10 to 15. With metros = 100 that spans 200 to under 280, which gives
	 * between six and eight spikes.
	 */
	private void crearPinchos (int metros) {
		//desde X:200 hasta X:metros+180, en los carriles 2 y 3
		X = 200;
		while (X < metros+180) {
		obj = new Pincho();
		switch (MathUtils.random(2,3)) {
		case 2:
			obj.position.set(X, coches2Y);
			break;
		case 3:
			obj.position.set(X, coches3Y);
			break;
		}
		// Stored so updateLists can place the spike again relative to the taxi after the
		// helicopter passes.
		obj.posInit.set(obj.position.x, obj.position.y);
		pinchos.add((Pincho) obj);
		X = X + MathUtils.random(10,15);
		}
	}
	/**
	 * Places num bills from x = 7 in random lanes, separated by whole-number gaps of 3 to 10. init
	 * asks for 10, so the last bill sits somewhere between 34 and 97.
	 */
	private void crearBilletesItem (int num) {
		X = 7;
		for (int i = 0; i<num; i++) {
		obj = new Money();		
		switch (MathUtils.random(1,3)) {
		case 1:
			obj.position.set(X, coches1Y);
			break;
		case 2:
			obj.position.set(X, coches2Y);
			break;
		case 3:
			obj.position.set(X, coches3Y);
			break;
		}
		billetes.add((Money) obj);
		X = X + MathUtils.random(3,10);
		}
	}
	/**
	 * Places num explosion pickups from x = 15, 50 apart, in random lanes. init asks for one, so
	 * it sits at 15.
	 */
	private void crearExplosionesItem (int num) {
		X = 15;
		for (int i = 0; i<num; i++) {
		obj = new Explosion();		
		switch (MathUtils.random(1,3)) {
		case 1:
			obj.position.set(X, coches1Y);
			break;
		case 2:
			obj.position.set(X, coches2Y);
			break;
		case 3:
			obj.position.set(X, coches3Y);
			break;
		}
		explosiones.add((Explosion) obj);
		X = X + 50;
		}
	}
	/**
	 * Uses the same pattern for shields, starting at x = 30 and spaced 80 apart. With num = 1 the
	 * cursor ends at 110, and the helicopter placement in init then reads that value.
	 */
	private void crearEscudosItem (int num) {
		X = 30;
		for (int i = 0; i<num; i++) {
		obj = new Escudo();		
		switch (MathUtils.random(1,3)) {
		case 1:
			obj.position.set(X, coches1Y);
			break;
		case 2:
			obj.position.set(X, coches2Y);
			break;
		case 3:
			obj.position.set(X, coches3Y);
			break;
		}
		escudos.add((Escudo) obj);
		X = X + 80;
		}
	}
//--------------------------------- DISTRITO: offsetTot bloques  -----------------------------
	private void crearEdificios (int offsetTot) {
//-- Usaremos lengthAcera para definir la longitud de las aceras
		int lengthAcera = 1;
		// Each of the offsetTot steps places a building at X with two people around it and road
		// pieces under it. It also extends the current sidewalk, and lengthAcera mirrors the
		// length of the last Acera in the array.
		for (int i = 0; i<offsetTot; i++) {
//---------------- EDIFICIOS: -----------------
			obj = new Edificio();
			obj.terminalVelocity.set(velocityDecoration, 0);            
			obj.velocity.set(-velocityDecoration, 0);
			obj.position.set(X, edificioY);
			edificios.add((Edificio) obj);
//---------------- GENTE: ---------------------
			obj = new Gente();
			obj.terminalVelocity.set(velocityDecoration, 0);            
			obj.velocity.set(-velocityDecoration, 0);
			obj.position.set(X - 0.5f, genteY - MathUtils.random (0, 0.5f));
			gente.add((Gente) obj);
			obj = new Gente();
			obj.terminalVelocity.set(velocityDecoration, 0);            
			obj.velocity.set(-velocityDecoration, 0);
			obj.position.set(X + 0.3f, genteY - MathUtils.random (0, 0.5f));
			gente.add((Gente) obj);
//---------------- DECORACIÓN CALLE (central): ---------------------
			//si el edificio mide 1, meto 1 de carretera
			if (edificios.get(i).dimension.x == 1) {
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				lengthAcera++;
				// The length is written straight into the newest sidewalk, so the strip started in
				// init, or after a 2-unit gap, keeps growing until a new one is added.
				aceras.get(aceras.size -1).setLength(lengthAcera);
			}
			else {
				//necesito meter carretera al principio y otra al final, sueltas
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X + 1, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				lengthAcera = lengthAcera+2;
				aceras.get(aceras.size -1).setLength(lengthAcera);
				
				if (MathUtils.randomBoolean()) {
				obj = new Arbol();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, arbolY);
				arboles.add((Arbol) obj);
				}
			}
//---------------- las aceras acumulan lengthAcera hasta que se crea una nueva
			X = X + edificios.get(i).dimension.x;  
			// Example: a width-1 building at -5 puts a road at -5 and makes X = -4. If offsetX is
			// then 2, roads go at -4 and -3, a new sidewalk starts at -2, and X ends at -2.
			offsetX = MathUtils.random(0,2);
//---------------- DECORACIÓN CALLE (izquierda): ---------------------
			//0: nada
			//1: 1 carretera + arbol
			//2: 2 carreteras + nueva acera
			
			switch (offsetX) {
			case 1:
					//necesito meter carretera al principio
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				lengthAcera++;
				aceras.get(aceras.size -1).setLength(lengthAcera);
				obj = new Arbol();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, arbolY);
				arboles.add((Arbol) obj);
				break;
			case 2:
				//necesito meter carretera al principio y otra al final, sueltas
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X + 1, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------

				obj = new Acera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X + 2, aceraY);
				aceras.add((Acera) obj);
				// Restarts the count for the strip just added, so later growth applies to it
				// rather than to the previous one.
				lengthAcera = 1;
				break;
			}
			// The gap width is also the distance skipped, so offsetX = 0 leaves the next building
			// flush with this one.
			X = X + offsetX;
		}		
	}
//--------------------------------- PARQUE: offsetTot bloques  -------------------------------
	private void crearParque (int offsetTot) {
//-- Una sola hierba cubre todo el parque, con longitud offsetTot+1
		obj = new Hierba();
		obj.terminalVelocity.set(velocityDecoration, 0);            
		obj.velocity.set(-velocityDecoration, 0);
		obj.position.set(X, aceraY);
		hierbas.add((Hierba) obj);
		hierbas.get(hierbas.size-1).setLength(offsetTot+1);
		
		for (int i = 0; i<offsetTot; i++) {
//---------------- DECORACIÓN PARQUE: carretera + gente o arbol ---------------------
			if (MathUtils.randomBoolean()) {
//PERSONAS:
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				obj = new Gente();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X - 0.5f, genteY - MathUtils.random (0, 0.5f));
				gente.add((Gente) obj);
			}
			else {
				obj = new Carretera();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, carreteraY);
				carreteras.add((Carretera) obj);
				//--------------------------------
				metrosTotales++;
				//--------------------------------
				obj = new Arbol();
				obj.terminalVelocity.set(velocityDecoration, 0);            
				obj.velocity.set(-velocityDecoration, 0);
				obj.position.set(X, arbolY + MathUtils.random (0, 0.5f));
				arboles.add((Arbol) obj);
			}
			// The step is the grass piece's dimension.x, not its length, so the park's x extent
			// depends on that dimension.
			X = X + hierbas.get(hierbas.size-1).dimension.x;
		}		
	}
	public void render (SpriteBatch batch, OrthographicCamera camara) {
//---------------- FONDO: ---------------------
		fondo.render(batch);
//---------------- SKYLINE2: ---------------------
		batch.setColor(rSkyline, gSkyline, bSkyline, 1f);//---------> POR LUZ
		for (Skyline2 sk: skyline2) {
			sk.render(batch);
		}
//---------------- SKYLINE1: ---------------------
		for (Skyline1 sk: skyline1) {
			sk.render(batch);
		}
		batch.setColor(rWorld, gWorld, bWorld, 1f);//---------> POR LUZ
//---------------- CARRETERA: ---------------------
		for (Carretera ca: carreteras) {
			// isFar breaks out of the loop rather than skipping one piece, so every piece after
			// the first one more than 10 units ahead of the taxi goes undrawn as well.
			if (isFar (ca)) break;
			// Culling tests a sphere against the camera frustum, with radius half the piece's
			// height and its centre raised by the same amount. Pieces outside the frustum are not
			// drawn.
			halfWidth = ca.bounds.height * 0.5f;
			vecHelp.set(ca.position.x, ca.position.y + halfWidth, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            ca.render(batch);
		}
//---------------- HIERBA: -----------------------
		for (Hierba hi: hierbas) {
			if (isFar (hi)) break;
			// Grass and sidewalks are long strips, so the sphere is centred at the middle of their
			// length with a radius of half that length.
			halfWidth = hi.length * 0.5f;
			vecHelp.set(hi.position.x + halfWidth, hi.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            hi.render(batch);
		}
//---------------- ACERA: ---------------------
		for (Acera ac: aceras) {			
			if (isFar (ac)) break;
			halfWidth = ac.length * 0.5f;
			vecHelp.set(ac.position.x + halfWidth, ac.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            ac.render(batch);
		}
//---------------- EDIFICIOS: ---------------------
		for (Edificio ed: edificios) {
			if (isFar (ed)) break;
			halfWidth = ed.bounds.height * 0.5f;
			vecHelp.set(ed.position.x + halfWidth, ed.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            ed.render(batch);
		}
//---------------- GENTE: -----------------------
		for (Gente ge: gente) {
			if (isFar (ge)) break;
			halfWidth = ge.bounds.width * 0.5f;
			vecHelp.set(ge.position.x + halfWidth, ge.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            ge.render(batch);
		}
//---------------- ARBOL: ---------------------
		for (Arbol ar: arboles) {
			if (isFar (ar)) break;
			halfWidth = ar.bounds.width * 0.5f;
			vecHelp.set(ar.position.x + halfWidth, ar.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            ar.render(batch);
		}
//---------------- BILLETES: ---------------------
		for (Money mo: billetes) {
			if (isFar (mo)) break;
			halfWidth = mo.bounds.width * 0.5f;
			vecHelp.set(mo.position.x + halfWidth, mo.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            mo.render(batch);
		}	
//---------------- EXPLOSIONES: -----------------
		
		for (Explosion ex: explosiones) {
			if (isFar (ex)) break;
			halfWidth = ex.bounds.width * 0.5f;
			vecHelp.set(ex.position.x + halfWidth, ex.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            ex.render(batch);
		}			
//---------------- ESCUDOS: ---------------------
		for (Escudo es: escudos) {
			if (isFar (es)) break;
			halfWidth = es.bounds.width * 0.5f;
			vecHelp.set(es.position.x + halfWidth, es.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            es.render(batch);
		}			
//---------------- PINCHOS: ---------------------
		for (Pincho pi: pinchos) {
			if (isFar (pi)) break;
			halfWidth = pi.bounds.width * 0.5f;
			vecHelp.set(pi.position.x + halfWidth, pi.position.y, 0);
			if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
	            pi.render(batch);
		}
//---------------- COCHES: ----------------------
	if (taxi.carrilActual == 1) {
		taxi.render(batch);
	}
	for (Coches co: coches1) {
		if (isFar (co)) break;
		halfWidth = co.bounds.width * 0.5f;
		vecHelp.set(co.position.x + halfWidth, co.position.y, 0);
		if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
            co.render(batch);
	}
	if (taxi.carrilActual == 2) {
		taxi.render(batch);
	}
	for (Coches co: coches2) {
		if (isFar (co)) break;
		halfWidth = co.bounds.width * 0.5f;
		vecHelp.set(co.position.x + halfWidth, co.position.y, 0);
		if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
            co.render(batch);
	}
	if (taxi.carrilActual == 3) {
		taxi.render(batch);
	}
	for (Coches co: coches3) {
		if (isFar (co)) break;
		halfWidth = co.bounds.width * 0.5f;
		vecHelp.set(co.position.x + halfWidth, co.position.y, 0);
		if (camara.frustum.sphereInFrustum(vecHelp, halfWidth))
            co.render(batch);
	}	
	// Police cars, the helicopter and the effect are drawn without the isFar or frustum checks.
	for (Poli poli: cochesPoli) {
		poli.render(batch);
	}
	
	
//---------------- HELICOPTERO: --------------------------------------------------
		helicopt.render(batch);
//---------------- EFECTO: ---------------------
		if (lluvia)
		eff.draw(batch);
	//---- RESET COLOR
		batch.setColor(1f, 1f, 1f, 1f);
	}
	/**
	 * The taxi moves first, so everything placed from its position this frame uses the new value.
	 * updateLists then recycles passed objects before the remaining objects update.
	 */
	public void update (float deltaTime) {
		taxi.update(deltaTime);
		fondo.position.x = taxi.position.x + 6; //6 = offset medio (fondo parallax)
		// The helicopter receives the taxi's current y before its own update.
		helicopt.posTaxi(taxi.position.y);
		helicopt.update(deltaTime);
		//efecto:
		eff.setPosition(taxi.position.x + 4, taxi.position.y + 1.5f);
		eff.update(deltaTime);
		//lists:
		updateLists();
		//-------------
		for (Skyline2 sk: skyline2) {
			sk.update(deltaTime);
		}
		for (Skyline1 sk: skyline1) {
			sk.update(deltaTime);
		}
		// Buildings are the only updated list that isFar cuts short here; the other updated lists
		// run in full.
		for (Edificio ed: edificios) {
			if (isFar (ed)) break;
			ed.update(deltaTime);
		}	
		for (Coches co: coches1) {
			co.update(deltaTime);
		}
		for (Coches co: coches2) {
			co.update(deltaTime);
		}
		for (Coches co: coches3) {
			co.update(deltaTime);
		}
		for (Money mo: billetes) {
			mo.update(deltaTime);
		}
		for (Explosion ex: explosiones) {
			ex.update(deltaTime);
		}
		for (Escudo es: escudos) {
			es.update(deltaTime);
		}
		for (Pincho pi: pinchos) {
			pi.update(deltaTime);
		}
		for (Poli poli: cochesPoli) {
			poli.update(deltaTime);
		}
	}
	/**
	 * Moves at most one object per array per frame, always taking the first element and appending
	 * it at the end.
	 */
	private void updateLists () {
//---------------- HELICOPTERO: ---------------------
		if ((taxi.position.x > pinchos.get(pinchos.size-1).position.x + 2) && !helicopt.isStarted()) {
			taxi.setAvion(true);
			helicopt.setAparecer(taxi.velocity.x, taxi.position.x, taxi.acceleration.x);
		}
//---------------- POLIS: ---------------------
		if ((pinchos.first().position.x < taxi.position.x + 20) && !cochesPoli.first().isStarted() && !helicopt.isStarted()) {
			for (Poli po: cochesPoli) {
				po.setAparecer(taxi.velocity.x, taxi.position.x);	
			}
		}
//---------------- FIN DE HELICOPTERO + SPAWN ENEMIGOS: ---------------------
		if (taxi.position.x > helicopt.position.x && helicopt.isDesaparecer()) {
			taxi.setAvion(false);
			for (Coches co: coches1) {
				co.setNormal();
				co.position.x = taxi.position.x + co.posInit.x + 20;
			}
			for (Coches co: coches2) {
				co.setNormal();
				co.position.x = taxi.position.x + co.posInit.x + 20;
			}
			for (Coches co: coches3) {
				co.setNormal();
				co.position.x = taxi.position.x + co.posInit.x + 20;
			}
			//--------------
			for (Pincho pi: pinchos) {
				// Cleared so that each spike starts the next pass with dissapeared false.
				pi.dissapeared = false;
				pi.position.x = taxi.position.x + pi.posInit.x + 20;
			}
		}
//---------------- ESCUDOS: ---------------------
		objAux = escudos.first();
		if (taxi.position.x - objAux.position.x > 10) {
			escudos.first().collected = false;
			objAux.position.x = metrosTotales + objAux.position.x;
			escudos.removeIndex(0);
			escudos.add((Escudo) objAux);			
		}
//---------------- EXPLOSIONES: ---------------------
		objAux = explosiones.first();
		if (taxi.position.x - objAux.position.x > 10) {
			explosiones.first().collected = false;
			objAux.position.x = metrosTotales + objAux.position.x;
			explosiones.removeIndex(0);
			explosiones.add((Explosion) objAux);			
		}
//---------------- BILLETES: ---------------------
		objAux = billetes.first();
		if (taxi.position.x - objAux.position.x > 10) {
			billetes.first().setCollected(false);
			objAux.position.x = metrosTotales + objAux.position.x;
			billetes.removeIndex(0);
			billetes.add((Money) objAux);			
		}
//---------------- SKYLINE2: ---------------------
		objAux = skyline2.first();
		if (taxi.position.x - objAux.position.x > 15) {
			// A skyline piece goes one dimension.x past the current last piece, so the layer is
			// rebuilt end to end ahead of the taxi.
			objAux.position.x = skyline2.get(skyline2.size - 1).position.x + objAux.dimension.x;
			skyline2.removeIndex(0);
			skyline2.add((Skyline2) objAux);			
		}
//---------------- SKYLINE1: ---------------------
		objAux = skyline1.first();
		if (taxi.position.x - objAux.position.x > 15) {
			objAux.position.x = skyline1.get(skyline1.size -1).position.x + objAux.dimension.x;
			skyline1.removeIndex(0);
			skyline1.add((Skyline1) objAux);			
		}
//---------------- CARRETERA: ---------------------
		objAux = carreteras.first();		
		// Road pieces are chained after the current last piece in the same way, instead of jumping
		// forward by metrosTotales.
		if (taxi.position.x - objAux.position.x > 10) {
			objAux.position.x = carreteras.get(carreteras.size - 1).position.x + objAux.dimension.x ;
			carreteras.removeIndex(0);
			carreteras.add((Carretera) objAux);			
		}
//---------------- ACERA: ---------------------
		objAux = aceras.first();
		// A strip is recycled only once its end, x plus length, is 10 units behind the taxi, so a
		// long sidewalk is not moved while the taxi is still over it.
		if (taxi.position.x - (objAux.position.x + aceras.first().length) > 10) {
			objAux.position.x = metrosTotales + objAux.position.x;
			aceras.removeIndex(0);
			aceras.add((Acera) objAux);			
		}
//---------------- HIERBA: ---------------------
		objAux = hierbas.first();
		if (taxi.position.x - (objAux.position.x + hierbas.first().length) > 10) {
			objAux.position.x = metrosTotales + objAux.position.x;
			hierbas.removeIndex(0);
			hierbas.add((Hierba) objAux);			
		}
//----------------- EDIFICIOS: ------------------
		objAux = edificios.first();
		//rango en el que deberían desaparecer: 10
		if (taxi.position.x - objAux.position.x > 10) {
			// Buildings, people and trees jump forward by metrosTotales, which keeps their layout
			// spacing. For example, with metrosTotales 80, a building at -5 moves to 75.
			objAux.position.x = metrosTotales + objAux.position.x;
			edificios.removeIndex(0);
			edificios.add((Edificio) objAux);			
		}
//---------------------------- GENTE: -------------------------
		objAux = gente.first();
		//rango en el que deberían desaparecer
		if (taxi.position.x - objAux.position.x > 10) {
			objAux.position.x = metrosTotales + objAux.position.x;
			gente.removeIndex(0);
			gente.add((Gente) objAux);			
		}
//----------------- ARBOLES: ------------------
		objAux = arboles.first();
		//rango en el que deberían desaparecer: 10
		if (taxi.position.x - objAux.position.x > 10) {
			objAux.position.x = metrosTotales + objAux.position.x;
			arboles.removeIndex(0);
			arboles.add((Arbol) objAux);			
		}
	}	
	/**
	 * True when the object's x is more than 10 units ahead of the taxi's x; objects behind the
	 * taxi are never far by this test.
	 */
	public boolean isFar (AbstractGameObject obj) {
		return obj.position.x > taxi.position.x + 10;
	}
	@Override
	public void dispose () {
		// Releases the background, the particle effect, the taxi, the helicopter, every car in the
		// three lane arrays and every spike.
		fondo.dispose();
		eff.dispose();
		taxi.dispose();
		helicopt.dispose();
		for (Coches obj: coches1) obj.dispose(); 
		for (Coches obj: coches2) obj.dispose(); 
		for (Coches obj: coches3) obj.dispose();
		for (Pincho obj: pinchos) obj.dispose();		
	}
}
