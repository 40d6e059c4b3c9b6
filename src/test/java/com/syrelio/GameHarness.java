package com.syrelio;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.calrinia.GameScreen;
import com.calrinia.MenuScreen;
import com.game.WorldControllerGame;
import com.game.WorldGame;
import com.game.WorldRendererGame;
import com.menu.WorldControllerMenu;
import com.menu.WorldRendererMenu;
import com.tordavex.Coches;
import com.util.AbstractGameObject;
import com.util.PlataformInterface;

import java.awt.Robot;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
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
	protected static final String PREFS = "target/test-prefs/taxi.prefs";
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
		start("eng", null);
	}

	/** Starts the game; until the menu shows, watch (if any) runs on the game thread about every frame. */
	protected static void start(String idioma, Runnable watch) throws Exception {
		new File(PREFS).delete();
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setWindowedMode(850, 480);
		cfg.setForegroundFPS(60);
		cfg.setPreferencesConfig("target/test-prefs/", Files.FileType.Local);
		game = new TaxiGame(new Recorder(), idioma);
		loop = new Thread(() -> new Lwjgl3Application(game, cfg));
		loop.setDaemon(true);
		loop.start();
		long end = System.currentTimeMillis() + 60000;
		while (Gdx.app == null && System.currentTimeMillis() < end) Thread.sleep(50);
		waitFor(() -> {
			if (watch != null) watch.run();
			return game.getScreen() instanceof MenuScreen;
		}, 60);
		frames(2);
	}

	@AfterClass
	public static void stopGame() throws Exception {
		Gdx.app.exit();
		loop.join(10000);
	}

	/** Runs on the game's thread before the next frame and returns the result. */
	protected static <T> T onGame(Supplier<T> step) {
		if (Thread.currentThread() == loop) return step.get();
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

	/** Waits until the condition holds (asked on the game thread) and returns the seconds it took. */
	protected static float waitFor(Supplier<Boolean> condition, float seconds) {
		long start = System.currentTimeMillis(), end = start + (long) (seconds * 1000);
		while (!onGame(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return (System.currentTimeMillis() - start) / 1000f;
	}

	/** The screen's input processors: the stage first, then the renderer or controller. */
	protected static Array<InputProcessor> processors() {
		return ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors();
	}

	protected static Stage stage() {
		return (Stage) processors().first();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Class<?> c = owner.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static WorldRendererMenu menu() {
		return onGame(() -> (WorldRendererMenu) processors().get(1));
	}

	protected static WorldControllerMenu menuCtrl() {
		return onGame(() -> (WorldControllerMenu) processors().get(2));
	}

	protected static WorldControllerGame ctrl() {
		return onGame(() -> (WorldControllerGame) processors().get(1));
	}

	protected static WorldRendererGame renderer() {
		return onGame(() -> field(game.getScreen(), "worldRender"));
	}

	/** The button of the skin's style name inside a layer built with that skin. */
	protected static Button button(Table layer, String style) {
		ButtonStyle wanted = layer.getSkin().get(style, ButtonStyle.class);
		Button b = find(layer, wanted);
		if (b == null) throw new AssertionError("no button " + style);
		return b;
	}

	private static Button find(Group group, ButtonStyle wanted) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Button && ((Button) a).getStyle() == wanted) return (Button) a;
			if (a instanceof Group) {
				Button b = find((Group) a, wanted);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Touches the middle of an actor on screen, as a player's finger does. */
	protected static void tap(Actor actor) {
		onGame(() -> {
			Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			stage().stageToScreenCoordinates(v);
			touch((int) v.x, (int) v.y);
		});
	}

	/** Touches the screen where a world point of the camera is seen (call on the game thread). */
	protected static void touchWorld(OrthographicCamera camara, float x, float y) {
		Vector3 v = camara.project(new Vector3(x, y, 0));
		touch((int) v.x, Gdx.graphics.getHeight() - 1 - (int) v.y);
	}

	private static void touch(int x, int y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		input.touchDown(x, y, 0, 0);
		input.touchUp(x, y, 0, 0);
	}

	protected static void key(int keycode) {
		onGame(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** Holds a real key (java.awt.event.KeyEvent code) on the window through the X server. */
	protected static void holdKey(int awtKey, long millis) throws Exception {
		Lwjgl3Window w = onGame(() -> ((Lwjgl3Graphics) Gdx.graphics).getWindow());
		Robot robot = new Robot();
		robot.mouseMove(w.getPositionX() + 400, w.getPositionY() + 200);
		onGame(() -> w.focusWindow());
		robot.keyPress(awtKey);
		Thread.sleep(millis);
		robot.keyRelease(awtKey);
		robot.waitForIdle();
		frames(3);
	}

	/** Plays from the menu by touching the play button in the street, with a seeded world. */
	protected static WorldControllerGame play(long seed) {
		toMenu();
		onGame(() -> {
			MathUtils.random.setSeed(seed);
			WorldRendererMenu r = (WorldRendererMenu) processors().get(1);
			WorldControllerMenu c = (WorldControllerMenu) processors().get(2);
			touchWorld(field(r, "camara"), c.world.play.position.x + 1.5f, c.world.play.position.y + 1.5f);
		});
		waitFor(() -> game.getScreen() instanceof GameScreen, 10);
		frames(2);
		return ctrl();
	}

	/** Moves traffic and pickups 500 m ahead, out of the way. */
	protected static void clearRoad(WorldControllerGame c) {
		onGame(() -> {
			WorldGame w = c.world;
			for (Array<? extends AbstractGameObject> list : List.of(w.coches1, w.coches2, w.coches3, w.billetes, w.explosiones, w.escudos))
				for (AbstractGameObject o : list) o.position.x += 500;
		});
	}

	/** Puts the first car of a lane (1 to 3) this far ahead of the taxi, in its normal state. */
	protected static Coches carAhead(WorldControllerGame c, int lane, float ahead) {
		return onGame(() -> {
			Coches co = (lane == 1 ? c.world.coches1 : lane == 2 ? c.world.coches2 : c.world.coches3).first();
			co.setNormal();
			co.position.x = c.world.taxi.position.x + ahead;
			return co;
		});
	}

	/** Back to the menu (set-up only: the pause and finish tests go through the buttons). */
	protected static void toMenu() {
		if (onGame(() -> game.getScreen() instanceof GameScreen)) onGame(() -> ctrl().setMenu());
		waitFor(() -> game.getScreen() instanceof MenuScreen, 10);
		frames(2);
	}

	/** The saved preferences file as it is on disk. */
	protected static Properties saved() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(PREFS)) {
			p.loadFromXML(in);
		}
		return p;
	}
}
