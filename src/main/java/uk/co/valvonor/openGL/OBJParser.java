package uk.co.valvonor.openGL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import uk.co.valvonor.android.MainActivity;

/**
 * Reads a Wavefront OBJ model from res/raw.
 *
 * OBJ faces index positions, texture coordinates and normals separately, but GL draws with one
 * index per vertex. So every distinct v/vt/vn triple becomes one vertex: its position goes into
 * the model's vertexBuffer, and its normal and texture coordinate into the part's buffers at the
 * same place. All faces go into one part, polygons are split into fans, and where a face gives no
 * normal the vertex takes the smooth normal of its position (the sum of the surrounding face
 * normals, weighted by area). Texture v is flipped (1 - v), because bitmaps are uploaded top row
 * first. Faces must be counter-clockwise seen from outside, as back faces are culled.
 *
 * Reads v, vt, vn and f (a, a/b, a//c, a/b/c; negative indices count back from the last entry
 * read). Other statements (comments, o, g, s, mtllib, usemtl, l, ...) are skipped.
 */
public class OBJParser
{

	/**
	 * Indices are drawn as GL_UNSIGNED_SHORT, so a model holds at most 65536 vertices.
	 */
	private static final int MAX_VERTICES = 65536;

	/**
	 * Each index of a triple is packed into 20 bits of a long key.
	 */
	private static final int MAX_ENTRIES = (1 << 20) - 1;

	private final MainActivity mainAct;

	/**
	 * Empty until parseOBJ has run. Replaced as a whole, never changed in place, because the GL
	 * thread may read parts.get(0) while the UI thread parses.
	 */
	public volatile ArrayList<OBJModelPartPut> parts = new ArrayList<OBJModelPartPut>();

	public OBJParser(MainActivity activity)
	{

		mainAct = activity;

	}

	/**
	 * Reads res/raw/&lt;rawResId&gt;, fills parts with one part and returns the model. A resource
	 * that is missing or not a valid OBJ file throws.
	 */
	public OBJModel parseOBJ(int rawResId)
	{

		InputStream in = mainAct.getResources().openRawResource(rawResId);
		try
		{
			return parseOBJ(in);
		}
		catch (IOException e)
		{
			throw new RuntimeException("Cannot read OBJ resource " + rawResId, e);
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
				// nothing left to read
			}
		}//end try

	}

	OBJModel parseOBJ(InputStream in) throws IOException
	{

		FloatList positions = new FloatList();
		FloatList texCoords = new FloatList();
		FloatList normals = new FloatList();

		// One entry per distinct triple: key -> vertex number, and the triple itself (-1 = none)
		HashMap<Long, Integer> vertexOfTriple = new HashMap<Long, Integer>();
		IntList triples = new IntList();
		IntList indices = new IntList();
		// Every face as its corner count followed by its vertex numbers, for smooth normals
		IntList polygons = new IntList();

		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		int lineNumber = 0;
		int[] face = new int[16];

		while ((line = reader.readLine()) != null)
		{
			lineNumber++;
			line = line.trim();
			if (line.length() == 0 || line.charAt(0) == '#')
			{
				continue;
			}//end if

			String[] tokens = line.split("\\s+");
			String keyword = tokens[0];

			if (keyword.equals("v"))
			{
				readXYZ(tokens, positions, lineNumber);
			}
			else if (keyword.equals("vt"))
			{
				// v defaults to 0 when a file gives only u
				float u = parseFloat(tokens, 1, lineNumber);
				float v = tokens.length > 2 ? parseFloat(tokens, 2, lineNumber) : 0.0f;
				texCoords.add(u);
				texCoords.add(1.0f - v);
			}
			else if (keyword.equals("vn"))
			{
				readXYZ(tokens, normals, lineNumber);
			}
			else if (keyword.equals("f"))
			{
				int corners = tokens.length - 1;
				if (corners < 3)
				{
					throw new IllegalArgumentException("OBJ line " + lineNumber + ": a face needs 3 vertices");
				}//end if
				if (face.length < corners)
				{
					face = new int[corners];
				}//end if

				for (int c = 0; c < corners; c++)
				{
					face[c] = vertexFor(tokens[c + 1], positions.size / 3, texCoords.size / 2,
							normals.size / 3, vertexOfTriple, triples, lineNumber);
				}//next c

				polygons.add(corners);
				for (int c = 0; c < corners; c++)
				{
					polygons.add(face[c]);
				}//next c

				// Fan: (0, 1, 2), (0, 2, 3), ...
				for (int c = 1; c < corners - 1; c++)
				{
					indices.add(face[0]);
					indices.add(face[c]);
					indices.add(face[c + 1]);
				}//next c
			}//end if
		}//end while

		int vertexCount = triples.size / 3;
		float[] outPositions = new float[vertexCount * 3];
		float[] outNormals = new float[vertexCount * 3];
		float[] outCoords = new float[vertexCount * 2];
		float[] smooth = null;

		for (int i = 0; i < vertexCount; i++)
		{
			int p = triples.data[i * 3];
			int t = triples.data[i * 3 + 1];
			int n = triples.data[i * 3 + 2];

			System.arraycopy(positions.data, p * 3, outPositions, i * 3, 3);
			if (t >= 0)
			{
				System.arraycopy(texCoords.data, t * 2, outCoords, i * 2, 2);
			}//end if

			if (n >= 0)
			{
				System.arraycopy(normals.data, n * 3, outNormals, i * 3, 3);
			}
			else
			{
				if (smooth == null)
				{
					smooth = smoothNormals(positions, polygons, triples);
				}//end if
				System.arraycopy(smooth, p * 3, outNormals, i * 3, 3);
			}//end if
		}//next i

		short[] outIndices = new short[indices.size];
		for (int i = 0; i < indices.size; i++)
		{
			// Numbers above 32767 wrap to negative shorts; GL reads them back as unsigned
			outIndices[i] = (short) indices.data[i];
		}//next i

		OBJModelPartPut part = new OBJModelPartPut(GLData.makeShortBuffer(outIndices), GLData.makeFloatBuffer(outNormals),
				GLData.makeFloatBuffer(outCoords));
		ArrayList<OBJModelPartPut> newParts = new ArrayList<OBJModelPartPut>(1);
		newParts.add(part);
		parts = newParts;

		return new OBJModel(GLData.makeFloatBuffer(outPositions));

	}

	/**
	 * Resolves one face corner (a, a/b, a//c or a/b/c) to its vertex number, adding a vertex for a
	 * triple not seen before. Indices are 1-based; negative ones count back from the last entry
	 * read so far (-1 = the last).
	 */
	private static int vertexFor(String corner, int positionCount, int texCount, int normalCount,
			HashMap<Long, Integer> vertexOfTriple, IntList triples, int lineNumber)
	{

		String[] fields = corner.split("/", -1);
		if (fields.length > 3 || fields[0].length() == 0)
		{
			throw new IllegalArgumentException("OBJ line " + lineNumber + ": bad face vertex '" + corner + "'");
		}//end if

		int p = resolve(fields[0], positionCount, lineNumber);
		int t = (fields.length > 1 && fields[1].length() > 0) ? resolve(fields[1], texCount, lineNumber) : -1;
		int n = (fields.length > 2 && fields[2].length() > 0) ? resolve(fields[2], normalCount, lineNumber) : -1;

		long key = ((long) p << 40) | ((long) (t + 1) << 20) | (long) (n + 1);
		Integer vertex = vertexOfTriple.get(key);
		if (vertex == null)
		{
			vertex = triples.size / 3;
			if (vertex >= MAX_VERTICES)
			{
				throw new IllegalArgumentException("OBJ line " + lineNumber + ": more than " + MAX_VERTICES + " vertices");
			}//end if
			vertexOfTriple.put(key, vertex);
			triples.add(p);
			triples.add(t);
			triples.add(n);
		}//end if

		return vertex;

	}

	/**
	 * 1-based or negative OBJ index -> 0-based index into the count entries read so far.
	 */
	private static int resolve(String field, int count, int lineNumber)
	{

		int index;
		try
		{
			index = Integer.parseInt(field);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException("OBJ line " + lineNumber + ": bad index '" + field + "'");
		}//end try

		int resolved = index > 0 ? index - 1 : count + index;
		if (index == 0 || resolved < 0 || resolved >= count || resolved >= MAX_ENTRIES)
		{
			throw new IllegalArgumentException("OBJ line " + lineNumber + ": index " + index + " out of range");
		}//end if

		return resolved;

	}

	/**
	 * Per position, the normalised sum of the normals of the faces that use it. Each face normal
	 * comes from the whole polygon (Newell's method) and is as long as twice the face's area, so
	 * larger faces weigh more and a quad counts once, however it is split into triangles.
	 */
	private static float[] smoothNormals(FloatList positions, IntList polygons, IntList triples)
	{

		float[] sum = new float[positions.size];
		float[] pos = positions.data;
		int i = 0;

		while (i < polygons.size)
		{
			int corners = polygons.data[i];
			int first = i + 1;
			float nx = 0.0f, ny = 0.0f, nz = 0.0f;

			for (int c = 0; c < corners; c++)
			{
				int cur = triples.data[polygons.data[first + c] * 3] * 3;
				int next = triples.data[polygons.data[first + (c + 1) % corners] * 3] * 3;
				nx += (pos[cur + 1] - pos[next + 1]) * (pos[cur + 2] + pos[next + 2]);
				ny += (pos[cur + 2] - pos[next + 2]) * (pos[cur] + pos[next]);
				nz += (pos[cur] - pos[next]) * (pos[cur + 1] + pos[next + 1]);
			}//next c

			for (int c = 0; c < corners; c++)
			{
				int p = triples.data[polygons.data[first + c] * 3] * 3;
				sum[p] += nx;
				sum[p + 1] += ny;
				sum[p + 2] += nz;
			}//next c

			i = first + corners;
		}//end while

		for (i = 0; i < sum.length; i += 3)
		{
			float length = (float) Math.sqrt(sum[i] * sum[i] + sum[i + 1] * sum[i + 1] + sum[i + 2] * sum[i + 2]);
			if (length > 0.0f)
			{
				sum[i] /= length;
				sum[i + 1] /= length;
				sum[i + 2] /= length;
			}//end if
		}//next i

		return sum;

	}

	/**
	 * Adds tokens 1 to 3 as floats. Extra values (such as a w or a vertex colour) are ignored.
	 */
	private static void readXYZ(String[] tokens, FloatList out, int lineNumber)
	{

		for (int i = 1; i <= 3; i++)
		{
			out.add(parseFloat(tokens, i, lineNumber));
		}//next i

	}

	private static float parseFloat(String[] tokens, int i, int lineNumber)
	{

		if (i >= tokens.length)
		{
			throw new IllegalArgumentException("OBJ line " + lineNumber + ": value missing");
		}//end if
		try
		{
			return Float.parseFloat(tokens[i]);
		}
		catch (NumberFormatException e)
		{
			throw new IllegalArgumentException("OBJ line " + lineNumber + ": bad number '" + tokens[i] + "'");
		}//end try

	}

	private static final class FloatList
	{
		float[] data = new float[256];
		int size = 0;

		void add(float value)
		{
			if (size == data.length)
			{
				data = Arrays.copyOf(data, size * 2);
			}//end if
			data[size++] = value;
		}
	}

	private static final class IntList
	{
		int[] data = new int[256];
		int size = 0;

		void add(int value)
		{
			if (size == data.length)
			{
				data = Arrays.copyOf(data, size * 2);
			}//end if
			data[size++] = value;
		}
	}

}
