/*
 * Taps the Tutorial button from the menu. The game must enter the tutorial state in mode 1, with
 * its tooltip text and the web-links panel on screen. A tap on the panel's left icon must start a
 * view intent for the first address in the weblinks array. A second tap on the button returns to
 * the menu in mode 0 with both panels hidden.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** The Tutorial button toggles the tutorial option, its tooltip and the web links; an icon opens its page. */
@RunWith(RobolectricTestRunner.class)
public class TutorialButtonTest {
	@Test
	public void togglesTutorialAndOpensWebLink() {
		GameHost host = new GameHost();
		host.waitForMenu();

		host.tapPanel(Panel.PanelType.TUTORIALBUTTON);
		host.frames(30);
		assertEquals(GameControl.GameStatus.TUTORIAL, GameControl.gameStatus);
		assertEquals(1, GameControl.gameMode);
		Panel tooltip = PanelSystem.findPanel(Panel.PanelType.TOOLTIP);
		assertTrue(tooltip.isVisible);
		assertEquals(host.activity.getString(R.string.tooltip1), tooltip.string);
		Panel links = PanelSystem.findPanel(Panel.PanelType.WEBLINKS);
		// A left edge at or past -1 game units means the panel has slid onto the screen, with one
		// unit of slack for rounding.
		assertTrue(links.isVisible && links.rectangle.left >= -1);

		// the left icon sits 65 units left of the panel's centre
		host.tap(GameHost.pixelX(links.rectangle.centerX() - 65), GameHost.pixelY(links.rectangle.centerY()));
		// Robolectric keeps the intents the app started, and the next one is the intent sent by
		// the icon tap.
		Intent page = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The left icon is tied to the first entry of the array.
		assertEquals(host.activity.getResources().getStringArray(R.array.weblinks)[0], page.getDataString());

		host.tapPanel(Panel.PanelType.TUTORIALBUTTON);
		host.frames(40);
		assertEquals(GameControl.GameStatus.MENU, GameControl.gameStatus);
		assertEquals(0, GameControl.gameMode);
		assertFalse(links.isVisible);
		assertFalse(tooltip.isVisible);
	}
}
