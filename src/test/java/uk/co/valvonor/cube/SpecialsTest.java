package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;

/**
 * Challenge level 2 places a bomb and a strip; on this box (seed 1) the strip is set off by a
 * line through it, a cross of lines makes a new bomb, and a turn of the box brings a line through
 * that bomb, which sets it off.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {
	@Test
	public void specialsAreMadeAndSetOff() {
		GameHost host = GameHost.start(1);
		host.playChallenge(2);
		assertEquals(2, GameControl.gameLevel + 1);
		assertEquals("the level's strip", 5, CubeMatching.isSpecialInMatch(2, 2, 2));
		assertEquals("the level's bomb", 3, CubeMatching.isSpecialInMatch(0, 0, 0));

		host.endIntro();
		assertTrue("strip set off", GameControl.firstSpecialStripDetonate);
		assertTrue("bomb made", GameControl.firstSpecialBombCreated);
		assertTrue("the new bomb is on the front face", hasFrontSpecial(3));
		assertTrue(GameControl.gameScore > 0);

		for (int turn = 0; turn < 3 && !GameControl.firstSpecialBombDetonate; turn++) {
			host.swipeBeside(1, 0);
		}
		assertTrue("bomb set off", GameControl.firstSpecialBombDetonate);
	}

	static boolean hasFrontSpecial(int special) {
		FrontFace face = new FrontFace();
		for (int col = 0; col < face.size; col++)
			for (int row = 0; row < face.size; row++)
				if (face.cell[col][row] != null && face.cell[col][row].isSpecial == special)
					return true;
		return false;
	}
}
