package com.syrelio;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrinia.LoadingMenuScreen;
import com.calrinia.MenuScreen;
import com.menu.Assets;
import com.util.Constants;
import com.util.Translate;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 1: the start with the language "spa". */
public class GameStartTest extends GameHarness {
	/** Visible wheels of the loading screen, one entry a frame while it shows. */
	static final List<Integer> wheels = new ArrayList<>();

	@BeforeClass
	public static void startGame() throws Exception {
		start("spa", () -> {
			if (game.getScreen() instanceof LoadingMenuScreen) {
				Table layer = field(game.getScreen(), "loadingLayer");
				int shown = 0;
				for (Actor a : layer.getChildren()) if (a.isVisible()) shown++;
				assertEquals(5, layer.getChildren().size);
				wheels.add(shown);
			}
		});
	}

	@Test
	public void spanishPictureWheelsThenMenu() {
		assertEquals(Constants.INSTRUCCIONES_ESP, Translate.instance.instrucciones);
		onGame(() -> assertSame(Assets.instance.assetManager.get(Constants.INSTRUCCIONES_ESP, Texture.class),
				Assets.instance.levelDecoration.instruc));
		// the five wheels appear one after another as the assets load, and stay
		assertTrue(wheels.toString(), wheels.get(0) < 5);
		for (int i = 1; i < wheels.size(); i++) assertTrue(wheels.toString(), wheels.get(i) >= wheels.get(i - 1));
		assertEquals(5, (int) wheels.get(wheels.size() - 1));
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
