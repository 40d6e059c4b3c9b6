/*
 * Builds one road tile from the shared decoration region and draws it with the inherited
 * transform; init sets size, origin and bounds, so calling it again puts them back to 1 x 2.4.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

/**
 * One road tile, 1 unit wide, reaching from its y up under the sidewalk.
 */
public class Carretera extends AbstractGameObject {

	private TextureRegion reg;

	public Carretera() {
		init();
	}

	public void init() {
		dimension.set(1, 2.4f);
		reg = Assets.instance.levelDecoration.carretera;
		// The centred origin keeps any scale or rotation about the tile's middle.
		origin.set(dimension.x / 2, dimension.y / 2);
		// Bounds are local, starting at 0,0, and are not moved with position.
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
	}
}
