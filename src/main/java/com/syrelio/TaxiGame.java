/*
 * libGDX root game. `create` turns off logging and reads the maximum texture size for a debug
 * line. It then initializes translations with the language code it was given and the game
 * preferences, and opens `LoadingMenuScreen`.
 */
package com.syrelio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.BufferUtils;
import com.calrinia.LoadingMenuScreen;
import com.util.GamePreferences;
import com.util.PlataformInterface;
import com.util.Translate;

import java.nio.IntBuffer;

public class TaxiGame extends Game {
	private static final String TAG = TaxiGame.class.getName();
	PlataformInterface plataformInterf;
	String idioma;
	
	public TaxiGame(PlataformInterface pInterf, String l) {
		plataformInterf = pInterf;
		idioma = l;
	}
	
	@Override
	public void create() {
		// With `LOG_NONE`, every later `Gdx.app.debug` call, here and in the screens, prints
		// nothing.
		Gdx.app.setLogLevel(Application.LOG_NONE);
		// A 16-int buffer gives `glGetIntegerv` room to write; only the first value is read.
		IntBuffer buf = BufferUtils.newIntBuffer(16);		
		Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, buf);	
		int maxSize = buf.get(0);
		Gdx.app.debug(TAG, "CAPACIDAD: "+maxSize);
		
		// Translations and preferences are both initialized before the first screen is set.
		Translate.instance.init(idioma);
		//Inicializamos las settings
		GamePreferences.instance.init();
		setScreen(new LoadingMenuScreen(this, plataformInterf));

	}
}
