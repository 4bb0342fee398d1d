package uk.co.valvonor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.gameSystems.Panel;

/** The rate prompt, adverts and analytics are reached and the game goes on past them. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {
	static List<String> logged() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ultra")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void ratePromptAdvertsAndAnalyticsDoNoHarm() {
		GameHost host = new GameHost();
		host.waitForMenu();
		assertFalse("rate prompt answered", MainActivity.uiThreadRequestAppRater);
		assertTrue(logged().contains("rate prompt: none"));
		assertTrue(logged().contains("adverts: none"));
		assertTrue("menu event sent", logged().contains("event 0"));

		// an arcade round backed out of, then Retry: it asks for an interstitial and plays on
		host.playArcade();
		host.endIntro();
		host.activity.onBackPressed();
		host.frames(40);
		host.tapPanel(Panel.PanelType.RETRYBUTTON);
		assertTrue(MainActivity.uiThreadRequestInterstital);
		assertTrue(host.runUntil(() -> GameControl.gameStatus == GameControl.GameStatus.PLAY, 200));
		assertEquals(30, GameControl.gameMoveCounter);
	}
}
