/*
 * Applies a found line of three, four or five cubes to one grid position at a time: a normal cube
 * is popped with a staggered delay and a score, a special already in the line is set off once old
 * enough, and a chosen cube becomes a bomb, strip or maxi special instead of popping. The methods
 * share scan state from CubeScanning: vertFlag and horzFlag for the direction of the line being
 * handled, currentTestColour for setting off specials, and specialCreatedWithThisMatch, which each
 * conversion sets. countingMatches orders the pops, because each scored pop raises it, which
 * lengthens the next delay and raises the sound pitch.
 */
package uk.co.valvonor.cube;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.openGL.GLData;

public class CubeMatching {

	public static final boolean DONT_POP_SPECIALS = false;
	public static final boolean DO_POP_SPECIALS = true;
	
	public static MainActivity mainAct = null;
	/**
	 * Counts scored pops; multiplied by MainActivity.deltaMultiplier, it gives the delay for the
	 * next pop, so cubes in a run disappear one after another. Only calls with pointsTracker true
	 * raise it, and nothing here resets it.
	 */
	public static int countingMatches = 0;
	
	/**
	 * Returns true only when this cube was turned into a bomb. A normal cube is skipped if it is
	 * already marked for the direction now being scanned, so it is not popped or scored twice for
	 * that direction. Once it is marked both ways it sits at the centre of a cross and becomes a
	 * bomb, unless poppedBy7Match is set or it was already converted.
	 */
	static boolean foundMatchThree(int xPos, int yPos, int zPos, boolean pointsTracker, boolean poppedBy7Match) {
		
		boolean killSwappedObs = false;
		GameObject objectToKill = GameObjectSystem.findGameObject(xPos, yPos, zPos);
		if (objectToKill != null) {
			if (objectToKill.isSpecial != 0) {
				if (objectToKill.isSpecial != UltraBox.SPECIAL_BLOCK && objectToKill.age > GameObjectSystem.OLD_AGE) {  //  only pop special when it is tested with a lower combo than a SUPERSPECIAL can arrange
					CubePop.popSpecial(objectToKill, CubeScanning.currentTestColour, DO_POP_SPECIALS);
				}
			}
			else if ((!CubeScanning.vertFlag || !objectToKill.isMatchedVert) && (!CubeScanning.horzFlag || !objectToKill.isMatchedHorz)) {				
				
				if (CubeScanning.vertFlag) {
					objectToKill.isMatchedVert = true;
				}
				if (CubeScanning.horzFlag) {
					objectToKill.isMatchedHorz = true;
				}
				
				if (poppedBy7Match == false && objectToKill.madeSpecialTag == false && objectToKill.isMatchedVert == true && objectToKill.isMatchedHorz == true ) {
					// this object is in the centre of a cross and will be made a special bomb
					if (GameControl.tutorialStage == 8) {
						GameControl.firstAutoMatchedSix = true;
					}
					// This is the only path on which killSwappedObs becomes true.
					killSwappedObs = changeCubeToSpecialBomb(objectToKill, xPos, yPos, zPos, pointsTracker);
				} 
							
				else { // not a bomb / set off SPECIAL
					
					if (objectToKill.isBurst == false && pointsTracker) {
						// Pitch climbs with each scored pop: with countingMatches at 3 it is 0.1 +
						// 0.3 = 0.4.
						float pitchTone = 0.1f + (0.1f * countingMatches);
						Assets.octave.playPitch(pitchTone, 0.25f);
					}
			
					if (objectToKill.isBurst == false && objectToKill.isSpecial == 0) {
						// The delay grows with the pop count and is truncated to an int; with
						// countingMatches at 0 the cube pops at once.
						int poptime = (int) (countingMatches * 1 * MainActivity.deltaMultiplier); 
						
						CubePop.popCube(objectToKill, poptime, true, false); // true as parameter here will turn of using iso angle, false will use iso angle
						// Score rises with place in the run: with countingMatches at 2, this cube
						// adds 60.
						objectToKill.pointScored = objectToKill.pointScored + (countingMatches * 30);
						objectToKill.pointsTracker = pointsTracker;
						GameControl.firstMatchThree = true;
						if (GameControl.tutorialStage == 5) {
							GameControl.firstAutoMatchedThree = true;
						}
						if (pointsTracker) {
							countingMatches++;
						}
					}
				}
			}
		}
		return killSwappedObs;
	}
		
	/**
	 * Returns 0 once a strip has been placed, and otherwise the specialCreated value passed in.
	 * With specialCreated non-zero, the first eligible normal cube becomes the strip, except on a
	 * second run, where only the cube last selected or swapped in CubeSwapping qualifies and any
	 * other cube is popped instead.
	 */
	static int foundMatchFour(int xPos, int yPos, int zPos, boolean pointsTracker, int specialCreated, boolean secondRun) {

		GameObject objectToKill = GameObjectSystem.findGameObject(xPos, yPos, zPos);
		if (objectToKill != null) {
			if (objectToKill.isSpecial != 0) {
				// Special cube has been matched - We need to determin if it is a strip, maxi
				if (objectToKill.age > GameObjectSystem.OLD_AGE) {
					CubePop.popSpecial(objectToKill, CubeScanning.currentTestColour, DO_POP_SPECIALS);
				}
				if (objectToKill.isSpecial == UltraBox.SPECIAL_BLOCK) {
				}
			}
			else if (objectToKill.isSpecial == 0) {
				if (objectToKill.madeSpecialTag == false && specialCreated != 0) {
					if (secondRun) {
						if (objectToKill == CubeSwapping.previousSelected || objectToKill == CubeSwapping.previousSwap) {
							changeCubeToSpecialStrip(objectToKill, xPos, yPos, zPos, pointsTracker, specialCreated);
							specialCreated = 0;
							return specialCreated;
						}
					}
					else if (!secondRun) {
						changeCubeToSpecialStrip(objectToKill, xPos, yPos, zPos, pointsTracker, specialCreated);
						specialCreated = 0;
						return specialCreated;
					}
				}
				if (CubeScanning.vertFlag) {
					objectToKill.isMatchedVert = true;
				}
				if (CubeScanning.horzFlag) {
					objectToKill.isMatchedHorz = true;
				}
				if (objectToKill.isBurst == false) {
					int poptime = (int) (countingMatches * 1 * MainActivity.deltaMultiplier);
					
					CubePop.popCube(objectToKill, poptime, true, false); // true as parameter here will turn of using iso angle, false will use iso angle
					objectToKill.pointScored += 30;
					objectToKill.pointsTracker = pointsTracker;
					// Tagging the popped cube stops a later call in the same pass from turning it
					// into a special.
					objectToKill.madeSpecialTag = true;
					if (pointsTracker) {
						countingMatches++;
					}
				}
			}
		}
		return specialCreated; 
	}
		
	/**
	 * Every found cube takes the pointsTracker flag and scores 50 before any other test,
	 * SPECIAL_BLOCK cubes included. A normal cube pops when specialCreated is 0, becomes a maxi
	 * when it is SPECIAL_MAXI, and is left unchanged for any other value. countingMatches rises
	 * only for scored calls that reach the end.
	 */
	static boolean foundMatchFive(int xPos, int yPos, int zPos, boolean pointsTracker, int specialCreated) {
		boolean killSwappedObs = false;
		GameObject objectToKill = GameObjectSystem.findGameObject(xPos, yPos, zPos);																																		
		if (objectToKill != null) {
			objectToKill.pointsTracker = pointsTracker;
			objectToKill.pointScored += 50;
			if (objectToKill.isSpecial != 0) {
			// Special cube has been matched - We need to determin if it is a bomb, strip, maxi 
				if (objectToKill.isSpecial == UltraBox.SPECIAL_BLOCK) {
					return killSwappedObs;
				}
				if (objectToKill.age > GameObjectSystem.OLD_AGE) {
					CubePop.popSpecial(objectToKill, CubeScanning.currentTestColour, DO_POP_SPECIALS);
				}
				objectToKill.madeSpecialTag = true;
			}
			else if (objectToKill.isSpecial == 0) {
				if (specialCreated == 0) {
					if (CubeScanning.vertFlag) {
						objectToKill.isMatchedVert = true;
					}
					if (CubeScanning.horzFlag) {
						objectToKill.isMatchedHorz = true;
					}
					if (objectToKill.isBurst == true) {
						return killSwappedObs;
					}
					int poptime = (int) (countingMatches * 1 * MainActivity.deltaMultiplier);
					
					CubePop.popCube(objectToKill, poptime, true, false); // true as parameter here will turn of using iso angle, false will use iso angle
					objectToKill.madeSpecialTag = true;
				}
				else if (specialCreated == UltraBox.SPECIAL_MAXI) {
					changeCubeToSpecialMaxi(objectToKill, xPos, yPos, zPos);
				}
			}
			if (pointsTracker) {
				countingMatches++;
			}
		}
		return killSwappedObs;
	}
	
	
	/**
	 * Returns the special type at the position, or 0 for an empty cell or a normal cube.
	 */
	public static int isSpecialInMatch(int xPos, int yPos, int zPos) {
		GameObject objectToTest = GameObjectSystem.findGameObject(xPos, yPos, zPos);
		int returnValue = 0;
		if (objectToTest != null) {
			if (objectToTest.isSpecial != 0) {
				returnValue = objectToTest.isSpecial;
			}
		}
		return returnValue;
	}
	
	/**
	 * The result is always true, and foundMatchThree passes it back as its own result. The colour
	 * comes from the grid array at the given position. A flare, linked to the new special through
	 * collisionObj, is added only when BoxOrientation places the cube on the current front layer.
	 * The bomb adds 60 points, and testForAdjacentPop then runs on its grid indices.
	 */
	public static boolean changeCubeToSpecialBomb(GameObject obj, int cubeX, int cubeY, int cubeZ, boolean pointTracker) {
		obj.isSpecial = UltraBox.SPECIAL_BOMB;
		obj.scalePointDir = 2;
		obj.isScaling = false;
		obj.isBurst = false;
		obj.age = 0;
		obj.scalePointDir = 2;
		obj.isScaling = false;
		obj.setColourIndex(BoxBuild.cubeArray[cubeX][cubeY][cubeZ]);
		if (BoxOrientation.isCubeObjectAtFront(obj) == true) {
			GameObject tempObject = UltraBox.gameObjectSystem.createFlare(obj.physics.position.x, obj.physics.position.y, obj.physics.position.z, GLData.ULTRA_WHITE);
			tempObject.collisionObj = obj;
		}
		obj.pointScored += 60;
		obj.pointsTracker = pointTracker;
		obj.madeSpecialTag = true;
		CubeScanning.specialCreatedWithThisMatch = true;
		GameControl.firstSpecialBombCreated = true;
		Assets.sqweak.play(1f);
		CubePop.testForAdjacentPop(obj.cubeArrayIndexX, obj.cubeArrayIndexY, obj.cubeArrayIndexZ);
		return true; // kill the swapedObs
	}
	
	/**
	 * The special type is the caller's isSpecial value rather than a fixed constant; the remaining
	 * steps follow the bomb conversion, with a 40-point bonus and its own sound and tutorial
	 * flags.
	 */
	public static void changeCubeToSpecialStrip(GameObject obj, int cubeX, int cubeY, int cubeZ, boolean pointTracker, int isSpecial) {
		
		if (CubeScanning.vertFlag) {
			obj.isMatchedVert = true;
		}
		if (CubeScanning.horzFlag) {
			obj.isMatchedHorz = true;
		}
		
		 // Creates a strip of the given special type
		
		obj.isSpecial = isSpecial;
		obj.age = 0;
		obj.isBurst = false;
		obj.scalePointDir = 2;
		obj.isScaling = false;
		obj.setColourIndex(BoxBuild.cubeArray[cubeX][cubeY][cubeZ]);
		if (BoxOrientation.isCubeObjectAtFront(obj) == true) {
			GameObject tempObject = UltraBox.gameObjectSystem.createFlare(obj.physics.position.x, obj.physics.position.y, obj.physics.position.z, GLData.ULTRA_WHITE);
			tempObject.collisionObj = obj;
		}
		obj.pointScored += 40;
		obj.pointsTracker = pointTracker;
		obj.madeSpecialTag = true;
		GameControl.firstMatchFour = true;
		GameControl.firstSpecialStripCreated = true;
		CubeScanning.specialCreatedWithThisMatch = true;
		Assets.specialSwap.play(1f);
		CubePop.testForAdjacentPop(obj.cubeArrayIndexX, obj.cubeArrayIndexY, obj.cubeArrayIndexZ);
	}
	
	/**
	 * Unlike the bomb and the strip, the maxi overwrites its grid cell with ULTRA_BLACK, so later
	 * reads of that cell no longer see the old colour. It adds no points itself, because
	 * foundMatchFive has already added 50.
	 */
	public static void changeCubeToSpecialMaxi(GameObject obj, int cubeX, int cubeY, int cubeZ) {
		if (CubeScanning.vertFlag) {
			obj.isMatchedVert = true;
		}
		if (CubeScanning.horzFlag) {
			obj.isMatchedHorz = true;
		}
		obj.isSpecial = UltraBox.SPECIAL_MAXI;
		obj.setMaxiColours();
		obj.age = 0;
		obj.isBurst = false;
		obj.scalePointDir = 2;
		obj.isScaling = false;
		BoxBuild.cubeArray[cubeX][cubeY][cubeZ] = (byte) GLData.ULTRA_BLACK;
		obj.setColourIndex(GLData.ULTRA_BLACK);
		if (BoxOrientation.isCubeObjectAtFront(obj) == true) {
			GameObject tempObject = UltraBox.gameObjectSystem.createFlare(obj.physics.position.x, obj.physics.position.y, obj.physics.position.z, GLData.ULTRA_WHITE);
			tempObject.collisionObj = obj;
		}
		obj.madeSpecialTag = true;
		GameControl.firstMatchFive = true;
		Assets.nicecrunch.play(1f);
		CubeScanning.specialCreatedWithThisMatch = true;
		CubePop.testForAdjacentPop(obj.cubeArrayIndexX, obj.cubeArrayIndexY, obj.cubeArrayIndexZ);
	}

}
