/*
 * Pauses the activity during an arcade round. The game must go to PAUSE, keep PLAY as the status
 * to return to, and show the pause message. Resuming alone leaves it paused; only a tap beside the
 * box puts it back in PLAY.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** The app paused puts the game in PAUSE; resumed, a touch brings it back to play. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
	@Test
	public void pausedGameResumesOnTouch() {
		GameHost host = new GameHost();
		host.waitForMenu();
		host.playArcade();
		host.endIntro();

		host.controller.pause();
		host.frames(5);
		assertEquals(GameControl.GameStatus.PAUSE, GameControl.gameStatus);
		assertEquals(GameControl.GameStatus.PLAY, GameControl.savedGameStatus);
		assertEquals(host.activity.getString(R.string.pause1), PanelSystem.findPanel(Panel.PanelType.MESSAGES).string);

		host.controller.resume();
		host.frames(5);
		assertEquals("waits for a touch", GameControl.GameStatus.PAUSE, GameControl.gameStatus);

		// tap runs frames after the finger lifts, so the status is read after the game has handled
		// the touch.
		host.tapBesideBox();
		assertEquals(GameControl.GameStatus.PLAY, GameControl.gameStatus);
	}
}
