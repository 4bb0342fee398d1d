/*
 * Builds and configures game objects of many kinds, drawing from the shared static gameObjectList
 * and, when the activity's ultraBox is present, recycling a dead object from
 * UltraBox.gameObjectSystem before appending a new one. createNewObject dispatches on
 * GameObjectType to a private factory per kind; each factory bumps numberOfObjects, gets a base
 * object from the private createNewGameObject, then sets radius, lifespan, fade and scale tween
 * state, physics and colours. The effect helpers loop over PARTICLE objects and override their
 * fields, and the target builders place CHUNK objects on grids or spheres. removeAllDeadObjects
 * prunes dead entries and keeps pixelCount in step. mainAct must be non-null before any factory
 * runs, because both the recycle check and the palette lookup dereference it.
 */
package uk.co.valvonor.gameSystems;

import java.util.ArrayList;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.gameSystems.GameObjectSystem.GameObjectType;
import uk.co.valvonor.gameSystems.GameObjectSystem.TweenType;
import uk.co.valvonor.maths.HSLColor;
import uk.co.valvonor.maths.Vector2;
import uk.co.valvonor.openGL.GLData;

public class GameObjectCreate {

	/**
	 * Static, so every instance of this class shares one list. Factories append to it and
	 * removeAllDeadObjects removes from it, so it must be assigned before either runs.
	 */
	public static ArrayList<GameObject> gameObjectList;

	public static Vector2 dirVect;
	/**
	 * Overwritten by animatePFX with each CHUNK's sine-wave position, so it only holds the last
	 * value computed in that loop.
	 */
	public static Vector2 newLoc;
	public static Vector2 pathVector;
	public static Vector2 tempVect;
	public static Vector2 touchPos;

	public static float orbitBallx1;
	public static float orbitBallx2;
	public static float orbitBallx3;
	public static float orbitBally1;
	public static float orbitBally2;
	public static float orbitBally3;

	final static double OBJECT_COLLISION_SIZE = 10f;
	/**
	 * Collision radius plus a margin of 4, giving 14.
	 */
	public static double globalObjectRadius = OBJECT_COLLISION_SIZE + 4;

	public static int objectPauseTimer = 0;
	public static int selectionIn = 0;
	public static int selectionOut = 0;
	public static boolean objectsAreMoving = false;
	public static boolean objectsAreBursting = false;
	public static boolean objectsAreScaling = false;
	public static boolean objectsAreProcessed = false;

	MainActivity mainAct;

	boolean pixelModeOn;

	int vertical_position;
	float cannonAngle = 0f;

	boolean perlinOn = false;

	public boolean touchVelocity = true;

	int NUM_TARGETSX = 10;
	int NUM_TARGETSY = 10;
	int NUM_TARGETSZ = 10;

	/**
	 * Raised by every factory call, including calls that recycle a dead object; nothing in this
	 * class lowers it.
	 */
	int numberOfObjects = 0;

	/** Distance between each target object */
	final float TARGET_SPACING = 40f;
	/**
	 * Used as the radius of pixel, points and text objects and as the objectScale of grid and
	 * sphere targets.
	 */
	final float TARGET_SIZE = 15f;
	final float WORLD_WIDTH = 4.8f;
	final float WORLD_HEIGHT = 8f;

	int myAngle = 0;
	public static int objectAngleGlobal = 0;

	public boolean pixelsOn = true;
	public boolean speedCtrl = true;

	float vertical_speed = 0f; // This is the vertical speed of the particle.
	final float GRAVITY = 0.16f; // Gravity is subtracted from our vertical
									// speed each step.
	final int TERMINAL_VELOCITY = 30; // Terminal velocity is how fast the
										// particle is allowed to fall.

	public enum PlacementType {
		BLANK,
		RANDOM,
		SPACED,
		SCATTER,
		LINEAR,
		CIRCLE,
		GRID
	}

	public PlacementType placementType = PlacementType.BLANK;

	/**
	 * Raised in createNewPixelObject and lowered in removeAllDeadObjects when a dead PIXEL is
	 * removed, so it tracks pixels that are still in the list.
	 */
	public int pixelCount = 0;

	/**
	 * Delegates to createNewObject and then sets both position.z and basePos.z, so code that
	 * rebuilds position from basePos keeps the depth. The type must be one createNewObject
	 * handles, because the result is dereferenced without a null check.
	 */
	public GameObject createNewGameObject(float x, float y, float z,
			GameObjectType gameObjectType) {
		GameObject tempObj = createNewObject(x, y, gameObjectType);
		tempObj.physics.position.z = z;
		tempObj.basePos.z = z;
		return tempObj;
	}

	/**
	 * When mainAct.ultraBox exists, a dead object is reset in place through resetGameObject, and
	 * the list only grows when none is free. Without ultraBox a new object is always appended.
	 * Most callers overwrite radius straight afterwards, so the radius argument mainly seeds
	 * resetGameObject or the constructor.
	 */
	private GameObject createNewGameObject(MainActivity mainActivity, float x,
			float y, float radius) {
		// search object list for empty slot to re-use
		if (mainAct.ultraBox != null) {
			// The null test reads the activity's ultraBox, but the lookup goes through the static
			// UltraBox.gameObjectSystem.
			GameObject obj = UltraBox.gameObjectSystem.findDeadObject();
			if (obj != null) {
				obj.resetGameObject(x, y, radius);
			} else {
				// We didn't find an empty spot, so add a new object to the list.
				obj = new GameObject(mainActivity, x, y, radius);
				gameObjectList.add(obj);
			}
			return obj;
		} else {
			GameObject obj = new GameObject(mainActivity, x, y, radius);
			gameObjectList.add(obj);
			return obj;
		}
	}

	/**
	 * Each listed type maps to one factory. Text-family types are handed to
	 * UltraBox.gameObjectSystem with temp 0. Any other type, for example DART or SQUARE, leaves
	 * tempObj null, and that null is returned to the caller.
	 */
	public GameObject createNewObject(float x, float y,
			GameObjectType gameObjectType) {
		GameObject tempObj = null;
		if (gameObjectType == GameObjectType.PIXEL) {
			tempObj = createNewPixelObject(x, y);
		} else if (gameObjectType == GameObjectType.TITLE) {
			tempObj = createNewTitleObject(x, y);
		} else if (gameObjectType == GameObjectType.PHOTON) {
			tempObj = createNewPhotonObject(x, y);
		} else if (gameObjectType == GameObjectType.STAR) {
			tempObj = createNewStarObject(x, y);
		} else if (gameObjectType == GameObjectType.ROTOR) {
			tempObj = createNewRotorObject(x, y);
		} else if (gameObjectType == GameObjectType.BULLET) {
			tempObj = createNewBulletObject(x, y, 0f);
		} else if (gameObjectType == GameObjectType.POINTS) {
			tempObj = createNewPointsObject(x, y);
		} else if (gameObjectType == GameObjectType.ARROW) {
			tempObj = createNewArrowObject(x, y);
		} else if (gameObjectType == GameObjectType.CROSS) {
			tempObj = createNewCrossObject(x, y);
		} else if (gameObjectType == GameObjectType.CUBE) {
			tempObj = createNewCubeObject(x, y);
		} else if (gameObjectType == GameObjectType.CHUNK) {
			tempObj = createNewChunkObject(x, y);
		} else if (gameObjectType == GameObjectType.SPINNER) {
			tempObj = createNewSpinnerObject(x, y);
		} else if (gameObjectType == GameObjectType.PARTICLE) {
			tempObj = createNewParticleObject(x, y);
		}

		// GLText
		if (gameObjectType == GameObjectType.TEXT
				|| gameObjectType == GameObjectType.LEVEL
				|| gameObjectType == GameObjectType.SCORE
				|| gameObjectType == GameObjectType.FILL
				|| gameObjectType == GameObjectType.TIMER
				|| gameObjectType == GameObjectType.FPS
				|| gameObjectType == GameObjectType.LOGO) {
			tempObj = UltraBox.gameObjectSystem.createNewTextObject(
					gameObjectType, x, y, 0);
		}

		return tempObj;
	}

	/**
	 * Unlike the four-argument createNewGameObject, this overload sets only position.z and leaves
	 * basePos.z as the factory set it.
	 */
	public GameObject createNewObject(float x, float y, float z,
			GameObjectType gameObjectType) {
		GameObject tempObj = createNewObject(x, y, gameObjectType);
		tempObj.physics.position.z = z;
		return tempObj;
	}

	/**
	 * Short-lived, sized to the cube scale. It fades from 1 down to 0 over a lifespan of 150 and
	 * can die offscreen.
	 */
	private GameObject createNewSpinnerObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 1);
		tempObj.radius = BoxBuild.ultraBoxCubeScale;
		tempObj.objectScale = tempObj.radius;
		tempObj.lifespan = 150;
		tempObj.gameObjectType = GameObjectType.SPINNER;
		tempObj.isImmortal = false;
		tempObj.canDieOffscreen = true;
		tempObj.fadePointIndexSpeed = 0.01f;
		tempObj.setFadingDown(1f, 0f, 0, false);
		tempObj.scalePointDir = 0;
		tempObj.scalePointIndexCurrent = 100f;
		tempObj.scalePointCurrentVal = tempObj.objectScale;
		tempObj.orbitRadius = 100f;
		tempObj.orbitAngle = 100f;
		tempObj.objectMass = 0.5f;
		tempObj.physics.decay = 1.0f;
		// nextInt(360) yields a whole-degree starting angle from 0 to 359.
		tempObj.objectAngle = MainActivity.rand.nextInt(360);
		tempObj.sortValue = 11;
		return tempObj;
	}

	/**
	 * Immortal fragment at a quarter of the cube scale; for example, a cube scale of 8 gives
	 * radius and objectScale of 2. Its light mass of 0.05 makes it easy to push.
	 */
	private GameObject createNewChunkObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 1);
		tempObj.radius = BoxBuild.ultraBoxCubeScale / 4;
		tempObj.objectScale = tempObj.radius;
		tempObj.gameObjectType = GameObjectType.CHUNK;
		tempObj.isImmortal = true;
		tempObj.fadePointIndexCurrent = 0f;
		tempObj.fadePointDir = 1;
		tempObj.scalePointDir = 2;
		tempObj.scalePointIndexCurrent = 100f;
		tempObj.scalePointCurrentVal = tempObj.objectScale;
		tempObj.orbitRadius = 100f;
		tempObj.orbitAngle = 100f;
		tempObj.objectMass = 0.05f;
		tempObj.objectAngle = MainActivity.rand.nextInt(360);
		return tempObj;
	}

	/**
	 * Mass is a random float in [0, 1).
	 */
	private GameObject createNewCubeObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 1);
		tempObj.radius = BoxBuild.ultraBoxCubeScale;
		tempObj.objectScale = BoxBuild.ultraBoxCubeScale;
		tempObj.gameObjectType = GameObjectType.CUBE;
		tempObj.isImmortal = true;
		tempObj.fadePointIndexCurrent = 0f;
		tempObj.fadePointDir = 2;
		tempObj.scalePointDir = 2;
		tempObj.scalePointIndexCurrent = 100f;
		tempObj.scalePointCurrentVal = tempObj.objectScale;
		tempObj.orbitRadius = 100f;
		tempObj.orbitAngle = 100f;
		tempObj.objectMass = MainActivity.rand.nextFloat();
		// The gravity is scaled by the frame time at spawn and is not rescaled later here. For
		// example, a deltaTime of 0.016 gives a y gravity of -0.4.
		tempObj.physics.gravity.set(0f, -25f * MainActivity.deltaTime);
		return tempObj;
	}

	private GameObject createNewArrowObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 1);
		tempObj.radius = 0.5f;
		tempObj.gameObjectType = GameObjectType.ARROW;
		tempObj.isImmortal = true;
		tempObj.fadePointIndexCurrent = 0f;
		tempObj.fadePointDir = 1;
		return tempObj;
	}

	/**
	 * setDirectionForce aims the bullet at targetPosition. The result is then normalised and
	 * multiplied by 10, so the direction always has length 10 whatever the distance to the target.
	 * createNewObject passes 0 as the target.
	 */
	protected GameObject createNewBulletObject(float x, float y,
			float targetPosition) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 1);
		tempObj.radius = 0.1f;
		tempObj.physics.setDirectionForce(targetPosition);
		tempObj.physics.directionToTarget.normalise();
		tempObj.physics.directionToTarget.mul(10f);
		tempObj.gameObjectType = GameObjectType.BULLET;
		tempObj.isImmortal = false;
		tempObj.lifespan = 200;
		tempObj.sortValue = 1;
		tempObj.canDieOffscreen = true;
		return tempObj;
	}

	/**
	 * resetPhysics runs after creation, so a recycled object does not keep motion from its
	 * previous life. The object is then coloured pure green and counted in pixelCount.
	 */
	private GameObject createNewPixelObject(float x, float y) {
		numberOfObjects += 1;
		GameObject newObj = createNewGameObject(mainAct, x, y, 1);
		newObj.physics.resetPhysics(x, y);
		newObj.radius = TARGET_SIZE;
		newObj.gameObjectType = GameObjectType.PIXEL;
		newObj.isImmortal = false;
		newObj.lifespan = 100;
		newObj.canDieOffscreen = true;
		newObj.dieSizeOffScreen = 1;
		newObj.objectColourRed = 0f;
		newObj.objectColourGreen = 1f;
		newObj.objectColourBlue = 0f;
		pixelCount += 1;
		return newObj;
	}

	/**
	 * This is the base for every effect helper below. It zeroes gravity, velocity, acceleration
	 * and all direction vectors, so a recycled object starts at rest. It also records the spawn
	 * point in basePos, resets age, and starts at alpha 0 with a fade up, so each particle fades
	 * in before the helpers override its look.
	 */
	private GameObject createNewParticleObject(float x, float y) {
		numberOfObjects += 1;
		GameObject newObj = createNewGameObject(mainAct, x, y, 10);
		newObj.objectScale = 1f;
		newObj.radius = newObj.objectScale;
		newObj.gameObjectType = GameObjectType.PARTICLE;
		newObj.isImmortal = false;
		newObj.canDieOffscreen = false;
		newObj.dieSizeOffScreen = 1;
		newObj.sortValue = 15;
		newObj.objectColourRed = 0f;
		newObj.objectColourGreen = 1f;
		newObj.objectColourBlue = 0f;
		newObj.physics.gravity.set(0, 0, 0);
		newObj.physics.velocity.set(0, 0, 0);
		newObj.physics.acceleration.set(0, 0, 0);
		newObj.physics.direction.set(0, 0, 0);
		newObj.physics.directionToTarget.set(0, 0, 0);
		newObj.physics.dirToCenter.set(0, 0, 0);
		newObj.physics.angleInDegrees = 0;
		newObj.basePos.set(x, y);
		newObj.physics.decay = 0.92f;
		newObj.physics.mass = 0.05f;
		newObj.scalePointDir = 0;
		newObj.scalePointIndexCurrent = 100f;
		newObj.scalePointCurrentVal = newObj.objectScale;
		newObj.particleType = 0;
		newObj.setFadingUp(0f, 1f, 1, true);
		newObj.objectColourAlpha = 0f;
		newObj.lifespan = 100;
		newObj.age = 0;
		return newObj;
	}

	private GameObject createNewCrossObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 1);
		tempObj.radius = 0.5f;
		tempObj.gameObjectType = GameObjectType.CROSS;
		tempObj.isImmortal = true;
		tempObj.sortValue = 5;

		// HSLColor is used through static calls. setRGB must come first, and each getRGBInt reads
		// the shade current at that moment, so light is read after the 5 adjustment and dark after
		// the 35 adjustment. The same sequence is repeated for the photon and rotor colours.
		final int colour = getPaletteColour(GLData.HYPER_PURPLE);
		HSLColor.setRGB(colour);
		HSLColor.adjustShade(5f);
		tempObj.light = HSLColor.getRGBInt();
		HSLColor.adjustShade(35f);
		tempObj.dark = HSLColor.getRGBInt();

		return tempObj;
	}

	/**
	 * Has no gravity and a decay of 1, fades up from 0, and is set to mirror rather than bounce.
	 */
	private GameObject createNewPhotonObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 0);
		tempObj.radius = 0.4f;
		tempObj.gameObjectType = GameObjectType.PHOTON;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		tempObj.isImmortal = true;
		tempObj.setFadingUp(0f, 1f, 1, false);
		tempObj.canBounce = false;
		tempObj.canMirror = true;
		final int colour = getPaletteColour(GLData.HYPER_RED);
		HSLColor.setRGB(colour);
		HSLColor.adjustShade(5f);
		tempObj.light = HSLColor.getRGBInt();
		HSLColor.adjustShade(35f);
		tempObj.dark = HSLColor.getRGBInt();
		return tempObj;
	}

	private GameObject createNewRotorObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 0);
		tempObj.radius = 0.25f;
		tempObj.gameObjectType = GameObjectType.ROTOR;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		// The collision zone is a 500-unit square centred on the object, from -250 to 250 on each
		// axis.
		tempObj.collisionZone.set(-250, -250, 250, 250);
		tempObj.isImmortal = true;
		final int colour = getPaletteColour(GLData.HYPER_CYAN);
		HSLColor.setRGB(colour);
		HSLColor.adjustShade(5f);
		tempObj.light = HSLColor.getRGBInt();
		HSLColor.adjustShade(35f);
		tempObj.dark = HSLColor.getRGBInt();
		return tempObj;
	}

	@SuppressWarnings("unused")
	private GameObject createNewDartObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 0);
		tempObj.radius = 0.4f;
		tempObj.gameObjectType = GameObjectType.DART;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		// Math.random() is in [0, 1), so x velocity falls in [-10, 10) and y velocity in [0, 10),
		// giving an upward-biased random launch.
		tempObj.physics.velocity.set(((float) Math.random() - 0.5f) * 20f,
				(float) Math.random() * .5f * 20f);
		tempObj.isImmortal = true;
		return tempObj;
	}

	/**
	 * The radius argument is 10, but radius is reset to 1 straight after. Its velocity comes from
	 * setRandomVelocity at twice the global scale, and the scale tween starts at index 0 in
	 * direction 1.
	 */
	private GameObject createNewStarObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 10);
		tempObj.radius = 1f;
		tempObj.gameObjectType = GameObjectType.STAR;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		tempObj.physics.velocity.set(0f, 0f);
		tempObj.isImmortal = true;
		GameObjectMovement.setRandomVelocity(tempObj, 2.0f
				* BoxBuild.ultraBoxGlobalScale);
		tempObj.canDieOffscreen = true;

		tempObj.objectScale = 1f;
		tempObj.scalePointDir = 1;
		tempObj.scalePointIndexCurrent = 0f;

		return tempObj;
	}

	/**
	 * Stationary and immortal, with zero gravity and velocity; the burster and filler factories
	 * below set up their objects the same way, with a base radius of 20.
	 */
	private GameObject createNewSquareObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 0);
		tempObj.gameObjectType = GameObjectType.SQUARE;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		tempObj.physics.velocity.set(0f, 0f);
		tempObj.isImmortal = true;
		return tempObj;
	}

	private GameObject createNewBursterObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 20);
		tempObj.gameObjectType = GameObjectType.BURSTER;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		tempObj.physics.velocity.set(0f, 0f);
		tempObj.isImmortal = true;
		return tempObj;
	}

	private GameObject createNewFillerObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 20);
		tempObj.gameObjectType = GameObjectType.FILLER;
		tempObj.physics.gravity.set(0f, -0f);
		tempObj.physics.decay = 1.00f;
		tempObj.physics.velocity.set(0f, 0f);
		tempObj.isImmortal = true;
		return tempObj;
	}

	/**
	 * Score pop-up. Positive y gravity of 0.4 carries it along y over its lifespan of 150.
	 * showPoints replaces the z of 1 set here with the source object's depth.
	 */
	private GameObject createNewPointsObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 0.8f);
		tempObj.physics.position.z = 1f;
		tempObj.radius = TARGET_SIZE;
		tempObj.gameObjectType = GameObjectType.POINTS;
		tempObj.physics.gravity.set(0f, 0.4f);
		tempObj.isImmortal = false;
		tempObj.lifespan = 150;
		tempObj.sortValue = 16;
		tempObj.objectScale = 0.8f;
		tempObj.scalePointDir = 1;
		tempObj.scalePointIndexCurrent = 0f;
		tempObj.fadePointIndexSpeed = 0.05f;
		return tempObj;
	}

	/**
	 * Carries the fixed string "GET READY", fades up from 0, and dies after a lifespan of 200.
	 */
	private GameObject createNewTitleObject(float x, float y) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 2);
		tempObj.radius = 0.8f;
		tempObj.gameObjectType = GameObjectType.TITLE;
		tempObj.isImmortal = false;
		tempObj.lifespan = 200;
		tempObj.string = "GET READY";
		tempObj.sortValue = 8;
		tempObj.setFadingUp(0f, 1f, 1, false);
		return tempObj;
	}

	/**
	 * temp is stored on the object unchanged; createNewObject always passes 0 when it reaches text
	 * creation.
	 */
	protected GameObject createNewTextObject(GameObjectType gameObjectType,
			float x, float y, int temp) {
		numberOfObjects += 1;
		GameObject tempObj = createNewGameObject(mainAct, x, y, 0.8f);
		tempObj.radius = TARGET_SIZE;
		tempObj.gameObjectType = gameObjectType;
		tempObj.isImmortal = true;
		tempObj.temp = temp;
		tempObj.sortValue = 8;
		return tempObj;
	}

	public void removeCertainDeadObjects() {
		synchronized (this) {
			final int len = gameObjectList.size();
			if (len != 0) {
				for (int i = len - 1; i >= 0; --i) {
					// dead objects are only inspected here, nothing is removed
					final GameObject obj = gameObjectList.get(i);
				}
			}
		}
	}

	/**
	 * Walks from the end so that remove(i) only shifts entries already visited. For example, [A
	 * dead, B, C dead] removes C at index 2, keeps B at 1, removes A at 0, and leaves [B]. Null
	 * entries are skipped and kept.
	 */
	public void removeAllDeadObjects() {
		synchronized (this) {
			final int len = gameObjectList.size();
			if (len != 0) {
				for (int i = len - 1; i >= 0; --i) {
					final GameObject obj = gameObjectList.get(i);
					if (obj != null && obj.isDead) {
						if (obj.gameObjectType == GameObjectType.PIXEL) {
							pixelCount -= 1;
						}
						gameObjectList.remove(i);
					}
				}
			}
		}
	}

	/**
	 * Unlike removeAllDeadObjects this scan takes no lock. It returns 0 for an empty list and does
	 * not count null entries.
	 */
	public int countAllDeadObjects() {
		int count = 0;
		final int len = gameObjectList.size();
		if (len != 0) {
			for (int i = len - 1; i >= 0; --i) {
				final GameObject obj = gameObjectList.get(i);
				if (obj != null && obj.isDead) {
					count += 1;
				}
			}
			return count;
		}
		return 0;
	}

	/**
	 * baseColour is used directly as an index into the activity's palette array, so a value
	 * outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private int getPaletteColour(int baseColour) {
		int[] palette = mainAct.getPalette();
		return palette[baseColour];
	}

	/**
	 * Spawns a POINTS object at the scoring object's position and depth, copies its score and
	 * colour index, and adds the score to GameControl.myPoints. The source's score and
	 * pointsTracker are then cleared, so a second call adds 0.
	 */
	public void showPoints(GameObject obj) {
		GameObject newobj = UltraBox.gameObjectSystem.createNewObject(
				obj.physics.position.x, obj.physics.position.y,
				GameObjectType.POINTS);
		newobj.physics.position.z = obj.physics.position.z;
		newobj.pointScored = obj.pointScored;
		newobj.setColourIndex(obj.getColourIndex());
		GameControl.myPoints += obj.pointScored;
		obj.pointsTracker = false;
		obj.pointScored = 0;
	}

	/**
	 * The particle's scale grows from tween index 0 toward 50 times the global scale with an EXPO
	 * curve while alpha fades in at 0.06. The object is returned so the caller can adjust it
	 * further.
	 */
	public GameObject createFlare(float x, float y, float z, int colour) {
		GameObject tempObj = createNewObject(x, y, GameObjectType.PARTICLE);
		if (tempObj != null) {

			tempObj.physics.position.z = z;
			tempObj.isImmortal = false;
			tempObj.pixelsOn = false;
			tempObj.setColourIndex(colour);

			tempObj.particleType = PARTICLE_TYPE_FLARE;

			tempObj.objectScale = 50f * BoxBuild.ultraBoxGlobalScale;
			tempObj.scalePointDir = 1;
			tempObj.scalePointIndexCurrent = 0f;
			tempObj.scaleType = TweenType.EXPO;

			tempObj.fadePointIndexSpeed = 0.06f;
			tempObj.objectColourAlpha = 0f;

		}

		return tempObj;

	}

	public void createPop(float x, float y, float z, int colour, float size) {
		GameObject tempObj = createNewObject(x, y, GameObjectType.PARTICLE);
		if (tempObj != null) {

			tempObj.physics.position.z = z;
			tempObj.isImmortal = false;
			tempObj.pixelsOn = false;
			tempObj.setColourIndex(colour);

			tempObj.particleType = PARTICLE_TYPE_POP;

			// objectScale is multiplied by the global scale, but radius takes the raw size.
			tempObj.objectScale = size * BoxBuild.ultraBoxGlobalScale;
			tempObj.radius = size;
			tempObj.scalePointDir = 1;
			tempObj.scalePointIndexCurrent = 0f;
			tempObj.scaleType = TweenType.EXPO;

			tempObj.fadePointIndexSpeed = 0.08f;
			tempObj.objectColourAlpha = 0f;

		}

	}

	/**
	 * The do-while creates one particle before testing the count, so particleNoNow of 3 gives
	 * three particles, while 0 or a negative value still gives one.
	 */
	public void createPopPFX(float x, float y, float z, int colour,
			int particleNoNow, float velScale) {
		do {
			GameObject tempObj = createNewObject(x, y, GameObjectType.PARTICLE);
			if (tempObj != null) {

				GameObjectMovement.setRandomVelocity(tempObj, velScale * BoxBuild.ultraBoxGlobalScale);

				tempObj.physics.position.z = z;
				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.setColourIndex(colour);

				tempObj.particleType = PARTICLE_TYPE_FIZZ;

				tempObj.scaleType = TweenType.EXPO;

				tempObj.fadePointIndexSpeed = 0.06f;
				tempObj.objectColourAlpha = 0f;

				// The final scale is 0.25 times the global scale plus a random extra in [0, 0.5),
				// so sizes vary across the burst.
				tempObj.objectScale = 0.25f * BoxBuild.ultraBoxGlobalScale;
				tempObj.objectScale += (MainActivity.rand.nextFloat() * 0.5f);

			}
		} while (--particleNoNow > 0);
	}

	/**
	 * Motion comes from setRandomDirection with an integer strength rather than setRandomVelocity.
	 * No scaleType is set here, so the particle keeps whatever createNewParticleObject or a
	 * recycled object left.
	 */
	public void createSuperExplosionPFX(float x, float y, float z, int colour,
			int particleNoNow, int velScale) {
		do {
			GameObject tempObj = createNewObject(x, y, GameObjectType.PARTICLE);
			if (tempObj != null) {

				GameObjectMovement.setRandomDirection(tempObj, velScale);

				tempObj.physics.position.z = z;
				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.setColourIndex(colour);

				tempObj.particleType = PARTICLE_TYPE_FIZZ;

				tempObj.fadePointIndexSpeed = 0.06f;
				tempObj.objectColourAlpha = 0f;

				tempObj.objectScale = 0.25f * BoxBuild.ultraBoxGlobalScale;
				tempObj.objectScale += (MainActivity.rand.nextFloat() * 0.5f);

			}
		} while (--particleNoNow > 0);
	}

	/**
	 * Values stored in particleType by the effect helpers; createNewParticleObject starts every
	 * particle at 0 before a helper picks one of these.
	 */
	final static int PARTICLE_TYPE_FIZZ = 2;
	final static int PARTICLE_TYPE_POP = 3;
	final static int PARTICLE_TYPE_FLARE = 4;
	final static int PARTICLE_TYPE_BLOB = 5;

	/**
	 * Each puff is jittered around the origin, given a random velocity, then pushed along
	 * directionToTarget. That vector is first set from the angle vector and then multiplied by
	 * -150, which reverses it and scales it. The puffs are semi-transparent BLOB particles at
	 * alpha 0.3 that fade slowly.
	 */
	public void createSmokePuffPFX(Vector2 angle, Vector2 originNow,
			int colour, int particleNo, int scaleNo) {
		float randomRadius;

		randomRadius = BoxBuild.ultraBoxCubeSpacing;
		do {
			GameObject tempObj = createNewObject(originNow.x, originNow.y,
					GameObjectType.PARTICLE);
			if (tempObj != null) {

				// (nextFloat() - 0.5) * randomRadius gives an offset in [-randomRadius/2,
				// randomRadius/2) on each axis, where randomRadius is the cube spacing.
				tempObj.physics.position.x += ((MainActivity.rand.nextFloat() - 0.5f) * randomRadius);
				tempObj.physics.position.y += ((MainActivity.rand.nextFloat() - 0.5f) * randomRadius);

				GameObjectMovement.setRandomVelocity(tempObj, scaleNo * BoxBuild.ultraBoxGlobalScale);

				tempObj.physics.position.z = originNow.z;
				tempObj.physics.randomiserScale = 0.99f;

				tempObj.physics.setDirectionForce(angle.x, angle.y);
				tempObj.physics.directionToTarget.mul(-150f);

				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.setColourIndex(colour);

				tempObj.objectScale = 10f * BoxBuild.ultraBoxGlobalScale;
				tempObj.radius = tempObj.objectScale;
				// Keeps the scale tween's current value in step with the new objectScale, so the
				// tween does not start from the particle default of 1.
				tempObj.scalePointCurrentVal = tempObj.objectScale;
				tempObj.particleType = PARTICLE_TYPE_BLOB;

				tempObj.objectColourAlpha = 0.3f;
				tempObj.fadePointIndexSpeed = 0.02f;
			}
		} while (--particleNo > 0);
	}

	/**
	 * With randomRadius 10, each blob starts up to 5 units from the origin on each axis. Blobs
	 * begin at alpha 0.5 and fade at 0.02.
	 */
	public void createBlobPFX(Vector2 originNow, int colour, int particleNo,
			int scaleNo) {
		float randomRadius;

		randomRadius = 10f;
		do {
			GameObject tempObj = createNewObject(originNow.x, originNow.y,
					GameObjectType.PARTICLE);
			if (tempObj != null) {

				tempObj.physics.position.x += ((MainActivity.rand.nextFloat() - 0.5f) * randomRadius);
				tempObj.physics.position.y += ((MainActivity.rand.nextFloat() - 0.5f) * randomRadius);

				GameObjectMovement.setRandomVelocity(tempObj, scaleNo * BoxBuild.ultraBoxGlobalScale);

				tempObj.physics.position.z = originNow.z;
				tempObj.physics.randomiserScale = 0.5f;

				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.setColourIndex(colour);
				tempObj.radius = 10f * BoxBuild.ultraBoxGlobalScale;
				tempObj.particleType = PARTICLE_TYPE_BLOB;

				tempObj.objectColourAlpha = 0.5f;
				tempObj.fadePointIndexSpeed = 0.02f;

				tempObj.objectScale = 10f * BoxBuild.ultraBoxGlobalScale;
			}
		} while (--particleNo > 0);
	}

	/**
	 * Only one axis gets a random push: switchIt true adds y velocity and false adds x velocity,
	 * in each case in [-scaleNo/2, scaleNo/2). For example, scaleNo 8 gives [-4, 4).
	 * directionToTarget is zeroed so nothing else steers the particle.
	 */
	public void createSprayPFX(Vector2 originNow, int colour, int particleNo,
			float scaleNo, boolean switchIt) {
		float scaleDeviation;
		scaleDeviation = ((MainActivity.rand.nextFloat() * 0.5f) + 0.5f);
		float randomx, randomy;

		float scalex, scaley;
		scalex = scaleNo;
		scaley = scaleNo;

		float newscalex, newscaley;
		newscalex = scalex * 0.5f;
		newscaley = scaley * 0.5f;
		do {
			GameObject tempObj = createNewObject(originNow.x, originNow.y,
					GameObjectType.PARTICLE);
			if (tempObj != null) {

				tempObj.physics.position.z = originNow.z;
				if (switchIt == true) {
					randomy = (MainActivity.rand.nextFloat() * scaley) - newscaley;
					tempObj.physics.velocity.add(0f, randomy);
				} else if (switchIt == false) {
					randomx = (MainActivity.rand.nextFloat() * scalex) - newscalex;
					tempObj.physics.velocity.add(randomx, 0f);
				}

				tempObj.physics.directionToTarget.set(0f, 0f);

				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.particleType = PARTICLE_TYPE_FIZZ;

				tempObj.setColourIndex(colour);
				tempObj.fadePointIndexSpeed = 0.06f;
				tempObj.objectColourAlpha = 0f;

				tempObj.objectScale = 0.25f * BoxBuild.ultraBoxGlobalScale;
				tempObj.objectScale += (MainActivity.rand.nextFloat() * 0.5f);

			}
		} while (--particleNo > 0);
	}

	/**
	 * For each particle a coin flip chooses the side. When vertOrHoriz is true the particle is
	 * offset one cube scale left or right and sprays along y; when false it is offset up or down
	 * and sprays along x. Particles also sit one cube scale nearer in z, and they use the fastest
	 * fade of these helpers.
	 */
	public void createSquarePFX(Vector2 originNow, int colour, int particleNo,
			float scaleNo, boolean vertOrHoriz) {
		float randomx, randomy;
		float scale = scaleNo * 0.5f;

		boolean isLeft;

		do {
			isLeft = MainActivity.rand.nextBoolean();

			GameObject tempObj = createNewObject(originNow.x, originNow.y,
					GameObjectType.PARTICLE);
			if (tempObj != null) {

				tempObj.physics.position.z = originNow.z
						+ BoxBuild.ultraBoxCubeScale;
				if (vertOrHoriz == true) {
					randomy = (MainActivity.rand.nextFloat() * scaleNo)
							- scale;
					tempObj.physics.velocity.add(0f, randomy);
					if (isLeft) {
						tempObj.physics.position.x += BoxBuild.ultraBoxCubeScale;
					} else {
						tempObj.physics.position.x -= BoxBuild.ultraBoxCubeScale;
					}
				} else if (vertOrHoriz == false) {
					randomx = (MainActivity.rand.nextFloat() * scaleNo)
							- scale;
					tempObj.physics.velocity.add(randomx, 0f);
					if (isLeft) {
						tempObj.physics.position.y += BoxBuild.ultraBoxCubeScale;
					} else {
						tempObj.physics.position.y -= BoxBuild.ultraBoxCubeScale;
					}
				}

				tempObj.physics.directionToTarget.set(0f, 0f);

				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.particleType = PARTICLE_TYPE_FIZZ;

				tempObj.setColourIndex(colour);

				tempObj.fadePointIndexSpeed = 0.089999996f;
				tempObj.objectColourAlpha = 0f;

				tempObj.objectScale = 0.075f * BoxBuild.ultraBoxGlobalScale;
				tempObj.objectScale += (MainActivity.rand.nextFloat() * 0.5f);

			}
		} while (--particleNo > 0);
	}

	/**
	 * Velocity is randomised along one axis in [-scaleNo/2, scaleNo/2), and gravity along the
	 * other axis in [-10, 10). Each particle therefore drifts sideways to its spray line, and the
	 * scale follows a SINE tween.
	 */
	public void createSuperSpray(Vector2 originNow, int colour,
			int particleNoNow, float scaleNo, boolean vertOrHoriz) {
		float randomx, randomy;
		float scaleNo2 = scaleNo * 0.5f;
		float scale2 = 20f;
		float scale = scale2 / 2f;
		do {
			GameObject tempObj = createNewObject(originNow.x, originNow.y,
					GameObjectType.PARTICLE);
			if (tempObj != null) {

				tempObj.physics.position.z = originNow.z;
				if (vertOrHoriz == true) {
					randomy = (MainActivity.rand.nextFloat() * scaleNo)
							- scaleNo2;
					tempObj.physics.velocity.add(0f, randomy);
					tempObj.physics.gravity.set(
							(MainActivity.rand.nextFloat() * scale2) - scale,
							0f);
				} else if (vertOrHoriz == false) {
					randomx = (MainActivity.rand.nextFloat() * scaleNo)
							- scaleNo2;
					tempObj.physics.velocity.add(randomx, 0f);
					tempObj.physics.gravity.set(0f,
							(MainActivity.rand.nextFloat() * scale2) - scale);
				}

				tempObj.physics.directionToTarget.set(0f, 0f);

				tempObj.isImmortal = false;
				tempObj.pixelsOn = false;
				tempObj.particleType = PARTICLE_TYPE_FIZZ;

				tempObj.scaleType = TweenType.SINE;

				tempObj.fadePointIndexSpeed = 0.036f;

				tempObj.objectColourAlpha = 0f;
				tempObj.setColourIndex(colour);

				tempObj.objectScale = 0.25f * BoxBuild.ultraBoxGlobalScale;
				tempObj.objectScale += (MainActivity.rand.nextFloat() * 0.5f);

			}
		} while (--particleNoNow > 0);
	}

	/**
	 * Places particles on a ring of radius 5 around basePos, which createNewParticleObject set to
	 * the origin. The angle advances 20 degrees per created particle, so 18 particles close one
	 * ring and more wrap around it. getDirectionForce leaves its result in physics.temp; that
	 * result is added to velocity, then scaled by scaleNo. Depth is fixed at 1.0 whatever the
	 * caller's scene.
	 */
	public void createSprayCircle(float originx, float originy,
			int particleNoNow, float scaleNo, int colour) {
		float x, y;
		float radius;
		radius = 5f;
		float angle = 0f;
		do {
			GameObject tempObj = createNewObject(originx, originy,
					GameObjectType.PARTICLE);
			if (tempObj != null) {

				tempObj.physics.position.z = 1.0f;
				tempObj.physics.randomiserScale = 0.5f;

				double theta = Math.toRadians(angle);

				x = (float) (tempObj.basePos.x + (radius * Math.cos(theta)));
				y = (float) (tempObj.basePos.y + (radius * Math.sin(theta)));

				tempObj.physics.getDirectionForce(x, y);
				tempObj.physics.velocity
						.add(tempObj.physics.temp.x, tempObj.physics.temp.y);
				tempObj.physics.velocity.mul(scaleNo);

				tempObj.physics.position.set(x, y);

				tempObj.isImmortal = false;

				tempObj.canDieOffscreen = false;

				tempObj.particleType = PARTICLE_TYPE_FIZZ;

				tempObj.objectScale = 0.5f;
				tempObj.scaleType = TweenType.EXPO;

				tempObj.fadePointIndexSpeed = 0.05f;
				tempObj.objectColourAlpha = 0f;

				tempObj.setColourIndex(colour);
				angle += 20;
			}
		} while (--particleNoNow > 0);
	}

	public void animateAllTargets(float elapsedTime) {
		final int len = gameObjectList.size();
		Vector2 temp = new Vector2(0, 0);

		Vector2 newLoc = new Vector2(0, 0);

		for (int i = 0; i < len; ++i) {
			GameObject myObj = gameObjectList.get(i);

			temp.x = MainActivity.savedTouchPos.x;
			temp.y = MainActivity.savedTouchPos.y;

			temp.sub(myObj.physics.position);
			// Points each object toward the saved touch position using the angle of the vector
			// from the object to the touch.
			myObj.objectAngle = (int) temp.angle();

			myObj.physics.directionToTarget.x = MainActivity.savedTouchPos.x
					- myObj.physics.position.x;
			myObj.physics.directionToTarget.y = MainActivity.savedTouchPos.y
					- myObj.physics.position.y;

			float angle = (float) (myObj.physics.directionToTarget.len() * 0.02);

			float pp = (float) Math.sin(angle - UltraBox.myCount);

			pp *= 0.065f;

			newLoc.x = myObj.physics.position.x
					- (myObj.physics.directionToTarget.x * pp);
			newLoc.y = myObj.physics.position.y
					- (myObj.physics.directionToTarget.y * pp);

			// Radius grows with distance from the touch; an object 200 units away gets radius 1.0.
			myObj.radius = myObj.physics.directionToTarget.len() * 0.005f;

		}
	}

	/**
	 * Only CHUNK objects move here. Each frame rebuilds position from basePos through
	 * getSineWaveOffset, so the offset never builds up across frames.
	 */
	public void animatePFX(float elapsedTime) {
		final int len = gameObjectList.size();

		for (int i = 0; i < len; ++i) {
			GameObject myObj = gameObjectList.get(i);

			if (myObj.gameObjectType == GameObjectType.CHUNK) {
				newLoc = mainAct.ultraBox.getSineWaveOffset(
						MainActivity.savedTouchPos, myObj.basePos.x,
						myObj.basePos.y);

				myObj.physics.position.set(newLoc);

			}
		}
	}

	/**
	 * Returns points + 1 vertices as x,y pairs. Vertices start at angle π, the leftmost point, and
	 * step evenly around the circle, and the last pair repeats the first to close the loop. For
	 * example, radius 1, 4 points and centre (0,0) give about (-1,0),(0,-1),(1,0),(0,1),(-1,0),
	 * which is 10 floats. With 0 points the result is the two-float array [0, 0].
	 */
	public float[] MakeCircle2d(float radius, int points, float centerx,
			float centery) {

		boolean first = true;
		float[] vertices = new float[(points * 2) + 2];// need 1 more point
														// to enclose
		float firstx = 0, firsty = 0, x, y;
		float fi;
		int arrayPtr = 0;// vertices array pointer
		for (int i = 0; i < points; i++) {
			fi = (float) (2 * Math.PI * i / points);
			x = (float) ((radius * Math.cos(fi + Math.PI)) + centerx);
			y = (float) ((radius * Math.sin(fi + Math.PI)) + centery);
			if (first) {
				first = false;
				firstx = x;
				firsty = y;
			}
			vertices[arrayPtr] = x;
			vertices[arrayPtr + 1] = y;
			arrayPtr = arrayPtr + 2;
		}
		vertices[arrayPtr] = firstx;
		vertices[arrayPtr + 1] = firsty;

		return vertices;
	}

	/**
	 * Creates two CHUNK targets for each latitude and longitude pair, so there are 2 × (lats + 1)
	 * × (longs + 1) targets. The sine of the latitude is placed on screen x, and the longitude
	 * terms go to screen y and depth.
	 */
	public void DrawSphere(double r, int lats, int longs) {
		int i, j;
		for (i = 0; i <= lats; i++) {
			float lat0 = (float) (Math.PI * (-0.5 + (float) (i - 1) / lats));
			float z0 = (float) Math.sin(lat0);
			float zr0 = (float) Math.cos(lat0);

			float lat1 = (float) (Math.PI * (-0.5 + (float) (i) / lats));
			float z1 = (float) Math.sin(lat1);
			float zr1 = (float) Math.cos(lat1);

			for (j = 0; j <= longs; j++) {
				float lng = (float) (2 * Math.PI * (float) (j - 1) / longs);
				float x = (float) Math.cos(lng);
				float y = (float) Math.sin(lng);

				createNewTarget(
						(float) ((MainActivity.gameScreenCenterX) + (r * z0)),
						(float) ((MainActivity.gameScreenCenterY) + (r * x * zr0)),
						(float) (r * y * zr0));

				createNewTarget(
						(float) ((MainActivity.gameScreenCenterX) + (r * z1)),
						(float) ((MainActivity.gameScreenCenterY) + (r * x * zr1)),
						(float) (r * y * zr1));
			}
		}
	}

	public void createNewTargetSphere() {
		// Radius 250 with 20 by 20 divisions creates 2 × 21 × 21 = 882 targets around the screen
		// centre.
		DrawSphere(250.0, 20, 20);
	}

	/**
	 * Builds 16 planes of 32 points, 512 targets, at radius 150 around the screen centre. theta
	 * runs from 0 to π in steps of i/15, so the first and last planes fall on the poles, where all
	 * 32 points share one position.
	 */
	public void createNewTargetSphereOld() {
		int points = 32;
		int planes = 16;
		int r = 150;
		float x, y, z;
		int startx = (int) (MainActivity.gameScreenCenterX);
		int starty = (int) (MainActivity.gameScreenCenterY);
		int startz = 0;
		for (int i = 0; i < planes; i++) {
			for (int j = 0; j < points; j++) {
				float theta = (float) ((i / 15.0) * Math.PI);
				float phi = (float) ((j / 31.0) * Math.PI * 2);
				// Calculate the coordinates
				x = (float) (r * (Math.sin(theta) * Math.cos(phi)));
				y = (float) (r * (Math.cos(theta)));
				z = (float) (r * -(Math.sin(theta) * Math.sin(phi)));

				createNewTarget(x + startx, y + starty, z + startz);
			}

		}
	}

	public void createNewTargetGrid() {
		int numbOfTargets = 5;
		// Starting two spacings before the centre gives columns and rows at -80, -40, 0, 40 and 80
		// from centre, a 5 by 5 grid of 25 targets that is centred on the screen.
		float startX = (MainActivity.gameScreenCenterX)
				- (2 * TARGET_SPACING);
		float startY = (MainActivity.gameScreenCenterY)
				- (2 * TARGET_SPACING);
		float x = startX;
		float y = startY;
		// The grid sits 100 units beyond the box's z position in world space.
		float z = BoxBuild.boxZPositionInWorldSpace + 100f;
		for (int i = 0; i < numbOfTargets; i++) {
			for (int j = 0; j < numbOfTargets; j++) {
				createNewTarget(x, y, z);
				x += TARGET_SPACING;
			}
			x = startX;
			y += TARGET_SPACING;
		}
	}

	/**
	 * A target is a CHUNK made immortal and kept alive offscreen, at TARGET_SIZE scale, fully
	 * opaque and coloured ULTRA_BLACK. basePos.z is set along with position.z so that animatePFX,
	 * which rebuilds position from basePos, keeps the target's depth.
	 */
	public void createNewTarget(float x, float y, float z) {
		GameObject tempObj = createNewObject(x, y, GameObjectType.CHUNK);
		if (tempObj != null) {
			tempObj.physics.position.z = z;
			tempObj.basePos.z = z;

			tempObj.isImmortal = true;
			tempObj.canDieOffscreen = false;

			tempObj.objectScale = TARGET_SIZE;
			tempObj.scalePointDir = 2;
			// Replaces the fade direction of 1 that the chunk factory set, matching the cube's
			// setting of 2.
			tempObj.fadePointDir = 2;

			tempObj.objectColourAlpha = 1f;
			tempObj.setColourIndex(GLData.ULTRA_BLACK);
		}
	}

}
