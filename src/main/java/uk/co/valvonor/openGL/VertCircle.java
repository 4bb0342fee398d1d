/*
 * Builds a closed 2D circle outline of 16 points with radius 8 around the origin and keeps it in a
 * direct float buffer. createStreamBuffer can then copy that buffer into a GL buffer object whose
 * id is stored in the render thread's circleBufferIndex. That call needs the constructor to have
 * run first and a current GL context.
 */
package uk.co.valvonor.openGL;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import uk.co.valvonor.android.MainActivity;

public class VertCircle {
	
	int numberOfCircleVerts = 16;
	
	float [] circleVertices;
	
	public static GL10 gl = null;
	
	public float red 	= 1.0f;
	public float green 	= 0f;
	public float blue 	= 0f;
	public float alpha	= 1.0f;	// Full Opacity
	
	public MainActivity mainAct;
	
	public FloatBuffer vertexBuffer;
	
	private float 		saveScale;
	private float lastX, lastY;
	
	public VertCircle(MainActivity owner){
		mainAct = owner;
		gl = owner.gl;
		float[] circleVerts = MakeCircle2d(8.0f, numberOfCircleVerts, 0,0);

 		// a float has 4 bytes so we allocate for each coordinate 4 bytes
 		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(circleVerts.length * 4);
 		// GL reads the raw bytes, so they must be in the device's native order.
 		vertexByteBuffer.order(ByteOrder.nativeOrder());
 		
 		// allocates the memory from the byte buffer
 		vertexBuffer = vertexByteBuffer.asFloatBuffer(); 		 		
 		// fill the vertexBuffer with the vertices
 		vertexBuffer.put(circleVerts); 		
 		// set the cursor position to the beginning of the buffer
 		vertexBuffer.position(0);
	}

	public void createStreamBuffer(){
		GLES20.glGenBuffers(1, mainAct.renderThread.circleBufferIndex, 0);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mainAct.renderThread.circleBufferIndex[0]);
		
		// The size is given in bytes, so 34 floats take 136 bytes.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}	
	
	public float[] MakeCircle2d(float rad, int points, float x, float y) {
		// Holds two floats per point plus one extra pair that repeats the first point to close the
		// loop, so 16 points give 34 floats.
		float[] verts = new float[(points * 2) + 2];
		boolean first = true;
		float fx = 0, fy = 0;
		int arrayPtr = 0;
		
		for (int i = 0; i < points; i++) {
			float fi = (float) (2f * Math.PI * i / points);
			
			// The PI offset starts the ring on the left: rad 8 and i 0 give (-8, 0).
			float xa = (float) (rad * Math.cos(fi + Math.PI) + x);
			float ya = (float) (rad * Math.sin(fi + Math.PI) + y);
			if (first) {
				fx = xa;
				fy = ya;
				first = false;
			}
			
			verts[arrayPtr] = xa;
			verts[arrayPtr + 1] = ya;
			arrayPtr = arrayPtr + 2;
		}
		// Add the first vertex on the end
		verts[arrayPtr] = fx;
		verts[arrayPtr + 1] = fy;
		return verts;
	}
	
	public void setColour(float r, float g, float b){
		red = r;
		green = g;
		blue = b;
	}
	
	public void setColour(int colour){
		int a 	= (colour>>24) & 0xFF;
		// Each byte is scaled by about 1/255, so 0xFF8000 gives red 1.0 and green about 0.502.
		red 	= ((colour>>16) & 0xFF) * 0.003921569f;
		green	= ((colour>>8) & 0xFF)  * 0.003921569f;
		blue	= (colour & 0xFF) 	   * 0.003921569f;
	}
		

}
