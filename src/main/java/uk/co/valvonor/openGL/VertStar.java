package uk.co.valvonor.openGL;

import android.graphics.Point;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds three star outlines with 4, 8 and 5 points. Each is a triangle fan around the origin with
 * its own vertex and index buffers.
 */
public class VertStar {

	// GL
	public static GL10 gl = null;
	
	public float red = 1.0f, green = 0.0f, blue = 0.0f;
	
	public FloatBuffer    vertexBuffer0;		// Buffer for vertex array
	public ShortBuffer    indiceBuffer0;		// Buffer for index array

	/**
	 * Array sizes and angle0 are computed from this value when the fields are initialised, so
	 * changing it after construction does not resize them.
	 */
	int starPoints0 = 4;											// Number of points on the star.

	double radiusInner0 = 3.0;										// Inner radius of star.
	double radiusOuter0 = 8.0;										// Outer redius of star.

	public FloatBuffer    vertexBuffer1;		// Buffer for vertex array
	public ShortBuffer    indiceBuffer1;		// Buffer for index array

	int starPoints1 = 8;											// Number of points on the star.

	double radiusInner1 = 6.0;										// Inner radius of star.
	double radiusOuter1 = 10.0;									// Outer redius of star.

	public FloatBuffer    vertexBuffer2;		// Buffer for vertex array
	public ShortBuffer    indiceBuffer2;		// Buffer for index array

	int starPoints2 = 5;											// Number of points on the star.

	double radiusInner2 = 6.0;										// Inner radius of star.
	double radiusOuter2 = 12.0;										// Outer redius of star.

	/**
	 * Angle between neighbouring vertices. The 2n outline vertices cover a full turn, so 4 points
	 * gives PI/4 (45 degrees).
	 */
	private double angle0 = Math.PI / starPoints0;
	private double angle1 = Math.PI / starPoints1;
	private double angle2 = Math.PI / starPoints2;

	public float angle = 0;											// Object angle

	/**
	 * One centre vertex plus 2n outline vertices, two floats each. For 4 points that is 2 + 16 =
	 * 18 floats, or 9 vertices.
	 */
	float[]        starVerts0 = new float[(starPoints0 * 4) + 2];
	/**
	 * One triangle per outline edge, so 2n triangles. For 4 points that is 8 triangles and 24
	 * indices.
	 */
	short[]        indiceData0 = new short[starPoints0 * 6];			// Array for indice data (3 indices per triangle)

	float[]        starVerts1 = new float[(starPoints1 * 4) + 2];
	short[]        indiceData1 = new short[starPoints1 * 6];			// Array for indice data (3 indices per triangle)

	float[]        starVerts2 = new float[(starPoints2 * 4) + 2];
	short[]        indiceData2 = new short[starPoints2 * 6];			// Array for indice data (3 indices per triangle)

	public static final int BYTES_IN_A_FLOAT = 4;

	public float alpha = 1;

	/**
	 * Each array must be filled before its buildBuffers call, because put() copies the array
	 * contents at that moment.
	 */
	public VertStar(GL10 glLocal) {

		// gl is static, so every new instance replaces the context used by all instances.
		gl = glLocal;

		// First star type definition
		buildStarVerts0();
		buildStarIndices0();
		buildBuffers0();

		// Second star type definition
		buildStarVerts1();
		buildStarIndices1();
		buildBuffers1();

		// Third star type definition
		buildStarVerts2();
		buildStarIndices2();
		buildBuffers2();

	}

	/**
	 * Copies the star-0 arrays into direct buffers in native order, because GL reads their bytes
	 * as they are. Indices take two bytes each. Resetting the position makes reads start at the
	 * first element.
	 */
	public void buildBuffers0() {

		// Vertex buffer setup.
		ByteBuffer vbb0 = ByteBuffer.allocateDirect(starVerts0.length * BYTES_IN_A_FLOAT);
		vbb0.order(ByteOrder.nativeOrder());		// Use native byte order
		vertexBuffer0 = vbb0.asFloatBuffer();		// Convert byte buffer to float buffer.
		vertexBuffer0.put(starVerts0);				// Copy data to buffer.
		vertexBuffer0.position(0);					// Reset the buffer position.

		// Indice buffer setup.
		ByteBuffer ibb0 = ByteBuffer.allocateDirect(indiceData0.length * 2);
		ibb0.order(ByteOrder.nativeOrder());		// Use native byte order
		indiceBuffer0 = ibb0.asShortBuffer();		// Convert byte buffer to short buffer.
		indiceBuffer0.put(indiceData0);				// Copy data to buffer.
		indiceBuffer0.position(0);					// Reset the buffer position.
	}

	/**
	 * Same as buildBuffers0, for star 1.
	 */
	public void buildBuffers1() {

		// Vertex buffer setup.
		ByteBuffer vbb1 = ByteBuffer.allocateDirect(starVerts1.length * BYTES_IN_A_FLOAT);
		vbb1.order(ByteOrder.nativeOrder());		// Use native byte order
		vertexBuffer1 = vbb1.asFloatBuffer();		// Convert byte buffer to float buffer.
		vertexBuffer1.put(starVerts1);				// Copy data to buffer.
		vertexBuffer1.position(0);					// Reset the buffer position.

		// Indice buffer setup.
		ByteBuffer ibb1 = ByteBuffer.allocateDirect(indiceData1.length * 2);
		ibb1.order(ByteOrder.nativeOrder());		// Use native byte order
		indiceBuffer1 = ibb1.asShortBuffer();		// Convert byte buffer to short buffer.
		indiceBuffer1.put(indiceData1);				// Copy data to buffer.
		indiceBuffer1.position(0);						// Reset the buffer position.
	}

	/**
	 * Same as buildBuffers0, for star 2.
	 */
	public void buildBuffers2() {

		// Vertex buffer setup.
		ByteBuffer vbb2 = ByteBuffer.allocateDirect(starVerts2.length * BYTES_IN_A_FLOAT);
		vbb2.order(ByteOrder.nativeOrder());		// Use native byte order
		vertexBuffer2 = vbb2.asFloatBuffer();		// Convert byte buffer to float buffer.
		vertexBuffer2.put(starVerts2);				// Copy data to buffer.
		vertexBuffer2.position(0);					// Reset the buffer position.

		// Indice buffer setup.
		ByteBuffer ibb2 = ByteBuffer.allocateDirect(indiceData2.length * 2);
		ibb2.order(ByteOrder.nativeOrder());		// Use native byte order
		indiceBuffer2 = ibb2.asShortBuffer();		// Convert byte buffer to short buffer.
		indiceBuffer2.put(indiceData2);				// Copy data to buffer.
		indiceBuffer2.position(0);						// Reset the buffer position.
	}

	// Centre vertex first, then the star's vertices alternating outer and inner radius.
	public void buildStarVerts0() {

		// Coordinates pass through Point's int fields, so every vertex is truncated toward zero.
		// For example, cos(PI/4) * 8 = 5.657 becomes 5.
		Point starCentre0 = new Point(0, 0);
		Point tempPoint0 = new Point(0, 0);
		int index0 = 0;

		starVerts0[index0] = starCentre0.x;
		starVerts0[index0 + 1] = starCentre0.y;
		index0 += 2;

		for (int p0 = 0; p0 < starPoints0 * 2; p0++) {

			double len0;

			// Even steps use the outer radius, so vertex 1 is a tip at angle 0: (8, 0) for star 0.
			if ((p0 & 1) == 0) {
				len0 = radiusOuter0;
			} else {
				len0 = radiusInner0;
			}

			tempPoint0.x = (int) (starCentre0.x + (Math.cos(p0 * angle0) * len0));
			tempPoint0.y = (int) (starCentre0.y + (Math.sin(p0 * angle0) * len0));

			starVerts0[index0] = tempPoint0.x;
			starVerts0[index0 + 1] = tempPoint0.y;
			index0 += 2;
		}
	}

	/**
	 * Same as buildStarVerts0, using the star-1 radii and point count.
	 */
	public void buildStarVerts1() {

		Point starCentre1 = new Point(0, 0);
		Point tempPoint1 = new Point(0, 0);
		int index1 = 0;

		starVerts1[index1] = starCentre1.x;
		starVerts1[index1 + 1] = starCentre1.y;
		index1 += 2;

		for (int p1 = 0; p1 < starPoints1 * 2; p1++) {

			double len1;

			if ((p1 & 1) == 0) {
				len1 = radiusOuter1;
			} else {
				len1 = radiusInner1;
			}

			tempPoint1.x = (int) (starCentre1.x + (Math.cos(p1 * angle1) * len1));
			tempPoint1.y = (int) (starCentre1.y + (Math.sin(p1 * angle1) * len1));

			starVerts1[index1] = tempPoint1.x;
			starVerts1[index1 + 1] = tempPoint1.y;
			index1 += 2;

		}
	}

	/**
	 * Same as buildStarVerts0, using the star-2 radii and point count.
	 */
	public void buildStarVerts2() {

		Point starCentre2 = new Point(0, 0);
		Point tempPoint2 = new Point(0, 0);
		int index2 = 0;

		starVerts2[index2] = starCentre2.x;
		starVerts2[index2 + 1] = starCentre2.y;
		index2 += 2;

		for (int p2 = 0; p2 < starPoints2 * 2; p2++) {

			double len2;

			if ((p2 & 1) == 0) {
				len2 = radiusOuter2;
			} else {
				len2 = radiusInner2;
			}

			tempPoint2.x = (int) (starCentre2.x + (Math.cos(p2 * angle2) * len2));
			tempPoint2.y = (int) (starCentre2.y + (Math.sin(p2 * angle2) * len2));

			starVerts2[index2] = tempPoint2.x;
			starVerts2[index2 + 1] = tempPoint2.y;
			index2 += 2;
		}
	}

	// For the case GL_TRIANGLES        
	public void buildStarIndices0() {

		// Triangle p joins the centre to outline vertices p + 1 and p + 2.
		short i0 = 0;		// Centre vertex
		short o0 = 1;		// Outer point
		short v0 = 2;		// Index for the offset outer point

		int index0 = 0;		// Index for the storage array.

		// One triangle from the centre to each pair of neighbouring vertices.
		for (int p0 = 0; p0 < starPoints0 * 2; p0++) {

			// Create spike.
			indiceData0[index0] = i0;
			indiceData0[index0 + 1] = o0;
			indiceData0[index0 + 2] = v0;
			o0++;
			v0++;
			index0 += 3;
		}

		// Connect final point to the first point.
		index0 -= 3;
		// The loop's last triangle pointed at vertex 2n + 1, which lies past the outline. This
		// step overwrites it to close the fan back to vertex 1. o0 leaves the loop at 2n + 1, so
		// the pre-decrement gives 2n. For 4 points the result is (0, 8, 1).
		indiceData0[index0] = i0;
		indiceData0[index0 + 1] = --o0;
		indiceData0[index0 + 2] = 1;
	}

	// For the case GL_TRIANGLES        
	public void buildStarIndices1() {

		short i1 = 0;		// Centre vertex
		short o1 = 1;		// Outer point
		short v1 = 2;		// Index for the offset outer point

		int index1 = 0;		// Index for the storage array.

		// One triangle from the centre to each pair of neighbouring vertices.
		for (int p1 = 0; p1 < starPoints1 * 2; p1++) {

			// Create spike.
			indiceData1[index1] = i1;
			indiceData1[index1 + 1] = o1;
			indiceData1[index1 + 2] = v1;
			o1++;
			v1++;
			index1 += 3;
		}

		// Connect final point to the first point.
		index1 -= 3;
		// Same closing step as star 0. For 8 points the result is (0, 16, 1).
		indiceData1[index1] = i1;
		indiceData1[index1 + 1] = --o1;
		indiceData1[index1 + 2] = 1;
	}

	// For the case GL_TRIANGLES        
	public void buildStarIndices2() {

		short i2 = 0;		// Centre vertex
		short o2 = 1;		// Outer point
		short v2 = 2;		// Index for the offset outer point

		int index2 = 0;		// Index for the storage array.

		// One triangle from the centre to each pair of neighbouring vertices.
		for (int p2 = 0; p2 < starPoints2 * 2; p2++) {

			// Create spike.
			indiceData2[index2] = i2;
			indiceData2[index2 + 1] = o2;
			indiceData2[index2 + 2] = v2;
			o2++;
			v2++;
			index2 += 3;
		}

		// Connect final point to the first point.
		index2 -= 3;
		// Same closing step as star 0. For 5 points the result is (0, 10, 1).
		indiceData2[index2] = i2;
		indiceData2[index2 + 1] = --o2;
		indiceData2[index2 + 2] = 1;
	}

	public void setColour(float red1, float green1, float blue1) {
		red = red1;
		green = green1;
		blue = blue1;
	}

	public void setAngle(float objectAngle) {
		angle = objectAngle;
	}

	/**
	 * Unpacks a 0xAARRGGBB int into 0..1 floats. For example, 0xFFFF8000 gives alpha 1.0, red
	 * 1.0, green 128/255 = 0.502 and blue 0.
	 */
	public void setColour(int colour) {

		alpha = ((float) ((colour >> 24) & 0xff)) * (1 / 255.0f);
		red = ((float) ((colour >> 16) & 0xff)) * (1 / 255.0f);
		green = ((float) ((colour >> 8) & 0xff)) * (1 / 255.0f);
		blue = ((float) ((colour) & 0xff)) * (1 / 255.0f);
	}
}
