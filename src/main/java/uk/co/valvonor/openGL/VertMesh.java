/*
 * Builds a grid mesh of (numberOfSquaresAcross+1) by (numberOfSquaresDown+1) vertices with two
 * triangles per square, holding positions, indices and per-vertex RGBA colours in direct
 * native-order buffers. It also converts between screen positions and grid coordinates using
 * gridSquareSpace and the render thread's grid offset. The constructor runs initGridData, which
 * sizes the arrays and fills indices and positions, then copies them into buffers. Colour changes
 * go into colourData, are copied to colourBuffer by copyColourData, and reach GL through
 * updateBuffers once createStreamBuffer has made the buffer objects.
 */
package uk.co.valvonor.openGL;

import android.graphics.Point;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import uk.co.valvonor.android.MainActivity;

public class VertMesh {
	public static GL10 gl=null;
	private MainActivity mainAct;

	/**
	 * Four floats (RGBA) per vertex, in rows of numberOfSquaresAcross+1 vertices; after
	 * construction this is the only array kept, and edits to it reach colourBuffer only through
	 * copyColourData.
	 */
	public float[] colourData;

	public int numberOfSquaresAcross;
	public int numberOfSquaresDown;

	/**
	 * Holds the previous savedGridCord pair, shifted across each time setGridCordsFromScreenXY
	 * runs.
	 */
	public int lastGridCordX;
	public int lastGridCordY;

	public int savedGridCordX;
	public int savedGridCordY;

	public FloatBuffer vertexBuffer;
	public ShortBuffer indexBuffer;
	public FloatBuffer colourBuffer;

	public float gridSquareSpace;
	public float gridSquareSize;

	int numberOfVerts;
	int numberOfIndices;
	int numberOfFloats;

	int vertsX,vertsY;

	float[] vertData;
	short[] indiceData;

	int two=0x00020000;
	float one=1.0f;

	public Point tempPoint=new Point(0,0);

	float[] tempCols=new float[4];
	float[] tempCols1=new float[4];

	float hue=1;
	float sat=1;
	float lum=1;

	float red=1.0f;
	float green=1.0f;
	float blue=1.0f;


	float perlinTime=0;

	public VertMesh(MainActivity mainAct,int squaresAcross,int squaresDown,float gridSpace,float squareSize) {
		this.mainAct=mainAct;

		numberOfSquaresAcross=squaresAcross;
		numberOfSquaresDown=squaresDown;

		gridSquareSpace=gridSpace;
		gridSquareSize=squareSize;

		// Must run before the allocations below, which take their sizes from the arrays it
		// creates.
		initGridData();

		vertexBuffer = ByteBuffer.allocateDirect(vertData.length*4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		vertexBuffer.put(vertData).position(0);

		indexBuffer = ByteBuffer.allocateDirect(indiceData.length*2)
				.order(ByteOrder.nativeOrder())
				.asShortBuffer();
		indexBuffer.put(indiceData).position(0);

		colourBuffer=ByteBuffer.allocateDirect(colourData.length*4)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		colourBuffer.put(colourData).position(0);
		
		// From here the positions and indices live only in their buffers; colourData is kept
		// because copyColourData re-reads it.
		vertData=null;
		indiceData=null;
		
	}
	
	public void createStreamBuffer(){
        // Three names are generated into the render thread's arrays, but only the colour buffer
        // gets data here, sized at 4 bytes per float; this needs a current GL context on the
        // calling thread.
        GLES20.glGenBuffers(1, mainAct.renderThread.vertsMeshBufferIndex, 0);
        GLES20.glGenBuffers(1, mainAct.renderThread.indicesMeshBufferIndex, 0);
        GLES20.glGenBuffers(1, mainAct.renderThread.colourMeshBufferIndex, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mainAct.renderThread.colourMeshBufferIndex[0]);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, colourBuffer.capacity() * 4, colourBuffer, GLES20.GL_DYNAMIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);  
	}

	public void updateBuffers(){
		// Overwrites the whole colour buffer in place, so createStreamBuffer must have run first
		// for colourMeshBufferIndex[0] to name a buffer.
		if (mainAct.supportsEs2) {
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mainAct.renderThread.colourMeshBufferIndex[0]);
			GLES20.glBufferSubData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0, colourBuffer.capacity() * 4, colourBuffer);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

		}
	}

	void initGridData(){
		// vertsX+vertsY works out to (across+1)*(down+1): for a 2 by 2 grid, 6+3 gives 9 vertices
		// and 2*2*6 gives 24 indices.
		vertsX=((numberOfSquaresAcross-1)*2)+4; //Top and bottom vert rows.
		vertsY=((numberOfSquaresAcross+1)*(numberOfSquaresDown-1)); //Not done first and last rows of horizontal verts

		numberOfVerts=vertsX+vertsY;
		numberOfIndices=(numberOfSquaresAcross*numberOfSquaresDown)*6;

		vertData=new float[numberOfVerts*3]; // x,y,z per vert
		indiceData=new short[numberOfIndices];
		colourData=new float[numberOfVerts*4]; //rgba per vert

		buildColourArray();

		buildIndices();
		buildVertices();
	}

	void buildIndices(){
		short vertCounter1=0;
		short vertCounter2;
		int indexPtrToIndices;

		int rowCount=0;

		for(int y=0;y<numberOfSquaresDown;y++){
			indexPtrToIndices=y*((numberOfSquaresAcross*3)*2); //Two triangles of 3 indices per square

			// First vertex of the row below, one row of numberOfSquaresAcross+1 vertices ahead of
			// vertCounter1.
			vertCounter2=(short)((rowCount+1)*(numberOfSquaresAcross+1));

			for(int x=0;x<numberOfSquaresAcross;x++){
				// For across=2, row 0, square 0: vertCounter1=0 and vertCounter2=3, giving
				// triangles 0,1,4 and 3,4,0.
				indiceData[indexPtrToIndices+0]=vertCounter1; //Vertex1 index which is the first on the row
				indiceData[indexPtrToIndices+1]=(short)(vertCounter1+1); //Vertex2 index, one to the right of Vertex1
				indiceData[indexPtrToIndices+2]=(short)((numberOfSquaresAcross+2)+vertCounter1); // Vertex 3, below Vertex2

				indiceData[indexPtrToIndices+3]=vertCounter2; //This is below Vertex1
				indiceData[indexPtrToIndices+4]=(short)(vertCounter2+1);
				indiceData[indexPtrToIndices+5]=(short)(vertCounter2-(numberOfSquaresAcross+1));

				vertCounter1++;
				vertCounter2++;
				indexPtrToIndices=indexPtrToIndices+6;
			}
			rowCount++;
			// The inner loop advances only numberOfSquaresAcross times, so the counter is reset to
			// the next row's first vertex instead of continuing from the last column.
			vertCounter1=(short)((numberOfSquaresAcross+1)*rowCount);
		}
	}

	void buildVertices(){
		float xVertPosition=0;
		float yVertPosition=0;

		int squareCountX=numberOfSquaresAcross+1;
		int squareCountY=numberOfSquaresDown+1;

		float tempx;

		int rowOfVerts=squareCountX*3; //3 values per vert
		int indexPtrToVerts=0;

		for(int y=0;y<squareCountY;y++){
			indexPtrToVerts=y*rowOfVerts;
			// Positions step by one unit: column x, row y, z fixed at 1; tempx restores the
			// starting x for each row.
			tempx=xVertPosition;
			for(int x=0;x<squareCountX;x++){
				vertData[indexPtrToVerts+0]=xVertPosition;
				vertData[indexPtrToVerts+1]=yVertPosition;
				vertData[indexPtrToVerts+2]=1.0f;

				xVertPosition=xVertPosition+one;
				indexPtrToVerts=indexPtrToVerts+3;
			}
			xVertPosition=tempx;
			yVertPosition=yVertPosition+one;
		}

	}

	public void copyColourData(){
		// Holds this object's lock during the copy; resetting position to 0 lets GL read from the
		// first float and makes the next put start at 0 again.
		synchronized( this ){
			colourBuffer.put(colourData);    										// add the colours to the FloatBuffer
			colourBuffer.position(0); 
		}
	}


	void buildColourArray(){
	}

	public void resetBackgroundColour(){
	}

	public void setGridCordsFromScreenXY(float x,float y){ //Calculates the grid coordinates of a screen position
		float totalWidth=numberOfSquaresAcross*gridSquareSpace;
		float totalHeight=numberOfSquaresDown*gridSquareSpace;

		float localX=x-mainAct.renderThread.gameGridOffsetX;
		float localY=y-mainAct.renderThread.gameGridOffsetY;

		// Example: space 40, offset 100, x=190 gives 90/40=2.25, truncated to 2; the int cast
		// rounds toward zero, so a small negative offset also gives 0.
		double newx = (localX)/gridSquareSpace;
		double newy = (localY)/gridSquareSpace;

		int intx=(int)newx;
		int inty=(int)newy;

		lastGridCordX=savedGridCordX;
		lastGridCordY=savedGridCordY;

		savedGridCordX=intx;
		savedGridCordY=inty;
	}

	public boolean isGridPosInRange(int x,int y){ 
		// Upper bounds are inclusive, so values 0..numberOfSquaresAcross and
		// 0..numberOfSquaresDown pass.
		return ((x>=0)&&(y>=0)&&(x<=numberOfSquaresAcross)&&(y<=numberOfSquaresDown));
	}

	public boolean isGridPosInBounds(int x,int y,int top,int left,int bottom,int right){
		return ((x>=left)&&(x<=right)&&(y>=top)&&(y<=bottom));
	}

	public int getXCord(float x){
		float localX=x-mainAct.renderThread.gameGridOffsetX;
		double newx = (localX)/gridSquareSpace;
		// Same division as setGridCordsFromScreenXY plus one: x=190 in the example above gives 3.
		return (int)newx+1;
	}

	public int getYCord(float y){
		float localY=y-mainAct.renderThread.gameGridOffsetY;
		double newy = (localY)/gridSquareSpace;
		return (int)newy;
	}

	public int getYCordNorm(float y){
		float localY=y-mainAct.renderThread.gameGridOffsetY;
		double newy = (localY)/gridSquareSpace;
		return (int)newy;
	}

	public Point getScreenXY(int x,int y){
		// Returns the shared tempPoint, which the next call overwrites; the scaled value is
		// truncated before the offset is added, so space 40, x=2, offset 100 gives 180.
		tempPoint.x=(int)(gridSquareSpace*x);
		tempPoint.y=(int)(gridSquareSpace*y);
		tempPoint.x=(int)(tempPoint.x+mainAct.renderThread.gameGridOffsetX);
		tempPoint.y=(int)(tempPoint.y+mainAct.renderThread.gameGridOffsetY);

		return tempPoint;
	}

	public void setPlasmaColourArray(int startX,int startY,int sizeX,int sizeY){
	}

	public void setPerlinColourArray(){
		// Adds 0.05 per call; the loop sets red, green and blue of every vertex to perlin (0f),
		// leaves alpha alone and changes only colourData until copyColourData runs.
		perlinTime+=0.05f;
		float perlin=0f;
		for(int y=0;y<numberOfSquaresDown+1;y++){
			for(int x=0;x<numberOfSquaresAcross+1;x++){
				float valX=x*0.1f;
				float valY=y*0.1f;

				colourData[(4*(numberOfSquaresAcross+1)*y)+((4*x)+0)]=perlin;
				colourData[(4*(numberOfSquaresAcross+1)*y)+((4*x)+1)]=perlin;
				colourData[(4*(numberOfSquaresAcross+1)*y)+((4*x)+2)]=perlin;
			}
		}

	}

}
