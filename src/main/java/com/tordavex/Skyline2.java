/*
 * Builds an 8 x 3 unit skyline panel, half a unit taller than the other one, and draws it with the
 * inherited transform; init resets size, origin and bounds whenever it is called.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

/**
 * City skyline panel, 8 units wide, scrolled behind the buildings.
 */
public class Skyline2 extends AbstractGameObject {

	private TextureRegion reg;

	public Skyline2() {
		init();
	}

	public void init() {
		dimension.set(8, 3);
		reg = Assets.instance.levelDecoration.skyline2;
		// The centred origin makes scaling or rotating pivot about the panel's middle.
		origin.set(dimension.x / 2, dimension.y / 2);
		// Bounds stay local at 0,0 and are not moved by position.
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}
}
