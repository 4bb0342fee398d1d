/*
 * Runs GameControl.processPoints alone, without the host, on a GameControl built with null. It
 * first zeroes the static score fields and the cycle count, because their values carry over from
 * other tests.
 */
package uk.co.valvonor.UltraBox;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GameControl.processPoints: new points set the target, and the shown score steps up to it. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {
	@Test
	public void theScoreStepsByThousandsHundredsTensAndOnesToTheTarget() {
		GameControl control = new GameControl(null);
		GameControl.gameScore = 0;
		GameControl.targetScore = 0;
		// After the run, the pending myPoints have gone into targetScore (0 + 1284) and myPoints
		// is 0.
		GameControl.myPoints = 1284;
		UltraBox.gameCycleCount = 0;

		List<Integer> steps = new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			int before = GameControl.gameScore;
			control.processPoints();
			// Only calls that change the score add a step, so calls that leave it unchanged do not
			// show in the list.
			if (GameControl.gameScore != before)
				steps.add(GameControl.gameScore - before);
		}
		assertEquals(1284, GameControl.targetScore);
		assertEquals(1284, GameControl.gameScore);
		assertEquals(0, GameControl.myPoints);
		// The steps add up as 1000 + 100 + 100 + 50 + 3 × 10 + 4 × 1 = 1284.
		assertEquals(Arrays.asList(1000, 100, 100, 50, 10, 10, 10, 1, 1, 1, 1), steps);
	}
}
