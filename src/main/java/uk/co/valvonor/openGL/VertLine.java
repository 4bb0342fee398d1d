package uk.co.valvonor.openGL;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one line segment with the fixed-function GL10 pipeline, reusing a single three-vertex
 * direct buffer for every segment.
 */
public class VertLine {
	public static GL10 gl=null;
	
	/**
	 * Three xyz vertices; setPoints stores the first point twice, so the three-vertex line loop
	 * traces the segment out and back.
	 */
	private float[] lineVerts={500.0f,500.0f,0.0f,300.0f,300.0f,0.0f,300.0f,300.0f,0.0f};

	public float red=1.0f;
	public float green=1.0f;
	public float blue=1.0f;
	
	private FloatBuffer vertexBuffer;
	
	public VertLine(GL10 glIn) {
		gl=glIn;
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(lineVerts.length*4); 						// float is 4 bytes, therefore we multiply the number if vertices with 4.
		vbb.order(ByteOrder.nativeOrder());									// use the device hardware's native byte order
		vertexBuffer = vbb.asFloatBuffer();  								// create a floating point buffer from the ByteBuffer
		vertexBuffer.put(lineVerts);    										// add the coordinates to the FloatBuffer
		vertexBuffer.position(0);  
	}
	
	/**
	 * put leaves the buffer at its end; resetting position to 0 lets the next put start over
	 * instead of overflowing, and lets GL read from the first vertex.
	 */
	public void setPoints(float x0,float y0,float x1,float y1){
		lineVerts[0]=x0;
		lineVerts[1]=y0;
		lineVerts[2]=0.0f;
		
		lineVerts[3]=x0;
		lineVerts[4]=y0;
		lineVerts[5]=0.0f;

		lineVerts[6]=x1;
		lineVerts[7]=y1;
		lineVerts[8]=0.0f;
		
	    vertexBuffer.put(lineVerts);    
		vertexBuffer.position(0); 
	}
	
	public void drawBox(Rect rect,boolean test){
		// Red when test is true, white otherwise; the colour stays set for later draws.
		if(test){setColour(1, 0, 0);}else {setColour(1, 1, 1);}
		drawBox(rect.left,rect.top,rect.right,rect.bottom);
	}
	
	public void drawBox(float left,float top,float right,float bottom){
		setPoints(left,top,left,bottom);
		draw();
		setPoints(left,top,right,top);
		draw();	
		setPoints(right,top,right,bottom);
		draw();	
		setPoints(left,bottom,right,bottom);
		draw();
	}
	
	public void drawNewPoints(float x0,float y0,float x1,float y1){
		setPoints(x0,y0,x1,y1);
		
		// Resets the current matrix, so the points are drawn untransformed.
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColor4f(red,green,blue,1.0f);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); // sets the array that holds our line coordinate points.
		gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, lineVerts.length / 3);  // Draw the line.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
	}
	
	public void draw(){
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColor4f(red,green,blue,1.0f);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer); // sets the array that holds our line coordinate points.
		gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, lineVerts.length / 3);  // Draw the line.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);	
	}
	
	public void setColour(float red,float green,float blue){
		this.red=red;
		this.green=green;
		this.blue=blue;
	}
	
	public void setColour(int col){
		 int alpha = (col >> 24) & 0xff;
         int r = (col >> 16) & 0xff;
         int g = (col >> 8) & 0xff;
         int b = (col >> 0) & 0xff;
         // 0.003921569 is 1/255, so 0xFF maps to 1.0 and 0x80 to about 0.502.
         red=r*0.003921569f;
         green=g*0.003921569f;
         blue=b*0.003921569f; 
		
	}
	

}
