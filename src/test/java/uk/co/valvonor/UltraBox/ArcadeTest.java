package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl.GameStatus;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.android.Settings;
import uk.co.valvonor.gameSystems.Panel.PanelType;
import uk.co.valvonor.gameSystems.PanelSystem;

/**
 * An arcade round with no colour cleared is game over; a cleared colour earns its bonus
 * and a refill, and running out of moves then completes the round. Both record the high score.
 * Retry in between rebuilds the box with the score reset.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcadeTest {
	@Test
	public void gameOverThenAClearedColourCompletesTheRound() {
		GameHost host = GameHost.start(2);
		host.playArcade();
		host.endIntro();
		assertEquals(30, GameControl.gameMoveCounter);

		Rounds.turnUntilTheRoundEnds(host);
		assertEquals(GameStatus.FAILED, GameControl.gameStatus);
		assertEquals(0, GameControl.gameMoveCounter);
		assertEquals(4, GameControl.totalActiveColours);
		assertEquals(3, PanelSystem.findPanel(PanelType.STATUS).messageSelect);
		assertHighScoreRecorded();
		assertTrue(GameControl.gameScore > 0 && Rounds.spaces() > 0);

		Rounds.press(host, PanelType.RETRYBUTTON, GameStatus.PLAY);
		assertEquals(0, GameControl.gameScore);
		assertEquals(30, GameControl.gameMoveCounter);
		assertEquals(0, Rounds.spaces());
		host.endIntro();
		Rounds.popLastColour(host);
		assertEquals(3, GameControl.totalActiveColours);
		assertEquals(40, GameControl.gameMoveCounter);
		assertEquals(0, Rounds.spaces());

		Rounds.turnUntilTheRoundEnds(host);
		assertEquals(GameStatus.COMPLETE, GameControl.gameStatus);
		assertEquals(4, PanelSystem.findPanel(PanelType.STATUS).messageSelect);
		assertTrue(PanelSystem.findPanel(PanelType.ADVANCEBUTTON).isLocked);
		assertHighScoreRecorded();
	}

	/** The round's score went into the top five at the rank the game announced. */
	static void assertHighScoreRecorded() {
		int rank = GameControl.newHighScore;
		assertTrue(rank >= 1);
		assertEquals(GameControl.gameScore, Settings.highscores[rank - 1]);
		assertEquals("You have achieved a new high score #" + rank, PanelSystem.findPanel(PanelType.MESSAGES).string);
	}
}
