package uk.co.valvonor.cube;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.openGL.GLData;

/**
 * @category Cube Scanning
 * Scans the active front of the box for colour matches.
 */
public class CubeScanning {

	
	// Test MATCH Function
	public static int currentTestColour = 0;
	
	// Extras for matching
	public static boolean specialCreatedWithThisMatch = false;
	public static int burstSpecialWithThisMatch = 0;
	public static boolean horzFlag;                                // horizontal
	public static boolean vertFlag;                                // vertical
	public static int countingScans;                                // number of matches found by the scans
	public static final boolean MAKEPOINTS = true;
	public static MainActivity mainAct = null;
	
	
	/**
	 * Full board scan. This is run for each active colour on a single pass. Every line of three or more found
	 * is passed to checkForMatch, which tags the matched cubes.
	 * 
	 * Only on the current active front, not the internal faces.
	 */
	public static void scanBoxForLinesOnActiveFront() {
		
		// The whole scan is skipped once firstAutoMatchedSix is set, while gameFinished is
		// non-zero, or when debugMatchesOff is on. In those cases no cube is tagged and
		// countingScans is left unchanged.
		if (!GameControl.firstAutoMatchedSix && GameControl.gameFinished == 0 && !UltraBox.debugMatchesOff) {
			
			// During tutorial stages 4, 6, 7, 9 and 10 no lines are scanned, even on an outer
			// face.
			if (!(GameControl.tutorialStage == 4 || GameControl.tutorialStage == 6 || GameControl.tutorialStage == 7 || GameControl.tutorialStage == 9  || GameControl.tutorialStage == 10)) {
				// ONLY SCAN THE PLANE WHOSE ACTIVE FRONT IS AN OUTER FACE (0 OR THE BLOCK COUNT)
				if ((BoxOrientation.activeFrontX == 0) || (BoxOrientation.activeFrontX == BoxBuild.getCubeBlockCount())) {
					// Colours are scanned in a fixed order, red to purple, and only those whose
					// colourActiveArray entry is exactly 1. Each plane test is independent, so
					// more than one plane can be scanned in a single call.
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_RED] == 1) { scanBoardForLinesXPlane(GLData.ULTRA_RED); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_ORANGE] == 1) { scanBoardForLinesXPlane(GLData.ULTRA_ORANGE); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_YELLOW] == 1) { scanBoardForLinesXPlane(GLData.ULTRA_YELLOW); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_GREEN] == 1) { scanBoardForLinesXPlane(GLData.ULTRA_GREEN); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_LTBLUE] == 1) { scanBoardForLinesXPlane(GLData.ULTRA_LTBLUE); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_PURPLE] == 1) { scanBoardForLinesXPlane(GLData.ULTRA_PURPLE); }
				}

				if ((BoxOrientation.activeFrontY == 0) || (BoxOrientation.activeFrontY == BoxBuild.getCubeBlockCount())) {
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_RED] == 1) { scanBoardForLinesYPlane(GLData.ULTRA_RED); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_ORANGE] == 1) { scanBoardForLinesYPlane(GLData.ULTRA_ORANGE); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_YELLOW] == 1) { scanBoardForLinesYPlane(GLData.ULTRA_YELLOW); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_GREEN] == 1) { scanBoardForLinesYPlane(GLData.ULTRA_GREEN); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_LTBLUE] == 1) { scanBoardForLinesYPlane(GLData.ULTRA_LTBLUE); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_PURPLE] == 1) { scanBoardForLinesYPlane(GLData.ULTRA_PURPLE); }
				}

				if ((BoxOrientation.activeFrontZ == 0) || (BoxOrientation.activeFrontZ == BoxBuild.getCubeBlockCount())) {
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_RED] == 1) { scanBoardForLinesZPlane(GLData.ULTRA_RED); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_ORANGE] == 1) { scanBoardForLinesZPlane(GLData.ULTRA_ORANGE); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_YELLOW] == 1) { scanBoardForLinesZPlane(GLData.ULTRA_YELLOW); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_GREEN] == 1) { scanBoardForLinesZPlane(GLData.ULTRA_GREEN); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_LTBLUE] == 1) { scanBoardForLinesZPlane(GLData.ULTRA_LTBLUE); }
					if (GameObjectSystem.colourActiveArray[GLData.ULTRA_PURPLE] == 1) { scanBoardForLinesZPlane(GLData.ULTRA_PURPLE); }
				}
			}
		}
		
	}

	
	
	/**
	 * Find if a swapped cube will make any matches
	 * 
	 * @param x - x value of the swapped piece
	 * @param y - y value of the swapped piece
	 * @param z - z value of the swapped piece
	 * @param testColour - the colour of the swapped piece.
	 * @return true if yes, false if not
	 */
	public static boolean scanBoardForSwapMatch(int x, int y, int z, int testColour) {
		
		// SET THE TEST COLOUR INTO THE GLOBAL VARIABLE
		currentTestColour = testColour;
		
		// Only the first plane whose active front lies on an outer face is tested, checked in X,
		// Y, Z order. The later planes are never consulted once one matches.
		if ((BoxOrientation.activeFrontX == 0) || (BoxOrientation.activeFrontX == BoxBuild.getCubeBlockCount())) {
			return scanBoardForSquareXPlane(x, y, z);
		}

		if ((BoxOrientation.activeFrontY == 0) || (BoxOrientation.activeFrontY == BoxBuild.getCubeBlockCount())) {
			return scanBoardForSquareYPlane(x, y, z);
		}

		if ((BoxOrientation.activeFrontZ == 0) || (BoxOrientation.activeFrontZ == BoxBuild.getCubeBlockCount())) {
			return scanBoardForSquareZPlane(x, y, z);
		}

		// Reached when no active front lies on an outer face, so a swap there never counts as a
		// match.
		return false;
		
	}
	
	/**
	 * Scan for a square match from the location in the X plane of the active front.
	 * 
	 * @param x the x
	 * @param y the y
	 * @param z the z
	 */
	public static boolean scanBoardForSquareXPlane(int x, int y, int z) {
		
		// The x argument is ignored here. The active front's X layer replaces it, so only y and z
		// locate the swapped cube.
		int iValue = BoxOrientation.activeFrontX;
		int jValue = y;
		int kValue = z;
		
		// The six patterns are: two cubes beyond the swap on either side along each in-plane axis,
		// or one cube on each side. The swapped cell itself is not read. Burst or falling cubes do
		// not count towards the pattern.
		if ( (testCubeInArrayForColourAndBurst(iValue,jValue,kValue+1) && testCubeInArrayForColourAndBurst(iValue,jValue,kValue+2)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue,kValue-1) && testCubeInArrayForColourAndBurst(iValue,jValue,kValue-2)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue+1,kValue) && testCubeInArrayForColourAndBurst(iValue,jValue+2,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue-1,kValue) && testCubeInArrayForColourAndBurst(iValue,jValue-2,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue,kValue-1) && testCubeInArrayForColourAndBurst(iValue,jValue,kValue+1)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue-1,kValue) && testCubeInArrayForColourAndBurst(iValue,jValue+1,kValue))) {
			
			return true;
			
		} 
		
		return false;

	}
	
	/**
	 * Scan for a square match from the location in the Y.
	 * 
	 * @param x the x
	 * @param y the y
	 * @param z the z
	 */
	public static boolean scanBoardForSquareYPlane(int x, int y, int z) {
		
		int iValue = x;
		int jValue = BoxOrientation.activeFrontY;
		int kValue = z;
		
		if ( (testCubeInArrayForColourAndBurst(iValue,jValue,kValue+1) && testCubeInArrayForColourAndBurst(iValue,jValue,kValue+2)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue,kValue-1) && testCubeInArrayForColourAndBurst(iValue,jValue,kValue-2)) ||
				(testCubeInArrayForColourAndBurst(iValue+1,jValue,kValue) && testCubeInArrayForColourAndBurst(iValue+2,jValue,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue-1,jValue,kValue) && testCubeInArrayForColourAndBurst(iValue-2,jValue,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue,kValue-1) && testCubeInArrayForColourAndBurst(iValue,jValue,kValue+1)) ||
				(testCubeInArrayForColourAndBurst(iValue-1,jValue,kValue) && testCubeInArrayForColourAndBurst(iValue+1,jValue,kValue))) {
			
			return true;
			
		} 
		
		return false;

	}
	
	/**
	 * Scan for a square match from the location in the Z.
	 * 
	 * @param x the x
	 * @param y the y
	 * @param z the z
	 */
	public static boolean scanBoardForSquareZPlane(int x, int y, int z) {
		
		int iValue = x;
		int jValue = y;
		int kValue = BoxOrientation.activeFrontZ;
		
		if ( (testCubeInArrayForColourAndBurst(iValue+1,jValue,kValue) && testCubeInArrayForColourAndBurst(iValue+2,jValue,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue-1,jValue,kValue) && testCubeInArrayForColourAndBurst(iValue-2,jValue,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue+1,kValue) && testCubeInArrayForColourAndBurst(iValue,jValue+2,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue-1,kValue) && testCubeInArrayForColourAndBurst(iValue,jValue-2,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue-1,jValue,kValue) && testCubeInArrayForColourAndBurst(iValue+1,jValue,kValue)) ||
				(testCubeInArrayForColourAndBurst(iValue,jValue-1,kValue) && testCubeInArrayForColourAndBurst(iValue,jValue+1,kValue))) {
			
			return true;
			
		} 
		
		return false;

	}
	
		
	
	/**
	    * Tests a position of the specified array to detect if the cube is of the same colour.
	    * DOES NOT LOOK FOR BURST TAGS.
	    * 
	    * @param iPos - The integer of the x position to test
	    * @param jPos - The integer of the y position to test
	    * @param kPos - The integer of the z position to test
	    * @return true if the cube is of the same colour, false if not
	    * 
	    */
	   public static boolean testCubeInArrayForColour(int iPos, int jPos, int kPos) {

		   // The bounds check must come first. The && then skips the array read for out-of-range
		   // positions, so neighbour offsets such as -2 never index the array.
		   if (!isCubeOutOfBounds(iPos, jPos, kPos) && (BoxBuild.cubeArray[iPos][jPos][kPos] == currentTestColour)) { return true; }

		   return false;
	   }
	
	/**
	    * Tests a position of the specified array to detect if the cube is of the same colour
	    * LOOKS FOR A BURST SIGNAL BACK
	    * 
	    * @param iPos - The integer of the x position to test
	    * @param jPos - The integer of the y position to test
	    * @param kPos - The integer of the z position to test
	    * @return true if the colour is the same, false if not
	    * 
	    */
	   public static boolean testCubeInArrayForColourAndBurst(int iPos, int jPos, int kPos) {
		   
		   boolean testReturn = false;

		   // A cube with no GameObject still counts as a colour match. Only an existing object
		   // that is bursting or falling is excluded.
		   if (!isCubeOutOfBounds(iPos, jPos, kPos) && (BoxBuild.cubeArray[iPos][jPos][kPos] == currentTestColour)) {
			   GameObject tempObj = GameObjectSystem.findGameObject(iPos, jPos, kPos);
			   // NOT THE SAME IF MATCHED - isFalling WILL CHECK THIS
			   if (tempObj == null || !(tempObj.isBurst || tempObj.isFalling)) { testReturn = true; }
		   }
		   
		   return testReturn;
		   
	   }
	   
   public static boolean isCubeOutOfBounds(int iPos, int jPos, int kPos) {
 
	   // Valid indices run from 0 to getCubeBlockCount() inclusive. For example, a count of 5
	   // gives six cells per side, indices 0 to 5.
	   if (iPos < 0 || iPos > BoxBuild.getCubeBlockCount() || jPos < 0 || jPos > BoxBuild.getCubeBlockCount() || kPos < 0 || kPos > BoxBuild.getCubeBlockCount()) { return true; }
	   
	   return false;
	   
   }
        
	
	/**
	 * Scans the cubes in the Z plain of the box for all matching colours and adds a mark to the matched cubes
	 * 
	 * @param testColour the colour to scan in the playing side
	 * 
	 * @return always 0
	 */
	public static int scanBoardForLinesZPlane(int testColour) {

		int iValue;
        int jValue;
        int kValue;

        // FIRST SCAN (IN THE X AXIS)
        kValue = BoxOrientation.activeFrontZ; // testing Z layer
		// These flags are set before each pass, so they describe the pass in progress while
		// checkForMatch runs.
		horzFlag = true;
        vertFlag = false;
        
        // checkForMatch extends runs with testCubeInArrayForColourAndBurst, which compares against
        // currentTestColour. It must therefore hold this colour before any match is checked.
        currentTestColour = testColour;

        for (jValue = 0; jValue <= BoxBuild.getCubeBlockCount(); jValue += 1) {
            // The start stops at count - 2 so that iValue + 2 stays in range. With a count of 5,
            // starts run 0 to 3 and the last read is index 5.
            for (iValue = 0; iValue < (BoxBuild.getCubeBlockCount() - 1); iValue += 1) {
                // This test reads the raw array and ignores burst state. A run of four or more is
                // therefore found again from its second and later cells. Each of those starts
                // calls checkForMatch and adds to countingScans.
                if ((BoxBuild.cubeArray[iValue][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue + 1][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue + 2][jValue][kValue] == testColour)) { 
                	
                	int possibleSpecial = 0;
                	
					// The special direction is SPECIAL_GYROVERT when the line's axis is the down axis,
					// SPECIAL_GYROHORZ when it is the left axis, and 0 otherwise. Only a match of four passes it on.
					if (BoxOrientation.axisForDownIsX != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROVERT;
					} else if (BoxOrientation.axisForXisLeft != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROHORZ;
					}

					// A line along X in the Z plane sets the xAxis flag. The flag chooses which
					// coordinate checkForMatch steps along.
					checkForMatch(iValue, jValue, kValue, true, false, false, possibleSpecial);                    
                }
            }
        }
        
        // SECOND SCAN (IN THE Y AXIS)
        horzFlag = false;
        vertFlag = true;
                
        // The vertical pass mirrors the horizontal one with the loops swapped. Start rows stop at
        // count - 2 so that jValue + 2 stays in range.
        for (jValue = 0; jValue < (BoxBuild.getCubeBlockCount() - 1); jValue += 1) {
            for (iValue = 0; iValue <= BoxBuild.getCubeBlockCount(); iValue += 1) {
                if ((BoxBuild.cubeArray[iValue][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue][jValue + 1][kValue] == testColour) && (BoxBuild.cubeArray[iValue][jValue + 2][kValue] == testColour)) { 
                	
                	int possibleSpecial = 0;
                	
					if (BoxOrientation.axisForDownIsY != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROVERT;
					} else if (BoxOrientation.axisForYisLeft != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROHORZ;
					}

					checkForMatch(iValue, jValue, kValue, false, true, false, possibleSpecial);                    
                }
            }
        }

		// The return value carries no result; matches are recorded through CubeMatching and
		// countingScans.
		return 0;
	}

	
	/**
	 * Scans the cubes in the X plain of the box for all matching colours and adds a mark to the matched cubes
	 * 
	 * @param testColour the colour to scan in the playing side
	 * 
	 * @return always 0
	 */
	public static int scanBoardForLinesXPlane(int testColour) {
		
		int iValue;
        int jValue;
        int kValue;

        // FIRST SCAN (IN THE Z AXIS)
		iValue = BoxOrientation.activeFrontX; // testing X layer
		horzFlag = true;
        vertFlag = false;

        currentTestColour = testColour;
        
        for (jValue = 0; jValue <= BoxBuild.getCubeBlockCount(); jValue += 1) {
            for (kValue = 0; kValue < (BoxBuild.getCubeBlockCount() - 1); kValue += 1) {
                // In the X plane the first pass runs along Z, so the Z down and left flags choose
                // the special direction.
                if ((BoxBuild.cubeArray[iValue][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue][jValue][kValue + 1] == testColour) && (BoxBuild.cubeArray[iValue][jValue][kValue + 2] == testColour)) { 

                	int possibleSpecial = 0;
                	
					if (BoxOrientation.axisForDownIsZ != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROVERT;
					} else if (BoxOrientation.axisForZisLeft != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROHORZ;
					}

					checkForMatch(iValue, jValue, kValue, false, false, true, possibleSpecial);                    
                }
            }
        }

        // SECOND SCAN (IN THE Y AXIS)
        horzFlag = false;
        vertFlag = true;
                
        for (jValue = 0; jValue < (BoxBuild.getCubeBlockCount() - 1); jValue += 1) {
            for (kValue = 0; kValue <= BoxBuild.getCubeBlockCount(); kValue += 1) {

                if ((BoxBuild.cubeArray[iValue][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue][jValue + 1][kValue] == testColour) && (BoxBuild.cubeArray[iValue][jValue + 2][kValue] == testColour)) { 
                	
                	int possibleSpecial = 0;
                	
					if (BoxOrientation.axisForDownIsY != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROVERT;
					} else if (BoxOrientation.axisForYisLeft != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROHORZ;
					}

					checkForMatch(iValue, jValue, kValue, false, true, false, possibleSpecial);                    
                }
            }
        }

		return 0;
	}

	
	/**
	 * Scans the cubes in the Y plain of the box for all matching colours and adds a mark to the matched cubes
	 * 
	 * @param testColour the colour to scan in the playing side
	 * 
	 * @return always 0
	 */
	public static int scanBoardForLinesYPlane(int testColour) {
		
		int iValue;
        int jValue;
        int kValue;

        // FIRST SCAN (IN THE X AXIS)
        jValue = BoxOrientation.activeFrontY;
		horzFlag = true;
        vertFlag = false;
        currentTestColour = testColour;

        for (kValue = 0; kValue <= BoxBuild.getCubeBlockCount(); kValue += 1) {
            for (iValue = 0; iValue < (BoxBuild.getCubeBlockCount() - 1); iValue += 1) {

                if ((BoxBuild.cubeArray[iValue][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue + 1][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue + 2][jValue][kValue] == testColour)) { 
                	
                	int possibleSpecial = 0;
                	
					// In the Y plane the first pass runs along X, so the X down and left flags
					// apply, as in the Z plane's first pass.
					if (BoxOrientation.axisForDownIsX != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROVERT;
					} else if (BoxOrientation.axisForXisLeft != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROHORZ;
					}
                	
					checkForMatch(iValue, jValue, kValue, true, false, false, possibleSpecial);                    
                }
            }
        }

        // SECOND SCAN (IN THE Z AXIS)
        horzFlag = false;
        vertFlag = true;
                
        for (kValue = 0; kValue < (BoxBuild.getCubeBlockCount() - 1); kValue += 1) {
            for (iValue = 0; iValue <= BoxBuild.getCubeBlockCount(); iValue += 1) {
                if ((BoxBuild.cubeArray[iValue][jValue][kValue] == testColour) && (BoxBuild.cubeArray[iValue][jValue][kValue + 1] == testColour) && (BoxBuild.cubeArray[iValue][jValue][kValue + 2] == testColour)) { 
                	
                	int possibleSpecial = 0;
                	
					if (BoxOrientation.axisForDownIsZ != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROVERT;
					} else if (BoxOrientation.axisForZisLeft != 0) {
						possibleSpecial = UltraBox.SPECIAL_GYROHORZ;
					}

					checkForMatch(iValue, jValue, kValue, false, false, true, possibleSpecial);                    
                }
            }
        }

		return 0;
	}
	
	
	
	/**
	 * Function that finds the match type
	 * 
	 * @param iPos integer for ipos
	 * @param jPos integer for jpos
     * @param kPos integer for kpos
     * @param xAxis true if over the x axis, false if not
     * @param yAxis true if over the y axis, false if not
     * @param zAxis true if over the z axis, false if not
     * @param makeSpecialDir direction of the special made by a match of four
	 */
	private static void checkForMatch(int iPos, int jPos, int kPos, boolean xAxis, boolean yAxis, boolean zAxis, int makeSpecialDir) {
		
		// Both values are reset for each line found, so they only describe the current match.
		specialCreatedWithThisMatch = false;
		burstSpecialWithThisMatch = 0;
        
        // SET UP POINTS TO CHECK, OFFSETS ALONG THE MATCHED AXIS ONLY
        int xPosOne = 0;
        int yPosOne = 0;
        int zPosOne = 0;
        int xPosTwo = 0;
        int yPosTwo = 0;
        int zPosTwo = 0;
        int xPosThree = 0;
        int yPosThree = 0;
        int zPosThree = 0;
        int xPosFour = 0;
        int yPosFour = 0;
        int zPosFour = 0;

        // Exactly one axis flag is true per call. Offsets of 1 to 4 along that axis address the
        // rest of the line, and the other axes stay at 0.
        if (xAxis) {
            xPosOne = 1;
            xPosTwo = 2;
            xPosThree = 3;
            xPosFour = 4;
        }

        if (yAxis) {
            yPosOne = 1;
            yPosTwo = 2;
            yPosThree = 3;
            yPosFour = 4;
        }

        if (zAxis) {
            zPosOne = 1;
            zPosTwo = 2;
            zPosThree = 3;
            zPosFour = 4;
        }
        
        // CHECK FOR FIVE
        if (testCubeInArrayForColourAndBurst(iPos + xPosFour, jPos + yPosFour, kPos + zPosFour) && testCubeInArrayForColourAndBurst(iPos + xPosThree, jPos + yPosThree, kPos + zPosThree)) {
        	
        	// RECORD ANY SPECIAL BEING HIT ON THIS MATCH
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosFour, jPos + yPosFour, kPos + zPosFour);
			// Each call overwrites burstSpecialWithThisMatch. After this block it holds only the
			// result for the starting cell, though every call still runs.
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosThree, jPos + yPosThree, kPos + zPosThree);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos, jPos, kPos);

        	// CONFIRMED IT'S A BONA FIDE FIVE MATCH, SO START ADDING THE BLOCK POINT TAGS
        	CubeMatching.foundMatchFive(iPos + xPosFour, jPos + yPosFour, kPos + zPosFour, false, 0);
        	CubeMatching.foundMatchFive(iPos + xPosThree, jPos + yPosThree, kPos + zPosThree, false, 0);
        	// Only the middle cell of a five, at offset two, is passed true with value 2.
        	CubeMatching.foundMatchFive(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo, true, 2);
        	CubeMatching.foundMatchFive(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne, false, 0);
        	CubeMatching.foundMatchFive(iPos, jPos, kPos, false, 0);
        	
        	countingScans += 1;

 		// CHECK FOR FOUR
        } else if (testCubeInArrayForColourAndBurst(iPos + xPosThree, jPos + yPosThree, kPos + zPosThree)) {
        	
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosThree, jPos + yPosThree, kPos + zPosThree);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos, jPos, kPos);

        	// In a four, the cell at offset two receives makeSpecialDir. Each result is then
        	// handed to the next cell towards the start, so the order of these calls matters.
        	CubeMatching.foundMatchFour(iPos + xPosThree, jPos + yPosThree, kPos + zPosThree, false, 0, false);
        	// EACH RESULT IS PASSED ON AS THE SPECIAL DIRECTION OF THE NEXT CUBE
        	int specialFromTwo = CubeMatching.foundMatchFour(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo, true, makeSpecialDir, true);
        	int specialFromOne = CubeMatching.foundMatchFour(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne, false, specialFromTwo, true);
        	CubeMatching.foundMatchFour(iPos, jPos, kPos, false, specialFromOne, false);

        	countingScans += 1;
            
        // CHECK FOR THREE
        } else {
        	
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne);
			burstSpecialWithThisMatch = CubeMatching.isSpecialInMatch(iPos, jPos, kPos);

        	// CONFIRMED IT'S A BONA FIDE THREE MATCH, SO START ADDING THE BLOCK POINT TAGS
        	if (CubeMatching.foundMatchThree(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo, false, specialCreatedWithThisMatch)) {
        		specialCreatedWithThisMatch = true;
        		tagAroundMe(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo);
        	}
        	if (CubeMatching.foundMatchThree(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne, true, specialCreatedWithThisMatch)) {
        		specialCreatedWithThisMatch = true;
        		tagAroundMe(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne);
        	}
        	if (CubeMatching.foundMatchThree(iPos, jPos, kPos, false, specialCreatedWithThisMatch)) {
        		specialCreatedWithThisMatch = true;
        		tagAroundMe(iPos, jPos, kPos);
        	}
        	
        	// Once any cell has created a special, all three cells of the line are tagged as well
        	// as their neighbours.
        	if (specialCreatedWithThisMatch) {
        		tagObject(iPos + xPosTwo, jPos + yPosTwo, kPos + zPosTwo);
        		tagObject(iPos + xPosOne, jPos + yPosOne, kPos + zPosOne);
        		tagObject(iPos, jPos, kPos);
        	}
        	
        	// A three is counted even when no special is made.
        	countingScans += 1;

        }
        
	}
	
	/**
	 * Tags the same-coloured cubes up to two places away from a position along each axis.
	 * 
	 * @param iPos integer for ipos
	 * @param jPos integer for jpos
     * @param kPos integer for kpos
	 */
	private static void tagAroundMe(int iPos, int jPos, int kPos) {
		
		// X AND Y NEIGHBOURS, WHEN ACTIVE FRONT Z IS NOT 99
		if (BoxOrientation.activeFrontZ != 99) {
			// The three blocks overlap, so some neighbours are tagged more than once. This is
			// harmless because tagObject only sets madeSpecialTag to true. Each block runs unless
			// that axis's active front is 99.
			tagObject( iPos - 2,  jPos + 0,  kPos + 0);
			tagObject( iPos - 1,  jPos + 0,  kPos + 0);
			tagObject( iPos + 1,  jPos + 0,  kPos + 0);
			tagObject( iPos + 2,  jPos + 0,  kPos + 0);
			tagObject( iPos + 0,  jPos + 2,  kPos + 0);
			tagObject( iPos + 0,  jPos + 1,  kPos + 0);
			tagObject( iPos + 0,  jPos - 1,  kPos + 0);
			tagObject( iPos + 0,  jPos - 2,  kPos + 0);
		}
		
		// Z AND Y NEIGHBOURS, WHEN ACTIVE FRONT X IS NOT 99
		if (BoxOrientation.activeFrontX != 99) {
			tagObject( iPos + 0,  jPos + 0, kPos + 2);
			tagObject( iPos + 0,  jPos + 0, kPos + 1);
			tagObject( iPos + 0,  jPos + 0, kPos - 1);
			tagObject( iPos + 0,  jPos + 0, kPos - 2);
			tagObject( iPos + 0,  jPos + 2, kPos + 0);
			tagObject( iPos + 0,  jPos + 1, kPos + 0);
			tagObject( iPos + 0,  jPos - 1, kPos + 0);
			tagObject( iPos + 0,  jPos - 2, kPos + 0);
		}

		// X AND Z NEIGHBOURS, WHEN ACTIVE FRONT Y IS NOT 99
		if (BoxOrientation.activeFrontY != 99) {
			tagObject( iPos + 2, jPos + 0,  kPos + 0);
			tagObject( iPos + 1, jPos + 0,  kPos + 0);
			tagObject( iPos - 1, jPos + 0,  kPos + 0);
			tagObject( iPos - 2, jPos + 0,  kPos + 0);
			tagObject( iPos + 0, jPos + 0, kPos + 2);
			tagObject( iPos + 0, jPos + 0, kPos + 1);
			tagObject( iPos + 0, jPos + 0, kPos - 1);
			tagObject( iPos + 0, jPos + 0, kPos - 2);
		}
		
	}
		
	
	/**
	    * Finds the game object and tags if it belongs to the same colour
	    * 
	    * @param iPos - The integer of the x position to tag
	    * @param jPos - The integer of the y position to tag
	    * @param kPos - The integer of the z position to tag
	    * 
	    */
	   private static void tagObject(int iPos, int jPos, int kPos) {
		   
		   // The colour test here ignores burst and falling state, so such cubes are tagged too.
		   // Out-of-range positions are rejected by the bounds check.
		   if (testCubeInArrayForColour(iPos, jPos, kPos)) {
			   GameObject tempObj = GameObjectSystem.findGameObject(iPos, jPos, kPos);
			   // A matching colour with no GameObject is skipped without error.
			   if (tempObj != null) { tempObj.madeSpecialTag = true; }
		   }

	   }

}
