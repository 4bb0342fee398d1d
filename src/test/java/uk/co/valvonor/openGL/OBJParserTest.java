/*
 * Checks OBJParser in two ways. First it reads the game's cube resource and checks that its
 * buffers agree in vertex count, that every index names a used vertex, and that the buffers are
 * laid out as GL reads them. Then it reads a small OBJ text from a stream and checks the vertices,
 * fan indices, flipped texture coordinates and normals it yields.
 */
package uk.co.valvonor.openGL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.android.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class OBJParserTest
{

	/**
	 * The cube every game cube is drawn with, read as UltraBox reads it: every index must name a
	 * vertex, and the position, normal and UV buffers must describe the same vertices.
	 */
	@Test
	public void bestCubeIndicesAndBuffersFit()
	{
		// A created activity supplies the Context the parser needs to open the raw resource.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		try
		{
			OBJParser parser = new OBJParser(controller.get());
			OBJModel model = parser.parseOBJ(R.raw.bestcube);

			assertEquals(1, parser.parts.size());
			OBJModelPartPut part = parser.parts.get(0);

			FloatBuffer positions = model.vertexBuffer;
			// Positions take 3 floats a vertex; normals take 3 and UVs 2, so all three buffers
			// must agree on one vertex count.
			assertEquals(0, positions.capacity() % 3);
			int vertices = positions.capacity() / 3;
			assertTrue("no vertices", vertices > 0);
			assertEquals(vertices * 3, part.normalBuffer.capacity());
			assertEquals(vertices * 2, part.coordsBuffer.capacity());

			ShortBuffer indices = part.indexBuffer;
			assertTrue("no triangles", indices.capacity() > 0);
			// A whole number of triangles.
			assertEquals(0, indices.capacity() % 3);
			boolean[] used = new boolean[vertices];
			for (int i = 0; i < indices.capacity(); i++)
			{
				// Read as unsigned, so an index above 32767 is not taken as negative.
				int index = indices.get(i) & 0xFFFF;
				assertTrue("index " + index + " of " + vertices, index < vertices);
				used[index] = true;
			}
			// Every vertex must be named by at least one index.
			for (int v = 0; v < vertices; v++)
			{
				assertTrue("vertex " + v + " unused", used[v]);
			}

			// GL reads these from client memory as they are
			for (java.nio.Buffer b : new java.nio.Buffer[] { positions, part.normalBuffer, part.coordsBuffer, indices })
			{
				// Each buffer is checked to be direct and to start at position 0.
				assertTrue(b.isDirect());
				assertEquals(0, b.position());
			}
			assertEquals(ByteOrder.nativeOrder(), positions.order());
			assertEquals(ByteOrder.nativeOrder(), indices.order());
		}
		finally
		{
			// Destroyed even when an assertion fails.
			controller.destroy();
		}
	}

	/**
	 * One vertex per distinct v/vt/vn triple, a quad split into the fan (0,1,2)(0,2,3), and parts
	 * replaced as a whole.
	 */
	@Test
	public void triplesBecomeVerticesAndQuadsFan() throws IOException
	{
		String obj = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n"
				+ "vt 0 0\nvt 1 0\nvt 1 1\n"
				+ "vn 0 0 1\n"
				+ "o quad\ns off\n"
				+ "f 1/1/1 2/2/1 3/3/1 4/1/1\n"
				+ "f 1/1/1 2/2/1 4/3/1\n"
				+ "f 1/1/1 2/2/1 3/3/1\n";

		// A null context is enough here, since the model comes from a stream, not a resource.
		OBJParser parser = new OBJParser(null);
		// The list held before parsing, used to check that parts are replaced rather than
		// appended.
		ArrayList<OBJModelPartPut> before = parser.parts;
		OBJModel model = parser.parseOBJ(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8)));

		assertNotSame(before, parser.parts);
		assertTrue(before.isEmpty());

		// the quad gives vertices 0-3; 4/3/1 is a new triple (4); the last face reuses 0, 1, 2
		OBJModelPartPut part = parser.parts.get(0);
		// Trace: the quad's triples give vertices 0 to 3, fanned to (0,1,2)(0,2,3); 4/3/1 is new,
		// so it becomes vertex 4, giving (0,1,4); the last face reuses 0, 1 and 2.
		assertArrayEquals(new short[] { 0, 1, 2, 0, 2, 3, 0, 1, 4, 0, 1, 2 }, shorts(part.indexBuffer));
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 1, 0 }, floats(model.vertexBuffer), 0f);
		// v is flipped
		assertArrayEquals(new float[] { 0, 1, 1, 1, 1, 0, 0, 1, 1, 0 }, floats(part.coordsBuffer), 0f);
		float[] normals = floats(part.normalBuffer);
		for (int v = 0; v < 5; v++)
		{
			assertArrayEquals(new float[] { 0, 0, 1 }, new float[] { normals[v * 3], normals[v * 3 + 1], normals[v * 3 + 2] }, 0f);
		}
	}

	/**
	 * Copies the whole capacity through a duplicate, so the position of the buffer under test does
	 * not move.
	 */
	private static float[] floats(FloatBuffer buffer)
	{
		float[] out = new float[buffer.capacity()];
		buffer.duplicate().get(out);
		return out;
	}

	private static short[] shorts(ShortBuffer buffer)
	{
		short[] out = new short[buffer.capacity()];
		buffer.duplicate().get(out);
		return out;
	}

}
