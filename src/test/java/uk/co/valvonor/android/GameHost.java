package uk.co.valvonor.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.GameControl.GameStatus;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.CubeSwapping;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;
import uk.co.valvonor.openGL.GLRenderer;

/**
 * The host's part, as a device does it: starts MainActivity, plays the GL thread (surface created,
 * changed, then frame after frame), sends the touch screen's events to the game's view and runs
 * the main looper. Between frames it waits until the game's background loop has run its frame.
 * Below that, the steps a player takes in the tests: choose a mode, end the intro, turn the box.
 */
public class GameHost {
	/** The level grid's pitch: Panel.initSelectionBoxes fits 9 boxes, 3 across, into the 210 x 260 panel less a 25-unit margin. */
	static final float LEVEL_PITCH = (210 - 25) / 3f;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	final GLRenderer renderer;
	Thread background;
	long downTime;

	public GameHost() {
		// the device's media decoder: every track can be played
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		renderer = (GLRenderer) activity.renderThread;
		idle();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, MainActivity.realScreenSizeX, MainActivity.realScreenSizeY);
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One frame of the GL thread, then the game loop's frame, then the main looper. */
	public void frame() {
		renderer.onDrawFrame(null);
		awaitGameLoop();
		idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Runs frames until the condition holds; false if it didn't within the given frames. */
	public boolean runUntil(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
		}
		return condition.getAsBoolean();
	}

	/** Waits until the background loop is back waiting for the next render. */
	void awaitGameLoop() {
		if (!MainActivity.gameLoopOnAThread || !MainActivity.frameSyncOn) {
			return;
		}
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			if (background == null) {
				// the game's background loop is the one thread that waits for the render
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (waitsForRender(t)) {
						background = t;
					}
				}
			} else if (background.getState() == Thread.State.TERMINATED) {
				throw new IllegalStateException("the game's background thread has ended");
			} else if (!SyncronizeObj.arrived && background.getState() == Thread.State.WAITING && waitsForRender(background)) {
				return;
			}
			Thread.yield();
		}
		throw new IllegalStateException("the game loop did not finish its frame");
	}

	static boolean waitsForRender(Thread t) {
		for (StackTraceElement e : t.getStackTrace()) {
			if (e.getMethodName().equals("doWaitUntilFinish")) {
				return true;
			}
		}
		return false;
	}

	// Touch screen, in screen pixels

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.glView.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	/** A one-finger drag from one point to another over some frames, then the finger lifts. */
	public void swipe(float x1, float y1, float x2, float y2) {
		int steps = 4;
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(2);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(3);
	}

	/** Screen pixels of a point in game units (y up). */
	public static float pixelX(float gameX) {
		return gameX * MainActivity.realScreenSizeX / MainActivity.gameScreenSizeX;
	}

	public static float pixelY(float gameY) {
		return MainActivity.realScreenSizeY - gameY * MainActivity.realScreenSizeY / MainActivity.gameScreenSizeY;
	}

	/** Taps the centre of a panel. */
	public void tapPanel(Panel.PanelType type) {
		Panel p = PanelSystem.findPanel(type);
		tap(pixelX(p.rectangle.centerX()), pixelY(p.rectangle.centerY()));
	}

	/** What the game shows: status, mode, level, the visible panels, score and moves. */
	public static String describe() {
		StringBuilder s = new StringBuilder();
		s.append("status=").append(GameControl.gameStatus)
				.append(" mode=").append(GameControl.gameMode)
				.append(" level=").append(GameControl.gameLevel + 1)
				.append(" score=").append(GameControl.gameScore)
				.append(" moves=").append(GameControl.gameMoveCounter)
				.append(" panels=[");
		for (Panel.PanelType type : Panel.PanelType.values()) {
			Panel p = PanelSystem.findPanel(type);
			if (p != null && p.isVisible && type != Panel.PanelType.FOREGROUND) {
				s.append(' ').append(type);
				if (type == Panel.PanelType.MESSAGES || type == Panel.PanelType.TOOLTIP) {
					s.append("(\"").append(p.string).append("\")");
				}
			}
		}
		return s.append(" ]").toString();
	}

	// The player's steps

	/**
	 * Starts the game and waits for its menu. The device's random numbers are seeded so the boxes
	 * the game generates are the same on every run (a test still reads the box from the game).
	 */
	public static GameHost start(long seed) {
		MainActivity.rand = new Random(seed);
		GameHost host = new GameHost();
		host.waitForMenu();
		return host;
	}

	/** Runs the splash until the menu is up, then the frames its buttons take to slide on. */
	public void waitForMenu() {
		assertTrue(runUntil(() -> GameControl.gameStatus == GameStatus.MENU, 600));
		frames(40);
	}

	/** Arcade button, then Play: the arcade box is built and its intro waits for a touch. */
	public void playArcade() {
		tapPanel(Panel.PanelType.ARCADEBUTTON);
		frames(30);
		play();
	}

	/** Challenge button, the level's box in the level grid, then Play: the intro waits for a touch. */
	public void playChallenge(int level) {
		tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		frames(30);
		tapLevel(level);
		play();
	}

	/** Taps a level (from 1) in the level grid: 3 across, centred in the panel, counting up from its bottom row. */
	public void tapLevel(int level) {
		Panel grid = PanelSystem.findPanel(Panel.PanelType.SELECTION1);
		int n = level - 1;
		tap(pixelX(grid.rectangle.centerX() + (n % 3 - 1) * LEVEL_PITCH),
				pixelY(grid.rectangle.centerY() + (n / 3 - 1.5f) * LEVEL_PITCH));
	}

	/** The Play button: the chosen mode's box is built and the game is in play. */
	public void play() {
		tapPanel(Panel.PanelType.PLAYBUTTON);
		assertTrue(runUntil(() -> GameControl.gameStatus == GameStatus.PLAY, 200));
	}

	/** A tap at the top edge's middle, clear of the box and the panels: it ends an intro or a pause. */
	public void tapBesideBox() {
		tap(pixelX(MainActivity.gameScreenCenterX), pixelY(470));
	}

	/** The level's intro waits for a touch: a tap beside the box ends it, then the board settles. */
	public void endIntro() {
		tapBesideBox();
		assertTrue(runUntil(() -> GameControl.gameplayPause <= 0, 300));
		settle();
	}

	/**
	 * Runs frames until the box is full size, nothing moves, turns, swaps, pops or is placed and
	 * the shown score has caught up, for 10 frames in a row (a pop and what follows it can be a
	 * frame apart); or until the round has ended.
	 */
	public void settle() {
		int still = 0;
		for (int i = 0; i < 1500 && still < 10; i++) {
			frame();
			boolean busy = GameObjectSystem.objectsAreMoving || GameObjectSystem.objectsAreBursting || GameObjectSystem.objectsAreScaling
					|| UltraBox.isCubeRotating || CubeSwapping.swapInProgress || GameControl.cubePlacementCounter != 0
					|| BoxBuild.transitionStatus != BoxBuild.BOX_FINISH || GameControl.myPoints != 0 || GameControl.gameScore != GameControl.targetScore;
			still = busy && GameControl.nextGameStatus == GameStatus.PLAY ? 0 : still + 1;
		}
	}

	/** A swipe of 120 game units left of the box (outside gameScreenRect), then the board settles: dx, dy are -1, 0 or 1. */
	public void swipeBeside(int dx, int dy) {
		float x = 80 - dx * 60, y = 240 - dy * 60;
		swipe(pixelX(x), pixelY(y), pixelX(x + dx * 120), pixelY(y + dy * 120));
		settle();
	}

	/** The progress file, as Settings.save writes it. */
	public static File progressFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), ".HCscores");
	}

	/** The progress file an earlier session left: levels 1 to unlockedLevel complete, the default high scores. */
	public static void saveProgress(int unlockedLevel) throws IOException {
		StringBuilder s = new StringBuilder("0\ntrue\n");
		for (int i = 0; i < 100; i++) {
			s.append("false\n1\n5000\n0\n").append(i < unlockedLevel).append('\n');
		}
		s.append(unlockedLevel).append("\n800\n500\n300\n100\n50\ntrue\n");
		Files.write(progressFile().toPath(), s.toString().getBytes());
	}
}
