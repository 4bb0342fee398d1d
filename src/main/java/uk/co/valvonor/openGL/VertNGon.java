package uk.co.valvonor.openGL;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Flat shapes for drawVerts3: plain triangles of x, y, z (z = 0), counter-clockwise, drawn from
 * client memory with a count of capacity / 3.
 */
public class VertNGon {

	public static GL10 gl = null;

	public FloatBuffer diamondVertexBuffer;
	public FloatBuffer lockVertexBuffer;

	/**
	 * A diamond of radius 4 as two triangles: top, left, bottom and top, bottom, right.
	 */
	private float[] diamondVertices = {
			0f, 4f, 0f,		-4f, 0f, 0f,	0f, -4f, 0f,
			0f, 4f, 0f,		0f, -4f, 0f,	4f, 0f, 0f,
	};

	/**
	 * Padlock rectangles {x0, y0, x1, y1}: body, two shackle bars and the shackle top. The lock is
	 * stored upside down because the menu draws it rotated by 180 degrees.
	 */
	private float[][] lockRectangles = {
			{ -1.0f, -0.3f, 1.0f, 1.0f },
			{ 0.4f, -1.0f, 0.7f, -0.3f },
			{ -0.7f, -1.0f, -0.4f, -0.3f },
			{ -0.7f, -1.3f, 0.7f, -1.0f },
	};

	public VertNGon(GL10 owner) {
		gl = owner;

		diamondVertexBuffer = GLData.makeFloatBuffer(diamondVertices);

		// Each rectangle is two triangles: (x0,y0)(x1,y0)(x1,y1) and (x0,y0)(x1,y1)(x0,y1)
		float[] lockVertices = new float[lockRectangles.length * 18];
		int i = 0;
		for (float[] r : lockRectangles) {
			float[] corners = { r[0], r[1], r[2], r[1], r[2], r[3], r[0], r[1], r[2], r[3], r[0], r[3] };
			for (int c = 0; c < corners.length; c += 2) {
				lockVertices[i++] = corners[c];
				lockVertices[i++] = corners[c + 1];
				lockVertices[i++] = 0f;
			}//next c
		}//next r
		lockVertexBuffer = GLData.makeFloatBuffer(lockVertices);
	}

}
