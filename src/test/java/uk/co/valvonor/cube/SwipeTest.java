package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;

/** A swipe beside the box turns it 90 degrees and costs a move; one over the box area doesn't. */
@RunWith(RobolectricTestRunner.class)
public class SwipeTest {
	@Test
	public void aSwipeBesideTheBoxTurnsItAndCostsAMove() {
		GameHost host = GameHost.start(3);
		host.playArcade();
		host.endIntro();
		int moves = GameControl.gameMoveCounter;

		host.swipeBeside(1, 0);
		assertEquals(90f, BoxOrientation.currentBetaAngle, 0f);
		assertEquals("the left face is now at the front", 0, BoxOrientation.activeFrontX);
		assertEquals(moves - 1, GameControl.gameMoveCounter);

		// the same swipe inside gameScreenRect, above the box's top row of cubes
		host.swipe(GameHost.pixelX(300), GameHost.pixelY(435), GameHost.pixelX(420), GameHost.pixelY(435));
		host.settle();
		assertEquals(90f, BoxOrientation.currentBetaAngle, 0f);
		assertEquals(moves - 1, GameControl.gameMoveCounter);
	}
}
