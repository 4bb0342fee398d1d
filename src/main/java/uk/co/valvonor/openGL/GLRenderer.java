package uk.co.valvonor.openGL;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

/**
 * Renderer driven by GLSurfaceView, so every callback here runs on the GL thread. The
 * setRenderProgram methods cache the active program in renderProgram and only reapply GL state
 * when the id changes. Code that alters GL state elsewhere must clear renderProgram (as setProgram
 * does), or the next switch is skipped.
 */
public class GLRenderer extends GLDraw implements GLSurfaceView.Renderer
{
	// Texture facts
	private final static int TOTAL_TEXTURE_SLOTS = 10;
	/**
	 * The slot number is both the texture unit (GL_TEXTURE0 + slot) and the index into
	 * textureSlots, so it must be below TOTAL_TEXTURE_SLOTS. Shaders sample a slot by setting
	 * their sampler uniform to the same number.
	 */
	private static final int BITMAP_FONT = 0;
	private static final int BITMAP_SPLASH = 1;
	private static final int BITMAP_LOGOS = 1;
	private static final int BITMAP_ICONS = 2;
	private static final int BITMAP_SPRITES = 3;
	private static final int BITMAP_PFX = 5;

	public static float[] imageCoords;
	public static short[] imageIndices;
	public static float[] imageVertices;
	public FloatBuffer imageCoordBuffer;
	public ShortBuffer imageIndexBuffer;
	public FloatBuffer imageVertexBuffer;
	public int[] textureSlots;
	/**
	 * Multiply radians by this to get degrees, e.g. 1.5708 rad * 57.2958 = 90.
	 */
	public static float TO_DEGREES = (float) (180 / Math.PI); 
	public static int FLOAT_SIZE_BYTES = 4;
	public FloatBuffer vertexBuffer1;

	// Constructor
	public GLRenderer(MainActivity here)
	{
		super(here);
		mainAct = here;
		GLData.mainAct = here;
		camera = new GLCamera(mainAct, MainActivity.gameScreenSizeX, MainActivity.gameScreenSizeY);
		GLGameAreaClippingBox = new RectF();
		GLData.renderThreadRunning = false;
		Log.i("Ultra", "render thread initialised");
	}

	public void renderLoop()
	{
		runLoadingSequence();
		if (UltraBox.panelSystem != null)
		{
			// Run object updates from within here as we need to stay synchronised with draw cycle
			synchronized (UltraBox.panelSystem)
			{
				if (UltraBox.gameObjectSystem != null)
					UltraBox.gameObjectSystem.drawAllObjects(MainActivity.deltaTime);
				if (UltraBox.panelSystem != null)
					UltraBox.panelSystem.drawAllPanels(MainActivity.deltaTime);

				// Particle systems are drawn on top of the panels
				if (UltraBox.gameObjectSystem != null)
					UltraBox.gameObjectSystem.drawParticles(MainActivity.deltaTime);

				// The pause is only requested through nextGameStatus. onDrawFrame copies it into
				// gameStatus at the start of the next frame. The status check stops the saved
				// status being overwritten by PAUSE on later frames.
				if (MainActivity.glGamestate == MainActivity.GLGameState.Paused && GameControl.gameStatus != GameControl.GameStatus.PAUSE)
				{
					GameControl.savedGameStatus = GameControl.gameStatus;
					GameControl.nextGameStatus = GameControl.GameStatus.PAUSE;
					UltraBox.panelSystem.setMessage(Panel.PanelType.MESSAGES, R.string.pause1, 10);
				}

			}
		}
		// Eye-space light positions are computed after drawing, so they reach the shaders only
		// when a 3D program is next selected, on a later frame.
		setLightMatrix();
		this.mainAct.ultraBox.debugDrawStuff();
	}

	public void runLoadingSequence()
	{
		if (!MainActivity.performanceSet)
		{
			// Trigger exit early from load sequence if trying out a different mesh for example
			if (MainActivity.debugStuffOn && MainActivity.touchIsOn)
			{
				// Sets the counter to 1 and returns before any drawing and before the menu check
				// below.
				MainActivity.performanceTestDelayCounter = 1;
				return;
			}

			// Branches share their boundary values (200, 300, 400); the first matching branch
			// wins. 400 lands in the clear branch, and 300 lands in the fade-out branch with alpha
			// 1.0.
			if (MainActivity.performanceTestDelayCounter >= 400)
			{
				// Clear colour fades from white as the counter moves away from 400: 400 gives 1.0,
				// 450 gives 0.5, 500 gives 0.0. Values past 500 go negative, which GL clamps to
				// black.
				float col = 1.0f - ((MainActivity.performanceTestDelayCounter - 400) * 0.01f);
				GLES20.glClearColor(col, col, col, 1.0f);
			} else if (MainActivity.performanceTestDelayCounter >= 300 && MainActivity.performanceTestDelayCounter <= 400)
			{
				// 300 to 400 - fade out splash image
				renderAlpha = 1.0f - ((MainActivity.performanceTestDelayCounter - 300) * 0.01f);
				drawSplashTexture(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY);
			} else if (MainActivity.performanceTestDelayCounter >= 200 && MainActivity.performanceTestDelayCounter <= 300)
			{
				// 200 to 300 - draw a mesh and the splash image
				((GLRenderer) this.mainAct.renderThread).setRenderProgramObject();
				OBJModelPartPut tdModelObject = this.mainAct.ultraBox.parser3.parts.get(0);
				this.mainAct.renderThread.setRenderColour(1.0f, 0.0f, 1.0f);
				this.mainAct.renderThread.drawVertsIndicesNormalsTexture(this.mainAct.ultraBox.model3.vertexBuffer, tdModelObject.indexBuffer, tdModelObject.normalBuffer, null, MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, 0, 25, UltraBox.angleInDegrees, false, false, 0, 0.5f);

				renderAlpha = 1.0f;
				drawSplashTexture(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY);
			} else if (MainActivity.performanceTestDelayCounter >= 100 && MainActivity.performanceTestDelayCounter <= 200)
			{
				// 100 to 200 - fade in splash image
				renderAlpha = (MainActivity.performanceTestDelayCounter - 100) * 0.01f;
				drawSplashTexture(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY);
			} else if (MainActivity.performanceTestDelayCounter < 100)
			{
				// < 100 - fade out backdrop
				float col = 1.0f - MainActivity.performanceTestDelayCounter * 0.01f;
				drawBackDrop(col);
			}
		} else
		{
			// Performance tests have run. Just display the backdrop
			drawBackDrop(1.0f);
		}

		// When counter has run, Set the Main Menu up
		if (MainActivity.performanceTestDelayCounter == 0 && this.mainAct.ultraBox != null && PanelSystem.createAllPanelsDone == false)
		{
			// Guarded by createAllPanelsDone, so this only runs while that flag is false and
			// ultraBox exists.
			PanelSystem.initFrontEndMenu();
			MainActivity.uiThreadRequestAppRater = true;
		}
	}

	public void drawLogos(float x, float y, int indexX, int indexY, float scale)
	{
		// Draw Texture Region
		((GLRenderer) this.mainAct.renderThread).setProgram(true, true, false, false, false, 0);

		GLES20.glUseProgram(ShaderHelper.newTextureShaderHandle);
		GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);
		GLES20.glUniform1i(ShaderHelper.newTextureSamplerLoc, 0);
		// Offsets step in twelfths of the texture (0.08333 ≈ 1/12). Logo rows start at row 9, so
		// indexY 0 maps to v = 0.75 and indexX 2 to u ≈ 0.1667.
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, indexX * 0.08333f, (indexY + 9) * 0.08333f);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		renderAlpha = 1.0f;
		this.mainAct.renderThread.drawTexture(shadedSquareVertexBuffer, shadedSquareIndiceBuffer, shadedSquareColourBuffer, shadedSquareUVBufferBigger, x, y, scale);
		((GLRenderer) this.mainAct.renderThread).resetProgram();
	}

	public void drawSplashTexture(float x, float y)
	{
		((GLRenderer) this.mainAct.renderThread).setRenderProgramIcon();
		this.mainAct.renderThread.setRenderColour(Color.WHITE);
		GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0, 0);
		// Sampler 1 reads texture unit 1, where onSurfaceCreated assigned the splash bitmap.
		// Program 6 stays cached afterwards, so the sampler keeps this value until the program is
		// switched away and back.
		GLES20.glUniform1i(ShaderHelper.newTextureSamplerLoc, 1);
		this.mainAct.renderThread.drawTexture(shadedSquareVertexBuffer, shadedSquareIndiceBuffer, shadedSquareColourBuffer, shadedSquareUVBufferWhole, x, y, 180f);
	}

	public void drawBackDrop(float alpha)
	{
		((GLRenderer) this.mainAct.renderThread).setRenderProgramShaded();
		this.mainAct.renderThread.drawVertsIndicesColours(this.mainAct.renderThread.rect.shadedSquareVertexBuffer, this.mainAct.renderThread.rect.shadedSquareIndiceBuffer, this.mainAct.renderThread.rect.shadedSquareColourBuffer, MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY,
				200, (MainActivity.gameScreenSizeX / 2.0f) + 20, MainActivity.gameScreenSizeY + 20, alpha);
	}

	public void drawIcon(float x, float y, int indexX, int indexY, float scale)
	{
		((GLRenderer) this.mainAct.renderThread).setRenderProgramIcon();
		renderAlpha = 1.0f;
		// Icon rows start at row 6, so indexY 0 maps to v = 0.5.
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, indexX * 0.08333f, (indexY + 6) * 0.08333f);
		this.mainAct.renderThread.drawTexture(shadedSquareVertexBuffer, shadedSquareIndiceBuffer, shadedSquareColourBuffer, shadedSquareUVBufferBigger, x, y, scale);
	}

	public void drawPointer(float x, float y, int indexX, int indexY, float scale)
	{
		((GLRenderer) this.mainAct.renderThread).setRenderProgramIcon();
		renderAlpha = 1.0f;
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, indexX * 0.08333f, (indexY + 6) * 0.08333f);
		this.mainAct.renderThread.drawTexture(shadedSquareVertexBuffer, shadedSquareIndiceBuffer, shadedSquareColourBuffer, shadedSquareUVBufferBigger, x, y, scale);
	}

	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config)
	{
		Log.w("Ultra", "onSurfaceCreated");
		
		// A new surface means a new GL context. If the models are not loaded yet, loading is
		// requested from the UI thread.
		if (this.mainAct.ultraBox.model5 == null)
		{
			// Set load model request flag
			MainActivity.uiThreadRequestLoad = true;
		}

		// Cull back faces for performance improvement
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		// Enable depth buffer
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_DITHER);
		GLES20.glDepthMask(true);
		GLES20.glClearDepthf(1.0f);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		// Perspective correction hint
		GLES20.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GLES20.GL_NICEST);
		// This clear uses the previous clear colour; the black set next applies from the following
		// clear.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		// Initialise shaders
		ShaderHelper.initShaders();
		// Share the GL handle with the vertex helpers
		mainAct.gl = glUnused;
		VertCircle.gl = glUnused;
		VertSquare.gl = glUnused;
		VertRectangle.gl = glUnused;
		VertLine.gl = glUnused;
		VertNGon.gl = glUnused;
		VertStar.gl = glUnused;
		VertCross.gl = glUnused;
		VertTexture.gl = null;
		VertMesh.gl = glUnused;
		// Create list of textures to use and assign them an index
		textureSlots = new int[TOTAL_TEXTURE_SLOTS];
		// Texture names are generated once per surface. Slots whose bitmap is null below keep a
		// name with no image.
		GLES20.glGenTextures(TOTAL_TEXTURE_SLOTS, textureSlots, 0);
		// Set text bitmap data
		Bitmap bitmap = Assets.letters.getBitmap();
		if (bitmap != null)
		{
			// For example, a 256x256 font bitmap gives 32 for both fields. Characters are 16x16
			// pixels, 16 per row.
			this.mainAct.printText.bitmapWidthHalf = bitmap.getWidth() / 8;
			this.mainAct.printText.bitmapHeightHalf = bitmap.getHeight() / 8;
			this.mainAct.printText.characterSizeInPixelsX = 16;
			this.mainAct.printText.characterSizeInPixelsY = 16;
			this.mainAct.printText.charactersPerRow = 16;
			assignTexture(bitmap, BITMAP_FONT);
		}
		bitmap = Assets.mainlogo.getBitmap();
		if (bitmap != null)
		{
			assignTexture(bitmap, BITMAP_SPLASH);
		}

		// Set up the render-to-texture target
		GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
		// The literal name 7 is bound here, not textureSlots[7]. setRenderToFrameBuffer attaches
		// the same name, so both must change together.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 7);

		frameBufferHandle = new int[1];
		GLES20.glGenFramebuffers(1, frameBufferHandle, 0);
		GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 7);
		int[] buf = new int[renderBufferWidth * renderBufferHeight];
		// Four bytes per pixel are allocated, twice what GL_UNSIGNED_SHORT_5_5_5_1 reads. For a
		// 256x256 target that is 262144 bytes against 131072 read.
		texBuffer = ByteBuffer.allocateDirect(buf.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asIntBuffer();
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, renderBufferWidth, renderBufferHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_5_5_5_1, texBuffer);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, renderBufferWidth, renderBufferHeight);

		// Buffer handles belong to the GL context, so they are recreated on every surface creation
		// rather than in the constructor.
		createCubeRenderStreamBuffers();
		createTextureRenderStreamBuffers();

		setLightPositions();
	}

	public void createTextureRenderStreamBuffers()
	{
		// Texture Render Streams
		// Vertex
		GLES20.glGenBuffers(1, shadedSquareVertBufferIndex, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareVertBufferIndex[0]);
		// Sizes are in bytes: float buffers use capacity * 4, and the short index buffer below
		// uses capacity * 2.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, shadedSquareVertexBuffer.capacity() * FLOAT_SIZE_BYTES, shadedSquareVertexBuffer, GLES20.GL_STATIC_DRAW);
		// Unbinding after each upload keeps later client-side attribute pointers from being read
		// as offsets into this buffer.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		// UV font
		GLES20.glGenBuffers(1, shadedSquareUVBufferIndex, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareUVBufferIndex[0]);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, shadedSquareUVBufferFont.capacity() * FLOAT_SIZE_BYTES, shadedSquareUVBufferFont, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		// UV whole
		GLES20.glGenBuffers(1, shadedSquareUVWholeBufferIndex, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareUVWholeBufferIndex[0]);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, shadedSquareUVBufferWhole.capacity() * FLOAT_SIZE_BYTES, shadedSquareUVBufferWhole, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);		
		// UV PFX
		GLES20.glGenBuffers(1, shadedSquareUVPFXBufferIndex, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareUVPFXBufferIndex[0]);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, shadedSquareUVBufferPFX.capacity() * FLOAT_SIZE_BYTES, shadedSquareUVBufferPFX, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);		
		// Indices
		GLES20.glGenBuffers(1, shadedSquareIndicesBufferIndex, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, shadedSquareIndicesBufferIndex[0]);
		GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, shadedSquareIndiceBuffer.capacity() * BYTES_PER_SHORT, shadedSquareIndiceBuffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	public void setRenderProgramCube()
	{
		if (renderProgram != RENDERPROGRAM_CUBE)
		{
			renderProgram = RENDERPROGRAM_CUBE;
			// Enable depth test
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Use our shader
			GLES20.glUseProgram(ShaderHelper.shaderHandleFinal);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle1, mLightPosInEyeSpace1[0], mLightPosInEyeSpace1[1], mLightPosInEyeSpace1[2]);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle2, mLightPosInEyeSpace2[0], mLightPosInEyeSpace2[1], mLightPosInEyeSpace2[2]);
			GLES20.glUniform1f(ShaderHelper.m_alphaHandle, 1.0f);
			GLES20.glUniform1i(ShaderHelper.m_modeHandle, fogMode);
			// levelOfDetail false uses cubeBuffers 0-2, and true uses 3-5. Both sets hold
			// position, normal and index buffers in that order.
			if (UltraBox.levelOfDetail == false)
			{
				// Set vertex buffer property for hardware acceleration
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[0]);
				GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
				// Set normal buffer property for hardware acceleration
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[1]);
				GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
				// Set index buffer property for hardware acceleration
				GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, cubeBuffers[2]);
			} else
			{
				// Set vertex buffer property for hardware acceleration
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[3]);
				GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
				// Set normal buffer property for hardware acceleration
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[4]);
				GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
				// Set index buffer property for hardware acceleration
				GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, cubeBuffers[5]);
			}
			// Disable coord buffer
			GLES20.glDisableVertexAttribArray(ShaderHelper.m_CoordsHandle);
		}
	}

	public void setRenderProgramSphere()
	{
		if (renderProgram != RENDERPROGRAM_SPHERE)
		{
			renderProgram = RENDERPROGRAM_SPHERE;
			// Enable depth test
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Use our shader
			GLES20.glUseProgram(ShaderHelper.shaderHandleFinal);
			GLES20.glUniform3f( ShaderHelper.m_LightPosHandle1, mLightPosInEyeSpace1[0], mLightPosInEyeSpace1[1], mLightPosInEyeSpace1[2]);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle2, mLightPosInEyeSpace2[0], mLightPosInEyeSpace2[1], mLightPosInEyeSpace2[2]);
			GLES20.glUniform1i(ShaderHelper.m_modeHandle, fogMode);
			GLES20.glUniform1f(ShaderHelper.m_alphaHandle, 1.0f);
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[6]);
			GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
			// Set normal buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[7]);
			GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
			// Set index buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, cubeBuffers[8]);
			// Disable coord buffer
			GLES20.glDisableVertexAttribArray(ShaderHelper.m_CoordsHandle);
		}
	}	

	public void setRenderProgramObject()
	{
		if (renderProgram != RENDERPROGRAM_OBJECT)
		{
			renderProgram = RENDERPROGRAM_OBJECT;
			// Enable depth test
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Use our shader
			GLES20.glUseProgram(ShaderHelper.shaderHandleFinal);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle1, mLightPosInEyeSpace1[0], mLightPosInEyeSpace1[1], mLightPosInEyeSpace1[2]);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle2, mLightPosInEyeSpace2[0], mLightPosInEyeSpace2[1], mLightPosInEyeSpace2[2]);
			GLES20.glUniform1i(ShaderHelper.m_modeHandle, fogMode);
			GLES20.glUniform1f(ShaderHelper.m_alphaHandle, 1.0f); // Reset back to normal
			// Enable normal and position attributes; their data is supplied per draw
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
			// Unbind vertex and index buffers
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			// Disable coord buffer
			GLES20.glDisableVertexAttribArray(ShaderHelper.m_CoordsHandle);
		}
	}

	// Same as above but for alpha version
	public void setRenderProgramAlpha()
	{
		if (renderProgram != RENDERPROGRAM_ALPHA)
		{
			renderProgram = RENDERPROGRAM_ALPHA;
			// Enable depth test
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Use our shader
			GLES20.glUseProgram(ShaderHelper.shaderHandleFinal);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle1, mLightPosInEyeSpace1[0], mLightPosInEyeSpace1[1], mLightPosInEyeSpace1[2]);
			GLES20.glUniform3f(ShaderHelper.m_LightPosHandle2, mLightPosInEyeSpace2[0], mLightPosInEyeSpace2[1], mLightPosInEyeSpace2[2]);
			GLES20.glUniform1i(ShaderHelper.m_modeHandle, fogMode);
			// All geometry drawn in this mode is 10% opaque until another program resets the alpha
			// uniform.
			GLES20.glUniform1f(ShaderHelper.m_alphaHandle, 0.1f); // Just 10%
			// Enable normal and position attributes; their data is supplied per draw
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
			// Unbind vertex and index buffers
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			// Disable coord buffer
			GLES20.glDisableVertexAttribArray(ShaderHelper.m_CoordsHandle);
		}
	}

	public void setRenderProgramText()
	{
		if (renderProgram != RENDERPROGRAM_TEXT)
		{
			renderProgram = RENDERPROGRAM_TEXT;
			GLES20.glUseProgram(ShaderHelper.newTextureShaderHandle);
			GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);
			GLES20.glUniform1i(ShaderHelper.newTextureSamplerLoc, 0);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareVertBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.newTexturePositionLoc, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTexturePositionLoc);
			// Set texture coord buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareUVBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.newTextureTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTextureTexCoordLoc);
			// Set index buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, shadedSquareIndicesBufferIndex[0]);
		}
	}

	
	public void setRenderProgramPFX()
	{
		if (renderProgram != RENDERPROGRAM_PFX)
		{
			renderProgram = RENDERPROGRAM_PFX;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);

			GLES20.glUseProgram(ShaderHelper.newTextureShaderHandle);
			// Set texture
			GLES20.glUniform1i(ShaderHelper.newTextureSamplerLoc, 0);
			GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);	
			GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0, 0);
			
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareVertBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.newTexturePositionLoc, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTexturePositionLoc);
			// Set texture coord buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareUVPFXBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.newTextureTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTextureTexCoordLoc);
			// Set index buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, shadedSquareIndicesBufferIndex[0]);
		}
	}
	
	
	public void setRenderProgramSprite()
	{
		if (renderProgram != RENDERPROGRAM_SPRITE)
		{
			renderProgram = RENDERPROGRAM_SPRITE;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Use the program (global)
			GLES20.glUseProgram(ShaderHelper.newTextureShaderHandle);
			// Reset the texture offset and mode
			GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.0f, 0.0f);
			GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);
			// Set the sampler to texture unit 0
			GLES20.glUniform1i(ShaderHelper.newTextureSamplerLoc, 0);
			// Unbind vertex and index buffers
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			// Enable position and texture coord buffer
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTexturePositionLoc);
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTextureTexCoordLoc);
		}
	}

	public void setRenderProgramPanel()
	{
		if (renderProgram != RENDERPROGRAM_PANEL)
		{
			renderProgram = RENDERPROGRAM_PANEL;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			// Use Basic program
			GLES20.glUseProgram(ShaderHelper.programHandleBasic);
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareVertBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
			// Setup element array buffer
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, shadedSquareIndicesBufferIndex[0]);
		}
	}

	// As above but for clipping
	public void setRenderProgramPanelClipped(RectF clipping)
	{
		if (renderProgram != RENDERPROGRAM_PANELCLIPPED)
		{
			renderProgram = RENDERPROGRAM_PANELCLIPPED;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			if (clipping != null)
			{
				// The scissor box is set only on entry to program 10. A second call with another
				// rectangle while already in program 10 changes nothing. A null rectangle leaves
				// the scissor test as it was.
				GLES20.glScissor((int) (clipping.left), (int) (clipping.top), (int) (clipping.width()), (int) (clipping.height()));
				GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
			}
			// Use Basic program
			GLES20.glUseProgram(ShaderHelper.programHandleBasic);
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, shadedSquareVertBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
			// Setup element array buffer
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, shadedSquareIndicesBufferIndex[0]);
		}
	}

	public void setRenderProgramIcon()
	{
		if (renderProgram != RENDERPROGRAM_ICON)
		{
			renderProgram = RENDERPROGRAM_ICON;
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			// Use our shader
			GLES20.glUseProgram(ShaderHelper.newTextureShaderHandle);
			// Reset the texture mode
			GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);
			// Set the sampler to texture unit 0
			GLES20.glUniform1i(ShaderHelper.newTextureSamplerLoc, 0);
			// Unbind vertex and index buffers
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			// Enable position and texture coord buffer
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTexturePositionLoc);
			GLES20.glEnableVertexAttribArray(ShaderHelper.newTextureTexCoordLoc);
		}
	}
	
	public void setRenderProgramShapes()
	{
		if (renderProgram != RENDERPROGRAM_SHAPES)
		{
			renderProgram = RENDERPROGRAM_SHAPES;
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			GLES20.glUseProgram(ShaderHelper.programHandleBasic);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			// Enable position buffer
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
			// The colour uniform is uploaded only when switching into program 8, using the render
			// colour current at that moment.
			GLES20.glUniform4f(ShaderHelper.basic_col, renderRed, renderGreen, renderBlue, renderAlpha);
		}
	}

	public void setRenderProgramShaded()
	{
		if (renderProgram != RENDERPROGRAM_SHADED)
		{
			renderProgram = RENDERPROGRAM_SHADED;
			// Use our shader
			GLES20.glUseProgram(ShaderHelper.programHandleBufferColor);
			GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			// Unbind vertex buffer
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			// Unbind index buffer
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
		}
	}
	
	// Set program state directly, without going through the 'renderProgram' values
	public void setProgram(boolean blend, boolean ezMode, boolean scissor, boolean color, boolean shaded, int currentModel)
	{
		// Set vertex settings
		if (blend)
		{
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		// SCISSOR?
		if (scissor)
		{
			GLES20.glScissor((int) (GLGameAreaClippingBox.left), (int) (GLGameAreaClippingBox.top), (int) (GLGameAreaClippingBox.width()), (int) (GLGameAreaClippingBox.height()));
			GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		}
		// Use EXISTING uvbuffer - only use if texturing the item being drawn
		if (shaded)
		{
			// Set uv buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, textureBufferIndex[0]);
			GLES20.glEnableVertexAttribArray(ShaderHelper.mPositionHandle);
			// Stride 16 bytes means four floats per vertex, of which only the first two are read.
			GLES20.glVertexAttribPointer(ShaderHelper.mPositionHandle, 2, GLES20.GL_FLOAT, false, 16, 0);
		}
		// ONLY when using EXISTING static vertex/index buffers from this program 
		if (currentModel == BUFFER_SQUARE)
		{
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, squareVertBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
			// Set index buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, squareIndicesBufferIndex[0]);
		}
		if (currentModel == BUFFER_CIRCLE)
		{
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, circleBufferIndex[0]);
			// The circle buffer holds 2-component positions; the square and tick buffers hold 3.
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 2, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
		}
		if (currentModel == BUFFER_TICK)
		{
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, tickBufferIndex[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.basic_pos, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.basic_pos);
		}
		if (currentModel == BUFFER_CUBE)
		{
			// Set vertex buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[0]);
			GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
			// Set normal buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cubeBuffers[1]);
			GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
			// Set index buffer property for hardware acceleration
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, cubeBuffers[2]);
		}
		// Force the next setRenderProgram call to reapply its state
		renderProgram = 0;
	}

	public void resetProgram()
	{
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	}

	
	public void setupFrameBuffer()
	{
	}

	public void setRenderToScreen()
	{
		//Bind to the default frame buffer zero
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// Set Viewport for screen size
		GLES20.glViewport(0, 0, MainActivity.realScreenSizeX, MainActivity.realScreenSizeY);	
		// Set matrix view for use above
		GLCamera.setFrustrum(projectionMatrix, MainActivity.realScreenSizeX, MainActivity.realScreenSizeY);
		GLCamera.setLookAt(viewMatrix);
	}
		
	public boolean setRenderToFrameBuffer(float cameraScaleX, float cameraScaleY)
	{
		boolean FBOStatus = false;
		boolean hasFBO = false;

		// The projection for the off-screen pass goes into tempProjectionMatrix, leaving
		// projectionMatrix for the screen pass.
		mainAct.renderThread.camera.setNew(mainAct.renderThread.tempProjectionMatrix, MainActivity.realScreenSizeX, MainActivity.realScreenSizeY, cameraScaleX, cameraScaleY);
		
		// Set Viewport for screen size
		GLES20.glViewport(0, 0, renderBufferWidth, renderBufferHeight);	
		//Bind Frame Buffer
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferHandle[0]);
	
		// Texture name 7 here must match the name given storage in onSurfaceCreated. Only a
		// complete framebuffer is cleared; the viewport and framebuffer binding are changed even
		// when it is incomplete.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 7, 0);
		
		// On false the caller gets no cleared target, and the framebuffer stays bound until
		// setRenderToScreen is called.
		FBOStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE ? true : false;
		if(!FBOStatus)
		{
			hasFBO = false;
		}else
		{
			hasFBO = true;	
	        GLES20.glClearColor( 1.0f, 1.0f, 1.0f, 1.0f );//Set Color
	        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT ); //Clear screen and Depth Buffer
		}

		return hasFBO;
	}

	public int assignTexture(Bitmap bitmap, int index)
	{
		// Bind
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
		GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureSlots[index]);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// Always returns 0; the texture lives in the given slot and unit.
		return 0;
	}

	public void setLightPositions()
	{
		light1PositionX = 0.0f;
		// Light 1 sits above the top-left of the game area and light 2 past the right edge, both
		// at z 180. For a 1280x720 area: (0, 820, 180) and (1380, 0, 180).
		light1PositionY = MainActivity.gameScreenSizeY + 100;
		light1PositionZ = 180;
		light2PositionX = MainActivity.gameScreenSizeX + 100;
		light2PositionY = 0.0f;
		light2PositionZ = 180;
	}

	public static void setLightMatrix()
	{
		// First light position
		Matrix.setIdentityM(mLightModelMatrix1, 0);
		Matrix.translateM(mLightModelMatrix1, 0, light1PositionX, light1PositionY, light1PositionZ);
		Matrix.multiplyMV(mLightPosInWorldSpace, 0, mLightModelMatrix1, 0, mLightPosInModelSpace, 0);
		Matrix.multiplyMV(mLightPosInEyeSpace1, 0, viewMatrix, 0, mLightPosInWorldSpace, 0);
		// Second light position
		Matrix.setIdentityM(mLightModelMatrix2, 0);
		Matrix.translateM(mLightModelMatrix2, 0, light2PositionX, light2PositionY, light2PositionZ);
		Matrix.multiplyMV(mLightPosInWorldSpace, 0, mLightModelMatrix2, 0, mLightPosInModelSpace, 0);
		Matrix.multiplyMV(mLightPosInEyeSpace2, 0, viewMatrix, 0, mLightPosInWorldSpace, 0);
	}

	@Override
	public void onSurfaceChanged(GL10 glUnused, int width, int height)
	{
		Log.w("Ultra", "onSurfaceChanged");
		// Set Viewport for temp size
		GLES20.glViewport(0, 0, width, height);
		// Set matrix view for use above
		GLCamera.setFrustrum(projectionMatrix, width, height);
		GLCamera.setLookAt(viewMatrix);
	}

	@Override
	public void onDrawFrame(GL10 glUnused)
	{
		// Set a flag to indicate render thread is running
		GLData.renderThreadRunning = true;
		MainActivity.renderLoopStartTime = SystemClock.uptimeMillis();

		// Clear color and depth buffer
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Update the game status loop with the requested status
		GameControl.gameStatus = GameControl.nextGameStatus;

		// Run the game loop in the rendering loop when it is not on its own thread
		if (MainActivity.gameLoopOnAThread == false)
		{
			mainAct.gameLoopRunning = true;
			if (this.mainAct.ultraBox!= null)
			{
				this.mainAct.ultraBox.gameLoop();
			}
			mainAct.gameLoopRunning = false;
		}

		// Run the render loop
		renderLoop();

		// With frame sync, the UI thread is told the render finished. renderThreadRunning is
		// cleared at the end in both paths.
		if (MainActivity.frameSyncOn)
		{
			// Let UI Thread know render is finished, allow another game loop
			mainAct.backAct.sync.doNotifyFinish();
		} else
		{
			GLData.renderThreadRunning = false;
		}

		MainActivity.renderLoopStopTime = SystemClock.uptimeMillis();
		// Duration in milliseconds of uptime, covering game loop plus render when both run here.
		MainActivity.renderLoopDuration = MainActivity.renderLoopStopTime - MainActivity.renderLoopStartTime;

		GLData.renderThreadRunning = false;
	}
}
