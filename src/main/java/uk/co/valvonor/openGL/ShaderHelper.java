/*
 * Compiles and links the app's GLSL programs and looks up their uniform and attribute locations,
 * keeping every program handle and location in public static int fields that drawing code reads
 * directly. initShaders builds nine programs in a fixed order from GLSL source returned by the
 * Shaders getters, while setPhongShader and setBlinnPhongShader each build one more program
 * separately. Every builder must run on a thread with a current GL context, and calling one again
 * overwrites the handles it stored before. compileShader and linkShadersIntoProgram report failure
 * by returning 0, whereas createAndLinkProgram throws. setPhongShaderValues and setUniforms upload
 * per-draw values, so the matching program must already be in use.
 */
package uk.co.valvonor.openGL;

import android.opengl.GLES20;
import android.util.Log;

import uk.co.valvonor.maths.Vector2;

public class ShaderHelper extends Shaders
{
    private static final String TAG = "ShaderHelper";

    //Phong Shader Data
    public static int shaderMVPHandle;
    /**
     * Any of these location fields holds -1 when the program has no active uniform or attribute of
     * the queried name, and GL ignores glUniform calls made with -1.
     */
    public static int shaderHandler;
    public static int shaderModelViewMatrixHandle;
    public static int shaderPositionHandle;
    public static int shaderLightPosHandle;
    public static int shaderColorHandle;
    public static int shaderNormalHandle;

    /**
     * The m_ fields are queried from shaderHandleFinal in initShaders; m_PositionHandle,
     * m_NormalHandle and m_CoordsHandle are attribute locations and the rest are uniform
     * locations.
     */
    public static int m_MVPHandle;
    public static int m_ModelViewMatrixHandle;
    public static int m_PositionHandle;
    public static int m_LightPosHandle1;
    public static int m_LightPosHandle2;
    public static int m_ColorHandle;
    public static int m_NormalHandle;
    public static int m_specularHandle;
    public static int m_specColor;
    public static int m_CoordsHandle;
    public static int m_samplerHandle;
    public static int m_modeHandle;
    public static int m_alphaHandle;
    /**
     * Stays 0 if either shader of the final program failed to compile or the link failed, because
     * linkShadersIntoProgram returns 0 in those cases.
     */
    public static int shaderHandleFinal;

    /**
     * Filled in initShaders: basic_mvp and basic_col are uniforms of programHandleBasic, and
     * basic_pos is its attribute.
     */
    public static int programHandleBasic;
    public static int basic_mvp;
    public static int basic_col;
    public static int basic_pos;

    public static int MVPLocation;
    public static int modelViewLocation;
    public static int projectionLocation;
    public static int vertexLocation;
    public static int vertexColourLocation;
    public static int vertexNormalLocation;
    public static int textureCoordLocation;
    public static int samplerLocation;
    public static int objectColour;
    /**
     * lightDirection through materialShininess are filled by setPhongShader from members of the
     * u_directionalLight and u_material structs, and setPhongShaderValues writes them.
     */
    public static int lightDirection;
    public static int lightHalfplane;
    public static int lightAmbientColor;
    public static int lightDiffuseColor;
    public static int lightSpecularColor;
    public static int materialAmbientFactor;
    public static int materialDiffuseFactor;
    public static int materialSpecularFactor;
    public static int materialShininess;

    //Blinn Shader Data
    public static int programHandleBlinn;
    /**
     * The b_ locations are queried from programHandleBlinn by setBlinnPhongShader, so they keep
     * their default 0 until it has run.
     */
    public static int b_shaderMVPHandle;
    public static int b_shaderModelViewMatrixHandle;
    public static int b_shaderPositionHandle;
    public static int b_shaderLightPosHandle;
    public static int b_shaderColorHandle;
    public static int b_shaderNormalHandle;
    public static int b_projectionLoc;
    public static int b_normalMatrixLoc;

    static int programHandleBasicPhong;
    public static int programHandleFlatShader;
    public static int programHandleLightPoint;

    //Cube Shader
    public static int cube_MVPLocation;
    public static int cube_modelViewLocation;
    public static int cube_projectionLocation;
    /**
     * cube_vertexLocation, cube_textureCoordLocation, cube_MVPLocation and cube_samplerLocation
     * come from cube_shaderHandler in initShaders.
     */
    public static int cube_vertexLocation;
    public static int cube_textureCoordLocation;
    public static int cube_samplerLocation;
    public static int cube_shaderHandler;

    //Phong
    public static int programHandlePhongShader;
    public static int colorProgramHandle;

    //Texture
    public static int programHandleFlatTexture;
    public static int textureProgramHandleF;
    /**
     * Set by both initShaders and setShaders for programHandleFlatTexture; setUniforms writes the
     * matrix and texture-unit uniforms through them.
     */
    public static int textureMatrixLocation;
    public static int textureUnitLocation;
    public static int texturePositionLocation;
    public static int textureCoordinatesLocation;

    //normals
    public static int normalMatrixLoc;

    //Shaded Square Data
    public static int programHandleBufferColor;
    /**
     * Linked from getTextureVertexShader and getFragmentShaderVarying, with its locations stored
     * in the shaded fields that follow.
     */
    public static int programHandleShaded;
    public static int shadedMVPMatrixLocation;
    public static int shadedAColorLocation;
    public static int shadedPositionLocation;

    /**
     * These four belong to programHandleBufferColor and are filled by setShadedSquareShader, not
     * by the shaded program above.
     */
    public static int u_mvp;
    public static int u_alpha;
    public static int a_pos;
    public static int a_col;

    /**
     * Built in initShaders from get_vs_Image and get_fs_Image, with mtrxhandle, mColourLoc,
     * mPositionHandle, mTexCoordLoc and mSamplerLoc queried from it.
     */
    public static int programHandleOldTexture;
    public static int mtrxhandle;
    public static int mColourLoc;
    public static int mPositionHandle;
    public static int mTexCoordLoc;
    public static int mSamplerLoc;

    //Textured Cube Data
    public static int programHandleTexturedCube;
    public static int mColorHandle;
    public static int mMVPMatrixHandle;
    public static int mMVMatrixHandle;
    public static int mLightPosHandle;
    public static int mNormalHandle;
    public static int mTextureUniformHandle;
    public static int mTextureCoordinateHandle;


    //New Texture Data
    public static int newTextureShaderHandle;
    /**
     * Every new-texture location except newTextureIndexLoc is filled by setNewTextureShader.
     */
    public static int newTexturePositionLoc;
    public static int newTextureTexCoordLoc;
    public static int newTextureColorLoc;
    public static int newTextureMVPLoc;
    public static int newTextureSamplerLoc;
    public static int newTextureModeLoc;
    public static int newTextureOffsetLoc;
    public static int newTextureIndexLoc;

    public static int pointSizeLoc;
    private static int lightPosLoc;
    private static int lightVecLoc;
    private static int modeLoc;
	private static int attenuationLoc;
	public static int modelviewLoc;
    public static int projectionLoc;

    /**
     * setPhongShaderValues resets it to (0, 0, 1), then adds the eye position to it and normalises
     * it in place, so each call uploads the same light.
     */
    public static Vector2 hl = new Vector2(0.0f, 0.0f, 1.0f);

    static int eyePositionLoc;

    /**
     * Creates, sources and compiles a shader and returns its handle without reading
     * GL_COMPILE_STATUS, so a shader that failed to compile still comes back as a nonzero handle.
     */
    public static int loadShader(int type, String shaderCode)
    {
        int shader = GLES20.glCreateShader(type);

        GLES20.glShaderSource(shader, shaderCode);

        GLES20.glCompileShader(shader);

        return shader;
    }

    /**
     * Builds the programs in this order: cube, final, basic, flat texture, shaded square, new
     * texture, textured cube, buffer colour and old texture. If createAndLinkProgram throws for
     * the textured cube, the buffer-colour and old-texture programs are never built and their
     * fields keep whatever values they held before.
     */
    public static void initShaders()
    {
        /*** Setup Cube Shader ***/

        int vertexShaderCube = compileVertexShader(getVertexShader2());
        int fragmentShaderCube = compileFragmentShader(getFragmentShader2());
        
        cube_shaderHandler = linkShadersIntoProgram(vertexShaderCube, fragmentShaderCube);
        // Locations are read right after linking, since a program whose link failed has handle 0
        // and every query then yields -1.
        cube_vertexLocation = GLES20.glGetAttribLocation(cube_shaderHandler, "vertexPosition");
        cube_textureCoordLocation = GLES20.glGetAttribLocation(cube_shaderHandler, "vertexTextureCord");

        cube_MVPLocation = GLES20.glGetUniformLocation(cube_shaderHandler, "MVPMatrix");
        cube_samplerLocation = GLES20.glGetUniformLocation(cube_shaderHandler, "texture");

        // Setup Final Shader
        int vertexShaderFinal = compileVertexShader(getVertexShaderFinal());
        int fragmentShaderFinal = compileFragmentShader(getFragmentShaderFinal());
        shaderHandleFinal = linkShadersIntoProgram(vertexShaderFinal, fragmentShaderFinal);

        m_MVPHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "u_MVPMatrix");
        m_ModelViewMatrixHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "u_MVMatrix");
        m_LightPosHandle1 = GLES20.glGetUniformLocation(shaderHandleFinal, "u_LightPos1");
        m_LightPosHandle2 = GLES20.glGetUniformLocation(shaderHandleFinal, "u_LightPos2");
        m_PositionHandle = GLES20.glGetAttribLocation(shaderHandleFinal, "a_Position");
        m_ColorHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "u_Color");
        m_NormalHandle = GLES20.glGetAttribLocation(shaderHandleFinal, "a_Normal");
        m_specularHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "u_SpecularFactor");
		m_CoordsHandle = GLES20.glGetAttribLocation(shaderHandleFinal, "vertexTextureCoord");
		m_samplerHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "texture");
        m_modeHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "mode");
        m_alphaHandle = GLES20.glGetUniformLocation(shaderHandleFinal, "u_AlphaFactor");
        m_specColor = GLES20.glGetUniformLocation(shaderHandleFinal, "specColor");

        // Basic Shader
        int vertexShaderBasic = compileVertexShader(getBasicVertexShader());
        int fragmentShaderBasic = compileFragmentShader(getBasicFragmentShader());
        programHandleBasic = linkShadersIntoProgram(vertexShaderBasic, fragmentShaderBasic);

        basic_mvp = GLES20.glGetUniformLocation(programHandleBasic, "u_MVPMatrix");
        basic_col = GLES20.glGetUniformLocation(programHandleBasic, "u_Color");
        basic_pos = GLES20.glGetAttribLocation(programHandleBasic, "a_Position");

        // Setup Texture Shader (Flat Texture)
        int vShader = compileVertexShader(getVertexShaderTexture());
        int fShader = compileFragmentShader(getFragmentShaderTexture());

        programHandleFlatTexture = linkShadersIntoProgram(vShader, fShader);

        textureMatrixLocation = GLES20.glGetUniformLocation(programHandleFlatTexture, "u_Matrix");
        textureUnitLocation = GLES20.glGetUniformLocation(programHandleFlatTexture, "u_TextureUnit");

        texturePositionLocation = GLES20.glGetAttribLocation(programHandleFlatTexture, "a_Position");
        textureCoordinatesLocation = GLES20.glGetAttribLocation(programHandleFlatTexture, "a_TextureCoordinates");

        // Setup Shaded Square Shader
        vShader = compileVertexShader(getTextureVertexShader());
        fShader = compileFragmentShader(getFragmentShaderVarying());
        programHandleShaded = linkShadersIntoProgram(vShader, fShader);
        shadedMVPMatrixLocation = GLES20.glGetUniformLocation(programHandleShaded, "u_MVPMatrix");
        shadedAColorLocation = GLES20.glGetAttribLocation(programHandleShaded, "a_Color");
        shadedPositionLocation = GLES20.glGetAttribLocation(programHandleShaded, "a_Position");

        // Setup New Texture Shader
        setNewTextureShader();

        // Setup Texture Cube
        vShader = compileShader(GLES20.GL_VERTEX_SHADER, getTextureVertexShader());
        fShader = compileShader(GLES20.GL_FRAGMENT_SHADER, getTextureFragmentShader());

        // Binds the four attributes to fixed indices before linking: a_Position to 0, a_Color to
        // 1, a_Normal to 2 and a_TexCoordinate to 3. No attribute locations are queried for this
        // program afterwards.
        programHandleTexturedCube = createAndLinkProgram(vShader, fShader,
                new String[] { "a_Position", "a_Color", "a_Normal", "a_TexCoordinate" });

        // Setup Buffer Color Shader
        setShadedSquareShader();

        // Setup Old Texture Shader
        vShader = compileShader(GLES20.GL_VERTEX_SHADER, Shaders.get_vs_Image());
        fShader = compileShader(GLES20.GL_FRAGMENT_SHADER, Shaders.get_fs_Image());

        programHandleOldTexture = linkShadersIntoProgram(vShader, fShader);

        mtrxhandle = GLES20.glGetUniformLocation(programHandleOldTexture, "uMVPMatrix");
        mColourLoc = GLES20.glGetUniformLocation(programHandleOldTexture, "u_newColor");
        mPositionHandle = GLES20.glGetAttribLocation(programHandleOldTexture, "vPosition");
        mTexCoordLoc = GLES20.glGetAttribLocation(programHandleOldTexture, "a_texCoord");
        mSamplerLoc = GLES20.glGetUniformLocation(programHandleOldTexture, "s_texture");
    }
    
    /**
     * Builds programHandleBufferColor directly with loadShader and raw GL calls, so no compile or
     * link status is read. The handle is nonzero whenever glCreateProgram succeeds.
     */
    public static void setShadedSquareShader()
    {
    	int vs = loadShader(GLES20.GL_VERTEX_SHADER, vs_BufferColor());
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fs_BufferColor());
        
        programHandleBufferColor = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(programHandleBufferColor, vs);   // add the vertex shader to program
        GLES20.glAttachShader(programHandleBufferColor, fs); // add the fragment shader to program
        // The location queries below depend on this link, because GL assigns uniform and attribute
        // locations only when a program is linked.
        GLES20.glLinkProgram(programHandleBufferColor);
        
    	u_mvp = GLES20.glGetUniformLocation(programHandleBufferColor, "u_MVPMatrix");
        a_col = GLES20.glGetAttribLocation(programHandleBufferColor, "a_v4FillColor");
        a_pos = GLES20.glGetAttribLocation(programHandleBufferColor, "a_Position");
        u_alpha =GLES20.glGetUniformLocation(programHandleBufferColor, "u_AlphaFactor");
        
    }

    /**
     * Stores vPosition and a_texCoord as attribute locations, and u_newColor, uMVPMatrix,
     * s_texture, mode and offset as uniform locations, all on newTextureShaderHandle.
     */
    public static void setNewTextureShader()
    {
        int vShader = compileShader(GLES20.GL_VERTEX_SHADER, Shaders.getNewTextureVertexShader());
        int fShader = compileShader(GLES20.GL_FRAGMENT_SHADER, Shaders.getNewTextureFragmentShader());

        newTextureShaderHandle = linkShadersIntoProgram(vShader, fShader);

        newTexturePositionLoc = GLES20.glGetAttribLocation(newTextureShaderHandle, "vPosition");
        newTextureTexCoordLoc = GLES20.glGetAttribLocation(newTextureShaderHandle, "a_texCoord");
        newTextureColorLoc = GLES20.glGetUniformLocation(newTextureShaderHandle, "u_newColor");
        newTextureMVPLoc = GLES20.glGetUniformLocation(newTextureShaderHandle, "uMVPMatrix");
        newTextureSamplerLoc = GLES20.glGetUniformLocation(newTextureShaderHandle, "s_texture");
        newTextureModeLoc = GLES20.glGetUniformLocation(newTextureShaderHandle, "mode");
        newTextureOffsetLoc = GLES20.glGetUniformLocation(newTextureShaderHandle, "offset");
    }

    /**
     * Links programHandleBlinn and fills the b_ locations. Its matrices arrive as separate
     * projection, modelview and normalMat uniforms rather than as one MVP matrix.
     */
    private static void setBlinnPhongShader()
    {
        int vShader = compileShader(GLES20.GL_VERTEX_SHADER, Shaders.get_Blinn_vs());

        int fShader = compileShader(GLES20.GL_FRAGMENT_SHADER, Shaders.get_Blinn_fs());

        programHandleBlinn = linkShadersIntoProgram(vShader, fShader);

        b_shaderPositionHandle = GLES20.glGetAttribLocation(programHandleBlinn, "inputPosition");
        b_shaderNormalHandle = GLES20.glGetAttribLocation(programHandleBlinn, "inputNormal");
        b_shaderColorHandle = GLES20.glGetUniformLocation(programHandleBlinn, "diffuseColor");
        b_projectionLoc = GLES20.glGetUniformLocation(programHandleBlinn, "projection");
        b_shaderModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandleBlinn, "modelview");
        b_normalMatrixLoc = GLES20.glGetUniformLocation(programHandleBlinn, "normalMat");
    }

    /**
     * Links programHandlePhongShader and looks up its struct uniforms by the dotted names
     * u_directionalLight.x and u_material.x, which GLSL ES allows for individual struct members.
     */
    public static void setPhongShader()
    {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, Shaders.getPhongVertexShader());

        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, Shaders.getPhongFragmentShader());

        programHandlePhongShader = linkShadersIntoProgram(vertexShader, fragmentShader);

        shaderMVPHandle = GLES20.glGetUniformLocation(programHandlePhongShader, "u_MVPMatrix");
        shaderModelViewMatrixHandle = GLES20.glGetUniformLocation(programHandlePhongShader, "u_MVMatrix");
        shaderPositionHandle = GLES20.glGetAttribLocation(programHandlePhongShader, "a_Position");
        shaderNormalHandle = GLES20.glGetAttribLocation(programHandlePhongShader, "a_Normal");

        lightDirection = GLES20.glGetUniformLocation(programHandlePhongShader, "u_directionalLight.direction");
        lightHalfplane = GLES20.glGetUniformLocation(programHandlePhongShader, "u_directionalLight.halfplane");
        lightAmbientColor = GLES20.glGetUniformLocation(programHandlePhongShader, "u_directionalLight.ambientColor");
        lightDiffuseColor = GLES20.glGetUniformLocation(programHandlePhongShader, "u_directionalLight.diffuseColor");
        lightSpecularColor = GLES20.glGetUniformLocation(programHandlePhongShader, "u_directionalLight.specularColor");

        materialAmbientFactor  = GLES20.glGetUniformLocation(programHandlePhongShader, "u_material.ambientFactor");
        materialDiffuseFactor = GLES20.glGetUniformLocation(programHandlePhongShader, "u_material.diffuseFactor");
        materialSpecularFactor = GLES20.glGetUniformLocation(programHandlePhongShader, "u_material.specularFactor");
        materialShininess = GLES20.glGetUniformLocation(programHandlePhongShader, "u_material.shininess");
    }

    /**
     * Must run while programHandlePhongShader is in use, because glUniform calls affect only the
     * current program. r, g and b become the ambient and diffuse material factors, and every
     * colour's alpha comes from GLDraw.renderAlpha.
     */
    public static void setPhongShaderValues(float r, float g, float b)
    {
        hl.set(0.0f, 0.0f, 1.0f);
        // Uploaded before the eye position is added, so the light direction sent is always (0, 0,
        // 1).
        GLES20.glUniform3f(lightDirection, hl.x, hl.y, hl.z);

        // The half-plane is the normalised sum of the light direction and the eye position. For
        // example, an eye at (3, 0, -1) gives (3, 0, 0) and uploads (1, 0, 0), and an eye at (0,
        // 0, 3) gives (0, 0, 4) and uploads (0, 0, 1). An eye at (0, 0, -1) makes the sum zero,
        // and the uploaded value then depends on Vector2.normalise.
        hl.add(GLCamera.eyePosX, GLCamera.eyePosY, GLCamera.eyePosZ);
        hl.normalise();
        GLES20.glUniform3f(lightHalfplane, hl.x, hl.y, hl.z);

        // The light colours are fixed greys rising from ambient 0.3 to diffuse 0.5 to specular
        // 0.9.
        GLES20.glUniform4f(lightAmbientColor, 0.3f, 0.3f, 0.3f, GLDraw.renderAlpha);
        GLES20.glUniform4f(lightDiffuseColor, 0.5f, 0.5f, 0.5f, GLDraw.renderAlpha);
        GLES20.glUniform4f(lightSpecularColor, 0.9f, 0.9f, 0.9f, GLDraw.renderAlpha);

        GLES20.glUniform4f(materialAmbientFactor, r, g, b, GLDraw.renderAlpha);
        GLES20.glUniform4f(materialDiffuseFactor, r, g, b, GLDraw.renderAlpha);
        // The small specular factor of 0.05 keeps highlights faint whatever the light's 0.9
        // specular colour is.
        GLES20.glUniform4f(materialSpecularFactor, 0.05f, 0.05f, 0.05f, GLDraw.renderAlpha);
        GLES20.glUniform1f(materialShininess, 0.05f);
    }

    public static void setBlinnPhongShaderValues(float r, float g, float b)
    {

    }

    /**
     * Expects programHandleFlatTexture to be in use. matrix must hold at least 16 floats, read in
     * column-major order, and textureID names a 2D texture.
     */
    public static void setUniforms(float[] matrix, int textureID)
    {
        // The transpose argument is false because OpenGL ES 2.0 accepts no other value.
        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false, matrix, 0);

        // The texture is bound to unit 0, and the sampler is then pointed at that same unit.
        // Changing one without the other would make the shader sample whatever texture another
        // unit holds.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureID);

        GLES20.glUniform1i(textureUnitLocation, 0);

    }

    /**
     * Unlike the other builders this is an instance method, yet it writes the same static
     * flat-texture fields that initShaders fills, replacing whatever program handle was stored
     * there.
     */
    public void setShaders()
    {
        int vertexShaderInt = compileVertexShader(getVertexShaderTexture());
        int fragmentShaderInt = compileFragmentShader(getFragmentShaderTexture());

        programHandleFlatTexture = linkShadersIntoProgram(vertexShaderInt, fragmentShaderInt);

        textureMatrixLocation = GLES20.glGetUniformLocation(programHandleFlatTexture, "u_Matrix");
        textureUnitLocation = GLES20.glGetUniformLocation(programHandleFlatTexture, "u_TextureUnit");
        texturePositionLocation = GLES20.glGetAttribLocation(programHandleFlatTexture, "a_Position");
        textureCoordinatesLocation = GLES20.glGetAttribLocation(programHandleFlatTexture, "a_TextureCoordinates");
    }

    /**
     * Both wrappers pass the stage constant to compileShader, so they also return 0 on failure.
     */
    public static int compileVertexShader(String shaderCode)
    {
        return compileShader(GLES20.GL_VERTEX_SHADER, shaderCode);
    }

    public static int compileFragmentShader(String shaderCode)
    {
        return compileShader(GLES20.GL_FRAGMENT_SHADER, shaderCode);
    }

    /**
     * Returns 0 if GL cannot create a shader object or if compilation fails. In the second case it
     * first deletes the failed shader, so no handle to it survives.
     */
    private static int compileShader(int shaderType, String shaderSource) {
        int shaderObjectId = GLES20.glCreateShader(shaderType);

        if (shaderObjectId == 0) {
            Log.w(TAG, "Could not create new shader.");

            return 0;
        }

        GLES20.glShaderSource(shaderObjectId, shaderSource);
        GLES20.glCompileShader(shaderObjectId);

        // GL writes query results into an array, so a one-element array holds the status.
        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderObjectId, GLES20.GL_COMPILE_STATUS,
                compileStatus, 0);

        // A compile status of 0 means GL_FALSE. The shader's info log is not read, so only the
        // generic message is logged.
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(shaderObjectId);

            Log.v(TAG, "Compilation of shader failed.");

            return 0;
        }

        return shaderObjectId;
    }

    /**
     * Returns 0 if program creation or linking fails, deleting the program in the second case.
     * Shader handles of 0 from failed compiles are attached as given, and the link then fails.
     */
    public static int linkShadersIntoProgram(int vertexShaderId, int fragmentShaderId) {
        int programObjectId = GLES20.glCreateProgram();

        if (programObjectId == 0) {
            Log.v(TAG, "Could not create new program");

            return 0;
        }

        GLES20.glAttachShader(programObjectId, vertexShaderId);
        GLES20.glAttachShader(programObjectId, fragmentShaderId);
        GLES20.glLinkProgram(programObjectId);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_LINK_STATUS, linkStatus, 0);

        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programObjectId);

            Log.v(TAG, "Linking of program failed.");

            return 0;
        }

        return programObjectId;
    }

    /**
     * Unlike linkShadersIntoProgram, it binds attribute indices before linking and throws a
     * RuntimeException instead of returning 0, so callers never receive a zero handle.
     */
    private static int createAndLinkProgram(int vertexShaderHandle,
            int fragmentShaderHandle, String[] attributes) {
        int programHandle = GLES20.glCreateProgram();

        // glCreateProgram returns 0 on failure, and that case falls through to the throw below.
        if (programHandle != 0) {
            GLES20.glAttachShader(programHandle, vertexShaderHandle);
            GLES20.glAttachShader(programHandle, fragmentShaderHandle);

            // A null array skips binding, leaving the linker to choose every attribute location.
            if (attributes != null) {
                final int size = attributes.length;
                for (int i = 0; i < size; i++) {
                    // Each name's array index becomes its attribute location. The binding takes
                    // effect only at the next link, which is why it comes before glLinkProgram.
                    GLES20.glBindAttribLocation(programHandle, i, attributes[i]);
                }
            }

            GLES20.glLinkProgram(programHandle);

            final int[] linkStatus = new int[1];

            GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS,
                    linkStatus, 0);

            // On failure the program info log is logged and then the program is deleted, because
            // the log is lost once the program is gone.
            if (linkStatus[0] == 0) {
                Log.v(TAG, "Error compiling program: "
                        + GLES20.glGetProgramInfoLog(programHandle));

                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
            }
        }

        // Catches both failed creation and failed linking, since each leaves programHandle at 0.
        if (programHandle == 0) {
            throw new RuntimeException("Error creating program.");
        }

        return programHandle;
    }

    /**
     * Validation checks the program against the current GL state, such as the textures bound for
     * its samplers, so the result can differ from one draw setup to another.
     */
    public static boolean validateProgram(int programObjectId) {
        GLES20.glValidateProgram(programObjectId);

        final int[] validateStatus = new int[1];
        GLES20.glGetProgramiv(programObjectId, GLES20.GL_VALIDATE_STATUS,
                validateStatus, 0);
        Log.v(TAG, "Results of validating program: " + validateStatus[0]
                + "\nLog:" + GLES20.glGetProgramInfoLog(programObjectId));

        // A nonzero validate status means GL_TRUE, so this returns true only when validation
        // passed.
        return validateStatus[0] != 0;
    }
}
