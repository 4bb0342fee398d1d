/*
 * Supplies an abstract OpenGL ES 2.0 drawing base: colour state, shared view and projection
 * matrices, a set of draw helpers, and ray-picking maths. Each draw helper works the same way. It
 * builds modelMatrix from position, scale and rotation, then forms projection × view × model in
 * modelViewProjectionMatrix, uploads that and the static render colour to a shader's uniforms, and
 * issues glDrawArrays or glDrawElements. Some helpers call glUseProgram themselves. Others rely on
 * the caller having already made the right program current and bound or enabled the vertex data. A
 * colour setter must therefore run before the draw it should affect, and viewMatrix and
 * projectionMatrix must be filled before any draw.
 */
package uk.co.valvonor.openGL;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.maths.RotationMatrix;
import uk.co.valvonor.maths.Vector2;

public abstract class GLDraw extends GLData
{

	public boolean renderThreadRunning = false;
	public GLCamera camera;

	public static RectF GLGameAreaClippingBox;

	public MainActivity mainAct = null;

	public boolean pixelModeOn = false;

	protected int renderProgram;

	public static final int BUFFER_CUBE = 4;

	public static float light1PositionX = 0.0f;
	public static float light1PositionY = 0.0f;
	public static float light1PositionZ = 0.0f;
	public static float light2PositionX = 0.0f;
	public static float light2PositionY = 0.0f;
	public static float light2PositionZ = 0.0f;

	/**
	 * Static, so one colour is shared by every GLDraw instance. Every draw helper reads it at call
	 * time, and the constructor resets it to opaque white.
	 */
	public static float renderRed = 0.0f;
	public static float renderGreen = 0.0f;
	public static float renderBlue = 0.0f;
	public static float renderAlpha = 0.0f;

	/**
	 * Static background colour. The packed-int setter stores it as 0..1 fractions.
	 */
	public static float backGroundRed = 0.0f;
	public static float backGroundGreen = 0.0f;
	public static float backGroundBlue = 0.0f;

	/**
	 * Axis for the local rotation applied by drawVertsIndicesNormalsTexture,
	 * drawVertsIndicesNormalsOld and drawVertsTexture. The default (0, 1, 0) turns models about
	 * the Y axis.
	 */
	public float rotateInAlpha = 0.0f;
	public float rotateInBeta = 1.0f;
	public float rotateInGamma = 0.0f;

	/**
	 * Shared by all instances. modelViewProjectionMatrix is scratch that each draw overwrites, so
	 * it holds only the last draw's result.
	 */
	public static float[] viewMatrix = new float[16];
	public static float[] projectionMatrix = new float[16];
	public static float[] modelViewProjectionMatrix = new float[16];

	public static float[] mLightModelMatrix1 = new float[16];
	public static float[] mLightModelMatrix2 = new float[16];

	public static final float[] mLightPosInModelSpace = new float[]
	{ 0.0f, 0.0f, 0.0f, 1.0f };
	public static final float[] mLightPosInWorldSpace = new float[4];
	/**
	 * drawVertsNormals uploads the first three components of mLightPosInEyeSpace1 as the light
	 * position.
	 */
	public static final float[] mLightPosInEyeSpace1 = new float[4];
	public static final float[] mLightPosInEyeSpace2 = new float[4];

	public static int fogMode = 0;

	protected static final int RENDERPROGRAM_CUBE = 1;
	protected static final int RENDERPROGRAM_TEXT = 2;
	protected static final int RENDERPROGRAM_PFX = 3;
	protected static final int RENDERPROGRAM_PANEL = 4;
	protected static final int RENDERPROGRAM_SPRITE = 5;
	protected static final int RENDERPROGRAM_ICON = 6;
	protected static final int RENDERPROGRAM_OBJECT = 7;
	protected static final int RENDERPROGRAM_SHAPES = 8;
	protected static final int RENDERPROGRAM_SHADED = 9;
	protected static final int RENDERPROGRAM_PANELCLIPPED = 10;
	protected static final int RENDERPROGRAM_SPHERE = 11;
	protected static final int RENDERPROGRAM_ALPHA = 12;

	public static final int POSITION_COMPONENT_COUNT = 3;
	public static final int COLOUR_COMPONENT_COUNT = 4;
	/**
	 * Used to turn float counts into byte strides and offsets for interleaved vertex buffers, e.g.
	 * 4 floats × 4 bytes = a 16-byte stride.
	 */
	public static final int BYTES_PER_FLOAT = 4;
	public static final int BYTES_PER_SHORT = 2;

	/**
	 * Each handle array has one slot, which suits GL calls that write generated names into an int
	 * array. colourMeshBufferIndex[0] is bound as the colour source in
	 * drawVertsIndicesColoursPointsBuffers.
	 */
	public int[] textureBufferIndex;
	public int[] squareVertBufferIndex;
	public int[] squareIndicesBufferIndex;

	public static final int BUFFER_SQUARE = 1;
	public static final int BUFFER_CIRCLE = 2;
	public static final int BUFFER_TICK = 3;

	public int[] circleBufferIndex;
	public int[] tickBufferIndex;

	public int[] colourMeshBufferIndex;
	public int[] indicesMeshBufferIndex;
	public int[] vertsMeshBufferIndex;

	/**
	 * Outputs of rayCast, filled as x, y, z.
	 */
	public float[] nearCoOrds = new float[3];
	public float[] farCoOrds = new float[3];

	/**
	 * Per-instance scratch matrices rebuilt by every draw helper. modelViewMatrix keeps the
	 * model-view product for shaders that need it apart from the full MVP.
	 */
	public float[] modelMatrix = new float[16];
	public float[] modelViewMatrix = new float[16];
	public float[] modelviewInv = new float[16];
	public float[] normalmatrix = new float[16];

	public float[] tempProjectionMatrix = new float[16];
	public float[] tempViewMatrix = new float[16];

	/**
	 * Result object returned by FindLineSphereIntersections. The same instance is reused on every
	 * call, so a caller must copy it before calling again.
	 */
	Vector2 tempVect = new Vector2(0, 0);

	/**
	 * Resets the shared render colour to opaque white for all instances. It also allocates
	 * one-slot arrays to receive GL buffer and texture names.
	 */
	public GLDraw(MainActivity activity)
	{

		super(activity);

		mainAct = activity;

		renderRed = 1.0f;
		renderGreen = 1.0f;
		renderBlue = 1.0f;
		renderAlpha = 1.0f;

		textureBufferIndex = new int[1];
		squareVertBufferIndex = new int[1];
		squareIndicesBufferIndex = new int[1];
		circleBufferIndex = new int[1];
		tickBufferIndex = new int[1];

		colourMeshBufferIndex = new int[1];
		indicesMeshBufferIndex = new int[1];
		vertsMeshBufferIndex = new int[1];

		shadedSquareVertBufferIndex = new int[1];
		shadedSquareUVBufferIndex = new int[1];
		shadedSquareIndicesBufferIndex = new int[1];
		shadedSquareUVWholeBufferIndex = new int[1];
		shadedSquareUVPFXBufferIndex = new int[1];
	}

	public void setRenderColour(float red, float green, float blue)
	{

		renderRed = red;
		renderGreen = green;
		renderBlue = blue;

	}

	public void setRenderColour(float red, float green, float blue, float alpha)
	{

		renderRed = red;
		renderGreen = green;
		renderBlue = blue;
		renderAlpha = alpha;
	}

	/**
	 * Unpacks 0xAARRGGBB one byte at a time and scales each byte by 1/255. For example, 0xFF8040C0
	 * gives red 128/255 ≈ 0.502, green 64/255 ≈ 0.251 and blue 192/255 ≈ 0.753. renderAlpha keeps
	 * its previous value.
	 */
	public void setRenderColour(int argb)
	{

		int alpha = (argb >> 24) & 255;
		renderRed = ((argb >> 16) & 255) * (1.0f / 255.0f);
		renderGreen = ((argb >> 8) & 255) * (1.0f / 255.0f);
		renderBlue = ((argb >> 0) & 255) * (1.0f / 255.0f);

	}
	
	/**
	 * Looks up a packed colour in arrayOfColours. col must be a valid index, otherwise an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setRenderColourIndex(int col)
	{

		setRenderColour(arrayOfColours[col]);

	}
	
	/**
	 * Writing scale into [0] and [5] and the position into [12..14] of an identity matrix gives
	 * translate × scale in x and y, with z scale left at 1. rotateM post-multiplies, so the final
	 * model is T × S × Rz. Vertices are therefore rotated about their own origin, then scaled,
	 * then moved.
	 */
	public void setMatrix(float x, float y, float z, float scale,
			float angleInDegrees)
	{

		Matrix.setIdentityM(modelMatrix, 0);

		modelMatrix[0] = scale;
		modelMatrix[5] = scale;
		modelMatrix[12] = x;
		modelMatrix[13] = y;
		modelMatrix[14] = z;

		// A zero angle skips the rotation multiply, since it would leave the matrix unchanged.
		if (angleInDegrees != 0.0f)
		{
			Matrix.rotateM(modelMatrix, 0, angleInDegrees, 0.0f, 0.0f, 1.0f);
		}

		// Order matters: view × model first, then projection on the left, giving P × V × M in
		// column-major form.
		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);
		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

	}


	/**
	 * Uses the newTexture shader locations but does not call glUseProgram or enable attribute
	 * arrays, so the caller must have done both. Positions and UVs are read from client memory,
	 * and the index count is the whole index buffer's capacity.
	 */
	public void drawTexture(FloatBuffer vertsB, ShortBuffer indicesB,
			FloatBuffer normalsB, FloatBuffer textureB, float x, float y,
			float scale)
	{

		setMatrix(x, y, 0.0f, scale, 0.0f);

		GLES20.glVertexAttribPointer(ShaderHelper.newTexturePositionLoc, 3,
				GLES20.GL_FLOAT, false, 0, vertsB);
		GLES20.glVertexAttribPointer(ShaderHelper.newTextureTexCoordLoc, 2,
				GLES20.GL_FLOAT, false, 0, textureB);
		GLES20.glUniformMatrix4fv(ShaderHelper.newTextureMVPLoc, 1, false,
				modelViewProjectionMatrix, 0);
		GLES20.glUniform4f(ShaderHelper.newTextureColorLoc, renderRed,
				renderGreen, renderBlue, renderAlpha);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, indicesB);

	}
	

	/**
	 * Draws the first part of the parser5 model at 0.565 × ultraBoxCubeScale; a cube scale of 2,
	 * for example, gives 1.13. The position passes through RotationMatrix.transformpoint with
	 * gameScreenCenter. It then goes to drawVertsIndicesNormalsTexture in client-array mode, with
	 * the accumulated rotation applied, no texture and specular 0.1.
	 */
	public void renderCenterFourCube(float posX, float posY, float posZ)
	{

		float centerCubeScale = ((BoxBuild.ultraBoxCubeScale * 0.565f));

		OBJModelPartPut centerOBJ = mainAct.ultraBox.parser5.parts.get(0);
		FloatBuffer centerBuffer = mainAct.ultraBox.model5.vertexBuffer;

		if (centerOBJ != null && centerBuffer != null)
		{

			// GameObjectSystem.tempVect is a shared static vector, so its contents are overwritten
			// here and only valid until the next user writes it.
			GameObjectSystem.tempVect.set(posX, posY, posZ);
			RotationMatrix.transformpoint(GameObjectSystem.tempVect,
					mainAct.gameScreenCenter);

			mainAct.renderThread.drawVertsIndicesNormalsTexture(centerBuffer,
					centerOBJ.indexBuffer, centerOBJ.normalBuffer, null,
					GameObjectSystem.tempVect.x + 0f,
					GameObjectSystem.tempVect.y + 0f,
					GameObjectSystem.tempVect.z, centerCubeScale, 0f, false,
					true, 0, 0.1f);

		}

	}
	

	/**
	 * Same path as renderCenterFourCube, but draws the first part of parser6 with model6's
	 * vertices.
	 */
	public void renderCenterNineCube(float posX, float posY, float posZ)
	{

		float centerCubeScale = ((BoxBuild.ultraBoxCubeScale * 0.565f));
		OBJModelPartPut centerOBJ = mainAct.ultraBox.parser6.parts.get(0);
		FloatBuffer centerBuffer = mainAct.ultraBox.model6.vertexBuffer;

		if (centerOBJ != null && centerBuffer != null)
		{

			GameObjectSystem.tempVect.set(posX, posY, posZ);
			RotationMatrix.transformpoint(GameObjectSystem.tempVect,
					mainAct.gameScreenCenter);

			mainAct.renderThread.drawVertsIndicesNormalsTexture(centerBuffer,
					centerOBJ.indexBuffer, centerOBJ.normalBuffer, null,
					GameObjectSystem.tempVect.x + 0f,
					GameObjectSystem.tempVect.y + 0f,
					GameObjectSystem.tempVect.z, centerCubeScale, 0f, false,
					true, 0, 0.1f);

		}

	}

	

	/**
	 * Lit draw through the ShaderHelper m_ handles. This method does not call glUseProgram or
	 * enable the position and normal arrays, so the caller must. With buffer true, the geometry
	 * and index buffers must already be bound, and indicesB is still needed for its capacity.
	 */
	public void drawVertsIndicesNormalsTexture(FloatBuffer vertsB,
			ShortBuffer indicesB, FloatBuffer normalsB, FloatBuffer textureB,
			float x, float y, float z, float scale, float angleInDegrees,
			boolean buffer, boolean uboRotate, int texture, float spec)
	{

		// With levelOfDetail set, the specular colour is forced to black, whatever spec was
		// passed.
		if (UltraBox.levelOfDetail)
		{
			spec = 0.0f;
		}
		
		
		// Builds T × S with uniform scale on all three axes, plus an optional rotation by
		// angleInDegrees about (rotateInAlpha, rotateInBeta, rotateInGamma).
		Matrix.setIdentityM(modelMatrix, 0);

		modelMatrix[0] = scale;
		modelMatrix[5] = scale;
		modelMatrix[10] = scale;
		modelMatrix[12] = x;
		modelMatrix[13] = y;
		modelMatrix[14] = z;	
		
		if (angleInDegrees != 0.0f)
		{
			Matrix.rotateM(modelMatrix, 0, angleInDegrees, rotateInAlpha,
					rotateInBeta, rotateInGamma);
		}

		if (uboRotate == true)
		{

			// The lock on mAccumulatedRotation also covers the shared mTemporaryMatrix scratch.
			// The product is M × accumulated rotation, so a vertex is first turned by the
			// accumulated rotation about the model origin and then placed by the model matrix.
			synchronized (RotationMatrix.mAccumulatedRotation)
			{
				Matrix.multiplyMM(RotationMatrix.mTemporaryMatrix, 0,
						modelMatrix, 0,
						RotationMatrix.mAccumulatedRotation, 0);
				Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0,
						RotationMatrix.mTemporaryMatrix, 0);
			}

		}
		else
		{
			Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
		}

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewMatrix, 0);

		GLES20.glUniformMatrix4fv(ShaderHelper.m_ModelViewMatrixHandle, 1,
				false, modelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(ShaderHelper.m_MVPHandle, 1, false,
				modelViewProjectionMatrix, 0);

		// Only RGB is sent: this shader's colour is a vec3, so renderAlpha plays no part here. The
		// specular colour is grey at intensity spec, e.g. 0.1 gives (0.1, 0.1, 0.1).
		GLES20.glUniform3f(ShaderHelper.m_ColorHandle, renderRed, renderGreen,
				renderBlue);

		GLES20.glUniform3f(ShaderHelper.m_specColor, 1.0f * spec, 1.0f * spec,
				1.0f * spec);
		
		if (buffer == false)
		{

			// The texture value is written directly into the sampler uniform as a texture unit
			// number. Unit 0 doubles as "no texture", so the coordinate array is only attached for
			// a non-zero unit.
			if (texture != 0)
			{

				GLES20.glUniform1i(ShaderHelper.m_samplerHandle, texture);
				GLES20.glVertexAttribPointer(ShaderHelper.m_CoordsHandle, 2,
						GLES20.GL_FLOAT, false, 0, textureB);
				GLES20.glEnableVertexAttribArray(ShaderHelper.m_CoordsHandle);
			}

			GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3,
					GLES20.GL_FLOAT, false, 0, vertsB);

			GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3,
					GLES20.GL_FLOAT, false, 0, normalsB);

			// Without indices, each three floats form one vertex: 36 floats → 12 vertices → 4
			// triangles.
			if (indicesB == null)
			{

				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0,
						vertsB.capacity() / 3);

			}
			else
			{

				GLES20.glDrawElements(GLES20.GL_TRIANGLES,
						indicesB.capacity(), GLES20.GL_UNSIGNED_SHORT,
						indicesB);

			}

		}
		else
		{

			// The final argument 0 is a byte offset into the currently bound element array buffer,
			// not client memory.
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
					GLES20.GL_UNSIGNED_SHORT, 0);

		}

	}
	

	/**
	 * Uses the Phong program. It builds T × accumulated rotation × S × R, so the local rotation
	 * and scale act first and the shared rotation is applied about the world position. This
	 * differs from drawVertsIndicesNormalsTexture, where the shared rotation acts before the local
	 * transform.
	 */
	public void drawVertsIndicesNormalsOld(FloatBuffer vertsB,
			ShortBuffer indicesB, FloatBuffer normalsB, float x, float y,
			float z, float scale, float angleInDegrees, boolean buffer,
			boolean uboRotate)
	{

		GLES20.glUseProgram(ShaderHelper.programHandlePhongShader);
		
		
		ShaderHelper.setPhongShaderValues(renderRed,
				renderGreen, renderBlue);
		
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);

		if (uboRotate == true)
		{

			// Copies the product back into modelMatrix so the following scaleM and rotateM extend
			// it. Doing them before this multiply would change the order of the transforms.
			synchronized (RotationMatrix.mAccumulatedRotation)
			{

				Matrix.multiplyMM(RotationMatrix.mTemporaryMatrix, 0,
						modelMatrix, 0,
						RotationMatrix.mAccumulatedRotation, 0);

				System.arraycopy(RotationMatrix.mTemporaryMatrix, 0,
						modelMatrix, 0, 16);

			}

		}

		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
		Matrix.rotateM(modelMatrix, 0, angleInDegrees, rotateInAlpha,
				rotateInBeta, rotateInGamma);

		// Client buffers are rewound to position 0 because the Buffer overload of
		// glVertexAttribPointer reads from the buffer's current position.
		if (buffer == false)
		{

			((Buffer) vertsB).position(0);
			GLES20.glVertexAttribPointer(ShaderHelper.shaderPositionHandle, 3,
					GLES20.GL_FLOAT, false, 0, vertsB);
			GLES20.glEnableVertexAttribArray(ShaderHelper.shaderPositionHandle);

			((Buffer) normalsB).position(0);
			GLES20.glVertexAttribPointer(ShaderHelper.shaderNormalHandle, 3,
					GLES20.GL_FLOAT, false, 0, normalsB);
			GLES20.glEnableVertexAttribArray(ShaderHelper.shaderNormalHandle);

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
					modelMatrix, 0);

			// The uniform at shaderModelViewMatrixHandle receives V × M. The same array is then
			// multiplied in place by the projection for the MVP.
			GLES20.glUniformMatrix4fv(ShaderHelper.shaderModelViewMatrixHandle,
					1, false, modelViewProjectionMatrix, 0);

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
					modelViewProjectionMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderMVPHandle, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
					GLES20.GL_UNSIGNED_SHORT, indicesB);

		}
		else
		{

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
					modelMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderModelViewMatrixHandle,
					1, false, modelViewProjectionMatrix, 0);

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
					modelViewProjectionMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderMVPHandle, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
					GLES20.GL_UNSIGNED_SHORT, 0);
		}

		// Both arrays are disabled on exit, so later draws using other programs do not read stale
		// attribute state.
		GLES20.glDisableVertexAttribArray(ShaderHelper.shaderPositionHandle);
		GLES20.glDisableVertexAttribArray(ShaderHelper.shaderNormalHandle);


	}

	/**
	 * Always applies the accumulated rotation: the model is T × accumulated rotation × S, and
	 * there is no local rotation. Vertices are drawn without indices, three floats each, so vertsB
	 * is needed on both paths for the vertex count.
	 */
	public void drawVertsNormals(FloatBuffer vertsB, FloatBuffer normalsB,
			float x, float y, float z, float scale, float angleInDegrees,
			boolean buffer)
	{

		GLES20.glUseProgram(ShaderHelper.programHandlePhongShader);
		

		ShaderHelper.setPhongShaderValues(renderRed,
				renderGreen, renderBlue);
		
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);

		synchronized (RotationMatrix.mAccumulatedRotation)
		{

			Matrix.multiplyMM(RotationMatrix.mTemporaryMatrix, 0, modelMatrix,
					0, RotationMatrix.mAccumulatedRotation, 0);

			System.arraycopy(RotationMatrix.mTemporaryMatrix, 0, modelMatrix, 0, 16);

		}
		

		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);

		if (buffer == false)
		{

			((Buffer) vertsB).position(0);
			GLES20.glVertexAttribPointer(ShaderHelper.shaderPositionHandle, 3,
					GLES20.GL_FLOAT, false, 0, vertsB);
			GLES20.glEnableVertexAttribArray(ShaderHelper.shaderPositionHandle);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderMVPHandle, 1, false,
					modelViewProjectionMatrix, 0);

			((Buffer) normalsB).position(0);
			GLES20.glVertexAttribPointer(ShaderHelper.shaderNormalHandle, 3,
					GLES20.GL_FLOAT, false, 0, normalsB);
			GLES20.glEnableVertexAttribArray(ShaderHelper.shaderNormalHandle);

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
					modelMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderModelViewMatrixHandle,
					1, false, modelViewProjectionMatrix, 0);

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
					modelViewProjectionMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderMVPHandle, 1, false,
					modelViewProjectionMatrix, 0);

			// Sends the first eye-space light position; only the client-array path does this.
			GLES20.glUniform3f(ShaderHelper.shaderLightPosHandle,
					mLightPosInEyeSpace1[0], mLightPosInEyeSpace1[1],
					mLightPosInEyeSpace1[2]);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertsB.capacity() / 3);

			GLES20.glDisableVertexAttribArray(ShaderHelper.shaderPositionHandle);
			GLES20.glDisableVertexAttribArray(ShaderHelper.shaderNormalHandle);
			GLES20.glDisableVertexAttribArray(ShaderHelper.shaderColorHandle);

		}
		else
		{

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
					modelMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderModelViewMatrixHandle,
					1, false, modelViewProjectionMatrix, 0);

			Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
					modelViewProjectionMatrix, 0);

			GLES20.glUniformMatrix4fv(ShaderHelper.shaderMVPHandle, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertsB.capacity() / 3);

		}

	}

	
	/**
	 * Uses the old texture program. UVs come from the currently bound array buffer, which is read
	 * as interleaved groups of four floats. The stride is 16 bytes and the UV starts at byte 8 of
	 * each group. Positions must already be attached by the caller.
	 */
	public void drawVertsIndicesTexture(float x, float y, float scale,
			RectF clip)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleOldTexture);

		setMatrix(x, y, 0.0f, scale, 0.0f);

		GLES20.glEnableVertexAttribArray(ShaderHelper.mTexCoordLoc);
		GLES20.glVertexAttribPointer(ShaderHelper.mTexCoordLoc, 2, GLES20.GL_FLOAT,
				false, 4 * BYTES_PER_FLOAT, 2 * BYTES_PER_FLOAT);

		GLES20.glUniformMatrix4fv(ShaderHelper.mtrxhandle, 1, false,
				modelViewProjectionMatrix, 0);

		GLES20.glUniform1i(ShaderHelper.mSamplerLoc, 0);

		// glScissor measures y from the bottom of the window, so clip must already be in window
		// pixel space. Scissor testing stays enabled after this returns, and later draws are
		// clipped until someone disables it.
		GLES20.glScissor((int) clip.left, (int) clip.top, (int) clip.width(),
				(int) clip.height());
		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

		GLES20.glUniform4f(ShaderHelper.mColourLoc, renderRed, renderGreen,
				renderBlue, renderAlpha);

		// Six vertices make two triangles, i.e. one quad.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

	}

	
	/**
	 * Flat 2D draw with the basic program: two floats per vertex at z = 0. Client arrays are drawn
	 * as separate triangles, e.g. 12 floats → 6 vertices → 2 triangles. The buffer path draws the
	 * same count as a fan, e.g. 6 vertices → 4 triangles, and relies on the caller's bound buffer
	 * and attribute setup.
	 */
	public void drawVerts2(FloatBuffer vB, float x, float y, float scale,
			float angleInDegrees, boolean buffer)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleBasic);

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, 0.0f);
		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		if (buffer == false)
		{

			((Buffer) vB).position(0);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 2, GLES20.GL_FLOAT,
					false, 0, vB);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);

			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
					renderBlue, renderAlpha);
			GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vB.capacity() / 2);

			GLES20.glDisableVertexAttribArray(ShaderHelper.basic_pos);

		}
		else
		{

			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
					renderBlue, renderAlpha);
			GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, vB.capacity() / 2);

		}

	}

	
	/**
	 * Like drawVerts2 but with three floats per vertex, placed at z = 1. It also rotates about the
	 * Z axis; the model is T × S × Rz.
	 */
	public void drawVerts3(FloatBuffer vertsB, float x, float y, float scale,
			float angleInDegrees, boolean buffer)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleBasic);

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, 1.0f);
		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
		Matrix.rotateM(modelMatrix, 0, angleInDegrees, 0.0f, 0.0f, 1.0f);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		if (buffer == false)
		{

			((Buffer) vertsB).position(0);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 3, GLES20.GL_FLOAT,
					false, 0, vertsB);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);

			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
					renderBlue, renderAlpha);
			GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertsB.capacity() / 3);
			GLES20.glDisableVertexAttribArray(ShaderHelper.basic_pos);

		}
		else
		{

			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
					renderBlue, renderAlpha);
			GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertsB.capacity() / 3);

		}

	}

	
	/**
	 * Indexed 2D draw with the basic program. Vertices are two floats each, attached from client
	 * memory, and the indices are read from indicesB. The array is enabled and then disabled
	 * around the draw.
	 */
	public void drawVertsIndices2(FloatBuffer vertsB, ShortBuffer indicesB,
			float x, float y, float z, float scale, float angleInDegrees)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleBasic);

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);
		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
		Matrix.rotateM(modelMatrix, 0, angleInDegrees, 0.0f, 0.0f, 1.0f);

		GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);

		GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 2, GLES20.GL_FLOAT,
				false, 0, vertsB);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
				renderBlue, renderAlpha);
		GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
				modelViewProjectionMatrix, 0);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, indicesB);

		GLES20.glDisableVertexAttribArray(ShaderHelper.basic_pos);

	}

	
	/**
	 * Indexed draw with three floats per vertex. The buffer path reads indices from the bound
	 * element buffer, but still needs indicesB for the count.
	 */
	public void drawVertsIndices3(FloatBuffer vertsB, ShortBuffer indicesB,
			float x, float y, float scale, float angleInDegrees, boolean buffer)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleBasic);

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, 0.0f);
		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		if (buffer == false)
		{

			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 3, GLES20.GL_FLOAT,
					false, 0, vertsB);

			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
					renderBlue, renderAlpha);
			GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
					GLES20.GL_UNSIGNED_SHORT, indicesB);

			GLES20.glDisableVertexAttribArray(ShaderHelper.basic_pos);

		}
		else
		{

			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
					renderBlue, renderAlpha);
			GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
					modelViewProjectionMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
					GLES20.GL_UNSIGNED_SHORT, 0);

		}

	}

	
	/**
	 * Does not select a program, yet writes basic_col and basic_mvp, so the basic program must be
	 * current. Geometry and indices come from buffers the caller has bound. Scale is set per axis,
	 * e.g. scaleX 2 and scaleY 0.5 stretch a unit square into a 2 × 0.5 rectangle.
	 */
	public void drawVertsIndices(FloatBuffer vertsB, ShortBuffer indicesB,
			float x, float y, float z, float scaleX, float scaleY)
	{

		Matrix.setIdentityM(modelMatrix, 0);

		modelMatrix[12] = x;
		modelMatrix[13] = y;
		modelMatrix[14] = z;

		modelMatrix[0] = scaleX;
		modelMatrix[5] = scaleY;
		modelMatrix[10] = 1.0f;

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen,
				renderBlue, renderAlpha);
		GLES20.glUniformMatrix4fv(ShaderHelper.basic_mvp, 1, false,
				modelViewProjectionMatrix, 0);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, 0);

	}


	/**
	 * Per-vertex RGBA colours with one extra alpha uniform. This method does not call
	 * glUseProgram, so the program owning a_pos, a_col, u_alpha and u_mvp must be current. Both
	 * attribute arrays stay enabled after the draw.
	 */
	public void drawVertsIndicesColours(FloatBuffer vertsB,
			ShortBuffer indicesB, FloatBuffer colourB, float x, float y,
			float z, float scaleX, float scaleY, float alpha)
	{


		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);
		Matrix.scaleM(modelMatrix, 0, scaleX, scaleY, 1.0f);

		GLES20.glUniform1f(ShaderHelper.u_alpha, alpha);

		((Buffer) vertsB).position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.a_pos, 3, GLES20.GL_FLOAT,
				false, 0, vertsB);
		GLES20.glEnableVertexAttribArray(ShaderHelper.a_pos);

		((Buffer) colourB).position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.a_col, 4, GLES20.GL_FLOAT,
				false, 0, colourB);
		GLES20.glEnableVertexAttribArray(ShaderHelper.a_col);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		GLES20.glUniformMatrix4fv(ShaderHelper.u_mvp, 1, false,
				modelViewProjectionMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, indicesB);

	}


	/**
	 * Draws one GL_POINT per index. The shader locations are looked up by name on every call.
	 * Scale is halved before use, so scale 2 gives a model scale of 1.0, and points are placed at
	 * z = 1.
	 */
	public void drawVertsIndicesColoursPoints(FloatBuffer vertsB,
			ShortBuffer indicesB, FloatBuffer colourB, float x, float y,
			float scale, float pointSize)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleBufferColor);

		int m_MVPMatrixHandle = GLES20.glGetUniformLocation(
				ShaderHelper.programHandleBufferColor, "u_MVPMatrix");
		int m_Color = GLES20.glGetAttribLocation(
				ShaderHelper.programHandleBufferColor, "a_v4FillColor");
		int m_PositionHandle = GLES20.glGetAttribLocation(
				ShaderHelper.programHandleBufferColor, "a_Position");

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, 1.0f);
		Matrix.scaleM(modelMatrix, 0, 0.5f * scale, 0.5f * scale, 1.0f);

		((Buffer) vertsB).position(0);
		GLES20.glVertexAttribPointer(m_PositionHandle, 3, GLES20.GL_FLOAT, false,
				0, vertsB);
		GLES20.glEnableVertexAttribArray(m_PositionHandle);

		((Buffer) colourB).position(0);
		GLES20.glVertexAttribPointer(m_Color, 4, GLES20.GL_FLOAT, false, 0,
				colourB);
		GLES20.glEnableVertexAttribArray(m_Color);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);

		GLES20.glUniform1f(ShaderHelper.pointSizeLoc, pointSize);

		GLES20.glUniformMatrix4fv(m_MVPMatrixHandle, 1, false,
				modelViewProjectionMatrix, 0);

		GLES20.glDrawElements(GLES20.GL_POINTS, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, indicesB);

		GLES20.glDisableVertexAttribArray(m_PositionHandle);
		GLES20.glDisableVertexAttribArray(m_Color);

	}


	/**
	 * Positions come from client memory and colours from the colour mesh buffer object.
	 */
	public void drawVertsIndicesColoursPointsBuffers(FloatBuffer vertsB,
			ShortBuffer indicesB, FloatBuffer colourB, float x, float y,
			float scale, float pointSize)
	{

		GLES20.glUseProgram(ShaderHelper.programHandleBufferColor);

		int m_MVPMatrixHandle = GLES20.glGetUniformLocation(
				ShaderHelper.programHandleBufferColor, "u_MVPMatrix");
		int m_Color = GLES20.glGetAttribLocation(
				ShaderHelper.programHandleBufferColor, "a_v4FillColor");
		int m_PositionHandle = GLES20.glGetAttribLocation(
				ShaderHelper.programHandleBufferColor, "a_Position");

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, 1.0f);
		Matrix.scaleM(modelMatrix, 0, 0.5f * scale, 0.5f * scale, 1.0f);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, viewMatrix, 0,
				modelMatrix, 0);
		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewProjectionMatrix, 0);
		GLES20.glUniformMatrix4fv(m_MVPMatrixHandle, 1, false,
				modelViewProjectionMatrix, 0);

		((Buffer) vertsB).position(0);
		// Positions are attached before the colour buffer is bound. Once an array buffer is bound,
		// the attribute source is taken as an offset into that buffer rather than a client
		// pointer.
		GLES20.glVertexAttribPointer(m_PositionHandle, 3, GLES20.GL_FLOAT, false,
				0, vertsB);
		GLES20.glEnableVertexAttribArray(m_PositionHandle);

		// Colours come from the prepared colour mesh buffer.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, colourMeshBufferIndex[0]);
		GLES20.glVertexAttribPointer(m_Color, 4, GLES20.GL_FLOAT, false, 0, 0);
		GLES20.glEnableVertexAttribArray(m_Color);

		GLES20.glUniform1f(ShaderHelper.pointSizeLoc, pointSize);

		// The indices are client-side, so no element array buffer may be bound at this point.
		GLES20.glDrawElements(GLES20.GL_POINTS, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, indicesB);

		// Both buffer bindings are reset so that later client-array draws are not taken as offsets
		// into the colour buffer.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

		GLES20.glDisableVertexAttribArray(m_PositionHandle);
		GLES20.glDisableVertexAttribArray(m_Color);

	}

	
	/**
	 * Uses setMatrix, so scale applies in x and y only and the rotation is about Z. The program,
	 * vertex and UV buffers and the element buffer must all be set up by the caller. Indices are
	 * drawn from offset 0 of the bound element buffer.
	 */
	public void drawVertsIndicesTextureBuffer(FloatBuffer vB,
			ShortBuffer indicesB, FloatBuffer tB, float x, float y, float z,
			float scale, float angleInDegrees)
	{

		setMatrix(x, y, z, scale, angleInDegrees);

		GLES20.glUniform4f(ShaderHelper.newTextureColorLoc, renderRed,
				renderGreen, renderBlue, renderAlpha);
		GLES20.glUniformMatrix4fv(ShaderHelper.newTextureMVPLoc, 1, false,
				modelViewProjectionMatrix, 0);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
				GLES20.GL_UNSIGNED_SHORT, 0);

	}

	
	/**
	 * Textured cube draw with the cube program. The model is T × accumulated rotation (when
	 * uboRotate is set) × S × R. index selects the texture unit given to the sampler. Vertices are
	 * three floats each.
	 */
	public void drawVertsTexture(FloatBuffer vB, FloatBuffer tB, float x,
			float y, float z, float scale, int angleInDegrees, int index,
			boolean uboRotate)
	{

		ShortBuffer indicesB = null;
		boolean buffer = false;

		GLES20.glUseProgram(ShaderHelper.cube_shaderHandler);

		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.translateM(modelMatrix, 0, x, y, z);

		if (uboRotate == true)
		{

			synchronized (RotationMatrix.mAccumulatedRotation)
			{

				Matrix.multiplyMM(RotationMatrix.mTemporaryMatrix, 0,
						modelMatrix, 0,
						RotationMatrix.mAccumulatedRotation, 0);

				System.arraycopy(RotationMatrix.mTemporaryMatrix, 0,
						modelMatrix, 0, 16);

			}

		}

		Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
		Matrix.rotateM(modelMatrix, 0, angleInDegrees, rotateInAlpha,
				rotateInBeta, rotateInGamma);

		Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);

		Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0,
				modelViewMatrix, 0);

		((Buffer) vB).position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.cube_vertexLocation, 3,
				GLES20.GL_FLOAT, false, 0, vB);
		GLES20.glEnableVertexAttribArray(ShaderHelper.cube_vertexLocation);

		((Buffer) tB).position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.cube_textureCoordLocation, 2,
				GLES20.GL_FLOAT, false, 0, tB);
		GLES20.glEnableVertexAttribArray(ShaderHelper.cube_textureCoordLocation);

		GLES20.glUniformMatrix4fv(ShaderHelper.cube_MVPLocation, 1, false,
				modelViewProjectionMatrix, 0);

		GLES20.glUniform1i(ShaderHelper.cube_samplerLocation, index);

		if (buffer == false)
		{

			// Vertex count is capacity / 3, e.g. 108 floats → 36 vertices → 12 triangles, one
			// cube.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vB.capacity() / 3);

		}
		else
		{

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesB.capacity(),
					GLES20.GL_UNSIGNED_SHORT, indicesB);

		}

		GLES20.glDisableVertexAttribArray(ShaderHelper.cube_textureCoordLocation);
		GLES20.glDisableVertexAttribArray(ShaderHelper.cube_vertexLocation);

	}

	
	/**
	 * Looks up a packed colour in arrayOfColours and unpacks it through the packed-int overload.
	 * index must be in range.
	 */
	public void setBackGroundColourIndex(int index)
	{

		setBackGroundColour(arrayOfColours[index]);

	}
	
	
	public int getColourValue(int index)
	{

		return arrayOfColours[index];

	}
	

	public void setRenderAlpha(float alpha)
	{

		renderAlpha = alpha;
	}

	
	/**
	 * Stores the values unscaled, so 255 stays 255.0. The packed-int overload instead gives 0..1.
	 */
	public void setBackGroundColour(int red, int green, int blue)
	{

		backGroundRed = red;
		backGroundGreen = green;
		backGroundBlue = blue;

	}

	
	/**
	 * Same byte unpacking as setRenderColour(int). The alpha byte does not affect the background.
	 */
	public void setBackGroundColour(int argb)
	{

		int alpha = (argb >> 24) & 255;
		backGroundRed = ((argb >> 16) & 255) * (1.0f / 255.0f);
		backGroundGreen = ((argb >> 8) & 255) * (1.0f / 255.0f);
		backGroundBlue = ((argb >> 0) & 255) * (1.0f / 255.0f);

	}
	
	
	/**
	 * Solves |P(t) − c|² = r² for the line P(t) = p1 + t(p2 − p1) as A t² + B t + C = 0. Here A =
	 * |v|², B = 2 v·(p1 − c) and C = |p1 − c|² − r². point1 and point2 must differ, otherwise A is
	 * 0 and t is not finite. The answer is written into the shared tempVect.
	 */
	public Vector2 FindLineSphereIntersections(float[] point1,
			float[] point2, Vector2 sphereCenter, float sphereRadius)
	{

		float cx = sphereCenter.x;
		float cy = sphereCenter.y;
		float cz = sphereCenter.z;

		float px = point1[0];
		float py = point1[1];
		float pz = point1[2];

		float vx = point2[0] - px;
		float vy = point2[1] - py;
		float vz = point2[2] - pz;

		float A = vx * vx + vy * vy + vz * vz;
		float B = (float) (2.0 * (px * vx + py * vy + pz * vz - vx * cx - vy
				* cy - vz * cz));
		float C = px * px - 2 * px * cx + cx * cx + py * py - 2 * py * cy + cy
				* cy + pz * pz - 2 * pz * cz + cz * cz - sphereRadius
				* sphereRadius;

		// discriminant
		float D = B * B - 4 * A * C;

		// No real root means no hit; the result is then the zero vector.
		if (D < 0)
		{

			tempVect.set(0, 0, 0);
			return tempVect;

		}

		float t1 = (float) ((-B - Math.sqrt(D)) / (2.0 * A));

		tempVect.set(point1[0] * (1 - t1) + t1
				* point2[0], point1[1] * (1 - t1) + t1
				* point2[1], point1[2] * (1 - t1) + t1
				* point2[2]);

		// D = 0 means the line just touches the sphere, so the single root is the answer.
		if (D == 0)
		{
			return tempVect;
		}

		float t2 = (float) ((-B + Math.sqrt(D)) / (2.0 * A));

		tempVect.set(point1[0] * (1 - t2) + t2 * point2[0], point1[1]
				* (1 - t2) + t2 * point2[1], point1[2] * (1 - t2) + t2
				* point2[2]);

		// With two hits, keeps the one whose t is nearer 0.5. Take p1 = (0, 0, −10), p2 = (0, 0,
		// 10) and a sphere of radius 5 at the origin. Then A = 400, B = −400 and C = 75, giving t1
		// = 0.25 (z = −5) and t2 = 0.75 (z = 5). The distances tie, the test is strict, and (0, 0,
		// 5) is returned.
		if (Math.abs((t1 - .5f)) < Math.abs((t2 - .5f)))
		{
			tempVect.set(point1[0] * (1 - t1) + t1 * point2[0], point1[1]
					* (1 - t1) + t1 * point2[1], point1[2] * (1 - t1) + t1
					* point2[2]);
			return tempVect;
		}
		else
		{
			return tempVect;
		}

	}

	/**
	 * Unprojects a window point at two depths, using a fixed 800 × 480 viewport. pickY must follow
	 * GL window convention, with the origin at the bottom. Each unprojected point is multiplied by
	 * viewMatrix and divided by its w to get x, y, z.
	 */
	public void rayCast(float pickX, float pickY)
	{

		int[] viewport =
		{ 0, 0, 800, 480 };

		int result = 0;

		float[] temp = new float[4];
		float[] temp2 = new float[4];

		// Window depth 1.0 fills nearCoOrds; depth 0.0 below fills farCoOrds.
		result = GLU.gluUnProject(pickX, pickY, 1.0f, viewMatrix, 0,
				projectionMatrix, 0, viewport, 0, temp, 0);
		Matrix.multiplyMV(temp2, 0, viewMatrix, 0, temp, 0);


		// If unprojection fails, the previous values are kept, but they are still rescaled and
		// offset below.
		if (result == 1)
		{

			nearCoOrds[0] = temp2[0] / temp2[3];
			nearCoOrds[1] = temp2[1] / temp2[3];
			nearCoOrds[2] = temp2[2] / temp2[3];

		}

		result = GLU.gluUnProject(pickX, pickY, 0.0f, viewMatrix, 0,
				projectionMatrix, 0, viewport, 0, temp, 0);
		Matrix.multiplyMV(temp2, 0, viewMatrix, 0, temp, 0);

		if (result == 1)
		{

			farCoOrds[0] = temp2[0] / temp2[3];
			farCoOrds[1] = temp2[1] / temp2[3];
			farCoOrds[2] = temp2[2] / temp2[3];

		}

		// x and y are multiplied by 1 / 0.0625 = 16 and then shifted by the camera look point. For
		// example, an unprojected x of 0.5 becomes 8 + GLCamera.lookX. z is left unchanged.
		nearCoOrds[0] *= 1.0f / 0.0625f;
		nearCoOrds[1] *= 1.0f / 0.0625f;

		farCoOrds[0] *= 1.0f / 0.0625f;
		farCoOrds[1] *= 1.0f / 0.0625f;

		farCoOrds[0] += GLCamera.lookX;
		farCoOrds[1] += GLCamera.lookY;

		nearCoOrds[0] += GLCamera.lookX;
		nearCoOrds[1] += GLCamera.lookY;

	}

}
