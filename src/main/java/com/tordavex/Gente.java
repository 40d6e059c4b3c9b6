/*
 * Builds a small person sprite whose look and facing are picked at random by init, then draws it
 * with the inherited transform. Each call to init draws a new region and a new facing.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.menu.Assets;
import com.util.AbstractGameObject;

/**
 * A passer-by on the sidewalk, one of the people regions at random.
 */
public class Gente extends AbstractGameObject {

	private TextureRegion reg;
	private boolean flipX;

	public Gente() {
		init();
	}

	public void init() {
		dimension.set(0.4f, 0.8f);
		// A new region is picked each time init runs, so two passers-by often look different.
		reg = Assets.instance.levelDecoration.gente.random();
		// A random flip halves the chance that neighbours face the same way; render passes it as
		// the horizontal flip.
		flipX = MathUtils.randomBoolean();
		origin.set(dimension.x / 2, dimension.y / 2);
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.draw(reg.getTexture(), position.x, position.y, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), flipX, false);
	}
}
