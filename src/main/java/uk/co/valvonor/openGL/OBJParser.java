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
 * same place. All faces go into one part and polygons are split into fans. Texture v is flipped
 * (1 - v), because bitmaps are uploaded top row first. Faces must be counter-clockwise seen from
 * outside, as back faces are culled.
 *
 * Reads v, vt, vn and f, whose corners are written a/b/c with 1-based indices, as in every model
 * of res/raw. Other statements (comments, o, g, s, mtllib, usemtl, l, ...) are skipped.
 */
public class OBJParser
{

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
	 * that is missing or can't be read throws.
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

		// One entry per distinct triple: key -> vertex number, and the triple itself
		HashMap<Long, Integer> vertexOfTriple = new HashMap<Long, Integer>();
		IntList triples = new IntList();
		IntList indices = new IntList();

		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		String line;
		int[] face = new int[16];

		while ((line = reader.readLine()) != null)
		{
			String[] tokens = line.trim().split("\\s+");
			String keyword = tokens[0];

			if (keyword.equals("v"))
			{
				readXYZ(tokens, positions);
			}
			else if (keyword.equals("vt"))
			{
				texCoords.add(Float.parseFloat(tokens[1]));
				texCoords.add(1.0f - Float.parseFloat(tokens[2]));
			}
			else if (keyword.equals("vn"))
			{
				readXYZ(tokens, normals);
			}
			else if (keyword.equals("f"))
			{
				int corners = tokens.length - 1;
				if (face.length < corners)
				{
					face = new int[corners];
				}//end if

				for (int c = 0; c < corners; c++)
				{
					face[c] = vertexFor(tokens[c + 1], vertexOfTriple, triples);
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

		for (int i = 0; i < vertexCount; i++)
		{
			System.arraycopy(positions.data, triples.data[i * 3] * 3, outPositions, i * 3, 3);
			System.arraycopy(texCoords.data, triples.data[i * 3 + 1] * 2, outCoords, i * 2, 2);
			System.arraycopy(normals.data, triples.data[i * 3 + 2] * 3, outNormals, i * 3, 3);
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
	 * Resolves one face corner a/b/c (1-based) to its vertex number, adding a vertex for a triple
	 * not seen before.
	 */
	private static int vertexFor(String corner, HashMap<Long, Integer> vertexOfTriple, IntList triples)
	{

		String[] fields = corner.split("/");
		int p = Integer.parseInt(fields[0]) - 1;
		int t = Integer.parseInt(fields[1]) - 1;
		int n = Integer.parseInt(fields[2]) - 1;

		long key = ((long) p << 40) | ((long) t << 20) | (long) n;
		Integer vertex = vertexOfTriple.get(key);
		if (vertex == null)
		{
			vertex = triples.size / 3;
			vertexOfTriple.put(key, vertex);
			triples.add(p);
			triples.add(t);
			triples.add(n);
		}//end if

		return vertex;

	}

	/**
	 * Adds tokens 1 to 3 as floats.
	 */
	private static void readXYZ(String[] tokens, FloatList out)
	{

		for (int i = 1; i <= 3; i++)
		{
			out.add(Float.parseFloat(tokens[i]));
		}//next i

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
