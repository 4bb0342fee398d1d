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
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		try
		{
			OBJParser parser = new OBJParser(controller.get());
			OBJModel model = parser.parseOBJ(R.raw.bestcube);

			assertEquals(1, parser.parts.size());
			OBJModelPartPut part = parser.parts.get(0);

			FloatBuffer positions = model.vertexBuffer;
			assertEquals(0, positions.capacity() % 3);
			int vertices = positions.capacity() / 3;
			assertTrue("no vertices", vertices > 0);
			assertEquals(vertices * 3, part.normalBuffer.capacity());
			assertEquals(vertices * 2, part.coordsBuffer.capacity());

			ShortBuffer indices = part.indexBuffer;
			assertTrue("no triangles", indices.capacity() > 0);
			assertEquals(0, indices.capacity() % 3);
			boolean[] used = new boolean[vertices];
			for (int i = 0; i < indices.capacity(); i++)
			{
				int index = indices.get(i) & 0xFFFF;
				assertTrue("index " + index + " of " + vertices, index < vertices);
				used[index] = true;
			}
			for (int v = 0; v < vertices; v++)
			{
				assertTrue("vertex " + v + " unused", used[v]);
			}

			// GL reads these from client memory as they are
			for (java.nio.Buffer b : new java.nio.Buffer[] { positions, part.normalBuffer, part.coordsBuffer, indices })
			{
				assertTrue(b.isDirect());
				assertEquals(0, b.position());
			}
			assertEquals(ByteOrder.nativeOrder(), positions.order());
			assertEquals(ByteOrder.nativeOrder(), indices.order());
		}
		finally
		{
			controller.destroy();
		}
	}

	/**
	 * One vertex per distinct v/vt/vn triple, negative indices counting back from the last entry,
	 * a quad split into the fan (0,1,2)(0,2,3), and parts replaced as a whole.
	 */
	@Test
	public void triplesBecomeVerticesAndQuadsFan() throws IOException
	{
		String obj = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n"
				+ "vt 0 0\nvt 1 0\nvt 1 1\n"
				+ "vn 0 0 1\n"
				+ "o quad\ns off\n"
				+ "f 1//1 2//1 -2//1 -1//-1\n"
				+ "f 1/1/1 2/2/1 3/3/1\n"
				+ "f 1//1 -3//1 3//1\n";

		OBJParser parser = new OBJParser(null);
		ArrayList<OBJModelPartPut> before = parser.parts;
		OBJModel model = parser.parseOBJ(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8)));

		assertNotSame(before, parser.parts);
		assertTrue(before.isEmpty());

		// 1//1 .. 4//1 are vertices 0-3; 1/1/1 2/2/1 3/3/1 are new triples 4-6; the last face
		// reuses 0, 1, 2
		OBJModelPartPut part = parser.parts.get(0);
		assertArrayEquals(new short[] { 0, 1, 2, 0, 2, 3, 4, 5, 6, 0, 1, 2 }, shorts(part.indexBuffer));
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 1, 0 },
				floats(model.vertexBuffer), 0f);
		// v is flipped; vertices without vt get (0, 0)
		assertArrayEquals(new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 0 }, floats(part.coordsBuffer), 0f);
		float[] normals = floats(part.normalBuffer);
		for (int v = 0; v < 7; v++)
		{
			assertArrayEquals(new float[] { 0, 0, 1 }, new float[] { normals[v * 3], normals[v * 3 + 1], normals[v * 3 + 2] }, 0f);
		}
	}

	/**
	 * Without vn, a vertex takes the normalised sum of the normals of its faces, which follow the
	 * counter-clockwise winding: a roof of two faces gives the ridge a normal straight up.
	 */
	@Test
	public void missingNormalsAreSmoothedFromWinding() throws IOException
	{
		String obj = "v -1 0 1\nv 1 0 1\nv 1 1 0\nv -1 1 0\nv 1 0 -1\nv -1 0 -1\n"
				+ "f 1 2 3 4\n"
				+ "f 4 3 5 6\n";

		OBJParser parser = new OBJParser(null);
		parser.parseOBJ(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8)));
		float[] normals = floats(parser.parts.get(0).normalBuffer);

		float s = (float) Math.sqrt(0.5);
		// vertex 0 is only on the front slope, vertex 2 on the ridge, vertex 4 only on the back
		assertArrayEquals(new float[] { 0, s, s }, new float[] { normals[0], normals[1], normals[2] }, 1e-5f);
		assertArrayEquals(new float[] { 0, 1, 0 }, new float[] { normals[6], normals[7], normals[8] }, 1e-5f);
		assertArrayEquals(new float[] { 0, s, -s }, new float[] { normals[12], normals[13], normals[14] }, 1e-5f);
	}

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
