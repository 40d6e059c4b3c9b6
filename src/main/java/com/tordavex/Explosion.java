/*
 * Static pickup-sized sprite. init sets its size to 0.5 by 0.5, takes its texture from the shared
 * assets and builds a square collision polygon, and render draws it only while collected is false.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Explosion extends AbstractGameObject {
	
	public boolean collected;
	
	private TextureRegion reg;
	private Color colorBatch;
	
	/**
	 * The four x,y corners in order. Because bounds starts at 0,0, its width and height double as
	 * coordinates, giving (0,0), (0.5,0), (0.5,0.5), (0,0.5).
	 */
	public float[] vertices;
	
	
	
	public Explosion() {
		super();
		colorBatch = new Color();
		vertices = new float[8];
		init();
	}

	
	
	public void init () {
		dimension.set(0.5f, 0.5f);
		reg = Assets.instance.levelDecoration.explosion;
		bounds.set(0, 0, dimension.x, dimension.y);
		
		collected = false;
		
		origin.set(dimension.x / 2, dimension.y / 2);
		
		//Colision
		vertices[0] = bounds.x;
		vertices[1] = bounds.y;
		vertices[2] = bounds.width;
		vertices[3] = bounds.y;
		vertices[4] = bounds.width;
		vertices[5] = bounds.height;
		vertices[6] = bounds.x;
		vertices[7] = bounds.height;
		poligono.setVertices(vertices);
		// The polygon takes the position held when init runs, and nothing in this class moves it
		// later.
		poligono.setPosition(position.x, position.y);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if (!collected) {
			//Guardamos el color original del batch
			colorBatch.set(batch.getColor());
			
			//Dibujado
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			// Opaque white draws the region untinted, and the saved colour is put back afterwards.
			batch.draw (reg.getTexture(), position.x, position.y, origin.x, origin.y, 
					dimension.x, dimension.y, scale.x, scale.y, rotation, 
					reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
			
			//Restauramos el color original
			batch.setColor(colorBatch);
		}
	}

}
