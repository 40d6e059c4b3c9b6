/*
 * Animated projectile that spins one full turn per second and is moved back to a position supplied
 * through pos whenever its countdown runs out. Its collision polygon is built once in init from a
 * shrunken bounds rectangle. Callers need to feed pos before the countdown expires, because until
 * then heliPos is (0,0).
 */
package com.tordavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Bala extends AbstractGameObject implements Disposable {

	private Animation anim;
	private TextureRegion reg;
	private float delayBalas;
	private final float DELAY = 0.9f;
	private Vector2 heliPos;
	public float vertices[] = new float[8];
	private Color colorBatch = new Color();

	/**
	 * delay is the time before the first reset, after which the countdown repeats every DELAY
	 * seconds.
	 */
	public Bala(int delay){
		delayBalas = delay;
		init();
	}

	public void init(){
		dimension.set(0.5f,0.5f);
		// Bounds are 0.2 smaller than the sprite on each axis, giving a 0.3 by 0.3 hit box.
		bounds.set(0,0,dimension.x-0.2f,dimension.y-0.2f);
		acceleration.x = 0;
		terminalVelocity.x = 200f;
		origin.set(dimension.x/2,dimension.y/2);
		heliPos = new Vector2();
		reg = null;
		anim = Assets.instance.levelDecoration.bomba;
		setAnimation(anim);
		// Corners go (0,0), (w,0), (w,h), (0,h). Width and height work as coordinates here only
		// because bounds.x and bounds.y are 0.
		vertices[0]=bounds.x;
		vertices[1]=bounds.y;
		vertices[2]=bounds.width;
		vertices[3]=bounds.y;
		vertices[4]=bounds.width;
		vertices[5]=bounds.height;
		vertices[6]=bounds.x;
		vertices[7]=bounds.height;
		super.poligono.setVertices(vertices);
		poligono.setPosition(position.x, position.y);
	}

	public void restart(){
		this.position.set(this.posInit);
	}

	@Override
	public void render(SpriteBatch batch) {

		reg = animation.getKeyFrame(stateTime, true);
		// The batch tint is saved, overridden with opaque white for this sprite, and restored
		// after drawing, so objects drawn later keep their tint.
		colorBatch.set(batch.getColor());
		batch.setColor(1,1,1,1);
		batch.draw(reg.getTexture(),position.x ,position.y, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		batch.setColor(colorBatch);

		
		

	}

	/**
	 * The coordinates are copied, so later changes to the caller's vector don't move the target
	 * until pos is called again.
	 */
	public void pos(Vector2 pos){
		heliPos.set(pos.x, pos.y); 
	}

	@Override
	public void update(float deltaTime) {

		delayBalas -= deltaTime;
		// Once the timer drops below zero, jump to heliPos and restart the countdown.
		if (delayBalas < 0){
			this.position.set(heliPos);
			// After the first reset, the projectile returns to heliPos every 0.9 seconds.
			delayBalas = DELAY;
		}
		// The base update runs after the reset, so in a reset frame it starts from heliPos.
		super.update(deltaTime);

		// Rotates at 360 degrees per second, wrapped to below 360. For example, 300 with deltaTime
		// 0.5 gives 480 % 360 = 120.
		rotation = (rotation + 360 * deltaTime) % 360;

	}

	@Override
	public void dispose() {

	}



}
