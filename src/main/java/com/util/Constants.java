/*
 * Holds fixed game values: world and GUI viewport sizes, asset paths for backgrounds,
 * instructions, skins and texture atlases, car stats, timing delays and the preferences file name.
 * The static block fills three per-car tables whose index is the car number.
 */
package com.util;

public class Constants
{
	// game
	// Visible game world is 5 meters wide
	public static final float VIEWPORT_HEIGHT = 5.0f;
	public static final float VIEWPORT_WIDTH = 5.0f;

	// Location of image file for level 01
	public static final String BACKGROUND_01 = "images/fondo-01.png";
	public static final String BACKGROUND_02 = "images/fondo-02.png";
	public static final String BACKGROUND_03 = "images/fondo-03.png";
	public static final String BACKGROUND_04 = "images/fondo-04.png";
	// GUI
	public static final float VIEWPORT_GUI_WIDTH = 850.0f;
	public static final float VIEWPORT_GUI_HEIGHT = 480.0f;
	
	public static final int BLINDAJE_MIN = 4;//resistencia de los coches 
	public static final int BLINDAJE_MAX = 9;	
	public static final int MANEJO_MIN = 3;//aceleraciones
	public static final int MANEJO_MAX = 10;	
	
	public static final int SKINS_NUMBER = 12;
	public static final int[] PRECIO_COCHES=new int[SKINS_NUMBER];
	public static final int[] BLINDAJE_COCHES=new int[SKINS_NUMBER];
	public static final int[] MANEJO_COCHES=new int[SKINS_NUMBER];
	//tiempo en segundos desde que comienza hasta que aparece el primer enemigo
	public static final float TIME_DELAY_BEGIN=3;
	//tiempo que está la rueda de pinchada
	public static final float TIME_DELAY_HITED=4;
	/**
	 * PRECIO_COCHES, BLINDAJE_COCHES and MANEJO_COCHES are parallel: index i in each describes the
	 * same car, 0 through 11. Adding a car means raising SKINS_NUMBER, adding an entry to each
	 * table and adding a matching bought-flag key in GamePreferences, which stores c00..c11.
	 */
	static 
	{ 
	    // Car 0 costs nothing; GamePreferences always records it as bought.
	    PRECIO_COCHES[0] = 0;  
	    PRECIO_COCHES[1] = 300;     
	    PRECIO_COCHES[2] = 330;
	    PRECIO_COCHES[3] = 340;
	    PRECIO_COCHES[4] = 350;
	    PRECIO_COCHES[5] = 600;
	    PRECIO_COCHES[6] = 600;
	    PRECIO_COCHES[7] = 630;
	    PRECIO_COCHES[8] = 1000;
	    PRECIO_COCHES[9] = 1050;
	    PRECIO_COCHES[10] = 1100;
	    PRECIO_COCHES[11] = 3000;  

	    BLINDAJE_COCHES[0] = 5;     
	    BLINDAJE_COCHES[1] = 7;
	    BLINDAJE_COCHES[2] = 6;
	    BLINDAJE_COCHES[3] = 7;
	    BLINDAJE_COCHES[4] = 6;
	    BLINDAJE_COCHES[5] = 8;
	    BLINDAJE_COCHES[6] = 8;
	    BLINDAJE_COCHES[7] = 9;
	    BLINDAJE_COCHES[8] = 10;
	    BLINDAJE_COCHES[9] = 10;
	    BLINDAJE_COCHES[10] = 10;
	    BLINDAJE_COCHES[11] = 13;  
	         
	    MANEJO_COCHES[0] = 4;     
	    MANEJO_COCHES[1] = 5;
	    MANEJO_COCHES[2] = 6;
	    MANEJO_COCHES[3] = 6;
	    MANEJO_COCHES[4] = 7;
	    MANEJO_COCHES[5] = 8;
	    MANEJO_COCHES[6] = 8;
	    MANEJO_COCHES[7] = 8;
	    MANEJO_COCHES[8] = 8;
	    MANEJO_COCHES[9] = 9;
	    MANEJO_COCHES[10] = 9;
	    MANEJO_COCHES[11] = 13;  
	} 
	
	/**
	 * File name that GamePreferences.init passes to Gdx.app.getPreferences; changing it starts
	 * players with empty saved data.
	 */
	public static final String PREFERENCES = "taxi.prefs";
	
	public static final String SHARE = "Download Taxi Dash: http://play.google.com/store/apps/details?id=com.rennoTra";
	
	//Location text files
	public static final String INSTRUCCIONES_ENG = "images/instrucciones-eng.png";
	/**
	 * Translate.init picks this path for language code spa and the English one otherwise.
	 */
	public static final String INSTRUCCIONES_ESP = "images/instrucciones-esp.png";
	
	public static final String CARTEL = "images/cartelVotar.png";
	//asset manager

	//ui caraga
	public static final String TEXTURE_ATLAS_LOADING = "images/loading-ui.pack";
	public static final String SKIN_LOADING = "images/loading-ui.json";
	//menu
	public static final String TEXTURE_ATLAS_MENU_UI = "images/menu.pack";
	public static final String SKIN_MENU_UI = "images/menu.json";
	//coches selector
	public static final String TEXTURE_ATLAS_COCHES = "images/coches/coches.pack";
	//taxi cars
	public static final String TEXTURE_ATLAS_TAXI = "images/taxi/taxi.pack";
	//decorativos
	public static final String TEXTURE_ATLAS_DECORATIVOS = "images/decorativos/decorativos.pack";
	
	/**
	 * 16/9 is 1.777..., cut here to two decimals.
	 */
	public static final float ASPECT_RATIO_STAGE = 1.77f;
	
	
}
