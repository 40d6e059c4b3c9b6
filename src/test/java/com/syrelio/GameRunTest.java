/*
 * Drives whole runs through the game's own controls to check driving, pickups, hazards and the
 * flight. Each test starts a run with play, empties the road with clearRoad, then places a pickup,
 * car, spike or bomb next to the taxi inside onGame and lets time pass with frames or waitFor,
 * whose return value is used as the seconds waited. Input goes through tap on the renderer's
 * buttons or key presses. The checks read the controller's finished, cochesDestroy and
 * explosionCount along with the taxi's lane and view state.
 */
package com.syrelio;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.game.WorldControllerGame;
import com.game.WorldRendererGame;
import com.tordavex.Bala;
import com.tordavex.Coches;
import com.tordavex.Escudo;
import com.tordavex.Explosion;
import com.tordavex.Helicoptero;
import com.tordavex.Money;
import com.tordavex.Pincho;
import com.tordavex.Poli;
import com.tordavex.Taxi;
import com.tordavex.Taxi.VIEW_STATE;
import com.util.Constants;
import com.util.GamePreferences;

import org.junit.Test;

/** Jobs 6 to 9: driving, pickups, hazards and the flight. */
public class GameRunTest extends GameHarness {
	/**
	 * Y of lanes 1 and 3, the values GameRulesTest keeps in LANE_Y.
	 */
	static final float LANE1 = -1f, LANE3 = -2.4f;

	@Test
	public void lanesByButtonsAndKeysSpeedAndDistance() {
		WorldControllerGame c = play(11);
		clearRoad(c);
		WorldRendererGame r = renderer();
		Taxi t = c.world.taxi;
		// Start position and speed, compared after 30 frames to show the taxi sped up and covered
		// more than 2 units.
		float x0 = t.position.x, v0 = t.velocity.x;
		assertEquals(2, t.carrilActual);
		tap(button(r.controlLayer, "btn-arriba"));
		assertEquals(1, t.carrilActual);
		// A second up in lane 1 must leave the lane unchanged.
		tap(button(r.controlLayer, "btn-arriba"));
		assertEquals(1, t.carrilActual);
		waitFor(() -> Math.abs(t.position.y - LANE1) < 0.05f, 3);
		tap(button(r.controlLayer, "btn-abajo"));
		assertEquals(2, t.carrilActual);
		// Two downs from lane 2: the first reaches lane 3 and the second is clamped.
		key(Keys.DOWN);
		key(Keys.DOWN);
		assertEquals(3, t.carrilActual);
		waitFor(() -> Math.abs(t.position.y - LANE3) < 0.05f, 3);
		key(Keys.UP);
		assertEquals(2, t.carrilActual);
		frames(30);
		assertTrue(onGame(() -> t.velocity.x > v0 && t.position.x > x0 + 2));
	}

	@Test
	public void coinShieldAndLightning() {
		WorldControllerGame c = play(12);
		clearRoad(c);
		WorldRendererGame r = renderer();
		Taxi t = c.world.taxi;
		// a coin counts once, however long the taxi stays over it
		int money = GamePreferences.instance.money;
		// The first coin is put 1.5 ahead in the taxi's lane; waiting until the taxi is a unit
		// past it keeps the taxi over it for several frames, and money must still rise by exactly
		// one.
		Money coin = onGame(() -> {
			Money m = c.world.billetes.first();
			m.position.set(t.position.x + 1.5f, t.position.y);
			return m;
		});
		waitFor(() -> t.position.x > coin.position.x + 1, 3);
		assertTrue(coin.isCollected());
		assertEquals(money + 1, GamePreferences.instance.money);
		// the shield lasts the car's seconds
		onGame(() -> {
			Escudo e = c.world.escudos.first();
			e.position.set(t.position.x + 1.5f, t.position.y);
		});
		waitFor(() -> t.viewState == VIEW_STATE.BLINDAJE, 3);
		// Seconds for the selected car; the tolerance covers frames that pass before the timer is
		// read.
		float armour = Constants.BLINDAJE_COCHES[GamePreferences.instance.selectedCar];
		assertEquals(armour, t.timeLeftBlindaje, 0.5f);
		float lasted = waitFor(() -> t.viewState == VIEW_STATE.NORMAL, armour + 2);
		assertEquals(armour, lasted, 0.6f);
		// lightning: a button that strikes the first car ahead in each lane
		onGame(() -> {
			Explosion e = c.world.explosiones.first();
			e.position.set(t.position.x + 1.5f, t.position.y);
		});
		// Picking up the lightning sets the count to 1, and its layer shows within two frames.
		waitFor(() -> c.explosionCount == 1, 3);
		frames(2);
		assertTrue(onGame(() -> r.explosionLayer.isVisible()));
		// Cars 6, 7 and 8 ahead in lanes 1 to 3; the strike must hit these, leave the car at index
		// 1 of each lane list normal, reset the count to 0 and hide the layer.
		Coches[] first = {carAhead(c, 1, 6), carAhead(c, 2, 7), carAhead(c, 3, 8)};
		tap(button(r.explosionLayer, "btn-rayo"));
		for (Coches co : first) assertFalse(co.isNormal());
		assertTrue(c.world.coches1.get(1).isNormal() && c.world.coches2.get(1).isNormal() && c.world.coches3.get(1).isNormal());
		assertEquals(0, c.explosionCount);
		frames(2);
		assertFalse(onGame(() -> r.explosionLayer.isVisible()));
	}

	@Test
	public void crashesSpikesAndPolice() {
		WorldControllerGame c = play(13);
		clearRoad(c);
		Taxi t = c.world.taxi;
		// shielded, the car blows up and counts
		onGame(() -> t.setBlindaje(true));
		Coches car = carAhead(c, 2, 1);
		waitFor(() -> !car.isNormal(), 2);
		frames(10);
		assertEquals(1, c.cochesDestroy);
		assertFalse(c.finished);
		// spikes lie in lanes 2 and 3 only; police come when the first is 20 m ahead
		for (Pincho p : c.world.pinchos) assertTrue(p.position.y == -1.6f || p.position.y == -2.4f);
		for (Poli p : c.world.cochesPoli) assertFalse(p.isStarted());
		// 22 units behind the first spike, the police stay idle for three frames and must start
		// within 3 s as the gap closes to 20.
		onGame(() -> t.position.x = c.world.pinchos.first().position.x - 22);
		frames(3);
		for (Poli p : c.world.cochesPoli) assertFalse(p.isStarted());
		waitFor(() -> c.world.cochesPoli.first().isStarted(), 3);
		for (Poli p : c.world.cochesPoli) assertTrue(p.isStarted());
		// without the shield a crash ends the run
		onGame(() -> t.setBlindaje(false));
		carAhead(c, 2, 1);
		waitFor(() -> c.finished, 2);
		assertEquals(VIEW_STATE.HITED, t.viewState);
		assertEquals(1, c.cochesDestroy);
	}

	@Test
	public void flightThenLandingBringsTrafficBack() {
		WorldControllerGame c = play(14);
		clearRoad(c);
		Taxi t = c.world.taxi;
		Helicoptero h = c.world.helicopt;
		// peek gives the last spike; just past it the flight does not begin at once, but within 2
		// s it does and the helicopter starts, then the plane climbs above y 1.2.
		onGame(() -> t.position.x = c.world.pinchos.peek().position.x + 0.5f);
		frames(2);
		assertFalse(t.isAvion());
		waitFor(() -> t.isAvion() && h.isStarted(), 2);
		waitFor(() -> t.viewState == VIEW_STATE.AVION && t.position.y > 1.2f, 6);
		// the helicopter's time runs on: it comes, stays and leaves; the taxi overtakes it
		onGame(() -> {
			// 5.1 s and then 15.1 s of helicopter time take it through arriving and staying to
			// leaving; putting the taxi a unit past it starts the landing in lane 1.
			h.update(5.1f);
			h.update(15.1f);
			t.position.x = h.position.x + 1;
		});
		assertTrue(h.isDesaparecer());
		frames(2);
		assertEquals(VIEW_STATE.ATERRIZAJE, t.viewState);
		assertEquals(1, t.carrilActual);
		onGame(() -> {
			// On landing every car and spike must be normal and more than 20 units ahead, so the
			// road is clear when the taxi comes down.
			for (Coches co : c.world.coches1) assertTrue(co.isNormal() && co.position.x > t.position.x + 20);
			for (Coches co : c.world.coches2) assertTrue(co.isNormal() && co.position.x > t.position.x + 20);
			for (Coches co : c.world.coches3) assertTrue(co.isNormal() && co.position.x > t.position.x + 20);
			for (Pincho p : c.world.pinchos) assertTrue(!p.dissapeared && p.position.x > t.position.x + 20);
			h.update(5.1f);
		});
		waitFor(() -> t.viewState == VIEW_STATE.NORMAL && Math.abs(t.position.y - LANE1) < 0.1f, 5);
		assertFalse(c.finished);
	}

	@Test
	public void bombHitEndsRun() {
		WorldControllerGame c = play(15);
		clearRoad(c);
		Taxi t = c.world.taxi;
		// Three units past the last spike the helicopter starts; for five frames no bomb has hit
		// yet.
		onGame(() -> t.position.x = c.world.pinchos.peek().position.x + 3);
		waitFor(() -> c.world.helicopt.isStarted(), 2);
		frames(5);
		assertFalse(c.finished);
		onGame(() -> {
			Bala b = c.world.helicopt.balas.first();
			// The bullet's polygon is moved with its position so both sit just ahead of and above
			// the taxi; the hit must end the run with HITED.
			b.position.set(t.position.x + 0.6f, t.position.y + 0.1f);
			b.poligono.setPosition(b.position.x, b.position.y);
		});
		waitFor(() -> c.finished, 2);
		assertEquals(VIEW_STATE.HITED, t.viewState);
	}
}
