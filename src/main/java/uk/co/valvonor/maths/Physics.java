/*
 * Holds the motion state of one moving body (position, velocity, several force vectors and a
 * facing angle) and steps it once per frame with update. update folds acceleration, gravity and
 * directionToTarget into velocity, damps it by decay and moves position by velocity scaled by
 * mass. Callers must set acceleration or directionToTarget (via setDirectionForce) before every
 * update, because update clears both afterwards. The bounce and collision methods rewrite position
 * and velocity, either of this body or of two GameObjects' physics. temp, dirToCenter, delta, mtd,
 * v and impulse are scratch vectors reused by many methods, so a vector returned from one call is
 * overwritten by the next.
 */
package uk.co.valvonor.maths;

import android.graphics.Rect;

import uk.co.valvonor.gameSystems.GameObject;

public class Physics
{      
	//movement data
	public float angleInDegrees;
	public float decay;
	public float mass;
	float originalMass;
	public float velocityFloat;
	float speed_limit;
	
	/**
	 * Scratch vector shared by the angle and direction methods; getDirectionForce hands it back
	 * directly, so callers must copy it before calling another method here.
	 */
	public Vector2 temp = new Vector2(0,0);
	
	public Vector2 gravity = new Vector2(0,0);
	public Vector2 position = new Vector2(0,0);
	public Vector2 velocity = new Vector2(0,0);
	public Vector2 randomness = new Vector2(0,0);
	public Vector2 directionToTarget = new Vector2(0,0);
	public Vector2 acceleration = new Vector2(0,0);
	public Vector2 direction = new Vector2(0,0);
	public Vector2 dirToCenter = new Vector2(0,0);
	Vector2 delta = new Vector2(0,0);
	Vector2 impulse = new Vector2(0,0);
	Vector2 v = new Vector2(0,0);
	Vector2 mtd = new Vector2(0,0);
	/**
	 * Filled by bounceSubPos through Rect.setIntersect and read straight after; it holds no
	 * meaning between calls.
	 */
	Rect intersection = new Rect(0,0,0,0); //used in intersection
	
	
	/**
	 * Zero turns the per-update random jitter off; any other value sets the full width of the
	 * jitter range.
	 */
	public float randomiserScale = 0;

	public Physics(float x, float y)
	{
		resetPhysics(x,y);
	}

	/**
	 * Restores every field to its starting value so a pooled instance can be reused at a new spot
	 * without leftover motion. mass returns to 0.2 and decay to 1, meaning no damping.
	 */
	public void resetPhysics(float x, float y)
	{
		gravity.set(0,0,0);
		position.set(x,y,0);
		velocity.set(0,0,0);
		directionToTarget.set(0,0,0);
		acceleration.set(0,0,0);
		direction.set(0,0,0);
		
		randomness.set(0,0);
		mass = 0.2f;
		originalMass = mass;
		// Gives each reset body a random scalar speed in [0, 1).
		velocityFloat = (float) Math.random();
		angleInDegrees = 0;
		decay = 1;
		speed_limit = 25;
		
		delta.set(0,0);
		impulse.set(0,0);
		v.set(0,0);
		mtd.set(0,0);
		intersection.set(0,0,0,0);
		
		randomiserScale = 0;


	}

	/**
	 * eTime scales only the velocity changes; the position step below uses mass instead, so a
	 * larger eTime makes velocity build up faster but does not lengthen a single move.
	 */
	public void update(float eTime)
	{
		
		if(randomiserScale != 0)
		{
			// Each component falls uniformly in [-scale/2, scale/2) before scaling by eTime; scale
			// 4 gives values in [-2, 2).
			float randX = (float) (Math.random()*randomiserScale - (randomiserScale*0.5f));
			float randY = (float) (Math.random()*randomiserScale - (randomiserScale*0.5f));
			randomness.set((randX*eTime),(randY*eTime));
		}
		else
		{
			randomness.set(0,0);
		}
		velocity.add(acceleration.x*eTime,acceleration.y*eTime);
		velocity.add(gravity.x*eTime,gravity.y*eTime);
		velocity.add(directionToTarget.x*eTime,directionToTarget.y*eTime);
		// decay is applied after all forces are added, so 0.9 trims the new velocity by 10% each
		// frame and 1 keeps it unchanged.
		velocity.mul(decay);

		
		// mass acts as the step size: with the default 0.2, a velocity of (10, 0) moves the body 2
		// units per update.
		position.add(velocity.x*mass,velocity.y*mass, velocity.z*mass); 
		
		// One-shot inputs: both are zeroed so they act for a single frame, while gravity persists.
		acceleration.set(0,0);
		directionToTarget.set(0,0);
	}

	/**
	 * An alternative preset to resetPhysics: it turns on a constant +y gravity of 0.01, moves the
	 * body to the origin and leaves mass and randomiserScale untouched.
	 */
	public void setValues()
	{
		gravity.set(0,0.01f);
		position.set(0,0);
		velocity.set(0,0);
		directionToTarget.set(0,0);
		acceleration.set(0,0);
		direction.set(0,0);
		velocityFloat = 0;
		angleInDegrees = 0;
		decay = 1;
		speed_limit = 0;


	}

	/**
	 * Also records the angle to (x, y) in angleInDegrees as a side effect, then rebuilds temp from
	 * raw coordinates before normalising it into a unit direction.
	 */
	public Vector2 getDirectionForce(float x, float y)
	{
		temp.set(x,y,0);
		angleInDegrees = (temp.sub(position)).angle();
		temp.x = x - position.x;
		temp.y = y - position.y;
		temp.normalise();
		return temp;
	}

	/**
	 * Aims the per-frame pull at (x, y) as a unit vector, so its strength does not depend on
	 * distance, and updates angleInDegrees to match.
	 */
	public void setDirectionForce(float x, float y)
	{
		temp.set(x,y);
		angleInDegrees = (temp.sub(position)).angle();
		directionToTarget.x = x - position.x;
		directionToTarget.y = y - position.y;
		directionToTarget.normalise();

	}

	public void setDirectionForce(float f)
	{
		// Turns a heading in degrees into a unit pull: 0 gives (1, 0) and 90 gives about (0, 1).
		double rad = Math.toRadians(f); 
		float newX = (float) Math.cos(rad);
		float newY = (float) Math.sin(rad);
		directionToTarget.set(newX,newY);

	}

	public void setAngleToDirection()
	{
		temp.set(directionToTarget.x,directionToTarget.y);
		// The int cast truncates the fraction, so 45.7 is stored as 45.
		angleInDegrees = (int) temp.angle();
	}

	public void setAngleToPoint(float x, float y)
	{
		temp.set(x,y);
		angleInDegrees = (int) (temp.sub(position)).angle();
	}

	public float getAngleToPoint(float x, float y)
	{
		temp.set(x,y);
		return (temp.sub(position)).angle();
	}
	
	public float getAngleToPointFromZero(float x, float y)
	{
		// Resets the origin vector each call because gravitateToPoint reuses dirToCenter for its
		// own offset.
		dirToCenter.set(0,0);

		temp.set(x,y);
		return (temp.sub(dirToCenter)).angle();
	}
	
	public float getDistanceToPointFromZero(float x, float y)
	{
		dirToCenter.set(0,0);

		temp.set(x,y);
		return (temp.sub(dirToCenter)).len();
	}

	public void setAngleToCurrent()
	{
		angleInDegrees = (int) velocity.angle();
	}

	

	public void flipVelocity()
	{
		velocity.x *= -1;
		velocity.y *= -1;
	}


	/**
	 * Keeps the body inside square: a coordinate past an edge is clamped onto that edge and its
	 * velocity component is reversed. Each axis is handled once, so one call can bounce on both
	 * axes; returns whether any bounce happened.
	 */
	public boolean bouncePos(Rect square)
	{
		boolean bounced = false;
		if(position.x < square.left)
		{
			position.x = square.left;
			velocity.x *= -1;
			bounced = true;
		}
		else if(position.x > square.right)
		{
			position.x = square.right;
			velocity.x *= -1;
			bounced = true;
		}
		if(position.y < square.top)
		{
			position.y = square.top;
			velocity.y *= -1;
			bounced = true;

		}
		else if(position.y > square.bottom)
		{
			position.y = square.bottom;
			velocity.y *= -1;
			bounced = true;
		}
		return bounced;

	}
	
	/**
	 * Reflects velocity when object overlaps collision, choosing the axis from which edges of
	 * collision the overlap touches; position is left as it is.
	 */
	public boolean bounceSubPos(Rect collision, Rect object)
	{
		boolean bounced = false;
		
		if (intersection.setIntersect(collision, object))
	    {
			boolean horizontalCollision = false;
		    boolean verticalCollision = false;

		    if (intersection.left == collision.left) //colliding on left edge of platform
		    {
		        horizontalCollision = true;    
		    }
		    else if (intersection.right == collision.right) //colliding on right edge of platform
		    {
		        horizontalCollision = true;
		    }
		    

		    if (intersection.top == collision.top) //colliding on top of platform
		    {
		    	verticalCollision = true;
		    }
		    
		    else if (intersection.bottom == collision.bottom) //colliding on bottom of platform
		    {
		    	verticalCollision = true;
		    }
		    
		    // A corner hit is resolved by the overlap's shape: an overlap 10 wide and 3 tall
		    // counts as a top or bottom hit, so only velocity.y flips.
		    if (horizontalCollision && verticalCollision) //colliding on corner
	        {   
	            if (intersection.width() > intersection.height())
	            {
	                horizontalCollision = false; //change to colliding on top or bottom
	            }
	            else 
	            {
	                verticalCollision = false; //change to colliding on left or right
	            }      
	        }
		    
		    if (horizontalCollision)
		    {
		    	velocity.x *= -1;
		    }
		    else if (verticalCollision)
		    {
		    	velocity.y *= -1;
		    }
		    
		    bounced = true;
	    }
		
		return bounced;
	}
	
	/**
	 * Treats the two bodies as colliding circles. It rotates both velocities into a frame whose x
	 * axis runs through the two centres, runs a one-dimensional elastic collision on that axis
	 * using objectMass, keeps the sideways parts and rotates back.
	 */
	public void collideReaction(GameObject ball1, GameObject ball2)
	{
		float dx = ball1.physics.position.x - ball2.physics.position.x;
		float dy = ball1.physics.position.y - ball2.physics.position.y;
		
		double collision_angle = Math.atan2(dy, dx);

		double magnitude_1 = Math.sqrt(ball1.physics.velocity.x * ball1.physics.velocity.x + ball1.physics.velocity.y * ball1.physics.velocity.y);
		double magnitude_2 = Math.sqrt(ball2.physics.velocity.x * ball2.physics.velocity.x + ball2.physics.velocity.y * ball2.physics.velocity.y);

		double direction_1 = Math.atan2(ball1.physics.velocity.y, ball1.physics.velocity.x);
		double direction_2 = Math.atan2(ball2.physics.velocity.y, ball2.physics.velocity.x);

		double new_xspeed_1 = magnitude_1 * Math.cos(direction_1 - collision_angle);
		double new_yspeed_1 = magnitude_1 * Math.sin(direction_1 - collision_angle);
		double new_xspeed_2 = magnitude_2 * Math.cos(direction_2 - collision_angle);
		double new_yspeed_2 = magnitude_2 * Math.sin(direction_2 - collision_angle);


		// With equal masses the first term drops to zero and the pair simply trade their
		// along-axis speeds.
		double final_xspeed_1 = ((ball1.objectMass - ball2.objectMass) * new_xspeed_1 + (ball2.objectMass + ball2.objectMass) * new_xspeed_2)/(ball1.objectMass + ball2.objectMass);
		double final_xspeed_2 = ((ball1.objectMass + ball1.objectMass) * new_xspeed_1 + (ball2.objectMass - ball1.objectMass) * new_xspeed_2)/(ball1.objectMass + ball2.objectMass);
		double final_yspeed_1 = new_yspeed_1;
		double final_yspeed_2 = new_yspeed_2;

		// Adding PI/2 gives the perpendicular axis, so these lines rotate (final x, final y) from
		// the collision frame back to world axes.
		ball1.physics.velocity.x = (float) (Math.cos(collision_angle) * final_xspeed_1 + Math.cos(collision_angle + Math.PI/2) * final_yspeed_1);
		ball1.physics.velocity.y = (float) (Math.sin(collision_angle) * final_xspeed_1 + Math.sin(collision_angle + Math.PI/2) * final_yspeed_1);

		ball2.physics.velocity.x = (float) (Math.cos(collision_angle) * final_xspeed_2 + Math.cos(collision_angle + Math.PI/2) * final_yspeed_2);
		ball2.physics.velocity.y = (float) (Math.sin(collision_angle) * final_xspeed_2 + Math.sin(collision_angle + Math.PI/2) * final_yspeed_2);

	}
	
	
	
	/**
	 * Pushes two overlapping bodies apart until their centres are 60 units apart, then applies an
	 * impulse with restitution 0.8. Fixed inverse masses of 0.1 split the push and the impulse
	 * evenly between them.
	 */
	public void resolveCollision(GameObject ball1, GameObject ball2) 
	{
        float restitution = 0.8f;
		
		// get the mtd
		delta.x = ball2.physics.position.x - ball1.physics.position.x;
		delta.y = ball2.physics.position.y - ball1.physics.position.y;
		
		float radiusOfTarget = 60;
		float d = delta.len();
		
        // mtd is the remaining gap along delta: centres 40 apart on x give mtd (20, 0), so ball2
        // moves +10 and ball1 moves -10, leaving them 60 apart.
        mtd.x = delta.x*((radiusOfTarget - d) / d);
        mtd.y = delta.y*((radiusOfTarget - d) / d);
 
        // inverse mass quantities
        float im1 = 0.1f; 
        float im2 = 0.1f;
 
        ball2.physics.position.x += mtd.x * (im1 / (im1 + im2));
        ball2.physics.position.y += mtd.y * (im1 / (im1 + im2));
        ball1.physics.position.x -= mtd.x * (im2 / (im1 + im2));
        ball1.physics.position.y -= mtd.y * (im2 / (im1 + im2));
        
        
        // impact speed
        v.x = (ball2.physics.velocity.x - ball1.physics.velocity.x);
        v.y = (ball2.physics.velocity.y - ball1.physics.velocity.y);
       // vn is the closing speed along the separation direction; a positive value means the bodies
       // are already parting, so no impulse is applied.
       float vn = v.dot(mtd.normalise());
       
       // sphere intersecting but moving away from each other already
       if (vn > 0.0f) return;
       
       // With restitution 0.8 and inverse masses summing to 0.2, i equals -9 times vn.
       float i = (-(1.0f + restitution) * vn) / (im1 + im2);
       impulse.x = mtd.x*i;
    	impulse.y = mtd.y*i;
 
       // collision impulse
       
       ball1.physics.velocity.x -= (impulse.x * im1);
       ball1.physics.velocity.y -= (impulse.y * im1);
       ball2.physics.velocity.x += (impulse.x * im2);
       ball2.physics.velocity.y += (impulse.y * im2);
    }
	
	
	/**
	 * Overwrites velocity each call instead of adding to it, so a pull toward (x, y) replaces any
	 * other motion while the body is more than 1 unit away.
	 */
	public boolean gravitateToPoint(float x, float y, float pull)
	{
		//pull the particle to a point...
		//returns true when particle is basically on that point
		
		float maxDistance = 1;
		
		dirToCenter.x = position.x-x;
		dirToCenter.y = position.y-y;

		float distToCenter = dirToCenter.len();

		if(distToCenter > maxDistance)
		{
			dirToCenter.normalise();

			// Speed grows with distance beyond 1: at distance 11 with pull 0.1, the body gets
			// velocity 1.0 toward the point.
			float speed = (distToCenter-maxDistance) * pull;


			velocity.x = dirToCenter.x * speed*-1;
			velocity.y = dirToCenter.y * speed*-1;

			
		}
		
		// The arrival radius of 3 is wider than the 1-unit stop zone, so true can come back while
		// the pull is still acting.
		if(distToCenter < 3)
		{
			return true;
		}
		
		return false;
		
		
	}
	
	

}
