package uk.co.valvonor.maths;

import android.opengl.Matrix;

/**
 * The box's accumulated rotation. Each change is applied about the fixed screen axes, and the
 * result is read back as heading, attitude and bank in whole radians (-3, -1, 0, 1, 3), which
 * BoxOrientation maps onto the face at the front and the face at the bottom.
 * mAccumulatedRotation is also the lock that guards the matrices between threads.
 */
public class RotationMatrix {
	public static final float[] mAccumulatedRotation = identity();
	public static final float[] mCurrentRotation = identity();
	public static final float[] mTemporaryMatrix = new float[16];

	public static int heading, attitude, bank;

	private static float[] identity() {
		float[] m = new float[16];
		Matrix.setIdentityM(m, 0);
		return m;
	}

	/**
	 * Turns the box by the given degrees: alpha about the screen's z axis, beta about its down
	 * axis and gamma about its x axis, then recomputes the Euler values.
	 */
	public static void changeBoxRotationMatrix(float alpha, float beta, float gamma) {
		synchronized (mAccumulatedRotation) {
			Matrix.setIdentityM(mCurrentRotation, 0);
			Matrix.rotateM(mCurrentRotation, 0, alpha, 0.0f, 0.0f, 1.0f);
			Matrix.rotateM(mCurrentRotation, 0, beta, 0.0f, -1.0f, 0.0f);
			Matrix.rotateM(mCurrentRotation, 0, gamma, 1.0f, 0.0f, 0.0f);
			Matrix.multiplyMM(mTemporaryMatrix, 0, mCurrentRotation, 0, mAccumulatedRotation, 0);
			System.arraycopy(mTemporaryMatrix, 0, mAccumulatedRotation, 0, 16);

			float[] a = mAccumulatedRotation;
			double h, at, b;
			if (a[4] > 0.998f || a[4] < -0.998f) {
				h = Math.atan2(a[2], a[10]);
				at = Math.copySign(Math.PI / 2, a[4]);
				b = 0;
			} else {
				h = Math.atan2(-a[8], a[0]);
				b = Math.atan2(-a[6], a[5]);
				at = Math.asin(a[4]);
			}//end if
			heading = (int) h;
			attitude = (int) at;
			bank = (int) b;
		}
	}

	/** Rotates the point about the centre by the accumulated rotation, in place. */
	public static void transformpoint(Vector2 point, Vector2 center) {
		synchronized (mAccumulatedRotation) {
			float[] a = mAccumulatedRotation;
			float dx = point.x - center.x;
			float dy = point.y - center.y;
			float dz = point.z - center.z;
			point.set(center.x + a[0] * dx + a[4] * dy + a[8] * dz,
					center.y + a[1] * dx + a[5] * dy + a[9] * dz,
					center.z + a[2] * dx + a[6] * dy + a[10] * dz);
		}
	}
}
