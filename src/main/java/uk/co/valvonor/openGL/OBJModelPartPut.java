package uk.co.valvonor.openGL;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The triangles of a model read by OBJParser. Indices are unsigned shorts into the model's
 * vertexBuffer; normalBuffer (x, y, z) and coordsBuffer (u, v) hold one entry per vertex of that
 * buffer, in the same order.
 */
public class OBJModelPartPut
{

	public final ShortBuffer indexBuffer;
	public final FloatBuffer normalBuffer;
	public final FloatBuffer coordsBuffer;

	OBJModelPartPut(ShortBuffer indexBuffer, FloatBuffer normalBuffer, FloatBuffer coordsBuffer)
	{

		this.indexBuffer = indexBuffer;
		this.normalBuffer = normalBuffer;
		this.coordsBuffer = coordsBuffer;

	}

}
