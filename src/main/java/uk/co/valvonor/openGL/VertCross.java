package uk.co.valvonor.openGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class VertCross {
	
	public static GL10 gl = null;
	
	public float red 	= 1.0f;
	public float green 	= 1.0f;
	public float blue 	= 1.0f;
	public float angle 	= 0.0f;
	public float alpha	= 1.0f;	// Full Opacity
		
    public FloatBuffer vertexBuffer1, vertexBuffer2;
 	/**
 	 * Each array holds 12 vertices × 3 floats. Vertices 0-5 make the horizontal 18 × 4 bar and
 	 * 6-11 the vertical 4 × 18 bar, as two triangles each.
 	 */
 	private float[] crossVertices1 = { 
 			9f, -2f, 0f, 	-9f,2f,0f,	-9f,-2f,0f, 
 			9f, -2f, 0f,	9f,2f,0f,	-9f,2f,0f, 
 			2f, -9f, 0f, 	-2f, 9f, 0f, 	-2f, -9f, 0f,
 			2f,-9f,0f,		2f, 9f, 0f,		-2f, 9f, 0f,
 	};
 	
 	private float[] crossVertices2 = {
 			-9f, -2f, 0f, 	-9f,2f,0f,	9f,-2f,0f, 
 			9f, 2f, 0f,		9f,-2f,0f,	-9f,2f,0f, 
 			-2f, -9f, 0f, -2f, 9f, 0f, 2f, -9f, 0f,
 			2f,9f,0f,		2f, -9f, 0f,-2f, 9f, 0f, 	
 	};
 	
	public VertCross(GL10 owner){
		gl = owner;
 		// a float has 4 bytes so we allocate for each coordinate 4 bytes
 		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(crossVertices1.length * 4);
 		vertexByteBuffer.order(ByteOrder.nativeOrder());
 		
 		// allocates the memory from the byte buffer
 		vertexBuffer1 = vertexByteBuffer.asFloatBuffer(); 		
 		// fill the vertexBuffer with the vertices
 		vertexBuffer1.put(crossVertices1); 		
 		// set the cursor position to the beginning of the buffer
 		vertexBuffer1.position(0);
 		
 		// a float has 4 bytes so we allocate for each coordinate 4 bytes
 		vertexByteBuffer = ByteBuffer.allocateDirect(crossVertices2.length * 4);
 		vertexByteBuffer.order(ByteOrder.nativeOrder());
 		
 		// allocates the memory from the byte buffer
 		vertexBuffer2 = vertexByteBuffer.asFloatBuffer(); 		
 		// fill the vertexBuffer with the vertices
 		vertexBuffer2.put(crossVertices2); 		
 		// set the cursor position to the beginning of the buffer
 		vertexBuffer2.position(0);
	}
	
	/**
	 * This edits only crossVertices2. vertexBuffer2 sees the change when setTallVerts next copies
	 * the array.
	 */
	public void setLongVerts(float left, float top, float right, float bottom){
    	setVerts(right, top, 0);			//top right
    	setVerts(left, bottom, 1);			//bottom left
    	setVerts(left, top, 2);				//top left
    	setVerts(right, top, 3);			//top right
    	setVerts(right, bottom, 4);			//bottom right
    	setVerts(left, bottom, 5);			//bottom left
	}
	
	public void setTallVerts(float left, float top, float right, float bottom){
		setVerts(right, top, 6);			//top right
		setVerts(left, bottom, 7);			//bottom left
		setVerts(left, top, 8);				//top left
		setVerts(right, top, 9);			//top right
		setVerts(right, bottom, 10);		//bottom right
		setVerts(left, bottom, 11);			//bottom left
		// put copies all 36 floats from the current position, so it must start at 0, as the
		// constructor and the line below leave it. Otherwise put throws BufferOverflowException.
		vertexBuffer2.put(crossVertices2); 		
 		// set the cursor position to the beginning of the buffer
 		vertexBuffer2.position(0);
	}
	
 	/**
 	 * index is a vertex number scaled by the 3-float stride, and z is left as it is. Only vertex
 	 * numbers 0 to 11 fit the array.
 	 */
 	public void setVerts(float x, float y, int index){
 		index = index * 3;
 		crossVertices2[index] = x;
 	    crossVertices2[index + 1] = y;
 	}
 
}
