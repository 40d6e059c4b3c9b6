/*
 * Plays real runs through the harness and checks pausing, the finish layer, retry and home, and
 * what reaches the saved preferences. Helpers raise the shield to destroy cars ahead of the taxi
 * and drop it to crash into one.
 */
package com.syrelio;

import static org.junit.Assert.*;

import com.calrinia.MenuScreen;
import com.game.WorldControllerGame;
import com.game.WorldRendererGame;
import com.tordavex.Coches;
import com.tordavex.Taxi;
import com.util.GamePreferences;

import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/** Jobs 10 and 11: pause, and the finish with retry or home. */
public class GameEndTest extends GameHarness {
	static final GamePreferences prefs = GamePreferences.instance;

	@Before
	public void clearCalls() {
		calls.clear();
	}

	@Test
	public void pausePlayAndHome() {
		WorldControllerGame c = play(21);
		clearRoad(c);
		WorldRendererGame r = renderer();
		Taxi t = c.world.taxi;
		tap(button(r.pauseBtn, "pause"));
		frames(2);
		assertTrue(c.paused);
		assertTrue(onGame(() -> r.pauseLayer.isVisible() && !r.pauseBtn.isVisible()));
		// Pausing shows the ad, and that is the latest platform call.
		assertEquals("showAd true", calls.get(calls.size() - 1));
		float x = onGame(() -> t.position.x);
		frames(10);
		// While paused, ten frames leave the taxi exactly where it was.
		assertEquals(x, t.position.x, 0);
		tap(button(r.pauseLayer, "play"));
		frames(10);
		assertFalse(c.paused);
		assertTrue(onGame(() -> !r.pauseLayer.isVisible() && r.pauseBtn.isVisible()));
		assertEquals("showAd false", calls.get(calls.size() - 1));
		assertTrue(t.position.x > x);
		tap(button(r.pauseBtn, "pause"));
		tap(button(r.pauseLayer, "home"));
		waitFor(() -> game.getScreen() instanceof MenuScreen, 5);
	}

	@Test
	public void finishThenRetryThenHomeSavesBestAndDestroyedOnce() throws Exception {
		WorldControllerGame c = play(22);
		clearRoad(c);
		WorldRendererGame r = renderer();
		onGame(() -> {
			prefs.score = 0;
			// A stored total of 10 lets the test see the run's destroyed cars added on top.
			prefs.cochesDestroy = 10;
		});
		destroyWithShield(c, 1);
		crash(c);
		float waited = waitFor(() -> r.finishLayer.isVisible(), 6);
		// The finish layer shows about 4 seconds after the crash.
		assertEquals(4, waited, 0.5f);
		assertTrue(c.paused);
		assertTrue(calls.contains("showAd true"));
		tap(button(r.finishLayer, "retry"));
		frames(2);
		int best = prefs.score;
		assertTrue(best > 10);
		Properties saved = saved();
		assertEquals("" + best, saved.getProperty("sc"));
		// 10 stored plus 1 destroyed gives 11, saved at retry.
		assertEquals("11", saved.getProperty("des"));
		assertFalse(c.finished || c.paused || onGame(() -> r.finishLayer.isVisible()));
		// Retry starts the taxi again near the start of the road.
		assertTrue(c.world.taxi.position.x < 2);
		// a shorter second run: the best stays, its two cars are added once
		clearRoad(c);
		destroyWithShield(c, 2);
		crash(c);
		// Cutting the remaining wait to 0.1 s makes the finish layer show quickly.
		onGame(() -> c.timeLeftFinish = 0.1f);
		waitFor(() -> r.finishLayer.isVisible(), 2);
		assertTrue(c.world.taxi.position.x < best);
		tap(button(r.finishLayer, "home"));
		waitFor(() -> game.getScreen() instanceof MenuScreen, 5);
		// 11 plus this run's 2 gives 13, so each car is counted once.
		assertEquals(13, prefs.cochesDestroy);
		assertEquals(best, prefs.score);
		saved = saved();
		assertEquals("13", saved.getProperty("des"));
		assertEquals("" + best, saved.getProperty("sc"));
	}

	/**
	 * Raises the shield, then puts a car 1 unit ahead in lane 2 and waits until it leaves its
	 * normal state, once per car; the controller's count must then equal cars for this run.
	 */
	static void destroyWithShield(WorldControllerGame c, int cars) {
		onGame(() -> c.world.taxi.setBlindaje(true));
		for (int i = 0; i < cars; i++) {
			Coches car = carAhead(c, 2, 1);
			waitFor(() -> !car.isNormal(), 2);
		}
		assertEquals(cars, c.cochesDestroy);
	}

	/**
	 * Drops the shield and puts a car 1 unit ahead in the taxi's own lane, then waits until the
	 * run is marked finished.
	 */
	static void crash(WorldControllerGame c) {
		onGame(() -> c.world.taxi.setBlindaje(false));
		carAhead(c, c.world.taxi.carrilActual, 1);
		waitFor(() -> c.finished, 2);
	}
}
