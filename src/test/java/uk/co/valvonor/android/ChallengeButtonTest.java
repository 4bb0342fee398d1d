package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** Job 4: the Challenge button shows the level grid; an unlocked level is chosen, a locked one ignored. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeButtonTest {
	/** The grid's pitch: Panel.initSelectionBoxes fits 9 boxes into the 210 x 260 panel. */
	static final float PITCH = 61.7f;

	/** Taps level index n of the 3-wide grid, which is centred in the panel and counts up from its bottom row. */
	static void tapLevel(GameHost host, Panel grid, int n) {
		float x = grid.rectangle.centerX() + (n % 3 - 1) * PITCH;
		float y = grid.rectangle.centerY() + (n / 3 - 1.5f) * PITCH;
		host.tap(GameHost.pixelX(x), GameHost.pixelY(y));
	}

	@Test
	public void levelGridChoosesOnlyUnlockedLevels() {
		GameHost host = new GameHost();
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.MENU, 600));
		host.frames(40);

		host.tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		host.frames(30);
		assertEquals(GameControl.GameStatus.LEVELSELECT, GameControl.gameStatus);
		assertEquals(3, GameControl.gameMode);
		Panel grid = PanelSystem.findPanel(Panel.PanelType.SELECTION1);
		assertTrue(grid.isVisible && grid.rectangle.left >= -1);

		// levels 1 to 3 are open at first (Settings.unlockedLevel 2), level 5 is not
		tapLevel(host, grid, 2);
		assertEquals(2, GameControl.gameLevel);
		tapLevel(host, grid, 4);
		assertEquals(2, GameControl.gameLevel);

		host.tapPanel(Panel.PanelType.CHALLENGEBUTTON);
		host.frames(40);
		assertEquals(GameControl.GameStatus.MENU, GameControl.gameStatus);
		assertEquals(false, grid.isVisible);
	}
}
