/*
 * Builds and animates a cubic grid of game-object cubes tracked in the static byte array
 * cubeArray, where each cell holds 0 for empty or the colour index of the cube in it, and each
 * cube object also records its grid cell and a flat index. A box is set up by resetBox, which
 * kills old objects, sets the size constants and start position, and makes a fresh array. The grid
 * is then filled from inner blocks, a level text asset, random outer cubes or single placements,
 * each creating objects at the shared start point shifted by their indices times the current
 * spacing. updateBoxTransition is a per-frame state machine on transitionStatus that slides the
 * current spacing and scale towards targets, rotates the box through RotationMatrix and, in the
 * demo, keeps adding and bursting cubes. Nearly all state is static and shared, so the start
 * position and spacing must be set before any cube is placed, and the colour count must be
 * positive before any random colour pick.
 */
package uk.co.valvonor.cube;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.maths.RotationMatrix;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;
import uk.co.valvonor.openGL.PrintText;

public class BoxBuild
{
	/**
	 * Highest index on each axis; the array and every loop run from 0 to this value inclusive, so
	 * a count of 4 gives 5 cells per side.
	 */
	private static int cubeBlockCount = 2;			// how many cubes should be created (NxNxN)
	/**
	 * Half the highest index, used to centre the box on the start position; this initializer
	 * divides integers (2 / 2 gives 1.0), while setBoxDefaultCubeSize later recomputes it in
	 * float, e.g. 3 gives 1.5.
	 */
	public static float cube_count_half = cubeBlockCount / 2;
	public static float cube_center = 1000.0f;						// centre of the axis for the cubes.. at first, assume all cubes are here..
	public static float ultraBoxGlobalScale = 1.0f;					// overall scale for the box.. dependent on how many cubes there are.. should never be more than 1
	public static float ultraBoxCubeSpacing = 0.0f;					// spacing between the cubes, cubes have a set size (1) this gets multiplied by globalscale to give overall size of box
	public static float ultraBoxCubeScale = 0.0f;					// size of the individual cubes..
	public static float ultraBoxInnerCubeScale = 100.0f;			// ** should be a static variable in the cube code for inner cubes
	/**
	 * Upper bound for random picks through GameControl.getActiveColour; Random.nextInt throws on
	 * zero, so any random colouring needs this to be positive.
	 */
	public static int ultraBoxColourCount = 0;						// number of colours currently in the box.. increases with each level
	/**
	 * Position of grid cell 0,0,0; new cubes are created here and then shifted by their indices
	 * times ultraBoxCubeSpacing.
	 */
	public static float ultraBoxStartX, ultraBoxStartY, ultraBoxStartZ;		// start position of all the cubes, where the spawn point is..

	/**
	 * Values the current scale and spacing slide towards in updateBoxTransition.
	 */
	public static float targetBoxScale = 0.0f;
	public static float targetBoxSpacing = 0.0f;
	/**
	 * Indexed [x][y][z]; 0 marks an empty cell, any other value is the colour index of the cube
	 * there, with ULTRA_WHITE written for traps and fuzz cubes.
	 */
	public static byte[][][] cubeArray = null;
	public static float boxZPositionInWorldSpace = -100.0f;			// position of the box along the z axis
	public static int demoCubeCount = 0;
	/**
	 * Holds one of the BOX_ constants below; updateBoxTransition does nothing while it is
	 * BOX_FINISH.
	 */
	public static int transitionStatus = 0;
	/**
	 * The demo runs DEMO, then ADDING until the shell is full, then SUBING until every added cube
	 * is bursting, then ADDING again.
	 */
	private final static int BOX_ADDING = 2;
	private final static int BOX_SUBING = 1;						// removing 1st, adding 2nd
	public final static int BOX_SCALEUP = 4;
	public final static int BOX_SCALEDOWN = 5;
	private final static int BOX_CHANGE = 3;
	public final static int BOX_FINISH = 0;
	private final static int BOX_DEMO = 6;
	
	/**
	 * Per-frame scale and spacing that updateBoxTransition copies into ultraBoxCubeScale and
	 * ultraBoxCubeSpacing before each step.
	 */
	public static float currentBoxScale = 0.0f;							// dynamically alterable scale.. slides backwards and forwards.. within the 'global'
	public static float currentBoxSpacing = 0.0f;

	/**
	 * Totals of rotation applied during scale-up and two-finger rotation; accumulatedRotation
	 * stops turning an axis once its total passes about 125.
	 */
	private static float accumulatedAlphaChange = 0.0f;
	private static float accumulatedBetaChange = 0.0f;
	private static float accumulatedGammaChange = 0.0f;
	/**
	 * Set once the single extra rotation in accumulatedRotation has been applied, cleared when
	 * scale-up finishes.
	 */
	private static boolean rotationFudge = false;

	// ************************************** DEFAULT SIZES ******************************************
	public final static float largestBoxScale = 35.5f;								// overall scale for 5x5x5
	/**
	 * Full-size spacing; like largestBoxScale above it is multiplied by ultraBoxGlobalScale, so
	 * larger grids are drawn smaller.
	 */
	public final static float largestBoxSpacing = 78.0f;							// spacing for 5x5x5
	/**
	 * Selects the branch in configureInnerCubes; resetBox sets 1 to 3 for block counts 3 to 5 and
	 * 0 for counts 0 to 2.
	 */
	public static int oneCubeCenter = 0;
	private static int numberOfBlankSpaces = 0;
	
	/**
	 * Activity used for assets, touch input, text drawing and events; must be assigned before the
	 * methods that use it run.
	 */
	public static MainActivity mainAct;

	/**
	 * Holds a cell index in three static fields, so every instance, including arrayIndex, shares
	 * the same values; getRandomCubeIndex writes them.
	 */
	public static class ArrayIndex
	{
		public static int indexX = 0;
		public static int indexY = 0;
		public static int indexZ = 0;
		
		/**
		 * Declared void, this is an ordinary method and not a constructor, so creating an instance
		 * does not run it; calling it zeroes the shared indices.
		 */
		public void ArrayIndex()
		{
			indexX = 0;
			indexY = 0;
			indexZ = 0;
		}
	};

	public static ArrayIndex arrayIndex = new ArrayIndex();
	public static String textBuffer;

	/**
	 * Rebuilds the grid for blockCount, fills every interior cell with black special blocks, then
	 * zeroes spacing, scale and start offset so the box starts collapsed at the screen centre in
	 * BOX_SCALEUP. Target scale and spacing are left unchanged here; buildDemoBox sets them after
	 * this call.
	 */
	public static void buildUltraBox(int blockCount)
	{
		resetBox(blockCount);
		createInnerCubes(GLData.ULTRA_BLACK, UltraBox.SPECIAL_BLOCK);

		// Interior cubes were already positioned with resetBox's full spacing; from here the
		// animated values drive spacing and size.
		ultraBoxCubeSpacing = 0.0f;
		ultraBoxCubeScale = 0.0f;
		
		// start off at zero size, then scale up..
		setBoxFirstCubeStartPos(0.0f);
		setAllCubesStartSize(0.0f);
		
		transitionStatus = BoxBuild.BOX_SCALEUP;
		demoCubeCount = 0;
		currentBoxScale = 0.0f;
		currentBoxSpacing = 0.0f;
		
		BoxOrientation.clearActiveSides();
	}
	
	/**
	 * Demo box: a grid of 5 cells per side (block count 4) whose 27 interior cells are black
	 * blocks, grown to about half full size while rotating, then looped through adding and
	 * bursting cubes on its 98 outer cells.
	 */
	public static void buildDemoBox()
	{
		// **** ULTRA BOX
		
		buildUltraBox(4);
		
		// Clears the centre setting made by resetBox; the centre cube created during
		// createInnerCubes stays in place.
		oneCubeCenter = 0;
		
		// With global scale 0.8 for 4 blocks, spacing is 78 * 0.8 * 0.51 = 31.824 and scale 35.5 *
		// 0.8 * 0.5 = 14.2; at 0.15 per unit of deltaTime the spacing needs about 213 steps, so it
		// decides when DEMO growth ends.
		targetBoxSpacing = largestBoxSpacing * ultraBoxGlobalScale * 0.51f;
		targetBoxScale = largestBoxScale * ultraBoxGlobalScale * 0.5f;
				
		// These three colours give the random picks in BOX_ADDING a positive colour count.
		GameControl.setActiveColour(GLData.ULTRA_RED);
		GameControl.setActiveColour(GLData.ULTRA_YELLOW);
		GameControl.setActiveColour(GLData.ULTRA_ORANGE);
		setBoxColourCount(GameControl.totalActiveColours);
				
		transitionStatus = BOX_DEMO;
		
		// Music starts looping only if it exists and is not already playing; the same check
		// repeats at later state changes, so it is never restarted while playing.
		if (Assets.music != null)
		{
			if (Assets.music.isPlaying() == false)
			{
				Assets.music.setLooping(true);
				Assets.music.play();
			}
		}

		mainAct.sendEvent(0);
	}
	
	/**
	 * Advances the box animation by one step scaled by MainActivity.deltaTime; call once per
	 * frame. Each active state re-centres the start position on the current spacing and resizes
	 * the cubes before moving the current values; growth checks use <=, so a value can pass its
	 * target by one step before the state ends.
	 */
	public static void updateBoxTransition()
	{
		if(transitionStatus == BOX_FINISH)
		{
			// nothing happening
			return;
		}
				
		// Copied first so any cube placed during this step uses the animated spacing and scale.
		ultraBoxCubeSpacing = currentBoxSpacing;
		ultraBoxCubeScale = currentBoxScale;
		
		// Scale-up grows spacing by 0.8 and scale by 0.3 per unit of deltaTime; for 4 blocks the
		// targets 62.4 and 28.4 take about 78 and 95 steps at deltaTime 1, so the scale decides
		// when it ends.
		if(transitionStatus == BOX_SCALEUP)
		{
			setBoxFirstCubeStartPos(currentBoxSpacing);
			setAllCubesCurrentSize(currentBoxScale);
			
			accumulatedRotation();
			
			if(currentBoxSpacing <= targetBoxSpacing)
			{
				currentBoxSpacing += (0.80f * MainActivity.deltaTime);
			}
			if(currentBoxScale <= targetBoxScale)
			{
				currentBoxScale += (0.30f * MainActivity.deltaTime);
			}
			// Both values must reach their targets; the rotation totals and both matrices are then
			// cleared so play starts from an unrotated box.
			if(currentBoxScale >= targetBoxScale && currentBoxSpacing >= targetBoxSpacing)
			{
				transitionStatus = BOX_FINISH;
				
				// reset rotation
				accumulatedAlphaChange = 0.0f;
				accumulatedBetaChange = 0.0f;
				accumulatedGammaChange = 0.0f;
					
				Matrix.setIdentityM(RotationMatrix.mCurrentRotation, 0);
				Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);
			
				Log.d("Ultra", "Rotation reset");
	
				rotationFudge = false;			
			}
		}
		else if(transitionStatus == BOX_SCALEDOWN)
		{
			// Scale-down shrinks and spins only while GameObjectSystem.objectsAreMoving is false,
			// so the box waits for moving objects; the values can dip just below zero before both
			// reach the targets of 0 set by setScaleDown.
			setBoxFirstCubeStartPos(currentBoxSpacing);
			setAllCubesCurrentSize(currentBoxScale);
			
			if(GameObjectSystem.objectsAreMoving == false)
			{
				float rotate = (2.00f * MainActivity.deltaTime);
				RotationMatrix.changeBoxRotationMatrix(0.0f, rotate, rotate);
			
				// lateral
				if(currentBoxSpacing >= 0.0f)
				{
					currentBoxSpacing -= (0.40f * MainActivity.deltaTime);
				}
				if(currentBoxScale >= 0.0f)
				{
					currentBoxScale -= (0.20f * MainActivity.deltaTime);
				}
				if(currentBoxScale <= targetBoxScale && currentBoxSpacing <= targetBoxSpacing)
				{
					transitionStatus = BOX_FINISH;
				}
			}
		}
		else if(transitionStatus == BOX_DEMO)
		{
			// Demo growth rotates by deltaTime per step and grows both values by 0.15 per unit of
			// deltaTime, then hands over to BOX_ADDING.
			setBoxFirstCubeStartPos(currentBoxSpacing);
			setAllCubesCurrentSize(currentBoxScale);
			
			float rotate = (1.00f * MainActivity.deltaTime);
			RotationMatrix.changeBoxRotationMatrix(0.0f, rotate, rotate);
			
			// lateral
			if(currentBoxSpacing <= targetBoxSpacing)
			{
				currentBoxSpacing += (0.15f * MainActivity.deltaTime);
			}
			if(currentBoxScale <= targetBoxScale)
			{
				currentBoxScale += (0.15f * MainActivity.deltaTime);
			}
			
			if(currentBoxScale >= targetBoxScale && currentBoxSpacing >= targetBoxSpacing)
			{
				transitionStatus = BOX_ADDING;
				
				if(Assets.music != null)
				{
					if(Assets.music.isPlaying() == false)
					{
						Assets.music.setLooping(true);
						Assets.music.play();
					}
				}
			}
		}
		else if(transitionStatus == BOX_ADDING)
		{
			// colour cube test
			
			setBoxFirstCubeStartPos(currentBoxSpacing);
			// ADDING and SUBING size cubes with setAllCubesStartSize, which does not overwrite
			// scalePointCurrentVal, the value the per-cube scale settings in setCubeInBox and the
			// burst below work on.
			setAllCubesStartSize(currentBoxScale);
			
			float rotate = (1.00f * MainActivity.deltaTime);
			RotationMatrix.changeBoxRotationMatrix(0.0f, rotate, rotate);
		
			// Number of outer-shell cells, (n+1)^3 - (n-1)^3; for 4 blocks 125 - 27 = 98.
			int cubeAvailable = ((cubeBlockCount + 1) * (cubeBlockCount + 1) * (cubeBlockCount + 1)) - ((cubeBlockCount - 1) * (cubeBlockCount - 1) * (cubeBlockCount - 1));  
			// Picked on every step, even when no cube is added; requires ultraBoxColourCount > 0.
			int colour = GameControl.getActiveColour(MainActivity.rand.nextInt(ultraBoxColourCount));
			// One cube is added per step; a full count or no free cell moves on to removing them.
			if(demoCubeCount < cubeAvailable)
			{
				if(placeCubeNextSpace(colour) == true)
				{
					demoCubeCount++;
				}
				else
				{
					transitionStatus = BOX_SUBING;
				}
			}
			else
			{
				transitionStatus = BOX_SUBING;
			}
		}
		else if(transitionStatus == BOX_SUBING)
		{
			setBoxFirstCubeStartPos(currentBoxSpacing);
			setAllCubesStartSize(currentBoxScale);
			
			float rotate = (1.00f * MainActivity.deltaTime);
			RotationMatrix.changeBoxRotationMatrix(0.0f, rotate, rotate);

			// Each step marks one more cube to burst, shrinking from the current box scale with a
			// sine tween at speed 4; if findNextCube returns null, the count and state stay as
			// they are.
			if(demoCubeCount > 0)
			{
				GameObject gameObjectOld = findNextCube();
				if(gameObjectOld != null)
				{
					gameObjectOld.isScaling = true;
					gameObjectOld.isBurst = true;
					gameObjectOld.popPFX = false;
					
					demoCubeCount--;

					gameObjectOld.scalePointLoop = false;
					gameObjectOld.scalePointDir = 0;
					gameObjectOld.scalePointIndexCurrent = 100.0f;
					gameObjectOld.scalePointIndexStart = 0.0f;
					gameObjectOld.scalePointIndexEnd = 100.0f;
					gameObjectOld.scalePointCurrentVal = currentBoxScale;
					gameObjectOld.scalePointIndexSpeed = 4.0f;
					gameObjectOld.scaleType = GameObjectSystem.TweenType.SINE;						
				}
			}
			else
			{
				// Once every added cube has been marked, adding starts again, so the demo loops
				// until transitionStatus is changed elsewhere.
				transitionStatus = BOX_ADDING;

				if(Assets.music != null)
				{
					if(Assets.music.isPlaying() == false)
					{
						Assets.music.setLooping(true);
						Assets.music.play();
					}
				}
			}
		}
	}
	
	/**
	 * Clears all objects and the array and prepares sizes for blockCount; afterwards the start
	 * position and ultraBoxCubeSpacing are at full size, so cubes placed next land at their final
	 * positions.
	 */
	public static void resetBox(int blockCount)
	{
		// remove existing objects
		UltraBox.gameObjectSystem.setAllObjectsDead();

		// Counts outside 0 to 5 leave oneCubeCenter unchanged.
		if(blockCount == 0)
		{
			oneCubeCenter = 0;		// none
		}
		else if(blockCount == 1)
		{
			oneCubeCenter = 0;		// none
		}
		else if(blockCount == 2)
		{
			oneCubeCenter = 0;		// none
		}
		else if(blockCount == 3)
		{
			oneCubeCenter = 1;
		}
		else if(blockCount == 4)
		{
			oneCubeCenter = 2;
		}
		else if(blockCount == 5)
		{
			oneCubeCenter = 3;
		}
		
		// if a cube array already exists, then delete it
		if(cubeArray != null)
		{
			// remove existing cube array
			cubeArray = null;
		}
		
		// Must run before the spacing lines, since it sets cubeBlockCount, cube_count_half and
		// ultraBoxGlobalScale, which they use.
		setBoxDefaultCubeSize(blockCount);

		// set the spacing according to end positions
		ultraBoxCubeSpacing = largestBoxSpacing * ultraBoxGlobalScale;
		ultraBoxCubeScale = largestBoxScale * ultraBoxGlobalScale;
		
		// set start position for the first cube, this sets all the rest
		setBoxFirstCubeStartPos(ultraBoxCubeSpacing);
		
		// Works through GameObjectSystem.findGameObject, not cubeArray, so it does not need the
		// new array yet.
		setAllCubesStartSize(0.0f);
		
		// create the cube array
		buildCubeArray();

		Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);
		Matrix.setIdentityM(RotationMatrix.mCurrentRotation, 0);

		accumulatedAlphaChange = 0.0f;
		accumulatedBetaChange = 0.0f;
		accumulatedGammaChange = 0.0f;	
	}
	
	/**
	 * With two or more fingers down, adds the saved touch y times 0.001 to gamma, adds all three
	 * inputs to the rotation totals shared with accumulatedRotation and marks the cube as
	 * rotating; with fewer fingers the totals are cleared.
	 */
	public void fingerRotate(float alpha, float beta, float gamma)
	{
		// rotate box using 2 touches.. 2nd finger controls rotation while first finger is held
		// basically button rotation disabled
		
		if(mainAct.input.touchHandler.numberOfFingers > 1)
		{
			gamma += (MainActivity.savedTouchPos.y * 0.001f);
			accumulatedAlphaChange += alpha + 0.0f;
			accumulatedBetaChange += beta + 0.0f;
		    accumulatedGammaChange += gamma;
			UltraBox.isCubeRotating = true;
		}
		else
		{
			if(accumulatedAlphaChange != 0.0f)
			{
				alpha = (360.0f - accumulatedAlphaChange);
			}
			if(accumulatedBetaChange != 0.0f)
			{
				beta = (360.0f - accumulatedBetaChange);
			}
			if(accumulatedGammaChange != 0.0f)
			{
				gamma = (360.0f - accumulatedGammaChange);
			}

			accumulatedAlphaChange = 0.0f;
			accumulatedBetaChange = 0.0f;
			accumulatedGammaChange = 0.0f;	
		}
	}
	
	public static int getCubeBlockCount()
	{
		return cubeBlockCount;
	}
	
	public static int getBoxColourCount()
	{
		return ultraBoxColourCount;
	}

	public static void setBoxColourCount(int colourCount)
	{
		ultraBoxColourCount = colourCount;
	}

	/**
	 * Sets the grid size and the global scale, which is 1.0 for 2 blocks and drops by 0.1 per
	 * extra block to 0.5 for 7; other counts keep the previous global scale. For 3 blocks: half
	 * 1.5, global 0.9, full spacing 78 * 0.9 = 70.2.
	 */
	public static void setBoxDefaultCubeSize(int blockCount)
	{
		cubeBlockCount = blockCount;    // the number of blocks per side.. NxNxN 
		cube_count_half = cubeBlockCount / 2.0f;     // ONLY SETS AFTER BLOCK COUNT DEFINED
		
		// size of the overall cube - preset to largest size it can be at start of level
		
		if(cubeBlockCount == 2)
		{
			ultraBoxGlobalScale = 1.0f;
		}
		else if(cubeBlockCount == 3)
		{
			ultraBoxGlobalScale = 0.9f;
		}
		else if(cubeBlockCount == 4)
		{
			ultraBoxGlobalScale = 0.8f;
		}
		else if(cubeBlockCount == 5)
		{
			ultraBoxGlobalScale = 0.7f;
		}
		else if(cubeBlockCount == 6)
		{
			ultraBoxGlobalScale = 0.6f;	
		}
		else if(cubeBlockCount == 7)
		{
			ultraBoxGlobalScale = 0.5f;	
		}
	}
	
	/**
	 * java.lang.reflect.Array.newInstance with three dimensions gives byte[n+1][n+1][n+1],
	 * zero-filled, so every cell starts empty.
	 */
	public static void buildCubeArray()
	{
		// clear old array, if existing
		if(cubeArray != null)
		{
			cubeArray = null;
		}
		
		int[] dim =
		{
			cubeBlockCount + 1,cubeBlockCount + 1,cubeBlockCount + 1
		};
	
		cubeArray = (byte[][][]) java.lang.reflect.Array.newInstance(byte.class, dim);
	}
	
	/**
	 * Fills only empty cells of the array with a random active colour or the given colour; no
	 * objects are created here.
	 */
	public static void setCubeArrayColours(boolean randomize, int colour)
	{
		for(int z = 0;z <= cubeBlockCount;z++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int x = 0;x <= cubeBlockCount;x++)
				{
					if(cubeArray[x][y][z] == 0)
					{
						if(randomize == true)
						{
							int randColour = MainActivity.rand.nextInt(ultraBoxColourCount); 
							cubeArray[x][y][z] = (byte) GameControl.getActiveColour(randColour);
						}
						else
						{
							cubeArray[x][y][z] = (byte) colour;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Creates a cube object for every cell that is still empty, interior included, so inner cubes
	 * must be placed first to keep them out of this pass.
	 */
	public static void createOuterCubes(boolean randomize, int colour, int scatterTraps, int scatterType)
	{
		GameObject tempObj;
		
		for(int z = 0;z <= cubeBlockCount;z++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int x = 0;x <= cubeBlockCount;x++)
				{
					if(cubeArray[x][y][z] == 0)
					{
					    // create the game object at desired location
						tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, ultraBoxStartZ, GameObjectSystem.GameObjectType.CUBE);
						setObjectPosition(tempObj, x, y, z);
						tempObj.isSpecial = 0;								// should be an empty block
					
						if(randomize == true)
						{
							int chosenColour = MainActivity.rand.nextInt(ultraBoxColourCount);
							cubeArray[x][y][z] = (byte) GameControl.getActiveColour(chosenColour);

							tempObj.setColourIndex((byte) GameControl.getActiveColour(chosenColour));
						}
						else
						{
							cubeArray[x][y][z] = (byte) colour;

							tempObj.setColourIndex(colour);
						}

						// A scatterTraps value of 0 turns scattering off; otherwise a roll of 0 to
						// 9 at or above it makes the cube special, e.g. 8 lets 8 or 9 through, a
						// 20% chance.
						if(scatterTraps != 0)
						{
							int rand = MainActivity.rand.nextInt(10);		// 0 - 9
							if(rand >= scatterTraps)
							{
								tempObj.isSpecial = scatterType;				// random or number

								// Type 9 marks fuzz and type 10 a cube holding a random active
								// colour as its sub colour; both show ULTRA_WHITE in the array and
								// on the object, while other types keep the chosen colour.
								if(scatterType  == 9)
								{
									GameControl.fuzzInLevel = true;
									cubeArray[x][y][z] = (byte)GLData.ULTRA_WHITE;
									tempObj.setColourIndex(GLData.ULTRA_WHITE);
								}
								else if(scatterType  == 10)
								{
									tempObj.subObjectColourIndex = GameControl.getActiveColour(MainActivity.rand.nextInt(ultraBoxColourCount));
									tempObj.subObjectType = 0;
									GameControl.trapsInLevel = true;

									cubeArray[x][y][z] = (byte)GLData.ULTRA_WHITE;
									tempObj.setColourIndex(GLData.ULTRA_WHITE);	
								}		
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Puts cell 0,0,0 half the grid back from the centre on each axis so cells spread evenly
	 * around it: for 4 blocks at spacing 62.4, startX is centreX - 124.8, and a cube at index 4
	 * placed with that spacing sits at centreX + 124.8. An offset of 0 collapses every cell onto
	 * the centre.
	 */
	public static void setBoxFirstCubeStartPos(float offset)
	{
		ultraBoxStartX = MainActivity.gameScreenCenterX - (cube_count_half * offset);
		ultraBoxStartY = MainActivity.gameScreenCenterY - (cube_count_half * offset);
		ultraBoxStartZ = boxZPositionInWorldSpace - (cube_count_half * offset);
	}

	/**
	 * Reads the stream in 4096-byte chunks until read returns 0 or -1 and decodes the bytes as
	 * UTF-8; the caller closes the stream.
	 */
	public static String loadTextFile(InputStream input) throws IOException
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		
		while ((n = input.read(buffer)) > 0)
			output.write(buffer,0,n);

		return new String(output.toByteArray(), "UTF8");
	}
	
	/**
	 * Loads the named level asset, builds the outer cubes from its text, then turns the interior
	 * cells into black blocks; cubeArray must already exist, with the start position and spacing
	 * set, as after resetBox.
	 */
	public static void createAllCubesFromFile(String levelName)
	{
		Context myContext = mainAct;
		AssetManager assetManager = myContext.getAssets();
		
		InputStream input = null;
		try
		{
			input = assetManager.open(levelName);
			textBuffer = loadTextFile(input);
		}
		catch(IOException e)
		{
			
		}
		finally
		{
			if (input != null) try { input.close(); } catch (IOException e) { }
		}
		
		// An IOException is swallowed, so after a failed read textBuffer still holds whatever it
		// held before.
		setOuterCubeArrayFromTextFile(textBuffer);
		// setInnerCubeArray throws if an interior cell it checks has no object, so the file must
		// fill those cells.
		setInnerCubeArray(GLData.ULTRA_BLACK, 6);
	}	
	
	/**
	 * Creates a cube at the start point and places it at the given cell; for UltraBox.SPECIAL_TRAP
	 * the colour is kept as the sub colour and the cube shows ULTRA_BLUE. setCubeArrayPosition
	 * throws if the cell is taken or the shown colour is 0.
	 */
	public static void placeCubeObjectAt(int cubeX, int cubeY, int cubeZ, int colour, int special)
	{
	    // create the center game object
		GameObject tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, GameObjectSystem.GameObjectType.CUBE);
		tempObj.physics.position.z = ultraBoxStartZ;
		tempObj.isSpecial = special;
		if(special == UltraBox.SPECIAL_TRAP)
		{
			tempObj.subObjectColourIndex = colour;
			tempObj.setColourIndex(GLDraw.ULTRA_BLUE);	
		}
		else
		{
			tempObj.setColourIndex(colour);
		}
		setCubeArrayPosition(tempObj, cubeX, cubeY, cubeZ);
	}
	
	/**
	 * Reads the level text with one recognised character per cell, filling z from cubeBlockCount
	 * down to 0, within that y from the highest row down, and x left to right; other characters
	 * such as line breaks are skipped. Returns true when '!' ends the data and false when every
	 * cell is filled first; the text must be non-empty and must not run out before either happens,
	 * or indexing past the buffer throws.
	 */
	public static boolean setOuterCubeArrayFromTextFile(String text)
	{
		// getBytes uses the platform default charset; only ASCII characters are matched below.
		byte[] buffer = text.getBytes();
		int index = 0;
		
		byte character = buffer[index];
				
		for(int z = cubeBlockCount;z >= 0;z--)
		{
			
			for(int y = cubeBlockCount;y >= 0;y--)
			{
			    for(int x = 0;x <= cubeBlockCount;x++)		// forwards
				{
					character = buffer[index];
					
					// skip unknown characters, '!' ends the level data
					while(character != 'R' && character != 'O' &&
							character != 'Y' && character != 'G' &&
							character != 'B' && character != 'P' &&
							character != '1' && character != '2' &&
							character != '3' && character != '4' &&
							character != '5' && character != '6' &&
							character != '7' && character != '.' &&
							character != '#' && character != 'X' &&
							character != '0' && character != ' ' && character != '!')
					{
						 index++;
						character = buffer[index];
						if(character == '!')
						{
							return true;
						}
					}

					// solid blue ' # ' etc
					if(character == '#')
					{
						// Special codes 6, 3 and 4 are passed as given with a fixed colour, and no
						// active colour is added.
						placeCubeObjectAt(x, y, z, GLData.ULTRA_BLUE, 6);
							index++;
					}
					// beveled red
					else if(character == 'X')
					{
						placeCubeObjectAt(x, y, z, GLData.ULTRA_RED, 3);
						index++;
					}
					// solid blue with 3d corner
					else if(character == '0')
					{
						placeCubeObjectAt(x, y, z, GLData.ULTRA_BLUE, 4);
							index++;
					}
					// Traps 1 - 9
					else if(character >= '1' && character <= '9')
					{
						// traps are placed in the colour left while the trap cube is introduced
						int trapColour = (character - '1') + GLData.ULTRA_RED;
						// Digit codes map to colours counted up from ULTRA_RED, e.g. '3' gives
						// ULTRA_RED + 2; only '1' to '7' get past the filter above. The colour is
						// made active and placed with special code 10.
						GameControl.setActiveColour(trapColour);

						placeCubeObjectAt(x, y, z, trapColour, 10);
						GameControl.trapsInLevel = true;
						
						index++;
					}
					else if(character == 'R')
					{
						// Each colour letter also registers its colour as active, so a level's
						// colour set comes from its file.
						GameControl.setActiveColour(GLData.ULTRA_RED);
						placeCubeObjectAt(x, y, z, GLData.ULTRA_RED, 0);
						index++;
					}
					else if(character == 'O')
					{
						GameControl.setActiveColour(GLData.ULTRA_ORANGE);
						placeCubeObjectAt(x, y, z, GLData.ULTRA_ORANGE, 0);
						index++;
					}
					else if(character == 'Y')
					{
						GameControl.setActiveColour(GLData.ULTRA_YELLOW);
						placeCubeObjectAt(x, y, z, GLData.ULTRA_YELLOW, 0);
						index++;
					}
					else if(character == 'G')
					{
						GameControl.setActiveColour(GLData.ULTRA_GREEN);
						placeCubeObjectAt(x, y, z, GLData.ULTRA_GREEN, 0);
						index++;
					}
					else if(character == 'B')
					{
						GameControl.setActiveColour(GLData.ULTRA_LTBLUE);
						placeCubeObjectAt(x, y, z, GLData.ULTRA_LTBLUE, 0);
						index++;
					}
					else if(character == 'P')
					{
						GameControl.setActiveColour(GLData.ULTRA_PURPLE);
						placeCubeObjectAt(x, y, z, GLData.ULTRA_PURPLE, 0);
						index++;
					}
					else if(character == '.')									// black cube
					{
						placeCubeObjectAt(x, y, z, GLData.ULTRA_BLACK, 0);
						index++;
					}	
					else if(character == ' ')
					{
						// A space leaves the cell empty and creates no object.
						cubeArray[x][y][z] = 0;
						index++;
					}
					else if(character == '!')
						return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Counts empty cells and also stores the count in numberOfBlankSpaces; a fresh array for 2
	 * blocks gives 27.
	 */
	public static int numberOfSpacesInBox()
	{
		numberOfBlankSpaces = 0;
		for(int z = 0;z <= cubeBlockCount;z++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int x = 0;x <= cubeBlockCount;x++)
				{
					if(cubeArray[x][y][z] == 0)
					{
						numberOfBlankSpaces++;
					}		
				}
			}
		}
		
		return numberOfBlankSpaces;
	}
	
	/**
	 * Fills every interior cell, indices 1 to cubeBlockCount - 1 on each axis, with a cube of the
	 * given colour and special type, writing the array directly without the occupied check; 4
	 * blocks give 27 cells, 2 blocks only cell 1,1,1, fewer none.
	 */
	public static void createInnerCubes(int colour, int special)
	{
		for(int z = 1;z <= cubeBlockCount - 1;z++)
		{
			for(int y = 1;y <= cubeBlockCount - 1;y++)
			{
				for(int x = 1;x <= cubeBlockCount - 1;x++)
				{
					cubeArray[x][y][z] = (byte) colour;
					GameObject tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, GameObjectSystem.GameObjectType.CUBE);
					tempObj.physics.position.z = ultraBoxStartZ;
					tempObj.isSpecial = special;
					tempObj.setColourIndex(colour);
					setObjectPosition(tempObj, x, y, z);
				}
			}
		}
		
		configureInnerCubes();
	}
	
	/**
	 * Turns each interior cell not holding 100 into a black special block at full cube scale,
	 * reusing the object already there; a missing object throws.
	 */
	public static void setInnerCubeArray(int colour, int special)
	{
		
		for(int z = 1;z <= cubeBlockCount - 1;z++)
		{
			for(int y = 1;y <= cubeBlockCount - 1;y++)
			{
				for(int x = 1;x <= cubeBlockCount - 1;x++)
				{
					if(cubeArray[x][y][z] != 100)
					{
						GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
						if(tempObj == null)
						{
							Log.i("Ultra", "setInnerCubeArray");
							throw MainActivity.Exception;
						}

						tempObj.isSpecial = UltraBox.SPECIAL_BLOCK;
						tempObj.setColourIndex(GLDraw.ULTRA_BLACK);			// automatic cube dictating that the colour is adjusted to it's max if a sub colour				
					    tempObj.objectScale = ultraBoxCubeScale;
						tempObj.scalePointCurrentVal = ultraBoxCubeScale;
						// Writes back the colour the object now reports, keeping array and object
						// in step.
						cubeArray[x][y][z] = (byte) tempObj.getColourIndex();
					}
				}
			}
		}
		
		configureInnerCubes();
	}
	
	/**
	 * For oneCubeCenter 1, 2 or 3 adds a black SPECIAL_CENTER cube at cell 1,1,1 (each branch uses
	 * index 1), writing the array directly; 0 adds nothing.
	 */
	public static void configureInnerCubes()
	{
		if(oneCubeCenter != 0)
		{
			int pos;

			if(oneCubeCenter == 1)
			{
				pos = 1;
				
				cubeArray[pos][pos][pos] = (byte) GLDraw.ULTRA_BLACK;
				// create the center game object
				GameObject tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, GameObjectSystem.GameObjectType.CUBE);
				tempObj.physics.position.z = ultraBoxStartZ;
				tempObj.isSpecial = UltraBox.SPECIAL_CENTER;
				tempObj.setColourIndex(GLDraw.ULTRA_BLACK);
				setObjectPosition(tempObj, pos, pos, pos);
			}
			else if(oneCubeCenter == 2)
			{
				pos = 1;
				cubeArray[pos][pos][pos] = (byte) GLDraw.ULTRA_BLACK;
				// create the center game object
				GameObject tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, GameObjectSystem.GameObjectType.CUBE);
				tempObj.physics.position.z = ultraBoxStartZ;
				tempObj.isSpecial = UltraBox.SPECIAL_CENTER;
				tempObj.setColourIndex(GLDraw.ULTRA_BLACK);
				setObjectPosition(tempObj, pos, pos, pos);
			}
			else if(oneCubeCenter == 3)
			{
				pos = 1;
				cubeArray[pos][pos][pos] = (byte) GLDraw.ULTRA_BLACK;
				// create the center game object
				GameObject tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, GameObjectSystem.GameObjectType.CUBE);
				tempObj.physics.position.z = ultraBoxStartZ;
				tempObj.isSpecial = UltraBox.SPECIAL_CENTER;
				tempObj.setColourIndex(GLDraw.ULTRA_BLACK);
				setObjectPosition(tempObj, pos, pos, pos);
			}
		}
	}
	
	/**
	 * With randomPlace, scans the active bottom planes for x, then y, then z (99 skips a plane),
	 * giving each empty cell a 10% chance, so it can return false while empty cells remain.
	 * Otherwise returns the result of filling the first free cell.
	 */
	public static boolean addCube(boolean randomPlace, int colour)
	{
		boolean success = true;
		
		int x = cubeBlockCount;
		int y = cubeBlockCount;
		int z = cubeBlockCount;					

		if(randomPlace == true)
		{
			// start of from right box side.. prevent matching triples from generating off the outside of the box..
			
			if(BoxOrientation.activeBottomX != 99)
			{
				x = BoxOrientation.activeBottomX;
				
				for(z = 0;z <= cubeBlockCount;z++)
				{
					for(y = 0;y <= cubeBlockCount;y++)
					{
						if(placeCubeRandomTest(x, y, z, colour) == true){ return success; }
					}
				}
			}
			
			// now onto bottom
			if(BoxOrientation.activeBottomY != 99)
			{
				y = BoxOrientation.activeBottomY;
				
				for(z = 0;z <= cubeBlockCount;z++)
				{
					for(x = 0;x <= cubeBlockCount;x++)
					{
						if(placeCubeRandomTest(x, y, z, colour) == true){ return success; }
					}
				}
			}
			
			// now forwards
			if(BoxOrientation.activeBottomZ != 99)
			{
				z = BoxOrientation.activeBottomZ;
				
				for(y = 0;y <= cubeBlockCount;y++)
				{
					for(x = 0;x <= cubeBlockCount;x++)
					{
						if(placeCubeRandomTest(x, y, z, colour) == true){ return success; }
					}
				}
			}
			
			success = false;
		}
		else				// next available free space
		{
			if(placeCubeNextSpace(colour) == true)
			{
				return success;
			}
			else
			{
				success = false;
			}
		}
		
		return success;
	}
	
	/**
	 * An empty cell that still has an object means array and objects disagree, which throws;
	 * otherwise nextFloat() > 0.9 places the cube about one time in ten.
	 */
	public static boolean placeCubeRandomTest(int x, int y, int z, int colour)
	{
		if(cubeArray[x][y][z] == 0)
		{
			GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
			
			if(tempObj != null)
			{
				Log.i("Ultra", "placeCubeRandom");
				throw MainActivity.Exception;			// not likely to ever happen
			}
			else
			{
				if(MainActivity.rand.nextFloat() > 0.90f)
				{
					setCubeInBox(x, y, z, colour);
					
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Picks a random cell from 0 to cubeBlockCount on each axis; if x is interior it moves x to a
	 * random face, else if y is interior it moves y, else if z is interior it moves z, so the
	 * result always lies on the outer shell, e.g. for 4 blocks 2,1,3 becomes 0,1,3 or 4,1,3.
	 * Results are left in the static ArrayIndex fields.
	 */
	public static ArrayIndex getRandomCubeIndex()
	{		
		boolean selectSide = MainActivity.rand.nextBoolean();
		
		int front = 0;
		if(selectSide == true)
		{
			front = 0;
		}
		else
		{
			front = cubeBlockCount;
		}
		
		selectSide = MainActivity.rand.nextBoolean();
		
		int side = 0;
		if(selectSide == true)
		{
			side = 0;
		}
		else
		{
			side = cubeBlockCount;
		}
		
		selectSide = MainActivity.rand.nextBoolean();
		
		int bottom = 0;
		if(selectSide == true)
		{
			bottom = 0;
		}
		else
		{
			bottom = cubeBlockCount;
		}
		
		ArrayIndex.indexX = MainActivity.rand.nextInt(cubeBlockCount + 1);
		ArrayIndex.indexY = MainActivity.rand.nextInt(cubeBlockCount + 1);
		ArrayIndex.indexZ = MainActivity.rand.nextInt(cubeBlockCount + 1);

		if(ArrayIndex.indexX > 0 && ArrayIndex.indexX < cubeBlockCount)
		{
			ArrayIndex.indexX = side;
		}
		else if(ArrayIndex.indexY > 0 && ArrayIndex.indexY < cubeBlockCount)
		{
			ArrayIndex.indexY = bottom;
		}
		else if(ArrayIndex.indexZ > 0 && ArrayIndex.indexZ < cubeBlockCount)
		{
			ArrayIndex.indexZ = front;
		}
		
		return arrayIndex;
	}
	
	/**
	 * Scans z, then y, then x, so x changes fastest, and fills the first empty cell found; returns
	 * false only when no cell is empty.
	 */
	public static boolean placeCubeNextSpace(int colour)
	{
		for(int z = 0;z <= cubeBlockCount;z++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int x = 0;x <= cubeBlockCount;x++)
				{
					if(cubeArray[x][y][z] == 0)
					{
						GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
						
						if(tempObj != null)
						{
							Log.i("Ultra", "placeCubeNextSpace");
							throw MainActivity.Exception;
						}
						else
						{
							setCubeInBox(x, y, z, colour);
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Creates a cube set to grow from scale 0 towards 100 at speed 4 and places it; while
	 * ultraBoxColourCount is 0 nothing is created and the cell stays empty. A colour of 0 throws
	 * in setCubeArrayPosition.
	 */
	public static void setCubeInBox(int x, int y, int z, int colour)
	{
		if(ultraBoxColourCount != 0)
		{
			float startScale = 0.0f;
			final float scaleCeiling = 100.0f; 
			GameObject tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, GameObjectSystem.GameObjectType.CUBE);
			tempObj.physics.position.z = ultraBoxStartZ;
			tempObj.setScalingUp(0.0f, scaleCeiling, 1, false);		// objects to maintain scale levels
			tempObj.scalePointCurrentVal = startScale;
			tempObj.scalePointIndexSpeed = 4;
			tempObj.setColourIndex(colour);
			
			setCubeArrayPosition(tempObj, x, y, z);						// cube array position set up
		}
	}
	
	/**
	 * Turns a random shell cell into the given special, reusing its cube or creating one there,
	 * and marks it with OLD_AGE; SPECIAL_MAXI always uses black and then sets maxi colours. Unlike
	 * setCubeArrayPosition, this overwrites an occupied cell.
	 */
	public static void forceSpecialRandom(int special, int defaultColour)
	{
		getRandomCubeIndex();
		int x = ArrayIndex.indexX;
		int y = ArrayIndex.indexY;
		int z = ArrayIndex.indexZ;
		
		if(special == UltraBox.SPECIAL_MAXI)
		{
			defaultColour = GLDraw.ULTRA_BLACK;
		}

		GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
		
		if(tempObj == null)
		{
			tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, ultraBoxStartZ, GameObjectSystem.GameObjectType.CUBE);
			setObjectPosition(tempObj, x, y, z);
		}
		
		cubeArray[x][y][z] = (byte) defaultColour;
		tempObj.isSpecial = special;						// sets special for this cube
		tempObj.objectColourIndex = defaultColour;
		tempObj.setColourIndex(defaultColour);
		tempObj.age = GameObjectSystem.OLD_AGE;
		
		if(special == UltraBox.SPECIAL_MAXI)
		{
			tempObj.setMaxiColours();
		}
	}
	
	/**
	 * Does the same as forceSpecialRandom at a given cell, handing SPECIAL_TRAP to forceTrap.
	 */
	public static void forceSpecial(int x, int y, int z, int special, int defaultColour)
	{
		if(special == UltraBox.SPECIAL_TRAP)
		{
			forceTrap(x, y, z, defaultColour);
		}
		else
		{
			if(special == UltraBox.SPECIAL_MAXI)
			{
				defaultColour = GLDraw.ULTRA_BLACK;
			}

			GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
			
			if(tempObj == null)
			{
				tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, ultraBoxStartZ, GameObjectSystem.GameObjectType.CUBE);
				setObjectPosition(tempObj, x, y, z);
			}
			
			cubeArray[x][y][z] = (byte) defaultColour;
			tempObj.isSpecial = special;						// sets special for this cube
			tempObj.objectColourIndex = defaultColour;

			tempObj.setColourIndex(defaultColour);
			
			tempObj.age = GameObjectSystem.OLD_AGE;
			if(special == UltraBox.SPECIAL_MAXI)
			{
				tempObj.setMaxiColours();
			}
		}
	}
	
	/**
	 * A new cube gets sub type 0 and the given colour as its sub colour; an existing cube keeps
	 * its old special type and colour as the trap's sub type and sub colour. The array shows
	 * ULTRA_WHITE either way.
	 */
	private static void forceTrap(int x, int y, int z, int defaultColour)
	{
		GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
		if(tempObj == null)
		{
			tempObj = UltraBox.gameObjectSystem.createNewObject(ultraBoxStartX, ultraBoxStartY, ultraBoxStartZ, GameObjectSystem.GameObjectType.CUBE);
			setObjectPosition(tempObj, x, y, z);
			tempObj.subObjectType = 0;
			tempObj.subObjectColourIndex = defaultColour;
		}
		else
		{
			tempObj.subObjectType = tempObj.isSpecial;
			tempObj.subObjectColourIndex = tempObj.objectColourIndex; 
		}
		
		tempObj.isSpecial = UltraBox.SPECIAL_TRAP;
		cubeArray[x][y][z] = (byte)GLData.ULTRA_WHITE;
	}
		
	/**
	 * Colours a 3 by 3 block (x 1 to 3, y 2 to 4) on the z = cubeBlockCount face; needs at least 4
	 * blocks and a cube in each of those cells.
	 */
	public void setBox()
	{
		int colour = GLData.ULTRA_BLUE;
		
		setCubes(1, 4, colour);
		setCubes(1, 3, colour);
		setCubes(1, 2, colour);
		
		setCubes(2, 4, colour);
		setCubes(2, 3, colour);
		setCubes(2, 2, colour);
		
		setCubes(3, 4, colour);
		setCubes(3, 3, colour);
		setCubes(3, 2, colour);
	}

	/**
	 * Colours a line at x 2, y 1 to 4, on the front face.
	 */
	public void setLine()
	{
		int colour = GLData.ULTRA_RED;
		
		setCubes(2, 4, colour);
		setCubes(2, 3, colour);
		setCubes(2, 2, colour);
		setCubes(2, 1, colour);
	}
	
	/**
	 * Colours a plus shape centred on cell 2,2 of the front face; that centre cell is set twice.
	 */
	public void setCross()
	{
		int colour = GLData.ULTRA_GREEN;
		
		setCubes(2, 3, colour);
		setCubes(2, 2, colour);
		setCubes(2, 1, colour);
		
		setCubes(1, 2, colour);
		setCubes(2, 2, colour);
		setCubes(3, 2, colour);
	}

	/**
	 * Recolours the existing cube at the given x and y on the z = cubeBlockCount face and copies
	 * its colour into the array; a cube must be there, as the result of findGameObject is used
	 * directly.
	 */
	public void setCubes(int offsetX, int offsetY, int colour)
	{
		GameObject tempObj;
		
		int z = cubeBlockCount;
		
		tempObj = GameObjectSystem.findGameObject(offsetX, offsetY, z);
		tempObj.setColourIndex(colour);
		cubeArray[offsetX][offsetY][z] = (byte) tempObj.getColourIndex();
	}
	
	/**
	 * The object must be newly created at the start point, since its indices times the current
	 * spacing are added to its position, which then becomes basePos. Flat index is x + y(n+1) +
	 * z(n+1)^2, e.g. 4 blocks, cell 1,2,3 gives 1 + 10 + 75 = 86.
	 */
	public static void setCubeArrayPosition(GameObject activeCube, int indexX, int indexY, int indexZ)
	{
		// check array position is clear
		if(cubeArray[indexX][indexY][indexZ] != 0)
		{
			Log.i("Ultra", "this array position is occupied! - setCubeArrayPosition()");
			throw MainActivity.Exception;
		}
		if(activeCube.getColourIndex() == 0)
		{
			Log.i("Ultra", "this object has 0 colour! - setCubeArrayPosition()");
			throw MainActivity.Exception;			
		}
		else
		{
			cubeArray[indexX][indexY][indexZ] = (byte) activeCube.getColourIndex();
		}

		activeCube.physics.position.add(indexX * ultraBoxCubeSpacing, indexY * ultraBoxCubeSpacing, indexZ * ultraBoxCubeSpacing);				
		activeCube.basePos.set(activeCube.physics.position);
				
		activeCube.cubeArrayIndexTotal = indexX + (indexY * (cubeBlockCount + 1)) + (indexZ * ((cubeBlockCount + 1) * (cubeBlockCount + 1)));
		activeCube.cubeArrayIndexX = indexX;
		activeCube.cubeArrayIndexY = indexY;
		activeCube.cubeArrayIndexZ = indexZ;	
	}
		
	/**
	 * Same positioning and indices as setCubeArrayPosition, without its checks or the array write;
	 * the callers here write cubeArray themselves.
	 */
	public static void setObjectPosition(GameObject activeCube, int indexX, int indexY, int indexZ)
	{
		activeCube.physics.position.add(indexX * ultraBoxCubeSpacing, indexY * ultraBoxCubeSpacing, indexZ * ultraBoxCubeSpacing);				
		activeCube.basePos.set(activeCube.physics.position);
				
		activeCube.cubeArrayIndexTotal = indexX + (indexY * (cubeBlockCount + 1)) + (indexZ * ((cubeBlockCount + 1) * (cubeBlockCount + 1)));
		activeCube.cubeArrayIndexX = indexX;
		activeCube.cubeArrayIndexY = indexY;
		activeCube.cubeArrayIndexZ = indexZ;	
	}
	
	/**
	 * Draws each cell's array value as text: one block per x, 70 px apart, with z across and y
	 * down in 20 px steps; the text takes the value's colour when an object is there, else black.
	 */
	public void debugCubeArray()
	{
		int printY = 20;
		int printZ = 20;
		
		int x,y,z;
		
		int numb;
		
		mainAct.printText.setTextColourIndex(GLDraw.ULTRA_BLACK);
		
		for(x = 0;x <= cubeBlockCount;x++)
		{
			for(y = 0;y <= cubeBlockCount;y++)
			{
				for(z = 0;z <= cubeBlockCount;z++)
				{
					if(cubeArray != null)
					{
						numb = cubeArray[x][y][z];
						
						GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
						if(tempObj != null)
						{
							mainAct.printText.setTextColourIndex(numb);
						}
						else
						{
							mainAct.printText.setTextColourIndex(GLDraw.ULTRA_BLACK);
						}
						
						PrintText.textLine.setLength(0);
						PrintText.textLine.append(numb);
						mainAct.printText.drawTextString(null, false, true, false, printZ + (20 * z), printY + (20 * y), 0.5f);
					}
				}
			}
			
			printZ+=70;
			
		}		
	}
	
	/**
	 * Sets objectScale on each cube object in the grid and leaves scalePointCurrentVal alone.
	 */
	public static void setAllCubesStartSize(float size)
	{
		for(int x = 0;x <= cubeBlockCount;x++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int z = 0;z <= cubeBlockCount;z++)
				{
					GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);						
					if(tempObj != null)
					{
						if(tempObj.gameObjectType == GameObjectSystem.GameObjectType.CUBE)
						{
							tempObj.objectScale = size;
						}
					}
				}
			}
		}
	}	
	
	/**
	 * Also sets scalePointCurrentVal, so during scale-up, scale-down and demo growth the cubes'
	 * own scale value follows the box size.
	 */
	public static void setAllCubesCurrentSize(float size)
	{
		for(int x = 0;x <= cubeBlockCount;x++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int z = 0;z <= cubeBlockCount;z++)
				{
					GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);						
					if(tempObj != null)
					{
						if(tempObj.gameObjectType == GameObjectSystem.GameObjectType.CUBE)
						{
							tempObj.objectScale = size;
							tempObj.scalePointCurrentVal = size;
						}
					}
				}
			}
		}
	}	
	
	/**
	 * Pops every cube whose array value equals the last active colour, at index totalActiveColours
	 * - 1.
	 */
	public static void removeColour()
	{
		int colour = GameControl.getActiveColour(GameControl.totalActiveColours - 1);
		
		for(int x = 0;x <= cubeBlockCount;x++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int z = 0;z <= cubeBlockCount;z++)
				{ 
					if(cubeArray != null)
					{
						if(cubeArray[x][y][z] == colour)
						{
							CubePop.popCube(x, y, z, 10, false, false);
						}
					}
				}
			}
		}

	}
	
	/**
	 * Recolours every ULTRA_GREEN cell, and its cube where one exists, to ULTRA_ORANGE.
	 */
	public static void swapColours()
	{
		int newColour = GLDraw.ULTRA_ORANGE;
		int oldColour = GLDraw.ULTRA_GREEN;
		
		for(int x = 0;x <= cubeBlockCount;x++)
		{
			for(int y = 0;y <= cubeBlockCount;y++)
			{
				for(int z = 0;z <= cubeBlockCount;z++)
				{ 
					if(cubeArray != null)
					{
						if(cubeArray[x][y][z] == oldColour)
						{
							cubeArray[x][y][z] = (byte)newColour;

							GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
							if(tempObj != null)
							{
								tempObj.setColourIndex(newColour);
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * Scans x, then y, then z and returns the first occupied cell's cube that is neither a
	 * SPECIAL_BLOCK nor already bursting, so inner black blocks are never picked; null when there
	 * is none or no array.
	 */
	public static GameObject findNextCube()
	{
		if(cubeArray != null)
		{
			for(int x = 0;x <= cubeBlockCount;x++)
			{
				for(int y = 0;y <= cubeBlockCount;y++)
				{
					for(int z = 0;z <= cubeBlockCount;z++)
					{ 
						if(cubeArray[x][y][z] != 0)
						{
							GameObject tempObj = GameObjectSystem.findGameObject(x, y, z);
							if(tempObj != null)
							{
								if(tempObj.isSpecial != UltraBox.SPECIAL_BLOCK)
								{
									if(tempObj.isBurst == false)
									{
										return tempObj;
									}
								}
							}
						}
					}
				}
			}
			
			return null;
		}
		else
		{
			return null;
		}		
	}
	
	/**
	 * Starts a scale-up from zero towards full spacing and scale for the current global scale;
	 * both matrices are reset, then the box is turned once with 90, 0, 180.
	 */
	public static void setScaleUp()
	{
		setAllCubesStartSize(0.0f);
		transitionStatus = BoxBuild.BOX_SCALEUP;

		targetBoxSpacing = largestBoxSpacing * ultraBoxGlobalScale;
		targetBoxScale = largestBoxScale * ultraBoxGlobalScale;	

		currentBoxScale = 0.0f;
		currentBoxSpacing = 0.0f;
		
		Matrix.setIdentityM(RotationMatrix.mCurrentRotation, 0);
		Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);

		float pitch = 90;
		float roll = 0;
		float yaw = 180;
		
		RotationMatrix.changeBoxRotationMatrix(pitch, roll, yaw);		
		Log.d("Ultra", "Cube Pre-Rotated");
	}

	/**
	 * Starts shrinking from full size towards 0; updateBoxTransition only advances it while no
	 * objects are moving.
	 */
	public static void setScaleDown()
	{
		transitionStatus = BoxBuild.BOX_SCALEDOWN;
		currentBoxSpacing = largestBoxSpacing * ultraBoxGlobalScale;
		currentBoxScale = largestBoxScale * ultraBoxGlobalScale;			
		targetBoxScale = 0.0f;
		targetBoxSpacing = 0.0f;		
	}
	
	/**
	 * Ends any transition at full size, sizes the cubes at once and resets both rotation matrices.
	 */
	public static void noScale()
	{
		// The transition stops at once.
		transitionStatus = BOX_FINISH;
		currentBoxSpacing = largestBoxSpacing * ultraBoxGlobalScale;
		currentBoxScale = largestBoxScale * ultraBoxGlobalScale;
		setAllCubesStartSize(currentBoxScale);
		Matrix.setIdentityM(RotationMatrix.mCurrentRotation, 0);
		Matrix.setIdentityM(RotationMatrix.mAccumulatedRotation, 0);
	}		

	/**
	 * Turns the box by 2 per unit of deltaTime on the second and third axes until each total
	 * passes its limit, checking before adding; at deltaTime 1 the second stops at 126 and the
	 * third, whose limit is 126, at 128. At other deltaTime values, once the third total passes
	 * 125, one extra turn of 0, 1, 2 is applied, guarded by rotationFudge.
	 */
	public static void accumulatedRotation()
	{
		float alphaRotateAmount = 0.0f;
		float betaRotateAmount = (2.0f * MainActivity.deltaTime);
		float gammaRotateAmount = (2.0f * MainActivity.deltaTime);
		
		if(MainActivity.deltaTime == 1)
		{
			if(accumulatedBetaChange > 125) betaRotateAmount = 0.0f;
			if(accumulatedGammaChange > 126) gammaRotateAmount = 0.0f;				
		}
		else
		{
			if(accumulatedBetaChange > 125) betaRotateAmount = 0.0f;
			if(accumulatedGammaChange > 125)
			{
				if(rotationFudge == false)
				{
					float pitch = 0;
					float roll = 1;
					float yaw = 2;
					
					RotationMatrix.changeBoxRotationMatrix(pitch, roll, yaw);
					rotationFudge = true;
					Log.d("Ultra", "Rotation fudged");					
				}
				gammaRotateAmount = 0.0f;
			}			
		}
				
		RotationMatrix.changeBoxRotationMatrix(alphaRotateAmount, betaRotateAmount, gammaRotateAmount);
		
		accumulatedAlphaChange += alphaRotateAmount;
		accumulatedBetaChange += betaRotateAmount;
		accumulatedGammaChange += gammaRotateAmount;
	}
	
	
}
