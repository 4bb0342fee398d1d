package uk.co.valvonor.openGL;

import java.nio.FloatBuffer;

/**
 * A model read by OBJParser. It owns the positions (x, y, z per vertex); the indices, normals and
 * texture coordinates of the same vertices are in the parser's part.
 */
public class OBJModel
{

	public final FloatBuffer vertexBuffer;

	OBJModel(FloatBuffer vertexBuffer)
	{

		this.vertexBuffer = vertexBuffer;

	}

}
