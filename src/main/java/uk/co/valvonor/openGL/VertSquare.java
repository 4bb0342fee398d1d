/*
 * Draws a square from one pair of vertex and index buffers, either through GL ES 1 calls on the
 * static gl object or, under ES 2, by uploading the same buffers into GL buffer objects. Every ES
 * 1 method does nothing when mainAct.supportsEs2 is true. Drawing follows a bind, draw several
 * times, unbind order: the bind methods reset the modelview matrix and enable the vertex array,
 * the draw methods translate and draw, and the unbind methods disable that state again.
 */
package uk.co.valvonor.openGL;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import uk.co.valvonor.android.MainActivity;

public class VertSquare {
	/**
	 * Static, so each constructor replaces it with mainAct.gl and all instances share it.
	 */
	public static GL10 gl=null;
	
	private float[] squareVertices={-1.0f,1.0f,0.0f,-1.0f,-1.0f,0.0f,1.0f,-1.0f,0.0f,1.0f,1.0f,0.0f};
	private short[] indices={0,1,2,0,2,3};
	private short[] indiceData={0,1,2,0,2,3};
	public float angle=0;
	public float alpha;
	
	/**
	 * Last position given to drawFastPixel, used to turn absolute positions into relative
	 * translations.
	 */
	private float lastX;
	private float lastY;
	
	public boolean binded=false;
	
	public float red=0.0f;
	public float green=0.0f;
	public float blue=0.0f;
	public MainActivity mainAct;
	
	public FloatBuffer vertexBuffer;
	public ShortBuffer indiceBuffer;
	
	public VertSquare(MainActivity mainAct) {
		this.mainAct=mainAct;
		gl=mainAct.gl;
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(squareVertices.length*4); 						// float is 4 bytes, therefore we multiply the number if vertices with 4.
		vbb.order(ByteOrder.nativeOrder());									// use the device hardware's native byte order
		vertexBuffer = vbb.asFloatBuffer();  								// create a floating point buffer from the ByteBuffer
		vertexBuffer.put(squareVertices);    								// add the coordinates to the FloatBuffer
		vertexBuffer.position(0);  
		
		vbb.asIntBuffer();
		
	    
	    ByteBuffer ibb= ByteBuffer.allocateDirect(indiceData.length*2); 							// short is 2 bytes, therefore we multiply the number if indices with 2.
	    ibb.order(ByteOrder.nativeOrder());									// use the device hardware's native byte order
	    indiceBuffer = ibb.asShortBuffer();   								// create a short buffer from the ByteBuffer
	    indiceBuffer.put(indiceData);    										// add the indices to the ShortBuffer
	    indiceBuffer.position(0);      	
		
		
	    // After this the vertex data lives only in vertexBuffer.
	    squareVertices=null;
	}
	
	public void createStreamBuffer(){
        // Uploads vertices at 4 bytes per float and indices at 2 bytes per short as static data,
        // storing the names in the render thread's arrays, then leaves both targets unbound; needs
        // a current GL context.
        GLES20.glGenBuffers(1, mainAct.renderThread.squareVertBufferIndex, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mainAct.renderThread.squareVertBufferIndex[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);  
        
        GLES20.glGenBuffers(1, mainAct.renderThread.squareIndicesBufferIndex, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mainAct.renderThread.squareIndicesBufferIndex[0]);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indiceBuffer.capacity() * 2, indiceBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);   
	}
	
	public void bind(){
		if(!mainAct.supportsEs2){
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
		gl.glLoadIdentity();

		}
	}
	
	public void bindFastPixel(float scale){ 
		if(!mainAct.supportsEs2){
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);	
		gl.glLoadIdentity();
		// Scaling comes before the translations in drawFastPixel, so positions are in scaled
		// units: scale 4 and x=10 moves 40.
		gl.glScalef(scale,scale,1);
		
		gl.glColor4f(0.4f,0.8f,0.4f,1.0f); 
		gl.glRotatef(0,0,0,0);
		
		// Zeroed together with glLoadIdentity so the running sum of relative translations equals
		// the absolute position.
		lastX=0;
		lastY=0;
		
		binded=true;
		}
	}
	
	public void drawFastPixel(float x,float y){
		if(!mainAct.supportsEs2){
		// Moves by the difference from the last point: drawing at (10,5) then (12,5) translates by
		// (10,5) then (2,0), ending at (12,5).
		gl.glTranslatef(x-lastX,y-lastY,0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); // sets the array that holds our triangle coordinate points.
		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, indiceData.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
	
		lastX=x;
		lastY=y;
		}
	}
	
	public void drawFaster(float x,float y){
		if(!mainAct.supportsEs2){
		// The translation is never undone, so consecutive calls add up unless the matrix is
		// reloaded between them, as bind does.
		gl.glTranslatef(x,y,0);
        gl.glColor4f(red, green,blue,alpha); // Setting The Current Colour
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); // sets the array that holds our triangle coordinate points.

		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, indiceData.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		}
	}
	
	public void unbind(){
		if(!mainAct.supportsEs2){
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_SCISSOR_TEST);	
		}
	}
	
	public void unbindPixel(){
		if(!mainAct.supportsEs2){
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
		gl.glDisable(GL10.GL_BLEND);	
		gl.glDisable(GL10.GL_SCISSOR_TEST);
		// Only this method clears binded; unbind leaves it as it was.
		binded=false;
		}
	}
	
	public void setAngle(int angle){
		this.angle=angle;
	}
	
	public void setColour(float red,float green,float blue){
		this.red=red;
		this.green=green;
		this.blue=blue;
	}
	
	public void setColour(int col){
		 // Reads packed ARGB, each byte times about 1/255: 0x80FF0000 gives alpha 128*0.003921569,
		 // about 0.502, red 1, green and blue 0. The float overload leaves alpha unchanged.
		 alpha = ((col >> 24) & 0xff) * 0.003921569f;
         int r = (col >> 16) & 0xff;
         int g = (col >> 8) & 0xff;
         int b = (col >> 0) & 0xff;
         red=r*0.003921569f;
         green=g*0.003921569f;
         blue=b*0.003921569f; 
		
	}
	

}
