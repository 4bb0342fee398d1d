package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;

/**
 * The line rules, on the 6x6 front face of challenge level 6 (saved progress has it unlocked): a
 * line of three pops, a line of four leaves a strip, a line of five leaves a maxi. Lines of four and
 * five can't be had on demand by playing, so the face is coloured here, during the level's intro
 * (no lines are scanned until it ends): green lines from the top down in columns 0, 2 and 4, the rest
 * a blue and purple checkerboard that holds no line. No cube is above the lines, so nothing falls in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRulesTest {
	static final int GREEN = 4, LTBLUE = 5, PURPLE = 6, N = 5;

	@Test
	public void linesOfThreeFourAndFivePopOrMakeTheirSpecial() throws IOException {
		GameHost.saveProgress(11);
		GameHost host = GameHost.start(1);
		host.playChallenge(6);
		assertEquals(6, GameControl.gameLevel + 1);
		assertTrue(host.runUntil(() -> BoxBuild.transitionStatus == BoxBuild.BOX_FINISH, 200));
		assertTrue("still in the intro", GameControl.gameplayPause > 0);
		for (int x = 0; x <= N; x++) {
			for (int y = 0; y <= N; y++) {
				// the line in column 0 holds 3 cubes, in column 2 four, in column 4 five
				boolean line = x % 2 == 0 && y >= N + 1 - (3 + x / 2);
				colour(x, y, line ? GREEN : (x + y) % 2 == 0 ? LTBLUE : PURPLE);
			}
		}
		host.endIntro();

		assertEquals("three popped", 3, cubesIn(0, 0));
		assertEquals("three popped, one a strip", 3, cubesIn(2, 0));
		assertEquals("a strip along the down axis", 5, special(2, 2));
		assertEquals("four popped, one a maxi that fell", 2, cubesIn(4, 0));
		assertEquals(2, special(4, 1));
		for (int x = 1; x <= N; x += 2)
			assertEquals("column " + x, N + 1, cubesIn(x, 0));
	}

	/** Colours a front cube (front face z = N while the box is unturned; x runs right, y up). */
	static void colour(int x, int y, int c) {
		GameObject o = GameObjectSystem.findGameObject(x, y, N);
		o.setColourIndex(c);
		BoxBuild.cubeArray[x][y][N] = (byte) c;
	}

	/** Cubes left in column x of the front face from row y up. */
	static int cubesIn(int x, int y) {
		int n = 0;
		for (int row = y; row <= N; row++)
			if (GameObjectSystem.findGameObject(x, row, N) != null)
				n++;
		return n;
	}

	static int special(int x, int y) {
		GameObject o = GameObjectSystem.findGameObject(x, y, N);
		return o == null ? -1 : o.isSpecial;
	}
}
