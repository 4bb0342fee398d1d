package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.robolectric.RuntimeEnvironment;

import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.CubeSwapping;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** What the player does in the round tests: choose a mode, end the intro, turn the box, press the status buttons. */
final class Rounds {
	/** The level grid's pitch: Panel.initSelectionBoxes fits 9 boxes into the 210 x 260 panel. */
	static final float PITCH = 61.7f;

	/** Starts the game at its menu, with the device's random numbers seeded so generated boxes repeat. */
	static GameHost start() {
		MainActivity.rand = new Random(1);
		GameHost host = new GameHost();
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.MENU, 600));
		host.frames(40);
		return host;
	}

	/** The progress file an earlier session left: levels 1 to unlockedLevel complete. */
	static void savedProgress(int unlockedLevel) throws IOException {
		StringBuilder s = new StringBuilder("0\ntrue\n");
		for (int i = 0; i < 100; i++) {
			s.append("false\n1\n5000\n0\n").append(i < unlockedLevel).append('\n');
		}
		s.append(unlockedLevel).append("\n800\n500\n300\n100\n50\ntrue\n");
		Files.write(settingsFile().toPath(), s.toString().getBytes());
	}

	static File settingsFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), ".HCscores");
	}

	static List<String> savedLines() throws IOException {
		return Files.readAllLines(settingsFile().toPath());
	}

	static void playArcade(GameHost host) {
		host.tapPanel(Panel.PanelType.ARCADEBUTTON);
		host.frames(30);
		play(host);
	}

	/** Challenge button, the level's box in the grid (3 across, centred, counting up from its bottom row), Play. */
	static void playChallenge(GameHost host, int level) {
		host.tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		host.frames(30);
		Panel grid = PanelSystem.findPanel(Panel.PanelType.SELECTION1);
		int n = level - 1;
		host.tap(GameHost.pixelX(grid.rectangle.centerX() + (n % 3 - 1) * PITCH),
				GameHost.pixelY(grid.rectangle.centerY() + (n / 3 - 1.5f) * PITCH));
		play(host);
	}

	static void play(GameHost host) {
		host.tapPanel(Panel.PanelType.PLAYBUTTON);
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.PLAY, 200));
		endIntro(host);
	}

	/** The level's intro waits for a tap: one at the top edge, clear of the box and the buttons. */
	static void endIntro(GameHost host) {
		host.tap(GameHost.pixelX(MainActivity.gameScreenCenterX), GameHost.pixelY(470));
		assertTrue(host.runUntil(() -> GameControl.gameplayPause <= 0, 300));
		settle(host);
	}

	/** Nothing moves, turns, swaps or pops, and the shown score has caught up; or the round has ended. */
	static void settle(GameHost host) {
		host.runUntil(() -> GameControl.nextGameStatus != GameControl.GameStatus.PLAY
				|| !GameObjectSystem.objectsAreMoving && !GameObjectSystem.objectsAreBursting && !GameObjectSystem.objectsAreScaling
				&& !UltraBox.isCubeRotating && !CubeSwapping.swapInProgress && GameControl.cubePlacementCounter == 0
				&& GameControl.myPoints == 0 && GameControl.gameScore == GameControl.targetScore, 400);
	}

	/** An upward swipe beside the box: a quarter turn, one move. */
	static void turnBox(GameHost host) {
		host.swipe(GameHost.pixelX(60), GameHost.pixelY(150), GameHost.pixelX(60), GameHost.pixelY(300));
		settle(host);
	}

	/** Turns the box until the game ends the round (moves used up, or no colour can be matched). */
	static void turnUntilTheRoundEnds(GameHost host) {
		for (int i = 0; i < 80 && GameControl.nextGameStatus == GameControl.GameStatus.PLAY; i++) {
			turnBox(host);
		}
		host.frames(1);
	}

	/**
	 * Clears a colour through the game's own debug switch: with MainActivity.debugStuffOn, touching
	 * the score pops every cube of the last active colour (BoxBuild.removeColour). A colour cleared
	 * by swaps would take a solver; the round's outcome is still decided by the game's own rules.
	 */
	static void popLastColour(GameHost host) {
		MainActivity.debugStuffOn = true;
		host.tapPanel(Panel.PanelType.SCORE);
		MainActivity.debugStuffOn = false;
		settle(host);
	}

	/** Waits for a status button to arrive on screen, presses it, and waits for the status it leads to. */
	static void press(GameHost host, Panel.PanelType button, GameControl.GameStatus leadsTo) {
		assertTrue(host.runUntil(() -> onScreen(button), 200));
		host.tapPanel(button);
		assertTrue(host.runUntil(() -> GameControl.gameStatus == leadsTo, 300));
	}

	/** The panel has slid on and stopped (PanelSystem.tweenToAnchor ends its tween at 0.6). */
	static boolean onScreen(Panel.PanelType type) {
		Panel p = PanelSystem.findPanel(type);
		return p.isVisible && !p.isAnchored && p.transitionStage >= 0.6f;
	}

	static int spaces() {
		return BoxBuild.numberOfSpacesInBox();
	}
}
