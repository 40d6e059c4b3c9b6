/*
 * Traffic car with a randomly chosen animation, sized by that choice, with optional headlights and
 * explosion particle effects. It moves through three states: NORMAL draws the car; setHitRayo
 * shows a flickering lightning bolt for TIME_RAYO seconds and then switches to INVISIBLE;
 * setHitBlindaje goes straight to INVISIBLE. update keeps every effect positioned along the car
 * and advances the lightning timer, and render draws the effects in every state.
 */
package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Coches extends AbstractGameObject implements Disposable {

	private Animation anim;
	private boolean luces;
	private TextureRegion regRayo;
	private float rotationRayo;
	private boolean flipXRayo;
	private float timeLeftRayo;
	/**
	 * Lightning lasts 0.5 seconds. For the first 0.2 of them the car is drawn under the bolt.
	 */
	private final float TIME_RAYO=0.5f;
	private TextureRegion regLuces;
	private float lucesDimY;
	private TextureRegion reg;
	public float vertices[] = new float[8];
	private float offset;
	public ParticleEffect eff;
	public Array<ParticleEffect> effArray;
	private STATE state;
	private Color colorBatch = new Color();
	
	private enum STATE{
		INVISIBLE,HITRAYO,NORMAL;
	}

	/**
	 * luces decides whether the headlight sprite is drawn in front of the car.
	 */
	public Coches(boolean luces){
		this.luces = luces;
		init();
	}

	public void init(){
		offset = 0f;
		effArray = new Array<ParticleEffect>();
		state = STATE.NORMAL;
		regLuces = Assets.instance.levelDecoration.luces;
		regRayo = Assets.instance.levelDecoration.rayo;
		// Gives the bolt a random starting tilt and mirror. update re-randomizes both every frame
		// during HITRAYO, which makes the bolt flicker.
		rotationRayo = MathUtils.random(-40f, 40f);
		flipXRayo = MathUtils.randomBoolean();
		timeLeftRayo = TIME_RAYO;
		// The animation index also picks the size: index 0 is the large car and gets two explosion
		// effects, 1 and 2 are medium, and every other index is small.
		int i = MathUtils.random(0, Assets.instance.coches.coches.size-1);
		anim = Assets.instance.coches.coches.get(i);
		setAnimation(anim);
		reg = null;
		switch (i){
		case 0:
			dimension.set(3.5f,1.43f);
			lucesDimY = 0.6f;
			eff = new ParticleEffect();
			eff.load(Gdx.files.internal("particle/explosion.pfx"), Gdx.files.internal("particle"));
			effArray.add(eff);
			eff = new ParticleEffect();
			eff.load(Gdx.files.internal("particle/explosion.pfx"), Gdx.files.internal("particle"));
			effArray.add(eff);
			break;
			
		case 1:
		case 2:
			dimension.set(2f,1.44f);
			lucesDimY = 0.5f;
			eff = new ParticleEffect();
			eff.load(Gdx.files.internal("particle/explosion.pfx"), Gdx.files.internal("particle"));
			effArray.add(eff);
			break;
			
		default:
			dimension.set(1.5f,0.97f);
			lucesDimY = 0.45f;
			eff = new ParticleEffect();
			eff.load(Gdx.files.internal("particle/explosion.pfx"), Gdx.files.internal("particle"));
			effArray.add(eff);
			break;
		}
		
		origin.set(dimension.x/2,dimension.y/2);
		// The hit box covers 80% of the width and half of the height. For index 0 that is 2.8 by
		// 0.715.
		bounds.set(0,0,dimension.x*0.8f,dimension.y *0.5f);
		// Rectangle corners taken from bounds, valid as coordinates because bounds starts at
		// (0,0).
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
	
	@Override
	public void render(SpriteBatch batch) {

		// INVISIBLE falls to default and draws no car, but the particle loop below still runs, so
		// explosions stay visible.
		switch (state) {
		case NORMAL:
			reg = animation.getKeyFrame(stateTime, true);
			batch.draw(reg.getTexture(),position.x ,position.y, origin.x, origin.y,
					dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
			
			if(luces){
				colorBatch.set(batch.getColor());
				batch.setColor(1,1,1,1);
				// The headlight is placed just past the car's right edge and pivots from its own
				// corner.
				batch.draw(regLuces.getTexture(),position.x + dimension.x -0.05f ,position.y, 0, 0,
						1.1f, lucesDimY, scale.x, scale.y, rotation, regLuces.getRegionX(),
						regLuces.getRegionY(), regLuces.getRegionWidth(), regLuces.getRegionHeight(), false, false);
				batch.setColor(colorBatch);				
			}
			break;
			
		case HITRAYO:
			
			// The car body shows only while more than 0.3 seconds of lightning remain, then the
			// bolt is drawn alone.
			if(timeLeftRayo>0.3f){
				reg = animation.getKeyFrame(stateTime, true);
				batch.draw(reg.getTexture(),position.x ,position.y, origin.x, origin.y,
						dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
						reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);				
			}
			
			colorBatch.set(batch.getColor());
			batch.setColor(1,1,1,1);
			batch.draw(regRayo.getTexture(),position.x ,position.y+0.5f, origin.x, origin.y,
					1.2f, 4f, scale.x, scale.y, rotationRayo, regRayo.getRegionX(),
					regRayo.getRegionY(), regRayo.getRegionWidth(), regRayo.getRegionHeight(), flipXRayo, false);	
			batch.setColor(colorBatch);
			
			break;
			
		default:
			break;
		}
		
		// Effects are drawn after the car and bolt so they appear on top.
		for (ParticleEffect aux : effArray) {
			aux.draw(batch);
		}
	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		
		// offset is reset every frame so effects are placed from scratch. The first sits at the
		// car's right edge at mid height, and each next one 2 units further left.
		offset = 0;
		
		for (ParticleEffect aux : effArray) {
			aux.setPosition(position.x + dimension.x + offset , position.y + origin.y); 
			aux.update(deltaTime);
			offset = offset - 2;
		}
		
		if (state == STATE.HITRAYO){
			timeLeftRayo -= deltaTime;
			rotationRayo = MathUtils.random(-40, 40);
			flipXRayo = MathUtils.randomBoolean();
			// When time runs out the car is hidden and the timer refills, so a later setHitRayo
			// lasts the full 0.5 seconds.
			if (timeLeftRayo < 0){
				state = STATE.INVISIBLE;
				timeLeftRayo = TIME_RAYO;
			}
		}
	}

	public boolean isNormal(){
		return(state == STATE.NORMAL);
	}
	public void setNormal(){
		state = STATE.NORMAL;
	}

	/**
	 * Restarts every effect and gives it duration 500 before showing the lightning.
	 */
	public void setHitRayo(){
		for (ParticleEffect aux : effArray) {
			aux.start();
			aux.setDuration(500);
		}
		state = STATE.HITRAYO;
	}
	/**
	 * Shield hit: the effects restart with duration 1000 and the car disappears immediately, with
	 * no lightning phase.
	 */
	public void setHitBlindaje(){
		for (ParticleEffect aux : effArray) {
			aux.start();
			aux.setDuration(1000);
		}
		state = STATE.INVISIBLE;
	}

	@Override
	public void dispose() {
		eff.dispose();
		for (ParticleEffect aux : effArray) {
			aux.dispose();
		}
	}



}
