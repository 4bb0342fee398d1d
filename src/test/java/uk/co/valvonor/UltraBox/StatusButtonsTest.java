/*
 * Plays challenge level 1 without clearing a colour, so turning the box uses up its moves and the
 * level fails. It then checks that Advance does nothing, that Retry gives a fresh copy of the same
 * level, and that Menu returns to the menu. GameHost steps real frames, so runUntil puts a frame
 * limit on each wait.
 */
package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * A challenge level whose moves run out with no colour cleared fails and saves
 * nothing; Advance stays locked, Retry rebuilds the same level, Menu goes back to the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusButtonsTest {
	@Test
	public void failedLevelRetriedThenLeftForTheMenu() {
		GameHost host = GameHost.start(1);
		host.playChallenge(1);
		host.endIntro();
		Rounds.turnUntilTheRoundEnds(host);
		assertEquals(GameStatus.FAILED, GameControl.gameStatus);
		assertEquals(3, PanelSystem.findPanel(PanelType.STATUS).messageSelect);
		assertFalse(GameControl.levelDataList.get(0).levelComplete);
		// unlockedLevel is still 2 and no save file exists, so failing wrote nothing.
		assertEquals(2, Settings.unlockedLevel);
		assertFalse(GameHost.progressFile().exists());

		// Advance is shown but locked: tapping it and running 30 frames leaves the status at
		// FAILED.
		assertTrue(host.runUntil(() -> Rounds.onScreen(PanelType.ADVANCEBUTTON), 200));
		host.tapPanel(PanelType.ADVANCEBUTTON);
		host.frames(30);
		assertEquals(GameStatus.FAILED, GameControl.gameStatus);

		Rounds.press(host, PanelType.RETRYBUTTON, GameStatus.PLAY);
		// Retry rebuilds the same level: gameLevel 0 (level 1) with its 15 moves.
		assertEquals(0, GameControl.gameLevel);
		assertEquals(15, GameControl.gameMoveCounter);
		// The test waits for the status panel to go before ending the intro of the retried level.
		assertTrue(host.runUntil(() -> !PanelSystem.findPanel(PanelType.STATUS).isVisible, 100));
		host.endIntro();

		Rounds.turnUntilTheRoundEnds(host);
		assertEquals(GameStatus.FAILED, GameControl.gameStatus);
		Rounds.press(host, PanelType.MENURETURN, GameStatus.MENU);
		// Menu sets gameMode to 0; TutorialTest sees challenge play as mode 3.
		assertEquals(0, GameControl.gameMode);
		// Sixty frames let the menu slide in: the play button is on screen and the status panel is
		// hidden.
		host.frames(60);
		assertTrue(Rounds.onScreen(PanelType.PLAYBUTTON));
		assertFalse(PanelSystem.findPanel(PanelType.STATUS).isVisible);
	}
}
