/*
 * Drives the game through GameHost from its menu. A first tap on the Arcade button puts it in the
 * high-score state in mode 2, with the table on screen, the arcade tooltip and a Play button. A
 * second tap returns it to the menu in mode 0 with the table hidden. Frames run after each tap so
 * the panels can slide before they are checked.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** The Arcade button toggles the arcade option and the top-5 high-score table. */
@RunWith(RobolectricTestRunner.class)
public class ArcadeButtonTest {
	@Test
	public void togglesArcadeAndHighScoreTable() {
		GameHost host = new GameHost();
		host.waitForMenu();

		host.tapPanel(Panel.PanelType.ARCADEBUTTON);
		host.frames(30);
		assertEquals(GameControl.GameStatus.HISCORES, GameControl.gameStatus);
		assertEquals(2, GameControl.gameMode);
		Panel table = PanelSystem.findPanel(Panel.PanelType.HISCORETABLE);
		// A left edge at or past -1 game units means the table has reached the screen, with one
		// unit of slack for rounding.
		assertTrue(table.isVisible && table.rectangle.left >= -1);
		assertEquals(host.activity.getString(R.string.tooltip2), PanelSystem.findPanel(Panel.PanelType.TOOLTIP).string);
		assertEquals("Play", PanelSystem.findPanel(Panel.PanelType.PLAYBUTTON).string);

		host.tapPanel(Panel.PanelType.ARCADEBUTTON);
		host.frames(40);
		assertEquals(GameControl.GameStatus.MENU, GameControl.gameStatus);
		assertEquals(0, GameControl.gameMode);
		assertFalse(table.isVisible);
	}
}
