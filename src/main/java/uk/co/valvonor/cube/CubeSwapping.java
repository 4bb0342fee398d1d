package uk.co.valvonor.cube;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.maths.Tweening;
import uk.co.valvonor.maths.Vector2;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;

/**
 * Static swap state shared by touch handling and the per-frame update. At most one swap runs at a
 * time: a new swap is only set up while swapObject is null.
 */
public class CubeSwapping {
	
	public static MainActivity mainAct = null;
		
	public static boolean swapInProgress = false;
	
	/**
	 * Length of the slide in counter units. easeInSine maps counter 0..12 to offset
	 * 0..ultraBoxCubeSpacing; counter 6 gives about 29% of the spacing (1 - cos 45°).
	 */
	private static final float SELECT_SWAP_STEPS = 12.0f;
	
	public static final int SELECT_SHADE_COUNT = 10;
	

		
	public static int selectDirX;
	public static int selectDirY;
	public static int selectDirZ;
	
	public static int swapDirX;
	public static int swapDirY;
	public static int swapDirZ;
	
	public static float swapPositionOffset;	
	public static float swapSlideCounter;
	public static boolean swapForwards;
	
	public static GameObject selectedObject = null;
	public static GameObject swapObject = null;
	public static GameObject previousSwap = null;
	public static GameObject previousSelected = null;
	
	public static boolean swapSuccess = false;
	
	
	static Vector2 tempVect = new Vector2(0.0f, 0.0f);
	
	
	//Only for testing if the player has actually clicked on the object 
	//if so the object is selected and set to pulsate
	public static void testCubeSelection(GameObject gameobj) {
		
		/* if the gameobject is part a special 6 growing special avoid selection
		 * so cant pop super special
		 * 
		 * if in tutorial and user cant select object then stop any touch event selections
		 * 
		 * if object not currently falling  from broken support
		 */
		
		if(gameobj.isSpecial != UltraBox.SPECIAL_BLOCK &&
		   gameobj.isSpecial != UltraBox.SPECIAL_TRAP &&
		   gameobj.isSpecial != UltraBox.SPECIAL_CENTER &&
		   !gameobj.isBurst &&
		   !gameobj.isFalling && !gameobj.isScaling &&
		   !(GameControl.gameMode == 1 && GameControl.tutorialStage < 12 && gameobj.isSelectableInTutorial == 0) &&
		   swapObject == null &&
	       !UltraBox.isCubeRotating) {
		
			// After a swap starts, the toggle blocks all selection until the finger is lifted, so
			// one held touch cannot trigger a second swap.
			if(MainActivity.isTouchToggle()) {
				if(MainActivity.touchIsOn == false)
					MainActivity.setTouchToggle(false);
			} else if(MainActivity.touchIsOn) {	
				
				//is the cube directly at front? only care about these cubes
				if(BoxOrientation.isCubeAtFront(gameobj.cubeArrayIndexX, gameobj.cubeArrayIndexY, gameobj.cubeArrayIndexZ)) {	
					
					//test if cube finger has touched the gameobj					
					gameobj.collisionResult = GameObjectSystem.isCollision(gameobj.physics.position,
																		   BoxBuild.currentBoxSpacing,
																		   MainActivity.savedTouchPos,
																		   5f * BoxBuild.ultraBoxGlobalScale);
			
					// A result of 0 means no hit. Dropping the selection here lets a miss on the
					// selected cube clear it.
					if(gameobj.collisionResult == 0) {
						if(selectedObject == gameobj)
							selectedObject = null;
	
					} else if(gameobj.collisionResult != 0) {
	
						GameControl.firstCubeTouch = true;	
						GameObjectSystem.objectsAreTouched = true;
	
						//if no currently selected cube then use this one
	
						if(selectedObject == null) { 
							selectedObject = gameobj;
						} else {					
							//select the cube that is closest to camera
							if(selectedObject == gameobj) {
							
								// A swap starts only when the already selected cube is touched
								// again while a swipe is registered.
								if(UltraBox.swipeDirection != 0) {
									setCubeSwap(gameobj);
								}
							
							} else if(selectedObject.collisionResult > gameobj.collisionResult) {
	
								selectedObject = gameobj;
	
							}
						}
	
					}//end else
				}//is at front		
			} else //end if			
				selectedObject = null;	
			
		}
		
	}
	
	
	private static void setCubeSwap(GameObject gameobj) {

		// When both locks are set, no direction can swap, so nothing is touched.
		if(GameControl.userSwapLockHorz && GameControl.userSwapLockVert)
			return;
		
		if(GameControl.gameStatus != GameControl.GameStatus.PLAY)
			return;

		boolean trySwap = false;

		if(swapObject == null) {

			//test if vertical swipe
			if(!GameControl.userSwapLockVert) {				

				
				// Vertical (1, 2) and horizontal (3, 4) swipe codes never overlap, so at most one
				// branch sets the directions. selectDir is always the negation of swapDir.
				if(UltraBox.swipeDirection == 2) {
					
					swapDirX = BoxOrientation.axisForDownIsX;
					swapDirY = BoxOrientation.axisForDownIsY;
					swapDirZ = BoxOrientation.axisForDownIsZ;

					selectDirX = BoxOrientation.axisForDownIsX * -1;
					selectDirY = BoxOrientation.axisForDownIsY * -1;
					selectDirZ = BoxOrientation.axisForDownIsZ * -1;

					trySwap = true;

				} else if(UltraBox.swipeDirection == 1) {
					
					swapDirX = BoxOrientation.axisForDownIsX * -1;
					swapDirY = BoxOrientation.axisForDownIsY * -1;
					swapDirZ = BoxOrientation.axisForDownIsZ * -1;

					selectDirX = BoxOrientation.axisForDownIsX;
					selectDirY = BoxOrientation.axisForDownIsY;
					selectDirZ = BoxOrientation.axisForDownIsZ;

					trySwap = true;
				}

			}

			if(!GameControl.userSwapLockHorz) {

				// axisFor*isLeft is the step to the screen-left neighbour (as axisForDownIs* is the
				// step down), so a right swipe (4) takes the cell the other way.
				if(UltraBox.swipeDirection == 4) {
					
					swapDirX = BoxOrientation.axisForXisLeft * -1;
					swapDirY = BoxOrientation.axisForYisLeft * -1;
					swapDirZ = BoxOrientation.axisForZisLeft * -1;

					selectDirX = BoxOrientation.axisForXisLeft;
					selectDirY = BoxOrientation.axisForYisLeft;
					selectDirZ = BoxOrientation.axisForZisLeft;

					trySwap = true;
					
				} else if(UltraBox.swipeDirection == 3) {
					
					swapDirX = BoxOrientation.axisForXisLeft;
					swapDirY = BoxOrientation.axisForYisLeft;
					swapDirZ = BoxOrientation.axisForZisLeft;

					selectDirX = BoxOrientation.axisForXisLeft * -1;
					selectDirY = BoxOrientation.axisForYisLeft * -1;
					selectDirZ = BoxOrientation.axisForZisLeft * -1;

					trySwap = true;
					
				}
			}


			if(trySwap) {
				GameControl.firstCubeSwap = true;
				
				// The neighbour one cell along swapDir becomes the swap partner. No cube there
				// means no swap.
				swapObject = GameObjectSystem.findGameObject(gameobj.cubeArrayIndexX + swapDirX, gameobj.cubeArrayIndexY + swapDirY, gameobj.cubeArrayIndexZ + swapDirZ);
				
				if(swapObject != null) {					
					
					/* if swap object possible super special then lock swap
					 * then test what the colour it wants to be changed to is
					 */
					
					if(swapObject.isSpecial == UltraBox.SPECIAL_BLOCK ||
					   swapObject.isSpecial == UltraBox.SPECIAL_TRAP)
					{
						swapObject = null;
					} else {
						testCubeSwap(gameobj);
					}
	
				}
				
			}
		}
	}


	/**
	 * Trial swap. setSwapColours is its own inverse, so the second call restores the grid and both
	 * objects after both cells are scanned. The result is kept in swapSuccess and applied only
	 * when the slide finishes.
	 */
	private static void testCubeSwap(GameObject gameobj) {
						
		//swap the colours in array and update gameobject to match							
		setSwapColours();

		//test the new positions to see if they are matches 
		swapSuccess = CubeScanning.scanBoardForSwapMatch(gameobj.cubeArrayIndexX + swapDirX, gameobj.cubeArrayIndexY + swapDirY, gameobj.cubeArrayIndexZ + swapDirZ, swapObject.objectColourIndex);

		// The partner now sits in the selected cube's cell, so its colour is scanned there; either
		// cell matching counts as success.
		swapSuccess |= CubeScanning.scanBoardForSwapMatch(gameobj.cubeArrayIndexX, gameobj.cubeArrayIndexY, gameobj.cubeArrayIndexZ, selectedObject.objectColourIndex);				

		//swap the colours back
		setSwapColours();

		swapInProgress = true;
		UltraBox.swapDirection = UltraBox.swipeDirection;
		swapPositionOffset = 0f;
		swapSlideCounter = 0f;
		swapForwards = true;
		
		MainActivity.setTouchToggle(true);


	}


		
	public static void slideSwappingObject(GameObject gameobj) {
		
		// The offset is added to the position on every call, so it is skipped once it equals the
		// full spacing exactly.
		if(swapPositionOffset == BoxBuild.ultraBoxCubeSpacing)
			return;
		
		
		// Both cubes move by the same offset in opposite directions so they pass through each
		// other.
		if(selectedObject == gameobj) {
			
			if(UltraBox.swapDirection == 2) { 
				gameobj.physics.position.y -= swapPositionOffset;		         	
            
            } else if(UltraBox.swapDirection == 1) {            	
            	gameobj.physics.position.y += swapPositionOffset;
            	          	
            } else if(UltraBox.swapDirection == 4) {            	
            	gameobj.physics.position.x += swapPositionOffset;
            	  
            } else if(UltraBox.swapDirection == 3) {            		
            	gameobj.physics.position.x -= swapPositionOffset;
               	            	
            } 

		}
					
		if(swapObject == gameobj) {
			
			if(UltraBox.swapDirection == 2) {
                gameobj.physics.position.y +=  swapPositionOffset;
            
            } else if(UltraBox.swapDirection == 1) {
            	gameobj.physics.position.y -=  swapPositionOffset;
            	          	
            } else if(UltraBox.swapDirection == 4) {
            	gameobj.physics.position.x -= swapPositionOffset;
            	
            } else if(UltraBox.swapDirection == 3) {
               	gameobj.physics.position.x += swapPositionOffset;
               	
            } 
	
		}
	}
	
	
	public static void processSwappingObjects() {
		
		// With no moves left the swap stays frozen rather than being cancelled.
		if(GameControl.gameMoveCounter == 0)
			return;
		
		if(!swapInProgress)
			return;
		
		if(swapObject == null || selectedObject == null)
			return;

		// A cube that burst or died mid-slide cancels the swap without restoring anything.
		if(swapObject.isBurst || selectedObject.isBurst || swapObject.isDead || selectedObject.isDead) {

			swapInProgress = false;
			swapObject = null;
			selectedObject = null;

			return;
		}

		// A Z index of 999 on either cube also cancels the swap.
		if(selectedObject.cubeArrayIndexZ == 999 || swapObject.cubeArrayIndexZ == 999) {				
			swapInProgress = false;
			swapObject = null;
			selectedObject = null;
			return;
		}				

		//move both blocks swap

		if(swapForwards) {

			if(swapSlideCounter < SELECT_SWAP_STEPS) {
				
				swapPositionOffset = Tweening.easeInSine(swapSlideCounter, 0f, BoxBuild.ultraBoxCubeSpacing, SELECT_SWAP_STEPS);
				
				GameObjectSystem.objectsAreMoving = true;
				// Forward progress scales with deltaTime; the return slide below steps by a fixed
				// 1 per call.
				swapSlideCounter += (2.0f * MainActivity.deltaTime);

			} else{

				int swap = swapObject.isSpecial;
				int selected = selectedObject.isSpecial;
				
				//special 9 always fails the swap, special 11 only swaps on a match
				if(swap !=  0 && selected != 0) {

					if(swap == 9 ||  selected == 9) {						
						
						swapForwards = false;
						Assets.arpswap.play(0.4f);
					
					} else if(swap == 11 ||  selected == 11) {
						
						if(swapSuccess) {
							
							// Runs before setSwapIndex, while both objects still have their
							// pre-swap cells.
							checkForPopMaxiSuccessSwap();
							setSwapIndex();
							setSwapColours();

							swapInProgress = false;

							previousSwap = swapObject;
							previousSelected = selectedObject;			

							//set because being swapped before gets picked up if so then lock selection
							selectedObject.isSelectableInTutorial = 0;
							swapObject.isSelectableInTutorial = 0;							

							swapObject = null;
							selectedObject = null;

							GameObjectSystem.objectsAreMoving = true;

							GameControl.decrementMoveCounter = true;
							
						} else if(!swapSuccess) {							
							
							swapForwards = false;
							Assets.arpswap.play(0.4f);
						}
						
					//dual special
					} else {			

						// Cells are swapped only for the duration of popDoubleSpecial, then
						// restored by the second setSwapIndex.
						setSwapIndex();
						CubePop.popDoubleSpecial(selectedObject, swapObject);
						setSwapIndex();
						setSwapColours();

						//not really swapping so again return to start positions
						swapSuccess = true;
						// Special values are exchanged by hand because setSwapColours does not
						// move isSpecial.
						selectedObject.isSpecial = swap;
						swapObject.isSpecial = selected;

						//set because being swapped before gets picked up if so then lock selection
						selectedObject.isSelectableInTutorial = 0;
						swapObject.isSelectableInTutorial = 0;
						
						swapInProgress = false;

						previousSwap = swapObject;
						previousSelected = selectedObject;

						swapObject = null;
						selectedObject = null;

						GameObjectSystem.objectsAreMoving = true;

						GameControl.decrementMoveCounter = true;
							

					}
					
				} else {
				
					if(swapSuccess) {	

						checkForPopMaxiSuccessSwap();						
						setSwapIndex();
						setSwapColours();

						swapInProgress = false;

						previousSwap = swapObject;
						previousSelected = selectedObject;			

						//set because being swapped before gets picked up if so then lock selection
						selectedObject.isSelectableInTutorial = 0;
						swapObject.isSelectableInTutorial = 0;
							
						swapObject = null;
						selectedObject = null;

						GameObjectSystem.objectsAreMoving = true;

						GameControl.decrementMoveCounter = true;
						CubeMatching.countingMatches = 1;

					} else if(!swapSuccess) { 
						
						
						// On a failed swap with a special 2, this nulls both objects, so the next
						// update returns early and the slide back never runs.
						checkForPopMaxiFailedSwap();

						swapForwards = false;
						Assets.arpswap.play(0.4f);
					}
				}//end swap special		


			}

	
		} else { //start moving back

			// Stepping back continues until the counter drops below zero. Only then are both
			// objects released and movement cleared.
			if(swapSlideCounter >= 0.0f) {
				swapSlideCounter -= 1.0f;
				
				swapPositionOffset = Tweening.easeInSine(swapSlideCounter, 0f, BoxBuild.ultraBoxCubeSpacing, SELECT_SWAP_STEPS);
										
				GameObjectSystem.objectsAreMoving = true;
		
			} else {							

				swapInProgress = false;

				swapObject = null;						
				selectedObject = null;

				GameObjectSystem.objectsAreMoving = false;
			}

		}		
	}


	/**
	 * Special 2 success handling. It leaves swapObject and selectedObject set because the caller
	 * still needs them. It also decrements gameMoveCounter directly, in addition to the caller's
	 * decrementMoveCounter flag.
	 */
	public static void checkForPopMaxiSuccessSwap() {
		
		int swap = swapObject.isSpecial;
		int selected = selectedObject.isSpecial;
		
		if(swap == 2) {
			//set destination cube from where the maxi lands to maxi colour
			//bit messy
			CubePop.popSpecial(swapObject, selectedObject.objectColourIndex, true);
			
			CubePop.popCube(swapObject, 0, true, false);
			swapObject.copyMaxiColours(selectedObject);
			
			swapInProgress = false;

			previousSwap = swapObject;
			previousSelected = selectedObject;
			
			GameControl.gameMoveCounter--;
			//set the matches after no being changed back
			CubeMatching.countingMatches = 1;				
			Assets.smokemaxi.play(1.0f);
			
			
		} else if(selected == 2) {
			CubePop.popSpecial(selectedObject, swapObject.objectColourIndex, true);
			
			CubePop.popCube(selectedObject, 0, true, false);
			selectedObject.copyMaxiColours(swapObject);
			
			swapInProgress = false;

			previousSwap = swapObject;
			previousSelected = selectedObject;
			
			GameControl.gameMoveCounter--;
			//set the matches after no being changed back
			CubeMatching.countingMatches = 1;				
			Assets.smokemaxi.play(1.0f);
		}
	}
	
	/**
	 * Failure counterpart. It swaps isSpecial and clears both objects itself, ending the swap at
	 * once.
	 */
	public static void checkForPopMaxiFailedSwap() {
			
		int swap = swapObject.isSpecial;
		int selected = selectedObject.isSpecial;
		
		if(swap == 2) {
			//set destination cube from where the maxi lands to maxi colour
			//bit messy
			swapObject.setColourIndex(GLDraw.ULTRA_WHITE);
			CubePop.popSpecial(swapObject, selectedObject.objectColourIndex, true);
			CubePop.popCube(swapObject, 0, true, false);
			swapObject.copyMaxiColours(selectedObject);
			
			selectedObject.isSpecial = swap;
			swapObject.isSpecial = selected;
			
			swapInProgress = false;

			previousSwap = swapObject;
			previousSelected = selectedObject;
			
			swapObject = null;
			selectedObject = null;

			GameObjectSystem.objectsAreMoving = false;
			GameControl.gameMoveCounter--;
			//set the matches after no being changed back
			CubeMatching.countingMatches = 1;				
			Assets.smokemaxi.play(0.6f);
			
		} else if(selected == 2) {
			selectedObject.setColourIndex(GLDraw.ULTRA_WHITE);
			CubePop.popSpecial(selectedObject, swapObject.objectColourIndex, true);
			CubePop.popCube(selectedObject, 0, true, false);
			selectedObject.copyMaxiColours(swapObject);
			
			selectedObject.isSpecial = swap;
			swapObject.isSpecial = selected;
			
			swapInProgress = false;

			previousSwap = swapObject;
			previousSelected = selectedObject;
			
			swapObject = null;
			selectedObject = null;
			
			GameObjectSystem.objectsAreMoving = false;
			GameControl.gameMoveCounter--;
			//set the matches after no being changed back
			CubeMatching.countingMatches = 1;				
			Assets.smokemaxi.play(0.6f);
		}
	}
		
	/**
	 * Swaps only the grid coordinates. cubeArray and cubeArrayIndexTotal are left to
	 * setSwapColours, so a completed swap needs both calls.
	 */
	public static void setSwapIndex() {
		
		int x = swapObject.cubeArrayIndexX;
		int y = swapObject.cubeArrayIndexY;
		int z = swapObject.cubeArrayIndexZ;

		swapObject.cubeArrayIndexX = selectedObject.cubeArrayIndexX;
		swapObject.cubeArrayIndexY = selectedObject.cubeArrayIndexY;
		swapObject.cubeArrayIndexZ = selectedObject.cubeArrayIndexZ;

		selectedObject.cubeArrayIndexX = x;
		selectedObject.cubeArrayIndexY = y;
		selectedObject.cubeArrayIndexZ = z;

	}



	//set the arrayindex swap places so easier to test for matches
	public static void setSwapColours() {

		// Both cell values are read before either is written; writing first would copy one colour
		// into both cells.
		byte selectedcol = BoxBuild.cubeArray[selectedObject.cubeArrayIndexX][selectedObject.cubeArrayIndexY][selectedObject.cubeArrayIndexZ];
		byte swapcol = BoxBuild.cubeArray[swapObject.cubeArrayIndexX][swapObject.cubeArrayIndexY][swapObject.cubeArrayIndexZ];

		BoxBuild.cubeArray[selectedObject.cubeArrayIndexX][selectedObject.cubeArrayIndexY][selectedObject.cubeArrayIndexZ] = swapcol;					
		BoxBuild.cubeArray[swapObject.cubeArrayIndexX][swapObject.cubeArrayIndexY][swapObject.cubeArrayIndexZ] = selectedcol;
		
		int indexTotal = swapObject.cubeArrayIndexTotal;
		swapObject.cubeArrayIndexTotal = selectedObject.cubeArrayIndexTotal;
		selectedObject.cubeArrayIndexTotal = indexTotal;

		//need to alter the colours of the objects also
		swapObject.setColourIndex(selectedcol);
		selectedObject.setColourIndex(swapcol);

		swapObject.setColour(GLData.arrayOfColours[selectedcol]);
		selectedObject.setColour(GLData.arrayOfColours[swapcol]);
		
		//keep the score point value
		float pts = selectedObject.scalePointCurrentVal;
		selectedObject.scalePointCurrentVal = swapObject.scalePointCurrentVal;
		swapObject.scalePointCurrentVal = pts;
		
	
		
		//used for setting the growth of cube
		//swapping so need to swap values
		indexTotal = swapObject.isSelectedCounter;
		swapObject.isSelectedCounter = selectedObject.isSelectedCounter;
		selectedObject.isSelectedCounter = indexTotal;
		
	}



}
