package uk.co.valvonor.openGL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.maths.Vector2;

/** The camera's projections, the line-sphere crossing and the phong light, worked by hand. */
@RunWith(RobolectricTestRunner.class)
public class GLMathsTest
{
	@Test
	public void offCentreFrustumMatchesMatrixFrustumM()
	{
		float[] m = new float[16], expected = new float[16];
		GLCamera.frustumM(m, 0, -1, 3, -1, 2, 1, 10);
		Matrix.frustumM(expected, 0, -1, 3, -1, 2, 1, 10);
		assertArrayEquals(expected, m, 1e-6f);
	}

	@Test
	public void touchFrustumCoversTheTouchedBox()
	{
		MainActivity.gameScreenSizeX = 800;
		MainActivity.gameScreenSizeY = 480;
		float[] m = new float[16];
		GLCamera.setFrustrum(m, 800, 480);
		GLCamera.setTouchFrustum(m, 400, 240);
		// The 256-unit box is 0.32 of the width and 0.533 of the height of setFrustrum's ±0.7 by ±0.42.
		assertEquals(1 / 0.224f, m[0], 1e-3f);
		assertEquals(1 / 0.224f, m[5], 1e-3f);
	}

	@Test
	public void pickMatrixCentresThePickedPixel()
	{
		float[] m = new float[16], out = new float[4];
		GLCamera.gluPickMatrix(m, 128, 256, 16, 16);
		// Pixel (128, 256) of the 512-pixel viewport is at x -0.5, y 0.
		Matrix.multiplyMV(out, 0, m, 0, new float[] { -0.5f, 0, 0, 1 }, 0);
		assertArrayEquals(new float[] { 0, 0, 0, 1 }, out, 1e-6f);
	}

	static float sphereCrossingZ(float z1, float z2)
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		try
		{
			return controller.get().renderThread.FindLineSphereIntersections(new float[] { 0, 0, z1 },
					new float[] { 0, 0, z2 }, new Vector2(0, 0, 0), 1).z;
		}
		finally
		{
			controller.destroy();
		}
	}

	@Test
	public void secondSphereCrossingIsOnTheLine()
	{
		// t1 0.25 and t2 0.75 are equally near the middle, so the second crossing, z 1, is given.
		assertEquals(1, sphereCrossingZ(-2, 2), 1e-6f);
	}

	@Test
	public void sphereCrossingNearerTheMiddleIsGiven()
	{
		// t1 0.444 (z -1) is nearer the middle than t2 0.889 (z 1).
		assertEquals(-1, sphereCrossingZ(-3, 1.5f), 1e-5f);
	}

	@Test
	public void phongLightIsTheSameEveryCall()
	{
		GLCamera.eyePosX = 400;
		GLCamera.eyePosY = 240;
		ShaderHelper.setPhongShaderValues(1, 1, 1);
		Vector2 first = new Vector2(0, 0, 0).set(ShaderHelper.hl);
		ShaderHelper.setPhongShaderValues(1, 1, 1);
		assertArrayEquals(new float[] { first.x, first.y, first.z },
				new float[] { ShaderHelper.hl.x, ShaderHelper.hl.y, ShaderHelper.hl.z }, 1e-6f);
	}
}
