/*
 * Turns pops of cubes in a 3D grid of GameObjects into burst state, scoring and effects. Entry
 * points such as popCube, popSpecial and popDoubleSpecial mark objects as bursting by setting
 * isBurst, isScaling, scalePointDir and burstDelay, with the delay scaled by
 * MainActivity.deltaMultiplier. From there they fan out over neighbours, rows, columns, 3x3 grids
 * and whole planes, chosen from the static orientation fields of BoxOrientation. Row, column,
 * grid, plane and box sweeps all go through popCube, whose isBurst check stops a cell being
 * handled twice and ends chains between specials. poppedCube holds the per-type scoring, sounds
 * and effects for a popped object, and the static scratch vector and mainAct are shared by every
 * call.
 */
package uk.co.valvonor.cube;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.maths.RotationMatrix;
import uk.co.valvonor.maths.Vector2;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;

public class CubePop {
	/**
	 * Scratch vector reused by correctPosition and overwritten on each call, so a result must be
	 * copied out before the next call.
	 */
	static Vector2 tempVect = new Vector2();
	/**
	 * Must be assigned before popDoubleSpecial runs, because correctPosition reads
	 * gameScreenCenter through this reference.
	 */
	public static MainActivity mainAct = null;
	/**
	 * Passed as popPFX so that chained pops do not set the object's popPFX flag.
	 */
	private static final boolean  WITHOUT_PFX	=	false;
	/**
	 * Burst delay for the double-special pops; popSpecial later overwrites it with 5 frames scaled
	 * by deltaMultiplier.
	 */
	private static final int      WITHOUT_DELAY	=	0;
	
	/**
	 * Checks the four in-plane neighbours of a cell for each axis whose active front is not 99.
	 * With activeFrontZ set, cell (2,2,1) tests (2,1,1), (1,2,1), (3,2,1) and (2,3,1). With two
	 * axes set, both neighbour sets are tested, and shared cells are skipped the second time
	 * because popCube has already marked them burst.
	 */
	static void testForAdjacentPop(int x, int y, int z) {
		if (BoxOrientation.activeFrontZ != 99) {
			fuzzTest(x + 0, y - 1, z);
			fuzzTest(x - 1, y + 0, z);
			fuzzTest(x + 1, y + 0, z);
			fuzzTest(x + 0, y + 1, z);
		}

		if (BoxOrientation.activeFrontX != 99) {
			fuzzTest(x, y + 0, z - 1);
			fuzzTest(x, y - 1, z + 0);
			fuzzTest(x, y + 1, z + 0);
			fuzzTest(x, y + 0, z + 1);
		}

		if (BoxOrientation.activeFrontY != 99) {
			fuzzTest(x + 0, y, z - 1);
			fuzzTest(x - 1, y, z + 0);
			fuzzTest(x + 1, y, z + 0);
			fuzzTest(x + 0, y, z + 1);
		}
	}

	/**
	 * Only fuzz and trap objects react to a neighbouring pop. Any other object, or an empty cell,
	 * is left alone.
	 */
	private static void fuzzTest(int x, int y, int z) {
		GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
		if (tempObj != null
				&& (tempObj.isSpecial == UltraBox.SPECIAL_FUZZ || tempObj.isSpecial == UltraBox.SPECIAL_TRAP)) {
			// Sets pointsTracker and a fixed 50-point score before the pop, so poppedCube shows 50
			// for this object.
			tempObj.pointsTracker = true;
			tempObj.pointScored = 50;
			// popSpecials is false here, but popCube lets fuzz through that check anyway. A trap
			// takes popCube's trap branch, which only arms its delay.
			popCube(x, y, z, 60, WITHOUT_PFX, false);
		}
	}
	
	/**
	 * Applies the per-type reward for an object that has been popped and bumps the global pop
	 * counter for every call. A bomb's collisionObj chooses between the solo effect (null) and the
	 * paired effect (partner is also a bomb). A bomb paired with anything else only bumps the
	 * counter.
	 */
	public static void poppedCube(GameObject cubeObj) {
		GameControl.cubePopCounter++;
		if (cubeObj.isSpecial == UltraBox.SPECIAL_BOMB) {
			if (cubeObj.collisionObj == null) {
				
				// PLOP (Solo special)
				UltraBox.gameObjectSystem.createPopPFX(cubeObj.physics.position.x, cubeObj.physics.position.y, cubeObj.physics.position.z, GLData.ULTRA_WHITE, 20, 200);
				// Solo bomb adds 70 to whatever pointScored already holds before the points are
				// shown.
				UltraBox.gameObjectSystem.createPop(cubeObj.physics.position.x, cubeObj.physics.position.y, cubeObj.physics.position.z, GLData.ULTRA_WHITE, 135); 
				Assets.bigbomb.play(0.5f);
				cubeObj.pointScored += 70;
				UltraBox.gameObjectSystem.showPoints(cubeObj);
			}              		
			else if (cubeObj.collisionObj.isSpecial == UltraBox.SPECIAL_BOMB) {
				
				// THWAP
             	UltraBox.gameObjectSystem.createSuperExplosionPFX(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, cubeObj.physics.position.z, GLData.ULTRA_WHITE, 32, 340);
             	// Four stacked explosions centred on the game screen rather than on the cube, with
             	// decreasing counts and sizes.
             	UltraBox.gameObjectSystem.createSuperExplosionPFX(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, cubeObj.physics.position.z, GLData.ULTRA_WHITE, 24, 300);
             	UltraBox.gameObjectSystem.createSuperExplosionPFX(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, cubeObj.physics.position.z, GLData.ULTRA_WHITE, 16, 280);
             	UltraBox.gameObjectSystem.createSuperExplosionPFX(MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, cubeObj.physics.position.z, GLData.ULTRA_WHITE, 8, 220);
    	        Assets.smokemaxi.play(0.6f);
    	        cubeObj.pointScored += 0;
				UltraBox.gameObjectSystem.showPoints(cubeObj);
             }
		}
		else if (cubeObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
			cubeObj.pointScored += 70;
			UltraBox.gameObjectSystem.showPoints(cubeObj);					
		}	
		else if (cubeObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {
			// Both strip specials add the same 70 points.
			cubeObj.pointScored += 70;
			UltraBox.gameObjectSystem.showPoints(cubeObj);					
		}	
		else if (cubeObj.isSpecial == UltraBox.SPECIAL_MAXI) {			
			// Show points gained for popping a maxi.
			if (cubeObj.pointsTracker) {
				// A maxi only shows points when pointsTracker is set. popDoubleSpecial's maxi pair
				// sets 4750, so 4750 + 250 = 5000 is shown.
				cubeObj.pointScored += 250;
				UltraBox.gameObjectSystem.showPoints(cubeObj);  		
	     	}
		}
		else if (cubeObj.isSpecial == UltraBox.SPECIAL_FUZZ) {
			// Fuzz shows the score fuzzTest preset (50) without adding to it.
			UltraBox.gameObjectSystem.showPoints(cubeObj);
			Assets.specialFill.play(1.0f);
		}
		else if (cubeObj.isSpecial == UltraBox.SPECIAL_TRAP) {
			UltraBox.gameObjectSystem.showPoints(cubeObj);
			Assets.snap.play(1.0f);
		}	
		else if (cubeObj.isSpecial == UltraBox.SPECIAL_BONUS) {
			// Do Nothing
		}						
		else {
			// Show points gained for breaking a normal Cube
			if (cubeObj.pointsTracker) {
				// Normal cubes show points only if pointsTracker was set by the scoring code, so
				// cubes swept by chain pops stay silent unless marked.
				UltraBox.gameObjectSystem.showPoints(cubeObj);  		
			}
		}
	}
	
	/**
	 * Grid-coordinate front end: coordinates that fail CubeScanning.isCubeOutOfBounds or hold no
	 * object are ignored. This is what lets row, column and grid sweeps pass indices one beyond
	 * the box without special handling.
	 */
	public static void popCube(int curX, int curY, int curZ, int burstDelay, boolean popPFX, boolean popSpecials) {
		// If this grid position is not on a DS and contains something.
		if (!CubeScanning.isCubeOutOfBounds(curX, curY, curZ)) {
			GameObject currentObj = GameObjectSystem.findGameObject(curX, curY, curZ);
			if (currentObj != null) {
				popCube(currentObj, burstDelay, popPFX, popSpecials);
			}
		}
	}
	
	/**
	 * Core pop. Objects already bursting and blocks are skipped. Traps only arm a short delay.
	 * Other specials pop only when popSpecials is true, except fuzz, which always pops. burstDelay
	 * is in frames scaled by deltaMultiplier, so a request of 60 with a multiplier of 0.5 stores
	 * 30.
	 */
	public static void popCube(GameObject currentObj, int burstDelay, boolean popPFX, boolean popSpecials) {
		// We have found an object at the grid point we are on.
		if (!currentObj.isBurst && currentObj.isSpecial != UltraBox.SPECIAL_BLOCK) {
			
			if (currentObj.isSpecial != UltraBox.SPECIAL_FUZZ) {
				if (currentObj.isSpecial == UltraBox.SPECIAL_TRAP) {
					// The burstDelay == 0 test stops a trap hit repeatedly in one sweep from
					// re-arming and replaying its effect. The method returns without setting
					// isBurst, so the trap stays in place.
					if (currentObj.burstDelay == 0) {  // Very subtle second pop time of the slide back fill.
						currentObj.burstDelay = (int) (10 * MainActivity.deltaMultiplier);
						if (BoxOrientation.isCubeObjectAtFront(currentObj)) {
							// The two square effects differ only in their last flag and are drawn
							// only when the trap is on the active front.
							UltraBox.gameObjectSystem.createSquarePFX(currentObj.physics.position, GLData.ULTRA_BLUE, 18, 100, false);
							UltraBox.gameObjectSystem.createSquarePFX(currentObj.physics.position, GLData.ULTRA_BLUE, 18, 100, true);
							Assets.snap.play(1.0f);
						}	
					}
					return;
				}
				// Specials only pop when asked to.
				if (currentObj.isSpecial != 0 && !popSpecials) {
					return;
				}
			}

			currentObj.scalePointDir = 0;
			currentObj.isScaling = true;	
			// isBurst must be set before testForAdjacentPop and popSpecial run. Otherwise
			// neighbours popping back into this cell, or a strip reaching its own start cell,
			// would process it again and recurse.
			currentObj.isBurst = true;	
			currentObj.isSelectedCounter = 0;
			currentObj.burstDelay = (int)(burstDelay * MainActivity.deltaMultiplier);
			// Starts the scale animation from the object's current scale.
			currentObj.scalePointCurrentVal = currentObj.objectScale;
				
			if (currentObj.isSpecial == 0) {
				// Only turns the flag on, never off, so an earlier request for the pop effect
				// survives a later chained pop without one.
				if (popPFX) {currentObj.popPFX = popPFX;}
				// Only normal cubes (isSpecial 0) spread to neighbouring fuzz and traps. Specials
				// hand off to popSpecial, which applies their own area effect.
				testForAdjacentPop(currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);
			} else {
				// The current scan colour is what a maxi uses when it pops its plane.
				popSpecial(currentObj, CubeScanning.currentTestColour, popPFX);						
			}
		}			
	}

	/**
	 * Small plop effect at the object's world position, used for fuzz pops and for the strip in
	 * the bomb-and-column combination.
	 */
	public static void popPFX(GameObject currentObj) {	// PLOP (Normal Cube pop) (Solo)
		UltraBox.gameObjectSystem.createPopPFX(currentObj.physics.position.x,currentObj.physics.position.y, currentObj.physics.position.z, GLData.ULTRA_WHITE, 8, 120);
		UltraBox.gameObjectSystem.createPop(currentObj.physics.position.x,currentObj.physics.position.y, currentObj.physics.position.z, GLData.ULTRA_WHITE, 45);
	}

	
	/**
	 * Colour-filtered pop used by a maxi. Only non-burst, non-block objects whose
	 * objectColourIndex equals maxiColourSelected are touched. Empty or out-of-range cells are
	 * ignored.
	 */
	public static void popCubeColour(GameObject startObj, int curX, int curY, int curZ, int maxiColourSelected) {
		// If this grid position is not on a DS and contains something.
		if (!CubeScanning.isCubeOutOfBounds(curX, curY, curZ)) {
			GameObject currentObj = GameObjectSystem.findGameObject(curX, curY, curZ);
			if (currentObj != null) {
				// We have found an object at the grid point we are on.
				if (!currentObj.isBurst && currentObj.isSpecial != UltraBox.SPECIAL_BLOCK) {
					if (currentObj.objectColourIndex == maxiColourSelected) {
						currentObj.isScaling = true;
						currentObj.isBurst = true;
						currentObj.scalePointDir = 0;
						// Specials older than GameObjectSystem.OLD_AGE detonate with their own
						// effect. Younger specials and normal cubes get a smoke trail from the
						// maxi and burst like plain cubes.
						if (currentObj.isSpecial != 0 && currentObj.age > GameObjectSystem.OLD_AGE) {
							popSpecial(currentObj, CubeScanning.currentTestColour, true);	
						} else {
							UltraBox.gameObjectSystem.createSmokePuffPFX(startObj.physics.position, currentObj.physics.position, currentObj.objectColourIndex, 20, 100);
							// Random stagger of 0 to 11 frames, scaled. A roll of 7 with a
							// multiplier of 2 gives 14. It has no testForAdjacentPop call, so
							// matching cubes do not wake fuzz or traps here.
							currentObj.burstDelay = (int)(MainActivity.rand.nextInt(12) * MainActivity.deltaMultiplier);
						}
					}
				}
			}
		}
	}

	/**
	 * Turns a cell into the given special instead of popping it. The object is not marked burst,
	 * so it stays in play as the new special. Maxis are excluded so that a maxi is never
	 * overwritten.
	 */
	public static void popCubeSpecial(GameObject startObj, int curX, int curY, int curZ, int maxiColourSelected, int maxiSpecialSelected) {
		// If this grid position is not on a DS  and contains something.
		if (!CubeScanning.isCubeOutOfBounds(curX, curY, curZ)) {
			GameObject currentObj = GameObjectSystem.findGameObject(curX, curY, curZ);
				if (currentObj != null) {
					// We have found an object at the grid point we are on.
					if (!currentObj.isBurst && currentObj.isSpecial != UltraBox.SPECIAL_BLOCK && currentObj.isSpecial != UltraBox.SPECIAL_MAXI) {
						// If colours match.
						if (currentObj.objectColourIndex == maxiColourSelected) {
							// Overwrites isSpecial directly. The colour index is kept, so the new
							// special has the colour the maxi matched on.
							currentObj.isSpecial = maxiSpecialSelected;  // Butcher it into a special!
							UltraBox.gameObjectSystem.createSmokePuffPFX(startObj.physics.position, currentObj.physics.position, currentObj.objectColourIndex, 20, 100);
							GameObject flareObj = UltraBox.gameObjectSystem.createFlare(currentObj.physics.position.x, currentObj.physics.position.y, currentObj.physics.position.z, GLData.ULTRA_WHITE);
							// Links the flare to the converted cube through collisionObj.
							flareObj.collisionObj = currentObj;
							// The conversion still counts as activity at that cell for
							// neighbouring fuzz and traps.
							testForAdjacentPop(currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);
						}
					}
				}
			}
		}

	/**
	 * Reverts every trap in the box to the type and colour stored in subObjectType and
	 * subObjectColourIndex. Loops run from 0 up to getCubeBlockCount inclusive, so a count of 4
	 * scans 5 x 5 x 5 = 125 cells.
	 */
	public static void popTraps() {
		for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {
					GameObject currentObj = GameObjectSystem.findGameObject(i, j, k);
					if (currentObj != null) {				
						if (currentObj.isSpecial == UltraBox.SPECIAL_TRAP) {
							currentObj.isSpecial = currentObj.subObjectType;
							currentObj.setColourIndex(currentObj.subObjectColourIndex);
						}
					}
				}
			}
		}
	}

	/**
	 * Pops every cell with a random 0 to 59 frame delay. popSpecials is true, so specials also
	 * detonate, and their own sweeps find most cells already burst.
	 */
	public static void popBox() {
		int randDelay = 0;
		for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
					randDelay = MainActivity.rand.nextInt(60);   
					popCube(i, j, k, randDelay, WITHOUT_PFX, true);
				}
			} 
		}		
	}

	/**
	 * Pops a plane through the given cell when the cell lies on the active front along some axis.
	 * Which plane is used depends on which bottom axis is not 99. The three checks are
	 * independent, so more than one plane can be popped.
	 */
	public static void popAxisVert(int curX, int curY, int curZ) {
		if (BoxOrientation.activeFrontX == curX) {
			if (BoxOrientation.activeBottomY != 99) {
				popPlaneXY(curZ);
			}
			else if (BoxOrientation.activeBottomZ != 99) {
				popPlaneXZ(curY);
			}
		}
		if (BoxOrientation.activeFrontY == curY) {
			if (BoxOrientation.activeBottomX != 99) {
				popPlaneXY(curZ);
       		} 
			else if (BoxOrientation.activeBottomZ != 99) {
				popPlaneYZ(curX);
     	    } 
		}
		if (BoxOrientation.activeFrontZ == curZ) {
			if (BoxOrientation.activeBottomY != 99) {
				popPlaneYZ(curX);
     	    } 
			else if (BoxOrientation.activeBottomX != 99) {
				popPlaneXZ(curY);
     	    } 
		}
	}

	/**
	 * Same shape as popAxisVert but with the bottom-axis preference swapped for each front, giving
	 * the plane at right angles to the vertical case.
	 */
	public static void popAxisHorz(int curX, int curY, int curZ) {
		if (BoxOrientation.activeFrontX == curX) {
			if (BoxOrientation.activeBottomZ != 99) {
				popPlaneXY(curZ);
       		} 
			else if (BoxOrientation.activeBottomY != 99) {
				popPlaneXZ(curY);
     	    } 
		}
		if (BoxOrientation.activeFrontY == curY) {
			if (BoxOrientation.activeBottomZ != 99) {
				popPlaneXY(curZ);
       		} 
			else if (BoxOrientation.activeBottomX != 99) {
				popPlaneYZ(curX);
     	    } 
		}
		if (BoxOrientation.activeFrontZ == curZ) {
			if (BoxOrientation.activeBottomX != 99) {
				popPlaneYZ(curX);
     	    } 
			else if (BoxOrientation.activeBottomY != 99) {
				popPlaneXZ(curY);
     	    } 
		}
	}

	/**
	 * Pops the whole active front plane, taking the first axis in X, Y, Z order whose activeFront
	 * is not 99. If all three are 99, nothing happens. The coordinate arguments do not choose the
	 * plane.
	 */
	public static void popPlane(int curX, int curY, int curZ) {
		if (BoxOrientation.activeFrontX != 99) {
			popPlaneYZ(BoxOrientation.activeFrontX);
		}
		else if (BoxOrientation.activeFrontY != 99) {
			popPlaneXZ(BoxOrientation.activeFrontY);
		}
		else if (BoxOrientation.activeFrontZ != 99) {
			popPlaneXY(BoxOrientation.activeFrontZ);
		} 
	}

	/* Pop the column outwards from the starting grid location in both directions. */
	public static void popColumn(GameObject startObj, int curX, int curY, int curZ) {
 		int burstStaggerDelay = 4;
 		int burstDelay = 0;
		
		// The column runs along whichever axis currently maps to down. Each axis flag is tested on
		// its own.
		if (BoxOrientation.axisForDownIsX != 0) {
			burstDelay = 0;
			for (int i = curX; i <= BoxBuild.getCubeBlockCount(); i++) {
				popCube(i, curY, curZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
			burstDelay = 0;
			// The start cell is visited again here. popCube skips it because it is already burst.
			for (int i = curX; i >= 0; i--) {
				popCube(i, curY, curZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
		}
        
		if (BoxOrientation.axisForDownIsY != 0) {
			burstDelay = 0;
			for (int j = curY; j <= BoxBuild.getCubeBlockCount(); j++) {
				popCube(curX, j, curZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
			burstDelay = 0;
			for (int j = curY; j >= 0; j--) {
				popCube(curX, j, curZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
	     }
        
		if (BoxOrientation.axisForDownIsZ != 0) {
			burstDelay = 0;
			for (int k = curZ; k <= BoxBuild.getCubeBlockCount(); k++) {
				popCube(curX, curY, k, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
			burstDelay = 0;
			for (int k = curZ; k >= 0; k--) {
				popCube(curX, curY, k, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
		}
	}

	/**
	 * Mirror of popColumn along the axis that maps to left, with the same 4-frame ripple in both
	 * directions from the start.
	 */
	public static void popRow(GameObject startObj, int currentGridPosX, int currentGridPosY, int currentGridPosZ) {		
 		int burstStaggerDelay = 4;
 		int burstDelay = 0;
		
		// When takeOutThreeRows passes a start index one below 0, the upward loop starts outside
		// the box, leaving popCube's bounds test to drop it, and the downward loop does not run.
		if (BoxOrientation.axisForXisLeft != 0) {
			burstDelay = 0;
			for (int i = currentGridPosX; i <= BoxBuild.getCubeBlockCount(); i++) {
				popCube(i, currentGridPosY, currentGridPosZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
			burstDelay = 0;
			for (int i = currentGridPosX; i >= 0; i--) {
				popCube(i, currentGridPosY, currentGridPosZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
		}
        
		if (BoxOrientation.axisForYisLeft != 0) {
			burstDelay = 0;
			for (int j = currentGridPosY; j <= BoxBuild.getCubeBlockCount(); j++) {
				popCube(currentGridPosX, j, currentGridPosZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
			burstDelay = 0;
			for (int j = currentGridPosY; j >= 0; j--) {
				popCube(currentGridPosX, j, currentGridPosZ, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
	     }
        
		if (BoxOrientation.axisForZisLeft != 0) {
			burstDelay = 0;
			for (int k = currentGridPosZ; k <= BoxBuild.getCubeBlockCount(); k++) {
				popCube(currentGridPosX, currentGridPosY, k, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
			burstDelay = 0;
			for (int k = currentGridPosZ; k >= 0; k--) {
				popCube(currentGridPosX, currentGridPosY, k, burstStaggerDelay * burstDelay, WITHOUT_PFX, true);
				burstDelay ++;
			}
		}	
	}    
	
	/**
	 * Bomb blast: the 3x3 block around the cell in each active front plane, all with a 15-frame
	 * delay. The centre cell is included but is normally the bomb itself, already marked burst by
	 * popCube. Cells off the edge are dropped by popCube's bounds test.
	 */
	public static void popGrid(GameObject startObj, int currentGridPosX, int currentGridPosY, int currentGridPosZ) {		
		if (BoxOrientation.activeFrontZ != 99) {
			popCube(currentGridPosX - 1, currentGridPosY - 1, currentGridPosZ, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 0, currentGridPosY - 1, currentGridPosZ, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 1, currentGridPosY - 1, currentGridPosZ, 15, WITHOUT_PFX, true);
			
       		popCube(currentGridPosX - 1, currentGridPosY + 0, currentGridPosZ, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 0, currentGridPosY + 0, currentGridPosZ, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 1, currentGridPosY + 0, currentGridPosZ, 15, WITHOUT_PFX, true);

			popCube(currentGridPosX - 1, currentGridPosY + 1, currentGridPosZ, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 0, currentGridPosY + 1, currentGridPosZ, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 1, currentGridPosY + 1, currentGridPosZ, 15, WITHOUT_PFX, true);
     	    } 

		if (BoxOrientation.activeFrontX != 99) {
			popCube(currentGridPosX, currentGridPosY - 1, currentGridPosZ - 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX, currentGridPosY + 0, currentGridPosZ - 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX, currentGridPosY + 1, currentGridPosZ - 1, 15, WITHOUT_PFX, true);
			
			popCube(currentGridPosX, currentGridPosY - 1, currentGridPosZ + 0, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX, currentGridPosY + 0, currentGridPosZ + 0, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX, currentGridPosY + 1, currentGridPosZ + 0, 15, WITHOUT_PFX, true);

			popCube(currentGridPosX, currentGridPosY - 1, currentGridPosZ + 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX, currentGridPosY + 0, currentGridPosZ + 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX, currentGridPosY + 1, currentGridPosZ + 1, 15, WITHOUT_PFX, true);
	     } 

		if (BoxOrientation.activeFrontY != 99) {
			popCube(currentGridPosX - 1, currentGridPosY, currentGridPosZ - 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 0, currentGridPosY, currentGridPosZ - 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 1, currentGridPosY, currentGridPosZ - 1, 15, WITHOUT_PFX, true);

			popCube(currentGridPosX - 1, currentGridPosY, currentGridPosZ + 0, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 0, currentGridPosY, currentGridPosZ + 0, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 1, currentGridPosY, currentGridPosZ + 0, 15, WITHOUT_PFX, true);

			popCube(currentGridPosX - 1, currentGridPosY, currentGridPosZ + 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 0, currentGridPosY, currentGridPosZ + 1, 15, WITHOUT_PFX, true);
			popCube(currentGridPosX + 1, currentGridPosY, currentGridPosZ + 1, 15, WITHOUT_PFX, true);
     	    } 	
	}

	/**
	 * Pops the full XZ slice at height curY with 0 to 29 frame random delays. popSpecials is
	 * false, so specials in the slice are left standing, except fuzz, which pops, and traps, which
	 * only arm their delay.
	 */
	private static void popPlaneXZ(int curY) {
		int randDelay = 0;
		for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
			for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
				randDelay = MainActivity.rand.nextInt(30);
				popCube(i, curY, k, randDelay, WITHOUT_PFX, false);
			} 
		}
	}

	/**
	 * YZ slice at the given x, with the same random delay and the same rule of leaving specials
	 * standing.
	 */
	private static void popPlaneYZ(int curX) {
		int randDelay = 0;
		for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				randDelay = MainActivity.rand.nextInt(30);
				popCube(curX, j, k, randDelay, WITHOUT_PFX, false);
			} 
		}
	}

	/**
	 * XY slice at the given z, with the same random delay and the same rule of leaving specials
	 * standing.
	 */
	private static void popPlaneXY(int curZ) {
		int randDelay = 0;
		for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				randDelay = MainActivity.rand.nextInt(30);    
				popCube(i, j, curZ, randDelay, WITHOUT_PFX, false);
			} 
		}
	}

    /**
     * Maxi plane pop: chooses the front plane by the first axis in X, Y, Z order whose activeFront
     * is not 99, then pops only cells of the chosen colour. The plane index comes from
     * BoxOrientation, not from the coordinate arguments.
     */
    public static void popPlaneColour(GameObject startObj, int maxiColourSelected, int curX, int curY, int curZ){ 
    	if (BoxOrientation.activeFrontX != 99) {
        	popPlaneYZColour(startObj, maxiColourSelected);
    	}
    	else if (BoxOrientation.activeFrontY != 99) {
        	popPlaneXZColour(startObj, maxiColourSelected);
    	}
    	else if (BoxOrientation.activeFrontZ != 99) {
        	popPlaneXYColour(startObj, maxiColourSelected);
    	}    	
    }

	/**
	 * The z of the slice is the current activeFrontZ, so this must only be reached when that value
	 * is not 99.
	 */
	private static void popPlaneXYColour(GameObject startObj, int maxiColourSelected) {
		for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				popCubeColour(startObj, i, j, BoxOrientation.activeFrontZ, maxiColourSelected);
			} 
		}
	}

	private static void popPlaneYZColour(GameObject startObj, int maxiColourSelected) {
		for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				popCubeColour(startObj, BoxOrientation.activeFrontX, j, k, maxiColourSelected);
			} 
		}
	}

	private static void popPlaneXZColour(GameObject startObj, int maxiColourSelected) {
		for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
			for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
				popCubeColour(startObj, i, BoxOrientation.activeFrontY, k, maxiColourSelected);
			} 
		}
	}
	
    /**
     * Plane conversion used by double specials. It uses the same first-axis choice as
     * popPlaneColour, then turns same-coloured cells on the front plane into maxiSpecialSelected.
     */
    public static void popPlaneSpecial(GameObject startObj, int maxiColourSelected, int curX, int curY, int curZ, int maxiSpecialSelected){ 
    	if (BoxOrientation.activeFrontX != 99) {
        	setPlaneYZSpecial(startObj, maxiColourSelected, maxiSpecialSelected);
    	}
    	else if (BoxOrientation.activeFrontY != 99) {
        	setPlaneXZSpecial(startObj, maxiColourSelected, maxiSpecialSelected);
    	}
    	else if (BoxOrientation.activeFrontZ != 99) {
        	setPlaneXYSpecial(startObj, maxiColourSelected, maxiSpecialSelected);
    	}    	
    }

	private static void setPlaneXYSpecial(GameObject startObj, int maxiColourSelected, int maxiSpecialSelected) {
		for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				popCubeSpecial(startObj, i, j, BoxOrientation.activeFrontZ, maxiColourSelected, maxiSpecialSelected);
			} 
		}
	}

	private static void setPlaneYZSpecial(GameObject startObj, int maxiColourSelected, int maxiSpecialSelected) {
		for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
			for (int j = 0; j <= BoxBuild.getCubeBlockCount(); j++) {
				popCubeSpecial(startObj, BoxOrientation.activeFrontX, j, k, maxiColourSelected, maxiSpecialSelected);
			} 
		}
	}

	private static void setPlaneXZSpecial(GameObject startObj, int maxiColourSelected, int maxiSpecialSelected) {
		for (int k = 0; k <= BoxBuild.getCubeBlockCount(); k++) {  
			for (int i = 0; i <= BoxBuild.getCubeBlockCount(); i++) {
				popCubeSpecial(startObj, i, BoxOrientation.activeFrontY, k, maxiColourSelected, maxiSpecialSelected);
			} 
		}		
	}

	/**
	 * Fires a special's area effect, then marks it burst with a 5-frame scaled delay and resets
	 * its age. The final state changes run for every type, including types with no branch here and
	 * bombs with a partner, which get no blast because collisionObj is set.
	 */
	public static void popSpecial(GameObject currentObj, int maxiColourSelected, boolean popPFX) {
		
		int currentGridPosX = currentObj.cubeArrayIndexX;
		int currentGridPosY = currentObj.cubeArrayIndexY;
		int currentGridPosZ = currentObj.cubeArrayIndexZ;
		
		if (currentObj.isSpecial == UltraBox.SPECIAL_BOMB) {
			if (currentObj.collisionObj == null) {
				// A blast only happens when no partner is linked. popDoubleSpecial links paired
				// bombs first so that this 3x3 blast is replaced by a whole-plane pop.
				popGrid(currentObj, currentGridPosX, currentGridPosY, currentGridPosZ);
				GameControl.firstSpecialBombDetonate = true;
				float pitchTone = 0.0f;
				// The pitch rises with the current match count: 3 matches give 0.25 + 0.3 = 0.55.
				pitchTone += 0.25f + (CubeMatching.countingMatches * 0.1f);
				Assets.octave.playPitch(pitchTone, 0.25f);
			}
		}

		else if (currentObj.isSpecial == UltraBox.SPECIAL_BONUS) {
			UltraBox.gameObjectSystem.createSprayCircle(currentObj.physics.position.x, currentObj.physics.position.y, 18, 100, GLDraw.ULTRA_WHITE);
			// The bonus grants 5 extra moves and shows a 0-point popup, so the reward is the
			// moves, not a score.
			GameControl.gameMoveCounter += 5;
			currentObj.pointsTracker = true;
			currentObj.pointScored = 0;
 			UltraBox.gameObjectSystem.showPoints(currentObj);  
			Assets.gotPoints.play(1.0f);
			UltraBox.angleInDegrees2 = 0.0f;
			GameControl.pingScore = 100;
		}
		
		else if (currentObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {
 			if (popPFX) {
				// The last flag of createSprayPFX differs between the row case (false) and the
				// column case (true).
				UltraBox.gameObjectSystem.createSprayPFX(currentObj.physics.position, GLData.ULTRA_WHITE, 18, 1000, false);   //  Row selected
 			}
			popRow(currentObj, currentGridPosX, currentGridPosY, currentGridPosZ);
			GameControl.firstSpecialStripDetonate = true;
		}
	
		else if (currentObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
			if (popPFX) {
				UltraBox.gameObjectSystem.createSprayPFX(currentObj.physics.position, GLData.ULTRA_WHITE, 18, 1000, true);  //  Column Selected
			}
			popColumn(currentObj, currentGridPosX, currentGridPosY, currentGridPosZ);
			GameControl.firstSpecialStripDetonate = true;
		}
	
		else if (currentObj.isSpecial == UltraBox.SPECIAL_MAXI) {			
			// maxiColourSelected is the colour filter for the plane. Callers in popDoubleSpecial
			// pass 0, which only matters if a maxi arrives here that way.
			popPlaneColour(currentObj, maxiColourSelected, currentGridPosX, currentGridPosY, currentGridPosZ);
			GameControl.firstSpecialMaxiDetonate = true;
		}
		else if (currentObj.isSpecial == UltraBox.SPECIAL_FUZZ) {			
			popPFX(currentObj);			
		}
		
		currentObj.age = 0;
 		currentObj.scalePointDir = 0;
		currentObj.isScaling = true;	
		currentObj.isBurst = true;	
		currentObj.burstDelay = (int) (5 * MainActivity.deltaMultiplier);
		currentObj.scalePointCurrentVal = currentObj.objectScale;
	}

	/**
	 * Resolves a swap of two objects. Both are first snapped to their grid cells, then each
	 * combination is checked in turn. The checks are mostly independent if statements, so the
	 * order matters: a converted plane or a marked burst from one step is seen by later steps.
	 * Grid coordinates are read before correctPosition, which only changes the world position.
	 */
	public static void popDoubleSpecial(GameObject currentObj, GameObject swapObj) {
		int currentGridPosX = currentObj.cubeArrayIndexX;
		int currentGridPosY = currentObj.cubeArrayIndexY;
		int currentGridPosZ = currentObj.cubeArrayIndexZ;

		// Snapping puts the effects spawned below at the cell centres rather than at mid-swap
		// positions.
		correctPosition(currentObj);
		correctPosition(swapObj);
		
		if (currentObj.isSpecial == UltraBox.SPECIAL_BOMB && swapObj.isSpecial == UltraBox.SPECIAL_BOMB) {
			// Double bomb detonation - Big great Boom 
			swapObj.collisionObj = currentObj;
			currentObj.collisionObj = swapObj;
			// popSpecials must be true here or the bombs would return early. Their delay ends up
			// as popSpecial's 5 frames, not WITHOUT_DELAY.
			popCube(swapObj, WITHOUT_DELAY, true, true);
			popCube(currentObj, WITHOUT_DELAY, true, true);
			// A whole-plane pop replaces the two 3x3 blasts that were suppressed.
			popPlane(currentGridPosX, currentGridPosY, currentGridPosZ);
			currentObj.age = 0;
			currentObj.pointScored += 500;
			swapObj.age = 0;
			swapObj.pointScored += 500;
			Assets.specialBurst.play(1);
		}

		if (currentObj.isSpecial == UltraBox.SPECIAL_GYROVERT && swapObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {
			// Double Row detonation.		
			popSpecial(currentObj, 0, true);  
			popSpecial(swapObj, 0, true);
			// Adds a plane through each row special, oriented by popAxisHorz.
			popAxisHorz(swapObj.cubeArrayIndexX, swapObj.cubeArrayIndexY, swapObj.cubeArrayIndexZ);
			popAxisHorz(currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);
			currentObj.pointScored += 500;
			swapObj.pointScored += 500;
		}

		if (currentObj.isSpecial == UltraBox.SPECIAL_GYROHORZ && swapObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
			// Double Column detonation.	
			popSpecial(currentObj, 0, true); 
			popSpecial(swapObj, 0, true); 
			popAxisVert(swapObj.cubeArrayIndexX, swapObj.cubeArrayIndexY, swapObj.cubeArrayIndexZ);
			popAxisVert(currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);
			currentObj.pointScored += 500;
			swapObj.pointScored += 500;
		}
		 
		// Vert and Horz Combination.
		if (currentObj.isSpecial == UltraBox.SPECIAL_GYROHORZ && swapObj.isSpecial == UltraBox.SPECIAL_GYROVERT 
				|| currentObj.isSpecial == UltraBox.SPECIAL_GYROVERT && swapObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
			
			// Standard Auto burst
			popSpecial(currentObj, 0, true); 
			// The mixed pair gets no bonus: each special simply fires its own strip.
			popSpecial(swapObj, 0, true); 
		}
		
		// Stash and Horz Combination
		if (swapObj.isSpecial == UltraBox.SPECIAL_BOMB && currentObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {
	
			UltraBox.gameObjectSystem.createSuperSpray(currentObj.physics.position, GLData.ULTRA_WHITE, 48, 300, true);
			// Both objects are marked burst with no delay first, so the row sweeps skip them
			// instead of re-entering popSpecial.
			popCubeSimple(currentObj); 
			popCubeSimple(swapObj); 
			popRow(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);
		
			// Linked after the pops. poppedCube then sees a bomb whose partner is not a bomb and
			// shows neither bomb effect.
			swapObj.collisionObj = currentObj;
			currentObj.collisionObj = swapObj;			
			
			// Adds the two rows on either side, giving three parallel rows.
			takeOutThreeRows(currentObj);
			
	 		swapObj.doubleSpecial = true; 
	 		currentObj.doubleSpecial = true; 
		}
		else if (currentObj.isSpecial == UltraBox.SPECIAL_BOMB && swapObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {

			// Same as the branch above with the roles swapped: effects and rows centre on the
			// strip, which here is swapObj.
			UltraBox.gameObjectSystem.createSuperSpray(swapObj.physics.position, GLData.ULTRA_WHITE, 48, 300, true);
			popCubeSimple(currentObj); 
			popCubeSimple(swapObj); 
			popRow(swapObj, swapObj.cubeArrayIndexX, swapObj.cubeArrayIndexY, swapObj.cubeArrayIndexZ);
		
			swapObj.collisionObj = currentObj;
			currentObj.collisionObj = swapObj;				
		
			takeOutThreeRows(swapObj);
			
			swapObj.doubleSpecial = true; 
	 		currentObj.doubleSpecial = true; 			
		}

		// STASH AND VERT Combination
		if (swapObj.isSpecial == UltraBox.SPECIAL_BOMB && currentObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
			UltraBox.gameObjectSystem.createSuperSpray(currentObj.physics.position, GLData.ULTRA_WHITE, 48, 300, false);
			popCubeSimple(currentObj); 
			popCubeSimple(swapObj); 
			
			// PLOP (Stash explosion Happens only when burst column)
			popPFX(currentObj);
			// Column through the strip, then the neighbouring columns, giving three parallel
			// columns.
			popColumn(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ); 
			
 			swapObj.collisionObj = currentObj;
			currentObj.collisionObj = swapObj;
			
			takeOutThreeColumns(currentObj); 
			
			swapObj.doubleSpecial = true; 
	 		currentObj.doubleSpecial = true; 			   
		}
		else if (currentObj.isSpecial == UltraBox.SPECIAL_BOMB && swapObj.isSpecial == UltraBox.SPECIAL_GYROHORZ) {
			UltraBox.gameObjectSystem.createSuperSpray(swapObj.physics.position, GLData.ULTRA_WHITE, 48, 300, false);
			popCubeSimple(currentObj); 
			popCubeSimple(swapObj); 
			
			// PLOP (Stash explosion Happens only when burst column)
			popPFX(swapObj);
			// Roles are swapped relative to the branch above, so swapObj is the strip at the
			// centre of the three columns.
			popColumn(swapObj, swapObj.cubeArrayIndexX, swapObj.cubeArrayIndexY, swapObj.cubeArrayIndexZ); 
			

			swapObj.collisionObj = currentObj;
			currentObj.collisionObj = swapObj;
			
			takeOutThreeColumns(swapObj); 
			
			swapObj.doubleSpecial = true; 
	 		currentObj.doubleSpecial = true; 	
		}
		
		/** MAXI */
		// Copy maxi colours between the maxi and the object it was swapped with.
		if (currentObj.isSpecial == UltraBox.SPECIAL_MAXI) {
			// Runs before the combination checks below, which read objectColourIndex from the
			// non-maxi object.
			currentObj.copyMaxiColours(swapObj);   
		} 
		else if (swapObj.isSpecial == UltraBox.SPECIAL_MAXI) {
			swapObj.copyMaxiColours(currentObj);   
		} 

		// Maxi and Stash Combination
		if (currentObj.isSpecial == UltraBox.SPECIAL_MAXI && swapObj.isSpecial == UltraBox.SPECIAL_BOMB) {
			// The pair is marked burst before the conversion, so neither is turned into the new
			// special.
			popCubeSimple(currentObj);
			popCubeSimple(swapObj); 
		 	// Converts same-coloured cells on the front plane into special value 3. Nothing is
		 	// popped here, so the converted cells detonate only when later popped.
		 	popPlaneSpecial(swapObj, swapObj.objectColourIndex, currentGridPosX, currentGridPosY, currentGridPosZ, 3);
       		currentObj.age = 0;   
    		
     		swapObj.collisionObj = currentObj;
     		currentObj.collisionObj = swapObj;
 			Assets.bassexplode.play(0.8f);
		}
		else if (currentObj.isSpecial == UltraBox.SPECIAL_BOMB && swapObj.isSpecial == UltraBox.SPECIAL_MAXI) {			
			popCubeSimple(currentObj);
			popCubeSimple(swapObj); 
			popPlaneSpecial(currentObj, currentObj.objectColourIndex, currentGridPosX, currentGridPosY, currentGridPosZ, 3);
    		currentObj.age = 0;

    		swapObj.collisionObj = currentObj;
    		currentObj.collisionObj = swapObj;
  			Assets.bassexplode.play(0.8f);
		}

		// Maxi and Horz or Vert Combination
		// Turn the cubes of the strip's colour on the front plane into strip specials.
		if (currentObj.isSpecial == UltraBox.SPECIAL_MAXI && swapObj.isSpecial == UltraBox.SPECIAL_GYROHORZ
				|| currentObj.isSpecial == UltraBox.SPECIAL_MAXI && swapObj.isSpecial == UltraBox.SPECIAL_GYROVERT) {
     		// The conversion runs before the pair is marked burst, and the colour used is the
     		// strip's own.
     		popPlaneSpecial(swapObj, swapObj.objectColourIndex, currentGridPosX, currentGridPosY, currentGridPosZ, 5);
     		popCubeSimple(swapObj); 
    		popCubeSimple(currentObj); 
			swapObj.firedOffSpinner = true;  
			currentObj.firedOffSpinner = true;  
 			Assets.bassexplode.play(0.8f);
		}
		else if (currentObj.isSpecial == UltraBox.SPECIAL_GYROHORZ && swapObj.isSpecial == UltraBox.SPECIAL_MAXI
				|| currentObj.isSpecial == UltraBox.SPECIAL_GYROVERT && swapObj.isSpecial == UltraBox.SPECIAL_MAXI) {
    		// Roles are swapped relative to the branch above: currentObj is the strip whose colour
    		// and position are used.
    		popPlaneSpecial(currentObj, currentObj.objectColourIndex, currentGridPosX, currentGridPosY, currentGridPosZ, 5);
    		popCubeSimple(currentObj); 
    		popCubeSimple(swapObj); 
			swapObj.firedOffSpinner = true;  
			currentObj.firedOffSpinner = true;  
 			Assets.bassexplode.play(0.8f);
		}

		if (currentObj.isSpecial == UltraBox.SPECIAL_MAXI && swapObj.isSpecial == UltraBox.SPECIAL_MAXI) {

			// Preset so that, when poppedCube handles swapObj, the maxi branch adds 250 for a
			// 5000-point display.
			swapObj.pointScored = 4750;
 			swapObj.pointsTracker = true;
			popCube(currentObj, WITHOUT_DELAY, true, false);
			popCube(swapObj, WITHOUT_DELAY, true, false);
			// Traps are reverted first so that popBox can burst them like ordinary objects instead
			// of only arming a trap delay.
			popTraps();	
			popBox();	
			currentObj.age = 0;
			Assets.endboxclear.play(0.8f);
		}	
	}
	
	/**
	 * Adds columns on both sides of the given object, offset along the left axis. With the left
	 * axis X and the object at x = 2, columns start at x = 1 and x = 3. Offsets past an edge are
	 * dropped by popCube's bounds test.
	 */
	private static void takeOutThreeColumns(GameObject currentObj) {
		if (BoxOrientation.axisForXisLeft != 0) {
			popColumn(currentObj, currentObj.cubeArrayIndexX - 1, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);  
			popColumn(currentObj, currentObj.cubeArrayIndexX + 1, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);  		    
		}
		if (BoxOrientation.axisForYisLeft != 0) {
			popColumn(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY - 1, currentObj.cubeArrayIndexZ);  
			popColumn(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY + 1, currentObj.cubeArrayIndexZ);  			
		}
		if (BoxOrientation.axisForZisLeft != 0) {
			popColumn(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ - 1);  
			popColumn(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ + 1);  			
		}
	}

	/**
	 * Counterpart for rows: the offset is along the down axis, so the extra rows sit beside the
	 * centre row.
	 */
	private static void takeOutThreeRows(GameObject currentObj) {
		if (BoxOrientation.axisForDownIsX != 0) {
			popRow(currentObj, currentObj.cubeArrayIndexX - 1, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);  
			popRow(currentObj, currentObj.cubeArrayIndexX + 1, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ);  
		}
		if (BoxOrientation.axisForDownIsY != 0) {
			popRow(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY - 1, currentObj.cubeArrayIndexZ);  
			popRow(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY + 1, currentObj.cubeArrayIndexZ);  
		}
		if (BoxOrientation.axisForDownIsZ != 0) {
			popRow(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ - 1);  
			popRow(currentObj, currentObj.cubeArrayIndexX, currentObj.cubeArrayIndexY, currentObj.cubeArrayIndexZ + 1); 
		}
	}
	
	/**
	 * Marks an object burst with zero delay, bypassing popCube's checks, neighbour tests and
	 * popSpecial, so its own area effect is not triggered.
	 */
	private static void popCubeSimple(GameObject cubeObj) {
		cubeObj.scalePointDir = 0;
		cubeObj.isScaling = true;	
		cubeObj.isBurst = true;	
		cubeObj.burstDelay = 0;
		cubeObj.scalePointCurrentVal = cubeObj.objectScale;
	}

	/**
	 * Converts grid indices to a world position. The start position plus index times spacing is
	 * rotated about the screen centre. With a start x of 0, spacing 2 and index 3, x is 6 before
	 * rotation.
	 */
	private static void correctPosition(GameObject cubeObj) {
		tempVect.set(BoxBuild.ultraBoxStartX, BoxBuild.ultraBoxStartY, BoxBuild.ultraBoxStartZ);
		tempVect.add((cubeObj.cubeArrayIndexX * BoxBuild.ultraBoxCubeSpacing), cubeObj.cubeArrayIndexY * BoxBuild.ultraBoxCubeSpacing, cubeObj.cubeArrayIndexZ * BoxBuild.ultraBoxCubeSpacing);
		// Needs mainAct to be set, and leaves the rotated point in tempVect, which is then copied
		// into the object.
		RotationMatrix.transformpoint(tempVect, mainAct.gameScreenCenter);
		cubeObj.physics.position.set(tempVect);
	}
}
