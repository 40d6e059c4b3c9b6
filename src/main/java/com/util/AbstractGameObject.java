/*
 * Holds the state each world object is drawn and moved with: subclasses set dimension, origin and
 * bounds and implement render, while update advances the animation clock and integrates motion
 * once per frame. Speed is capped per axis, and terminalVelocity defaults to 1 unit per second.
 */
package com.util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of every world object: position, size and simple physics. velocity grows by acceleration,
 * each axis clamped to terminalVelocity, and moves position; poligono follows position, so the
 * collision tests see where the object is.
 */
public abstract class AbstractGameObject {

	public Vector2 position;
	public Vector2 dimension;
	public Vector2 origin;
	public Vector2 scale;
	public float rotation;
	public Vector2 velocity;
	public Vector2 terminalVelocity;
	public Vector2 acceleration;
	public Vector2 posInit;
	public Rectangle bounds;
	public Polygon poligono;
	public Animation<TextureRegion> animation;
	public float stateTime;

	public AbstractGameObject () {
		position = new Vector2();
		dimension = new Vector2(1, 1);
		origin = new Vector2();
		scale = new Vector2(1, 1);
		rotation = 0;
		velocity = new Vector2();
		terminalVelocity = new Vector2(1, 1);
		acceleration = new Vector2();
		posInit = new Vector2();
		bounds = new Rectangle();
		// Eight floats make four vertices, all at 0,0 until a subclass sets real ones.
		poligono = new Polygon(new float[8]);
	}

	public void setAnimation (Animation animation) {
		this.animation = animation;
		// Restarting the clock makes the new animation begin at its first frame.
		stateTime = 0;
	}

	public void update (float deltaTime) {
		stateTime += deltaTime;
		// Example: velocity.x 0.9, acceleration.x 2, deltaTime 0.1 gives 1.1, clamped to the
		// default terminal 1.
		velocity.x = MathUtils.clamp(velocity.x + acceleration.x * deltaTime, -terminalVelocity.x, terminalVelocity.x);
		velocity.y = MathUtils.clamp(velocity.y + acceleration.y * deltaTime, -terminalVelocity.y, terminalVelocity.y);
		// Position moves by the velocity already updated this frame.
		position.x += velocity.x * deltaTime;
		position.y += velocity.y * deltaTime;
		// Only the polygon's translation follows position; bounds is not moved here.
		poligono.setPosition(position.x, position.y);
	}

	public abstract void render (SpriteBatch batch);
}
