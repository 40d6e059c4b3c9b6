/*
 * Background building with a random texture from casas, randomly mirrored, sized by which texture
 * was chosen. Most variants carry an antenna topped by a circle whose scale bounces between 0.2
 * and 1 at 3 units per second. init fixes the variant, render draws the antenna before the
 * building, and update animates the circle.
 */
package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.menu.Assets;
import com.util.AbstractGameObject;

public class Edificio extends AbstractGameObject {

	private final float scalePerSecond = 3f;
	private float scaleCirculo;
	private boolean agrandar;
	private TextureRegion reg;
	private boolean flipX;
	private boolean antena;
	private TextureRegion regAntena;
	private TextureRegion regCirculo;
	private float offsetAntena;
	private Color colorBatch = new Color();



	public Edificio(){
		init();
	}

	public void init(){

		scaleCirculo = 1;
		agrandar = false;
		antena = false;
		offsetAntena = 0;
		regAntena = Assets.instance.levelDecoration.antena;
		regCirculo = Assets.instance.levelDecoration.circulo;
		// The switch below covers indices 0 to 9. Only indices 0 and 8 have no antenna, and 2, 4
		// and 9 lower it by 0.1.
		int i = MathUtils.random(0, Assets.instance.levelDecoration.casas.size -1);
		flipX = MathUtils.randomBoolean();
		reg = Assets.instance.levelDecoration.casas.get(i);

		switch (i) {
		case 0:
			dimension.set(1,1.5f);
			break;
		case 1:
			antena = true;
			dimension.set(1,2f);
			break;
		case 2:
			antena = true;
			offsetAntena = 0.1f;
			dimension.set(2,1f);
			break;
		case 3:
			antena = true;
			dimension.set(2,1.5f);
			break;
		case 4:
			antena = true;
			offsetAntena = 0.1f;
			dimension.set(2,1.5f);
			break;
		case 5:
			antena = true;
			dimension.set(1,3);
			break;
		case 6:
			antena = true;
			dimension.set(2,1.7f);
			break;
		case 7:
			antena = true;
			dimension.set(1,3);
			break;
		case 8:
			dimension.set(2,1.5f);
			break;
		case 9:
			antena = true;
			offsetAntena = 0.1f;
			dimension.set(2,1.5f);
			break;
		default:
			// Reached only if casas has more than 10 entries. In that case dimension keeps its
			// previous value and no antenna is drawn.
			Gdx.app.debug(null, "NO EXISTE EL EDIFICIO");
			break;
		}

		origin.set(dimension.x/2,dimension.y/2);
		bounds.set(0,0,dimension.x,dimension.y);

	}

	@Override
	public void render(SpriteBatch batch) {
		if(antena){
			colorBatch.set(batch.getColor());
			batch.setColor(1,1,1,1);				
			// The antenna stands at the horizontal centre of the building, on its top edge.
			batch.draw(regAntena.getTexture(),origin.x + position.x ,position.y + dimension.y - offsetAntena, origin.x, origin.y,
					0.08f, 0.35f, scale.x, scale.y, rotation, regAntena.getRegionX(),
					regAntena.getRegionY(), regAntena.getRegionWidth(), regAntena.getRegionHeight(), false, false);

			// The 0.4 circle pivots at its own centre (0.2, 0.2), so changing scaleCirculo pulses
			// it in place above the antenna tip.
			batch.draw(regCirculo.getTexture(),position.x + origin.x -0.17f ,position.y + dimension.y +0.15f - offsetAntena, 0.2f, 0.2f,
					0.4f, 0.4f, scaleCirculo, scaleCirculo, rotation, regCirculo.getRegionX(),
					regCirculo.getRegionY(), regCirculo.getRegionWidth(), regCirculo.getRegionHeight(), false, false);
			batch.setColor(colorBatch);
		}


		// flipX mirrors the building at random, so one texture gives two looks.
		batch.draw(reg.getTexture(),position.x ,position.y, origin.x, origin.y,
				dimension.x, dimension.y, scale.x, scale.y, rotation, reg.getRegionX(),
				reg.getRegionY(), reg.getRegionWidth(), reg.getRegionHeight(), flipX, false);



	}

	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);

		// The scale is clamped and reversed at 1 and at 0.2. At 3 per second, one sweep across the
		// 0.8 range takes about 0.27 seconds.
		if (scaleCirculo >1) {
			agrandar = !agrandar;
			scaleCirculo = 1;
		} else if(scaleCirculo <0.2f){
			agrandar = !agrandar;
			scaleCirculo = 0.2f;
		}		

		scaleCirculo += agrandar ? scalePerSecond*deltaTime : -scalePerSecond*deltaTime;

	}

}
