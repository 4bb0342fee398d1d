package uk.co.valvonor.cube;

import android.graphics.RectF;

import java.lang.reflect.Field;
import java.util.Random;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** What a player does in these tests: start the game, choose arcade, play, swipe beside the box. */
class Player {
	/**
	 * Starts the game at its menu. The device's random numbers are seeded so the generated boxes
	 * are the same on every run (the box a test plays is still read from the game, not assumed).
	 */
	static GameHost start(long seed) {
		MainActivity.rand = new Random(seed);
		GameHost host = new GameHost();
		host.frames(600);
		return host;
	}

	/** Arcade button, then Play: the arcade box is built and its intro waits for a tap. */
	static void playArcade(GameHost host) {
		host.tapPanel(Panel.PanelType.ARCADEBUTTON);
		host.frames(20);
		host.tapPanel(Panel.PanelType.PLAYBUTTON);
		host.frames(60);
	}

	/** Challenge button, the level's box in the level grid (3 across, level 1 at the rectangle's top, its lowest y), then Play. */
	static void playChallenge(GameHost host, int level) {
		host.tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		host.frames(30);
		Panel grid = PanelSystem.findPanel(Panel.PanelType.SELECTION1);
		double box;
		try {
			Field size = Panel.class.getDeclaredField("sizeOfSelectionBox");
			size.setAccessible(true);
			box = (Double) size.get(grid);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		RectF r = grid.rectangle;
		int n = level - 1;
		double x = r.left + (r.width() - 3 * box) / 2 + box / 2 + (n % 3) * box;
		double y = Math.min(r.top, r.bottom) + (Math.abs(r.height()) - 4 * box) / 2 + box / 2 + (n / 3) * box;
		host.tap(GameHost.pixelX((float) x), GameHost.pixelY((float) y));
		host.tapPanel(Panel.PanelType.PLAYBUTTON);
		host.frames(60);
	}

	/** A tap beside the box ends the intro; then the board is left to settle. */
	static void endIntro(GameHost host) {
		host.tap(GameHost.pixelX(40), GameHost.pixelY(240));
		settle(host);
	}

	/** Runs frames until the box is full size and nothing has moved, popped or scored for 20 frames. */
	static void settle(GameHost host) {
		int still = 0;
		for (int i = 0; i < 1500 && still < 20; i++) {
			host.frame();
			boolean busy = GameObjectSystem.objectsAreMoving || GameObjectSystem.objectsAreScaling
					|| CubeSwapping.swapInProgress || UltraBox.isCubeRotating || BoxBuild.transitionStatus != BoxBuild.BOX_FINISH
					|| GameControl.gameScore != GameControl.targetScore || GameControl.myPoints != 0;
			still = busy ? 0 : still + 1;
		}
	}

	/** A swipe of 120 game units beside the box, left of gameScreenRect: dx, dy are -1, 0 or 1. */
	static void swipeBeside(GameHost host, int dx, int dy) {
		float x = 80 - dx * 60, y = 240 - dy * 60;
		host.swipe(GameHost.pixelX(x), GameHost.pixelY(y), GameHost.pixelX(x + dx * 120), GameHost.pixelY(y + dy * 120));
		settle(host);
	}
}
