/*
 * Checks the menu on a running game: the parallax street and pulsing play button, when the
 * interstitial is asked for, the car shop, the share and rate buttons, starting a run by touching
 * the street, and the keys written to the preferences file. Each test starts from the menu in its
 * normal state with the call log empty, and state it changes stays in the shared preferences
 * instance.
 */
package com.syrelio;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.calrinia.GameScreen;
import com.calrinia.MenuScreen;
import com.menu.Assets;
import com.menu.WorldMenu;
import com.menu.WorldRendererMenu;
import com.menu.WorldRendererMenu.MENU_STATE;
import com.util.AbstractGameObject;
import com.util.Constants;
import com.util.GamePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2 to 5 and 13: the menu, its car shop and buttons, play, and the saved state. */
public class GameMenuTest extends GameHarness {
	static final GamePreferences prefs = GamePreferences.instance;
	static List<String> firstLaunchCalls;
	static boolean firstLaunch;

	@BeforeClass
	public static void recordFirstLaunch() {
		// The calls made while the game started are copied first, because each test clears the
		// log.
		firstLaunchCalls = new ArrayList<>(calls);
		// firstTime is read before any test saves the preferences.
		firstLaunch = onGame(() -> prefs.firstTime);
	}

	@Before
	public void inMenu() {
		toMenu();
		// A test that leaves the shop open must not change the next one's start.
		menu().menuState = MENU_STATE.NORMAL;
		calls.clear();
	}

	@Test
	public void streetScrollsInParallaxAndPlayPulses() {
		WorldMenu w = menuCtrl().world;
		// objects that are not about to be moved to the end of their row
		AbstractGameObject[] layers = onGame(() -> new AbstractGameObject[] {w.skyline2.peek(), w.skyline1.peek(),
				w.edificios.get(6), w.carreteras.get(12), w.coches.get(7)});
		// Expected scroll speeds in units per second, in the same order as layers.
		float[] speeds = {0.5f, 2f, 3.5f, 3.5f, 1f};
		float[] x0 = new float[5];
		// The minimum starts high and the maximum at 0, so the first sample replaces both.
		float[] scale = {9, 0};
		long t0 = onGame(() -> {
			for (int i = 0; i < 5; i++) x0[i] = layers[i].position.x;
			return System.nanoTime();
		});
		// 80 frames, about 1.3 s at 60 fps, give the button time to pulse.
		for (int f = 0; f < 80; f++) onGame(() -> {
			scale[0] = Math.min(scale[0], w.play.scale.x);
			scale[1] = Math.max(scale[1], w.play.scale.x);
		});
		float[] moved = new float[5];
		float seconds = onGame(() -> {
			for (int i = 0; i < 5; i++) moved[i] = x0[i] - layers[i].position.x;
			return (System.nanoTime() - t0) / 1e9f;
		});
		// The far skyline is checked against wall time, with a wide margin of 0.1.
		assertEquals(0.5f, moved[0] / seconds, 0.1f);
		// Ratios cancel frame timing, so a tight 0.01 is enough: skyline1 must move 2 / 0.5 = 4
		// times as far as the far skyline.
		for (int i = 1; i < 5; i++) assertEquals(speeds[i] / 0.5f, moved[i] / moved[0], 0.01f);
		// the play button swells to 1.1 and shrinks to 0.6, again and again
		assertTrue(scale[0] + " " + scale[1], scale[0] < 0.65f && scale[0] > 0.55f && scale[1] > 1.05f && scale[1] < 1.15f);
	}

	@Test
	public void interstitialOnlyAfterFirstLaunch() {
		assertTrue(firstLaunch);
		assertFalse(firstLaunchCalls.contains("showInters"));
		boolean asked = false;
		// Only some random draws ask for the interstitial, so seeds 1 to 7 are tried; reseeding
		// before setMenu makes each try repeatable.
		for (long seed = 1; seed < 8 && !asked; seed++) {
			long s = seed;
			play(s);
			calls.clear();
			onGame(() -> {
				com.badlogic.gdx.math.MathUtils.random.setSeed(s);
				ctrl().setMenu();
			});
			asked = calls.contains("showInters");
		}
		assertTrue(asked);
	}

	@Test
	public void carShop() throws Exception {
		WorldRendererMenu r = menu();
		onGame(() -> {
			prefs.selectedCar = 0;
			prefs.money = 0;
			prefs.comprado.set(1, false);
		});
		tap(button(r.menuBotonesLayer, "car"));
		frames(2);
		assertEquals(MENU_STATE.CUSTOM, r.menuState);
		assertTrue(onGame(() -> r.customLayer.isVisible() && !r.menuBotonesLayer.isVisible()));
		assertEquals(List.of("showAd true"), calls);
		Button left = button(r.customLayer, "btn-izq"), right = button(r.customLayer, "btn-der");
		Button buy = button(r.customLayer, "transparente"), ok = button(r.customLayer, "ok");
		tap(left);
		// Left from car 0 wraps round to the last car, 11, and right brings it back.
		assertEquals(11, prefs.selectedCar);
		tap(right);
		assertEquals(0, prefs.selectedCar);
		tap(right);
		frames(2);
		// car 1 costs 300: a lock, and no way out with a car not owned
		assertTrue(onGame(() -> buy.isDisabled() && ok.isDisabled()));
		// Tapping the disabled buy and ok buttons must change neither money, ownership nor state.
		tap(buy);
		tap(ok);
		frames(2);
		assertEquals(0, prefs.money);
		assertFalse(prefs.comprado.get(1));
		assertEquals(MENU_STATE.CUSTOM, r.menuState);
		// Price plus 5 leaves exactly 5 after the purchase.
		onGame(() -> prefs.money = Constants.PRECIO_COCHES[1] + 5);
		frames(2);
		assertFalse(onGame(() -> buy.isDisabled()));
		tap(buy);
		frames(2);
		assertEquals(5, prefs.money);
		assertTrue(prefs.comprado.get(1));
		Properties saved = saved();
		// Each car's owned flag is saved under c plus its two-digit index.
		assertEquals("bought car saved", "true", saved.getProperty("c01"));
		assertEquals("5", saved.getProperty("mo"));
		assertFalse(onGame(() -> ok.isDisabled()));
		tap(ok);
		frames(2);
		assertEquals(MENU_STATE.NORMAL, r.menuState);
		assertEquals("showAd false", calls.get(calls.size() - 1));
	}

	@Test
	public void moreGamesShareAndRate() throws Exception {
		WorldRendererMenu r = menu();
		WorldMenu w = menuCtrl().world;
		tap(button(r.menuBotonesLayer, "moregames"));
		tap(button(r.menuBotonesLayer, "share"));
		assertEquals(List.of("moreGames", "share " + Constants.SHARE), calls);
		onGame(() -> {
			prefs.votarPressed = false;
			prefs.money = 10;
		});
		assertTrue("rate-us sign", signShown(w));
		Button star = button(r.menuBotonesLayer, "star");
		tap(star);
		// Rating adds 50 money, from 10 to 60.
		assertEquals(60, prefs.money);
		assertTrue(prefs.votarPressed);
		assertEquals("vote", calls.get(calls.size() - 1));
		assertEquals("true", saved().getProperty("vot"));
		assertEquals("60", saved().getProperty("mo"));
		assertFalse(signShown(w));
		tap(star);
		// A second tap still calls vote but pays nothing more.
		assertEquals(60, prefs.money);
		assertEquals(2, calls.stream().filter("vote"::equals).count());
	}

	/** Whether the street draws the "rate us" sign. */
	static boolean signShown(WorldMenu w) {
		return onGame(() -> {
			boolean[] seen = {false};
			// Overrides the full draw overload without calling it, so nothing is drawn; it only
			// records whether the sign texture was passed.
			SpriteBatch batch = new SpriteBatch() {
				@Override
				public void draw(Texture t, float x, float y, float ox, float oy, float width, float height, float sx,
						float sy, float rotation, int srcX, int srcY, int srcW, int srcH, boolean flipX, boolean flipY) {
					seen[0] |= t == Assets.instance.levelDecoration.cartel;
				}
			};
			batch.begin();
			w.render(batch, new OrthographicCamera(9, 5));
			batch.end();
			batch.dispose();
			return seen[0];
		});
	}

	@Test
	public void touchingPlayInTheStreetStartsRun() {
		WorldRendererMenu r = menu();
		// This world point misses the play button, so the menu stays.
		onGame(() -> touchWorld(field(r, "camara"), -3.5f, 2f));
		frames(3);
		assertTrue(game.getScreen() instanceof MenuScreen);
		play(1);
		assertTrue(game.getScreen() instanceof GameScreen);
	}

	@Test
	public void stateIsSavedToTaxiPrefs() throws Exception {
		onGame(() -> {
			prefs.money = 77;
			prefs.score = 321;
			prefs.selectedCar = 3;
			prefs.comprado.set(3, true);
			prefs.cochesDestroy = 9;
			prefs.votarPressed = true;
			prefs.save();
		});
		Properties p = saved();
		assertEquals("77", p.getProperty("mo"));
		assertEquals("321", p.getProperty("sc"));
		assertEquals("3", p.getProperty("car"));
		assertEquals("true", p.getProperty("c03"));
		assertEquals("9", p.getProperty("des"));
		assertEquals("true", p.getProperty("vot"));
		// first is saved as false, though firstTime was true when the class began.
		assertEquals("false", p.getProperty("first"));
	}
}
