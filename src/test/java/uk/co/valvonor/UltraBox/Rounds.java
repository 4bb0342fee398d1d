package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** What the round tests do besides the player's steps in GameHost: play a round out, clear a colour, press the status buttons. */
final class Rounds {
	static List<String> savedLines() throws IOException {
		return Files.readAllLines(GameHost.progressFile().toPath());
	}

	/** Turns the box until the game ends the round (moves used up, or no colour can be matched). */
	static void turnUntilTheRoundEnds(GameHost host) {
		for (int i = 0; i < 80 && GameControl.nextGameStatus == GameControl.GameStatus.PLAY; i++) {
			host.swipeBeside(0, 1);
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
		host.settle();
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
