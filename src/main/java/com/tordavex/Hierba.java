/*
 * Grass strip drawn as a row of identical tiles. setLength sets the count, and render lays the
 * tiles out left to right from position.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Hierba extends AbstractGameObject {
	
	private TextureRegion reg;
	public int length;
	private float relX;
	private float relY;
	
	public Hierba() {
		super();
		this.init();
	}

	public void init () {
		
		dimension.set(1, 0.75f);
		reg = Assets.instance.levelDecoration.hierba;
		setLength(1);
		
		relX = 0;
		relY = 0;
		
		origin.set(dimension.x*0.5f, dimension.y*0.5f);
	}
	
	public void setLength (int length) {
		this.length = length;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		relX = 0;
		// Draws length-1 tiles, each dimension.x wide. Length 3 gives two tiles at x and x+1, and
		// length 1 or less draws nothing; relY stays 0.
		for (int i = 0; i < length-1; i++) {
			batch.draw (reg.getTexture(), position.x + relX, position.y + relY, origin.x, origin.y, 
					dimension.x, dimension.y, scale.x, scale.y, rotation, 
					reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
			relX += dimension.x;
		}
	}

}
