/*
 * Checks the game's rules directly on its objects, with each check run inside onGame from
 * GameHarness. Taxi lane and flight rules are driven by setting carrilActual or position.y and
 * then reading the private moveTo target the taxi steers toward. The shield test steps update in
 * half-second ticks. Tests that change the shared GamePreferences.instance save selectedCar and
 * the comprado flags first and put them back at the end. The crash test instead plays a real run
 * through play, clearRoad and frames.
 */
package com.syrelio;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.game.WorldControllerGame;
import com.menu.Assets;
import com.tordavex.CharSkin;
import com.tordavex.Coches;
import com.tordavex.Taxi;
import com.tordavex.Taxi.VIEW_STATE;
import com.util.Constants;
import com.util.GamePreferences;

import org.junit.Test;

/** The rules the jobs rest on: Taxi, collisions, CharSkin and GamePreferences (inside the game). */
public class GameRulesTest extends GameHarness {
	/**
	 * Shared singleton: every test here reads and writes the same preferences object.
	 */
	static final GamePreferences prefs = GamePreferences.instance;
	/**
	 * Indexed by lane number, so LANE_Y[1] is lane 1; index 0 is never read by these tests.
	 */
	static final float[] LANE_Y = {0, -1f, -1.6f, -2.4f};

	@Test
	public void taxiLanesAndPlaneHeights() {
		onGame(() -> {
			Taxi t = new Taxi(LANE_Y[1], LANE_Y[2], LANE_Y[3], false);
			// Fetched once by reflection and read after each lane call to see where the taxi is
			// steering.
			Vector2 to = field(t, "moveTo");
			// Up clamps at lane 1 and down at lane 3; for lane 2, up gives lane 1 with target -1
			// and down gives lane 3 with target -2.4, while at the clamped ends only the lane
			// number is checked.
			for (int lane = 1; lane <= 3; lane++) {
				t.carrilActual = lane;
				t.upCarril();
				assertEquals(Math.max(lane - 1, 1), t.carrilActual);
				if (lane > 1) assertEquals(LANE_Y[lane - 1], to.y, 0);
				t.carrilActual = lane;
				t.downCarril();
				assertEquals(Math.min(lane + 1, 3), t.carrilActual);
				if (lane < 3) assertEquals(LANE_Y[lane + 1], to.y, 0);
			}
			t.carrilActual = 2;
			t.downCarril();
			// 60 steps of 0.05 s make 3 s, enough for the taxi to settle at lane 3's y within
			// 0.01.
			for (int i = 0; i < 60; i++) t.update(0.05f);
			assertEquals(LANE_Y[3], t.position.y, 0.01f);
			// take-off: no change until it flies
			t.carrilActual = 2;
			// Take-off sets the target to POS_Y_AVION at once, and until update ends it, lane
			// calls change neither target nor lane.
			t.setAvion(true);
			assertEquals(t.POS_Y_AVION, to.y, 0);
			t.upCarril();
			t.downCarril();
			assertEquals(t.POS_Y_AVION, to.y, 0);
			assertEquals(2, t.carrilActual);
			// 2.1 s is enough to finish take-off and switch to AVION.
			t.update(2.1f);
			assertEquals(VIEW_STATE.AVION, t.viewState);
			// in the air: up only below 4, down only above the plane's height
			float[][] upDown = {{3.9f, 4.9f, 2.9f}, {4f, 7, 3}, {1.6f, 2.6f, 0.6f}, {1.5f, 2.5f, 7}};
			for (float[] c : upDown) {
				t.position.y = c[0];
				to.y = 7;
				t.upCarril();
				assertEquals(c[1], to.y, 1e-5f);
				to.y = 7;
				t.downCarril();
				assertEquals(c[2], to.y, 1e-5f);
			}
			// landing: lane 1, no change until it is on the road
			t.setAvion(false);
			assertEquals(VIEW_STATE.ATERRIZAJE, t.viewState);
			assertEquals(1, t.carrilActual);
			t.downCarril();
			assertEquals(1, t.carrilActual);
			assertEquals(LANE_Y[1], to.y, 0);
			t.update(2.6f);
			assertEquals(VIEW_STATE.NORMAL, t.viewState);
			t.dispose();
		});
	}

	@Test
	public void shieldLastsTheCarsSeconds() {
		onGame(() -> {
			int car = prefs.selectedCar;
			Taxi t = new Taxi(LANE_Y[1], LANE_Y[2], LANE_Y[3], false);
			// Cars 0 and 11 are the first and last of the twelve; setBlindaje on the same taxi
			// resets the timer to the newly selected car's seconds.
			for (int selected : new int[] {0, 11}) {
				prefs.selectedCar = selected;
				int seconds = Constants.BLINDAJE_COCHES[selected];
				t.setBlindaje(true);
				assertEquals(seconds, t.timeLeftBlindaje, 0);
				// 2 * seconds half-second steps: after step i the timer reads seconds - i / 2, and
				// the state stays BLINDAJE until the last step, so a 3 s car would run 2.5, 2, ...
				// 0 and be NORMAL after step six.
				for (int i = 1; i <= 2 * seconds; i++) {
					assertEquals("after " + (i - 1) / 2f + " s", VIEW_STATE.BLINDAJE, t.viewState);
					t.update(0.5f);
					assertEquals(seconds - i / 2f, t.timeLeftBlindaje, 1e-5f);
				}
				assertEquals("after " + seconds + " s", VIEW_STATE.NORMAL, t.viewState);
			}
			prefs.selectedCar = car;
			t.dispose();
		});
	}

	@Test
	public void onlyTheTaxisLaneCrashes() {
		WorldControllerGame c = play(41);
		clearRoad(c);
		// a lane-1 car right on the taxi in lane 2 does not count
		Coches other = onGame(() -> {
			Coches co = carAhead(c, 1, 0.5f);
			co.position.y = c.world.taxi.position.y;
			return co;
		});
		frames(10);
		assertFalse(c.finished);
		assertTrue(other.isNormal());
		// A lane-2 car half a unit ahead must end the run within 2 s.
		carAhead(c, 2, 0.5f);
		waitFor(() -> c.finished, 2);
	}

	@Test
	public void charSkinVisitsAllTwelveCarsAndShowsWhichAreOwned() {
		onGame(() -> {
			int car = prefs.selectedCar;
			// Copied so the owned flags can be put back after the test.
			Boolean[] owned = prefs.comprado.toArray(Boolean.class);
			// Cars 3, 6 and 9 owned, the others from 1 to 11 not; car 0's flag is left as it was.
			for (int i = 1; i < 12; i++) prefs.comprado.set(i, i % 3 == 0);
			prefs.selectedCar = 0;
			CharSkin skin = new CharSkin();
			// Twelve SkinUp calls go 1 to 11 and wrap to 0 (i % 12); imgCarShow must match that
			// car's owned flag and imgCar the first frame of its animation.
			for (int i = 1; i <= 12; i++) {
				skin.SkinUp();
				assertEquals(i % 12, prefs.selectedCar);
				assertEquals(prefs.comprado.get(i % 12), skin.imgCarShow);
				assertSame(Assets.instance.taxi.car.get(i % 12).getKeyFrame(0), skin.imgCar);
			}
			// The first SkinDown from 0 wraps to 11, then each step goes down by one to 0.
			for (int i = 11; i >= 0; i--) {
				skin.SkinDown();
				assertEquals(i, prefs.selectedCar);
			}
			prefs.selectedCar = car;
			for (int i = 0; i < owned.length; i++) prefs.comprado.set(i, owned[i]);
		});
	}

	@Test
	public void preferencesLoadWhatWasSaved() throws Exception {
		onGame(() -> {
			// Saved with car 0 not owned, yet the stored c00 must read "true", so saving records
			// car 0 as owned regardless.
			prefs.comprado.set(0, false);
			prefs.save();
			prefs.comprado.set(0, true);
		});
		assertEquals("true", saved().getProperty("c00"));
		onGame(() -> {
			Preferences p = Gdx.app.getPreferences(Constants.PREFERENCES);
			// Out-of-range negatives are written straight into the store; load must clamp each of
			// them to 0.
			p.putInteger("sc", -4).putInteger("car", -1).putInteger("mo", -9).putInteger("des", -2);
			p.putBoolean("vot", true).putBoolean("c05", true).flush();
			prefs.load();
			assertEquals(0, prefs.score);
			assertEquals(0, prefs.selectedCar);
			assertEquals(0, prefs.money);
			assertEquals(0, prefs.cochesDestroy);
			assertTrue(prefs.votarPressed);
			// Car 5 is read at size - 12 + 5, that is, among the last twelve entries of comprado.
			assertTrue("car 5 owned after load", prefs.comprado.get(prefs.comprado.size - 12 + 5));
		});
	}
}
