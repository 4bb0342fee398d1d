package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/** Job 14: the app paused puts the game in PAUSE; resumed, a touch brings it back to play. */
@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
	/** From the start to an arcade round in play, its intro tapped away. */
	static void playArcade(GameHost host) {
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.MENU, 600));
		host.frames(40);
		host.tapPanel(Panel.PanelType.ARCADEBUTTON);
		host.frames(30);
		host.tapPanel(Panel.PanelType.PLAYBUTTON);
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.PLAY, 200));
		tapBesideBox(host);
		host.frames(30);
	}

	/** A touch below the box, clear of the panels. */
	static void tapBesideBox(GameHost host) {
		host.tap(GameHost.pixelX(MainActivity.gameScreenCenterX), GameHost.pixelY(20));
	}

	@Test
	public void pausedGameResumesOnTouch() {
		GameHost host = new GameHost();
		playArcade(host);

		host.controller.pause();
		host.frames(5);
		assertEquals(GameControl.GameStatus.PAUSE, GameControl.gameStatus);
		assertEquals(GameControl.GameStatus.PLAY, GameControl.savedGameStatus);
		assertEquals(host.activity.getString(R.string.pause1), PanelSystem.findPanel(Panel.PanelType.MESSAGES).string);

		host.controller.resume();
		host.frames(5);
		assertEquals("waits for a touch", GameControl.GameStatus.PAUSE, GameControl.gameStatus);

		tapBesideBox(host);
		assertEquals(GameControl.GameStatus.PLAY, GameControl.gameStatus);
	}
}
