/*
 * Moves game objects one step at a time according to each object's moveType, which the set*
 * methods choose while also loading that pattern's fields on the object; processMovementTypes then
 * dispatches each call to the matching process* method. Objects share the static gravityPoints and
 * pathPoints tables, which initMovement allocates after GameData has been constructed, because it
 * reads GameData's centre. Path, gravity-point, arc and rotation movement keep an index on the
 * object that runs forwards or backwards between a start and an end. At either end, that index
 * either wraps around or turns back. The mirrorPos helpers wrap positions around a rectangle.
 */
package uk.co.valvonor.gameSystems;

import android.graphics.PointF;
import android.graphics.Rect;

import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.maths.Tweening;
import uk.co.valvonor.maths.Vector2;

public class GameObjectMovement
{
	/**
	 * Capacity of the gravityPoints table; setGravityPoint ignores indices at or above it.
	 */
	private static final int GRAVITY_POINTS_TOTAL = 20;
	/**
	 * Capacity of the pathPoints table; getPathPoint and setPathPoint ignore indices at or above
	 * it.
	 */
	private static final int PATH_POINTS_TOTAL = 40;
	
	public static PointF[] gravityPoints;
	public static PathPoints[] pathPoints;

	/**
	 * Path steps only move an object for the four axis values; any other value leaves its position
	 * unchanged.
	 */
	public enum direction
	{
		DIR_NONE,
		DIR_UP,
		DIR_DOWN,
		DIR_LEFT,
		DIR_RIGHT,
		DIR_UPLEFT,
		DIR_UPRIGHT,
		DIR_DOWNLEFT,
		DIR_DOWNRIGHT,
		DIR_STOP
	};

	/**
	 * Reallocates gravityPoints only and leaves pathPoints untouched, so path movement still needs
	 * initMovement.
	 */
	public GameObjectMovement()
	{
		gravityPoints = new PointF[GRAVITY_POINTS_TOTAL];
		for (int j = 0; j < GRAVITY_POINTS_TOTAL; j++)
		{
			gravityPoints[j] = new PointF(0, 0);
		}
		
		setGravityPoint(0, GameData.gameAreaCenterX, GameData.gameAreaCenterY);
	}
	
	/**
	 * Resets both tables: gravity point 0 goes to the game-area centre, and every path point gets
	 * the same default entry.
	 */
	public static void initMovement()
	{
		gravityPoints = new PointF[GRAVITY_POINTS_TOTAL];
		for (int j = 0; j < GRAVITY_POINTS_TOTAL; j++)
		{
			gravityPoints[j] = new PointF(0, 0);
		}
		
		setGravityPoint(0, GameData.gameAreaCenterX, GameData.gameAreaCenterY);
		
		pathPoints = new PathPoints[PATH_POINTS_TOTAL];
		
		for(int j=0; j < PATH_POINTS_TOTAL; j++)
		{
			pathPoints[j] = new PathPoints(direction.DIR_LEFT, 100, 100);
		}
	}

	/**
	 * Each call advances the object by one step of its current pattern.
	 */
	public static void processMovementTypes(GameObject obj)
	{
		if (obj.moveType == GameObjectSystem.MovementType.ORBIT)
		{
			processOrbitMovement(obj);
		}
		else if (obj.moveType == GameObjectSystem.MovementType.CURVE)
		{

		}
		else if (obj.moveType == GameObjectSystem.MovementType.GRAVITYPOINT)
		{
			processGravityPoints(obj);
		}
		else if (obj.moveType == GameObjectSystem.MovementType.ARC)
		{
			processArcMovement(obj);
		}
		else if (obj.moveType == GameObjectSystem.MovementType.SPIRAL)
		{
			processSpiralMovement(obj);
		}
		else if (obj.moveType == GameObjectSystem.MovementType.RANDOM)
		{

		}
		else if (obj.moveType == GameObjectSystem.MovementType.THRUST)
		{
			processThrustMovement(obj);
		}
		else if(obj.moveType == GameObjectSystem.MovementType.PATH)
		{
			processPathMovement(obj);
		}
	}
	
	// dir: 1 = forwards, 0 = backwards
	public static void setPathData(GameObject obj, final int start, final int finish, final int dir)
	{
		obj.moveType = GameObjectSystem.MovementType.PATH;
		obj.canBounce = false;
		obj.canMirror= false;
		
		obj.pathDir = dir;
		
		if(dir == 1)
		{
			obj.pathPointStart = start;
			obj.pathPointStop = finish;
			getPathPoint(obj, start);
		}
		else if(dir == 0)
		{
			obj.pathPointStart = start;
			obj.pathPointStop = finish;
			getPathPoint(obj, finish);
		}
	}
	
	/**
	 * Only the upper bound is checked, so indices at or past PATH_POINTS_TOTAL leave the object
	 * unchanged.
	 */
	public static void getPathPoint(GameObject object, final int index)
	{
		if(index < PATH_POINTS_TOTAL)
		{
			object.pathPointCurrent = index;
			object.pathPointDir = pathPoints[index].direction;
			object.pathPointSpeed = pathPoints[index].speed;
			object.pathPointDist = pathPoints[index].dist;
		}
	}
	
	/**
	 * Steps the path from point 0 until pathPointCurrent equals index, so the object ends where
	 * that point begins. This relies on the object's pathDir and range eventually reaching index.
	 */
	public static void moveToPathPoint(GameObject obj, int index)
	{
		getPathPoint(obj, 0);
		
		while(obj.pathPointCurrent != index)
		{
			processPathMovement(obj);
		}
	}
	
	public static void setPathPoint(final int index, final direction dir, final int dist, final int speed)
	{
		if(index < PATH_POINTS_TOTAL)
		{
			pathPoints[index].set(dir,dist,speed);
		}
	}
	
	/**
	 * One step along the current path point. The distance is saved before it is decremented, so an
	 * entry with distance 3 moves the object on three calls (saved 3, 2, 1), and the fourth call
	 * (saved 0) switches to the next point without moving.
	 */
	private static void processPathMovement(GameObject object)
	{
		//process distance to move in path type movement
		float pathPointDist = object.pathPointDist;
		
		object.pathPointDist -= 1.0f;

		if (pathPointDist == 0)
		{
			// change the direction to move in
			if(object.pathDir == 1)
			{
				object.pathPointCurrent += 1;
				if(object.pathPointCurrent <= object.pathPointStop)
				{
					getPathPoint(object, object.pathPointCurrent);
				}
				else
				{
					object.pathDir = 0;
					getPathPoint(object, object.pathPointStop);
				}
			}
			else if(object.pathDir == 0)
			{
				// Below the start index, the walk turns forwards again at the start point.
				object.pathPointCurrent -= 1;
				if(object.pathPointCurrent >= object.pathPointStart)
				{
					getPathPoint(object, object.pathPointCurrent);
				}
				else
				{
					object.pathDir = 1;
					getPathPoint(object, object.pathPointStart);
				}
			}
		}
		else
		{
			// Going forwards, DIR_DOWN lowers y and DIR_UP raises it. The backwards branch applies
			// the opposite sign, so a reversed walk retraces the same path.
			if(object.pathDir == 1)
			{
				if (object.pathPointDir == direction.DIR_DOWN)
				{				
					object.physics.position.y -= object.pathPointSpeed;
				}
				if (object.pathPointDir == direction.DIR_UP)
				{
					object.physics.position.y += object.pathPointSpeed;
				}
				if (object.pathPointDir == direction.DIR_LEFT)
				{
					object.physics.position.x -= object.pathPointSpeed;
				}
				if (object.pathPointDir == direction.DIR_RIGHT)
				{
					object.physics.position.x += object.pathPointSpeed;
				}
			}
			else if(object.pathDir == 0)
			{
				if (object.pathPointDir == direction.DIR_DOWN)
				{				
					object.physics.position.y += object.pathPointSpeed;
				}
				if (object.pathPointDir == direction.DIR_UP)
				{
					object.physics.position.y -= object.pathPointSpeed;
				}
				if (object.pathPointDir == direction.DIR_LEFT)
				{
					object.physics.position.x += object.pathPointSpeed;
				}
				if (object.pathPointDir == direction.DIR_RIGHT)
				{
					object.physics.position.x -= object.pathPointSpeed;
				}
			}
		}
	}
	
	/**
	 * Keeps the object facing the saved touch position on every call. A thrust impulse is applied
	 * once movementDelay has counted down to 0, and setThrustVelocity then reloads the delay from
	 * thrustDelay, so a delay of d gives one impulse every d + 1 calls.
	 */
	private static void processThrustMovement(GameObject obj)
	{
		obj.physics.angleInDegrees = obj.physics.getAngleToPoint(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y);
		
		if (obj.movementDelay != 0)
		{
			obj.movementDelay -= 1;
		}
		else
		{
			setThrustVelocity(obj, obj.thrustVelocity, obj.thrustDelay);
		}
	}
	
	/**
	 * Adds to the existing velocity rather than replacing it. For example, facing 90 degrees with
	 * velocity 5 adds about (0, 5). Decay is set to 0.98.
	 */
	public static void setThrustVelocity(GameObject obj, float velocity, int delay)
	{
		obj.moveType = GameObjectSystem.MovementType.THRUST;
		float angle = obj.physics.angleInDegrees;
		angle *= Vector2.TO_RADIANS;
				
		float velocity_X = (float) (velocity * Math.cos(angle));
		float velocity_Y = (float) (velocity * Math.sin(angle));
		
		obj.physics.velocity.add(velocity_X, velocity_Y) ;
		
		obj.physics.directionToTarget.set(0, 0);
		obj.movementDelay = delay;
		obj.physics.decay = 0.98f;
	}
	
	/**
	 * orbitDir 0 turns the angle upward and any other value turns it downward. The Java remainder
	 * keeps the sign, so the angle stays between -360 and 360. For example, base (100, 100),
	 * radius 50 and angle 90 place the object at (100, 150).
	 */
	private static void processOrbitMovement(GameObject obj)
	{
		if (obj.orbitDir == 0)
		{
			obj.orbitAngle += obj.orbitSpeed;
		}
		else
		{
			obj.orbitAngle -= obj.orbitSpeed;
		}

		obj.orbitAngle %= 360.0f;

		double theta = Math.toRadians(obj.orbitAngle);
		float x = (float) (obj.basePos.x + obj.orbitRadius * Math.cos(theta));
		float y = (float) (obj.basePos.y + obj.orbitRadius * Math.sin(theta));

		obj.physics.position.set(x, y);
	}

	/**
	 * Waits until movementDelay reaches 0; nothing here reloads the delay. The object then circles
	 * like an orbit while the radius shrinks by orbitRadiusStep each call. When the radius reaches
	 * 0 or less, it restarts at startRadius and angle 0. For example, start 100 and step 2 restart
	 * after 50 steps.
	 */
	private static void processSpiralMovement(GameObject obj)
	{
		if (obj.movementDelay != 0)
		{
			obj.movementDelay -= 1;
		}
		else
		{
			if (obj.orbitDir == 0)
			{
				obj.orbitAngle += obj.orbitSpeed;
			}
			else
			{
				obj.orbitAngle -= obj.orbitSpeed;
			}
	
			obj.orbitAngle %= 360.0f;
	
			double theta = Math.toRadians(obj.orbitAngle);
			// Coordinates are truncated to whole numbers here, unlike the orbit.
			int x = (int) (obj.basePos.x + obj.orbitRadius * Math.cos(theta));
			int y = (int) (obj.basePos.y + obj.orbitRadius * Math.sin(theta));
	
			obj.physics.position.set(x, y);
	
			obj.orbitRadius -= obj.orbitRadiusStep;
			if (obj.orbitRadius <= 0)
			{
				obj.orbitRadius = obj.startRadius;
				obj.orbitAngle = 0;
			}
		}
	}
	
	/**
	 * Uses the object's existing basePos as the spiral centre and its existing orbitDir as the
	 * turning sense.
	 */
	public static void setSpiralMovement(GameObject obj, int start, float radiusSpeed, float spinSpeed, int delay)
	{
		obj.moveType = GameObjectSystem.MovementType.SPIRAL;
		obj.physics.velocity.set(0, 0);
		obj.physics.directionToTarget.set(0, 0);
		obj.startRadius = start;
		obj.orbitRadius = start;
		obj.orbitSpeed = spinSpeed;
		obj.orbitRadiusStep = radiusSpeed;
		
		obj.movementDelay = delay;
	}
	
	// arcPointDir: 1 = forwards, 0 = backwards, 2 = stopped
	public static void processArcMovement(GameObject obj)
	{
		if(obj.arcPointDir != 2)
		{
			// process index for array
			float begin = obj.arcPointIndexStart;
			float change = obj.arcPointIndexEnd - obj.arcPointIndexStart;
			float duration = 99.0f;

			if(obj.arcPointDir == 1)
			{
				// A finished forward arc with loop off restarts at index 0. basePos is moved so
				// that the arc's first point lands on the current position, which chains arcs one
				// after another. basePos is then wrapped into boundingZone with a 20-pixel border.
				if(obj.arcPointIndexCurrent > 99.0f)
				{
					if(obj.arcPointLoop != true)
					{
						obj.arcPointIndexCurrent = 0.0f;
						
						//set base position
						obj.basePos.set(obj.physics.position);
			
						float arcPointVal = Tweening.easeOutBounce(obj.arcPointIndexCurrent, begin, change, duration);
				
						double theta = Math.toRadians(arcPointVal);
			
						float x = (float) (obj.orbitRadius * Math.cos(theta));
						float y = (float) (obj.orbitRadius * Math.sin(theta));
						
						obj.basePos.x -= x;
						obj.basePos.y -= y;
						
						mirrorPos(obj.basePos, obj.boundingZone, 20);
					}
					else
					{
						// With loop on, the arc turns back from index 99 instead.
						obj.arcPointIndexCurrent = 99.0f;
						obj.arcPointDir = 0;
					}
				}
				else
				{
					float arcPointVal = Tweening.easeOutBounce(obj.arcPointIndexCurrent, begin, change, duration);
			
					double theta = Math.toRadians(arcPointVal);
		
					float x = (float) (obj.basePos.x + obj.orbitRadius * Math.cos(theta));
					float y = (float) (obj.basePos.y + obj.orbitRadius * Math.sin(theta));
		
					obj.physics.position.set(x, y);
					obj.arcPointIndexCurrent += obj.arcPointSpeed;
				}
			}
			else if(obj.arcPointDir == 0)
			{
				// Mirror of the forward case: it restarts from index 99 with easeInBounce, or
				// turns forwards at 0 when loop is on.
				if(obj.arcPointIndexCurrent < 0.0f)
				{
					if(obj.arcPointLoop != true)
					{
						obj.arcPointIndexCurrent = 99.0f;
						
						obj.basePos.set(obj.physics.position);
						
						float arcPointVal = Tweening.easeInBounce(obj.arcPointIndexCurrent, begin, change, duration);
						
						double theta = Math.toRadians(arcPointVal);
			
						float x = (float) (obj.orbitRadius * Math.cos(theta));
						float y = (float) (obj.orbitRadius * Math.sin(theta));
								
						obj.basePos.x -= x;
						obj.basePos.y -= y;						 
						
						mirrorPos(obj.basePos, obj.boundingZone, 20);
					}
					else
					{
						obj.arcPointIndexCurrent = 0.0f;
						obj.arcPointDir = 1;
					}
				}
				else
				{
					float arcPointVal = Tweening.easeInBounce(obj.arcPointIndexCurrent, begin, change, duration);
						
					double theta = Math.toRadians(arcPointVal);
		
					float x = (float) (obj.basePos.x + obj.orbitRadius * Math.cos(theta));
					float y = (float) (obj.basePos.y + obj.orbitRadius * Math.sin(theta));
	
					obj.physics.position.set(x, y);
					obj.arcPointIndexCurrent -= obj.arcPointSpeed;
				}
			}
		}
	}
	
	/**
	 * A direction of 1 starts at index 0 and 0 starts at 99. Any other value, such as 2, leaves
	 * the index unchanged and the arc stopped. basePos is not set here; it serves as the arc
	 * centre.
	 */
	public static void setArcMovement(GameObject obj, int direction, int radius, int startAngle, int endAngle, float speed, boolean loop)
	{
		obj.moveType = GameObjectSystem.MovementType.ARC;
		obj.arcPointIndexStart = startAngle;
		obj.arcPointIndexEnd = endAngle;
		obj.arcPointSpeed = speed;
		if(direction == 1)
		{
			obj.arcPointIndexCurrent = 0.0f;
		}
		else if(direction == 0)
		{
			obj.arcPointIndexCurrent = 99.0f;
		}
		
		obj.arcPointDir = direction;
		obj.arcPointLoop = loop;
		
		obj.physics.velocity.set(0, 0);
		obj.physics.directionToTarget.set(0, 0);
		obj.orbitRadius = radius;
	}

	/**
	 * Only the radius is set; orbitSpeed, orbitDir, orbitAngle and basePos keep their previous
	 * values.
	 */
	public static void setOrbitMovement(GameObject obj, int radius)
	{
		obj.moveType = GameObjectSystem.MovementType.ORBIT;
		obj.physics.velocity.set(0, 0);
		obj.physics.directionToTarget.set(0, 0);
		obj.orbitRadius = radius;
	}

	/**
	 * The magnitude is uniform in [-speed, speed). For example, nextFloat 0.75 with speed 4 gives
	 * 0.25 * 8 = 2. The angle is a whole number from 0 to 359 passed straight to cos and sin.
	 */
	public static void setRandomVelocity(GameObject obj, float speed)
	{
		obj.moveType = GameObjectSystem.MovementType.RANDOM;
		float vel = (MainActivity.rand.nextFloat() - 0.5f) * (speed * 2.0f);
		float angle = MainActivity.rand.nextInt(360);

		float velocity_X = (float) (vel * Math.cos(angle));
		float velocity_Y = (float) (vel * Math.sin(angle));

		obj.physics.velocity.set(velocity_X, velocity_Y);
		obj.physics.directionToTarget.set(0, 0);
		
		obj.movementDelay = 0;
	}

	/**
	 * Sets a velocity of length radius in a random whole-degree direction. sin feeds x and cos
	 * feeds y, so angle 0 points along +y.
	 */
	public static void setRandomDirection(GameObject obj, float radius)
	{
		double orbitAngle = MainActivity.rand.nextInt(360);
		double theta = Math.toRadians(orbitAngle);

		float x = (float) (radius * Math.sin(theta));
		float y = (float) (radius * Math.cos(theta));

		obj.physics.velocity.set(x, y);
		obj.physics.directionToTarget.set(0, 0);
	}

	/**
	 * Places the object on the circle's edge at a random whole-degree angle.
	 */
	public static void setPlacementCircle(GameObject obj, int centerX, int centerY, int radius)
	{
		double orbitAngle = MainActivity.rand.nextInt(360);
		double theta = Math.toRadians(orbitAngle);

		float x = (float) (centerX + radius * Math.cos(theta));
		float y = (float) (centerY + radius * Math.sin(theta));

		obj.physics.position.set(x, y);
	}

	/**
	 * Only the upper bound is checked; indices at or past GRAVITY_POINTS_TOTAL are ignored.
	 */
	public static void setGravityPoint(final int index, final float x, final float y)
	{
		if(index < GRAVITY_POINTS_TOTAL)
		{
			gravityPoints[index].set(x, y);
		}
	}

	/**
	 * Overwrites points 0 to 3 with the inner square's corners, in order around it: top-left,
	 * bottom-left, bottom-right, top-right. This replaces the centre point that initMovement put
	 * at index 0.
	 */
	public static void setCenterSquarePoints()
	{
		int x = GameData.halfGameAreaLeft;
		int y = GameData.halfGameAreaTop;
		
		setGravityPoint(0, x, y);
		x = GameData.halfGameAreaLeft;
		y = GameData.halfGameAreaBottom;
		setGravityPoint(1, x, y);
		x = GameData.halfGameAreaRight;
		y = GameData.halfGameAreaBottom;
		setGravityPoint(2, x, y);
		x = GameData.halfGameAreaRight;
		y = GameData.halfGameAreaTop;
		setGravityPoint(3, x, y);
	}
	
	/**
	 * Searches only the object's start..end range, measuring straight-line distance to the saved
	 * touch position. Because the search starts from 1000, the method returns 0 when no point in
	 * range is closer than that, even when 0 lies outside the range.
	 */
	public static int findClosestGravityPoint(GameObject obj)
	{
		final float x1 = MainActivity.savedTouchPos.x;
		final float y1 = MainActivity.savedTouchPos.y;
		float bestDist = 1000.0f;
		int bestIndex = 0;

		for (int j = obj.gravityPointIndexStart; j <= obj.gravityPointIndexEnd; j++)
		{
			float x2 = gravityPoints[j].x;
			float y2 = gravityPoints[j].y;

			float xd = (x2 - x1);
			float yd = (y2 - y1);
			float dist = (float) Math.sqrt(xd * xd + yd * yd);

			if (dist < bestDist)
			{
				bestDist = dist;
				bestIndex = j;
			}
		}

		return bestIndex;
	}

	// gravityPointDir: 1 = forwards, 0 = backwards, 4 = closest point to touch
	public static void processGravityPoints(GameObject obj)
	{
		// Speed is scaled by the frame's deltaTime.
		float speed = obj.gravityPointSpeed * MainActivity.deltaTime; 

		// The index only advances on a call where gravitateToPoint returns true. In mode 4, a new
		// target is chosen only while a touch is active; otherwise the current target is kept.
		if (obj.physics.gravitateToPoint(gravityPoints[obj.gravityPointIndexCurrent].x, gravityPoints[obj.gravityPointIndexCurrent].y, speed)) 
		{
			if (obj.gravityPointDir == 1)
			{
				gravityPointForwards(obj);
			}
			else if (obj.gravityPointDir == 0)
			{
				gravityPointBackwards(obj);
			}
			else if (obj.gravityPointDir == 4)
			{
				if(MainActivity.touchIsOn)
				{
					obj.gravityPointIndexCurrent = findClosestGravityPoint(obj);	
				}
			}
		}
	}

	/**
	 * The comparison uses the index before the post-increment. With range 0..3, an index of 2 just
	 * becomes 3, while 3 becomes 4 and is then replaced. Loop off wraps to the start, and loop on
	 * turns back at the end with direction 0.
	 */
	private static void gravityPointForwards(GameObject obj)
	{
		if (obj.gravityPointIndexCurrent++ >= obj.gravityPointIndexEnd)
		{
			if (obj.gravityPointLoop != true)
			{
				obj.gravityPointIndexCurrent = obj.gravityPointIndexStart;
			}
			else
			{
				obj.gravityPointIndexCurrent = obj.gravityPointIndexEnd;
				obj.gravityPointDir = 0;
			}
		}
	}

	/**
	 * Mirror of gravityPointForwards: loop off wraps to the end, and loop on turns forwards at the
	 * start.
	 */
	private static void gravityPointBackwards(GameObject obj)
	{
		if (obj.gravityPointIndexCurrent-- <= obj.gravityPointIndexStart)
		{
			if (obj.gravityPointLoop != true)
			{
				obj.gravityPointIndexCurrent = obj.gravityPointIndexEnd;
			}
			else
			{
				obj.gravityPointIndexCurrent = obj.gravityPointIndexStart;
				obj.gravityPointDir = 1;
			}
		}
	}

	/**
	 * Snaps the object onto a point and sets its range; moveType, direction and speed are left to
	 * the caller.
	 */
	public static void setPositionGravityPoint(GameObject obj, final int start, final int end)
	{
		obj.physics.position.set(gravityPoints[start].x, gravityPoints[start].y);
		obj.gravityPointIndexCurrent = start;
		obj.gravityPointIndexStart = start;
		obj.gravityPointIndexEnd = end;
	}

	public static void setPositionGravityPoint(GameObject obj, final int current, final int start, final int end)
	{
		obj.physics.position.set(gravityPoints[current].x, gravityPoints[current].y);
		obj.gravityPointIndexCurrent = current;
		obj.gravityPointIndexStart = start;
		obj.gravityPointIndexEnd = end;
	}

	public static float getAngleToGravityPoint(GameObject obj)
	{
		return obj.physics.getAngleToPoint(gravityPoints[obj.gravityPointIndexCurrent].x, gravityPoints[obj.gravityPointIndexCurrent].y);
	}

	public static void setAngleToGravityPoint(GameObject obj)
	{
		obj.physics.angleInDegrees = obj.physics.getAngleToPoint(gravityPoints[obj.gravityPointIndexCurrent].x, gravityPoints[obj.gravityPointIndexCurrent].y);
	}

	// rotationPointDir: 1 = forwards, 0 = backwards, 2 = stopped
	public static void rotationControl(GameObject obj)
	{
		// The angle is applied before stepping, so it shows the previous call's index. Loop off
		// stops without clamping, so the angle can overshoot the end by up to one step. Loop on
		// clamps and reverses. For example, 0 to 90 by 10 sweeps back and forth.
		obj.physics.angleInDegrees = obj.rotationPointIndexCurrent;

		if (obj.rotationPointDir != 2)
		{
			if (obj.rotationPointDir == 1)
			{
				obj.rotationPointIndexCurrent += obj.rotationPointIndexSpeed;

				if (obj.rotationPointIndexCurrent >= obj.rotationPointIndexEnd)
				{
					if (obj.rotationPointLoop != true)
					{
						obj.rotationPointDir = 2;
					}
					else
					{
						obj.rotationPointIndexCurrent = obj.rotationPointIndexEnd;
						obj.rotationPointDir = 0;
					}
				}
			}
			else if (obj.rotationPointDir == 0)
			{
				obj.rotationPointIndexCurrent -= obj.rotationPointIndexSpeed;

				if (obj.rotationPointIndexCurrent <= obj.rotationPointIndexStart)
				{
					if (obj.rotationPointLoop != true)
					{
						obj.rotationPointDir = 2;
					}
					else
					{
						obj.rotationPointIndexCurrent = obj.rotationPointIndexStart;
						obj.rotationPointDir = 1;
					}
				}
			}
		}
	}

	/**
	 * Picks a whole-number point inside the game area, including the left and top edges but
	 * excluding the right and bottom edges. nextInt needs a positive width and height, which
	 * GameData's 400-pixel square gives.
	 */
	public static void setRandomPosition(GameObject obj)
	{
		int x1 = GameData.gameAreaRect.left;
		int x2 = GameData.gameAreaRect.right;
		int y1 = GameData.gameAreaRect.top;
		int y2 = GameData.gameAreaRect.bottom;

		int a = x1 + MainActivity.rand.nextInt(x2 - x1);
		int b = y1 + MainActivity.rand.nextInt(y2 - y1);

		obj.physics.position.set(a, b);
	}

	/**
	 * The speed is set by scalar alone, since the direction is normalised first. Gravity and
	 * acceleration are cleared, and mass and decay are reset to 1.0.
	 */
	public static void setLinearMovement(GameObject obj, float x, float y, float scalar)
	{
		obj.physics.velocity.set(x, y);
		obj.physics.velocity.normalise();
		obj.physics.velocity.mul(scalar);

		obj.physics.directionToTarget.set(0, 0);
		obj.physics.gravity.set(0, 0);
		obj.physics.acceleration.set(0, 0);

		obj.physics.mass = 1.0f;
		obj.physics.decay = 1.0f;
	}


	/**
	 * Wraps across a rectangle: a position more than border outside one edge moves by width + 2 *
	 * border to the other side. For example, left 300, right 700 and border 20 turn x = 279 into
	 * 719. Each axis shifts at most once per call.
	 */
	public static void mirrorPos(GameObject obj, Rect square, final int border)
	{
		if (obj.physics.position.x < square.left - border)
		{
			obj.physics.position.x += square.width() + (border * 2);
		}
		else if (obj.physics.position.x > square.right + border)
		{
			obj.physics.position.x -= square.width() + (border * 2);
		}

		if (obj.physics.position.y < square.top - border)
		{
			obj.physics.position.y += square.height() + (border * 2);
		}
		else if (obj.physics.position.y > square.bottom + border)
		{
			obj.physics.position.y -= square.height() + (border * 2);
		}

	}
	
	/**
	 * Same wrap applied to a bare vector; the arc movement uses this form to keep basePos near
	 * boundingZone.
	 */
	public static void mirrorPos(Vector2 position, Rect square, final int border)
	{
		if (position.x < square.left - border)
		{
			position.x += square.width() + (border * 2);
		}
		else if (position.x > square.right + border)
		{
			position.x -= square.width() + (border * 2);
		}

		if (position.y < square.top - border)
		{
			position.y += square.height() + (border * 2);
		}
		else if (position.y > square.bottom + border)
		{
			position.y -= square.height() + (border * 2);
		}

	}
}
