/*
 * Checks Physics on small cases: the angle read back from a set direction, and how two overlapping
 * objects are separated and their velocities changed.
 */
package uk.co.valvonor.maths;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.gameSystems.GameData;
import uk.co.valvonor.gameSystems.GameObject;

/** Physics' direction angle and the collision of two overlapping objects. */
@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {
	/**
	 * Builds an object at (x, 100) moving only along x; the game area is set first for each
	 * object.
	 */
	static GameObject ball(float x, float vx) {
		GameData.gameAreaRect = new Rect(0, 0, 800, 480);
		GameObject o = new GameObject(null, x, 100, 1);
		o.physics.velocity.x = vx;
		return o;
	}

	@Test
	public void angleToDirectionIsTheDirectionsAngle() {
		Physics p = new Physics(100, 50);
		p.setDirectionForce(90);
		p.setAngleToDirection();
		assertEquals(90, p.angleInDegrees, 0);
	}

	@Test
	public void overlapIsPushedApart() {
		GameObject b1 = ball(100, 0), b2 = ball(150, 0);
		b1.physics.resolveCollision(b1, b2);
		// The centres start 50 apart and must end 60 apart.
		assertEquals(60, b2.physics.position.x - b1.physics.position.x, 0.001f);
	}

	@Test
	public void impulseSendsThemApart() {
		GameObject b1 = ball(100, 10), b2 = ball(150, 0);
		b1.physics.resolveCollision(b1, b2);
		// The sum of velocities, 10, is kept, and a closing speed of 10 becomes a parting speed of
		// 8 (9 minus 1).
		assertEquals(1, b1.physics.velocity.x, 0.001f);
		assertEquals(9, b2.physics.velocity.x, 0.001f);
	}
}
