/*
 * Runs a challenge player through the last level: the saved progress is seeded before the host
 * starts, a colour is cleared through the debug switch, and the moves are played out. Advance then
 * must give ENDOFGAME and write the save file, and Retry must rebuild the same level. Every step
 * reads static state in GameControl, Settings and PanelSystem that earlier steps left behind, so
 * the order of steps matters.
 */
package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl.GameStatus;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.android.Settings;
import uk.co.valvonor.gameSystems.Panel.PanelType;
import uk.co.valvonor.gameSystems.PanelSystem;

/**
 * The end of the game: with levels 1 to 11 done in an earlier session, completing level 12
 * and pressing Advance ends the game and saves; Retry there replays level 12.
 */
@RunWith(RobolectricTestRunner.class)
public class EndOfGameTest {
	@Test
	public void advancingPastLevelTwelveEndsTheGame() throws Exception {
		// The save has to exist before start, so the game reads it at launch; the next assertion
		// checks that it did.
		GameHost.saveProgress(11);
		GameHost host = GameHost.start(1);
		assertEquals(11, Settings.unlockedLevel);
		host.playChallenge(12);
		host.endIntro();
		// playChallenge takes the 1-based level number, while gameLevel is 0-based, so level 12
		// shows as 11.
		assertEquals(11, GameControl.gameLevel);
		Rounds.popLastColour(host);
		Rounds.turnUntilTheRoundEnds(host);
		assertEquals(GameStatus.COMPLETE, GameControl.gameStatus);

		Rounds.press(host, PanelType.ADVANCEBUTTON, GameStatus.ENDOFGAME);
		// Advance still raises gameLevel, here to 12, while the status turns to ENDOFGAME.
		assertEquals(12, GameControl.gameLevel);
		assertEquals(5, PanelSystem.findPanel(PanelType.STATUS).messageSelect);
		assertTrue(PanelSystem.findPanel(PanelType.ADVANCEBUTTON).isLocked);
		assertTrue(host.runUntil(() -> Rounds.onScreen(PanelType.RETRYBUTTON) && Rounds.onScreen(PanelType.MENURETURN), 200));
		List<String> saved = Rounds.savedLines();
		// The save holds two lines first, then five lines per level with levelComplete fifth, so
		// level 12 (index 11) is at 2 + 55 + 4 = 61.
		assertEquals("true", saved.get(2 + 11 * 5 + 4)); // level 12's levelComplete
		assertEquals("12", saved.get(2 + 100 * 5)); // unlockedLevel

		Rounds.press(host, PanelType.RETRYBUTTON, GameStatus.PLAY);
		// Retry sets gameLevel back to 11 and rebuilds level 12 with its 15 moves and 2 colours.
		assertEquals(11, GameControl.gameLevel);
		assertEquals(15, GameControl.gameMoveCounter);
		assertEquals(2, GameControl.totalActiveColours);
	}
}
