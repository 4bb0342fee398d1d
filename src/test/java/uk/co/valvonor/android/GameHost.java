package uk.co.valvonor.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;
import uk.co.valvonor.openGL.GLRenderer;

/**
 * The host's part, as a device does it: starts MainActivity, plays the GL thread (surface created,
 * changed, then frame after frame), sends the touch screen's events to the game's view and runs
 * the main looper. Between frames it waits until the game's background loop has run its frame.
 */
public class GameHost {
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
}
