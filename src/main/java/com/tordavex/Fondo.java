package com.tordavex;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.menu.Assets;
import com.util.AbstractGameObject;

/**
 * World background n (1 to 4), 20 x 10 units centred on position.x, so it fills the view in the
 * menu and follows the taxi in the game. The texture belongs to the AssetManager.
 */
public class Fondo extends AbstractGameObject implements Disposable {

	private Texture tex;

	public Fondo(int n) {
		switch (n) {
		case 1:
			tex = Assets.instance.levelDecoration.fondo1;
			break;
		case 2:
			tex = Assets.instance.levelDecoration.fondo2;
			break;
		case 3:
			tex = Assets.instance.levelDecoration.fondo3;
			break;
		default:
			tex = Assets.instance.levelDecoration.fondo4;
			break;
		}
		dimension.set(20, 10);
		origin.set(dimension.x / 2, 0);
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.draw(tex, position.x - origin.x, position.y, dimension.x, dimension.y);
	}

	@Override
	public void dispose() {
	}
}
