/*
 * Represents one on-screen game entity. It holds position and physics, a touch and collision
 * square, timers and animation state, and draws itself through the OpenGL renderer reached via
 * MainActivity. resetGameObject returns most fields to defaults, so one instance can be reused for
 * a different entity. Callers step scaleControl and fadeControl each frame. The draw methods then
 * read their results, scalePointCurrentVal for size and fadePointIndexCurrent for alpha. draw
 * dispatches on gameObjectType, cube pieces and specials are drawn through drawCube and
 * drawSpecialObject, and collision queries scan the static GameObjectCreate.gameObjectList.
 */
package uk.co.valvonor.gameSystems;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.FloatMath;

import java.nio.FloatBuffer;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;
import uk.co.valvonor.maths.HSLColor;
import uk.co.valvonor.maths.Physics;
import uk.co.valvonor.maths.Tweening;
import uk.co.valvonor.maths.Vector2;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;
import uk.co.valvonor.openGL.GLRenderer;
import uk.co.valvonor.openGL.OBJModelPartPut;
import uk.co.valvonor.openGL.PrintText;
import uk.co.valvonor.openGL.ShaderHelper;

/**
 * Nearly all state is in public mutable fields. The draw methods take the object to draw as a
 * parameter, yet several of them also read this instance's own physics position, colour, scale or
 * doubleSpecial fields, so they only give consistent results when called as x.drawSomething(x).
 */
public class GameObject
{
	static final int MAXLIFE = 100;

	private static final boolean BUFFEROBJECT = true;
	private static final boolean RENDER_VERTS = true;
	private static final boolean RENDER_CLIP = true;
	private static final boolean RENDER_BLEND = true;
	private static final boolean BOXLOCK = true;

	/**
	 * Every draw method and the touch checks reach the renderer, the loaded models and the text
	 * printer through this reference, so it must be set before any of them run.
	 */
	MainActivity mainAct = null;

	/**
	 * Ordering key read by getSort and compareTo; resetGameObject sets it to 1.
	 */
	public int sortValue;

	/**
	 * Static, so it is shared by every instance. drawMaxiCube points it at elements of
	 * UltraBox.maxiPosArray instead of copying them, so writing to its fields would change that
	 * array.
	 */
	private static Vector2 tempVect = new Vector2(0, 0);

	public int age, lifespan;
	public float orbitAngle;
	public float radius;
	public float objectMass;
	/**
	 * Supplies the position (including z), the velocity and the angleInDegrees that the draw and
	 * collision methods read.
	 */
	public Physics physics = new Physics(0, 0);

	public Vector2 basePos = new Vector2(0, 0);
	/**
	 * Integer square around the position, rebuilt by updateCollisionZone and passed to
	 * mainAct.isZoneTouched for touch tests.
	 */
	public Rect collisionZone = new Rect();
	public Rect boundingZone = new Rect();
	public Rect subZone = new Rect();
	/**
	 * Only the TITLE branch of drawText writes this builder. It clears it and copies string into
	 * it.
	 */
	public StringBuilder stringBuilder = new StringBuilder("0123456789ABCDEFGHIJKLMONPQRSTUVWXYZ");
	/**
	 * The text that drawText appends for every text-type object; resetGameObject sets it to the
	 * empty string.
	 */
	public String string = new String("0123456789");
	public int across, down;
	public boolean isPaused;
	public boolean isDead;
	public boolean isImmortal;
	public boolean canBounce;
	public boolean canMirror;
	public boolean canDieOffscreen;
	public boolean canSubBounce;
	public boolean isVisible;
	public boolean canRespawn;
	public int respawnDelay;
	int temp;

	public float objectAngle;
	/**
	 * Colour components in the 0 to 1 range. setColour(int) fills them from a packed RGB value,
	 * and particles, specials and maxi cubes pass them to the renderer.
	 */
	public float objectColourRed, objectColourGreen, objectColourBlue, objectColourAlpha;
	public int objectColourIndex;
	public float objectScale;
	public boolean isBouncing;

	public GameObjectSystem.GameObjectType gameObjectType;

	public float orbitRadius, orbitRadiusStep, orbitSpeed;
	public boolean orbitLoop;
	public int orbitDir;
	public int startRadius;

	/**
	 * For bullets, 0 means draw steadily; any other value makes drawBullet advance it by one per
	 * draw as an expanding pop.
	 */
	int colourPulse;

	boolean colourPulseDir;

	public GameObjectSystem.MovementType moveType;
	public boolean pixelsOn;
	boolean flipToggle;
	public int isSelectableInTutorial, movementDelay, pathStep;
	public boolean contact, isSolid;
	public int light, dark;
	public boolean gravityPointLoop = false;
	public int gravityPointDir = 1;
	public int gravityPointIndexStart = 0;
	public int gravityPointIndexEnd = 3;
	public int gravityPointIndexCurrent = 0;
	public float gravityPointSpeed = 0.2f;

	public boolean scalePointLoop = false;
	/**
	 * Direction code shared by the scale and fade steppers: 1 steps the index up, 0 steps it down,
	 * 2 stops stepping.
	 */
	public int scalePointDir = 2;
	/**
	 * A percentage of objectScale: scaleControlOld turns index 100 into the full objectScale and
	 * 50 into half of it.
	 */
	public float scalePointIndexCurrent = 100;
	public float scalePointIndexStart = 0;
	public float scalePointIndexEnd = 100;
	public float scalePointCurrentVal = 0;
	public float scalePointIndexSpeed = 4;
	public GameObjectSystem.TweenType scaleType = GameObjectSystem.TweenType.SINE;

	public GameObjectSystem.TweenType fadeType = GameObjectSystem.TweenType.EXPO;
	boolean fadePointLoop = false;
	public int fadePointDir = 2;
	float fadePointCurrentVal = 1;
	/**
	 * Most draw methods read this index directly as the render alpha, so with the default 0 to 1
	 * range it is the opacity.
	 */
	public float fadePointIndexCurrent = 1;
	public float fadePointIndexStart = 0;
	public float fadePointIndexEnd = 1;
	float fadePointIndexSpeed = 0.05f;

	public boolean pointsTracker;
	public int pointScored;
	public GameObject collisionObj = null;
	public boolean fireBullet;
	/**
	 * Absolute positions for the three small photon balls; drawPhoton draws them there without
	 * adding the object's position.
	 */
	public float ballx1, bally1, ballx2, bally2, ballx3, bally3;
	public int fireDelay;

	public int dieSizeOffScreen = 50;
	public boolean rubberBounce = false;
	public float arcPointIndexStart;
	public float arcPointIndexEnd;
	public float arcPointIndexCurrent;
	public int arcPointDir = 0;
	public boolean arcPointLoop = false;
	public float arcPointSpeed;
	public int rotationPointDir = 2;
	public int rotationPointIndexStart = 0;
	public int rotationPointIndexCurrent = 0;
	public int rotationPointIndexEnd = 360;
	public boolean rotationPointLoop = false;
	public int rotationPointIndexSpeed = 2;
	public float thrustVelocity = 20;
	public int thrustDelay = 200;

	public int pathDir = 1;
	public int pathPointCurrent = 0, pathPointStart = 0, pathPointStop = 3;
	public boolean pathPointLoop = false;
	public float pathPointSpeed = 1.0f;
	public float pathPointDist = 1.0f;
	public GameObjectMovement.direction pathPointDir = GameObjectMovement.direction.DIR_STOP;
	/**
	 * 999 is the value resetGameObject leaves in the three per-axis cube indices.
	 */
	public int cubeArrayIndexTotal, cubeArrayIndexX=999, cubeArrayIndexY=999,
	cubeArrayIndexZ=999, arrayIndexForXDown, arrayIndexForYDown, arrayIndexForZDown;
	public float collisionResult;
	public boolean isFalling;
	public boolean isScaling;
	public boolean isBurst;
	public int isSpecial;
	/**
	 * Each unit of this counter shrinks a drawn cube by 0.2 and shifts its tone by 4 through
	 * getSelectionColour.
	 */
	public int isSelectedCounter;
	public boolean isMatchedVert, isMatchedHorz;
	public int explodeDelay;
	public boolean madeSpecialTag;
	public boolean firedOffSpinner;
	public int particleType;
	public int burstDelay;
	public int orbitDelay;
	public boolean doubleSpecial;
	public float spinSpeed;
	public boolean popDone;
	public boolean popPFX;
	public int subObjectType;
	public int subObjectColourIndex;
	/**
	 * Shadow passes draw the same shape shifted +2 in x and -2 in y, in black, before the body is
	 * drawn on top.
	 */
	private static final float DROP_SHADOW_OFFSET = 2.0f;

	/**
	 * All field setup goes through resetGameObject, so a new object and a recycled one start in
	 * the same state.
	 */
	public GameObject(MainActivity mainAct, float vectorX, float vectorY, float size)
	{
		this.mainAct = mainAct;
		resetGameObject(vectorX, vectorY, size);
	}

	public void resetGameObject(float vectorX, float vectorY, float size)
	{
		// Position must be set before updateCollisionZone runs further down, because the collision
		// square is built around it.
		physics.resetPhysics(vectorX, vectorY);
		physics.position.set(vectorX, vectorY);
		basePos.set(vectorX, vectorY);
		collisionZone.set(-10 , -10,  10 , 10);
		// Rect.set copies the coordinates, so later changes to these zones do not alter
		// GameData.gameAreaRect.
		boundingZone.set(GameData.gameAreaRect);
		subZone.set(GameData.gameAreaRect);

		string = "";

		// Both coordinates at zero is treated as a request for a random spot, so an exact (0,0)
		// start position cannot be asked for.
		if((vectorX == 0 && vectorY == 0))
		{
			respawnGameObject();
		}

		objectScale = size;
		radius = size;

		if(size == 0)
		{
			radius = (float) Math.random();
		}

		objectMass = radius * radius * 5;

		updateCollisionZone();

		down = 0;
		across = 0;
		isSelectableInTutorial = 0;
		age = 0;
		if(size == 0)
		{
			lifespan = MainActivity.getRandomNumber(1, 100);
		}
		else
		{
			lifespan = (int)(size * 100.0f);
		}


		isDead = false;
		moveType = GameObjectSystem.MovementType.BLANK;
		sortValue = 1;
		flipToggle = false;
		gravityPointIndexCurrent = 0;
		cubeArrayIndexTotal = 0;
		cubeArrayIndexX=0;
		cubeArrayIndexY=0;
		cubeArrayIndexZ=0;
		arrayIndexForXDown=0;
		arrayIndexForYDown=0;
		arrayIndexForZDown=0;

		radius = 0;
		objectAngle =0 ;
		orbitAngle = 0;
		orbitRadius = 200;
		orbitDir = 0;
		orbitSpeed = 0.5f;
		orbitRadiusStep = 0;
		orbitLoop = false;
		startRadius = 100;
		movementDelay = 0;

		age = 0;
		lifespan = 0;
		objectMass = 0;

		isPaused = false;
		isDead = false;
		isImmortal = false;

		canBounce = true;
		canMirror = false;
		canDieOffscreen = false;
		canSubBounce = false;
		isVisible = true;
		canRespawn = false;
		respawnDelay = 1;
		temp = 0;

		objectColourRed = 1.0f;
		objectColourGreen = 1.0f;
		objectColourBlue = 1.0f;
		objectColourAlpha = 1.0f;
		objectColourIndex = GLData.ULTRA_WHITE;

		gameObjectType = GameObjectSystem.GameObjectType.BLANK;

		colourPulse = 0;
		colourPulseDir = false;

		moveType = GameObjectSystem.MovementType.BLANK;
		pixelsOn = true;
		sortValue = 1;
		flipToggle = false;
		pathStep = 0;
		contact = false;
		isSolid = true;
		light = 0;
		dark = 0;
		gravityPointDir = 1;
		gravityPointLoop = false;
		gravityPointIndexStart = 0;
		gravityPointIndexEnd = 3;
		gravityPointIndexCurrent = 0;
		gravityPointSpeed = 0.5f;
		scalePointLoop = false;
		scalePointDir = 2;
		scalePointIndexCurrent = 100;
		scalePointIndexStart = 0;
		scalePointIndexEnd = 100;
		scalePointCurrentVal = 0;
		scalePointIndexSpeed = 1;
		scaleType = GameObjectSystem.TweenType.SINE;
		fadePointLoop = false;
		fadePointDir = 2;
		fadePointIndexCurrent = 1;
		fadePointIndexStart = 0;
		fadePointIndexEnd = 1;
		fadePointIndexSpeed = 0.02f;

		pointsTracker = false;
		pointScored = 0;
		collisionObj = null;
		fireBullet = false;
		objectScale = 1;
		ballx1 = 0;
		bally1 = 0;
		ballx2 = 0;
		bally2 = 0;
		ballx3 = 0;
		bally3 = 0;
		fireDelay = 0;
		dieSizeOffScreen = 50;
		rubberBounce = false;
		arcPointIndexStart = 0;
		arcPointIndexEnd = 0;
		arcPointIndexCurrent = 0;
		arcPointDir = 0;
		arcPointLoop = false;
		arcPointSpeed = 0;
		rotationPointDir = 2;
		rotationPointIndexStart = 0;
		rotationPointIndexCurrent = 0;
		rotationPointIndexEnd = 360;
		rotationPointLoop = false;
		rotationPointIndexSpeed = 2;
		thrustVelocity = 20;
		thrustDelay = 200;
		pathDir = 1;
		pathPointCurrent = 0;
		pathPointStart = 0;
		pathPointStop = 3;
		pathPointLoop = false;
		pathPointSpeed = 1.0f;
		pathPointDist = 1.0f;
		pathPointDir = GameObjectMovement.direction.DIR_STOP;
		cubeArrayIndexTotal = 0;
		// After a reset the per-axis cube indices hold 999, not 0.
		cubeArrayIndexX=999;
		cubeArrayIndexY=999;
		cubeArrayIndexZ=999;

		arrayIndexForXDown=0;
		arrayIndexForYDown=0;
		arrayIndexForZDown=0;
		collisionResult = 0;

		isFalling = false;
		isBouncing = false;
		isScaling = false;
		isSpecial = 0;

		isSelectedCounter = 0;
		isMatchedVert = false;
		isMatchedHorz = false;
		isBurst = false;
		explodeDelay = 0;
		madeSpecialTag = false;
		firedOffSpinner = false;
		particleType = 0;
		burstDelay = 0;
		orbitDelay = 0;
		doubleSpecial = false;
		spinSpeed = 15;
		spriteIndexX = 0;
		spriteIndexY = 0;

		popDone = false;
		popPFX = false;
	}

	/**
	 * Places the object at a random integer point inside the game area and copies it to basePos.
	 * Random.nextInt(bound) returns 0 to bound-1, so with left 0 and width 480, x lands in 0..479.
	 * A zero-width or zero-height area makes nextInt throw IllegalArgumentException.
	 */
	public void respawnGameObject()
	{
		physics.position.set(GameData.gameAreaRect.left+ MainActivity.rand.nextInt(GameData.gameAreaRect.width()),
				GameData.gameAreaRect.top+MainActivity.rand.nextInt(GameData.gameAreaRect.height()));

		// The components are copied one by one, so basePos keeps the spawn point while
		// physics.position moves.
		basePos.x = physics.position.x;
		basePos.y = physics.position.y;
		basePos.z = physics.position.z;
	}

	/**
	 * Rebuilds collisionZone around the current position; it must be called again after the object
	 * moves for touch tests to follow it.
	 */
	public void updateCollisionZone()
	{
		int size = (int)(radius*2);
		size =10;
		int sxh = size;
		int syh = size;

		// The coordinates are truncated to int. With size 10, a position of (100, 50) gives the
		// rectangle (90, 40) to (110, 60).
		collisionZone.set((int)(physics.position.x-sxh),(int)( physics.position.y-syh),
				(int)(physics.position.x+(sxh)), (int)(physics.position.y+(syh)));
	}

	/**
	 * Returns false without consulting mainAct while the static MainActivity.touchIsOn flag is
	 * off. Otherwise it reports whether the current touch falls in collisionZone.
	 */
	public boolean isObjectZoneTouched()
	{
		boolean result = true;
		if(MainActivity.touchIsOn == false)
		{
			result = false;
		}
		else
		{
			result = mainAct.isZoneTouched(collisionZone);
		}
		return result;
	}

	/**
	 * Tests the same collisionZone as isObjectZoneTouched but skips the touchIsOn check, so the
	 * result depends only on mainAct.isZoneTouched.
	 */
	public boolean isObjectRadiusTouched()
	{
		return mainAct.isZoneTouched(collisionZone);
	}

	/**
	 * gap widens the game area on every side before testing. With an area from 0 to 480 wide and a
	 * gap of 50, the object counts as off screen only once x is below -50 or above 530.
	 */
	public boolean isObjectOffScreen(int gap)
	{
		Rect square = GameData.gameAreaRect;
		return (physics.position.x < (square.left - gap) ||
				physics.position.x > (square.right+ gap) ||
				physics.position.y < (square.top - gap) ||
				physics.position.y > (square.bottom+ gap));
	}

	public int getSort()
	{
		return sortValue;
	}

	/**
	 * Negative when this object's sortValue is smaller, so sorting with it gives ascending
	 * sortValue order.
	 */
	public int compareTo(GameObject compareObj)
	{
		int compareVal = compareObj.getSort();
		return this.sortValue - compareVal;
	}

	public void setBoundingZone(Rect crect)
	{
		boundingZone.set(crect);
	}

	/**
	 * Linear scan of the shared object list that returns the first object that has the given type,
	 * is solid, is on the cube's front face according to BoxOrientation, and lies within 20 units.
	 * It returns null when none does. Nothing excludes the calling object, so if it is in the list
	 * and meets the tests, it matches at distance 0.
	 */
	public GameObject checkCollisionBetweenCubeObjects(GameObjectSystem.GameObjectType type)
	{
		int count = GameObjectCreate.gameObjectList.size();
		GameObject targetObject;
		for(int i=0; i<count; i++) 
		{
			targetObject = GameObjectCreate.gameObjectList.get(i);

			if(targetObject.gameObjectType == type)
			{
				if(targetObject.isSolid)
				{
					if(BoxOrientation.isCubeObjectAtFront(targetObject))
					{
						if(areColliding(this, targetObject))
						{
							return targetObject;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Same first-match scan as checkCollisionBetweenCubeObjects, without the front-face test.
	 */
	public GameObject checkCollisionBetweenObjects(GameObjectSystem.GameObjectType type)
	{
		int count = GameObjectCreate.gameObjectList.size();
		GameObject targetObject;
		for(int i=0; i<count; i++) 
		{
			targetObject = GameObjectCreate.gameObjectList.get(i);

			if(targetObject.gameObjectType == type)
			{
				if(targetObject.isSolid)
				{
					if(areColliding(this, targetObject))
					{
						return targetObject;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Compares the full 3D distance with a fixed 20 units and ignores both radii. For positions
	 * (0,0,0) and (12,16,0) the distance is exactly 20, so they count as colliding.
	 */
	public boolean areColliding(GameObject s1, GameObject s2)
	{
		return  FloatMath.sqrt((s1.physics.position.x - s2.physics.position.x) *
				(s1.physics.position.x - s2.physics.position.x) +
				(s1.physics.position.y - s2.physics.position.y) *
				(s1.physics.position.y - s2.physics.position.y)+
				(s1.physics.position.z - s2.physics.position.z) *
				(s1.physics.position.z - s2.physics.position.z)) <=20;
	}

	/**
	 * Compares the squared distance with the square of the summed radii, which avoids a square
	 * root. Radii 3 and 4 give a limit of 49, so objects exactly 7 apart still test true.
	 */
	public boolean bSphereTest(GameObject obj1, GameObject obj2) 
	{
		Vector2 relPos = obj1.physics.position.sub(obj2.physics.position);
		float dist = (relPos.x*relPos.x + relPos.y*relPos.y + relPos.z*relPos.z); 
		float minDist = obj1.radius + obj2.radius;
		return dist<=(minDist*minDist);
	}

	/**
	 * Uses only x and y against a fixed combined radius of 30 and ignores the radius fields. An
	 * offset of (18, 24) gives 900, which equals 30 squared and returns true.
	 */
	public boolean sphereCollision(GameObject ball1, GameObject ball2)
	{
		float xd = ball1.physics.position.x - ball2.physics.position.x;
		float yd = ball1.physics.position.y - ball2.physics.position.y;

		float sumRadius = 30;
		float sqrRadius = sumRadius * sumRadius;

		float distSqr = (xd * xd) + (yd * yd);

		if (distSqr <= sqrRadius)
		{
			return true;
		}

		return false;
	}

	/**
	 * Restarts the scale animation at start and keeps the current step speed. The caller passes
	 * dir in the 0/1/2 code used by the steppers.
	 */
	public void setScalingUp(float start, float end, int dir, boolean loop)
	{
		scalePointIndexCurrent = start;
		scalePointIndexStart = start;
		scalePointIndexEnd = end;
		scalePointDir = dir;
		scalePointLoop = loop;
	}

	/**
	 * Moves the scale index by scalePointIndexSpeed times the frame delta. When looping, it clamps
	 * to the limit it hit and reverses direction. Without looping it only sets the direction to 2,
	 * so the index may stop slightly past the limit.
	 */
	public void scaleControlOld()
	{
		if(scalePointDir != 2)
		{
			if(scalePointDir == 1)
			{
				scalePointIndexCurrent += scalePointIndexSpeed * MainActivity.deltaTime;

				if(scalePointIndexCurrent >= scalePointIndexEnd)
				{
					if(scalePointLoop == false)
					{
						scalePointDir = 2;
					}
					else
					{
						scalePointIndexCurrent = scalePointIndexEnd;
						scalePointDir = 0;
					}
				}
			}
			else if(scalePointDir == 0)
			{
				scalePointIndexCurrent -= scalePointIndexSpeed * MainActivity.deltaTime;


				if(scalePointIndexCurrent <= scalePointIndexStart)
				{
					if(scalePointLoop == false)
					{
						scalePointDir = 2;
					}
					else
					{
						scalePointIndexCurrent = scalePointIndexStart;
						scalePointDir = 1;
					}
				}
			}

			// For example, objectScale 2 with the index at 50 gives 2 * 0.01 * 50 = 1.0.
			scalePointCurrentVal = objectScale*0.01f*scalePointIndexCurrent;
		}
	}

	/**
	 * Eases the scale over a fixed duration of 100 index units. It passes the current index as
	 * time, scalePointIndexStart as the beginning and end minus start as the change to the chosen
	 * Tweening curve, then advances the index by speed times the frame delta. A tween type with no
	 * branch leaves val at 0.
	 */
	public void scaleControl(GameObjectSystem.TweenType tweenType, float speed)
	{
		float beginning = scalePointIndexStart;
		float end = scalePointIndexEnd - scalePointIndexStart;
		float duration = 100.0f;
		float time = scalePointIndexCurrent;
		float val = 0;

		if(tweenType == GameObjectSystem.TweenType.EXPO)
		{
			val =  Tweening.easeOutExpo(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.QUART)
		{
			val =  Tweening.easeOutQuart(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.LINEAR)
		{
			val =  Tweening.easeOutLinear(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.BOUNCE)
		{
			val =  Tweening.easeOutBounce(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.ELASTIC)
		{
			val =  Tweening.easeOutElastic(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.SINE)
		{
			val =  Tweening.easeOutSine(time, beginning, end, duration);
		}

		// While the direction is 2, scalePointCurrentVal keeps whatever value it last had, so a
		// finished animation holds its final size.
		if(scalePointDir != 2)
		{
			// The eased value comes from the index before this frame's step, so the drawn size
			// trails the index by one step.
			scalePointCurrentVal = objectScale*0.01f*val;

			if(scalePointDir == 1)
			{
				scalePointIndexCurrent += speed * MainActivity.deltaTime;

				if(scalePointIndexCurrent >= scalePointIndexEnd)
				{
					// A non-looping run just stops, leaving the index where the last step put it,
					// which can be past scalePointIndexEnd.
					if(scalePointLoop == false)
					{
						scalePointDir = 2;
					}
					else
					{
						scalePointIndexCurrent = scalePointIndexEnd;
						scalePointDir = 0;
					}
				}
			}
			else if(scalePointDir == 0)
			{
				scalePointIndexCurrent -= speed * MainActivity.deltaTime;

				if(scalePointIndexCurrent <= scalePointIndexStart)
				{
					if(scalePointLoop == false)
					{
						scalePointDir = 2;
					}
					else
					{
						scalePointIndexCurrent = scalePointIndexStart;
						scalePointDir = 1;
					}
				}
			}
		}
	}

	/**
	 * Rewinds the fade to its start and sets it stepping upward; the end point and loop flag stay
	 * unchanged.
	 */
	public void restartFade()
	{
		fadePointIndexCurrent = fadePointIndexStart;
		fadePointDir = 1;
	}

	/**
	 * Always starts an upward fade (direction 1), whatever dir is passed. The index starts at
	 * start and climbs towards end.
	 */
	public void setFadingUp(float start, float end, int dir, boolean loop)
	{
		fadePointIndexCurrent = start;
		fadePointIndexStart = start;
		fadePointIndexEnd = end;
		fadePointDir = 1;
		fadePointLoop = loop;
	}

	/**
	 * Always starts a downward fade (direction 0), whatever dir is passed. Because the index
	 * starts at start, which is also the lower bound the downward step stops at, the first step
	 * down ends the fade or reverses it.
	 */
	public void setFadingDown(float start, float end, int dir, boolean loop)
	{
		fadePointIndexCurrent = start;
		fadePointIndexStart = start;
		fadePointIndexEnd = end;
		fadePointDir = 0;
		fadePointLoop = loop;
	}

	/**
	 * Moves the fade index by fadePointIndexSpeed times the frame delta and clamps it at either
	 * limit. A looping fade reverses once and clears fadePointLoop, so it plays one there-and-back
	 * rather than repeating.
	 */
	public void fadeControlOld()
	{
		if(fadePointDir != 2)
		{
			if(fadePointDir == 1)
			{
				fadePointIndexCurrent += fadePointIndexSpeed * MainActivity.deltaTime;
				if(fadePointIndexCurrent > fadePointIndexEnd)
				{
					if(fadePointLoop == false)
					{
						fadePointDir = 2;
						fadePointIndexCurrent = fadePointIndexEnd;
					}
					else
					{
						fadePointIndexCurrent = fadePointIndexEnd;
						fadePointDir = 0;
						fadePointLoop = false;
					}

				}
			}
			else if(fadePointDir == 0)
			{
				fadePointIndexCurrent -= fadePointIndexSpeed * MainActivity.deltaTime;
				if(fadePointIndexCurrent < fadePointIndexStart)
				{
					if(fadePointLoop == false)
					{
						fadePointDir = 2;
						fadePointIndexCurrent = fadePointIndexStart;
					}
					else
					{
						fadePointIndexCurrent = fadePointIndexStart;
						fadePointDir = 1;
						fadePointLoop = false;
					}
				}
			}
		}

		// Runs on every call, even when stopped, so objectColourAlpha always mirrors the fade
		// index after this method.
		objectColourAlpha = fadePointIndexCurrent;
	}

	/**
	 * Uses the same easing scheme as scaleControl, storing the eased value in fadePointCurrentVal.
	 * LINEAR has no branch here, so it and any other unlisted type yield 0. Unlike fadeControlOld,
	 * it never writes objectColourAlpha, and the draw methods read fadePointIndexCurrent directly.
	 */
	public void fadeControl(GameObjectSystem.TweenType tweenType, float speed)
	{
		float beginning = fadePointIndexStart;
		float end = fadePointIndexEnd-fadePointIndexStart;
		float duration = 100.0f;
		float time = fadePointIndexCurrent;
		float val = 0;

		if(tweenType == GameObjectSystem.TweenType.EXPO)
		{
			val =  Tweening.easeOutExpo(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.QUART)
		{
			val =  Tweening.easeOutQuart(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.BOUNCE)
		{
			val =  Tweening.easeOutBounce(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.ELASTIC)
		{
			val =  Tweening.easeOutElastic(time, beginning, end, duration);
		}
		else if(tweenType == GameObjectSystem.TweenType.SINE)
		{
			val =  Tweening.easeOutSine(time, beginning, end, duration);
		}

		fadePointCurrentVal = val;

		if(fadePointDir == 1)
		{
			fadePointIndexCurrent += speed * MainActivity.deltaTime;

			if(fadePointIndexCurrent >= fadePointIndexEnd)
			{
				// The non-looping stop does not clamp the index, so it can end slightly above
				// fadePointIndexEnd.
				if(fadePointLoop == false)
				{
					fadePointDir = 2;
				}
				else
				{
					fadePointIndexCurrent = fadePointIndexEnd;
					fadePointDir = 0;
					fadePointLoop = false;
				}
			}
		}
		else if(fadePointDir == 0)
		{
			fadePointIndexCurrent -= speed * MainActivity.deltaTime;

			if(fadePointIndexCurrent <= fadePointIndexStart)
			{
				if(fadePointLoop == false)
				{
					fadePointDir = 2;
				}
				else
				{
					fadePointIndexCurrent = fadePointIndexStart;
					fadePointDir = 1;
					fadePointLoop = false;
				}


			}
		}
	}

	/**
	 * Picks a drawing routine from gameObjectType. The first chain covers sprites and models, the
	 * second covers every text type, and the last group blinks with the global pause timer. A type
	 * outside these lists, such as cube pieces, is drawn nothing here.
	 */
	public void draw()
	{
		if(gameObjectType == GameObjectSystem.GameObjectType.STAR)
		{
			drawStar(this);
		}
		else
			if(gameObjectType == GameObjectSystem.GameObjectType.BULLET)
			{
				drawBullet(this);
			}
			else
				if(gameObjectType == GameObjectSystem.GameObjectType.POINTS)
				{
					drawPoints(this);
				}
				else if(gameObjectType == GameObjectSystem.GameObjectType.ARROW)
				{
					drawArrow(this);
				}
				else if(gameObjectType == GameObjectSystem.GameObjectType.SPINNER)
				{
					drawSpinner(this);
				}

		// This test is separate from the chain above, but no type appears in both, so an object is
		// drawn by at most one routine.
		if(gameObjectType == GameObjectSystem.GameObjectType.TEXT ||
				gameObjectType == GameObjectSystem.GameObjectType.LEVEL ||
				gameObjectType == GameObjectSystem.GameObjectType.SCORE ||
				gameObjectType == GameObjectSystem.GameObjectType.FILL ||
				gameObjectType == GameObjectSystem.GameObjectType.TIMER ||
				gameObjectType == GameObjectSystem.GameObjectType.FPS ||
				gameObjectType == GameObjectSystem.GameObjectType.TITLE ||
				gameObjectType == GameObjectSystem.GameObjectType.LOGO )
		{
			drawText(this);
		}

		// blink while the pause timer runs down below 100
		boolean drawToggle = true;

		if(GameObjectSystem.objectPauseTimer == 0)
		{
			drawToggle = true;
		}
		else if(GameObjectSystem.objectPauseTimer >= 100)
		{
			drawToggle = true;
		}
		else if(GameObjectSystem.objectPauseTimer < 100)
		{
			// The timer is divided into bands of 10 ticks and every odd band hides the object. At
			// 95, 95/10 is 9, which is odd, so it is hidden; at 85 the band is 8 and it is drawn.
			int val = GameObjectSystem.objectPauseTimer/10;
			if((val&1)==0)
			{
				drawToggle = true;
			}
			else
			{
				drawToggle = false;
			}
		}

		if(drawToggle)
		{
			if(gameObjectType == GameObjectSystem.GameObjectType.CROSS)
			{
				drawCross(this);
			}
			else
				if(gameObjectType == GameObjectSystem.GameObjectType.PHOTON)
				{
					drawPhoton(this);
				}
				else
					if(gameObjectType == GameObjectSystem.GameObjectType.ROTOR)
					{
						drawRotor(this);
					}
		}
	}

	//-------------------------------------------------
	//
	//   Drawing Code
	//
	//-------------------------------------------------


	public void drawPixel(GameObject object)
	{
		// The alpha fades linearly with age: age / (lifespan / 100) * 0.01 reduces to age /
		// lifespan, so age 25 of lifespan 100 gives alpha 0.75. The division is in float, so a
		// lifespan of 0 yields a non-finite alpha instead of throwing.
		GLDraw.renderAlpha = 1.0f - (((object.age)/(object.lifespan/100f))*0.01f);


		mainAct.renderThread.drawVertsIndices3
		(
				mainAct.renderThread.square.vertexBuffer,
				mainAct.renderThread.square.indiceBuffer,
				object.physics.position.x,
				object.physics.position.y,
				1.0f,
				0,
				true
				);
	}

	/**
	 * The PFX program is bound first because glUniform2f sets the texture-offset uniform of the
	 * program currently in use. particleType picks a cell of the particle atlas, starting at
	 * (0.25, 0.75) with cells 0.125 apart, and types other than 2 to 5 draw nothing.
	 */
	public void drawParticle(GameObject object)
	{
		((GLRenderer)mainAct.renderThread).setRenderProgramPFX();
		mainAct.renderThread.setRenderColour(object.objectColourRed, object.objectColourGreen, object.objectColourBlue, object.objectColourAlpha);

		float indexX = 0.25f;
		float indexY = 0.75f;

		if(object.particleType == 2)
		{
			// Type 2 is the only particle drawn twelve times larger and rotated by objectAngle.
			GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.0f+indexX, 0.0f+indexY);
			mainAct.renderThread.drawVertsIndicesTextureBuffer
			(
					GLDraw.shadedSquareVertexBuffer,
					GLDraw.shadedSquareIndiceBuffer,
					GLDraw.shadedSquareUVBufferPFX,
					object.physics.position.x,
					object.physics.position.y,
					object.physics.position.z,
					object.scalePointCurrentVal * 12.0f,
					object.objectAngle
					);
		}
		else
		if(object.particleType == 3)
		{
			GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.125f+indexX, 0.0f+indexY);
			mainAct.renderThread.drawVertsIndicesTextureBuffer
			(
					GLDraw.shadedSquareVertexBuffer,
					GLDraw.shadedSquareIndiceBuffer,
					GLDraw.shadedSquareUVBufferPFX,
					object.physics.position.x,
					object.physics.position.y,
					object.physics.position.z,
					object.scalePointCurrentVal,
					0
					);
		}
		else
			if(object.particleType == 5)
			{
				GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.125f+indexX, 0.125f+indexY);
				mainAct.renderThread.drawVertsIndicesTextureBuffer
				(
						GLDraw.shadedSquareVertexBuffer,
						GLDraw.shadedSquareIndiceBuffer,
						GLDraw.shadedSquareUVBufferPFX,
						object.physics.position.x,
						object.physics.position.y,
						object.physics.position.z,
						object.scalePointCurrentVal,
						0
						);
			}
			else
				if(object.particleType == 4)
				{
					GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.0f+indexX, 0.125f+indexY);
					// Type 4 first draws a normal pass with premultiplied-alpha blending and then
					// a glow pass. When collisionObj is set, both passes follow that object's
					// position and scale instead of this one's.
					GLES20.glBlendFunc(GLES20.GL_ONE,  GLES20.GL_ONE_MINUS_SRC_ALPHA);

					float x = object.physics.position.x;
					float y = object.physics.position.y;
					float z = object.physics.position.z;
					float scale = object.scalePointCurrentVal;

					if(object.collisionObj!=null)
					{
						x = object.collisionObj.physics.position.x;
						y = object.collisionObj.physics.position.y;
						z = object.collisionObj.physics.position.z;
						scale = object.collisionObj.scalePointCurrentVal;
					}

					mainAct.renderThread.drawVertsIndicesTextureBuffer
					(
							GLDraw.shadedSquareVertexBuffer,
							GLDraw.shadedSquareIndiceBuffer,
							GLDraw.shadedSquareUVBufferPFX,
							x,
							y,
							z,
							scale,
							object.objectAngle
							);

					// The glow pass draws at 20% of the object's alpha and half its scale.
					mainAct.renderThread.setRenderAlpha(object.objectColourAlpha*0.2f);
					// additive blend for the glow pass
					GLES20.glBlendFunc(GLES20.GL_ONE,  GLES20.GL_ONE);

					GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0.5f+indexX, 0.5f+indexY);
					mainAct.renderThread.drawVertsIndicesTextureBuffer
					(
							GLDraw.shadedSquareVertexBuffer,
							GLDraw.shadedSquareIndiceBuffer,
							GLDraw.shadedSquareUVBufferPFX,
							x,
							y,
							z,
							scale*0.5f,
							0
							);

					// Restores the premultiplied blend function so that draws after this particle
					// are not additive.
					GLES20.glBlendFunc(GLES20.GL_ONE,  GLES20.GL_ONE_MINUS_SRC_ALPHA);
				}
	}

	/**
	 * Draws model 1 with the palette colour and the fade index as alpha, spinning about one of two
	 * axes. The axis depends on whether the object has any horizontal velocity. The position comes
	 * from this instance's physics, not from the parameter.
	 */
	private void drawSpinner(GameObject object)
	{
		mainAct.renderThread.setRenderColourIndex(object.objectColourIndex);

		GLDraw.renderAlpha = object.fadePointIndexCurrent;

		// Moving horizontally selects the beta rotation flag, and everything else selects alpha.
		// These renderer fields are shared by every draw.
		if(object.physics.velocity.x != 0)
		{
			mainAct.renderThread.rotateInBeta = 1;
			mainAct.renderThread.rotateInAlpha = 0;

		}
		else
		{
			mainAct.renderThread.rotateInBeta = 0;
			mainAct.renderThread.rotateInAlpha = 1;
		}

		((GLRenderer)mainAct.renderThread).setRenderProgramObject();
		OBJModelPartPut tdModelObject = mainAct.ultraBox.parser1.parts.get(0);

		mainAct.renderThread.drawVertsIndicesNormalsTexture(
				mainAct.ultraBox.model1.vertexBuffer,
				tdModelObject.indexBuffer,
				tdModelObject.normalBuffer,
				null,
				physics.position.x,
				physics.position.y,
				physics.position.z, 
				object.objectScale,
				object.objectAngle,
				false,
				false,
				0,
				0.95f);

		// Puts the shared rotation flags back to alpha-only so the next draw is not rotated on the
		// wrong axis.
		mainAct.renderThread.rotateInBeta = 0;
		mainAct.renderThread.rotateInAlpha = 1;
		mainAct.renderThread.rotateInGamma = 0;

	}


	/**
	 * Draws three model-2 balls around this object's position. Each offset is one of the shared
	 * GameObjectSystem.orbitBall coordinates multiplied by ballRadius, so every orbiting special
	 * moves in step.
	 */
	private void drawOrbitals(float ballRadius, float ballScale)
	{
		OBJModelPartPut obj = mainAct.ultraBox.parser2.parts.get(0);


		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model2.vertexBuffer,
				obj.indexBuffer,
				obj.normalBuffer,
				null,
				(physics.position.x + GameObjectSystem.orbitBallx1*ballRadius),
				(physics.position.y + GameObjectSystem.orbitBally1*ballRadius),
				physics.position.z,
				ballScale,
				0,
				false, 
				false,
				0,
				0.95f
				);

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model2.vertexBuffer,
				obj.indexBuffer,
				obj.normalBuffer,
				null,
				(physics.position.x + GameObjectSystem.orbitBallx2*ballRadius),
				(physics.position.y + GameObjectSystem.orbitBally2*ballRadius),
				physics.position.z,
				ballScale,
				0,
				false, 
				false,
				0,
				0.95f
				);

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model2.vertexBuffer,
				obj.indexBuffer,
				obj.normalBuffer,
				null,
				(physics.position.x + GameObjectSystem.orbitBallx3*ballRadius),
				(physics.position.y + GameObjectSystem.orbitBally3*ballRadius),
				physics.position.z,
				ballScale,
				0,
				false, 
				false,
				0,
				0.95f
				);
	}


	/**
	 * Like drawOrbitals but with a fixed offset of ballRadius added to both x and y instead of the
	 * shared orbit coordinates.
	 */
	private void drawOrbitalsStatic(float ballRadius, float ballScale)
	{
		OBJModelPartPut obj = mainAct.ultraBox.parser2.parts.get(0);

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model2.vertexBuffer,
				obj.indexBuffer,
				obj.normalBuffer,
				null,
				(physics.position.x + ballRadius),
				(physics.position.y + ballRadius),
				physics.position.z,
				ballScale,
				0,
				false, 
				false,
				0,
				0.95f
				);

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model2.vertexBuffer,
				obj.indexBuffer,
				obj.normalBuffer,
				null,
				(physics.position.x + ballRadius),
				(physics.position.y + ballRadius),
				physics.position.z,
				ballScale,
				0,
				false, 
				false,
				0,
				0.95f
				);

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model2.vertexBuffer,
				obj.indexBuffer,
				obj.normalBuffer,
				null,
				(physics.position.x + ballRadius),
				(physics.position.y + ballRadius),
				physics.position.z,
				ballScale,
				0,
				false, 
				false,
				0,
				0.95f
				);
	}

	/**
	 * Order in which drawMaxiCube reads colour slots: satellite i takes
	 * boostPosColour[boostPosArray[i]]. All 16 values 0 to 15 appear once, so each slot is used
	 * exactly once.
	 */
	private final int boostPosArray[] = {0, 2, 4, 6, 8, 11, 13, 15, 9, 7, 5, 3, 1, 14, 12, 10};
	/**
	 * Per-instance colours for the 16 maxi-cube satellites, all black until setMaxiColours or
	 * copyMaxiColours fills them.
	 */
	private int boostPosColour[] = {GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK,
			GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK,
			GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK,
			GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK, GLData.ULTRA_BLACK
	};

	/**
	 * Fills the 16 slots by cycling through the active colours. With a box colour count of 4, the
	 * slots receive colours 0, 1, 2, 3, 0, 1 and so on. A count of 0 would make the modulo throw
	 * ArithmeticException.
	 */
	public void setMaxiColours()
	{
		int max = boostPosColour.length;

		int col = 0;

		for(int i=0; i<max; i++)
		{
			boostPosColour[i] = GameControl.getActiveColour(col);
			col++;
			col = col%BoxBuild.getBoxColourCount();
		}
	}

	/**
	 * Copies element by element into the target's own array, so the two objects keep separate
	 * arrays with equal contents.
	 */
	public void copyMaxiColours(GameObject targetObj)
	{
		int max = boostPosColour.length;

		for(int i=0; i<max; i++)
		{
			targetObj.boostPosColour[i] = boostPosColour[i];
		}
	}

	/**
	 * Draws a special piece according to isSpecial. The centre piece scale is scalePointCurrentVal
	 * * 0.16, reduced by 0.2 per selection count. The SPECIAL_CENTER case ignores the object's
	 * position and draws at the screen centre and the box's world z.
	 */
	public void drawSpecialObject(GameObject object)
	{
		FloatBuffer centerBuffer = null;
		OBJModelPartPut centerOBJ = null;

		float x = MainActivity.gameScreenCenterX;
		float y = MainActivity.gameScreenCenterY;

		float z = BoxBuild.boxZPositionInWorldSpace;
		float centerCubeScale =  BoxBuild.ultraBoxCubeScale *0.565f;
		// For example, a scale value of 10 gives 1.6, and with isSelectedCounter 3 it drops to
		// 1.0.
		float centerPieceScale = (object.scalePointCurrentVal)*0.16f;

		((GLRenderer)mainAct.renderThread).setRenderProgramObject();

		// A selected piece gets no colour from this method; the special routines below set their
		// own colours for the parts that depend on selection.
		if(object.isSelectedCounter !=0)
		{
			centerPieceScale-=(object.isSelectedCounter*0.2f);
		}
		else
		if((object.isBurst) ||
				(object.burstDelay!=0))
		{
			mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_WHITE);

		}
		else
		{
			mainAct.renderThread.setRenderColour(objectColourRed, objectColourGreen, objectColourBlue, objectColourAlpha);
		}

		if(object.isSpecial == UltraBox.SPECIAL_GYROHORZ)
		{
			drawSpecialGyroHorz(object, centerPieceScale);
		}
		else
			if(object.isSpecial == UltraBox.SPECIAL_GYROVERT)
			{
				drawSpecialGyroVert(object, centerPieceScale);
			}
			else
				if(object.isSpecial == UltraBox.SPECIAL_BOMB)
				{
					drawSpecialBomb(object, centerPieceScale, false);
				}
				else
					if(object.isSpecial == UltraBox.SPECIAL_FUZZ)
					{
						drawFuzz(object);
					}
					else
						if(object.isSpecial == UltraBox.SPECIAL_BONUS)
						{
							drawSpecialBonus(object, centerPieceScale);
						}
						else
							if(object.isSpecial == UltraBox.SPECIAL_TRAP)
							{
								drawTrap(object);
							}
							else
								if(object.isSpecial == UltraBox.SPECIAL_CENTER)
								{
									// oneCubeCenter picks the centre layout: 1 loads model 5 and
									// draws it once, 2 draws three nine-cube blocks stacked one
									// spacing apart in y, and 3 draws eight four-cube blocks at
									// the corners offset by plus or minus one spacing on every
									// axis.
									if(BoxBuild.oneCubeCenter==1)
									{
										if(mainAct.ultraBox.parser5!=null)
										{
											centerOBJ = mainAct.ultraBox.parser5.parts.get(0);
										}
										if(mainAct.ultraBox.model5!=null)
										{
											centerBuffer = mainAct.ultraBox.model5.vertexBuffer;
										}
									}

									if(BoxBuild.oneCubeCenter==2)
									{
										float spacing = BoxBuild.ultraBoxCubeSpacing;

										mainAct.renderThread.renderCenterNineCube(x, y, z); 
										mainAct.renderThread.renderCenterNineCube(x, y+spacing, z); 
										mainAct.renderThread.renderCenterNineCube(x, y-spacing, z); 
									}
									else
										if(BoxBuild.oneCubeCenter==3)
										{
											float spacing = BoxBuild.ultraBoxCubeSpacing;

											mainAct.renderThread.renderCenterFourCube(x+-(spacing), y+(spacing), z+spacing); 
											mainAct.renderThread.renderCenterFourCube(x+(spacing), y+(spacing), z+spacing); 
											mainAct.renderThread.renderCenterFourCube(x+(-spacing), y+spacing, z-spacing); 
											mainAct.renderThread.renderCenterFourCube(x+(spacing), y+spacing, z-spacing); 

											mainAct.renderThread.renderCenterFourCube(x+-(spacing), y-(spacing), z+spacing); 
											mainAct.renderThread.renderCenterFourCube(x+(spacing), y-(spacing), z+spacing); 
											mainAct.renderThread.renderCenterFourCube(x+(-spacing), y-spacing, z-spacing); 
											mainAct.renderThread.renderCenterFourCube(x+(spacing), y-spacing, z-spacing); 
										}
										else
											if((centerOBJ!=null) && (centerBuffer!=null))
											{
												mainAct.renderThread.drawVertsIndicesNormalsTexture
												(
														centerBuffer,
														centerOBJ.indexBuffer,
														centerOBJ.normalBuffer,
														null,
														x,
														y,
														z,
														centerCubeScale,
														0,
														false, 
														true,
														0,
														0.1f
														);
											}
								}
	}

	/**
	 * HSLColor is used through static calls. setRGB, then adjustTone, then getRGBInt must run in
	 * this order with nothing in between, because the colour is held across the three calls. The
	 * tone shifts by 4 per selection count.
	 */
	private int getSelectionColour(GameObject object)
	{
		HSLColor.setRGB(object.objectColourRed, object.objectColourGreen, object.objectColourBlue);
		HSLColor.adjustTone(object.isSelectedCounter*4);

		return HSLColor.getRGBInt();
	}

	/**
	 * Same tone shift as getSelectionColour but starts from palette entry colour of
	 * GLDraw.arrayOfColours.
	 */
	private int getSelectionColourInt(GameObject object, int colour)
	{
		int colourInt;

		colourInt = GLDraw.arrayOfColours[colour];
		HSLColor.setRGB(colourInt);
		HSLColor.adjustTone(object.isSelectedCounter*4);

		return HSLColor.getRGBInt();
	}

	/**
	 * Draws a white core cube, then, until the spinner has fired, two model-1 rings at 0.3 and 0.2
	 * of objectScale tinted by selection. The angle follows the global UltraBox.angleInDegrees, so
	 * all gyros turn together.
	 */
	private void drawSpecialGyroHorz(GameObject object, float centerPieceScale)
	{
		float orbitalScale = BoxBuild.ultraBoxCubeScale*0.1f;

		object.objectAngle = UltraBox.angleInDegrees; 

		renderCube(object.physics.position, GLDraw.arrayOfColours[GLData.ULTRA_WHITE], centerPieceScale, 0.7f, false);

		if(object.firedOffSpinner == false)
		{
			mainAct.renderThread.setRenderColour(getSelectionColour(object));

			// The horizontal gyro draws its rings about the alpha axis. It then leaves the beta
			// flag set, and later draws that need alpha must set it again.
			mainAct.renderThread.rotateInBeta = 0;
			mainAct.renderThread.rotateInAlpha = 1;

			OBJModelPartPut tdModelObject = mainAct.ultraBox.parser1.parts.get(0);
			mainAct.renderThread.drawVertsIndicesNormalsTexture(
					mainAct.ultraBox.model1.vertexBuffer,
					tdModelObject.indexBuffer,
					tdModelObject.normalBuffer,
					null,
					physics.position.x,
					physics.position.y,
					physics.position.z, 
					object.objectScale*0.3f,
					object.objectAngle,
					false,
					false,
					0,
					0.95f);

			mainAct.renderThread.drawVertsIndicesNormalsTexture(
					mainAct.ultraBox.model1.vertexBuffer,
					tdModelObject.indexBuffer,
					tdModelObject.normalBuffer,
					null,
					physics.position.x,
					physics.position.y,
					physics.position.z, 
					object.objectScale*0.2f,
					object.objectAngle,
					false,
					false,
					0,
					0.95f);

			mainAct.renderThread.rotateInBeta = 1;
			mainAct.renderThread.rotateInAlpha = 0;
		}

		if(doubleSpecial)
		{
			// This writes the orbitRadius field itself. With a cube spacing of 20 and a scale
			// value of 10, the radius is 0.5 + 10 * 0.028 = 0.78.
			orbitRadius = 0.5f + ((BoxBuild.ultraBoxCubeSpacing-scalePointCurrentVal)*0.028f);

			mainAct.renderThread.setRenderColour(objectColourRed, objectColourGreen, objectColourBlue, objectColourAlpha);
			drawOrbitals(orbitRadius, orbitalScale);
		}
	}

	/**
	 * Vertical counterpart of drawSpecialGyroHorz: the rings rotate about the beta axis and the
	 * flags are left on beta.
	 */
	private void drawSpecialGyroVert(GameObject object, float centerPieceScale)
	{
		float orbitalScale = BoxBuild.ultraBoxCubeScale*0.1f;

		object.objectAngle = UltraBox.angleInDegrees; 

		renderCube(object.physics.position, GLDraw.arrayOfColours[GLData.ULTRA_WHITE], centerPieceScale, 0.7f, false);


		if(object.firedOffSpinner == false)
		{
			mainAct.renderThread.setRenderColour(getSelectionColour(object));

			mainAct.renderThread.rotateInBeta = 1;
			mainAct.renderThread.rotateInAlpha = 0;

			OBJModelPartPut tdModelObject = mainAct.ultraBox.parser1.parts.get(0);
			mainAct.renderThread.drawVertsIndicesNormalsTexture(
					mainAct.ultraBox.model1.vertexBuffer,
					tdModelObject.indexBuffer,
					tdModelObject.normalBuffer,
					null,
					physics.position.x,
					physics.position.y,
					physics.position.z, 
					object.objectScale*0.3f,
					object.objectAngle,
					false,
					false,
					0,
					0.95f);

			mainAct.renderThread.drawVertsIndicesNormalsTexture(
					mainAct.ultraBox.model1.vertexBuffer,
					tdModelObject.indexBuffer,
					tdModelObject.normalBuffer,
					null,
					physics.position.x,
					physics.position.y,
					physics.position.z, 
					object.objectScale*0.2f,
					object.objectAngle,
					false,
					false,
					0,
					0.95f);

			mainAct.renderThread.rotateInBeta =1;
			mainAct.renderThread.rotateInAlpha = 0;
		}

		if(doubleSpecial)
		{
			orbitRadius = 0.5f + ((BoxBuild.ultraBoxCubeSpacing-scalePointCurrentVal)*0.028f);

			mainAct.renderThread.setRenderColour(objectColourRed, objectColourGreen, objectColourBlue, objectColourAlpha);
			drawOrbitals(orbitRadius, orbitalScale);
		}

	}

	/**
	 * The local orbitRadius hides the field, so bombs do not change the stored orbit radius. The
	 * orbiting balls are drawn only when doubleSpecial is false, and only picks the static layout.
	 */
	private void drawSpecialBomb(GameObject object, float centerPieceScale, boolean only)
	{
		float orbitalScale = BoxBuild.ultraBoxCubeScale*0.1f;
		float orbitRadius = BoxBuild.ultraBoxCubeScale*0.06f + ((BoxBuild.ultraBoxCubeScale-scalePointCurrentVal)*0.028f);

		renderCube(object.physics.position, GLDraw.arrayOfColours[GLData.ULTRA_WHITE], centerPieceScale, 0.7f, false);

		if(doubleSpecial == false)
		{
			mainAct.renderThread.setRenderColour(getSelectionColour(object));

			if(!only)
			{
				drawOrbitals(orbitRadius, orbitalScale);
			}
			else
			{
				if(only)
				{
					drawOrbitalsStatic(orbitRadius, orbitalScale);
				}
			}
		}
	}

	/**
	 * Draws model 8 at 2.6 times the centre scale, turning with the global angleInDegrees2 only
	 * while bursting, then a model-1 inner piece tinted by selection. The rotation flags are
	 * returned to alpha-only at the end.
	 */
	public void drawSpecialBonus(GameObject object, float centerPieceScale)
	{
		((GLRenderer)mainAct.renderThread).setRenderProgramObject();

		mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_DKWHITE);

		OBJModelPartPut modelObj = mainAct.ultraBox.parser8.parts.get(0);
		FloatBuffer floatBuffer = mainAct.ultraBox.model8.vertexBuffer;

		float angle = 0;

		mainAct.renderThread.rotateInBeta = 1;
		mainAct.renderThread.rotateInAlpha = 0;

		if(object.isBurst)
		{
			angle = UltraBox.angleInDegrees2;
		}

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				floatBuffer,
				modelObj.indexBuffer,
				modelObj.normalBuffer,
				null,
				physics.position.x,
				physics.position.y,
				physics.position.z,
				centerPieceScale*2.6f,
				angle,
				false,
				false,
				0,
				0.5f);

		OBJModelPartPut tdModelObject1 = mainAct.ultraBox.parser1.parts.get(0);

		mainAct.renderThread.setRenderColour(getSelectionColour(object));

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				mainAct.ultraBox.model1.vertexBuffer,
				tdModelObject1.indexBuffer,
				tdModelObject1.normalBuffer,
				null,
				physics.position.x,
				physics.position.y,
				physics.position.z, 
				object.scalePointCurrentVal*0.3f,
				0,
				false,
				false,
				0,
				0.7f);

		mainAct.renderThread.rotateInBeta =0;
		mainAct.renderThread.rotateInAlpha =1;
		mainAct.renderThread.rotateInGamma =0;
	}	

	/**
	 * Draws model 8 in dark white at 0.6 of the scale value, unrotated.
	 */
	public void drawFuzz(GameObject object)
	{
		((GLRenderer)mainAct.renderThread).setRenderProgramObject();

		mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_DKWHITE);

		OBJModelPartPut modelObj = mainAct.ultraBox.parser8.parts.get(0);
		FloatBuffer floatBuffer = mainAct.ultraBox.model8.vertexBuffer;

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				floatBuffer,
				modelObj.indexBuffer,
				modelObj.normalBuffer,
				null,
				physics.position.x,
				physics.position.y,
				physics.position.z,
				object.scalePointCurrentVal*0.6f,
				0,
				false,
				false,
				0,
				0.7f);
	}

	/**
	 * When burstDelay is 0, draws a blue model-7 shell with a smaller inner cube. During a burst
	 * the shell is dropped and the cube grows to 0.54 of the scale value.
	 */
	public void drawTrap(GameObject object)
	{
		((GLRenderer)mainAct.renderThread).setRenderProgramObject();

		mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_BLUE);

		float specialCubeScale;
		float angle = 0;
		float shine = 0.1f;

		if(object.burstDelay == 0)
		{
			OBJModelPartPut modelObj = mainAct.ultraBox.parser7.parts.get(0);
			FloatBuffer floatBuffer = mainAct.ultraBox.model7.vertexBuffer;

			mainAct.renderThread.drawVertsIndicesNormalsTexture
			(
					floatBuffer,
					modelObj.indexBuffer,
					modelObj.normalBuffer,
					null,
					physics.position.x, 
					physics.position.y, 
					physics.position.z,
					object.scalePointCurrentVal*0.575f,
					angle,
					false, 
					true,
					0,
					0.3f
					);

			specialCubeScale = object.scalePointCurrentVal*0.475f;

			mainAct.renderThread.setRenderColourIndex(object.subObjectColourIndex);
		}
		else
		{
			specialCubeScale = object.scalePointCurrentVal*0.54f;
			// The shine fades as the burst delay grows: a burstDelay of 20 gives 0.7 - 0.2 = 0.5.
			shine = (0.7f-(object.burstDelay*0.01f));
		}

		// subObjectType 0 draws a coloured cube (white while bursting) and 3 draws a bomb; other
		// values draw only the shell.
		if(object.subObjectType == 0)
		{
			if(object.isBurst)
			{
				renderCube(object.physics.position, GLData.arrayOfColours[GLData.ULTRA_WHITE], specialCubeScale, 0.7f, false);
			}
			else
			{
				renderCube(object.physics.position, GLDraw.arrayOfColours[object.subObjectColourIndex], specialCubeScale, shine, false);
			}
		}
		else
			if(object.subObjectType == 3)
			{
				float centerPieceScale = (object.scalePointCurrentVal)*0.16f;
				drawSpecialBomb(object, centerPieceScale, false);
			}
	}

	/**
	 * Draws a cube piece with the cube program. Plain cubes use 0.54 of the scale value, BLOCK
	 * cubes 0.575, and the maxi centre 0.16. Selection darkens the tone and shrinks the plain and
	 * maxi sizes by 0.2 per count, while bursting turns the plain cube white. Special values other
	 * than MAXI, BLOCK and 0 draw nothing here.
	 */
	public void drawCube(GameObject object)
	{
		float maxiCenterScale, specialCubeScale, defaultCubeScale;
		int selectedColour;

		defaultCubeScale = object.scalePointCurrentVal*0.54f;
		specialCubeScale = object.scalePointCurrentVal*0.575f;
		maxiCenterScale =  (object.scalePointCurrentVal)*0.16f;

		selectedColour = GLDraw.arrayOfColours[object.objectColourIndex];

		((GLRenderer)mainAct.renderThread).setRenderProgramCube();

		if(object.isSelectedCounter !=0)
		{
			selectedColour = getSelectionColour(object);
			defaultCubeScale-=(object.isSelectedCounter*0.2f);
			maxiCenterScale-=(object.isSelectedCounter*0.2f);
		}
		else
		if((object.isBurst) ||
				(object.burstDelay!=0))
		{
			selectedColour = GLData.arrayOfColours[GLData.ULTRA_WHITE];
		}

		{

			if(object.isSpecial == UltraBox.SPECIAL_MAXI)
			{
				drawMaxiCube(object, maxiCenterScale);
			}
			else
				if(object.isSpecial == UltraBox.SPECIAL_BLOCK)
				{
					// A black BLOCK is skipped whenever a centre layout is active (oneCubeCenter
					// non-zero).
					if( (object.getColourIndex() !=
							GLDraw.ULTRA_BLACK)	|| 
							(BoxBuild.oneCubeCenter == 0))
					{
						renderCube(object.physics.position, GLDraw.arrayOfColours[object.objectColourIndex], specialCubeScale, 0.1f, true);
					}
				}
				else
					if(object.isSpecial == 0)
					{
						renderCube(object.physics.position, selectedColour, defaultCubeScale, 0.7f, true);
					}
		}

	}

	/**
	 * Sets the packed colour, then draws the shared best-cube mesh. setPosition is forwarded to
	 * the renderer unchanged.
	 */
	private void renderCube(Vector2 pos, int colour, float scale, float shine, boolean setPosition)
	{
		mainAct.renderThread.setRenderColour(colour);

		mainAct.renderThread.drawVertsIndicesNormalsTexture
		(
				UltraBox.bestCubeVertBuffer,
				UltraBox.bestCubeOBJ.indexBuffer,
				UltraBox.bestCubeOBJ.normalBuffer,
				null,
				pos.x,
				pos.y,
				pos.z,
				scale,
				0,
				setPosition,
				true,
				0,
				shine
				);
	}


	/**
	 * Draws a white centre cube and then 16 small satellites. Satellite i sits at maxiPosArray[i]
	 * added to x and y, and that entry's z widens its scale by twice z. The loops draw five pairs,
	 * then three pairs, so position runs from 0 to 15 and both arrays need at least 16 entries.
	 */
	public void drawMaxiCube(GameObject object, float maxiCenterScale)
	{
		int position = 0;
		int slotColour;
		int posIndex;
		FloatBuffer vb = mainAct.ultraBox.model3.vertexBuffer;

		renderCube(object.physics.position, GLDraw.arrayOfColours[GLData.ULTRA_WHITE], maxiCenterScale, 0.7f, true);

		mainAct.renderThread.setRenderColour(objectColourRed, objectColourGreen, objectColourBlue, objectColourAlpha);

		float shine = 0.7f;
		float scale = object.scalePointCurrentVal*0.06f;

		// surrounding cubes are drawn in pairs: 5 pairs, then 3 more
		for(int i=0; i<5; i++)
		{
			posIndex = boostPosArray[position];
			slotColour = boostPosColour[posIndex];
			mainAct.renderThread.setRenderColourIndex(slotColour);
			// tempVect now refers to the array element itself; its fields are only read.
			tempVect = UltraBox.maxiPosArray[position];

			mainAct.renderThread.drawVertsIndicesNormalsTexture
			(
					vb,
					UltraBox.bestCubeOBJ.indexBuffer,
					UltraBox.bestCubeOBJ.normalBuffer,
					null,
					physics.position.x + tempVect.x,
					physics.position.y + tempVect.y,
					physics.position.z, 
					scale+tempVect.z*2,
					0,
					true,
					false,
					0,
					shine
					);

			position++;
			posIndex = boostPosArray[position];
			slotColour = boostPosColour[posIndex];
			mainAct.renderThread.setRenderColourIndex(slotColour);
			tempVect = UltraBox.maxiPosArray[position];

			mainAct.renderThread.drawVertsIndicesNormalsTexture
			(
					vb,
					UltraBox.bestCubeOBJ.indexBuffer,
					UltraBox.bestCubeOBJ.normalBuffer,
					null,
					physics.position.x + tempVect.x,
					physics.position.y + tempVect.y,
					physics.position.z, 
					scale+tempVect.z*2,
					0,
					true,
					false,
					0,
					shine
					);

							position++;
		}


		for(int i=0; i<3; i++)
		{
			posIndex = boostPosArray[position];
			slotColour = boostPosColour[posIndex];
			mainAct.renderThread.setRenderColourIndex(slotColour);
			tempVect = UltraBox.maxiPosArray[position];

			mainAct.renderThread.drawVertsIndicesNormalsTexture
			(
					vb,
					UltraBox.bestCubeOBJ.indexBuffer,
					UltraBox.bestCubeOBJ.normalBuffer,
					null,
					physics.position.x + tempVect.x,
					physics.position.y + tempVect.y,
					physics.position.z, 
					scale + (tempVect.z*2),
					0,
					true,
					false,
					0,
					shine
					);

			position++;

			posIndex = boostPosArray[position];
			slotColour = boostPosColour[posIndex];
			mainAct.renderThread.setRenderColourIndex(slotColour);
			tempVect = UltraBox.maxiPosArray[position];

			mainAct.renderThread.drawVertsIndicesNormalsTexture
			(
					vb,
					UltraBox.bestCubeOBJ.indexBuffer,
					UltraBox.bestCubeOBJ.normalBuffer,
					null,
					physics.position.x + tempVect.x,
					physics.position.y + tempVect.y,
					physics.position.z, 
					scale + (tempVect.z*2),
					0,
					true,
					false,
					0,
					shine
					);
			position++;
		}
	}


	/**
	 * Draws a dark square with a light cross on top, both turned by the physics angle minus 90
	 * degrees. An optional black shadow pair is drawn first so the body covers it, and
	 * resetProgram restores the renderer afterwards.
	 */
	public void drawCross(GameObject object)
	{
		mainAct.renderThread.square.alpha = 1;
		mainAct.renderThread.cross.alpha = 1;

		// Writes the angle into the renderer's shared square and cross shapes, so they keep this
		// angle until another draw changes it.
		mainAct.renderThread.square.angle = object.physics.angleInDegrees -90;
		mainAct.renderThread.cross.angle = object.physics.angleInDegrees -90;

		GLDraw.renderAlpha = 1;
		((GLRenderer)mainAct.renderThread).setProgram(true, true, true, false, false, 0);

		{
			if( MainActivity.objectDropShadowOn == true)	
			{
				mainAct.renderThread.setRenderColour( 0.0f, 0.0f, 0.0f);
				mainAct.renderThread.drawVerts3(
						mainAct.renderThread.cross.vertexBuffer1,
						object.physics.position.x+DROP_SHADOW_OFFSET,
						object.physics.position.y-DROP_SHADOW_OFFSET,
						1.6f,
						mainAct.renderThread.cross.angle,
						false);


				mainAct.renderThread.setRenderColour( 0.0f, 0.0f, 0.0f);
				mainAct.renderThread.drawVertsIndices3(
						mainAct.renderThread.square.vertexBuffer,
						mainAct.renderThread.square.indiceBuffer,
						object.physics.position.x+DROP_SHADOW_OFFSET,
						object.physics.position.y-DROP_SHADOW_OFFSET,
						4,
						mainAct.renderThread.square.angle,
						false);
			}

			mainAct.renderThread.setRenderColour(object.dark);

			mainAct.renderThread.drawVertsIndices3(
					mainAct.renderThread.square.vertexBuffer,
					mainAct.renderThread.square.indiceBuffer,
					object.physics.position.x,
					object.physics.position.y,
					4,
					mainAct.renderThread.square.angle,
					false);

			mainAct.renderThread.setRenderColour(object.light);

			mainAct.renderThread.drawVerts3(
					mainAct.renderThread.cross.vertexBuffer1,
					object.physics.position.x,
					object.physics.position.y,
					1.6f,
					mainAct.renderThread.cross.angle,
					false);
		}
		((GLRenderer)mainAct.renderThread).resetProgram();
	}

	/**
	 * Draws a dark disc of radius 1.2 with a red core of 0.6, then three light balls of 0.4 at
	 * ballx/bally. Alpha comes from the fade index.
	 */
	public void drawPhoton(GameObject object)
	{
		float radius = 1.0f;

		((GLRenderer)mainAct.renderThread).setProgram(true, true, true, false, false, 2);
		GLDraw.renderAlpha = object.fadePointIndexCurrent;

		if( MainActivity.objectDropShadowOn == true)
		{	
			mainAct.renderThread.setRenderColour( 0.0f, 0.0f, 0.0f);
			mainAct.renderThread.drawVerts2(
					mainAct.renderThread.circle.vertexBuffer,
					object.physics.position.x+DROP_SHADOW_OFFSET,
					object.physics.position.y-DROP_SHADOW_OFFSET,
					radius*1.2f,
					0.0f,
					true);
		}

		mainAct.renderThread.setRenderColour(object.dark);
		mainAct.renderThread.drawVerts2(
				mainAct.renderThread.circle.vertexBuffer,
				object.physics.position.x,
				object.physics.position.y,
				radius*1.2f,
				0.0f,
				true);

		// The core is always pure red, whatever the object's colour fields hold.
		mainAct.renderThread.setRenderColour(1.0f, 0.0f, 0.0f);
		mainAct.renderThread.drawVerts2(
				mainAct.renderThread.circle.vertexBuffer,
				object.physics.position.x,
				object.physics.position.y,
				radius*0.6f,
				0.0f,
				true);

		mainAct.renderThread.setRenderColour(object.light);

		mainAct.renderThread.drawVerts2(
				mainAct.renderThread.circle.vertexBuffer,
				object.ballx1,
				object.bally1,
				radius*0.4f,
				0.0f,
				true);

		mainAct.renderThread.drawVerts2(
				mainAct.renderThread.circle.vertexBuffer,
				object.ballx2,
				object.bally2,
				radius*0.4f,
				0.0f,
				true);

		mainAct.renderThread.drawVerts2(
				mainAct.renderThread.circle.vertexBuffer,
				object.ballx3,
				object.bally3,
				radius*0.4f,
				0.0f,
				true);

		((GLRenderer)mainAct.renderThread).resetProgram();

	}

	/**
	 * Draws the shared star shape at the object's angle in the dark colour, with a light diamond
	 * over it. The fade index is written into the shared square and star alpha fields.
	 */
	public void drawRotor(GameObject object)
	{
		((GLRenderer)mainAct.renderThread).setProgram(false, true, true, false, false, 0);

		mainAct.renderThread.square.alpha = object.fadePointIndexCurrent;
		mainAct.renderThread.star.alpha = object.fadePointIndexCurrent;
		mainAct.renderThread.star.setAngle(object.objectAngle);

		if( MainActivity.objectDropShadowOn == true)
		{
			mainAct.renderThread.setRenderColourIndex(GLData.HYPER_BLACK);
			mainAct.renderThread.drawVertsIndices2(
					mainAct.renderThread.star.vertexBuffer1,
					mainAct.renderThread.star.indiceBuffer1,
						object.physics.position.x+DROP_SHADOW_OFFSET,
						object.physics.position.y-DROP_SHADOW_OFFSET,
						0.0f,

						1.6f,

						object.objectAngle);
		}


		mainAct.renderThread.setRenderColour(object.dark);
		mainAct.renderThread.drawVertsIndices2(mainAct.renderThread.star.vertexBuffer1, mainAct.renderThread.star.indiceBuffer1,
				object.physics.position.x,
				object.physics.position.y,
				0.0f,
				1.6f,

				object.objectAngle);

		mainAct.renderThread.setRenderColour(object.light);

		mainAct.renderThread.drawVerts3(mainAct.renderThread.ngon.diamondVertexBuffer,
				object.physics.position.x,
				object.physics.position.y,
				2.4f,
				0,
				false);

		((GLRenderer)mainAct.renderThread).resetProgram();
	}

	public void drawDart(GameObject object)
	{

	}

	/**
	 * Column and row of this object's arrow sprite, added to a fixed base cell by drawArrow.
	 */
	private int spriteIndexX=0, spriteIndexY=0;

	public void setSpriteIndex(int x, int y)
	{
		spriteIndexX = x;
		spriteIndexY = y;
	}

	/**
	 * Copies the given object's fade index into this instance's alpha, then draws one sprite-atlas
	 * cell at size 60.
	 */
	public void drawArrow(GameObject object)
	{
		objectColourAlpha = object.fadePointIndexCurrent;

		mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_WHITE);
		mainAct.renderThread.setRenderAlpha(objectColourAlpha);

		((GLRenderer)mainAct.renderThread).setRenderProgramSprite();
		// The atlas is treated as a 12 by 12 grid, since 0.08333 is about 1/12. A sprite index of
		// (1, 0) gives the offset (4/12, 6/12), about (0.333, 0.5).
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, (spriteIndexX+3)*0.08333f, (spriteIndexY+6)*0.08333f);

		((GLRenderer)mainAct.renderThread).drawTexture
		(
				GLDraw.shadedSquareVertexBuffer,
				GLDraw.shadedSquareIndiceBuffer,
				GLDraw.shadedSquareColourBuffer,
				GLDraw.shadedSquareUVBufferBigger,
				object.physics.position.x,
				object.physics.position.y,
				60);

		// Resets the shared offset uniform so the next sprite drawn with this program starts from
		// the atlas origin.
		GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc, 0, 0);
	}

	/**
	 * A bullet with colourPulse 0 is a white disc of radius 0.4. Any non-zero value advances by
	 * one per draw, widening the radius by 0.075 and lowering the alpha by 0.033 per step. At
	 * pulse 10 the radius is 1.15 and the alpha 0.67.
	 */
	public void drawBullet(GameObject object)
	{
		((GLRenderer)mainAct.renderThread).setProgram(true, true, true, false, false, 2);

		mainAct.renderThread.setRenderColour(1f, 1f, 1f);

		if(object.colourPulse==0)
		{
			GLDraw.renderAlpha = 1;
			mainAct.renderThread.drawVerts2(mainAct.renderThread.circle.vertexBuffer, 
					object.physics.position.x, object.physics.position.y, 
					0.4f, 0, true);
		}
		else
		{
			// The test uses the value before the increment, so the bullet is marked dead on the
			// draw where the pulse goes from 34 to 35. That draw still renders.
			if(object.colourPulse++ > 33)
			{
				object.isDead = true;
			}

			float x = object.colourPulse*0.025f;
			GLDraw.renderAlpha = 1-(object.colourPulse*0.033f);

			mainAct.renderThread.drawVerts2(mainAct.renderThread.circle.vertexBuffer, 
					object.physics.position.x, object.physics.position.y, 
					0.4f+x+x+x, 0, true);
		}


		((GLRenderer)mainAct.renderThread).resetProgram();
	}


	/**
	 * Draws the shared star shape at the scale value, fixed at 90 degrees, in the palette colour,
	 * with an optional shadow first.
	 */
	public void drawStar(GameObject object)
	{
		((GLRenderer)mainAct.renderThread).setProgram(true, true, true, false, false, 0);

		GLDraw.renderAlpha = object.fadePointIndexCurrent;

		if( MainActivity.objectDropShadowOn == true)
		{
			mainAct.renderThread.setRenderColourIndex(GLData.HYPER_BLACK);
			mainAct.renderThread.drawVertsIndices2
			(
					mainAct.renderThread.star.vertexBuffer2,
					mainAct.renderThread.star.indiceBuffer2,
					object.physics.position.x + DROP_SHADOW_OFFSET,
					object.physics.position.y - DROP_SHADOW_OFFSET,
					0,
					object.scalePointCurrentVal,
					90);
		}

		mainAct.renderThread.setRenderColourIndex(object.objectColourIndex);
		mainAct.renderThread.drawVertsIndices2
		(
				mainAct.renderThread.star.vertexBuffer2,
				mainAct.renderThread.star.indiceBuffer2,
				object.physics.position.x,
				object.physics.position.y,
				0,
				object.scalePointCurrentVal,


				90);

		((GLRenderer)mainAct.renderThread).resetProgram();
	}


	/**
	 * Only resets the shared square angle for SQUARE objects; nothing is drawn.
	 */
	public void drawSquare(GameObject object)
	{
		if(object.gameObjectType == GameObjectSystem.GameObjectType.SQUARE)
		{
			mainAct.renderThread.square.angle = 0;
		}

	}

	/**
	 * Appends the score to the shared PrintText.textLine and then calls drawTextString with a null
	 * string argument. A pointScored of 0 shows "+5" at 1.5 times the scale. Scores above 999 are
	 * drawn at double size.
	 */
	public void drawPoints(GameObject object)
	{
		float scale = object.scalePointCurrentVal;
		GLDraw.renderAlpha = object.fadePointIndexCurrent;
		mainAct.printText.setTextColourIndex(GLDraw.ULTRA_WHITE);

		if(object.pointScored == 0)
		{
			PrintText.textLine.append("+5");
			scale *= 1.5f;
		}
		else
		{
			PrintText.textLine.append(object.pointScored);
		}

		if(object.pointScored > 999)
		{
			scale *= 2.0f;
		}

		mainAct.printText.drawTextString
		(
				null,
				true,
				true,
				false,
				object.physics.position.x,
				object.physics.position.y,
				scale
				);
	}

	/**
	 * Appends the object's string to the shared PrintText.textLine before any type-specific label,
	 * so a LEVEL object with string "A" produces "ALEVEL: " followed by the level. The scale
	 * depends on the type.
	 */
	public void drawText(GameObject object)
	{
		int x = (int)(object.physics.position.x);
		int y = (int)(object.physics.position.y);

		mainAct.renderThread.setRenderColourIndex(GLDraw.ULTRA_WHITE);

		mainAct.renderThread.setRenderAlpha(object.fadePointIndexCurrent);

		PrintText.textLine.append(string);

		if(object.gameObjectType == GameObjectSystem.GameObjectType.TEXT)
		{
			mainAct.printText.drawTextString
			(
					null,
					true,
					true,
					false,
					x,
					y,
					0.6f
					);
		}
		else
			if(object.gameObjectType == GameObjectSystem.GameObjectType.LOGO)
			{
				mainAct.printText.drawTextString
				(
						null,
						true,
						true,
						false,
						x,
						y,
						2.4f
						);
			}
			else
				if(object.gameObjectType == GameObjectSystem.GameObjectType.TITLE)
				{
					// TITLE also keeps its own copy of the text in stringBuilder.
					object.stringBuilder.setLength(0);
					object.stringBuilder.insert(0,  string);

					mainAct.printText.drawTextString
					(
							null,
							true,
							true,
							false,
							x,
							y,
							1.5f
							);
				}
				else
					if(object.gameObjectType == GameObjectSystem.GameObjectType.LEVEL)
					{
						PrintText.textLine.append("LEVEL: ");
						// gameLevel is shown plus one, so level 0 appears as 1.
						PrintText.textLine.append(GameControl.gameLevel+1);

						mainAct.printText.drawTextString
						(
								null,
								true,
								true,
								false,
								x,
								y,
								0.7f
								);

					}
					else
						if((object.gameObjectType == GameObjectSystem.GameObjectType.SCORE))
						{
							PrintText.textLine.append("SCORE: ");
							PrintText.textLine.append(GameControl.gameScore);

							mainAct.printText.drawTextString
							(
									null,
									true,
									true,
									false,
									x,
									y,
									0.7f
									);
						}
						else
							if((object.gameObjectType == GameObjectSystem.GameObjectType.TIMER))
							{
								PrintText.textLine.append("TIMER:");
								PrintText.textLine.append(mainAct.gameControl.levelTimer); 

								mainAct.printText.drawTextString
								(
										null,
										true,
										true,
										false,
										x,
										y,
										0.7f
										);
							}
							else
								if((object.gameObjectType == GameObjectSystem.GameObjectType.FILL))
								{
									PrintText.textLine.append("FILL: ");
									PrintText.textLine.append("%"); 

									mainAct.printText.drawTextString
									(
											null,
											true,
											true,
											false,
											x,
											y,
											0.6f
											);
								}
								else
									if((object.gameObjectType == GameObjectSystem.GameObjectType.FPS))
									{
										// FPS text is not drawn here
									}
	}

	/**
	 * Sets the float components only; objectColourIndex keeps its old value.
	 */
	public void setColour(float r, float g, float b, float a)
	{
		objectColourRed = r;
		objectColourGreen = g;
		objectColourBlue = b;
		objectColourAlpha = a;
	}

	/**
	 * Leaves objectColourAlpha unchanged.
	 */
	public void setColour(float r, float g, float b)
	{
		objectColourRed = r;
		objectColourGreen = g;
		objectColourBlue = b;
	}

	/**
	 * Unpacks a 0xAARRGGBB value into the red, green and blue fields. Each byte is scaled by 1/255
	 * (0.003921569), so 0x80 becomes about 0.502.
	 */
	public void setColour(int rgba)
	{
		// the alpha byte is read but not applied
		int alpha = (rgba >> 24) & 0xff;
		objectColourRed = ((rgba >> 16) & 0xff) * 0.003921569f;
		objectColourGreen = ((rgba >> 8) & 0xff) * 0.003921569f;
		objectColourBlue = (rgba & 0xff) * 0.003921569f;
	}

	/**
	 * Keeps the palette index and the float components in step; colour must be a valid index into
	 * GLData.arrayOfColours.
	 */
	public void setColourIndex(int colour)
	{
		objectColourIndex = colour;
		setColour(GLData.arrayOfColours[colour]);
	}

	public int getColourIndex()
	{
		return objectColourIndex;
	}

}
