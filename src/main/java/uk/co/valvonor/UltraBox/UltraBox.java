/*
 * Runs the per-frame game logic of a rotating box of cubes and holds a few experimental OpenGL
 * drawing routines. The constructor hands the activity to the cube helper classes, creates the
 * panel and object systems and parses OBJ meshes. Each gameLoop call reads touch input, tweens any
 * pending box flip, advances the box build, scans for lines, updates objects, turns swipes into
 * rotations, processes swaps and level logic, takes a move off the counter once animation settles,
 * and updates panels. calcGlobalValues is a separate static step that advances shared animation
 * values, such as orbit positions, ping-pong and sine and bounce tweens, and the wave-offset maxi
 * positions. Most state sits in public static fields that GameControl, BoxOrientation,
 * CubeSwapping and the other systems read and write directly.
 */
package uk.co.valvonor.UltraBox;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;
import uk.co.valvonor.cube.CubeMatching;
import uk.co.valvonor.cube.CubePop;
import uk.co.valvonor.cube.CubeScanning;
import uk.co.valvonor.cube.CubeSwapping;
import uk.co.valvonor.gameSystems.GameData;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;
import uk.co.valvonor.maths.RotationMatrix;
import uk.co.valvonor.maths.Tweening;
import uk.co.valvonor.maths.Vector2;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;
import uk.co.valvonor.openGL.GLRenderer;
import uk.co.valvonor.openGL.OBJModel;
import uk.co.valvonor.openGL.OBJModelPartPut;
import uk.co.valvonor.openGL.OBJParser;
import uk.co.valvonor.openGL.PrintText;
import uk.co.valvonor.openGL.ShaderHelper;

public class UltraBox extends GameData {

	/**
	 * Swipe codes that checkForSwipe writes to swipeDirection and setRotationFromSwipe reads;
	 * DIRECTION_NULL means no swipe was recognised this frame.
	 */
	public static final int DIRECTION_NULL = 0;
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = 2;
	public static final int DIRECTION_LEFT = 3;
	public static final int DIRECTION_RIGHT = 4;

	public static final int GAMEPLAY_DELAY = 200;
	public static final int MESSAGE_DELAY = 220;
	public static final int MESSAGE_DELAY_LONG = 420;

	public static final int INDEX_BACKWARDS = 0;
	public static final int INDEX_FORWARDS = 1;
	public static final int INDEX_STOP = 2;
	public static final int INDEX_REPEAT = 3;
	public static final int INDEX_PAUSE = 4;

	public static final float SIZE_BLOB = 10.0f;
	public static final float SIZE_SMOKE = 10.0f;
	public static final float SIZE_FINGER = 5.0f;
	public static final float SIZE_RUST = 0.075f;
	public static final float SIZE_POINTS = 0.8f;
	public static final float SIZE_FIZZ = 0.25f;
	public static final float SIZE_POP = 45.0f;
	public static final float SIZE_FLARE = 50.0f;

	public static final int SPECIAL_MAXI = 2;
	public static final int SPECIAL_BOMB = 3;
	public static final int SPECIAL_GYROHORZ = 4;
	public static final int SPECIAL_GYROVERT = 5;
	public static final int SPECIAL_BLOCK = 6;
	public static final int SPECIAL_KNOT = 7;
	public static final int SPECIAL_CENTER = 8;
	public static final int SPECIAL_FUZZ = 9;
	public static final int SPECIAL_TRAP = 10;
	public static final int SPECIAL_BONUS = 11;

	public static final float SPEED_BLOBFADE = 0.02f;
	public static final float SPEED_BLOBSCALE = 1.8f;
	public static final float SPEED_BOXFLIP = 1.5f;
	public static final float SPEED_BOXROTATE = 2.0f;
	public static final float SPEED_BOMBORBITS = 3.0f;
	public static final float SPEED_BOMBSCALEOUT = 10.0f;
	public static final int SPEED_BIG_BOMB_POP = 15;
	public static final float SPEED_SPINNERSPIN = 0.8f;
	public static final float SPEED_SPINNERMOVE = 10.0f;
	public static final float SPEED_SPINNERSCALE = 0.2f;
	public static final float SPEED_ANCHOR = 0.02f;
	public static final float SPEED_FIZZSCALE = 0.8f;
	public static final float SPEED_FLARESCALE = 2.8f;
	public static final float SPEED_FLAREFADE = 0.06f;
	public static final float SPEED_POPSCALE = 2.0f;
	public static final float SPEED_POPFADE = 0.08f;
	public static final float SPEED_POPFIZZ = 120.0f;
	public static final int SPEED_POPDELAY = 1;
	public static final float SPEED_SPRAYFADE = 0.036f;
	public static final float SPEED_PARTICLEFADE = 0.06f;
	public static final float SPEED_GRAVITY = -25.0f;
	public static final float SPEED_POINTSGRAVITY = 0.4f;
	public static final float SPEED_POINTSCALE = 5.2f;

	public static final float SPEED_SWAPPING = 2.0f;
	public static final float SPEED_CUBESCALEOUT = 4.0f;
	public static final float SPEED_CUBESCALEIN = 4.0f;

	public static final int SPEED_BURSTDELAY = 5;
	public static final int SPEED_RANDOMDELAY = 12;
	public static final int SPEED_TRAPDELAY = 10;
	public static final int SPEED_SPECIALPOPDELAY = 5;
	public static final int SPEED_FUZZDELAY = 60;

	/**
	 * Start value, change and duration passed to the easing functions in calcGlobalValues. With
	 * tweenSineSpeed 8.2 the sine time reaches the 100 duration on its 13th step (8.2 x 13 =
	 * 106.6, clamped to 100), while tweenBounceSpeed 0.5 needs 200 steps each way.
	 */
	public static final float tweenBegin = 0.0f;
	public static final float tweenChange = 100.0f;
	public static final float tweenDuration = 100.0f;
	public static final float tweenSineSpeed = 8.2f;
	public static final float tweenBounceSpeed = 0.5f;

	/**
	 * Reset to DIRECTION_NULL at the start of every checkForSwipe call, so it only ever holds the
	 * current frame's swipe.
	 */
	public static int swipeDirection;
	/**
	 * Minimum MainActivity.touchLength for a touch to count as a swipe; a length of exactly 0.5 is
	 * not enough, because the test is strictly greater.
	 */
	public static float sizeOfSwipe = 0.5f;
	public static boolean swapSuccess;
	public static int swapDirection;
	/**
	 * Set by calcGlobalValues from the uptime clock and used as the spin angle in the draw
	 * methods; angleInDegrees2 instead steps 10 degrees per call.
	 */
	public static float angleInDegrees = 0.0f;
	public static float angleInDegrees2 = 0.0f;

	public static float[] imageCoords;
	public static short[] imageIndices;
	public static float[] imageVertices;

	/**
	 * Taken in loadObjects from the parsed bestcube mesh: the first part supplies index and normal
	 * data, and the model supplies the shared vertex buffer.
	 */
	public static OBJModelPartPut bestCubeOBJ = null;
	public static FloatBuffer bestCubeVertBuffer = null;

	/**
	 * gameCycleToggle flips on every gameLoop call; gameCycleCount counts calls and wraps at 8
	 * times MainActivity.deltaMultiplier.
	 */
	public static boolean gameCycleToggle = true;
	public static int gameCycleCount = 0;
	public static int backgroundColourIndex = GLData.ULTRA_PURPLE;
	/**
	 * Oscillates between about 0 and 1 in calcGlobalValues; pingPongDir selects rising or falling.
	 */
	public static boolean pingPongDir = true;
	public static float pingPong = 0.0f;
	/**
	 * Tween duration for one box flip. processBoxRotation adds SPEED_BOXFLIP (1.5) per frame, so a
	 * flip's time reaches 30 after 20 frames and snaps on the next call.
	 */
	public static float rotationSteps = 30.0f;
	/**
	 * True while either flip axis is mid-tween. It stops line scanning and holds back the move
	 * decrement in gameLoop.
	 */
	public static boolean isCubeRotating = false;
	public static boolean levelOfDetail = false;
	public static float tweenSineValue = 0.0f;
	public static float tweenSineTime = 0.0f;
	public static boolean tweenSineDir = true;
	public static float tweenBounceValue = 0.0f;
	public static float tweenBounceTime = 0.0f;
	public static boolean tweenBounceDir = true;
	/**
	 * Static singletons created by the constructor; a second UltraBox replaces them.
	 */
	public static GameObjectSystem gameObjectSystem;
	public static PanelSystem panelSystem;

	/**
	 * Shared scratch vector. getSineWaveOffset writes its result into this object and returns it,
	 * so each result must be copied before the next call, as calcMaxiPositions does with set.
	 */
	static Vector2 tempVect = new Vector2(0.0f, 0.0f);
	static Vector2 maxiPos = new Vector2(0.0f, 0.0f);
	/**
	 * Twenty preallocated slots from createMaxiPosArray; calcMaxiPositions fills indices 0 to 15
	 * (2 x 5 row points plus 2 x 3 column points) and leaves 16 to 19 untouched.
	 */
	public static Vector2[] maxiPosArray = new Vector2[20];

	/**
	 * When set, the next flip that completes on either axis locks both user rotation axes and
	 * clears this flag, so the lock is applied only once.
	 */
	public static boolean setLockAfterRotation = false;
	/**
	 * Incremented once for each completed flip on each axis.
	 */
	public static int rotationCounter = 0;
	/**
	 * Time base for the sine-wave offsets. It grows by 50 per calcGlobalValues call and wraps at
	 * 6000, giving a time of 0 to 5.95 after scaling by 0.001.
	 */
	public static int myCount = 0;

	/**
	 * Debug switches. While debugAngledScreenShot is set, a touch applies one fixed angled
	 * rotation to the box, and debugAngledShotOn prevents it from being applied again.
	 */
	public static boolean debugNoFalling = false;
	public static boolean debugAngledScreenShot = false;
	public static boolean debugMatchesOff = false;
	public static boolean debugAngledShotOn = false;

	public int changeXLeft;
	public int changeYLeft;
	public int changeZLeft;

	public FloatBuffer imageCoordBuffer;
	public ShortBuffer imageIndexBuffer;
	public FloatBuffer imageVertexBuffer;
	public FloatBuffer vertexBuffer1;

	/**
	 * Mesh parsers; loadObjects parses resources only through parsers 1 to 4, and parsers 5 to 9
	 * are only constructed there.
	 */
	public OBJParser parser1 = null;
	public OBJParser parser2 = null;
	public OBJParser parser3 = null;
	public OBJParser parser4 = null;
	public OBJParser parser5 = null;
	public OBJParser parser6 = null;
	public OBJParser parser7 = null;
	public OBJParser parser8 = null;
	public OBJParser parser9 = null;

	/**
	 * Results of parseOBJ; loadObjects assigns models 1 to 4.
	 */
	public OBJModel model1 = null;
	public OBJModel model2 = null;
	public OBJModel model3 = null;
	public OBJModel model4 = null;
	public OBJModel model5 = null;
	public OBJModel model6 = null;
	public OBJModel model7 = null;
	public OBJModel model8 = null;
	public OBJModel model9 = null;

	/**
	 * Set once by targetGrid when the first touch creates the target grid; while it is false,
	 * gameLoop keeps advancing the box build transition.
	 */
	private boolean gridCreated = false;
	private MainActivity mainAct;
	public PrintText printText;
	public GameControl gameControl;


	/**
	 * Wires the activity into the static systems, prepares render resources and loads meshes.
	 * Everything is stored in static fields, so constructing another instance overwrites the
	 * previous instance's shared state.
	 */
	public UltraBox(MainActivity mainAct) {
		super(mainAct);

		this.mainAct = mainAct;
		// The cube helper classes reach the activity through these static fields instead of taking
		// it as a parameter.
		CubeScanning.mainAct = mainAct;
		CubeMatching.mainAct = mainAct;
		CubeSwapping.mainAct = mainAct;
		CubePop.mainAct = mainAct;
		BoxBuild.mainAct = mainAct;

		mainAct.renderThread.setBackGroundColourIndex(backgroundColourIndex);

		panelSystem = new PanelSystem(mainAct);
		gameObjectSystem = new GameObjectSystem(mainAct);

		mainAct.renderThread.createNewFontSquare();

		// Global switch on the activity, so it affects every object drawn after this point, not
		// just those of this class.
		MainActivity.objectDropShadowOn = true;

		mainAct.renderThread.createVertexCubes();

		// Must run before any calcMaxiPositions call, since that method calls set on each slot and
		// allocates nothing.
		createMaxiPosArray();
		loadObjects();
	}//end m
	
	
	/**
	 * Allocates all 20 slots once, so per-frame position updates can reuse them in place.
	 */
	public void createMaxiPosArray(){
		for (int i = 0; i < 20; i++) {
			maxiPosArray[i] =  new Vector2(0.0f, 0.0f, 0.0f);
		    
		}//next i
	}
	
	
	/**
	 * Parses four raw OBJ resources in a fixed order (torus, sphere, bestcube, simplecube) and
	 * logs each load. The bestcube parse also supplies the static bestCube fields used elsewhere.
	 */
	public void loadObjects(){
		Log.i("Ultra", "create cubes");
		parser1 = new OBJParser(mainAct);
		model1 = parser1.parseOBJ(R.raw.torus);
		Log.i("Ultra", "load 1 - torus");
		parser2 = new OBJParser(mainAct);
		model2 = parser2.parseOBJ(R.raw.sphere);	
		Log.i("Ultra", "load 2 - sphere");			
		parser3 = new OBJParser(mainAct);
		model3 = parser3.parseOBJ(R.raw.bestcube);
		Log.i("Ultra", "load 3 - cube");
		parser4 = new OBJParser(mainAct);
		model4 = parser4.parseOBJ(R.raw.simplecube);
		Log.i("Ultra", "load 4 - box");

		// The first part of the bestcube parse carries the index and normal buffers, while the
		// vertex positions come from the model; both are kept static for other classes.
		bestCubeOBJ = parser3.parts.get(0);
		bestCubeVertBuffer = model3.vertexBuffer;

		parser5 = new OBJParser(mainAct);

		parser6 = new OBJParser(mainAct);

		parser7 = new OBJParser(mainAct);

		parser8 = new OBJParser(mainAct);

		parser9 = new OBJParser(mainAct);
	}

	
	/**
	 * Sorts a single-finger touch longer than sizeOfSwipe into one of four 90-degree sectors by
	 * its angle. For example, 270 gives LEFT, 90 gives RIGHT, 180 gives DOWN and 10 gives UP. The
	 * exact boundaries 45, 135, 225 and 315 match no branch and leave NULL. When
	 * GameControl.limitedSwipe is true, left and down are ignored, so only right and up remain.
	 */
	public void checkForSwipe() {

		// Cleared on every call, so a swipe lasts only for this frame's check.
		swipeDirection = DIRECTION_NULL;

		// Two or more fingers never produce a swipe; a count of zero still passes this test.
		if (mainAct.input.touchHandler.numberOfFingers <= 1) {
			if (MainActivity.touchLength > sizeOfSwipe) {

				//if there is a swipe
				if (MainActivity.touchAngle > 225 && MainActivity.touchAngle < 315) {
					if (GameControl.limitedSwipe == false) {
						swipeDirection = DIRECTION_LEFT;
					}
				}//end if

				else if (MainActivity.touchAngle > 45 && MainActivity.touchAngle < 135) {
					swipeDirection = DIRECTION_RIGHT;
				}//end if

				else if (MainActivity.touchAngle > 135 && MainActivity.touchAngle < 225) {
					if (GameControl.limitedSwipe == false) {
						swipeDirection = DIRECTION_DOWN;
					}
				}//end if

				else if (MainActivity.touchAngle > 315 || MainActivity.touchAngle < 45) {
					swipeDirection = DIRECTION_UP;
				}//end if
			}//end if
		}//end if

	}//end m


	/**
	 * Turns the current swipe into a 90-degree change of a target angle: left and right change
	 * beta, down and up change gamma. For example, target beta 90 with a left swipe becomes 0.
	 * Only the target changes here, and processBoxRotation later tweens the current angle towards
	 * it. Each accepted swipe also sets the matching firstCubeRotate flag and resets
	 * CubeMatching.countingMatches to 1.
	 */
	public void setRotationFromSwipe() {
	//at least one rotation axis is unlocked
	if (GameControl.userRotationLockHorz == false || GameControl.userRotationLockVert == false){

		//only while moves remain and a swipe was made
		if (GameControl.gameMoveCounter != 0 && swipeDirection != DIRECTION_NULL){

			// The two axes check their own locks separately, so horizontal flips can still work
			// while vertical ones are locked, and the reverse.
			if (GameControl.userRotationLockHorz == false){
				if (swipeDirection == DIRECTION_LEFT){
					BoxOrientation.targetBetaAngle -= 90.0f;
					GameControl.firstCubeRotateHorz = true;
					CubeMatching.countingMatches = 1;
				}else{
					if (swipeDirection == DIRECTION_RIGHT){
						BoxOrientation.targetBetaAngle += 90.0f;
						GameControl.firstCubeRotateHorz = true;
						CubeMatching.countingMatches = 1;
					}//end if
				}//end if
			}//end if
			
			if (GameControl.userRotationLockVert == false){
				if (swipeDirection == DIRECTION_DOWN){
					BoxOrientation.targetGammaAngle -= 90.0f;
					GameControl.firstCubeRotateVert = true;
					CubeMatching.countingMatches = 1;
				}else{
					if (swipeDirection == DIRECTION_UP){
						BoxOrientation.targetGammaAngle += 90.0f;
						GameControl.firstCubeRotateVert = true;
						CubeMatching.countingMatches = 1;
					}//end if
				}//end if
			}//end if

		}//end if
	}//end if

	}//end m

	
	/**
	 * Recomputes swipeDirection first, so it is fresh even when no rotation follows. While the
	 * touch toggle is set, the only action is to clear it once the touch is released. Otherwise a
	 * rotation is requested only with touch on, all three angles at their targets, the touch
	 * outside gameScreenRect, objects still, status PLAY and no cube selected for swapping.
	 */
	public void processBoxSwipe() {


		checkForSwipe();

		if (MainActivity.isTouchToggle()) // Turn off Toggle if Touch Released
		{
			if (MainActivity.touchIsOn == false) // if turned off then stop
			{
				MainActivity.setTouchToggle(false);
			}//end if
		} 
		else 
		{

			// Comparing every current angle with its target blocks a new swipe while any flip is
			// still in progress, so swipes cannot pile up onto a moving target.
			if (MainActivity.touchIsOn &&
					BoxOrientation.currentBetaAngle == BoxOrientation.targetBetaAngle &&
					BoxOrientation.currentAlphaAngle == BoxOrientation.targetAlphaAngle &&
					BoxOrientation.currentGammaAngle == BoxOrientation.targetGammaAngle) {
				
				// Touches whose saved position lies inside gameScreenRect are left to other
				// handling; only touches outside it can flip the box.
				if (!MainActivity.gameScreenRect.contains(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y))
					{
			
					
					if (GameObjectSystem.objectsAreMoving == false) 
					{
						if(GameControl.gameStatus == GameControl.GameStatus.PLAY)
						{
							if(CubeSwapping.selectedObject ==  null)
							{
								setRotationFromSwipe();
							}//end if
						}//end if
					}//end if
				}//end if
			}//end if
		}//end if

	}//end m

	
	/**
	 * Advances the beta flip and then the gamma flip. While current differs from target, the tween
	 * time rises by SPEED_BOXFLIP and easeOutBack gives the eased offset from the start angle. The
	 * frame's difference goes to RotationMatrix as an incremental rotation, with the sign current
	 * minus new, the negative of the step taken. Once the time reaches rotationSteps, the axis
	 * snaps to its target, ends the rotation, counts it, flags a move decrement and applies any
	 * pending lock.
	 */
	public void processBoxRotation(float delta) {
		float newHorzAngle = 0.0f;
		float newVertAngle = 0.0f;
		float newAlphaAngle = 0.0f;
		

		// Tween time only grows inside the else-if branch, so this completion branch runs only on
		// the call after a tween has reached its duration.
		if (BoxOrientation.currentBetaTime >= rotationSteps) {

			BoxOrientation.currentBetaTime = 0;

			// Only the target is wrapped (for example, 450 becomes 90, and -360 becomes -0). No
			// delta is sent on this call, so the accumulated rotation matrix is not disturbed by
			// the wrap.
			if ((BoxOrientation.targetBetaAngle >= 360.0f || BoxOrientation.targetBetaAngle <= -360.0f)) {
				BoxOrientation.targetBetaAngle %= 360.0f;
			}//end if

			BoxOrientation.currentBetaAngle = BoxOrientation.targetBetaAngle;
			BoxOrientation.startBetaAngle = BoxOrientation.currentBetaAngle;
			// isCubeRotating is shared by both axes; because the gamma block runs second, its
			// assignment stands when both axes change on the same call.
			isCubeRotating = false;

			rotationCounter++;

			GameControl.decrementMoveCounter = true;

			if (setLockAfterRotation) {
				GameControl.userRotationLockHorz = true;
				GameControl.userRotationLockVert = true;
				setLockAfterRotation = false;
			}//end if

		} else if (BoxOrientation.currentBetaAngle != BoxOrientation.targetBetaAngle) {
			BoxOrientation.currentBetaTime += SPEED_BOXFLIP;
			float change = BoxOrientation.targetBetaAngle - BoxOrientation.startBetaAngle;
			float result = Tweening.easeOutBack(BoxOrientation.currentBetaTime, 0, change, rotationSteps);
			// delta applied to the accumulated box rotation matrix
			newHorzAngle = BoxOrientation.currentBetaAngle - (BoxOrientation.startBetaAngle + result);
			BoxOrientation.currentBetaAngle = BoxOrientation.startBetaAngle + result;
			isCubeRotating = true;
		}//end if


		if (BoxOrientation.currentGammaTime >= rotationSteps) {
			BoxOrientation.currentGammaTime = 0;

			if ((BoxOrientation.targetGammaAngle >= 360.0f || BoxOrientation.targetGammaAngle <= -360.0f)) {
				BoxOrientation.targetGammaAngle %= 360.0f;
			}//end if

			BoxOrientation.currentGammaAngle = BoxOrientation.targetGammaAngle;
			BoxOrientation.startGammaAngle = BoxOrientation.currentGammaAngle;
			isCubeRotating = false;

			rotationCounter++;

			GameControl.decrementMoveCounter = true;

			if (setLockAfterRotation) {
				GameControl.userRotationLockHorz = true;
				GameControl.userRotationLockVert = true;
				setLockAfterRotation = false;
			}//end if

		} else if (BoxOrientation.currentGammaAngle != BoxOrientation.targetGammaAngle) {
			BoxOrientation.currentGammaTime += SPEED_BOXFLIP;
			float change = BoxOrientation.targetGammaAngle - BoxOrientation.startGammaAngle;
			float result = Tweening.easeOutBack(BoxOrientation.currentGammaTime, 0, change, rotationSteps);
			newVertAngle = BoxOrientation.currentGammaAngle - (BoxOrientation.startGammaAngle + result);
			BoxOrientation.currentGammaAngle = BoxOrientation.startGammaAngle + result;
			isCubeRotating = true;
		}//end if

		
		// Debug aid: on the first touch with debugAngledScreenShot set, it replaces this frame's
		// deltas with fixed 35 and 45 degree turns, applied once.
		if (MainActivity.touchIsOn == true  && debugAngledScreenShot == true)
		{
			if (debugAngledShotOn == false)
			{
				newVertAngle = 45.0f;
				newHorzAngle = 35.0f;
				debugAngledShotOn = true;
			}//end if
		}//end if
		
	

		// Alpha is never tweened here, so its delta is always 0.
		RotationMatrix.changeBoxRotationMatrix(newAlphaAngle, newHorzAngle, newVertAngle);

	}//end m
	

	/**
	 * Prints the 16 entries of the accumulated rotation matrix as four printed columns 70 px
	 * apart, with rows 20 px apart starting at (20, 20). Index x * 4 + y makes each printed column
	 * one column of the stored matrix.
	 */
	public void debugMatrix(){
		
		int printY = 20;
		int printX = 20;
		
		this.mainAct.printText.setTextColourIndex(GLDraw.ULTRA_BLACK);
		
		for (int x=0; x <=3; x++)
		{
			for (int y=0; y <=3; y++)
			{
				float numb = RotationMatrix.mAccumulatedRotation[x * 4 + y];
				numb = Math.round(100 * numb) / 10;
				PrintText.textLine.setLength(0);
				PrintText.textLine.append(numb);
				this.mainAct.printText.drawTextString(null, false, true, false, printX, (y*20) + printY, 0.5f);
			}//next y

			printX = printX +70;
		}//next x
		
	}//end m

	
	/**
	 * Runs one frame of game logic in a fixed order: input, flip tween, box build, line scanning,
	 * object updates, swipe, swap, level processing, move decrement, then panels. Later steps read
	 * flags that earlier steps set in the same frame. While paused, only the pause request is
	 * made, but the FPS and cycle counters below still advance.
	 */
	public void gameLoop() {


		// ----------------------------------------------------------
		// FRAME DELTA
		// ----------------------------------------------------------

		// Outside a performance test record the start time every loop,
		// during one only on the first delay tick
		if (MainActivity.performanceSet == false) {
			if (MainActivity.performanceTestDelayCounter == 0) {
				MainActivity.gameLoopStartTime = SystemClock.uptimeMillis();
			}//end if

		} else {//end if

			MainActivity.gameLoopStartTime = SystemClock.uptimeMillis();
		}//end if


		// ----------------------------------------------------------
		// GAME STATE CHECK
		// ----------------------------------------------------------

		if (this.mainAct.glGamestate == MainActivity.GLGameState.Paused) {

			if (GameControl.gameStatus != GameControl.GameStatus.PAUSE) {

				// Guarded by the PAUSE check, so repeated paused frames do not overwrite the saved
				// status with PAUSE; the change itself is only requested through nextGameStatus.
				GameControl.savedGameStatus = GameControl.gameStatus;
				GameControl.nextGameStatus = GameControl.GameStatus.PAUSE;
				
				if (MainActivity.debugStuffOn == true)
				{
					panelSystem.setMessage(Panel.PanelType.MESSAGES, R.string.pause2, -1);
				}//end if
			}//end if

		} else {//end if


			// ----------------------------------------------------------
			// INPUT
			// ----------------------------------------------------------

			mainAct.updateTouchInput(0.0f);

			
			// The box only flips after its build transition has finished.
			if (BoxBuild.transitionStatus == BoxBuild.BOX_FINISH)
			{
				processBoxRotation(MainActivity.deltaTime);
			}//end if

			
			// The build transition advances only while a cube array exists, the status is neither
			// PAUSE nor WAIT, and no target grid has been created.
			if (BoxBuild.cubeArray != null && GameControl.gameStatus != GameControl.GameStatus.PAUSE) {
				
			    if (GameControl.gameStatus != GameControl.GameStatus.WAIT) {
			    	
			    	if(gridCreated == false)
		    		{
			    		BoxBuild.updateBoxTransition();
		    		}//end if
			    }//end if
			}//end if
			

			// ----------------------------------------------------------
			// GAME LOGIC
			// ----------------------------------------------------------

			if (GameControl.gameStatus == GameControl.GameStatus.PLAY) {
				// Lines are scanned only on a settled box: no gameplay pause, no moving objects
				// and no flip in progress. Active sides are recomputed under the same conditions,
				// even when no cube array exists yet.
				if (GameControl.gameplayPause <= 0 && GameObjectSystem.objectsAreMoving == false && isCubeRotating == false) {
					if (BoxBuild.cubeArray != null) {
					
						if (BoxBuild.transitionStatus == BoxBuild.BOX_FINISH)
						{
							CubeScanning.scanBoxForLinesOnActiveFront();
						}//end if
					}//end if

					
					
					BoxOrientation.determinActiveSides();
				}//end if
			}//end if
			

			
			if (gameObjectSystem != null) {

				// When paused, the object system is not updated; a 10-unit delayLoop runs instead.
				if (GameControl.gameStatus != GameControl.GameStatus.PAUSE) {
					gameObjectSystem.updateAllObjects(MainActivity.deltaTime);

				}//end if

				else {//end if

					mainAct.delayLoop(10);
				}//end if

			}//end if
			

			// Runs after the object update, so objectsAreMoving reflects this frame's movement
			// when the swipe is checked.
			if (BoxBuild.transitionStatus == BoxBuild.BOX_FINISH)
			{
				processBoxSwipe();
			}//end if


			if (GameControl.gameStatus == GameControl.GameStatus.PLAY) {
				if (GameControl.gameplayPause <= 0) {
					if (CubeSwapping.swapInProgress) {
						CubeSwapping.processSwappingObjects();
					}//end if
				}//end if
			}//end if
			

			mainAct.gameControl.gameLevelProcessing();


			// A flip sets decrementMoveCounter. The decrement waits until nothing is moving,
			// rotating, bursting or scaling, so a move is charged only after its effects settle.
			// For example, with bursts still running the counter stays at 5 for several frames,
			// then drops to 4. If the counter is already 0, the flag stays set.
			if (GameControl.decrementMoveCounter) {
				if (GameObjectSystem.objectsAreMoving == false) {
					if ((isCubeRotating == false)) {
						if (GameObjectSystem.objectsAreBursting == false) {
							if (GameObjectSystem.objectsAreScaling == false) {
								if (GameControl.gameMoveCounter > 0) {
									GameControl.gameMoveCounter--;
									GameControl.decrementMoveCounter = false;
								}//end if
							}//end if
						}//end if
					}//end if
				}//end if
			}//end if
			

			if (panelSystem != null) {

				panelSystem.updateAllPanels(MainActivity.deltaTime);
			}//end if

		}//end if

		
		MainActivity.fpsStartTime = System.nanoTime();
		if (MainActivity.debugStuffOn)
		{
		MainActivity.fps = mainAct.calcFPS();
		}//end if
		

			
		gameCycleToggle = !gameCycleToggle;


		gameCycleCount++;
		// The modulus keeps the count in 0 to 8 x deltaMultiplier - 1; for example, a multiplier
		// of 1 cycles 0 to 7.
		gameCycleCount %= (8 * MainActivity.deltaMultiplier);

	}//end m

	
	/**
	 * Advances all shared animation values by one step per call, independent of gameLoop; maxi
	 * positions are computed last, so they use the myCount value updated at the top.
	 */
	public static void calcGlobalValues() {
		
		// Time counter used by the sine wave offsets
		myCount += 50;
		myCount %= 6000;
		
		// The global angle rises by 3 x deltaTime degrees and wraps at 360. The three orbiters sit
		// on a circle of globalObjectRadius, offset by 2.09 and 4.18 radians, about a third of a
		// turn apart.
		GameObjectSystem.objectAngleGlobal += 3.0f * MainActivity.deltaTime;
		GameObjectSystem.objectAngleGlobal %= 360;

		// Calculate the rotational value required by sin/cos functions
		double theta = Math.toRadians(GameObjectSystem.objectAngleGlobal);

		// Calculate the xy coords of each orbiter
		// base, offset the phase, then position/scale the results
		// using the radius to determine size
		GameObjectSystem.orbitBallx1 = (float) (GameObjectSystem.globalObjectRadius * Math.cos(theta));
		GameObjectSystem.orbitBally1 = (float) (GameObjectSystem.globalObjectRadius * Math.sin(theta));

		GameObjectSystem.orbitBallx2 = (float) (GameObjectSystem.globalObjectRadius * Math.cos(theta + 2.09f));
		GameObjectSystem.orbitBally2 = (float) (GameObjectSystem.globalObjectRadius * Math.sin(theta + 2.09f));

		GameObjectSystem.orbitBallx3 = (float) (GameObjectSystem.globalObjectRadius * Math.cos(theta + 4.18f));
		GameObjectSystem.orbitBally3 = (float) (GameObjectSystem.globalObjectRadius * Math.sin(theta + 4.18f));

		
		//Calculate an angle value that can be used for shader degrees
		//360/2000 for max degrees at 2000 time - to loop round
		angleInDegrees = 0.18f * (int)(SystemClock.uptimeMillis() % 2000);
		
		// Fixed 10 degrees per call, so a full turn takes 36 calls regardless of deltaTime.
		angleInDegrees2 += 10;
		angleInDegrees2 %= 360.0f;

		// Rises by 0.01 x deltaTime but falls by a fixed 0.02, and reverses only after crossing a
		// bound, since it is not clamped. With deltaTime 1, the rise takes 100 calls and the fall
		// 50.
		if (pingPongDir) {
			pingPong += 0.01f * MainActivity.deltaTime;

			if (pingPong >= 1.0f) {
				pingPongDir = !pingPongDir;
			}//end if

		} else {//end if

			pingPong -= 0.02f;

			if (pingPong <= 0.0f) {
				pingPongDir = !pingPongDir;
			}//end if

		}//end if

		// The sine tween time moves 8.2 per call, is clamped to 0 and tweenDuration, and reverses
		// direction at each end, so the eased value swings back and forth.
		if(tweenSineDir)
		{
			tweenSineTime += tweenSineSpeed;
			
			if(tweenSineTime >= tweenDuration)
			{
				tweenSineTime = tweenDuration;
				tweenSineDir = !tweenSineDir;
			}//end if
			
		}else{
		
			tweenSineTime -= tweenSineSpeed;
			
			if(tweenSineTime <= 0)
			{
				tweenSineTime = 0;
				tweenSineDir = !tweenSineDir;
			}//end if
		}//end if
		
		tweenSineValue = Tweening.easeInSine(tweenSineTime, tweenBegin, tweenChange, tweenDuration);
		//tweenSineValue eases back and forth between 0 and 100
		
		
		if(tweenBounceDir)
		{
			// The same back-and-forth scheme as the sine tween, but with a 0.5 step, so each pass
			// takes 200 calls.
			tweenBounceTime += tweenBounceSpeed;
			
			if(tweenBounceTime >= tweenDuration)
			{
				tweenBounceTime = tweenDuration;
				tweenBounceDir = !tweenBounceDir;
			}//end if
			
		}else{
		
			tweenBounceTime -= tweenBounceSpeed;
			
			if(tweenBounceTime <= 0)
			{
				tweenBounceTime = 0;
				tweenBounceDir = !tweenBounceDir;
			}//end if
		}//end if
		
		tweenBounceValue = Tweening.easeOutBounce(tweenBounceTime, tweenBegin, tweenChange, tweenDuration);
		
		calcMaxiPositions();
		
	}//end m
	
	
	/**
	 * Places 16 points on a square ring around the origin, with spacing s = 0.32 x
	 * ultraBoxCubeScale. Rows of five at x = -2s to 2s sit on y = -2s and y = +2s, and columns of
	 * three at x = -2s and +2s cover y = -s to +s. Slots 0 to 9 alternate bottom and top row
	 * points, and slots 10 to 15 alternate left and right column points. For example, with scale
	 * 1, s = 0.32 and the first point before the wave is (-0.64, -0.64).
	 */
	public static void calcMaxiPositions()
	{
	
		float randPos = 0.0f;
		float miniMaxiSpacing = BoxBuild.ultraBoxCubeScale * 0.32f;
		int position = 0;

		// The array is allocated at declaration, so this check only matters if another class has
		// set the array to null.
		if (UltraBox.maxiPosArray != null)
		{		
		
			maxiPos.set(0.0f, 0.0f, 0.0f);
			
			for(int j = 0; j < 5; j++)
			{
				tempVect.set(maxiPos.x + j * miniMaxiSpacing - (2.0f * miniMaxiSpacing), maxiPos.y - (2.0f * miniMaxiSpacing), randPos);
				// getSineWaveOffset returns tempVect itself, so this assignment keeps the same
				// object; the set on the next line copies the values into the slot.
				tempVect = getSineWaveOffset(maxiPos, tempVect.x, tempVect.y);
				maxiPosArray[position++].set(tempVect);
			
				tempVect.set(maxiPos.x + j * miniMaxiSpacing - (2.0f * miniMaxiSpacing), maxiPos.y + (2.0f * miniMaxiSpacing), randPos);
				tempVect = getSineWaveOffset(maxiPos, tempVect.x, tempVect.y);
				maxiPosArray[position++].set(tempVect);
			
			}//next j
		
			for(int j = 0; j < 3; j++)
			{
				tempVect.set(maxiPos.x - (2.0f * miniMaxiSpacing), maxiPos.y + j * miniMaxiSpacing - (1.0f * miniMaxiSpacing), randPos);
				tempVect = getSineWaveOffset(maxiPos, tempVect.x, tempVect.y);
				maxiPosArray[position++].set(tempVect);
			
				tempVect.set(maxiPos.x + (2.0f * miniMaxiSpacing), maxiPos.y + j * miniMaxiSpacing - (1.0f * miniMaxiSpacing), randPos);
				tempVect = getSineWaveOffset(maxiPos, tempVect.x, tempVect.y);
				maxiPosArray[position++].set(tempVect);
				
			}//next j
	   }//end if

	}//end m
	
	
	/**
	 * Moves a point along the line through the center by factor = 0.3 x sin(0.05 x distance -
	 * time), where time is myCount x 0.001. A positive factor pushes the point outward, by at most
	 * 30% of its distance. For example, the point (-0.64, -0.64) with time 0 has distance 0.905,
	 * so the factor is about 0.0136 and x becomes about -0.6487. The factor also becomes z. The
	 * result overwrites and returns the shared tempVect; x and y are value copies, so passing
	 * tempVect.x as x is unaffected.
	 */
	public static Vector2 getSineWaveOffset(Vector2 center, float x, float y) {
        float mySpeed = 0.001f;
        float time = myCount * mySpeed;

        tempVect.x = center.x - x;
        tempVect.y = center.y - y;

        float frequency = 0.05f;
        float dist = tempVect.len() * frequency;

        float amplitude = (float) 0.3;

        // 1. calculate next factor by using sin(angle) based on distance 'd'
        float factor = (float) (Math.sin(dist - time) * amplitude);

        // 2. this factor is multiplied with a vector to the line (head point)
        tempVect.x = x - tempVect.x * factor;
        tempVect.y = y - tempVect.y * factor;
        tempVect.z = factor;

        return tempVect;
    }//end m

	
	private void touchPFX() {
		if (MainActivity.touchIsOn) {

			if (MainActivity.gameScreenRect
					.contains(MainActivity.savedTouchPos.x,
							MainActivity.savedTouchPos.y)) {
				
				if (GameObjectSystem.objectsAreTouched == false) {
				}//end if

			}//end if
		}//end if

	}//end m


	/**
	 * The first call with a touch creates the target grid once, which also stops gameLoop's
	 * box-transition updates. Every later call animates the grid with a zero time step.
	 */
	public void targetGrid() {
	
		if (MainActivity.touchIsOn &&
				gridCreated == false) {

			gameObjectSystem.createNewTargetGrid();
			gridCreated = true;
		}//end if

		
		if(gridCreated)
		{
			gameObjectSystem.animatePFX(0.0f);
		}//end if
		
	}//end m


	/**
	 * Draws a blue diamond of size 10 at the saved touch position with the shape program and full
	 * alpha.
	 */
	public void drawBullet() {
		((GLRenderer)mainAct.renderThread).setRenderProgramShapes();
		mainAct.renderThread.setRenderColour(0.0f, 0.0f, 1.0f);
		GLDraw.renderAlpha = 1.0f;
		mainAct.renderThread.drawVerts3(mainAct.renderThread.ngon.diamondVertexBuffer, MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y, 10.0f, 0.0f, false);
	}//end m
	
	
	public void debugDrawStuff(){
	}//end m
	
	
	/**
	 * Casts a ray from the saved touch position through the render thread.
	 */
	public void debugRayCast() {

		mainAct.renderThread.rayCast(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y);
		
	}//end m
	
	
	/**
	 * Rebuilds the camera from the projection matrix, the real screen size and the saved touch
	 * position.
	 */
	public void resetPerspective()
	{
		//reset the perspective from here
		mainAct.renderThread.camera.setNew(GLDraw.projectionMatrix, MainActivity.realScreenSizeX, MainActivity.realScreenSizeY, MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y);
		
	}//end m

	
	/**
	 * Draws the mesh offscreen at scale 9, then directly to the screen at scale 20, both at the
	 * touch position. It then lays the offscreen texture over the game area as a 150-size square
	 * at the screen center, using additive GL_ONE, GL_ONE blending with depth testing off, so the
	 * texture brightens whatever is underneath instead of being hidden by depth.
	 */
	public void renderObjectWithBlur()
	{
		float x = MainActivity.savedTouchPos.x;
		float y = MainActivity.savedTouchPos.y;
		float z = 0.0f;
		
		
		//draw the object to the frame buffer
		drawObjectToFrameBuffer(x, y, z);
		//then draw it to the main screen
		drawObjectToScreenBuffer(x, y);
		
		
		//draw a square over the game area with the frame buffer texture
		GLES20.glUseProgram(ShaderHelper.newTextureShaderHandle);
		((GLRenderer)mainAct.renderThread).setProgram(true, true, false, false, false, 0);
		GLDraw.renderAlpha = 1.0f;
		int textureMode = 0;
		GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, 0);	
		
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.0f, 0.0f);
		
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		// The texture-mode uniform is set to 0 and then to 7 before the textured square is drawn.
		textureMode = 7;
		GLES20.glUniform1i(ShaderHelper.newTextureModeLoc, textureMode);	
		this.mainAct.renderThread.drawTexture(GLDraw.shadedSquareVertexBuffer, GLDraw.shadedSquareIndiceBuffer, GLDraw.shadedSquareColourBuffer, GLDraw.shadedSquareUVBufferWhole, MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, 150.0f);

		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST); // Turn depth testing on
		
	}//end m
	
	
	/**
	 * Binds the offscreen target through setRenderToFrameBuffer, draws part 0 of parser5's mesh in
	 * red with specular 0.5 using the render thread's tempProjectionMatrix, then returns rendering
	 * to the screen. The model transform applies the spin about the (1, 0, 1) axis first, then the
	 * uniform scale, then the move to (x, y). The index count comes from ib.capacity(), so the
	 * whole index buffer is drawn.
	 */
	public void drawObjectToFrameBuffer(float x, float y, float z)
	{
		//set render to frame buffer and adjust viewport and fbo
		((GLRenderer)this.mainAct.renderThread).setRenderToFrameBuffer(x, y);//set off screen
		
		OBJModelPartPut t = parser5.parts.get(0);
 
        FloatBuffer vb = model5.vertexBuffer;
        FloatBuffer nb = t.normalBuffer;   
        ShortBuffer ib = t.indexBuffer;
        
		float scale = 9.0f;

		GLES20.glUseProgram(ShaderHelper.shaderHandleFinal);

		Matrix.setIdentityM(this.mainAct.renderThread.modelMatrix, 0);
		Matrix.translateM(this.mainAct.renderThread.modelMatrix, 0, x, y, 0.0f);
		Matrix.scaleM(this.mainAct.renderThread.modelMatrix, 0, scale, scale, scale);
		Matrix.rotateM(this.mainAct.renderThread.modelMatrix, 0, angleInDegrees, 1.0f, 0.0f, 1.0f);
				
		GLES20.glUniform3f(ShaderHelper.m_ColorHandle, 1.0f, 0.0f, 0.0f);
		GLES20.glUniform1f(ShaderHelper.m_alphaHandle, 1.0f);
		GLES20.glUniform1f(ShaderHelper.m_specularHandle, 0.5f);
		
		vb.position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3, GLES20.GL_FLOAT, false, 0, vb);
		GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
		
		// Pass in the normal information
		nb.position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3, GLES20.GL_FLOAT, false, 0, nb);
		GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
		
        Matrix.multiplyMM(this.mainAct.renderThread.modelViewMatrix, 0, GLDraw.viewMatrix, 0, this.mainAct.renderThread.modelMatrix, 0);
		GLES20.glUniformMatrix4fv(ShaderHelper.m_ModelViewMatrixHandle, 1, false, this.mainAct.renderThread.modelViewMatrix, 0);
		Matrix.multiplyMM(GLDraw.modelViewProjectionMatrix, 0, this.mainAct.renderThread.tempProjectionMatrix, 0, this.mainAct.renderThread.modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(ShaderHelper.m_MVPHandle, 1, false, GLDraw.modelViewProjectionMatrix, 0);
        		
		GLES20.glUniform3f(ShaderHelper.m_LightPosHandle1, GLDraw.mLightPosInEyeSpace1[0], GLDraw.mLightPosInEyeSpace1[1], GLDraw.mLightPosInEyeSpace1[2]);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, ib.capacity(), GLES20.GL_UNSIGNED_SHORT, ib);

		((GLRenderer)this.mainAct.renderThread).setRenderToScreen();
        
		
	}//end m
	
	
	/**
	 * Same drawing as drawObjectToFrameBuffer, but at scale 20 with the main projection matrix and
	 * without changing the render target, so it draws into whatever target is bound; in
	 * renderObjectWithBlur that is the screen.
	 */
	public void drawObjectToScreenBuffer(float x, float y)
	{
		OBJModelPartPut t = parser5.parts.get(0);
 
        FloatBuffer vb = model5.vertexBuffer;
        FloatBuffer nb = t.normalBuffer;   
        ShortBuffer ib = t.indexBuffer;
        
		float scale = 20.0f;

		GLES20.glUseProgram(ShaderHelper.shaderHandleFinal);

		Matrix.setIdentityM(this.mainAct.renderThread.modelMatrix, 0);
		Matrix.translateM(this.mainAct.renderThread.modelMatrix, 0, x, y, 0.0f);
		Matrix.scaleM(this.mainAct.renderThread.modelMatrix, 0, scale, scale, scale);
		Matrix.rotateM(this.mainAct.renderThread.modelMatrix, 0, angleInDegrees, 1.0f, 0.0f, 1.0f);
				
		GLES20.glUniform3f(ShaderHelper.m_ColorHandle, 1.0f, 0.0f, 0.0f);
		GLES20.glUniform1f(ShaderHelper.m_alphaHandle, 1.0f);
		GLES20.glUniform1f(ShaderHelper.m_specularHandle, 0.5f);
		
		vb.position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.m_PositionHandle, 3, GLES20.GL_FLOAT, false, 0, vb);
		GLES20.glEnableVertexAttribArray(ShaderHelper.m_PositionHandle);
		
		// Pass in the normal information
		nb.position(0);
		GLES20.glVertexAttribPointer(ShaderHelper.m_NormalHandle, 3, GLES20.GL_FLOAT, false, 0, nb);
		GLES20.glEnableVertexAttribArray(ShaderHelper.m_NormalHandle);
		
        Matrix.multiplyMM(this.mainAct.renderThread.modelViewMatrix, 0, GLDraw.viewMatrix, 0, this.mainAct.renderThread.modelMatrix, 0);
		GLES20.glUniformMatrix4fv(ShaderHelper.m_ModelViewMatrixHandle, 1, false, this.mainAct.renderThread.modelViewMatrix, 0);
		Matrix.multiplyMM(GLDraw.modelViewProjectionMatrix, 0, GLDraw.projectionMatrix, 0, this.mainAct.renderThread.modelViewMatrix, 0);
        GLES20.glUniformMatrix4fv(ShaderHelper.m_MVPHandle, 1, false, GLDraw.modelViewProjectionMatrix, 0);
        		
		GLES20.glUniform3f(ShaderHelper.m_LightPosHandle1, GLDraw.mLightPosInEyeSpace1[0], GLDraw.mLightPosInEyeSpace1[1], GLDraw.mLightPosInEyeSpace1[2]);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, ib.capacity(), GLES20.GL_UNSIGNED_SHORT, ib);

		
		
	}//end m
	
	
	/**
	 * Draws the GLData box buffers textured at the screen center with size 150 and texture mode 7,
	 * then resets the renderer's program state.
	 */
	public void drawTexture() {

		((GLRenderer)mainAct.renderThread).setProgram(true, true, false, false, false, 0);
		this.mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_BLACK);
		

		float x = MainActivity.gameScreenCenterX;
		float y = MainActivity.gameScreenCenterY;
		float z = 0.0f;
		float angle = 0.0f;
		
		OBJModelPartPut t = parser4.parts.get(0);
		
		this.mainAct.renderThread.drawVertsIndicesNormalsTexture(GLData.boxVertexBuffer, null, GLData.boxNormalBuffer, GLData.boxCoordsBuffer, x, y, z, 150.0f, angle, false, false, 7, 0.1f);
		
		((GLRenderer)mainAct.renderThread).resetProgram();		
		
	}//end m
	
	
	//Draws a textured cube at the centre of the game screen
	private void drawCubeWithTexture() {

        ((GLRenderer)mainAct.renderThread).setProgram(false, true, false, false, false, 0);
		
		// Standard alpha blending for this cube, unlike the additive blending used by
		// renderObjectWithBlur.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		
        GLES20.glUseProgram(ShaderHelper.cube_shaderHandler);
 
        //data sources
		OBJModelPartPut t = parser5.parts.get(0);
        
        FloatBuffer vb = model5.vertexBuffer;        
        ShortBuffer ib = t.indexBuffer;
        FloatBuffer tb = t.coordsBuffer;
       
        // Apply a ModelView Projection transformation

        Matrix.setIdentityM(this.mainAct.renderThread.modelMatrix, 0);
        
		Matrix.translateM(this.mainAct.renderThread.modelMatrix, 0, MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, 0.0f);
		// The scale is uniform, so rotating before or after scaling gives the same result.
		Matrix.rotateM(this.mainAct.renderThread.modelMatrix, 0, angleInDegrees, 1.0f, 1.0f, 0.0f);
		Matrix.scaleM(this.mainAct.renderThread.modelMatrix, 0, 50.0f, 50.0f, 50.0f);
		
        // Prepare the cube coordinate data
        vb.position(0);
        GLES20.glVertexAttribPointer(ShaderHelper.cube_vertexLocation, 3, GLES20.GL_FLOAT, false, 0, vb);
        GLES20.glEnableVertexAttribArray(ShaderHelper.cube_vertexLocation);
        
        // Prepare the texture coordinates
        tb.position(0);
        GLES20.glVertexAttribPointer(ShaderHelper.cube_textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, tb);		
        GLES20.glEnableVertexAttribArray(ShaderHelper.cube_textureCoordLocation);

        Matrix.multiplyMM(this.mainAct.renderThread.modelViewMatrix, 0, GLDraw.viewMatrix, 0, this.mainAct.renderThread.modelMatrix, 0);
        Matrix.multiplyMM(GLDraw.modelViewProjectionMatrix, 0, GLDraw.projectionMatrix, 0, this.mainAct.renderThread.modelViewMatrix, 0);
        
        GLES20.glUniformMatrix4fv(ShaderHelper.cube_MVPLocation, 1, false, GLDraw.modelViewProjectionMatrix, 0);
    	                                                                                        
        //choose sampler number assigned to texture in setup 0 - 15
	    GLES20.glUniform1i(ShaderHelper.cube_samplerLocation, 1);

        // Without an index buffer, 36 vertices are drawn directly, which is 12 triangles, two for
        // each face of a cube.
        if (ib == null) {
       	 GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 36);
		}else{
       	 GLES20.glDrawElements(GLES20.GL_TRIANGLES, ib.capacity(), GLES20.GL_UNSIGNED_SHORT, ib);
		}//end if

	}//end m
	
	
	/**
	 * Draws the bestcube mesh at the touch position, at scale 25 spinning about the (0, 1, 1)
	 * axis, tinted with GLDraw's current render colour. Unlike the other draw methods, it passes
	 * the projection, model-view and combined matrices to the shader as separate uniforms.
	 */
	public void drawCubeOld() {
	
		OBJModelPartPut t = parser3.parts.get(0);

		FloatBuffer vb = model3.vertexBuffer;
         
         FloatBuffer nb = t.normalBuffer;   
         ShortBuffer ib = t.indexBuffer;
         
         float x = MainActivity.savedTouchPos.x;
         float y = MainActivity.savedTouchPos.y;
         float z = 0.0f;
         float scale = 25.0f;
         float angle = angleInDegrees;
         
         
         GLES20.glUseProgram(ShaderHelper.shaderHandler);                          

         Matrix.setIdentityM(this.mainAct.renderThread.modelMatrix, 0);
		 Matrix.translateM(this.mainAct.renderThread.modelMatrix, 0, x, y, z);
		 Matrix.scaleM(this.mainAct.renderThread.modelMatrix, 0, scale, scale, scale);
		 Matrix.rotateM(this.mainAct.renderThread.modelMatrix, 0, angle, 0.0f, 1.0f, 1.0f);
		 
         GLES20.glVertexAttribPointer(ShaderHelper.vertexLocation, 3, GLES20.GL_FLOAT, false, 0, vb);
         GLES20.glEnableVertexAttribArray(ShaderHelper.vertexLocation);
         GLES20.glUniform3f(ShaderHelper.objectColour, GLDraw.renderRed, GLDraw.renderGreen, GLDraw.renderBlue);

         GLES20.glVertexAttribPointer(ShaderHelper.vertexNormalLocation, 3, GLES20.GL_FLOAT, false, 0, nb);
         GLES20.glEnableVertexAttribArray(ShaderHelper.vertexNormalLocation);

         Matrix.multiplyMM(this.mainAct.renderThread.modelViewMatrix, 0, GLDraw.viewMatrix, 0, this.mainAct.renderThread.modelMatrix, 0);
         Matrix.multiplyMM(GLDraw.modelViewProjectionMatrix, 0, GLDraw.projectionMatrix, 0, this.mainAct.renderThread.modelViewMatrix, 0); //modelViewProjectionMatrix = projectionMatrix X modelViewMatrix


         GLES20.glUniformMatrix4fv(ShaderHelper.projectionLocation, 1, false, GLDraw.projectionMatrix, 0);
         GLES20.glUniformMatrix4fv(ShaderHelper.modelViewLocation, 1, false, this.mainAct.renderThread.modelViewMatrix, 0);
         GLES20.glUniformMatrix4fv(ShaderHelper.MVPLocation, 1, false, GLDraw.modelViewProjectionMatrix, 0);

		 GLES20.glDrawElements(GLES20.GL_TRIANGLES, ib.capacity(), GLES20.GL_UNSIGNED_SHORT, ib);


	}//end m
	
	
	public void setTextureCubeMode() {
	}//end m

}//end class
