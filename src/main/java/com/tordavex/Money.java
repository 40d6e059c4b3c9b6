/*
 * Spinning coin with a pickup particle burst. update turns it at 180 degrees per second and keeps
 * the effect beside it. setCollected(true) starts the burst and hides the coin. render draws the
 * effect on every call but the coin only while it is uncollected.
 */
package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Money extends AbstractGameObject implements Disposable {
	
	private final float dregressPerSecond;
	
	private boolean collected;
	
	private TextureRegion reg;
	private Color colorBatch;
	
	/**
	 * Corner list for the collision polygon; with bounds at 0,0 it spans (0,0) to (0.5,0.5). The
	 * polygon keeps the position it had at init.
	 */
	public float[] vertices;
	public ParticleEffect eff;
	
	
	
	public Money() {
		super();
		dregressPerSecond = 180;
		eff = new ParticleEffect();
		colorBatch = new Color();
		vertices = new float[8];
		init();
	}
	
	public void init () {
		dimension.set(0.5f, 0.5f);
		reg = Assets.instance.levelDecoration.money;
		eff.load(Gdx.files.internal("particle/get.pfx"), Gdx.files.internal("particle"));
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
		poligono.setPosition(position.x, position.y);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		// Drawn before the collected check, so the burst stays visible after the coin disappears.
		eff.draw(batch);
		if (!collected) {
			//Guardamos el color original del batch
			colorBatch.set(batch.getColor());
			
			//Dibujado
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			batch.draw (reg.getTexture(), position.x, position.y, origin.x, origin.y, 
					dimension.x, dimension.y, scale.x, scale.y, rotation, 
					reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
			
			//Restauramos el color original
			batch.setColor(colorBatch);
		}
	}
	
	@Override
	public void update(float deltaTime) {
		
		super.update(deltaTime);
		
		// At 60 fps this adds 3 degrees per frame, and the modulo keeps rotation below 360.
		rotation = (rotation + dregressPerSecond*deltaTime)%360;
		
		eff.setPosition(position.x+1, position.y+0.5f);
		eff.update(deltaTime);
	}
	
	@Override
	public void dispose() {
		eff.dispose();
	}
	
	public void setCollected (boolean set) {
		if (set) {
		eff.start();
		// Duration is in milliseconds, so the burst emits for half a second.
		eff.setDuration(500);
		collected = true;
		}else {
			// Clearing the flag shows the coin again but leaves any running effect alone.
			collected = false;
		}
	}
	
	public boolean isCollected () {
		return collected;
	}

}
