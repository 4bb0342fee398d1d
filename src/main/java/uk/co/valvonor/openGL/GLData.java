package uk.co.valvonor.openGL;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;

/**
 * Data shared by the renderers: the colour table, the client-side quads and cube, the shape
 * objects and the handles of the cube buffer objects. GLDraw extends this class and GLRenderer
 * extends GLDraw.
 *
 * The constructor and the create methods that UltraBox calls run on the UI thread with no GL
 * context, so they only build Java buffers. Only createCubeRenderStreamBuffers talks to GL; it
 * runs on the GL thread from onSurfaceCreated.
 */
public abstract class GLData
{

	// Colour indices into arrayOfColours. 0 means "no colour" (an empty cell in the cube array), so
	// every colour a cube can hold is non-zero. RED to PURPLE are consecutive and in the order of
	// the level letters R O Y G B P, because trap digits '1'..'9' map to ULTRA_RED + 0..8.
	public static final int ULTRA_RED = 1;
	public static final int ULTRA_ORANGE = 2;
	public static final int ULTRA_YELLOW = 3;
	public static final int ULTRA_GREEN = 4;
	public static final int ULTRA_LTBLUE = 5;
	public static final int ULTRA_PURPLE = 6;
	public static final int ULTRA_BLUE = 8;
	public static final int ULTRA_BLACK = 9;
	public static final int ULTRA_WHITE = 10;
	public static final int ULTRA_DKWHITE = 11;
	public static final int ULTRA_GREY = 12;
	public static final int ULTRA_DKGREY = 13;
	public static final int HYPER_BLACK = 14;
	public static final int HYPER_RED = 15;
	public static final int HYPER_PURPLE = 16;
	public static final int HYPER_CYAN = 17;

	/**
	 * ARGB values, one per index above. Every index stays below 84 (the colour counting arrays)
	 * and below 128 (indices are stored as bytes). The alpha byte is ignored by every reader.
	 */
	public static final int[] arrayOfColours =
	{
		0xFF000000, // 0 no colour
		0xFFE53935, // ULTRA_RED
		0xFFFF8A1A, // ULTRA_ORANGE
		0xFFFFD600, // ULTRA_YELLOW
		0xFF43C443, // ULTRA_GREEN
		0xFF29B6F6, // ULTRA_LTBLUE
		0xFF9C4DCC, // ULTRA_PURPLE
		0xFFFF60B0, // 7 spare, pink (reached only by trap digit '7')
		0xFF2050E0, // ULTRA_BLUE (solid blocks, trap body, GUI focus)
		0xFF303030, // ULTRA_BLACK (inner cubes; not pure black, so it still shades)
		0xFFFFFFFF, // ULTRA_WHITE
		0xFFC8C8C8, // ULTRA_DKWHITE
		0xFF8A8A8A, // ULTRA_GREY
		0xFF404040, // ULTRA_DKGREY
		0xFF000000, // HYPER_BLACK (drop shadows)
		0xFFFF2040, // HYPER_RED
		0xFFC030FF, // HYPER_PURPLE
		0xFF00F0FF  // HYPER_CYAN
	};

	public static MainActivity mainAct = null;

	/**
	 * Set by GLRenderer.onDrawFrame while a frame is being drawn.
	 */
	public static volatile boolean renderThreadRunning = false;

	// Size of the off-screen render target
	public static final int renderBufferWidth = 256;
	public static final int renderBufferHeight = 256;

	public int[] frameBufferHandle;
	public IntBuffer texBuffer;

	/**
	 * Buffer object names: [0..2] position, normal and index of the cube, [3..5] the same for the
	 * lower level of detail, [6..8] the same for the sphere.
	 */
	public int[] cubeBuffers;

	// The ±1 quad shared by text, icons, particles and panels: corners top-left, bottom-left,
	// bottom-right, top-right (counter-clockwise), indices 0,1,2 and 0,2,3.
	public static FloatBuffer shadedSquareVertexBuffer;
	public static FloatBuffer shadedSquareColourBuffer;
	public static ShortBuffer shadedSquareIndiceBuffer;
	public static FloatBuffer shadedSquareUVBufferFont;
	public static FloatBuffer shadedSquareUVBufferWhole;
	public static FloatBuffer shadedSquareUVBufferPFX;
	public static FloatBuffer shadedSquareUVBufferBigger;

	// Handles filled by GLRenderer.createTextureRenderStreamBuffers
	public int[] shadedSquareVertBufferIndex;
	public int[] shadedSquareUVBufferIndex;
	public int[] shadedSquareIndicesBufferIndex;
	public int[] shadedSquareUVWholeBufferIndex;
	public int[] shadedSquareUVPFXBufferIndex;

	// A ±1 cube of 36 vertices, drawn without indices
	public static FloatBuffer boxVertexBuffer;
	public static FloatBuffer boxNormalBuffer;
	public static FloatBuffer boxCoordsBuffer;

	public float gameGridOffsetX = 0.0f;
	public float gameGridOffsetY = 0.0f;

	public VertSquare square;
	public VertCircle circle;
	public VertStar star;
	public VertRectangle rect;
	public VertNGon ngon;
	public VertLine line;
	public VertCross cross;

	/**
	 * Runs on the UI thread, so no GL calls. The shapes get their GL10 handle later from
	 * onSurfaceCreated.
	 */
	public GLData(MainActivity activity)
	{

		mainAct = activity;

		square = new VertSquare(activity);
		circle = new VertCircle(activity);
		star = new VertStar(null);
		rect = new VertRectangle();
		ngon = new VertNGon(null);
		line = new VertLine(null);
		cross = new VertCross(null);

	}

	/**
	 * Builds the shared ±1 quad with its index list and the four UV sets. Each UV set spans one
	 * cell of its grid from the top-left of the sheet (v = 0 is the top row of the bitmap); the
	 * shaders add the offset of the wanted cell. Font cells are 1/16, icons 1/12, particles 1/8,
	 * and the whole set covers the full texture.
	 */
	public void createNewFontSquare()
	{

		float[] verts = { -1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f };
		short[] indices = { 0, 1, 2, 0, 2, 3 };
		float[] colours = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };

		shadedSquareVertexBuffer = makeFloatBuffer(verts);
		shadedSquareIndiceBuffer = makeShortBuffer(indices);
		shadedSquareColourBuffer = makeFloatBuffer(colours);

		shadedSquareUVBufferFont = makeFloatBuffer(squareUVs(1.0f / 16.0f));
		shadedSquareUVBufferBigger = makeFloatBuffer(squareUVs(1.0f / 12.0f));
		shadedSquareUVBufferPFX = makeFloatBuffer(squareUVs(1.0f / 8.0f));
		shadedSquareUVBufferWhole = makeFloatBuffer(squareUVs(1.0f));

	}

	/**
	 * Builds a ±1 cube as 12 separate triangles (36 vertices): 108 position floats, 108 normal
	 * floats and 72 UV floats. For each face with outward normal n and in-plane axes u, v (u × v =
	 * n) the corners are n + a·u + b·v, the triangles (-1,-1)(1,-1)(1,1) and (-1,-1)(1,1)(-1,1),
	 * counter-clockwise seen from outside, and the UV is ((a+1)/2, (1-b)/2).
	 */
	public void createVertexCubes()
	{

		// Each row: normal, u axis, v axis
		float[][] faces =
		{
			{ 0, 0, 1, 1, 0, 0, 0, 1, 0 },
			{ 0, 0, -1, -1, 0, 0, 0, 1, 0 },
			{ 1, 0, 0, 0, 0, -1, 0, 1, 0 },
			{ -1, 0, 0, 0, 0, 1, 0, 1, 0 },
			{ 0, 1, 0, 1, 0, 0, 0, 0, -1 },
			{ 0, -1, 0, 1, 0, 0, 0, 0, 1 }
		};
		float[][] corners = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, -1 }, { 1, 1 }, { -1, 1 } };

		float[] verts = new float[108];
		float[] normals = new float[108];
		float[] coords = new float[72];
		int v = 0;
		int t = 0;

		for (int f = 0; f < faces.length; f++)
		{
			float[] face = faces[f];
			for (int c = 0; c < corners.length; c++)
			{
				float a = corners[c][0];
				float b = corners[c][1];
				for (int axis = 0; axis < 3; axis++)
				{
					verts[v + axis] = face[axis] + a * face[3 + axis] + b * face[6 + axis];
					normals[v + axis] = face[axis];
				}//next axis
				v += 3;
				coords[t] = (a + 1.0f) * 0.5f;
				coords[t + 1] = (1.0f - b) * 0.5f;
				t += 2;
			}//next c
		}//next f

		boxVertexBuffer = makeFloatBuffer(verts);
		boxNormalBuffer = makeFloatBuffer(normals);
		boxCoordsBuffer = makeFloatBuffer(coords);

	}

	/**
	 * GL thread only, on every surface creation, because buffer names die with the context. Uploads
	 * the cube model (UltraBox.bestCube*) into slots 0-2 and again into 3-5, and the sphere model
	 * into 6-8. The cube draws use the cube's index count for whichever set is bound, so both sets
	 * hold the same cube. A slot whose source is not loaded is left empty. Also uploads the circle
	 * that setProgram model 2 binds.
	 */
	public void createCubeRenderStreamBuffers()
	{

		cubeBuffers = new int[9];
		GLES20.glGenBuffers(9, cubeBuffers, 0);

		OBJModelPartPut cubePart = UltraBox.bestCubeOBJ;
		FloatBuffer cubeVerts = UltraBox.bestCubeVertBuffer;

		OBJModelPartPut spherePart = null;
		FloatBuffer sphereVerts = null;
		if (mainAct != null && mainAct.ultraBox != null && mainAct.ultraBox.model2 != null
				&& mainAct.ultraBox.parser2 != null && !mainAct.ultraBox.parser2.parts.isEmpty())
		{
			sphereVerts = mainAct.ultraBox.model2.vertexBuffer;
			spherePart = mainAct.ultraBox.parser2.parts.get(0);
		}//end if

		for (int set = 0; set < 2; set++)
		{
			uploadModel(set * 3, cubeVerts, cubePart);
		}//next set
		uploadModel(6, sphereVerts, spherePart);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

		circle.createStreamBuffer();

	}

	/**
	 * Positions into cubeBuffers[first], normals into [first + 1], indices into [first + 2].
	 */
	private void uploadModel(int first, FloatBuffer verts, OBJModelPartPut part)
	{

		if (verts != null)
		{
			uploadArray(GLES20.GL_ARRAY_BUFFER, cubeBuffers[first], verts, verts.capacity() * 4);
		}//end if

		if (part != null && part.normalBuffer != null)
		{
			uploadArray(GLES20.GL_ARRAY_BUFFER, cubeBuffers[first + 1], part.normalBuffer,
					part.normalBuffer.capacity() * 4);
		}//end if

		if (part != null && part.indexBuffer != null)
		{
			uploadArray(GLES20.GL_ELEMENT_ARRAY_BUFFER, cubeBuffers[first + 2], part.indexBuffer,
					part.indexBuffer.capacity() * 2);
		}//end if

	}

	private static void uploadArray(int target, int name, Buffer data, int bytes)
	{

		// glBufferData reads from the buffer's position, so it is rewound first.
		data.position(0);
		GLES20.glBindBuffer(target, name);
		GLES20.glBufferData(target, bytes, data, GLES20.GL_STATIC_DRAW);

	}

	/**
	 * UVs for the quad corners top-left, bottom-left, bottom-right, top-right spanning s.
	 */
	private static float[] squareUVs(float s)
	{

		return new float[] { 0.0f, 0.0f, 0.0f, s, s, s, s, 0.0f };

	}

	/** A direct buffer in native order, as GL reads the bytes as they are. */
	static FloatBuffer makeFloatBuffer(float[] data)
	{

		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(data);
		((Buffer) buffer).position(0);
		return buffer;

	}

	static ShortBuffer makeShortBuffer(short[] data)
	{

		ShortBuffer buffer = ByteBuffer.allocateDirect(data.length * 2)
				.order(ByteOrder.nativeOrder()).asShortBuffer();
		buffer.put(data);
		((Buffer) buffer).position(0);
		return buffer;

	}

}
