package com.syrelio;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.game.WorldControllerGame;
import com.game.WorldGame;
import com.menu.WorldControllerMenu;
import com.menu.WorldMenu;
import com.util.CameraHelper;

import java.awt.event.KeyEvent;
import java.util.function.Supplier;

import org.junit.Test;

/** Job 12: the desktop keys, zoom by real key presses on the window, R by the input processor. */
public class GameKeysTest extends GameHarness {
	@Test
	public void zoomAndResetInMenuThenGame() throws Exception {
		WorldControllerMenu m = menuCtrl();
		zoomKeys(() -> m.cameraHelper);
		WorldMenu street = m.world;
		onGame(() -> m.cameraHelper.setZoom(3));
		key(Keys.R);
		assertNotSame(street, m.world);
		assertEquals(1, m.cameraHelper.getZoom(), 0);

		WorldControllerGame c = play(31);
		zoomKeys(() -> c.cameraHelper);
		WorldGame world = c.world;
		onGame(() -> {
			c.world.taxi.position.x = 150;
			c.finished = true;
		});
		key(Keys.R);
		assertNotSame(world, c.world);
		assertFalse(c.finished);
		assertTrue(c.world.taxi.position.x < 2);
	}

	/** "," zooms out, "." zooms in and "/" goes back to 1, for as long as they are held. */
	static void zoomKeys(Supplier<CameraHelper> camera) throws Exception {
		holdKey(KeyEvent.VK_COMMA, 400);
		float out = onGame(() -> camera.get().getZoom());
		assertTrue("zoom " + out, out > 1.2f);
		holdKey(KeyEvent.VK_PERIOD, 200);
		float in = onGame(() -> camera.get().getZoom());
		assertTrue("zoom " + in, in < out - 0.1f && in > 1);
		holdKey(KeyEvent.VK_SLASH, 100);
		assertEquals(1, onGame(() -> camera.get().getZoom()), 0);
	}
}
