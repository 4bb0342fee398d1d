/*
 * Works out which layers of the cube grid form the front and the bottom, from the integer heading,
 * attitude and bank held in RotationMatrix, and keeps the result in shared static fields.
 * determinActiveSides runs the steps in the order they need: clear everything to sentinels, find
 * the front, find the bottom, then derive a left direction for each axis from the front and down
 * results. isCubeAtFront, isCubeAtBottom and isCubeAtTop then test grid indices against those
 * fields. A face layer is recorded as index 0 or BoxBuild.getCubeBlockCount(), and 99 marks an
 * axis that is not the front or bottom.
 */
package uk.co.valvonor.cube;

import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.maths.RotationMatrix;

public class BoxOrientation {
	
	/**
	 * Front layer index per axis: after determinActiveFront at most one of these three holds 0 or
	 * the block count, and the others keep the 99 sentinel.
	 */
	public static int activeFrontX = 99;
	public static int activeFrontY = 99;
	public static int activeFrontZ = 99;

	/**
	 * Bottom layer index per axis, set together with the matching axisForDownIs field: a down
	 * value of -1 pairs with the block count and +1 pairs with 0; 99 means that axis is not the
	 * bottom.
	 */
	public static int activeBottomX = 99;
	public static int activeBottomY = 99;
	public static int activeBottomZ = 99;
	
	public static float currentAlphaAngle = 0;
	public static float currentBetaAngle = 0;
	public static float currentGammaAngle = 0;
	public static float targetAlphaAngle = 0;
	public static float targetBetaAngle = 0;
	public static float targetGammaAngle = 0;
	public static float currentBetaTime = 0;
	public static float currentGammaTime = 0;
	
	public static float startBetaAngle = 0;
	public static float startGammaAngle = 0;
	
	/**
	 * determinActiveBottom sets at most one of these three per run, so after clearActiveSides one
	 * or none of them is non-zero.
	 */
	public static int axisForDownIsX = 0;  // 0 for neither axis, 1 for pointing right, -1 for pointing left (opposite of currentGravity) 
	public static int axisForDownIsY = 0;  // 0 for neither axis, 1 for pointing up, -1 for pointing down (opposite of currentGravity) 
	public static int axisForDownIsZ = 0;  // 0 for neither axis, 1 for pointing  in, -1 for pointing out (opposite of currentGravity) 
    
	/**
	 * Derived by determinLeftRight from the front and down fields; 0 remains when the front and
	 * down combination gives that axis no direction.
	 */
	public static int axisForXisLeft = 0;  // 0 for neither axis, 1 for pointing right, -1 for pointing left (opposite of currentGravity) 
	public static int axisForYisLeft = 0;  // 0 for neither axis, 1 for pointing right, -1 for pointing left (opposite of currentGravity) 
	public static int axisForZisLeft = 0;  // 0 for neither axis, 1 for pointing right, -1 for pointing left (opposite of currentGravity) 
	
	/**
	 * Needs determinActiveFront and determinActiveBottom to have run first. Each of the three
	 * blocks handles one front axis and sets the left sign of the two axes at right angles to it
	 * from whichever of them is down, with the far face flipping every sign relative to the 0
	 * face. For example, front at Z equal to the block count with axisForDownIsY -1 sets
	 * axisForXisLeft to -1. It only writes non-zero values, so earlier results are cleared only by
	 * clearActiveSides.
	 */
	public static void determinLeftRight() {
		
		if (activeFrontZ == 0) {	
			if (axisForDownIsY == 1) {
				axisForXisLeft = -1;	
			} else if (axisForDownIsY == -1) {
				axisForXisLeft = 1;
			} 
			if (axisForDownIsX == 1) {
				axisForYisLeft = 1;
			} else if (axisForDownIsX == -1) {
				axisForYisLeft = -1;
			}
		} else if (activeFrontZ == BoxBuild.getCubeBlockCount()) {
			if (axisForDownIsY == 1) {
				axisForXisLeft = 1;
			} else if (axisForDownIsY == -1) {
				axisForXisLeft = -1;	
			}
			if (axisForDownIsX == 1) {
				axisForYisLeft = -1;	
			} else if (axisForDownIsX == -1) {
				axisForYisLeft = 1;
			}
		}
		
		if (activeFrontX == 0) {	
			if (axisForDownIsY == 1) {
				axisForZisLeft = 1;
			} else if (axisForDownIsY == -1) {
				axisForZisLeft = -1;
			} 
			if (axisForDownIsZ == 1) {
				axisForYisLeft = -1;
			} else if (axisForDownIsZ == -1) {
				axisForYisLeft = 1;
			}
		} else if (activeFrontX == BoxBuild.getCubeBlockCount()) {
			if (axisForDownIsY == 1) {
				axisForZisLeft = -1;
			} else if (axisForDownIsY == -1) {
				axisForZisLeft = 1;
			} 
			if (axisForDownIsZ == 1) {
				axisForYisLeft = 1;
			} else if (axisForDownIsZ == -1) {
				axisForYisLeft = -1;
			}
		}
	
		if (activeFrontY == 0) {
			if (axisForDownIsX == 1) {
				axisForZisLeft = -1;
			} else if (axisForDownIsX == -1) {
				axisForZisLeft = 1;
			} 
			if (axisForDownIsZ == 1) {
				axisForXisLeft = 1;
			} else if (axisForDownIsZ == -1) {
				axisForXisLeft = -1;
			}
		} else if (activeFrontY == BoxBuild.getCubeBlockCount()) {
			if (axisForDownIsX == 1) {
				axisForZisLeft = 1;
			} else if (axisForDownIsX == -1) {
				axisForZisLeft = -1;
			}
			if (axisForDownIsZ == 1) {
				axisForXisLeft = -1;
			} else if (axisForDownIsZ == -1) {
				axisForXisLeft = 1;
			}
		}		
	}
	
	
	/**
	 * Matches the exact heading, attitude and bank triple against a list for each of the six
	 * faces; the first matching branch wins, and a triple found in no list leaves every front axis
	 * at 99.
	 */
	public static void determinActiveFront() {

		// The orientation is compared as whole integers; the lists below use only -3, -1, 0, 1 and
		// 3.
		int testHeading = RotationMatrix.heading;
		int testAttitude = RotationMatrix.attitude;
		int testBank = RotationMatrix.bank;
		
		// Reset first so that a front axis from the previous orientation cannot stay set beside
		// the new one.
		activeFrontX = 99;
		activeFrontY = 99;
		activeFrontZ = 99;

		// Z-axis Front
		if ((testHeading == 0 && testAttitude == 0 && testBank == 0) || (testHeading == 0 && testAttitude == -1 && testBank == 0) || 
			(testHeading == 0 && testAttitude == 1 && testBank == 0) ||
			(testHeading == 3 && testAttitude == 0 && testBank == 3) || (testHeading == 3 && testAttitude == 0 && testBank == -3) || 
			(testHeading == -3 && testAttitude == 0 && testBank == -3) || (testHeading == -3 && testAttitude == 0 && testBank == 3)) {
			// Some triples, such as heading 3, attitude 0, bank -3, also appear in the Z back
			// list; they end here because this branch is tested first.
			activeFrontZ = BoxBuild.getCubeBlockCount(); // Front is pointing in
		}
		// Z-axis Back
		else if ((testHeading == 3 && testAttitude == 0 && testBank == 0) || (testHeading == 3 && testAttitude == 0 && testBank == -3) || 
				 (testHeading == 3 && testAttitude == 1 && testBank == 0) || (testHeading == 3 && testAttitude == -1 && testBank == 0) ||
				 (testHeading == 0 && testAttitude == 0 && testBank == -3) || (testHeading == 0 && testAttitude == 0 && testBank == 3) || 
				 (testHeading == -3 && testAttitude == -1 && testBank == 0) || (testHeading == -3 && testAttitude == 1 && testBank == 0) ||
				 (testHeading == -3 && testAttitude == 0 && testBank == 0)) {
			activeFrontZ = 0; // Back is pointing out
		}
		// X-axis Front
		else if ((testHeading == 1 && testAttitude == 0 && testBank == 0) || (testHeading == 1 && testAttitude == -1 && testBank == 0) ||
				 (testHeading == -1 && testAttitude == 0 && testBank == -3) || (testHeading == -1 && testAttitude == 0 && testBank == 3) ||
				 (testHeading == 1 && testAttitude == 1 && testBank == 0)) {
			activeFrontX = BoxBuild.getCubeBlockCount(); // Front is pointing right
		}
		// X-axis Back
		else if ((testHeading == -1 && testAttitude == 0 && testBank == 0) || (testHeading == -1 && testAttitude == 1 && testBank == 0) ||
				 (testHeading == -1 && testAttitude == -1 && testBank == 0) ||
				 (testHeading == 1 && testAttitude == 0 && testBank == -3) || (testHeading == 1 && testAttitude == 0 && testBank == 3)) {
			activeFrontX = 0; // Front is pointing left
		}
		// Y-axis Front
		else if ((testHeading == 0 && testAttitude == 0 && testBank == -1) || (testHeading == 3 && testAttitude == 0 && testBank == -1) ||
				 (testHeading == -3 && testAttitude == 0 && testBank == -1) || (testHeading == -1 && testAttitude == 0 && testBank == -1) ||
				 (testHeading == 1 && testAttitude == 0 && testBank == -1)) {
			activeFrontY = BoxBuild.getCubeBlockCount(); // Front is pointing up
		}
		// Y-axis Back
		else if ((testHeading == 0 && testAttitude == 0 && testBank == 1) || (testHeading == 3 && testAttitude == 0 && testBank == 1) ||
				 (testHeading == 1 && testAttitude == 0 && testBank == 1) || (testHeading == -3 && testAttitude == 0 && testBank == 1) ||
				 (testHeading == -1 && testAttitude == 0 && testBank == 1)) {
			activeFrontY = 0; // Front is pointing down
		}		
	}
	
	/**
	 * True when the cube lies on the front layer of any axis; an axis holding the 99 sentinel
	 * matches only an index of 99. With activeFrontZ at 0, every cube with indexZ 0 is at the
	 * front whatever its X and Y.
	 */
	public static boolean isCubeAtFront(int indexX, int indexY, int indexZ) {
		boolean atFront = false;
		if (indexX == activeFrontX || indexY == activeFrontY || indexZ == activeFrontZ) {
			atFront = true;
		}
		return atFront;
	}
	
	/**
	 * Tests the grid indices stored on the object, not its physics position.
	 */
	public static boolean isCubeObjectAtFront(GameObject object) {
				
		return isCubeAtFront(object.cubeArrayIndexX, object.cubeArrayIndexY, object.cubeArrayIndexZ);
	}
	
	public static void determinActiveBottom() {
		
		// Unlike determinActiveFront, this does not reset the down or bottom fields, so a run on
		// its own can leave an earlier axis set; determinActiveSides calls clearActiveSides first,
		// which removes them.
		int testHeading = RotationMatrix.heading;
		int testAttitude = RotationMatrix.attitude;
		int testBank = RotationMatrix.bank;
		
		// Y-axis Down
		if (testAttitude == 0 && testBank == 0) {
			axisForDownIsY = -1;  // Down is pointing in Y= down
			activeBottomY = BoxBuild.getCubeBlockCount();
		}
		// Y-axis Up
		else if (testAttitude == 0 && testBank == 3 || testAttitude == 0 && testBank == -3) {
			axisForDownIsY = 1; // Down is pointing out Y= up
			activeBottomY = 0;
		}
		// Z-axis Down
		else if ((testHeading == 0 && testAttitude == 0 && testBank == 1) || (testHeading == 1 && testAttitude == 1 && testBank == 0) || 
				 (testHeading == 3 && testAttitude == 0 && testBank == -1) || (testHeading == -1 && testAttitude == -1 && testBank == 0) || 
				 (testHeading == -3 && testAttitude == 0 && testBank == -1)) {
			axisForDownIsZ = -1;  // Down is pointing in Z axis
			activeBottomZ = BoxBuild.getCubeBlockCount();
		}
		// Z-axis Up
		else if ((testHeading == 0 && testAttitude == 0 && testBank == -1) || (testHeading == 1 && testAttitude == -1 && testBank == 0) || 
				 (testHeading == 3 && testAttitude == 0 && testBank == 1) || (testHeading == -3 && testAttitude == 0 && testBank == 1) || 
				 (testHeading == -1 && testAttitude == 1 && testBank == 0)) {
			axisForDownIsZ = 1; // Down is pointing out Z axis
			activeBottomZ = 0;
		}
		// X-axis Down
		else if ((testHeading == 1 && testAttitude == 0 && testBank == 1) || (testHeading == 3 && testAttitude == 1 && testBank == 0) || 
				 (testHeading == -1 && testAttitude == 0 && testBank == -1) || (testHeading == -3 && testAttitude == 1 && testBank == 0) || 
				 (testHeading == 0 && testAttitude == -1 && testBank == 0)) {
			axisForDownIsX = -1;  // Down is pointing in X axis
			activeBottomX = BoxBuild.getCubeBlockCount();
		}
		// X-axis Up
		else if ((testHeading == -1 && testAttitude == 0 && testBank == 1) || (testHeading == 0 && testAttitude == 1 && testBank == 0) || 
				 (testHeading == 1 && testAttitude == 0 && testBank == -1) || (testHeading == -3 && testAttitude == -1 && testBank == 0) || 
				 (testHeading == 3 && testAttitude == 1 && testBank == 0) || (testHeading == 3 && testAttitude == -1 && testBank == 0)) {
			axisForDownIsX = 1; // Down is pointing out X axis
			activeBottomX = 0;
		}	
	}
	
	/**
	 * A down value of -1 makes index 0 the bottom layer on that axis and +1 makes the block count
	 * the bottom, and an axis with down value 0 never matches. With axisForDownIsY at -1, any cube
	 * with indexY 0 is at the bottom.
	 */
	public static boolean isCubeAtBottom(int indexX, int indexY, int indexZ) {
		boolean atBottom = false;
		// Check each axis for whether the cube is at 0 or max on the side facing down
		
		if ((indexX == 0 && axisForDownIsX == -1) || (indexX == BoxBuild.getCubeBlockCount() && axisForDownIsX == 1)) {
			atBottom = true;
		}
		else if ((indexY == 0 && axisForDownIsY == -1) || (indexY == BoxBuild.getCubeBlockCount() && axisForDownIsY == 1)) {
			atBottom = true;
		}
		else if ((indexZ == 0 && axisForDownIsZ == -1) || (indexZ == BoxBuild.getCubeBlockCount() && axisForDownIsZ == 1)) {
			atBottom = true;
		}
		return atBottom;
	}
	
	public static boolean isCubeAtTop(int indexX, int indexY, int indexZ) {
		boolean atTop = false;
		
		// Mirror of isCubeAtBottom: with down -1 the block-count layer is the top, with +1 the 0
		// layer; an axis whose down value is 0 never matches.
		if (((axisForDownIsX != 0) && ((axisForDownIsX == 1 && indexX == 0) || (axisForDownIsX == -1 && indexX == BoxBuild.getCubeBlockCount()))) ||
			((indexX == BoxBuild.getCubeBlockCount() && axisForDownIsX == -1) || (indexX == 0 && axisForDownIsX == 1)) ||
			((indexY == BoxBuild.getCubeBlockCount() && axisForDownIsY == -1) || (indexY == 0 && axisForDownIsY == 1)) ||
			((indexZ == BoxBuild.getCubeBlockCount() && axisForDownIsZ == -1) || (indexZ == 0 && axisForDownIsZ == 1))) {
			atTop = true;
		}
		return atTop;
	}
	
	/**
	 * Order matters: determinLeftRight reads the front and down fields, so it must come last, and
	 * clearing first removes results from the previous orientation that determinActiveBottom and
	 * determinLeftRight do not reset themselves.
	 */
	public static void determinActiveSides() {
		clearActiveSides();
		determinActiveFront();
		determinActiveBottom();
		determinLeftRight();
				
	}
	
	/**
	 * Returns every face field to its sentinel, 99 for layer indices and 0 for direction signs, so
	 * isCubeAtBottom and isCubeAtTop return false until the determin methods run again.
	 */
	public static void clearActiveSides() {
		
		activeFrontX = 99;
		activeFrontY = 99;
		activeFrontZ = 99;
		axisForDownIsX = 0;
		axisForDownIsY = 0;
		axisForDownIsZ = 0;
		activeBottomX = 99;
		activeBottomY = 99;
		activeBottomZ = 99;
		axisForXisLeft = 0;
		axisForYisLeft = 0;
		axisForZisLeft = 0;
		
	}

}
