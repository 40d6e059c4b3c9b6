/*
 * Play button sprite that pulses by growing and shrinking its uniform scale between 0.6 and 1.1 at
 * 0.9 units per second. update reverses the direction each time the scale leaves that range.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class ButtonPlay extends AbstractGameObject{

	private final float scalePerSecond = 0.9f;
	private final float SCALE_MAX = 1.1f;
	private float scaleAux; //valor a aumentar/disminuir
	private boolean agrandar;
	private TextureRegion regPlay;


	public ButtonPlay(){
		init();
	}

	public void init(){
		dimension.set(3,3);
		origin.set(dimension.x/2, dimension.y/2);
		scaleAux = 1;
		agrandar = false;
		regPlay = Assets.instance.levelDecoration.play;
		// The whole 3 by 3 sprite is the hit area.
		bounds.set(0, 0, dimension.x, dimension.y);
	}

	@Override
	public void render(SpriteBatch batch) {
		
		batch.draw(regPlay.getTexture(), position.x,position.y, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation, regPlay.getRegionX(),
				regPlay.getRegionY(), regPlay.getRegionWidth(), regPlay.getRegionHeight(), false, false);
		
	}

	@Override
	public void update(float deltaTime) {
		
		// On overshooting either limit, the scale is clamped back to that limit and the direction
		// flips, so it bounces between 0.6 and 1.1.
		if (scale.x > SCALE_MAX) {
			agrandar = !agrandar;
			scale.set(SCALE_MAX, SCALE_MAX);
		}else if(scale.x < SCALE_MAX-0.5f){
			agrandar = !agrandar;
			scale.set(SCALE_MAX-0.5f, SCALE_MAX-0.5f);
		}		

		// The step is proportional to frame time. For example, deltaTime 0.1 changes the scale by
		// 0.09.
		scaleAux = agrandar ? scalePerSecond*deltaTime : -scalePerSecond*deltaTime;
		scale.set(scale.x + scaleAux, scale.y + scaleAux);
		
	}



}
