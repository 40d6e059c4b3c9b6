package com.syrelio;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Locale;

/**
 * Desktop start: the game in an 850 x 480 window, the GUI viewport's size.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle("Taxi Dash");
		cfg.setWindowedMode(850, 480);
		cfg.setForegroundFPS(60);
		new Lwjgl3Application(new TaxiGame(new DesktopInterface(), Locale.getDefault().getISO3Language()), cfg);
	}
}
