package uk.co.valvonor.maths;

/**
 * Mutable point or direction with x, y and an optional z. Every mutator returns this so calls can
 * be chained. The two-value set and add leave z as it is.
 */
public class Vector2 {
	public static final float TO_RADIANS = (float) (Math.PI / 180);
	public static final float TO_DEGREES = (float) (180 / Math.PI);

	public float x, y, z;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(float x, float y, float z) {
		this.z = z;
		return set(x, y);
	}

	public Vector2 set(Vector2 other) {
		return set(other.x, other.y, other.z);
	}

	public Vector2 add(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	public Vector2 add(float x, float y, float z) {
		this.z += z;
		return add(x, y);
	}

	public Vector2 add(Vector2 other) {
		return add(other.x, other.y, other.z);
	}

	public Vector2 sub(Vector2 other) {
		return add(-other.x, -other.y, -other.z);
	}

	public Vector2 mul(float scalar) {
		x *= scalar;
		y *= scalar;
		z *= scalar;
		return this;
	}

	public float len() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public Vector2 normalise() {
		float len = len();
		if (len != 0) {
			mul(1 / len);
		}//end if
		return this;
	}

	public float dot(Vector2 other) {
		return x * other.x + y * other.y + z * other.z;
	}

	/** Direction in the x-y plane, in degrees counter-clockwise from +x, from 0 up to 360. */
	public float angle() {
		float angle = (float) Math.atan2(y, x) * TO_DEGREES;
		if (angle < 0) {
			angle += 360;
		}//end if
		return angle;
	}
}
