/*
 * Runs the game's level flow as a per-tick state machine on gameStatus that hands off to the
 * arcade, challenge or tutorial rules. Those rules read the per-colour cube counts in
 * GameObjectSystem's arrays and end a level through the completion or game-over routines. Handlers
 * ask for a state change by writing nextGameStatus rather than gameStatus. Most state is held in
 * static fields shared with other classes, so initGame must run before a level to reset counters,
 * input locks and tutorial flags. Points are queued in myPoints, and processPoints later counts
 * them into gameScore in steps.
 */
package uk.co.valvonor.UltraBox;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.android.Settings;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.CubeMatching;
import uk.co.valvonor.cube.CubePop;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectCreate;
import uk.co.valvonor.gameSystems.GameObjectMovement;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.GameObjectSystem.GameObjectType;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.Panel.PanelType;
import uk.co.valvonor.gameSystems.PanelCreate;
import uk.co.valvonor.gameSystems.PanelSystem;
import uk.co.valvonor.openGL.GLData;

/**
 * Holds the shared game state as statics, plus an instance that keeps the MainActivity link needed
 * for touch, purchase, event and save calls.
 */
public class GameControl {
	public static final int NONE = 0;
	public static final int TUTORIAL = 1;
	public static final int ARCADE = 2;
	public static final int CHALLENGE = 3;
	public static final int EVOLUTION = 4;
	public static final int TUTORIAL_TOTAL_MOVES = 16;
	public static final int ARCADE_MOVES_START = 30;
	public static final int ARCADE_MOVES_PER_ROUND = 10;
	public static final int FAST_TIMER = 300;
	public static final int SLOW_TIMER = 1000;
	public static final int END_OF_GAME = 13;
	/**
	 * Because this is a constant true, the arcade refill branch always picks a random active
	 * colour.
	 */
	private static final boolean ADD_CUBE_RANDOM = true;
	private static final boolean ADD_CUBE_INDEXED = false;
	
	/**
	 * Value stored in GameObjectSystem.colourActiveArray for a colour that is in play; any other
	 * value counts as inactive.
	 */
	public static final int COLOUR_IS_ACTIVE = 1;
	public static int savedGameScore = 0;
	public static int gameScore = 0;
	public static int gameLevel = 0;
	public static int gameplayPause = 0;
	/**
	 * Handlers write the wanted state here, while gameLevelProcessing branches on gameStatus.
	 */
	public static GameStatus nextGameStatus = GameStatus.BLANK;
	/**
	 * State to return to after PAUSE (checkPause) or WAIT (gameLevelProcessing).
	 */
	public static GameStatus savedGameStatus;
	public static GameStatus gameStatus = GameStatus.BLANK;
	public static boolean currentLevelPerfect = false;
	public static boolean currentLevelTouch = false;
	public static boolean currentLevelFast = false;
	private static boolean trapMessage = false;

	/**
	 * Arcade end sequence: 0 while playing, 1 while the box is refilled before finishing, 2 to pop
	 * the box and complete the level.
	 */
	public static int gameFinished = 0;
	public static int interstitialCount = 0;
	public static int savedPowerUpTracker;

	/**
	 * Size of the last batch moved from myPoints into targetScore; it is cleared once the score
	 * has caught up during a cube rotation.
	 */
	public static int recordedPoints;
	/**
	 * Points earned but not yet added; processPoints folds them into targetScore.
	 */
	public static int myPoints;
	public static int targetScore;
	private static int stageScore;
	public static int numberOfFinishedColours;
	/**
	 * Highest finished-colour count already announced, so each new count shows its message only
	 * once.
	 */
	public static int trackingOfFinishedColours;
	public static boolean isAnyColourFinished;
	/**
	 * Set by countAllActiveColours when at least one active colour still has enough cubes left to
	 * be matched away.
	 */
	public static boolean isFinishPossible;
	private static int accumulatedCubeTotal;
	/**
	 * Count of entries in colourActiveArray marked active; setActiveColour, deactivateColoursClear
	 * and clearActiveColours keep it in step with the array.
	 */
	public static int totalActiveColours = 0;

	public static int[] powerUpStatus = new int[7];
	public static int powerUpTracker = 0; // how many active?
	
	MainActivity mainAct = null;
	public static int activeLevelSelectScreen = 0;
	public static boolean transitionOn = false;	
	public static boolean purchaseLevels = false;
	public static int newHighScore;


	// challenge/arcade mode vars
	public static int gameMode = CHALLENGE;
	public static int gameStage = 0;
	public static int gameMoveCounter = 0;
	public static int cubeStageIncrement = 0; 
	/**
	 * Cubes still to be dropped into the arcade box, one per tick while the box has space; 1000 is
	 * used to mean "until full".
	 */
	public static int cubePlacementCounter = 0;
	public static int cubePopCounter = 0; // cubes popped
	public static int cubeSpecialPopCounter = 0; // cubes popped
	public static boolean decrementMoveCounter;

	
	// tutorial vars
	public static int tutorialStage = 0;

	/**
	 * Stops the one-colour-cleared arcade bonus from repeating before a new cube is placed.
	 */
	private boolean bonusColourClear = false;
	private boolean bonusBoxClear = false;
	private int bonusMatchClear = 0;
	
	// gameTimers
	public int gameTimer = 0;
	public int levelTimer = 0;
	
	public static boolean userRotationLockHorz = false;
	public static boolean userRotationLockVert = false;

	public static boolean userSwapLockVert = false;
	public static boolean userSwapLockHorz = false;
	public static boolean firstCubeRotateVert = false;
	public static boolean firstCubeRotateHorz = false;
	
	// Tutorial controls
	public static boolean firstAutoMatchedThree = false;
	public static boolean firstAutoMatchedSix = false;
	public static boolean firstCubeRotate = false;
	public static boolean firstCubeTouch = false;
	public static boolean firstCubeSwap = false;
	public static boolean firstMatchThree = false;
	public static boolean firstMatchFour = false;
	public static boolean firstMatchFive = false;
	public static boolean firstSpecialBombCreated = false;
	public static boolean firstSpecialStripCreated = false;
	public static boolean firstSpecialMaxiCreated = false;
	public static boolean firstSpecialBombDetonate = false;
	public static boolean firstSpecialStripDetonate = false;
	public static boolean firstSpecialMaxiDetonate = false;
	public static boolean firstSpecialComboDetonate = false;
	public static boolean limitedSwipe = false;
	public static boolean fuzzInLevel = false;
	public static boolean trapsInLevel = false;

	public static int pingScore = 0;

	int numberOfLevels = 100;
	/**
	 * One record per level, indexed by gameLevel; the constructor fills it, so building a new
	 * GameControl replaces the shared list.
	 */
	public static List<LevelControl> levelDataList = null;


	
	/**
	 * Builds 100 LevelControl records numbered 0 to 99, so gameLevel must stay in that range for
	 * levelDataList.get.
	 */
	public GameControl(MainActivity gameSelf) {
		this.mainAct = gameSelf;		
		levelDataList = new ArrayList<LevelControl>(numberOfLevels);

		for (int i = 0;i < numberOfLevels;i ++)
		{
			LevelControl tempLevel = new LevelControl(mainAct);
			tempLevel.levelNumber = i;
			levelDataList.add(tempLevel);
		}
		
		GameObjectMovement.initMovement();
	}
	
/**
 * Resets a run before its first level and before a restart: every object is killed, tutorial
 * milestones are cleared, input locks are set by mode, scores and counters go to zero and the
 * state moves to READY.
 */
public static void initGame()
{
		BoxBuild.transitionStatus = BoxBuild.BOX_FINISH;
		nextGameStatus = GameStatus.READY;
		UltraBox.gameObjectSystem.setAllObjectsDead();
		GameObjectSystem.objectPauseTimer = 0;
		gameplayPause = 0;
		tutorialStage = 0;
		
			firstCubeRotate = false;
			firstCubeTouch = false;
			firstCubeSwap = false;
			firstMatchThree = false;
			firstMatchFour = false;
			firstMatchFive = false;
			firstSpecialBombCreated = false;
			firstSpecialStripCreated = false;
			firstSpecialMaxiCreated = false;
			firstSpecialBombDetonate = false;
			firstSpecialStripDetonate = false;
			firstSpecialMaxiDetonate = false;
			firstSpecialComboDetonate = false;
			firstAutoMatchedThree = false;
			firstAutoMatchedSix = false;

		Assets.startgame.play(0.6f);
		
		// Arcade starts again at stage 0 with no stage score.
		if (gameMode == ARCADE)
		{
			gameStage = 0;
			stageScore = 0;
			UltraBox.panelSystem.setMessage("Clear each color to progress to a bigger score.", UltraBox.MESSAGE_DELAY_LONG);
		}

		// The tutorial starts with rotation and swaps locked so the lesson can release them step
		// by step; the other modes allow free input.
		if (gameMode == TUTORIAL)
		{
			userRotationLockVert = true;
			userRotationLockHorz = true;
			userSwapLockVert = true;
			userSwapLockHorz = true;
			firstCubeRotateVert = false;
			firstCubeRotateHorz = false;
			limitedSwipe = true;

		}
		else
		{
			userRotationLockVert = false;
			userRotationLockHorz = false;
			userSwapLockVert = false;
			userSwapLockHorz = false;
			limitedSwipe = false;
		}

			// Starts the overlay at full alpha with a fade speed of 0.015.
			setForegroundToGrey(0.005f * 3f);
			
			// Advance stays locked until a level completes; completion routines unlock it.
			Panel p = PanelSystem.findPanel(PanelType.ADVANCEBUTTON);
			if (p != null)
			{
				p.isLocked = true;
			}
			
			gameScore = 0;
			myPoints = 0;
			targetScore = 0;
			CubeMatching.countingMatches = 1;
			cubePopCounter = 0;
			trackingOfFinishedColours = 0;
			gameFinished = 0;
			UltraBox.rotationCounter = 0;
			UltraBox.setLockAfterRotation = false;
			GameObjectSystem.tweenExplode = false;
			PanelSystem.tweenTime = 0f;
			PanelSystem.buttonPFX = false;
			trapMessage = false;
			
			if(Assets.music != null && Assets.music.isPlaying())
			Assets.music.stop();
			
			if (UltraBox.debugAngledScreenShot)
			{
				UltraBox.debugAngledShotOn = false;	
			}
			

}


/**
 * Steps through the purchase handshake one call at a time using mainAct.purchaseResult. At 0 it
 * asks the UI thread for a purchase and moves to 1. At 1 it keeps waiting, at 2 it reports 2, at 3
 * it unlocks pack 1, 2 or 3, and any other value reports 0. The result is 1 while pending or after
 * an unlock.
 */
public int unlockLevelsPack(int packNumber)
{
	int status=1;

	if (mainAct.purchaseResult == 0)
	{
		mainAct.uiThreadRequestPurchase = true;
		mainAct.purchaseResult = 1;
	}
	else
	if (mainAct.purchaseResult == 1)
	{
		// waiting.... 
	}
	else
	if (mainAct.purchaseResult == 2)
	{
		status = 2;
	}
	else
	if (mainAct.purchaseResult == 3)
	{
		// unlock code goes here
		if (packNumber == 1)
		{
			Settings.levelsPack1Locked = false;
		}

		if (packNumber == 2)
		{
			Settings.levelsPack2Locked = false;
		}

		if (packNumber == 3)
		{
			Settings.levelsPack3Locked = false;
		}
	}
	else
	{
		status = 0;
	}
	
	return status;		
}


/**
 * Runs once per tick. HOLD does nothing, PAUSE only polls checkPause, and an active gameplayPause
 * countdown waits for a fresh touch. After that, points are tallied and the handler for the
 * current gameStatus runs.
 */
public void gameLevelProcessing() {

		if (gameStatus == GameStatus.HOLD)
		{
			return;
		}
		
		
		if (gameStatus == GameStatus.PAUSE)
		{
			// if paused - check pause status and check for restart or resume.
			if (mainAct.purchaseResult != 3)
			if (gameStatus == GameStatus.PAUSE)
				checkPause();
			
			return;
		}
		
		// Post-decrement: a delay of 3 blocks three ticks, and a value of 0 drops to -1 here
		// before being reset to 0 below.
		if  (gameplayPause-- > 0) // pause on advance button press
		{
			// While the touch toggle is set, a touch that is still held is ignored; once it is
			// released the toggle is cleared, so only a new press counts.
			if (mainAct.isTouchToggle())
			{
				if (MainActivity.touchIsOn)
				{
					return;
				}
				else
					mainAct.setTouchToggle(false);				
			}
				
			if (MainActivity.touchIsOn == false)
				return;
			
			// A fresh touch during the delay removes the title object and ends the delay early.
			GameObject temp = UltraBox.gameObjectSystem.findGameObject(GameObjectType.TITLE);
			
			if (temp != null)
			{
				temp.isDead = true;
			}
			MainActivity.touchCounter = 1;
		}
		// all the not pause play bits occur here...

		gameplayPause = 0;

		processPoints(); // add points to score
		
		if (gameStatus == GameStatus.READY)
		{
			// Keeps the score as it stood when the level was set up.
			savedGameScore = gameScore;
			Log.d("Ultra","Saved score "+gameScore);
			
			LevelControl.setupNewLevel(mainAct);
			mainAct.setTouchToggle(true);

		}
		else
		if (gameStatus == GameStatus.PLAY)
		{
			
			if (gameMode == ARCADE)
			{
				playArcadeMode();
			}
			if (gameMode == CHALLENGE)
			{
				playChallengeMode();
			}
			if (gameMode == TUTORIAL)
			{
				playTutorialMode();
			}

		}
		else
		if (gameStatus == GameStatus.COMPLETE)
		{
		}	
		else
		if (gameStatus == GameStatus.ENDOFGAME)
		{
		}
		else
		if (gameStatus == GameStatus.FAILED)
		{
		}
		else			
		if (gameStatus == GameStatus.GAMEOVER)
		{
			setGameOver();
		}
		else
		if (gameStatus == GameStatus.RESTARTMENU)
		{
			PanelSystem.initFrontEndMenu(); 
		}					
		else
		if (gameStatus == GameStatus.RESTARTGAME)
		{
			// Shows the in-game panels first, then clears the level and resets scores through
			// gameRestartLevel, which calls initGame.
			PanelCreate.showInGamePanels(); // only show ingame buttons and menu items when the game is ingame
			endLevel();
			gameRestartLevel();
			gameStage = 0;
			nextGameStatus = GameStatus.READY;
			Assets.startgame.play(0.6f);

		}
		else
		if (gameStatus == GameStatus.NEWGAME)
		{
			PanelSystem.playGame();
		}
		else
		if (gameStatus == GameStatus.WAIT)
		{
			// wait for the interstitial ad
			if (mainAct.adMobInterstitialOn || mainAct.heyzapInterstitialOn || mainAct.amazonInterstitialOn)
			{
				if (mainAct.uiThreadRequestInterstital)
				{
					
				}
				else
				{
					nextGameStatus = savedGameStatus;
				}
			}
			else
			{
				nextGameStatus = savedGameStatus;
			}
		}
	}

/**
 * Handles touches on the pause screen and returns false in every case. A held touch is ignored
 * until it is released; a new touch with option 0 selected resumes savedGameStatus and, outside
 * the tutorial, unlocks rotation.
 */
public static boolean checkPause() {
	
	if (MainActivity.isTouchToggle())
	{
		if (MainActivity.touchIsOn)
		{
			
		}
		else
			MainActivity.setTouchToggle(false);
	}
	else
	if (MainActivity.touchIsOn)
	{
		if (PanelSystem.optionSelection == 0)
		 {
			nextGameStatus = savedGameStatus;
			PanelSystem.clearMessage();
			PanelSystem.hideAllStatusButtons();
			if (gameMode != TUTORIAL)
			{ 
				userRotationLockVert = false;
				userRotationLockHorz = false;
			}
		 }
	}

	
	return false;
}


/**
 * Arcade rules, checked each tick unless the cube is rotating. Cubes are added while
 * cubePlacementCounter is nonzero, and the gameFinished stages run the ending. Once the board is
 * still, the colour counts decide between bonuses, a finish and game over.
 */
private void playArcadeMode()
{
	
	if (UltraBox.isCubeRotating == true)
	{
		return;
	}
	
	if (cubePlacementCounter != 0)
	{
		// add cubes to box...		
		if (BoxBuild.numberOfSpacesInBox() != 0)
		{
			if (ADD_CUBE_RANDOM)
			{
				int cubeToAdd = getActiveColour(MainActivity.rand.nextInt(BoxBuild.ultraBoxColourCount));
				
				// A placed cube resets the bonus flags, so the next cleared colour can earn its
				// bonus again.
				if (addNewCubeToBox(cubeToAdd) == true)
				{
					bonusBoxClear = false;
					bonusColourClear = false;
					bonusMatchClear = 0;
				}
			}

		}
		

	}
	

	// Stage 2 pops the box and completes the level on this tick.
	if (gameFinished == 2)
	{
		CubePop.popBox();
		setArcadeLevelComplete();
		Assets.tinkle.play(0.8f);
	}
	else
    if (gameFinished == 1)
    {
    	// once the box is full and nothing is moving, the game is complete.
		if (BoxBuild.numberOfSpacesInBox() == 0 && GameObjectSystem.objectsAreMoving == false && gameFinished == 1)
		{
			gameFinished = 2;
		}

    }
	else
    if (GameObjectSystem.objectsAreMoving == false && GameObjectSystem.objectsAreBursting == false && GameObjectSystem.objectsAreScaling == false && GameObjectSystem.objectsAreProcessed == true)
    {	
	
    	// No cubes left in any active colour means the whole box is clear: 5000 points and
    	// straight to stage 2.
    	if (totalActiveColourCubes() == 0)
    	{
    		gameFinished = 2; // signal for the completion animation
    		deactivateColoursClear();
			BoxBuild.setBoxColourCount(totalActiveColours);
			myPoints += 5000;
			UltraBox.panelSystem.setMessage("UltraBox is compete, 5000 points!", UltraBox.MESSAGE_DELAY_LONG);    		
    	}
    	else
    	{
    		// Branches on the active count taken before cleared colours are removed. For example,
    		// with 4 active and one at zero, the player gets 500 points, the box refill, 10 more
    		// moves, and 3 active colours remain.
    		if (anyActiveColoursClear())
    		{
    			if (totalActiveColours == 2)
    			{
    	    		// With two active colours left, a clear moves to stage 1, which fills the box
    	    		// with cubes before ending.
    	    		gameFinished = 1; // fill the box before finishing
    	    		deactivateColoursClear();
    				BoxBuild.setBoxColourCount(totalActiveColours);
    				cubePlacementCounter = 1000; // keep adding cubes until the box is full
	    			myPoints += 2000;
	    			UltraBox.panelSystem.setMessage("Three colors clear, 2000 points", UltraBox.MESSAGE_DELAY_LONG);
	    			return;
    				
    			}
    			else
    			if (totalActiveColours == 3)
    			{
    				if (bonusColourClear == false)
    				{
    					myPoints +=500;
    					bonusColourClear = true;
    					cubePlacementCounter = BoxBuild.numberOfSpacesInBox();
    	    			UltraBox.panelSystem.setMessage("Two color cleared, 500 points, bonus moves", UltraBox.MESSAGE_DELAY_LONG);
    					deactivateColoursClear();
    					BoxBuild.setBoxColourCount(totalActiveColours);
    					gameMoveCounter += ARCADE_MOVES_PER_ROUND;
    					Assets.tinkle.play(0.6f);
    				}
    			}
    			else
    			if (totalActiveColours == 4)
    			{
    				if (bonusColourClear == false)
    				{
    					myPoints +=500;
    					bonusColourClear = true;
    	    			cubePlacementCounter = BoxBuild.numberOfSpacesInBox();
    	    			UltraBox.panelSystem.setMessage("One color cleared, 500 points, bonus moves", UltraBox.MESSAGE_DELAY_LONG);
    					deactivateColoursClear();
    					BoxBuild.setBoxColourCount(totalActiveColours);
    					gameMoveCounter += ARCADE_MOVES_PER_ROUND;
    					Assets.tinkle.play(0.6f);
    				}
    				
    			}
    		}
    					
	        // end the round when no colour can finish or the moves run out
    		if (canAnyActiveColoursFinish() == false && cubePlacementCounter == 0)
    		{
    			if (totalActiveColours < 4)
    			{
    				setArcadeLevelComplete();
    			}
    			else
    			{
    				UltraBox.panelSystem.setMessage("Remaining cubes cannot color match, game over", UltraBox.MESSAGE_DELAY_LONG);
    				nextGameStatus = GameStatus.GAMEOVER;
    			}
    		}
    		
    		// Running out of moves reports 4 minus totalActiveColours as the colours cleared; for
    		// example, 2 active reports 2 cleared.
    		if (gameMoveCounter <= 0 && cubePlacementCounter == 0)
    		{
    			if (totalActiveColours < 4)
    			{
    				UltraBox.panelSystem.setMessage("Out of moves, "+(4-totalActiveColours)+" colors cleared.", UltraBox.MESSAGE_DELAY_LONG);
    				setArcadeLevelComplete();
    			}
    			else
    			{
    				UltraBox.panelSystem.setMessage("Out of moves. No colors clear.", UltraBox.MESSAGE_DELAY_LONG);
    				nextGameStatus = GameStatus.GAMEOVER;
    			}
    				
    		}
    		
    	}
    }
	
}

/**
 * Challenge rules, checked only once objects have stopped moving, bursting and scaling, processing
 * is done and the cube is still. Levels without fuzz end when a finished colour can no longer be
 * joined by another, or when moves run out. Fuzz levels end when fuzzCounter reaches zero.
 * Otherwise the level fails on no moves or when no finish is possible.
 */
private void playChallengeMode()
{

	if (GameObjectCreate.objectsAreMoving == false && GameObjectCreate.objectsAreBursting == false && GameObjectSystem.objectsAreScaling == false && GameObjectSystem.objectsAreProcessed == true && UltraBox.isCubeRotating == false)
	{	
		countAllActiveColours();
		
		if (fuzzInLevel == false)
		{
			// Announces each new finished-colour count once, using messages for counts 1 to 5.
			if (trackingOfFinishedColours < numberOfFinishedColours)
			{
				trackingOfFinishedColours = numberOfFinishedColours;
				if (numberOfFinishedColours == 1)
				{
					UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear1, UltraBox.MESSAGE_DELAY_LONG);
				}
				if (numberOfFinishedColours == 2)
				{
					UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear2, UltraBox.MESSAGE_DELAY_LONG);
				}
				if (numberOfFinishedColours == 3)
				{
					UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear3, UltraBox.MESSAGE_DELAY_LONG);
				}
				if (numberOfFinishedColours == 4)
				{
					UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear4, UltraBox.MESSAGE_DELAY_LONG);
				}
				if (numberOfFinishedColours == 5)
				{
					UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear5, UltraBox.MESSAGE_DELAY_LONG);
				}
				Assets.tinkle.play(0.6f);				
			}
	
			if (isAnyColourFinished)
			{
				if (isFinishPossible == false)
				{
					// The level counts as perfect only when every colour in the box has been
					// finished.
					if (numberOfFinishedColours == BoxBuild.getBoxColourCount())
					{
						levelDataList.get(gameLevel).levelPerfect = true;
						UltraBox.panelSystem.setMessage("Congratulations - you beat the UltraBox!", UltraBox.MESSAGE_DELAY_LONG);

					}
					else
					{
						UltraBox.panelSystem.setMessage("No other color matches are possible.", UltraBox.MESSAGE_DELAY_LONG);
					}
					
					levelDataList.get(gameLevel).levelColour = numberOfFinishedColours;
					
					// Unlocking comes before setChallengeLevelComplete, which saves the settings
					// and so stores the new unlockedLevel.
					challengeUnlockNextLevel();
					setChallengeLevelComplete();
					return; // no further processing required this cycle
				}
				else
					if (gameMoveCounter <= 0)
					{
						levelDataList.get(gameLevel).levelColour = numberOfFinishedColours;
						challengeUnlockNextLevel();
						setChallengeLevelComplete();
						UltraBox.panelSystem.setMessage("You have used up all your remaining moves.", UltraBox.MESSAGE_DELAY_LONG);
						return;
					}
				 
			}

			// check to see if traps are clear
			if (trapsInLevel && GameObjectSystem.trapCounter == 0 && trapMessage == false)
			{
				UltraBox.panelSystem.setMessage("The traps have been cleared.", UltraBox.MESSAGE_DELAY_LONG);
				trapMessage = true;
			}
			
		}
		else
		{
			if (GameObjectSystem.fuzzCounter == 0)
			{

				levelDataList.get(gameLevel).levelColour = numberOfFinishedColours;
				
				challengeUnlockNextLevel();
				
				setChallengeLevelComplete();
				UltraBox.panelSystem.setMessage("The fuzz is clear!", UltraBox.MESSAGE_DELAY_LONG);
				return;
			}
		}
		
		// Reached when no completion returned above; for example, a non-fuzz level with no
		// finished colour whose moves hit 0 fails here.
		if (gameMoveCounter <= 0)
		{
			UltraBox.panelSystem.setMessage("You have used up all your remaining moves.", UltraBox.MESSAGE_DELAY_LONG);
			setGameOver();
		}
		else
		if (isFinishPossible == false)
		{
			UltraBox.panelSystem.setMessage("No other color matches are possible!", UltraBox.MESSAGE_DELAY_LONG);
			setGameOver();
		}
		
	}
}

/**
 * Tutorial rules, checked once motion, bursting and rotation have stopped. Finished-colour counts
 * are announced as in challenge, and the tutorial completes either when moves run out or when no
 * finish is possible; both paths show the same message, tooltip and event 1.
 */
private void playTutorialMode()
{
	if (GameObjectCreate.objectsAreMoving == false && GameObjectCreate.objectsAreBursting == false && UltraBox.isCubeRotating == false)
	{	
		countAllActiveColours();
		
		if (isAnyColourFinished && trackingOfFinishedColours < numberOfFinishedColours)
		{
			trackingOfFinishedColours = numberOfFinishedColours;
			if (numberOfFinishedColours == 1)
			{
				UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear1, UltraBox.MESSAGE_DELAY_LONG);
			}
			if (numberOfFinishedColours == 2)
			{
				UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear2, UltraBox.MESSAGE_DELAY_LONG);
			}
			if (numberOfFinishedColours == 3)
			{
				UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear3, UltraBox.MESSAGE_DELAY_LONG);
			}
			if (numberOfFinishedColours == 4)
			{
				UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear4, UltraBox.MESSAGE_DELAY_LONG);
			}
			if (numberOfFinishedColours == 5)
			{
				UltraBox.panelSystem.setMessage(PanelType.MESSAGES,R.string.clear5, UltraBox.MESSAGE_DELAY_LONG);
			}
			Assets.tinkle.play(0.6f);
		}
		
		if (gameMoveCounter <= 0)
		{
			UltraBox.panelSystem.setMessage(PanelType.MESSAGES, R.string.tutorial17, UltraBox.MESSAGE_DELAY_LONG);
			setTutorialComplete();
			UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial16, -1);
			mainAct.sendEvent(1);
		}
		else
		if (isFinishPossible == false)
		{
			UltraBox.panelSystem.setMessage(PanelType.MESSAGES, R.string.tutorial17, UltraBox.MESSAGE_DELAY_LONG);
			setTutorialComplete();
			UltraBox.panelSystem.setMessage(PanelType.TOOLTIP, R.string.tutorial16, -1);
			mainAct.sendEvent(1);
		}
		
	}
}

private void playEvolutionMode()
{

	
}

/**
 * Sets FAILED, shows status message 3, fades the overlay and shrinks the box. It also locks
 * advance and every rotation and swap input, and in arcade mode records the high score.
 */
public void setGameOver()
{
	nextGameStatus = GameStatus.FAILED;
	
	Assets.gameOver.play(1);

	Panel p2 = PanelSystem.findPanel(PanelType.STATUS);
	if (p2 != null)
	{
		p2.messageSelect = 3;
		
	}

	setForegroundToTransparent(0.005f);
	BoxBuild.setScaleDown();
	mainAct.setTouchToggle(true);
	
	p2 = PanelSystem.findPanel(PanelType.ADVANCEBUTTON);
	if (p2 != null)
	{
		p2.isLocked = true;
	}
	
	PanelSystem.showAllStatusButtons();
    userRotationLockVert = true;
	userRotationLockHorz = true;
	userSwapLockVert = true;
	userSwapLockHorz = true;

	setArcadeHighScore();
}

/**
 * newHighScore is read right after printText.setHighScore; a nonzero value shows the high-score
 * message with that number.
 */
private void setArcadeHighScore()
{
	// records the arcade score and announces a new high score
	
	if (gameMode == ARCADE)
	{
		mainAct.printText.setHighScore(gameScore);
		if (newHighScore != 0)
		{
			UltraBox.panelSystem.setMessage("You have achieved a new high score #"+newHighScore, UltraBox.MESSAGE_DELAY_LONG);
		}
			
	}
}

/**
 * Clears objects, level flags, status buttons and the advance unlock so a level can be set up
 * again.
 */
public static void endLevel()
{

	UltraBox.gameObjectSystem.setAllObjectsDead();
	currentLevelPerfect = false;
	currentLevelTouch = false;
	currentLevelFast = false;
	PanelSystem.hideAllStatusButtons();


	Panel p2 = PanelSystem.findPanel(PanelType.ADVANCEBUTTON);
	if (p2 != null)
	{
		p2.isLocked = true;
	}
	
	// clear level out ready for new level.
	setForegroundToTransparent(0.005f);
}

/**
 * Puts back the saved power-up tracker, zeroes every score and unlocks input, then runs initGame
 * for the full reset.
 */
public static void gameRestartLevel() {

	gameScore = savedGameScore;
    powerUpTracker = savedPowerUpTracker;
	setForegroundToTransparent(0.005f);


	gameScore = 0;
	myPoints = 0;
	targetScore = 0;
	stageScore = 0;

	userRotationLockVert = false;
	userRotationLockHorz = false;
	userSwapLockVert = false;
	userSwapLockHorz = false;

	initGame();
	PanelSystem.hidePanel(PanelType.TOOLTIP);
	
}
	
/**
 * Adds points only on ticks where UltraBox.gameCycleCount is 0. Pending myPoints move into
 * targetScore, then gameScore moves toward it by 1000, 100, 50, 10 or 1 according to the gap. For
 * example, a gap of 2120 is closed in steps of 1000, 1000, 100, 10, 10, and while gameScore is
 * below targetScore no step goes past it.
 */
public void processPoints()
{
	int increment = 1;
	
	// processed points after a move
	if (UltraBox.gameCycleCount == 0)
	{
		if (myPoints != 0) // new points to add
		{
			targetScore = gameScore + myPoints;
			recordedPoints = myPoints;
			myPoints = 0;
		}
		
		if (gameScore == targetScore)
		{
			if (UltraBox.isCubeRotating)
			recordedPoints = 0;
			// no score to draw
		}
		else
		{
			// process points to be added based on last incremental amount 
			
			if (targetScore - gameScore >= 1000) // if great, do more!
			{
				increment = 1000;
			}
			else
			if (targetScore - gameScore >= 100)
			{
				increment = 100;
			}
			else
			if (targetScore - gameScore >= 50)
			{
				increment = 50;
			}
			else
			if (targetScore - gameScore >= 10)
			{
				increment = 10;
			}
			
			// add increment to gamescore

			gameScore += increment;
		}
	}

}

/**
 * True unless every active colour position has fewer than three cubes. For example, with counts 0,
 * 2, 5 and 1 across four colours, three are under three, and 3 is not 4, so the result is true.
 */
public boolean canAnyActiveColoursFinish()
{
	int finishColours = 0;
	int limit = BoxBuild.getBoxColourCount();

	for (int count = 0;count < limit;count ++)
	{
		if (countAnActiveColour(count) < 3)
		{
			finishColours++;
		}		
	}
	
	return (finishColours != BoxBuild.getBoxColourCount());
}

/**
 * True as soon as any active colour position has no cubes left.
 */
public boolean anyActiveColoursClear()
{
	int limit = BoxBuild.getBoxColourCount();

	for (int count = 0;count < limit;count ++)
	{
		if (countAnActiveColour(count) == 0)
		{
			return true;
		}
	}
	
	return false;
}

/**
 * Marks every active colour with a zero count as inactive and lowers totalActiveColours for each,
 * so positions from getActiveColour shift afterwards.
 */
public void deactivateColoursClear()
{
	// removes cleared colours from 
	// colourActiveArray
	
	for (int count = 0;count < GameObjectSystem.colourActiveArray.length;count ++)
	{
		if (GameObjectSystem.colourActiveArray[count] == COLOUR_IS_ACTIVE)
		{
			if (GameObjectSystem.colourCountingArray[count] == 0)
			{
				GameObjectSystem.colourActiveArray[count] = 0;
				totalActiveColours --;
			}		
		}
	}
}

/**
 * Sums the cube counts of the first getBoxColourCount active colours.
 */
public int totalActiveColourCubes()
{
	int count = 0;
	int total = 0;
	int limit = BoxBuild.getBoxColourCount();
	
	for (;count < limit;count ++)
	{
		total += countAnActiveColour(count);
	}
	
	return total;
}

/**
 * Cube count of the colour at the given active position, looked up through getActiveColour.
 */
public static int countAnActiveColour(int position)
{
	int colour = 0;
	
	colour = getActiveColour(position);
	return GameObjectSystem.colourCountingArray[colour];
}

/**
 * Maps a position among active colours to its array index. With active indices 2, 5 and 7,
 * position 1 returns 5; a position at or beyond the active count returns 0.
 */
public static int getActiveColour(int position)
{
	int count;
	int selectedColour = 0;
	
	for (count = 0;count < GameObjectSystem.colourActiveArray.length;count ++)
	{
		if (GameObjectSystem.colourActiveArray[count] == COLOUR_IS_ACTIVE)
		{
			if (position == 0)
			{
				return count;
			}
			position --;
		}
	}
	
	return 0;
	
}

/**
 * Rebuilds the finish flags from the colour arrays on every settled tick. A count of 0 marks a
 * colour finished, and a count above 2 (after traps are taken off when the level has traps) means
 * a finish is still possible. For example, 4 cubes with 2 trapped leaves 2, which does not count.
 */
public void countAllActiveColours()
{
	int count = 0;
	int limit = GameObjectSystem.colourActiveArray.length;
	accumulatedCubeTotal = 0;
	isAnyColourFinished = false;
	numberOfFinishedColours = 0;
	isFinishPossible = false;
	int cubeCount = 0;
	
	// A colour is finished when none of its cubes remain;
	// it can still be finished while more than two remain.
	
	for (;count < limit;count ++)
	{
		if (GameObjectSystem.colourActiveArray[count] == COLOUR_IS_ACTIVE)
		{

			cubeCount = GameObjectSystem.colourCountingArray[count];
				
			if (cubeCount == 0)// finished colour
			{
				numberOfFinishedColours++;
				isAnyColourFinished = true;
			}
			else
			if (cubeCount > 2)
			{
				if (trapsInLevel) // if traps in level, we need to minus the count
				{
					int trapCount = GameObjectSystem.trapCountingArray[count];
					if ((cubeCount - trapCount) > 2)
					{
						isFinishPossible = true;
					}					
				}
				else
					isFinishPossible = true;
			}
			
			// The total covers every active colour, including trapped cubes and finished ones at
			// zero.
			accumulatedCubeTotal += cubeCount;
		}
	}
	
	// debug statements here....
	mainAct.debugVal1 = GameObjectSystem.trapCounter;
	mainAct.debugVal2 = accumulatedCubeTotal;
	mainAct.debugVal3 = numberOfFinishedColours;
	mainAct.debugVal4 = isAnyColourFinished?1:0;
	mainAct.debugVal5 = isFinishPossible?1:0;
	mainAct.debugVal6 = 99;
	mainAct.debugVal7 = GameObjectSystem.trapCountingArray[20];
	mainAct.debugVal8 = GameObjectSystem.trapCountingArray[25];
}

/**
 * Marks a colour active and counts it; returns false without changing anything if it was already
 * active, so totalActiveColours is never counted twice.
 */
public static boolean setActiveColour(int colour)
{
	boolean result = true;
	
	if (GameObjectSystem.colourActiveArray[colour] != COLOUR_IS_ACTIVE)
	{
		totalActiveColours ++;
		GameObjectSystem.colourActiveArray[colour] = COLOUR_IS_ACTIVE;
	}
	else
	{
		result = false;
		//already active
	}
	
	return result;
}

/**
 * Activates colourCount colours, working up from purple: 1 gives purple, 3 gives purple, light
 * blue and green, and 6 or more gives all six.
 */
private static void setAllColoursActive(int colourCount)
{
		if (colourCount > 5)
		{
			 setActiveColour(GLData.ULTRA_RED);
		}

		if (colourCount > 4)
		{
			 setActiveColour(GLData.ULTRA_ORANGE);
		}

		if (colourCount > 3)
		{
			 setActiveColour(GLData.ULTRA_YELLOW);
		}

		if (colourCount > 2)
		{
			 setActiveColour(GLData.ULTRA_GREEN);
		}

		if (colourCount > 1)
		{
			 setActiveColour(GLData.ULTRA_LTBLUE);
		}
	
		if (colourCount > 0)
		{
			 setActiveColour(GLData.ULTRA_PURPLE);
		}
	
}

/**
 * Marks every colour inactive and zeroes totalActiveColours to match.
 */
public static void clearActiveColours()
{
	for (int count = 0;count < GameObjectSystem.colourActiveArray.length;count ++)
	{
		GameObjectSystem.colourActiveArray[count] = 0;
	}
	
	totalActiveColours = 0;
}

/**
 * Tries the main direction, then the secondary one, and lowers cubePlacementCounter only when a
 * cube was actually placed.
 */
private boolean addNewCubeToBox(int colour)
{
	boolean addSuccess = false;

	if (BoxBuild.addCube(true,colour) == true) // main direction
	{
		cubePlacementCounter--;
		addSuccess = true;
	}
	else
	if (BoxBuild.addCube(false,colour) == true) // secondary direction
	{
		cubePlacementCounter--;	
		addSuccess = true;
	}

	
	return addSuccess;
}

/**
 * For example, finishing level 4 with unlockedLevel 3 and level 5 not yet complete raises
 * unlockedLevel to 5.
 */
public static void challengeUnlockNextLevel()
{

	if (gameMode == CHALLENGE)
	{
		// The size check keeps get from running past the last of the levels, a next level
		// already marked complete is left alone, and levels already open are never locked again.
		if (gameLevel + 1 < levelDataList.size() && levelDataList.get(gameLevel+1).levelComplete == false // next level not already complete
				&& Settings.unlockedLevel < gameLevel + 1)
			Settings.unlockedLevel = (short) (gameLevel+1);
	}
	
}

/**
 * Starts the overlay fully opaque with fade direction 2 and no text.
 */
public static void setForegroundToGrey(float fadeSpeed)
{
	//overlay fades panel in or out.
	Panel p = PanelSystem.findPanel(PanelType.FOREGROUND);
	if (p != null)
	{
		p.panelFadeSpeed = fadeSpeed;
		p.panelAlpha = 1.0f;
		p.panelFadeDir = 2;
		p.string = "";
	}	
}

/**
 * Starts the overlay at zero alpha with fade direction 1 and no text.
 */
public static void setForegroundToTransparent(float fadeSpeed)
{
	//overlay fades panel in or out.
	Panel p = PanelSystem.findPanel(PanelType.FOREGROUND);
	if (p != null)
	{
		p.panelFadeSpeed = fadeSpeed;
		p.panelAlpha = 0.0f;
		p.panelFadeDir = 1;
		p.string = "";
	}	
}


/**
 * Shows the end-of-level panels, unlocks advance in challenge mode, and starts the gameplayPause
 * delay that gameLevelProcessing counts down. It then marks the level complete and saves settings
 * before sending event 2 and award 2.
 */
public void setChallengeLevelComplete()
{
	Panel p2 = null;

	PanelSystem.showPanel(PanelType.STATUS);
	PanelSystem.showPanel(PanelType.ADVANCEBUTTON);
	PanelSystem.showPanel(PanelType.RETRYBUTTON);
	PanelSystem.showPanel(PanelType.MENURETURN);



	if (gameMode == CHALLENGE)
	{
		p2 = PanelSystem.findPanel(PanelType.ADVANCEBUTTON);
		if (p2 != null)
		{
			p2.isLocked = false;
		}
		
	}

	nextGameStatus = GameStatus.COMPLETE;
	gameplayPause = UltraBox.GAMEPLAY_DELAY;
	mainAct.setTouchToggle(true);

	p2 = PanelSystem.findPanel(PanelType.STATUS);
	if (p2 != null)
	{
		p2.messageSelect = 4;
	
	}
	
	levelDataList.get(gameLevel).levelComplete = true;
	Settings.save(mainAct.fileIO, mainAct);
	PanelSystem.tweenTime = 0f;
	PanelSystem.buttonPFX = false;
	mainAct.sendEvent(2);
	mainAct.awardAchievement(2);
	
}

/**
 * Same end-of-level panels and delay as challenge, but advance stays locked, nothing is saved, and
 * the arcade high score is recorded before event 3 and award 3.
 */
public void setArcadeLevelComplete()
{
	Panel p2 = null;

	PanelSystem.showPanel(PanelType.STATUS);
	PanelSystem.showPanel(PanelType.ADVANCEBUTTON);
	PanelSystem.showPanel(PanelType.RETRYBUTTON);
	PanelSystem.showPanel(PanelType.MENURETURN);

	nextGameStatus = GameStatus.COMPLETE;
	gameplayPause = UltraBox.GAMEPLAY_DELAY;
	mainAct.setTouchToggle(true);
	PanelSystem.tweenTime = 0f;
	PanelSystem.buttonPFX = false;

	p2 = PanelSystem.findPanel(PanelType.STATUS);
	if (p2 != null)
	{
		p2.messageSelect = 4;
	
	}
	setArcadeHighScore();
	mainAct.sendEvent(3);
	mainAct.awardAchievement(3);
}

/**
 * Ends the tutorial with the same panels and delay, unlocks advance and gives award 1.
 */
public void setTutorialComplete()
{
	Panel p2 = null;

	PanelSystem.showPanel(PanelType.STATUS);
	PanelSystem.showPanel(PanelType.ADVANCEBUTTON);
	PanelSystem.showPanel(PanelType.RETRYBUTTON);
	PanelSystem.showPanel(PanelType.MENURETURN);

	nextGameStatus = GameStatus.COMPLETE;
	gameplayPause = UltraBox.GAMEPLAY_DELAY;
	mainAct.setTouchToggle(true);

	p2 = PanelSystem.findPanel(PanelType.STATUS);
	if (p2 != null)
	{
		p2.messageSelect = 4;
	
	}
	PanelSystem.tweenTime = 0f;
	PanelSystem.buttonPFX = false;

	p2 = PanelSystem.findPanel(PanelType.ADVANCEBUTTON);
	if (p2 != null)
	{
		p2.isLocked = false;
	}
	
	// check for completed tutorial achievement
	mainAct.awardAchievement(1);

}


/**
 * States for gameLevelProcessing; it acts only on HOLD, PAUSE, READY, PLAY, GAMEOVER, RESTARTMENU,
 * RESTARTGAME, NEWGAME and WAIT.
 */
public enum GameStatus
{
	BLANK,DEMO,LOADING,TUTORIAL,TESTING,MENU,READY,PLAY,COMPLETE,NEXT,PAUSE,GAMEOVER,RESTARTMENU,LEVELSELECT,HISCORES,ENDOFGAME,WAIT,UNLOCK,HOLD,RESTARTGAME,NEWGAME,FAILED;
}

/**
 * Maps a back action by the requested state: level select and high scores go to MENU, play goes to
 * GAMEOVER, and anything else is left as it is.
 */
public void menuBackout()
{
	if (nextGameStatus == GameStatus.LEVELSELECT)
		nextGameStatus = GameStatus.MENU;
	else
	if (nextGameStatus == GameStatus.HISCORES)
		nextGameStatus = GameStatus.MENU;
	else
	if (nextGameStatus == GameStatus.PLAY)
		nextGameStatus = GameStatus.GAMEOVER;

}

/**
 * Draws a position below totalActiveColours from MainActivity.rand and maps it to that active
 * colour's index.
 */
public static int getAnyActiveColour()
{
	return getActiveColour(MainActivity.rand.nextInt(totalActiveColours));
}


}
