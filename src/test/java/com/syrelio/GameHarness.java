package com.syrelio;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.calrinia.MenuScreen;
import com.util.PlataformInterface;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Starts TaxiGame on lwjgl3 (under xvfb-run) as the desktop start does, with preferences under
 * target/, and runs the test's steps on the game's thread between frames.
 */
public abstract class GameHarness {
	protected static TaxiGame game;
	protected static final List<String> calls = new CopyOnWriteArrayList<>();
	private static Thread loop;

	/** Records what the game asks of the phone's services. */
	static class Recorder implements PlataformInterface {
		public void vote() { calls.add("vote"); }
		public void share(String text) { calls.add("share " + text); }
		public boolean sendFacebook(String text) { calls.add("facebook"); return false; }
		public boolean sendTweet(String text) { calls.add("tweet"); return false; }
		public void followFacebook() { }
		public void followTweet() { }
		public void moreGames() { calls.add("moreGames"); }
		public void showAd(boolean show) { calls.add("showAd " + show); }
		public boolean showInters() { calls.add("showInters"); return false; }
	}

	@BeforeClass
	public static void startGame() throws Exception {
		start("eng");
	}

	protected static void start(String idioma) throws Exception {
		File prefs = new File("target/test-prefs/taxi.prefs");
		prefs.delete();
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setWindowedMode(850, 480);
		cfg.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
		game = new TaxiGame(new Recorder(), idioma);
		loop = new Thread(() -> new Lwjgl3Application(game, cfg));
		loop.setDaemon(true);
		loop.start();
		long end = System.currentTimeMillis() + 60000;
		while (Gdx.app == null && System.currentTimeMillis() < end) Thread.sleep(50);
		waitFor(() -> game.getScreen() instanceof MenuScreen, 60);
	}

	@AfterClass
	public static void stopGame() throws Exception {
		Gdx.app.exit();
		loop.join(10000);
	}

	/** Runs on the game's thread before the next frame and returns the result. */
	protected static <T> T onGame(Supplier<T> step) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Throwable> error = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result.set(step.get());
			} catch (Throwable t) {
				error.set(t);
			}
			done.countDown();
		});
		try {
			if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("game thread stuck");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (error.get() != null) throw new AssertionError(error.get());
		return result.get();
	}

	protected static void onGame(Runnable step) {
		onGame(() -> {
			step.run();
			return null;
		});
	}

	protected static void frames(int n) {
		for (int i = 0; i < n; i++) onGame(() -> { });
	}

	protected static void waitFor(Supplier<Boolean> condition, float seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (!onGame(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** The screen's input processors: the stage first, then the renderer or controller. */
	protected static Array<InputProcessor> processors() {
		return ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors();
	}

	protected static Stage stage() {
		return (Stage) processors().first();
	}

	/** Touches the middle of an actor on screen, as a player's finger does. */
	protected static void tap(Actor actor) {
		onGame(() -> {
			Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			stage().stageToScreenCoordinates(v);
			InputProcessor input = Gdx.input.getInputProcessor();
			input.touchDown((int) v.x, (int) v.y, 0, 0);
			input.touchUp((int) v.x, (int) v.y, 0, 0);
		});
	}

	protected static void key(int keycode) {
		onGame(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}
}
