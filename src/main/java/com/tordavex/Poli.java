/*
 * Police car that chases the taxi in a timed cycle. setAparecer places it behind the taxi at a
 * higher speed and starts APARECER. QUEDARSE then rocks it back and forth, and DESAPARECER
 * accelerates it forward for 2 s before resetting it to INVISIBLE. render draws the looping
 * animation only while it is visible.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Poli extends AbstractGameObject {
	
	private enum STATE {INVISIBLE, APARECER, QUEDARSE, DESAPARECER};
	
	private TextureRegion reg;
	private Animation anim;
	
	private final float TIME_MAX;
	private final float ACC;
	private final float TIME_APARECER;
	private float timeAparecer;
	private float TIME_QUEDARSE;
	private float timeQuedarse;
	private final float TIME_DESAPARECER;
	private float timeDesaparecer;
	private boolean adelante;
	private float timeLeft;
	
	private STATE state;

	public Poli() {
		super();
		TIME_MAX = 0.9f;
		ACC = 10;
		// Drawn once per car, so each instance keeps the same entry time on every appearance.
		TIME_APARECER = MathUtils.random(1.7f, 1.8f);
		TIME_QUEDARSE = 15;//Poner 15s
		TIME_DESAPARECER = 2;
		init();
	}
	
	public void init () {
		
		anim = Assets.instance.coches.poli;
		setAnimation(anim);
		
		reg = null;	
		
		dimension.set(1.5f, 0.97f);
		
		// A random start time puts several cars' animations out of step.
		stateTime = MathUtils.random(0.0f, 1.0f);
		
		origin.set(dimension.x * 0.5f, dimension.y * 0.5f);
		
		bounds.set(0, 0, dimension.x*0.8f, dimension.y*0.5f);
		
		timeAparecer = TIME_APARECER;
		timeQuedarse = TIME_QUEDARSE;
		timeDesaparecer = TIME_DESAPARECER;
		timeLeft = TIME_MAX;
		adelante = false;
		
		state = STATE.INVISIBLE;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if(state != STATE.INVISIBLE) {
			reg = animation.getKeyFrame(stateTime, true);
			batch.draw (reg.getTexture(), position.x, position.y, origin.x, origin.y, 
					dimension.x, dimension.y, scale.x, scale.y, rotation, 
					reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
		}
	}
	
	@Override
	public void update(float deltaTime) {

		switch (state) {
		
		case APARECER:
			
			timeAparecer -= deltaTime;
			
			if (timeAparecer < 0) {
				state = STATE.QUEDARSE;
				// Once the entry time ends, an acceleration of -10 starts slowing it from the
				// speed given by setAparecer.
				acceleration.x = -ACC;
			}
			
			super.update(deltaTime);
			
			break;

		case QUEDARSE:
			
			// Movimiento hacia adelante y hacia atras
			timeLeft -= deltaTime;
			
			if (timeLeft < 0) {
				// Every 0.9 s adelante flips, so the acceleration alternates between +10 and -10.
				adelante = !adelante;
				timeLeft = TIME_MAX;
				acceleration.x = adelante ? ACC : -ACC;
			}
			
			timeQuedarse -= deltaTime;
			
			if (timeQuedarse < 0) {
				state = STATE.DESAPARECER;
				acceleration.x = ACC;
			}
			
			super.update(deltaTime);
			
			break;
		
		case DESAPARECER:
			timeDesaparecer -= deltaTime;
			
			if (timeDesaparecer < 0) {
				state = STATE.INVISIBLE;
				timeAparecer = TIME_APARECER;
				timeQuedarse = TIME_QUEDARSE;
				timeDesaparecer = TIME_DESAPARECER;
				timeLeft = TIME_MAX;
				adelante = false;
				acceleration.x = 0;
				velocity.x = 0;
				// Motion is cleared and x is zeroed, so the car stays parked until setAparecer
				// places it again.
				position.x = 0;
			}
			
			super.update(deltaTime);
			
			break;
		
		case INVISIBLE:
		}
	}
	
	public void setAparecer (float speed, float posTaxi) {
		// Lands 3.5 to 4.5 units behind the taxi x.
		position.x = posTaxi - 5f + MathUtils.random(0.5f, 1.5f);
		velocity.x = speed + 5;
		
		// Each call shortens later stays by 2.5 s, but the running countdown picks up the new
		// value only at the next reset. The first stay lasts 15 s, the second 12.5 s and the third
		// 10 s.
		TIME_QUEDARSE -= 2.5f;
		
		state = STATE.APARECER;
	}
	
	public boolean isStarted() {
		return state!=STATE.INVISIBLE;
	}

}
