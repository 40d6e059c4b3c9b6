/*
 * Animated spike hazard with an explosion effect. init loads the effect and animation and builds a
 * collision polygon over the upper part of the sprite. setHit starts the effect and hides the
 * sprite. update keeps the effect centred on the sprite, and render draws the effect every time
 * but the sprite only until it is hit.
 */
package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Pincho extends AbstractGameObject implements Disposable{
	
	public float[] vertices;
	public ParticleEffect eff;
	public boolean dissapeared;
	
	private TextureRegion reg;
	private Animation anim;
	
	private Color colorBatch;
	
	public Pincho() {
		super();
		vertices = new float[8];
		eff = new ParticleEffect();
		colorBatch = new Color();
		init();
	}
	
	public void init () {
		eff.load(Gdx.files.internal("particle/explosion2.pfx"), Gdx.files.internal("particle"));
		anim = Assets.instance.levelDecoration.pincho;
		setAnimation(anim);
		
		reg = null;	
		
		dimension.set(1, 1.1f);
		
		origin.set(dimension.x * 0.5f, dimension.y * 0.5f);
		
		// Bounds start 0.44 above the base. Because the corners use width and height directly as
		// coordinates, the polygon spans x 0 to 0.5 and y 0.44 to 0.99.
		bounds.set(0, dimension.y*0.4f, dimension.x*0.5f, dimension.y*0.9f);
		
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
		
		dissapeared = false;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		eff.draw(batch);
		if (!dissapeared) {
			reg = animation.getKeyFrame(stateTime, true);
			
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

		eff.setPosition(position.x+origin.x, position.y+origin.y);
		eff.update(deltaTime);
	}
	
	public void setHit() {
		eff.start();
		// Duration is in milliseconds, so the burst lasts half a second. dissapeared is cleared
		// again only by init, which also reloads the effect file.
		eff.setDuration(500);
		dissapeared = true;
	}
	
	@Override
	public void dispose() {
		eff.dispose();
	}
	
}
