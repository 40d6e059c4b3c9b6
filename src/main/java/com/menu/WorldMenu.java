/*
 * Builds and animates a side-scrolling street scene behind the menu's play button: a background,
 * two skyline layers and lists of roads, sidewalks, grass, buildings, trees, people and cars, each
 * given a leftward velocity. init lays everything out once, left to right from x = -5, and counts
 * road tiles into metrosTotales. Each update first moves the leftmost element of a list to the far
 * right once it has scrolled past a cutoff, then advances every object by deltaTime. render draws
 * the layers back to front with per-group tints, skips elements outside the camera frustum, then
 * draws the button and, unless voting was pressed, a sign.
 */
package com.menu;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.tordavex.Acera;
import com.tordavex.Arbol;
import com.tordavex.ButtonPlay;
import com.tordavex.Carretera;
import com.tordavex.Coches;
import com.tordavex.Edificio;
import com.tordavex.Fondo;
import com.tordavex.Gente;
import com.tordavex.Hierba;
import com.tordavex.Skyline1;
import com.tordavex.Skyline2;
import com.util.AbstractGameObject;
import com.util.GamePreferences;

public class WorldMenu implements Disposable {

	public static final String TAG = WorldMenu.class.getName();

	//para los fondos
	public Fondo fondo;
	public Array<Skyline1> skyline1;
	public Array<Skyline2> skyline2;

	public Array<Carretera> carreteras;
	public Array<Acera> aceras;
	public Array<Hierba> hierbas;
	public Array<Edificio> edificios;
	public Array<Arbol> arboles;
	public Array<Coches> coches;
	public Array<Gente> gente;

	//para los botones
	public ButtonPlay play;

	//para arreglar temas con el frustum
	private float halfWidth;
	/**
	 * Scratch sphere center reused by every culling test in render, so no vector is allocated per
	 * object per frame; halfWidth above plays the same role for the radius.
	 */
	private Vector3 vecHelp;

	//para cuando hago updateLists
	private int metrosTotales; //cuando algun elemento llega al fin, lo recoloco con un width lejos
	/**
	 * Holds the head of a list while updateLists moves it; typed as the common base so one field
	 * serves every list, and each add casts it back to that list's element type.
	 */
	private AbstractGameObject objAux = null;

	public WorldMenu () {
		init();
	}

	private void init () {

		//globales
		 halfWidth = 0;
		 vecHelp = new Vector3(0, 0, 0);

		edificios = new Array<Edificio>();
		carreteras = new Array<Carretera>();
		aceras = new Array<Acera>();
		hierbas = new Array<Hierba>();
		arboles = new Array<Arbol>();
		gente = new Array<Gente>();
		coches = new Array<Coches>();
		skyline1 = new Array<Skyline1>();
		skyline2 = new Array<Skyline2>();

		//fondo
		fondo = new Fondo( 2 );
		fondo.position.set( -5, -4 );

		float X = -5;
		// metrosTotales gains exactly 1 for every Carretera created below, so after init it equals
		// carreteras.size; updateLists uses it as the distance that recycled decorations jump
		// forward.
		metrosTotales = 0;

		//boton play
		play = new ButtonPlay();
		play.position.set( (-3 + play.origin.x ), -0.7f );

		//alturas de cada grupo
		float edificioY = - 1.0f;
		float aceraY = - 1.65f;
		float arbolY = - 1.5f;
		float genteY = - 1.0f;
		float carreteraY = - 3.5f;
		float cochesY = - 2.0f; // carriles

		//velocidades
		float velocityDecoration = 3.5f;
		float velocitySkyline1 = 2.0f;
		float velocitySkyline2 = 0.5f;
		float velocityCoches = 1.0f;

		// Three copies per skyline layer, 8 units apart from -5 (at -5, 3 and 11); skyline2 moves
		// at 0.5 and skyline1 at 2.0, with velocity negated so they drift left while
		// terminalVelocity keeps the positive speed.
		skyline1.add( new Skyline1() );
		skyline1.get( skyline1.size - 1 ).terminalVelocity.set( velocitySkyline1, 0 );
		skyline1.get( skyline1.size - 1 ).velocity.set( -velocitySkyline1, 0 );
		skyline1.get( skyline1.size - 1 ).position.set( X, edificioY - 0.3f );
		skyline1.add( new Skyline1() );
		skyline1.get( skyline1.size - 1 ).terminalVelocity.set( velocitySkyline1, 0 );
		skyline1.get( skyline1.size - 1 ).velocity.set( -velocitySkyline1, 0 );
		skyline1.get( skyline1.size - 1 ).position.set( X + 8, edificioY - 0.3f );
		skyline1.add( new Skyline1() );
		skyline1.get( skyline1.size - 1 ).terminalVelocity.set( velocitySkyline1, 0 );
		skyline1.get( skyline1.size - 1 ).velocity.set( -velocitySkyline1, 0 );
		skyline1.get( skyline1.size - 1 ).position.set( X + 8 + 8, edificioY - 0.3f );

		skyline2.add( new Skyline2() );
		skyline2.get( skyline2.size - 1 ).terminalVelocity.set( velocitySkyline2, 0 );
		skyline2.get( skyline2.size - 1 ).velocity.set( -velocitySkyline2, 0 );
		skyline2.get( skyline2.size - 1 ).position.set( X, edificioY );
		skyline2.add( new Skyline2() );
		skyline2.get( skyline2.size - 1 ).terminalVelocity.set( velocitySkyline2, 0 );
		skyline2.get( skyline2.size - 1 ).velocity.set( -velocitySkyline2, 0 );
		skyline2.get( skyline2.size - 1 ).position.set( X + 8, edificioY );
		skyline2.add( new Skyline2() );
		skyline2.get( skyline2.size - 1 ).terminalVelocity.set( velocitySkyline2, 0 );
		skyline2.get( skyline2.size - 1 ).velocity.set( -velocitySkyline2, 0 );
		skyline2.get( skyline2.size - 1 ).position.set( X + 8 + 8, edificioY );

		// The open sidewalk starts at the first building and setLength grows it as roads are laid
		// beneath later buildings.
		aceras.add( new Acera() );
		aceras.get( aceras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
		aceras.get( aceras.size - 1 ).velocity.set( -velocityDecoration, 0 );
		aceras.get( aceras.size - 1 ).position.set( X, aceraY );
		int longAcera = 1; //siempre empieza en la misma x con 1 de long

		// Thirteen buildings side by side; under each go one or two road tiles depending on its
		// width, two people near its left edge, and the open sidewalk is lengthened by the same
		// count.
		for ( int i = 0; i < 13; i++ ) {
			edificios.add( new Edificio() );
			edificios.get( edificios.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
			edificios.get( edificios.size - 1 ).velocity.set( -velocityDecoration, 0 );
			edificios.get( edificios.size - 1 ).position.set( X, edificioY );
			//las personas de relleno
			gente.add( new Gente() );
			gente.get( gente.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
			gente.get( gente.size - 1 ).velocity.set( -velocityDecoration, 0 );
			gente.get( gente.size - 1 ).position.set( X - 0.5f, genteY - MathUtils.random( 0, 0.5f ) );
			gente.add( new Gente() );
			gente.get( gente.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
			gente.get( gente.size - 1 ).velocity.set( -velocityDecoration, 0 );
			gente.get( gente.size - 1 ).position.set( X + 0.3f, genteY - MathUtils.random( 0, 0.5f ) );
			if ( edificios.get( i ).dimension.x == 1 ) {
				//coloco una sola carretera
				carreteras.add( new Carretera() );
				carreteras.get( carreteras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
				carreteras.get( carreteras.size - 1 ).velocity.set( -velocityDecoration, 0 );
				carreteras.get( carreteras.size - 1 ).position.set( X, carreteraY );
				//guardo el ancho
				metrosTotales += 1;
				longAcera += 1;
				aceras.get( aceras.size - 1 ).setLength( longAcera );
			} else {
				carreteras.add( new Carretera() );
				carreteras.get( carreteras.size -1 ).terminalVelocity.set( velocityDecoration, 0 );
				carreteras.get( carreteras.size -1 ).velocity.set( -velocityDecoration, 0 );
				carreteras.get( carreteras.size -1 ).position.set( X, carreteraY );
				metrosTotales += 1;
				carreteras.add( new Carretera() );
				carreteras.get( carreteras.size -1 ).terminalVelocity.set( velocityDecoration, 0 );
				carreteras.get( carreteras.size -1 ).velocity.set( -velocityDecoration, 0 );
				carreteras.get( carreteras.size -1 ).position.set( X + 1, carreteraY );
				metrosTotales += 1;
				//guardo el ancho
				longAcera += 2;
				aceras.get( aceras.size - 1 ).setLength( longAcera );
				// Wider buildings get a tree at their left edge half of the time.
				if ( MathUtils.randomBoolean() ) {
					arboles.add( new Arbol() );
					arboles.get( arboles.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
					arboles.get( arboles.size - 1 ).velocity.set( -velocityDecoration, 0 );
					arboles.get( arboles.size - 1 ).position.set( X, arbolY );
				}
			}

			// X moves to the right edge of the building just placed, where the optional gap
			// begins.
			X = X + ( edificios.get( i ).dimension.x );

			//meto tb decoracion directamente en X por si lo uso
			int choose = MathUtils.random( 0, 2 ); //decido si pongo decoracion o no
			switch ( choose ) {
				case 1:
					carreteras.add( new Carretera() );
					carreteras.get( carreteras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
					carreteras.get( carreteras.size - 1 ).velocity.set( -velocityDecoration, 0 );
					carreteras.get( carreteras.size - 1 ).position.set( X, carreteraY );
					//guardo el ancho
					metrosTotales += 1;
					longAcera += 1;
					aceras.get( aceras.size - 1 ).setLength( longAcera );
					arboles.add( new Arbol() );
					arboles.get( arboles.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
					arboles.get( arboles.size - 1 ).velocity.set( -velocityDecoration, 0 );
					arboles.get( arboles.size - 1 ).position.set( X, arbolY );
					break;
				case 2:
					carreteras.add( new Carretera() );
					carreteras.get( carreteras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
					carreteras.get( carreteras.size - 1 ).velocity.set( -velocityDecoration, 0 );
					carreteras.get( carreteras.size - 1 ).position.set( X, carreteraY );
					//guardo el ancho
					metrosTotales += 1;

					carreteras.add( new Carretera() );
					carreteras.get( carreteras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
					carreteras.get( carreteras.size - 1 ).velocity.set( -velocityDecoration, 0 );
					carreteras.get( carreteras.size - 1 ).position.set( X + 1, carreteraY );
					//guardo el ancho
					metrosTotales += 1;
					//empieza una acera nueva tras el hueco
					aceras.add( new Acera() );
					aceras.get( aceras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
					aceras.get( aceras.size - 1 ).velocity.set( -velocityDecoration, 0 );
					aceras.get( aceras.size - 1 ).position.set( X + 2, aceraY );
					// Reset so later setLength calls grow the new sidewalk, which is now the last
					// in the list.
					longAcera = 1;
					break;
				default:
					break;
			}

			X = X + ( choose );

		}

		//hierba
		hierbas.add( new Hierba() );
		hierbas.get( hierbas.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
		hierbas.get( hierbas.size - 1 ).velocity.set( -velocityDecoration, 0 );
		hierbas.get( hierbas.size - 1 ).position.set( X, aceraY );
		hierbas.get( hierbas.size - 1 ).setLength( 16 );

		// Fifteen road tiles along the grass, each paired with either a person or a slightly
		// raised tree; X advances by the grass's dimension.x each step.
		for ( int i = 0; i < 15; i++ ) {
			carreteras.add( new Carretera() );
			carreteras.get( carreteras.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
			carreteras.get( carreteras.size - 1 ).velocity.set( -velocityDecoration, 0 );
			carreteras.get( carreteras.size - 1 ).position.set( X, carreteraY );
			//guardo el ancho
			metrosTotales += 1;
			if ( MathUtils.randomBoolean() ) {
				gente.add( new Gente() );
				gente.get( gente.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
				gente.get( gente.size - 1 ).velocity.set( -velocityDecoration, 0 );
				gente.get( gente.size - 1 ).position.set( X - 0.5f, genteY - MathUtils.random( 0, 0.5f ) );
			} else {
				arboles.add( new Arbol() );
				arboles.get( arboles.size - 1 ).terminalVelocity.set( velocityDecoration, 0 );
				arboles.get( arboles.size - 1 ).velocity.set( -velocityDecoration, 0 );
				arboles.get( arboles.size - 1 ).position.set( X, arbolY + MathUtils.random( 0, 0.5f ) );
			}
			X = X + ( hierbas.get( hierbas.size - 1 ).dimension.x );
		}

		//lleno la lista de coches
		X = -5; //Reset
		for ( int i = 0; i < 15; i++ ) {
			coches.add( new Coches( false ) );
			coches.get( coches.size - 1 ).terminalVelocity.set( velocityCoches, 0 );
			coches.get( coches.size - 1 ).velocity.set( -velocityCoches, 0 );
			coches.get( coches.size - 1 ).position.set(  X, cochesY - MathUtils.random( 0, 0.5f ) );
			// Each car starts one car width plus a random 0.5 to 2.0 gap after the previous one.
			X += coches.get( coches.size - 1 ).dimension.x + ( MathUtils.random( 0.5f, 2.0f ) );
		}
	}

	/**
	 * Draw order sets layering: background, far skyline, near skyline, street groups, then button
	 * and sign, each drawn over what came before.
	 */
	public void render ( SpriteBatch batch, OrthographicCamera camara ) {

		fondo.render( batch );

		// Batch color tints the draws that follow: a dark tint for the skylines, then a reddish
		// one for the street groups.
		batch.setColor( 0.3f, 0.3f, 0.1f, 1 );
		for ( Skyline2 sk : skyline2 ) {
			sk.render( batch );
		}
		for (Skyline1 sk : skyline1 ) {
			sk.render( batch );
		}
		batch.setColor( 1, 0.5f, 0.5f, 1 );
		//solo se pinta lo que esta dentro del frustum
		for ( Carretera ca : carreteras ) {
			halfWidth = ( ca.bounds.height * 0.5f );
			vecHelp.set( ca.position.x + halfWidth, ca.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) ca.render( batch );
		}
		for ( Hierba hi : hierbas ) {
			// Grass and sidewalks use their length as the extent, since one object spans many
			// units; e.g. grass at x = 10 with length 16 tests center (18, y) with radius 8.
			halfWidth = ( hi.length * 0.5f );
			vecHelp.set( hi.position.x + halfWidth, hi.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) hi.render( batch );
		}
		for ( Acera ac : aceras ) {
			halfWidth = ( ac.length * 0.5f );
			vecHelp.set( ac.position.x + halfWidth, ac.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) ac.render( batch );
		}
		for ( Edificio ed : edificios ) {
			halfWidth = ( ed.bounds.width * 0.5f );
			vecHelp.set( ed.position.x + halfWidth, ed.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) ed.render( batch );
		}
		for ( Gente ge : gente ) {
			halfWidth = ( ge.bounds.width * 0.5f );
			vecHelp.set( ge.position.x + halfWidth, ge.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) ge.render( batch );
		}
		for ( Arbol ar : arboles ) {
			halfWidth = ( ar.bounds.width * 0.5f );
			vecHelp.set( ar.position.x + halfWidth, ar.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) ar.render( batch );
		}
		for ( Coches co : coches ) {
			halfWidth = ( co.bounds.width * 0.5f );
			vecHelp.set( co.position.x + halfWidth, co.position.y, 0 );
			if ( camara.frustum.sphereInFrustum( vecHelp, halfWidth ) ) co.render( batch );
		}

		// Back to white so the button and sign are drawn untinted.
		batch.setColor( 1, 1, 1, 1 );
		play.render( batch );
		//cartel
		if ( !GamePreferences.instance.votarPressed ) {
			// The sign sits at (2, -1.1), 1.5 units square, using the whole texture as its source
			// region.
			batch.draw( Assets.instance.levelDecoration.cartel, 2, -1.1f, 0, 0, 1.5f, 1.5f, 1, 1, 0, 0, 0,
					Assets.instance.levelDecoration.cartel.getWidth(), Assets.instance.levelDecoration.cartel.getHeight(), false, false );
		}
	}

	/**
	 * Recycling runs before movement, so an element that crossed a cutoff during the previous step
	 * is relocated before this step moves it again.
	 */
	public void update ( float deltaTime ) {
		updateLists();

		for ( Skyline2 sk : skyline2 ) {
			sk.update( deltaTime );
		}
		for ( Skyline1 sk : skyline1 ) {
			sk.update( deltaTime );
		}
		for ( Carretera ca : carreteras ) {
			ca.update( deltaTime );
		}
		for ( Edificio ed : edificios ) {
			ed.update( deltaTime );
		}
		for ( Acera ac : aceras ) {
			ac.update( deltaTime );
		}
		for ( Hierba hi : hierbas ) {
			hi.update( deltaTime );
		}
		for ( Arbol ar : arboles ) {
			ar.update( deltaTime );
		}
		for ( Gente ge : gente ) {
			ge.update( deltaTime );
		}
		for ( Coches co : coches ) {
			co.update( deltaTime );
		}
		play.update( deltaTime );
	}

	/**
	 * Checks only the head of each list, so at most one element per list is relocated per call,
	 * and the moved head is appended to the tail; first() needs every list to hold at least one
	 * element.
	 */
	private void updateLists() {

		// Skylines wrap once their left edge passes -15 and go one own width beyond the x of the
		// current last copy.
		objAux = skyline2.first();
		if ( ( objAux.position.x ) < -15 ) {
			objAux.position.x = skyline2.get( skyline2.size - 1 ).position.x + objAux.dimension.x;
			skyline2.removeIndex( 0 );
			skyline2.add( ( Skyline2 ) objAux );
		}
		objAux = skyline1.first();
		if ( ( objAux.position.x ) < -15 ) {
			objAux.position.x = skyline1.get( skyline1.size - 1 ).position.x + objAux.dimension.x;
			skyline1.removeIndex( 0 );
			skyline1.add( ( Skyline1 ) objAux );
		}
		// A road tile goes one tile width after the last road, so the tiles stay end to end.
		objAux = carreteras.first();
		if ( ( objAux.position.x ) < -10 ) {
			objAux.position.x = carreteras.get( carreteras.size - 1 ).position.x + objAux.dimension.x;
			carreteras.removeIndex( 0 );
			carreteras.add( ( Carretera ) objAux );
		}
		objAux = aceras.first();
		// Sidewalks and grass wait until their right end (x + length) passes -10, then jump
		// forward by metrosTotales from where they are.
		if ( ( objAux.position.x + aceras.first().length ) < -10 ) {
			objAux.position.x =  metrosTotales + objAux.position.x;
			aceras.removeIndex( 0 );
			aceras.add( ( Acera ) objAux );
		}
		objAux = hierbas.first();
		if ( ( objAux.position.x + hierbas.first().length ) < -10 ) {
			objAux.position.x =  metrosTotales + objAux.position.x;
			hierbas.removeIndex( 0 );
			hierbas.add( ( Hierba ) objAux );
		}
		objAux = edificios.first();
		// Buildings, people, trees and cars jump forward by metrosTotales; e.g. with metrosTotales
		// 40 a building at -10.1 moves to 29.9.
		if ( objAux.position.x < -10 ) {
			objAux.position.x =  metrosTotales + objAux.position.x;
			edificios.removeIndex( 0 );
			edificios.add( ( Edificio ) objAux );
		}
		objAux = gente.first();
		if ( objAux.position.x < -10 ) {
			objAux.position.x =  metrosTotales + objAux.position.x;
			gente.removeIndex( 0 );
			gente.add( ( Gente ) objAux );
		}
		objAux = arboles.first();
		if ( objAux.position.x < -10 ) {
			objAux.position.x =  metrosTotales + objAux.position.x;
			arboles.removeIndex( 0 );
			arboles.add( ( Arbol ) objAux );
		}
		objAux = coches.first();
		if ( objAux.position.x < -10 ) {
			objAux.position.x =  metrosTotales + objAux.position.x;
			coches.removeIndex( 0 );
			coches.add( ( Coches ) objAux );
		}
	}

	/**
	 * Releases the background and each car; no other list is disposed here.
	 */
	@Override public void dispose () {
		fondo.dispose();
		for ( Coches co : coches ) {
			co.dispose();
		}
	}
}
