/*
 * Shield pickup: a 0.5 square sprite with a matching collision polygon, drawn in opaque white only
 * while collected is false. init resets collected, so re-initializing makes the shield appear
 * again.
 */
package com.tordavex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Escudo extends AbstractGameObject {

	private TextureRegion reg;
	private Color colorBatch = new Color();
	/**
	 * Only init in this class writes collected, so hiding the shield after pickup depends on code
	 * elsewhere setting it.
	 */
	public boolean collected;
	public float vertices[] = new float[8];

	public Escudo(){
		init();
	}

	public void init(){
		dimension.set(0.5f,0.5f);
		reg = Assets.instance.levelDecoration.escudo;
		bounds.set(0,0,dimension.x,dimension.y);
		collected=false;
		origin.set(dimension.x/2,dimension.y/2);
		// Corner list from bounds, which starts at (0,0), so width and height double as the far
		// coordinates.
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
		
		// The batch tint is saved and restored around the draw so it does not carry over to later
		// sprites.
		if (collected == false){
			colorBatch.set(batch.getColor());
			batch.setColor(1,1,1,1);				
			batch.draw(reg.getTexture(),position.x ,position.y, origin.x, origin.y,
					dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
					reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), false, false);
			batch.setColor(colorBatch);
		}
		
	}


		

}
