package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** The Challenge button shows the level grid; an unlocked level is chosen, a locked one ignored. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeButtonTest {
	@Test
	public void levelGridChoosesOnlyUnlockedLevels() {
		GameHost host = new GameHost();
		host.waitForMenu();

		host.tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		host.frames(30);
		assertEquals(GameControl.GameStatus.LEVELSELECT, GameControl.gameStatus);
		assertEquals(3, GameControl.gameMode);
		Panel grid = PanelSystem.findPanel(Panel.PanelType.SELECTION1);
		assertTrue(grid.isVisible && grid.rectangle.left >= -1);

		// levels 1 to 3 are open at first (Settings.unlockedLevel 2), level 5 is not
		host.tapLevel(3);
		assertEquals(2, GameControl.gameLevel);
		host.tapLevel(5);
		assertEquals(2, GameControl.gameLevel);

		host.tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		host.frames(40);
		assertEquals(GameControl.GameStatus.MENU, GameControl.gameStatus);
		assertEquals(false, grid.isVisible);
	}
}
