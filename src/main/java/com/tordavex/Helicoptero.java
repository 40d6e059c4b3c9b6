/*
 * Timed enemy that flies beside the taxi, driven by update through a state cycle. setAparecer
 * moves it from INVISIBLE into APARECER. After 5 s it switches to QUEDARSE and bobs while carrying
 * two bullets. After 15 s it enters DESAPARECER, spinning and burning, and after 5 more s it
 * returns to INVISIBLE with its timers reset. render draws everything only outside INVISIBLE.
 */
package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Helicoptero extends AbstractGameObject implements Disposable {
	
	private enum STATE {INVISIBLE, APARECER, QUEDARSE, DESAPARECER};
	
	private final float TIME_QUEDARSE;
	private final float TIME_DESAPARECER;
	private final float TIME_APARECER;
	private float timeAparecer;
	private float timeQuedarse;
	private float timeDesaparecer;
	
	
	private final float dregressPerSecond;
	private float rot;
	private int fac;
	public Array<Bala> balas;
	private final float radio;
	private float posY;
	
	private STATE state;
	
	
	private TextureRegion reg;
	private Animation anim;
	public ParticleEffect effFuego, effExplosion;
	
	public Helicoptero() {
		super();
		dregressPerSecond = 250;
		radio = 0.5f;
		TIME_QUEDARSE = 15f;//Poner 15s
		TIME_DESAPARECER = 5;
		TIME_APARECER = 5;
		effFuego = new ParticleEffect();
		effExplosion = new ParticleEffect();
		init();
	}
	
	public void init () {
		effFuego.load(Gdx.files.internal("particle/avion.pfx"), Gdx.files.internal("particle"));
		effExplosion.load(Gdx.files.internal("particle/explosion.pfx"), Gdx.files.internal("particle"));
		dimension.set(2f, 1.2f);
		origin.set(dimension.x*0.5f, dimension.y*0.5f);
		
		posY = 0;
		anim = Assets.instance.levelDecoration.helicoptero;
		setAnimation(anim);
		
		bounds.set(0, 0, dimension.x-0.1f, dimension.y-0.1f);
		
		rot = 0;
		// random(-1, 1) is inclusive, so 0 is remapped to -1. That makes -1 twice as likely as 1,
		// and the choice is made once per init, not per appearance.
		fac = MathUtils.random(-1, 1);
		fac = fac!=0 ? fac:-1;
		
		reg = null;
		
		// Two bullets, built with arguments 1 and 4, which follow the helicopter only during
		// QUEDARSE.
		balas = new Array<Bala>();
		balas.add(new Bala(1));
		balas.add(new Bala(4));
		
		state = STATE.INVISIBLE;
		timeQuedarse = TIME_QUEDARSE;
		timeAparecer = TIME_APARECER;
		timeDesaparecer = TIME_DESAPARECER;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if(state != STATE.INVISIBLE) {

			//Dibujamos las balas disparadas por el helicoptero
			for (Bala bala : balas) {
				bala.render(batch);
			}
			
			// Dibujamos el helicoptero
			reg = animation.getKeyFrame(stateTime, true);
			batch.draw (reg.getTexture(), position.x, position.y, origin.x, origin.y, 
					dimension.x, dimension.y, scale.x, scale.y, rotation, 
					reg.getRegionX(), reg.getRegionY(), reg.getRegionWidth(),
					reg.getRegionHeight(), false, false);
			
			// Dibujamos las Particulas
			effExplosion.draw(batch);
			effFuego.draw(batch);
		}
	}
	
	public void posTaxi (float y) {
		position.y = y;
	}
	
	@Override
	public void update(float deltaTime) {
		
		switch (state) {
		
		case APARECER:
			
			timeAparecer -= deltaTime;
			
			if (timeAparecer < 0) {
				state = STATE.QUEDARSE;
			}
			// y is pinned to 2.75 on every APARECER frame, so any other height is overridden until
			// QUEDARSE.
			position.y = 2.75f;
			
			super.update(deltaTime);
			
			break;

		case QUEDARSE:
			
			timeQuedarse -= deltaTime;
			
			if (timeQuedarse < 0) {
				state = STATE.DESAPARECER;
				// Entering DESAPARECER, an acceleration of -3 lets it drop back and both effects
				// start. setDuration takes milliseconds, so the explosion emits for half a second.
				acceleration.x = -3;
				effFuego.start();
				effExplosion.start();
				effExplosion.setDuration(500);
			}
			
			// Spins at 250 degrees per second, about 4.2 degrees per frame at 60 fps. The cosine
			// term is added to the current y, which WorldGame.update resets to the taxi's height
			// (posTaxi) every frame, so the helicopter bobs up to radio above and below the taxi.
			rot -= fac*(dregressPerSecond*deltaTime)%360;
			posY = position.y + MathUtils.cosDeg(rot)*radio;
			position.y = posY;
			
			super.update(deltaTime);
			
			for (Bala bala : balas) {
				// Each bullet is re-anchored to this frame's position before its own update.
				bala.pos(position);
				bala.update(deltaTime);
			}
			
			break;
		
		case DESAPARECER:
			
			timeDesaparecer -= deltaTime;
			
			if (timeDesaparecer < 0) {
				state = STATE.INVISIBLE;
				timeQuedarse = TIME_QUEDARSE;
				timeAparecer = TIME_APARECER;
				timeDesaparecer = TIME_DESAPARECER;
				// The fire emitters are allowed to finish. Once INVISIBLE, the effects are neither
				// updated nor drawn.
				effFuego.allowCompletion();
			}
			
			// One full turn per second; only setAparecer zeroes rotation again.
			rotation = (rotation + deltaTime*360)%360;
			
			super.update(deltaTime);
			
			effFuego.setPosition(position.x+0.8f, position.y+0.5f);
			effFuego.update(deltaTime);
			effExplosion.setPosition(position.x+0.7f, position.y+0.3f);
			effExplosion.update(deltaTime);
			
			break;
		case INVISIBLE:
		}
	}
	
	public void setAparecer (float speed, float posTaxi, float accTaxi) {
		// Starts 4.5 units ahead of the given taxi x. Bullets get speed minus 6, so they move
		// backward at 6 relative to it.
		position.x = posTaxi + 4.5f;
		velocity.x = speed;
		for (Bala bala : balas) {
			bala.velocity.x = speed - 6;
		}
		acceleration.x = accTaxi;
		
		//Colocamos el angulo a 0
		rotation = 0;
		
		//Lo ponemos en estado aparecer
		state = STATE.APARECER;
	}
	
	public boolean isStarted() {
		return state!=STATE.INVISIBLE;
	}
	
	public boolean isDesaparecer () {
		return state == STATE.DESAPARECER;
	}

	@Override
	public void dispose() {
		effFuego.dispose();
		effExplosion.dispose();
	}

}
