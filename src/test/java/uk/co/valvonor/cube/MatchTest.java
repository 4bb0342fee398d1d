package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/**
 * Lines on the front face pop, the cubes above fall, the points are added to the score and
 * the score and moves panels show. This arcade box (seed 1) is built with lines on its front face.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	@Test
	public void linesPopCubesFallAndScore() {
		GameHost host = GameHost.start(1);
		host.playArcade();
		host.endIntro();

		FrontFace face = new FrontFace();
		int cubes = 0;
		int[][] c = new int[face.size][face.size];
		for (int col = 0; col < face.size; col++)
			for (int row = 0; row < face.size; row++)
				c[col][row] = face.colour(col, row);
		for (int col = 0; col < face.size; col++) {
			for (int row = 0; row < face.size; row++) {
				if (face.cell[col][row] != null) {
					cubes++;
					assertTrue("no line left at " + col + "," + row, face.longest(c, col, row) < 3);
					assertTrue("nothing under " + col + "," + row + " to fall into", row == 0 || face.cell[col][row - 1] != null);
				}
			}
		}
		assertTrue("cubes popped", cubes <= 16 - 3);
		assertTrue(GameControl.gameScore > 0);
		assertEquals(GameControl.targetScore, GameControl.gameScore);
		assertEquals("lines made by the box cost no move", 30, GameControl.gameMoveCounter);
		assertTrue(PanelSystem.findPanel(Panel.PanelType.SCORE).isVisible);
		assertTrue(PanelSystem.findPanel(Panel.PanelType.DISPLAY).isVisible);
		assertFalse(CubeSwapping.swapInProgress);
	}
}
