package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.android.Settings;

/** GameControl.challengeUnlockNextLevel: a completed challenge level opens the next one, and never closes any. */
@RunWith(RobolectricTestRunner.class)
public class UnlockRulesTest {
	@Test
	public void completingALevelOpensTheNextButNeverLocksOpenLevels() {
		new GameControl(null);
		GameControl.gameMode = GameControl.CHALLENGE;
		Settings.unlockedLevel = 2; // levels 1 to 3 open at first

		GameControl.gameLevel = 2; // level 3 opens level 4
		GameControl.challengeUnlockNextLevel();
		assertEquals(3, Settings.unlockedLevel);

		GameControl.gameLevel = 0; // replaying level 1 keeps levels 3 and 4 open
		GameControl.challengeUnlockNextLevel();
		assertEquals(3, Settings.unlockedLevel);

		GameControl.gameMode = GameControl.ARCADE; // other modes unlock nothing
		GameControl.gameLevel = 5;
		GameControl.challengeUnlockNextLevel();
		assertEquals(3, Settings.unlockedLevel);
	}
}
