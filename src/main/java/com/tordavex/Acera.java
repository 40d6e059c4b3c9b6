/*
 * Builds a sidewalk strip out of three kinds of pieces: a mirrored edge cap, a run of repeated
 * middle tiles and an unmirrored edge cap. init picks the two texture regions and a default length
 * of 1, and render lays the pieces out left to right by advancing relX.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Acera extends AbstractGameObject {

	private TextureRegion regEdge;
	private TextureRegion regMiddle;
	public int length;
	private TextureRegion reg;
	private float relX;
	private float relY;
	

	public Acera(){
		init();
	}

	public void init(){
		dimension.set(1,0.7f);
		regEdge = Assets.instance.levelDecoration.aceraEdge;
		regMiddle = Assets.instance.levelDecoration.aceraMiddle;
		setLength(1);
		reg = null;
		relX = 0;
		relY = 0;
		origin.set(dimension.x/2,dimension.y/2);

	}

	public void setLength(int length){
		this.length = length;
	}


	@Override
	public void render(SpriteBatch batch) {

		 // The left cap is 0.3 wide, so starting at -0.3 places it just outside the left end of
		 // the strip.
		 relX = -0.3f;
		 relY = 0f;

		//draw left edge
		reg = regEdge;	
		// The same edge region serves as both caps; the true flipX argument mirrors it for the
		// left end.
		batch.draw(reg.getTexture(),position.x + relX, position.y +relY, origin.x, origin.y,
				0.3f, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), true, false);
		//compensate for cap width
		relX = 0;
		//draw middle
		reg =  regMiddle;
		// Draws length-1 middle tiles. For length 3 there are two tiles, at relX 0 and 1, so relX
		// ends at 2 and the right cap starts there. For length 1 there are no middle tiles and the
		// right cap sits at relX 0.
		for (int i = 0; i < length-1; i++) {
			batch.draw(reg.getTexture(), position.x + relX, position.y +relY, origin.x, origin.y,
					dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
			relX+= dimension.x;
		}			
		//draw right edge
		reg = regEdge;	
		// The pivot is shifted by dimension.x for the right cap, so with a nonzero rotation it
		// does not turn around the same point as the other pieces.
		batch.draw(reg.getTexture(), position.x + relX, position.y +relY, origin.x+ dimension.x, origin.y, 
				0.3f, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
		
	
		
	}
}
