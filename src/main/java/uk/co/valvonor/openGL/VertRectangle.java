package uk.co.valvonor.openGL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds vertex, index and colour buffers for a unit square, a fixed rectangle and a two-colour
 * shaded square; it issues no draw calls.
 */
public class VertRectangle {
	public static GL10 gl=null;
	private static final int BYTES_PER_FLOAT = 4;
	
	/**
	 * Stride of the interleaved rectVertices: 6 floats of 4 bytes = 24 bytes.
	 */
	final int VERTEX_SIZE=6*BYTES_PER_FLOAT;
	
	public float red=0.0f;
	public float green=1.0f;
	public float blue=0.0f;
	public float alpha=1.0f;
	
	/**
	 * Corners are top-left, bottom-left, bottom-right, top-right at ±1; indices 0,1,2 and 0,2,3
	 * split the square into two triangles.
	 */
	private float[] squareVertices={-1.0f,1.0f,0.0f,-1.0f,-1.0f,0.0f,1.0f,-1.0f,0.0f,1.0f,1.0f,0.0f};
	private short[] indiceData={0,1,2,0,2,3};
	public int angle=0;
	
	/**
	 * Six vertices of xyz plus three values, forming two triangles without indices. alpha is
	 * copied in at construction, so later changes to it don't reach this data.
	 */
	private float[] rectVertices={
			-62.0f,16.0f,0.0f,					 0.0f,0.0f,alpha,
			-62.0f,-14.0f,0.0f,					 0.0f,0.0f,alpha,
			63.0f,-14.0f,0.0f,					 1.0f,0.0f,alpha,
			63.0f,-14.0f,0.0f,					 1.0f,0.0f,alpha,
			63.0f,16.0f,0.0f,					 1.0f,0.0f,alpha,
			-62.0f,16.0f,0.0f,					 0.0f,0.0f,alpha	
			
	};
	
	public final float colorRed1 = 149f/255f;
	public final float colorGreen1 = 165f/255f;
	public final float colorBlue1 = 166f/255f;

	public final float colorRed2 = 44f/255f;
	public final float colorGreen2 = 62f/255f;
	public final float colorBlue2 = 80f/255f;
	
	private float[] shadedSquareVertices={-1.0f,1.0f,0.0f,-1.0f,-1.0f,0.0f,1.0f,-1.0f,0.0f,1.0f,1.0f,0.0f};
	private short[] shadedSquareIndices={0,1,2,0,2,3};
	/**
	 * Vertices 0 and 3 (top) take the darker colour 2, and 1 and 2 (bottom) the lighter colour 1,
	 * giving a vertical gradient.
	 */
	private float[] shadedSquareColours={colorRed2,colorGreen2,colorBlue2,alpha,
										 colorRed1,colorGreen1,colorBlue1,alpha,
										 colorRed1,colorGreen1,colorBlue1,alpha,
										 colorRed2,colorGreen2,colorBlue2,alpha};
	
	public FloatBuffer vertexBuffer;
	public ShortBuffer indexBuffer;
	
	private FloatBuffer vertexBuffer2;
	
	public FloatBuffer shadedSquareVertexBuffer;
	public ShortBuffer shadedSquareIndiceBuffer;
	public FloatBuffer shadedSquareColourBuffer;
	
	public VertRectangle() {		
		ByteBuffer vbb = ByteBuffer.allocateDirect(squareVertices.length*BYTES_PER_FLOAT); 						// float is 4 bytes, therefore we multiply the number if vertices with 4.
		vbb.order(ByteOrder.nativeOrder());									// use the device hardware's native byte order
		vertexBuffer = vbb.asFloatBuffer();  								// create a floating point buffer from the ByteBuffer
		vertexBuffer.put(squareVertices);    								// add the coordinates to the FloatBuffer
		vertexBuffer.position(0);            								// set the buffer to read the first coordinate

		ByteBuffer ibb= ByteBuffer.allocateDirect(indiceData.length*2); 							// short is 2 bytes, therefore we multiply the number if indices with 2.
		ibb.order(ByteOrder.nativeOrder());									// use the device hardware's native byte order
		indexBuffer = ibb.asShortBuffer();   								// create a short buffer from the ByteBuffer
		indexBuffer.put(indiceData);    										// add the indices to the ShortBuffer
		indexBuffer.position(0);      
		
	    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(rectVertices.length * BYTES_PER_FLOAT);
	      byteBuffer.order(ByteOrder.nativeOrder());
	      vertexBuffer2 = byteBuffer.asFloatBuffer();
	      vertexBuffer2.put(rectVertices);
	      vertexBuffer2.position(0);
	      
	      
	      shadedSquareVertexBuffer = ByteBuffer.allocateDirect(shadedSquareVertices.length*BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
	      shadedSquareVertexBuffer.put(shadedSquareVertices).position(0);
	      shadedSquareIndiceBuffer= ByteBuffer.allocateDirect(shadedSquareIndices.length*2).order(ByteOrder.nativeOrder()).asShortBuffer();
	      shadedSquareIndiceBuffer.put(shadedSquareIndices).position(0);
	      shadedSquareColourBuffer=ByteBuffer.allocateDirect(shadedSquareColours.length*BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
	      shadedSquareColourBuffer.put(shadedSquareColours).position(0);
	}
	
	/**
	 * Corner order must match the index order set up for squareVertices; z stays 0.
	 */
	public void setAllVerts(float left,float top,float right,float bottom){ //Sets all four vertices
		//3 per vert
		setVerts(left,top,0);
		setVerts(left,bottom,1);
		setVerts(right,bottom,2);
		setVerts(right,top,3);
		
		vertexBuffer.put(squareVertices);  
		vertexBuffer.position(0);  	
	}
	
	/**
	 * Index must be 0..3. This only edits the array, so the buffer changes on the next
	 * setAllVerts.
	 */
	public void setVerts(float x,float y,int index){
		int offset=index*3;
		squareVertices[offset]=x;
		squareVertices[offset+1]=y;
	}
	
}
