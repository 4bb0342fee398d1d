package uk.co.valvonor.openGL;

/**
 * Each method returns GLSL ES source for glShaderSource. GL finds attributes and uniforms by name,
 * so renaming one here needs the same name wherever its location is looked up. A shader pair links
 * only if every varying the fragment shader reads is declared in the vertex shader with the same
 * name and type. Strings without "\n" compile as one long line, which GLSL accepts. A preprocessor
 * line starting with # would still need its own line ending.
 */
public class Shaders {

	/**
	 * Outputs the eye-space position and normal for per-fragment lighting in
	 * getFragmentShaderFinal. The normal uses w = 0.0 so the translation in u_MVMatrix is dropped.
	 * It stays perpendicular to the surface only while u_MVMatrix has no non-uniform scale.
	 */
	protected static String getVertexShaderFinal() {
		final String vertexShader =
				"uniform mat4 u_MVPMatrix;      \n"    // A constant representing the combined model/view/projection matrix.
				+ "uniform mat4 u_MVMatrix;       \n"    // A constant representing the combined model/view matrix.
				+ "attribute vec4 a_Position;     \n"    // Per-vertex position information we will pass in.
				+ "attribute vec3 a_Normal;       \n"    // Per-vertex normal information we will pass in.
				+ "varying vec3 v_Position;       \n"    // This will be passed into the fragment shader.
				+ "varying vec3 v_Normal;         \n"    // This will be passed into the fragment shader.
				+ "varying float zCoord;          \n"
				+ "void main()                                                \n"    // The entry point for our vertex shader.
				+ "{                                                          \n"
				// Position of the vertex (helps calculate light direction).
				// Transform the vertex into eye space.
				+ "   v_Position = vec3(u_MVMatrix * a_Position);             \n"
				// Pass through the normal.
				+ "   v_Normal = vec3(u_MVMatrix * vec4(a_Normal, 0.0));      \n"
				// Multiply the vertex by the matrix to get the final point in
				// normalized screen coordinates.
				+ "   gl_Position = u_MVPMatrix * a_Position;                 \n"
				+ "}                                                          \n";

		return vertexShader;

	}

	/**
	 * Lighting is done in eye space. The camera sits at the origin, so -v_Position points at the
	 * eye, and u_LightPos1 and u_LightPos2 must be given in eye space. Each light adds a flat 0.2
	 * × u_Color that does not depend on the normal. It also adds a Blinn-Phong highlight,
	 * pow(max(dot(half, normal), 0), 16), scaled by specColor. Every += also adds u_AlphaFactor to
	 * alpha, so before fog alpha is 5 × u_AlphaFactor: 0.2 gives 1.0.
	 */
	protected static String getFragmentShaderFinal() {
		// Fog runs only when mode is 1, and an int uniform that is never set reads 0, so fog is
		// off by default. gl_FragCoord.z / gl_FragCoord.w grows with distance from the eye.
		// fogFactor works out to 1 - (dist - 600) / 160, clamped to 0..1. At dist 680 it is 0.5, a
		// half blend. At 600 or nearer the lit colour is kept. At 760 or farther the result is
		// fog_color, whose alpha of 0.0 also fades the fragment out.
		final String fragmentShader =
				"precision mediump float;       \n"		// Set the default precision to medium. We don't need as high of a
				// precision in the fragment shader.
				+ "uniform vec3 u_LightPos1;       \n"		// The position of the light in eye space.
				+ "uniform vec3 u_LightPos2;       \n"		// The position of the light in eye space.
				+ "uniform vec3 u_Color;          \n"		// The base colour of the surface.
				+ "varying vec3 v_Position;\t\t\n"
				+ "varying vec3 v_Normal;         \n"// This is passed in from the vertex shader.
				+ "uniform float u_SpecularFactor;"

				+ "uniform float u_AlphaFactor;"

				+ "uniform vec3 specColor;"

				+ "uniform int mode;"

				+ "const float constantAttenuation = 0.025;"

				+ "const float linearAttenuation = 1.0;"
				+ "const float quadraticAttenuation = 0.05;"

				+ "const float ambient = 0.25;"

				+ "const float diffuse = 0.2;"

				+"\nconst float nearFog = 600.0;"
				+"const float farFog =  760.0;"
				+ "void main() {                   \n"		// The entry point for our fragment shader.
				+ "\tgl_FragColor = vec4((u_Color*ambient) , u_AlphaFactor);\n"

				+ "\tvec3 normal = normalize(v_Normal);"
				// add diffuse lighting on first light
				+ "\tgl_FragColor += vec4((u_Color*diffuse) , u_AlphaFactor);\n"
				// add spec lighting on first light
				+ "\tvec3 lightDir = normalize(u_LightPos1 - v_Position);\n"
				+ " vec3 viewDir = normalize(-v_Position);\n"
				+ " vec3 halfDir = normalize(lightDir + viewDir);\n"
				+ " float specular = pow(max(dot(halfDir, normal), 0.0), 16.0);\n"
				+ "\tgl_FragColor += vec4((specColor*specular), u_AlphaFactor);\n"

				// add diffuse lighting on second light
				+ "\tgl_FragColor += vec4((u_Color*diffuse) , u_AlphaFactor);\n"
				// add spec lighting on second light
				+ "\tlightDir = normalize(u_LightPos2 - v_Position);\n"
				+ "\thalfDir = normalize(lightDir + normalize(-v_Position));\n"
				+ " specular = pow(max(dot(halfDir, normal), 0.0), 16.0);\n"
				+ "\tgl_FragColor += vec4( (specColor*specular), u_AlphaFactor);\n"

				// add fog when mode is 1
				+ "\tif(mode == 1) {"
				+ "\t\tvec4 fog_color = vec4(0.47, 0.549, 0.552, 0.0);\n"
				+ "\t\tfloat dist = (gl_FragCoord.z / gl_FragCoord.w);\n"
				+ "\t\tfloat fogFactor = (nearFog - dist)/(nearFog - farFog);\n"
				+ "\t\tfogFactor = clamp( 1.0-fogFactor, 0.0, 1.0 );\n"
				+ "\t\tgl_FragColor = mix(fog_color, gl_FragColor, fogFactor);\n"
				+ "};}\n";

		return fragmentShader;
	}

	/**
	 * Unlit per-vertex colour. modelView is applied to the vertex first, then projection. Pairs
	 * with getFragmentShader1 through the vec3 varying fragColour.
	 */
	protected static String getVertexShader1() {
		final String vertexShader
				= "attribute vec4 vertexPosition;\n"
				+ "attribute vec3 vertexColour;\n"
				+ "varying vec3 fragColour;\n"
				+ "uniform mat4 projection;\n"
				+ "uniform mat4 modelView;\n"
				+ "void main()\n"
				+ "{\n"
				+ "    gl_Position = projection * modelView * vertexPosition;\n"
				+ "    fragColour = vertexColour;\n"
				+ "}\n";

		return vertexShader;
	}

	/**
	 * Alpha is always 1.0, so vertexColour cannot make fragments translucent.
	 */
	protected static String getFragmentShader1() {
		final String fragmentShader = "precision mediump float;\n"
				+ "varying vec3 fragColour;\n"
				+ "void main()\n"
				+ "{\n"
				+ "    gl_FragColor = vec4(fragColour, 1.0);\n"
				+ "}\n";

		return fragmentShader;
	}

	/**
	 * Textured geometry with one combined matrix. Pairs with getFragmentShader2 through
	 * textureCord.
	 */
	protected static String getVertexShader2() {
		final String vertexShader
				= "attribute vec4 vertexPosition;\n"
				+ "attribute vec2 vertexTextureCord;\n"
				+ "varying vec2 textureCord;\n"
				+ "uniform mat4 MVPMatrix;\n"
				+ "void main()\n"
				+ "{\n"
				+ "    gl_Position = MVPMatrix * vertexPosition;\n"
				+ "    textureCord = vertexTextureCord;\n"
				+ "}\n";

		return vertexShader;
	}

	/**
	 * Colour, including alpha, comes from the texture alone. A sampler uniform that is never set
	 * reads texture unit 0.
	 */
	protected static String getFragmentShader2() {
		final String fragmentShader = "precision mediump float;\n"
				+ "uniform sampler2D texture;\n"
				+ "varying vec2 textureCord;\n"
				+ "void main()\n"
				+ "{\n"
				+ "    gl_FragColor = texture2D(texture, textureCord);\n"
				+ "}\n";

		return fragmentShader;
	}

	/**
	 * Gouraud lighting: colour is computed once per vertex and interpolated, so highlights smaller
	 * than a triangle are lost. Light direction (0.3, 0.8, 1.0) and eye direction +z are fixed in
	 * eye space, and only u_newColor changes the surface. A normal facing the light gets 0.9 ×
	 * u_newColor diffuse plus 0.1 × u_newColor ambient, the full colour, before the white
	 * highlight (shininess 50). modelView only turns the normal while the position uses MVPMatrix,
	 * so both must describe the same transform.
	 */
	protected static String getVertexShader3() {
		final String vertexShader
				= "attribute vec4 vertexPosition;"

				+ "attribute vec3 vertexColour;"
				+ "attribute vec3 vertexNormal;"
				+ "varying vec3 fragColour;"

				+ "uniform mat4 projection;"
				+ "uniform mat4 modelView;"
				+ "uniform vec3 u_newColor;"
				+ "uniform mat4 MVPMatrix;"

				+ "void main() {"
				+ "    vec3 transformedVertexNormal = normalize((modelView * vec4(vertexNormal, 0.0)).xyz);"
				+ "    vec3 inverseLightDirection = normalize(vec3(0.3, 0.8, 1.0));"

				+ "    fragColour = vec3(0.0);"

				+ "    vec3 diffuseLightIntensity = vec3(0.9, 0.9, 0.9);"
				+ "    vec3 vertexDiffuseReflectionConstant = u_newColor;"
				+ "    float normalDotLight = max(0.0, dot(transformedVertexNormal, inverseLightDirection));"
				+ "    fragColour += normalDotLight * vertexDiffuseReflectionConstant * diffuseLightIntensity;"

				+ "    vec3 ambientLightIntensity = vec3(0.1, 0.1, 0.1);"
				+ "    vec3 vertexAmbientReflectionConstant = u_newColor;"
				+ "    fragColour += vertexAmbientReflectionConstant * ambientLightIntensity;"

				+ "    vec3 inverseEyeDirection = normalize(vec3(0.0, 0.0, 1.0));"
				+ "    vec3 specularLightIntensity = vec3(0.9, 0.9, 0.9);"
				+ "    vec3 vertexSpecularReflectionConstant = vec3(1.0, 1.0, 1.0);"
				+ "    float shininess = 50.0;"

				+ "    vec3 lightReflectionDirection = reflect(vec3(0) - inverseLightDirection, transformedVertexNormal);"
				+ "    float normalDotReflection = max(0.0, dot(inverseEyeDirection, lightReflectionDirection));"
				+ "    fragColour += pow(normalDotReflection, shininess) * vertexSpecularReflectionConstant * specularLightIntensity;"

				+ "    fragColour = clamp(fragColour, 0.0, 1.0);"
				+ "    gl_Position = MVPMatrix * vertexPosition;"
				+ "}";

		return vertexShader;
	}

	/**
	 * Writes the interpolated per-vertex colour with opaque alpha.
	 */
	protected static String getFragmentShader3() {
		final String fragmentShader = "precision mediump float;\n"
				+ "varying vec3 fragColour;\n"


				+ "void main()\n"
				+ "{\n"
				+ "    gl_FragColor = vec4(fragColour, 1.0);\n"
				+ "}\n";

		return fragmentShader;
	}

	/**
	 * Pairs with getTextureFragmentShader. Position and normal go to eye space as in
	 * getVertexShaderFinal, so u_LightPos must be in eye space too.
	 */
	protected static String getTextureVertexShader() {
		final String vertexShader = "uniform mat4 u_MVPMatrix;"
				+ "\tuniform mat4 u_MVMatrix;"

				+ "\tattribute vec4 a_Position;"
				+ "\tattribute vec4 a_Color;    "
				+ "attribute vec3 a_Normal;"
				+ "\tattribute vec2 a_TexCoordinate;"

				+ "varying vec3 v_Position;"
				+ "\tvarying vec4 v_Color;      "
				+ "varying vec3 v_Normal;"
				+ "\t\tvarying vec2 v_TexCoordinate; "

				+ "void main()               "
				+ "{                         "

				+ "\tv_Position = vec3(u_MVMatrix * a_Position);  "
				+ "\tv_Color = a_Color;"
				+ "\t\tv_TexCoordinate = a_TexCoordinate;        "

				+ "v_Normal = vec3(u_MVMatrix * vec4(a_Normal, 0.0));"
				+ "\tgl_Position = u_MVPMatrix * a_Position;   "
				+ "}       ";

		return vertexShader;
	}


	/**
	 * Diffuse falls off as 1 / (1 + 0.25 × distance), so at distance 4 the factor is 0.5. The 0.3
	 * added afterwards is ambient, so faces turned away still show 30% of the texel. Lit fragments
	 * can exceed 1.0 before a normalized colour buffer clamps them.
	 */
	protected static String getTextureFragmentShader() {
		final String fragmentShader = "precision mediump float;"
				+ "uniform vec3 u_LightPos;"

				+ "uniform sampler2D u_Texture;"

				+ "varying vec3 v_Position;"

				+ "varying vec4 v_Color;"
				+ "varying vec3 v_Normal;"
				+ "varying vec2 v_TexCoordinate;"

				+ "void main() {"

				+ "       float distance = length(u_LightPos - v_Position);"
				+ " vec3 lightVector = normalize(u_LightPos - v_Position);"
				+ "   float diffuse = max(dot(v_Normal, lightVector), 0.0);"
				+ "   diffuse = diffuse * (1.0 / (1.0 + (0.25 * distance)));"
				+ "diffuse = diffuse + 0.3;"// Add ambient lighting
				+ "  gl_FragColor = (diffuse * texture2D(u_Texture, v_TexCoordinate));   }    ";
		return fragmentShader;
	}

	/**
	 * Needs a vertex shader that writes a vec4 varying named v_Color. getTextureVertexShader,
	 * get_vs_Image and getNewTextureVertexShader do.
	 */
	protected static String getFragmentShaderVarying() {
		final String fragmentShader = "precision mediump float;       \n"		// Set the default precision to medium. We don't need as high of a
				// precision in the fragment shader.
				+ "varying vec4 v_Color;          \n"		// This is the color from the vertex shader interpolated across the
				// triangle per fragment.
				+ "void main()                    \n"		// The entry point for our fragment shader.
				+ "{                              \n"
				+ "   gl_FragColor = v_Color;     \n"		// Pass the color directly through the pipeline.
				+ "}                              \n";

		return fragmentShader;
	}

	protected static String getFragmentShaderTexture() {
		final String fragmentShader = "precision mediump float;        \n"
				+ "uniform sampler2D u_TextureUnit;   \n"
				+ "varying vec2 v_TextureCoordinates; \n"
				+ "void main()                 \t\t \n"
				+ "{                        \t\t\t \n"
				+ "    gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);        \n"
				+ "}       \t\t\t\t\t\t\t \n";

		return fragmentShader;
	}

	/**
	 * Pairs with getFragmentShaderTexture through v_TextureCoordinates. u_Matrix carries the whole
	 * transform.
	 */
	protected static String getVertexShaderTexture() {
		final String vertexShader =
				"uniform mat4 u_Matrix;           \n"
						+ "attribute vec4 a_Position;          \n"
						+ "attribute vec2 a_TextureCoordinates;\n"
						+ "varying vec2 v_TextureCoordinates;  \n"
						+ "void main()                         \n"
						+ "{                                   \n"
						+ "    v_TextureCoordinates = a_TextureCoordinates;   \n"
						+ "    gl_Position = u_Matrix * a_Position;     \n"
						+ "}              \t\t\t\t\t  \n";

		return vertexShader;
	}

	protected static String getBasicVertexShader() {
		final String vertexShader =
				"uniform mat4 u_MVPMatrix;      \n"    // A constant representing the combined model/view/projection matrix.
						+ "attribute vec4 a_Position;     \n"    // Per-vertex position information we will pass in.
						+ "void main()                    \n"    // The entry point for our vertex shader.
						+ "{                              \n"
						+ "   gl_Position = u_MVPMatrix   \n"	// gl_Position is a special variable used to store the final position.
						+ "               * a_Position;   \n"    // Multiply the vertex by the matrix to get the final point in
						+ "}                              \n";    // normalized screen coordinates.

		return vertexShader;
	}

	/**
	 * u_Color is a vec4, so its alpha reaches the blend stage unchanged.
	 */
	protected static String getBasicFragmentShader() {
		final String fragmentShader
				= "precision mediump float;       \n"		// Set the default precision to medium. We don't need as high of a
						// precision in the fragment shader.
						+ "uniform vec4 u_Color;          \n"		// The solid colour for every fragment.
						+ "void main()                    \n"		// The entry point for our fragment shader.
						+ "{                              \n"
						+ "   gl_FragColor = u_Color;     \n"		// Pass the color directly through the pipeline.
						+ "}                              \n";

		return fragmentShader;
	}

	//Vertex shader.
	public static final String vs_BufferColor()
	{
		// a_pointSize is a uniform despite its prefix. gl_PointSize only matters when drawing
		// GL_POINTS, and the device clamps it to its supported range.
		return
				"uniform \tmat4 \tu_MVPMatrix;"
						+ "attribute vec4 a_Position;"

						+ "attribute vec4 a_v4FillColor;"
						+ "uniform float a_pointSize;"
						+ "varying vec4 v_v4FillColor;"
						+ "void main()"
						+ "{"
						+ "   v_v4FillColor = a_v4FillColor;"
						+ "   gl_PointSize = a_pointSize;         \n"
						+ "  \tgl_Position = u_MVPMatrix "
						+ "* a_Position;"
						+ "}\n";
	}


	//Fragment Shader.
	public static final String fs_BufferColor()
	{
		// The vertex colour's alpha is replaced by u_AlphaFactor, so one uniform fades the whole
		// draw.
		return
				"precision mediump float;"
						+ "uniform float u_AlphaFactor;"
						+ "varying vec4 v_v4FillColor;"
						+ "void main()"
						+ "{"
						+ "    gl_FragColor = vec4"
						+ "(v_v4FillColor.r,"
						+ "v_v4FillColor.g,"
						+ "v_v4FillColor.b, "
						+ "u_AlphaFactor);"
						+ "}\n";
	}

	public static final String vs_SolidColor()
	{
		// The matrix uniform here is uMVPMatrix, without the underscore used elsewhere, and must
		// be looked up by this exact name.
		return
				"uniform \tmat4 \t\tuMVPMatrix;"
						+ "attribute \tvec4 \t\ta_v4Position;"
						+ "void main()"
						+ "{"
						+ "  gl_Position = uMVPMatrix * a_v4Position;"
						+ "}";
	}


	//Fragment shader.
	public static final String fs_SolidColor()
	{
		return
				"precision mediump float;"
						+ "void main()"
						+ "{"
						+ "  gl_FragColor = vec4(0.5,0,0,1);"
						+ "}";
	}






	/**
	 * Vertex shader for points drawn with a fixed size.
	 */
	protected static String getPointVertexShader() {
		// gl_PointSize of 25 pixels applies only with GL_POINTS and may be clamped to
		// GL_ALIASED_POINT_SIZE_RANGE.
		final String vertexShader =
				"uniform mat4 u_MVPMatrix;      \n"    // A constant representing the combined model/view/projection matrix.
						+ "attribute vec4 a_Position;     \n"    // Per-vertex position information we will pass in.
						+ "void main()                    \n"    // The entry point for our vertex shader.
						+ "{                              \n"
						+ "   gl_Position = u_MVPMatrix   \n"	// gl_Position is a special variable used to store the final position.
						+ "               * a_Position;   \n"    // Multiply the vertex by the matrix to get the final point in
						+ "   gl_PointSize = 25.0;         \n"
						+ "}                              \n";    // normalized screen coordinates.

		return vertexShader;
	}

	/**
	 * Fragment shader for points drawn in solid white.
	 */
	protected static String getPointFragmentShader() {
		final String fragmentShader
				= "precision mediump float;       \n"		// Set the default precision to medium. We don't need as high of a
						// precision in the fragment shader.
						+ "void main()                    \n"		// The entry point for our fragment shader.
						+ "{                              \n"
						+ "   gl_FragColor = vec4(1.0,    \n"
						+ "   1.0, 1.0, 1.0);             \n"
						+ "}                              \n";

		return fragmentShader;
	}

	/**
	 * Vertex shader for Phong lighting.
	 */
	protected static String getPhongVertexShader() {
		// The normal goes to eye space with w = 0 and is scaled to unit length, so a zero-length
		// a_Normal divides by zero.
		final String vertexShader = "precision highp float;"

				+ "uniform mat4 u_MVMatrix;"

				+ "uniform mat4 u_MVPMatrix;"

				+ "attribute vec4 a_Position;"

				+ "attribute vec3 a_Normal;"

				+ "varying vec3 v_ecNormal;"

				+ "void main() {"

				+ "vec4 mcPosition = a_Position;"
				+ "vec3 mcNormal = a_Normal;"

				+ "vec3 ecNormal = vec3(u_MVMatrix * vec4(mcNormal, 0.0));"

				+ "ecNormal = ecNormal / length(ecNormal);"

				+ "v_ecNormal = ecNormal;"

				+ "gl_Position = u_MVPMatrix * mcPosition;"
				+ "}";

		return vertexShader;
	}

	/**
	 * Fragment shader for Phong lighting with one directional light.
	 */
	protected static String getPhongFragmentShader() {
		// highp in a fragment shader is optional in OpenGL ES 2.0 (GL_FRAGMENT_PRECISION_HIGH).
		// direction and halfplane must be unit vectors in eye space pointing toward the light.
		// Specular is added only when the half-plane dot is positive, which keeps pow away from a
		// zero base, where its result is undefined.
		final String fragmentShader = "precision highp float;"

				+ "struct DirectionalLight {"
				+ "vec3 direction;"
				+ "vec3 halfplane;"
				+ "vec4 ambientColor;"
				+ "vec4 diffuseColor;"
				+ "vec4 specularColor;"
				+ "};"

				+ "struct Material {"
				+ "vec4 ambientFactor;"
				+ "vec4 diffuseFactor;"
				+ "vec4 specularFactor;"
				+ "float shininess;"
				+ "};"

				+ "uniform DirectionalLight u_directionalLight;"
				+ "uniform Material u_material;"

				+ "varying vec3 v_ecNormal;"

				+ "void main() { "
				+ "vec3 ecNormal = v_ecNormal;"
				+ "float ecNormalDotLightDirection = max(0.0, dot(ecNormal, u_directionalLight.direction));"
				+ "float ecNormalDotLightHalfplane = max(0.0, dot(ecNormal, u_directionalLight.halfplane));"

				+ "vec4 ambientLight = u_directionalLight.ambientColor * u_material.ambientFactor;"
				+ "vec4 diffuseLight = ecNormalDotLightDirection * u_directionalLight.diffuseColor * u_material.diffuseFactor;"
				+ "vec4 specularLight = vec4(0.0);"
				+ "if (ecNormalDotLightHalfplane > 0.0) {"
				+ "specularLight = pow(ecNormalDotLightHalfplane, u_material.shininess) * u_directionalLight.specularColor * u_material.specularFactor;"
				+ "}"

				+ "vec4 light = ambientLight + diffuseLight + specularLight;"
				+ "gl_FragColor = light;"
				+ "}";

		return fragmentShader;
	}

	/**
	 * The position gets w = 1.0 and vertPos is divided by w to give a 3D eye-space point. The
	 * normal uses w = 0.0, so only the 3×3 part of normalMat applies.
	 */
	public static final String get_Blinn_vs(){
		return
				"attribute vec3 inputPosition;"
						+ "attribute vec2 inputTexCoord;"
						+ "attribute vec3 inputNormal;"

						+ "uniform mat4 projection, modelview, normalMat;"
						+ "varying vec3 normalInterp;"
						+ "varying vec3 vertPos;"
						+ "void main()"
						+ "{"
						+ "    gl_Position = projection * modelview * vec4(inputPosition, 1.0);"

						+ "    vec4 vertPos4 = modelview * vec4(inputPosition, 1.0);"
						+ "    vertPos = vec3(vertPos4) / vertPos4.w;"
						+ "    normalInterp = vec3(normalMat * vec4(inputNormal, 0.0));"
						+ "}";
	}

	/**
	 * lightPos (1, 1, 1) is fixed in the same space as vertPos. Specular is computed only when
	 * lambertian is positive, so faces turned from the light get no highlight. Colour = 0.1
	 * ambient + lambertian × diffuseColor + specular × 0.1, with alpha 1.0.
	 */
	public static final String get_Blinn_fs(){
		return
				"\tprecision mediump float; "

						+ "\tvarying vec3 normalInterp;"// Surface normal
						+ "\tvarying vec3 vertPos;"  // Vertex position

						+ "\tuniform int mode;"//   Rendering mode
						+ "\tconst vec3 lightPos = vec3(1.0,1.0,1.0);"
						+ "\tconst vec3 ambientColor = vec3(0.1, 0.1, 0.1);"

						+ "\tuniform vec3 diffuseColor;"
						+ "\tconst vec3 specColor = vec3(0.1, 0.1, 0.1);"


						+ "\tvoid main() {"

						+ "\t  vec3 normal = normalize(normalInterp);"
						+ "\t  vec3 lightDir = normalize(lightPos - vertPos);"
						+ "\t  vec3 reflectDir = reflect(-lightDir, normal);"
						+ "\t  vec3 viewDir = normalize(-vertPos);"

						+ "\t  float lambertian = max(dot(lightDir,normal), 0.0);"
						+ "\t  float specular = 0.0;"

						+ "\t  if(lambertian > 0.0) {"
						+ "\t    vec3 viewDir = normalize(-vertPos);"

						+ "\t    vec3 halfDir = normalize(lightDir + viewDir);"
						+ "\t    float specAngle = max(dot(halfDir, normal), 0.0);"
						+ "\t    specular = pow(specAngle, 16.0);"

						+ "\t\t};"

						+ "gl_FragColor = vec4(ambientColor+lambertian*diffuseColor+specular*specColor, 1.0);}";
	}

	public static final String get_vs_Image(){
		return
				"uniform mat4 uMVPMatrix;"
						+ "attribute vec4 vPosition;"
						+ "attribute vec2 a_texCoord;"
						+ "uniform vec4 u_newColor;"
						+ "varying vec4 v_Color;"
						+ "varying vec2 v_texCoord;"
						+ "void main() {"
						+ "  gl_Position = uMVPMatrix * vPosition;"
						+ "  v_texCoord = a_texCoord;"
						+ "  v_Color = u_newColor;}";
	}

	/**
	 * rgb is multiplied by the tint's alpha a second time. A texel of (1,1,1,1) with u_newColor
	 * (1,1,1,0.5) gives (0.5,0.5,0.5,0.5), output premultiplied by the tint alpha to suit GL_ONE,
	 * GL_ONE_MINUS_SRC_ALPHA blending.
	 */
	public static final String get_fs_Image(){
		return
				"precision mediump float;"
						+ "varying vec2 v_texCoord;"
						+ "varying vec4 v_Color;"
						+ "uniform sampler2D s_texture;"
						+ "void main() {"
						+ "  gl_FragColor = texture2D( s_texture, v_texCoord ) * v_Color;"
						+ "  gl_FragColor.rgb *= v_Color.a;}";
	}

	/**
	 * offset shifts every texture coordinate, e.g. (0.5, 0) moves sampling half a texture to the
	 * right. Coordinates pushed outside 0..1 depend on the texture's wrap mode.
	 */
	protected static String getNewTextureVertexShader() {
		final String vertexShader = "uniform mat4 uMVPMatrix;"
				+ "attribute vec4 vPosition;"
				+ "attribute vec4 a_Color;"
				+ "attribute vec2 a_texCoord;"
				+ "varying vec4 v_Color;"
				+ "varying vec2 v_texCoord;"
				+ "uniform vec4 u_newColor;"
				+ "uniform vec2 offset;"
				+ "void main() {"
				+ "  gl_Position = uMVPMatrix * vPosition;"
				+ "  v_texCoord = a_texCoord + offset;"
				+ "  v_Color = u_newColor;}";

		return vertexShader;
	}

	protected static String getNewTextureFragmentShader() {
		final String fragmentShader = "precision mediump float;"
				+ "varying vec4 v_Color;"
				+ "varying vec2 v_texCoord;"
				+ "uniform sampler2D s_texture;"
				+ "void main() {"
				+ "  gl_FragColor = texture2D( s_texture, v_texCoord ) * v_Color;"
				+ "  gl_FragColor.rgb *= v_Color.a;}";

		return fragmentShader;
	}

}
