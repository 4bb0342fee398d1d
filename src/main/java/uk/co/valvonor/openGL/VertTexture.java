/*
 * Builds one square out of two triangles, with each vertex holding its position followed by its
 * texture coordinates, and draws it with GL10 calls plus a few GLES20 helpers. The constructor
 * fills vertexBuffer, and createStreamBuffer copies it into a GL buffer object. loadTexture turns
 * an image resource into a mipmapped texture. copyPixelsInToBitmap paints text into mutableBitmap,
 * which drawTexture uploads into MainActivity.textureID on each call. The static gl must be set,
 * and mutableBitmap assigned, before drawing; unbind reverses the state that bind or bindFast
 * turns on.
 */
package uk.co.valvonor.openGL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import uk.co.valvonor.android.MainActivity;

public class VertTexture {

	// System variables.
	public MainActivity mainAct;

	public static GL10 gl = null;

	/**
	 * Stride between vertices in bytes: (2 position + 2 texture floats) * 4 = 16.
	 */
	public final int VERTEX_SIZE = (2 + 2) * BYTES_IN;
	public FloatBuffer vertexBuffer;

	int scale = 0;

	float red = 1.0f, green = 1.0f, blue = 1.0f;
	public float alpha = 1.0f;

	Bitmap mutableBitmap;

	float val, size, shift;

	public void createStreamBuffer() {
		// Create the Vertex Buffer Objects
		GLES20.glGenBuffers(1, mainAct.renderThread.textureBufferIndex, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,
				mainAct.renderThread.textureBufferIndex[0]);
		// Needs the vertex data from the constructor: 24 floats * 4 bytes = 96 bytes.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity()
				* BYTES_IN, vertexBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	public VertTexture(MainActivity mainAct) {

		this.mainAct = mainAct;

		// These locals hide the fields of the same names; val 0 maps the full 0..1 texture range
		// onto the square.
		final float val = 0.0f;
		final float size = 128.0f;

		// Six vertices of four floats each (24 floats) make triangles V1,V2,V3 and V3,V2,V4, which
		// share the V2-V3 diagonal. V is 1 at the bottom and 0 at the top, so the bitmap's top row
		// is drawn at the top.
		float[] parameterBuffer = new float[] {
				-size,
				-size,
				0.0f + val,
				1.0f - val, // bottom left (V1)
				size,
				-size,
				1.0f - val,
				1.0f - val, // bottom right (V2)
				-size,
				size,
				0.0f + val,
				0.0f + val, // top left (V3)
				-size,
				size,
				0.0f + val,
				0.0f + val, // top left (V3)
				size,
				-size,
				1.0f - val,
				1.0f - val, // bottom right (V2)
				size, size, 1.0f - val, 0.0f + val // top right (V4)
		};

		ByteBuffer byteBuffer = ByteBuffer
				.allocateDirect(parameterBuffer.length * BYTES_IN);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();

		vertexBuffer.put(parameterBuffer);
		// Sets the limit to 24 and the position to 0, so GL reads the data from the first float.
		vertexBuffer.flip();
	}

	// Helper function to load a texture from the application's resources.
	public static int loadTexture(final Context context, final int resourceId) {
		final int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);

		// A texture name of 0 means no texture object was created.
		if (textureHandle[0] == 0) {
			Log.w("Ultra", "Could not generate a new OpenGL texture object.");
			return 0;
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Keeps the resource's pixel size instead of scaling it for screen density.
		options.inScaled = false; // No pre-scaling

		// Read in the resource
		final Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), resourceId, options);

		// Decoding failed: the new name is deleted so it is not left allocated, and 0 is returned,
		// as in the first failure.
		if (bitmap == null) {
			GLES20.glDeleteTextures(1, textureHandle, 0);
			return 0;
		}

		// Bind to the texture in OpenGL
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

		// Set filtering
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
		// The mipmap minifying filter only works once glGenerateMipmap below has built the levels
		// from the uploaded bitmap.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

		// Load the bitmap into the bound texture.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

		// Recycle the bitmap, since its data has been loaded into OpenGL.
		bitmap.recycle();

		// Unbind the texture to prevent future drawing operations from affecting it.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		return textureHandle[0];
	}

	public void copyPixelsInToBitmap() {
		Canvas canvas = new Canvas(mutableBitmap);
		// Clears earlier text so that new drawing does not overlap it.
		mutableBitmap.eraseColor(Color.TRANSPARENT);

		Paint paint = new Paint();
		paint.setTextSize(20);
		paint.setAntiAlias(true);
		paint.setARGB(0xff, 0xff, 0xff, 0xff);

		// The text baseline starts at x 16, y 112 in the bitmap.
		canvas.drawText("ABCDEFGHIJKLMNOPQURSTUVXYZ", 16, 112, paint);
	}

	private static final int BYTES_IN = 4; // Bytes in for real (float - Java)
	private float savedLastX, savedLastY, savedLastScale;

	public void drawTexture() {

		gl.glLoadIdentity();
		gl.glTranslatef(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, 0);

		scale = 80;
		// Scale 80 * 0.5 = 40, so the ±128 square covers ±5120 units around the screen centre.
		gl.glScalef(0.5f * scale, 0.5f * scale, 1.0f);

		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, MainActivity.textureID);

		// Uploads the bitmap on every call, so changes made by copyPixelsInToBitmap appear on
		// screen.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mutableBitmap, 0);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		vertexBuffer.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertexBuffer); // location

		// Each pointer takes the buffer position at the time of its call: position 2 skips x and
		// y, and the 16-byte stride keeps both pointers on the same vertex.
		vertexBuffer.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, VERTEX_SIZE, vertexBuffer); // texture info

		// Six vertices, drawn as two triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	public void bindFast(float scale) {

		// Keeps the reciprocal, for example 0.25 for a scale of 4.
		savedLastScale = 1.0f / scale; // Reduce multiply to single op.

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glLoadIdentity();
		gl.glScalef(scale, scale, 1.0f);

		gl.glColor4f(red, green, blue, alpha);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, MainActivity.textureID);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glEnable(GL10.GL_SCISSOR_TEST);

		// Reset saved data.
		savedLastX = 0.0f;
		savedLastY = 0.0f;
	}

	public void bind() {

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glColor4f(red, green, blue, alpha);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, MainActivity.textureID);

		// Position.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL10.GL_SCISSOR_TEST);
	}

	/**
	 * Turns off every state that bind or bindFast enables.
	 */
	public void unbind() {
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	public void setColour(float red1, float green1, float blue1) {
		red = red1;
		green = green1;
		blue = blue1;
	}

}
