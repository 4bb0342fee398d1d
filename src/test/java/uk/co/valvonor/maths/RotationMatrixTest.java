package uk.co.valvonor.maths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;

/**
 * The box's rotation read back by BoxOrientation: for every orientation the swipes can reach, the
 * face reported at the front and the axis reported as down are the ones the turns put there.
 */
@RunWith(RobolectricTestRunner.class)
public class RotationMatrixTest {
	static final int N = BoxBuild.getCubeBlockCount();

	/** A right swipe turns the box +90 about the screen's y axis, as processBoxRotation passes it. */
	static int[][] right(int[][] m) {
		return multiply(new int[][] {{0, 0, 1}, {0, 1, 0}, {-1, 0, 0}}, m);
	}

	/** An up swipe turns the box so that its front goes up. */
	static int[][] up(int[][] m) {
		return multiply(new int[][] {{1, 0, 0}, {0, 0, 1}, {0, -1, 0}}, m);
	}

	static int[][] multiply(int[][] a, int[][] b) {
		int[][] r = new int[3][3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				for (int k = 0; k < 3; k++)
					r[i][j] += a[i][k] * b[k][j];
		return r;
	}

	/** Turns the box as the game does: in tween steps, each passing old minus new angle. */
	static void turn(char swipe) {
		float done = 0;
		for (int step = 1; step <= 20; step++) {
			float angle = Tweening.easeOutBack(step * 1.5f, 0, 90, 30);
			float delta = done - angle;
			done = angle;
			RotationMatrix.changeBoxRotationMatrix(0, swipe == 'r' ? delta : 0, swipe == 'u' ? delta : 0);
		}
	}

	@Test
	public void everyReachableOrientationReportsItsFrontAndDownFaces() {
		Set<String> seen = new HashSet<>();
		ArrayDeque<String> paths = new ArrayDeque<>();
		paths.add("");
		while (!paths.isEmpty()) {
			String path = paths.poll();
			int[][] m = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};
			synchronized (RotationMatrix.mAccumulatedRotation) {
				Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);
			}
			// the game passes the rotation every frame, still or not
			RotationMatrix.changeBoxRotationMatrix(0, 0, 0);
			for (char c : path.toCharArray()) {
				m = c == 'r' ? right(m) : up(m);
				turn(c);
			}
			if (!seen.add(java.util.Arrays.deepToString(m)))
				continue;
			BoxOrientation.determinActiveSides();

			// the local axis turned to face the screen (+z), and the one turned to point down (-y)
			int[] front = {m[2][0], m[2][1], m[2][2]};
			int[] down = {-m[1][0], -m[1][1], -m[1][2]};
			assertEquals(path, face(front[0]), BoxOrientation.activeFrontX);
			assertEquals(path, face(front[1]), BoxOrientation.activeFrontY);
			assertEquals(path, face(front[2]), BoxOrientation.activeFrontZ);
			assertEquals(path, down[0], BoxOrientation.axisForDownIsX);
			assertEquals(path, down[1], BoxOrientation.axisForDownIsY);
			assertEquals(path, down[2], BoxOrientation.axisForDownIsZ);

			paths.add(path + "r");
			paths.add(path + "u");
		}
		assertEquals(24, seen.size());
	}

	@Test
	public void theTopIsTheFaceOppositeTheBottom() {
		synchronized (RotationMatrix.mAccumulatedRotation) {
			Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);
		}
		RotationMatrix.changeBoxRotationMatrix(0, 0, 0);
		BoxOrientation.determinActiveSides();
		assertTrue(BoxOrientation.isCubeAtBottom(1, 0, N));
		assertFalse(BoxOrientation.isCubeAtTop(1, 0, N));
		assertTrue(BoxOrientation.isCubeAtTop(1, N, N));
	}

	static int face(int axisComponent) {
		return axisComponent == 1 ? N : axisComponent == -1 ? 0 : 99;
	}

	@Test
	public void transformpointTurnsAPointAboutTheCentre() {
		synchronized (RotationMatrix.mAccumulatedRotation) {
			Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);
		}
		// a right swipe: the box's front (+z) side comes round to the right
		RotationMatrix.changeBoxRotationMatrix(0, -90, 0);
		Vector2 centre = new Vector2(400, 240, -100);
		Vector2 p = new Vector2(400, 240, -50);
		RotationMatrix.transformpoint(p, centre);
		assertEquals(450, p.x, 0.001f);
		assertEquals(240, p.y, 0.001f);
		assertEquals(-100, p.z, 0.001f);
	}
}
