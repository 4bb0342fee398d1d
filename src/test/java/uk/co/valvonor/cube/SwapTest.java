/*
 * Drags a front-face cube onto a neighbour twice and checks the result each time. The first drag
 * makes no line, so the cube must slide back and cost no move. The second is chosen so only the
 * dragged cube lines up, so the pair must stay swapped and cost one move. FrontFace finds each
 * candidate, and the cell indices are read before the drag.
 */
package uk.co.valvonor.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.GameHost;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;

/** A cube dragged onto its neighbour swaps with it when that makes a line (a move), else slides back free. */
@RunWith(RobolectricTestRunner.class)
public class SwapTest {
	/** The dragged cube makes a line in its new cell and the neighbour none in the old one. */
	static final FrontFace.Outcome DRAGGED_CUBE_LINES = (f, c, col, row, col2, row2) ->
			f.longest(c, col2, row2) >= 3 && f.longest(c, col, row) < 3;

	@Test
	public void aDragSwapsOnlyWhenItMakesALine() {
		GameHost host = GameHost.start(3);
		host.playArcade();
		host.endIntro();
		// Taken after the intro ends; both drags are compared with this one count.
		int moves = GameControl.gameMoveCounter;

		FrontFace face = new FrontFace();
		// s holds the dragged cube's column and row in s[0], s[1] and the step to its neighbour in
		// s[2], s[3].
		int[] s = face.findSwap(FrontFace.NO_LINE);
		assertNotNull(s);
		GameObject dragged = face.cell[s[0]][s[1]], neighbour = face.cell[s[0] + s[2]][s[1] + s[3]];
		// Cell indices are copied now, because the cubes' own index fields may change once they
		// move.
		int[] from = cellOf(dragged), to = cellOf(neighbour);
		FrontFace.drag(host, dragged, s[2], s[3], 30);
		host.settle();
		assertSame("slid back", dragged, GameObjectSystem.findGameObject(from[0], from[1], from[2]));
		assertSame(neighbour, GameObjectSystem.findGameObject(to[0], to[1], to[2]));
		assertEquals("no move charged", moves, GameControl.gameMoveCounter);

		// Rebuilt so the face's cells match the board as it is after the first drag.
		face = new FrontFace();
		s = face.findSwap(DRAGGED_CUBE_LINES);
		assertNotNull(s);
		dragged = face.cell[s[0]][s[1]];
		neighbour = face.cell[s[0] + s[2]][s[1] + s[3]];
		from = cellOf(dragged);
		FrontFace.drag(host, dragged, s[2], s[3], 30);
		host.settle();
		// This only holds because DRAGGED_CUBE_LINES requires the neighbour to make no line in its
		// new cell; a line there would pop it.
		assertSame("the neighbour took the dragged cube's cell", neighbour, GameObjectSystem.findGameObject(from[0], from[1], from[2]));
		assertEquals(moves - 1, GameControl.gameMoveCounter);
	}

	static int[] cellOf(GameObject o) {
		return new int[] {o.cubeArrayIndexX, o.cubeArrayIndexY, o.cubeArrayIndexZ};
	}
}
