/*
 * Drives a CameraHelper with plain objects and no rendering, checking how zoom is clamped and how
 * the position follows a target.
 */
package com.syrelio;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.util.AbstractGameObject;
import com.util.CameraHelper;

import org.junit.Test;

/** CameraHelper's zoom limits and how it follows the taxi (no GL needed). */
public class CameraHelperTest {
	@Test
	public void zoomStaysBetweenQuarterAndTen() {
		CameraHelper camera = new CameraHelper();
		camera.setZoom(0.1f);
		// 0.1 is below the floor and is raised to 0.25; adding 20 stops at the ceiling of 10.
		assertEquals(0.25f, camera.getZoom(), 0);
		camera.addZoom(20);
		assertEquals(10, camera.getZoom(), 0);
		camera.addZoom(-2.5f);
		assertEquals(7.5f, camera.getZoom(), 0);
	}

	@Test
	public void followsTargetXAndEasesYTowardMoveTo() {
		AbstractGameObject taxi = new AbstractGameObject() {
			@Override
			public void render(SpriteBatch batch) {
			}
		};
		CameraHelper camera = new CameraHelper();
		camera.update(0.1f);
		// With no target set, update leaves x at 0.
		assertEquals(0, camera.getPosition().x, 0);
		camera.setTarget(taxi);
		camera.setFollowSpeed(0.5f);
		camera.moveTo(0, 10);
		taxi.position.set(30, -2);
		camera.update(0.1f);
		// The camera sits 2.2 units ahead of the taxi at x 30; the taxi's y of -2 plays no part.
		assertEquals(32.2f, camera.getPosition().x, 1e-4f);
		// y eases toward 10: (10 - 0) x 0.5 x 0.1 = 0.5, then (10 - 0.5) x 0.05 = 0.475, giving
		// 0.975.
		assertEquals(0.5f, camera.getPosition().y, 1e-4f);
		camera.update(0.1f);
		assertEquals(0.975f, camera.getPosition().y, 1e-4f);
	}
}
