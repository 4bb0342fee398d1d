package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * A challenge level with a colour cleared completes when
 * the moves run out or nothing more can match; it shows its stars, unlocks the next level and
 * saves the progress; Advance builds the next level.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	@Test
	public void completedLevelUnlocksTheNextAndIsSaved() throws Exception {
		GameHost host = GameHost.start(1);
		host.playChallenge(3);
		host.endIntro();
		assertEquals(2, GameControl.gameLevel);
		assertEquals(2, GameControl.totalActiveColours); // lvl_challenge2.txt

		Rounds.popLastColour(host);
		assertEquals(GameStatus.PLAY, GameControl.gameStatus);
		assertEquals(host.activity.getString(R.string.clear1), PanelSystem.findPanel(PanelType.MESSAGES).string);

		Rounds.turnUntilTheRoundEnds(host);
		assertEquals(GameStatus.COMPLETE, GameControl.gameStatus);
		assertEquals(4, PanelSystem.findPanel(PanelType.STATUS).messageSelect);
		assertFalse(PanelSystem.findPanel(PanelType.ADVANCEBUTTON).isLocked);
		LevelControl level = GameControl.levelDataList.get(2);
		assertTrue(level.levelComplete);
		assertEquals(1, level.levelColour);
		assertEquals(3, Settings.unlockedLevel);
		List<String> saved = Rounds.savedLines();
		assertEquals("true", saved.get(2 + 2 * 5 + 4)); // level 3's levelComplete
		assertEquals("3", saved.get(2 + 100 * 5)); // unlockedLevel
		assertTrue(host.runUntil(() -> PanelSystem.buttonPFX, 200)); // the stars have grown

		Rounds.press(host, PanelType.ADVANCEBUTTON, GameStatus.PLAY);
		assertEquals(3, GameControl.gameLevel);
		assertEquals(30, GameControl.gameMoveCounter);
		assertEquals(4, GameControl.totalActiveColours);
		assertEquals(0, GameControl.gameScore);
		assertTrue(PanelSystem.findPanel(PanelType.ADVANCEBUTTON).isLocked);
	}
}
