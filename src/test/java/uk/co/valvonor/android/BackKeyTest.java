/*
 * Plays an arcade round up to its first move and then presses back twice. In play, back puts the
 * game in FAILED and shows the return-to-menu panel, whose tap brings the menu back. At the menu,
 * back opens a quit dialog, and its positive button finishes the activity.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** In a game the back key backs out; at the menu it asks to quit, and yes ends the game. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Test
	public void backOutOfGameThenQuitFromMenu() {
		GameHost host = new GameHost();
		host.waitForMenu();
		host.playArcade();
		// endIntro leaves the board settled, so the back press lands in play rather than in the
		// level's intro.
		host.endIntro();

		host.activity.onBackPressed();
		host.frames(40);
		assertEquals(GameControl.GameStatus.FAILED, GameControl.gameStatus);
		assertTrue(PanelSystem.findPanel(Panel.PanelType.MENURETURN).isVisible);
		host.tapPanel(Panel.PanelType.MENURETURN);
		// runUntil returns false if the menu has not come within 60 frames, so the test fails
		// instead of hanging.
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.MENU, 60));

		host.activity.onBackPressed();
		host.frames(5);
		// Robolectric keeps the dialogs that were shown, and the latest one here is the quit
		// question raised by the back press.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertEquals(host.activity.getString(R.string.quit), shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This runs the main-thread work queued by the click before the activity's state is read.
		host.idle();
		assertTrue(host.activity.isFinishing());
	}
}
