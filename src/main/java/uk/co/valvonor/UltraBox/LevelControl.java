/*
 * Builds the board for the next level and queues the switch into play. setupNewLevel works
 * entirely from shared static state: it reads GameControl's level and mode, clears and registers
 * the colours a level uses, passes their count to BoxBuild, then resets and fills the box and
 * places any forced specials. It also writes messages and titles through the panel system. When
 * the next level is past the last one, it instead saves settings and shows the end-of-game panels.
 * The instance fields are per-level counters set by the constructor, and the static method does
 * not touch them.
 */
package uk.co.valvonor.UltraBox;

import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.android.Settings;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.cube.BoxOrientation;
import uk.co.valvonor.gameSystems.GameData;
import uk.co.valvonor.gameSystems.GameObject;
import uk.co.valvonor.gameSystems.GameObjectMovement;
import uk.co.valvonor.gameSystems.GameObjectSystem;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;

public class LevelControl {

	MainActivity mainAct;
	public int levelNumber; 
	public int levelScore;
	public int levelColour;
	public int levelPixels;
	public int levelTime;
	public boolean levelPerfect;
	public boolean levelComplete;
	public int levelPowerUps; 
	/**
	 * Scatter values for the third argument of createOuterCubes; LOW_SCATTER is passed for
	 * challenge level 10.
	 */
	private static final int TOP_SCATTER = 5;
	private static final int MED_SCATTER = 7;
	private static final int LOW_SCATTER = 9;

	/**
	 * Each instance starts at level 0 with zero score and power-ups, both flags false, colour and
	 * pixel values of 1000 and a time of 5000.
	 */
	public LevelControl(MainActivity theGame) {
		mainAct = theGame;
		
		levelNumber = 0;
		levelScore = 0;
		levelColour = 1000;
		levelPixels = 1000;
		levelTime = 5000;
		levelPerfect = false;
		levelComplete = false;
		levelPowerUps = 0;
		
	}

	/**
	 * Targets the level after GameControl.gameLevel, and gameMode must already be set, because the
	 * mode alone picks the tutorial, arcade, challenge or evolution setup. A mode matching none of
	 * the four still reaches the shared tail below, with an empty foreground title.
	 */
	public static void setupNewLevel(MainActivity mainAct) {
		Panel panel;
		
		// gameLevel is offset by one. With gameLevel at 0, challenge level 1 is built. The
		// end-of-game check compares this incremented value, so a gameLevel of END_OF_GAME-1
		// already ends the game.
		int level = GameControl.gameLevel+1;
		String tempString = "";
		// Cleared at the start of every call, before either branch, so the previous level's flags
		// do not carry into the end screen or the new level.
		GameControl.fuzzInLevel = false;
		GameControl.trapsInLevel = false;
		
		// End of the run: play the closing sound and save settings through the activity's file IO.
		// Then show the status, advance, retry and menu panels and queue ENDOFGAME behind the
		// standard gameplay pause. No box is built in this branch.
		if (level>=GameControl.END_OF_GAME) {
			Assets.nomorelevels.play(0.8f);
			Settings.save(mainAct.fileIO,mainAct);
			PanelSystem.showPanel(Panel.PanelType.STATUS);
			PanelSystem.showPanel(Panel.PanelType.ADVANCEBUTTON);	
			// The advance button is shown and then marked locked. Each findPanel result in this
			// method is null-checked before a field is set on it.
			panel = PanelSystem.findPanel(Panel.PanelType.ADVANCEBUTTON);
			if (panel!=null) panel.isLocked = true;
			PanelSystem.showPanel(Panel.PanelType.RETRYBUTTON);
			PanelSystem.showPanel(Panel.PanelType.MENURETURN);		
			GameControl.nextGameStatus = GameControl.GameStatus.ENDOFGAME;
			GameControl.gameplayPause = UltraBox.GAMEPLAY_DELAY;
			panel = PanelSystem.findPanel(Panel.PanelType.STATUS);
			if (panel!=null) panel.messageSelect = 5;
		}
		else {
			if (GameControl.gameMode == GameControl.TUTORIAL) {
				BoxBuild.oneCubeCenter = 0;
				GameControl.gameMoveCounter = GameControl.TUTORIAL_TOTAL_MOVES;
				GameControl.clearActiveColours();
				BoxBuild.resetBox(2);
				// The colour count is read from totalActiveColours only after the file load, which
				// follows clearActiveColours, so it includes whatever colours were registered
				// while loading.
				BoxBuild.createAllCubesFromFile("lvl_tutorial.txt");
				BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
				BoxBuild.setScaleUp();
				// Ten gravity points, indexes 0 to 9, are placed relative to the game area. Points
				// 0 to 3, 8 and 9 sit around its centre; 4 to 6 sit on the top edge, offset 200 or
				// 280 units sideways; 7 sits 280 units right and 50 above the bottom.
				GameObjectMovement.setGravityPoint(0, GameData.gameAreaCenterX-65,GameData.gameAreaCenterY-35);
				GameObjectMovement.setGravityPoint(1, GameData.gameAreaCenterX-65,GameData.gameAreaCenterY+65);
				GameObjectMovement.setGravityPoint(2, GameData.gameAreaCenterX+15,GameData.gameAreaCenterY-110);
				GameObjectMovement.setGravityPoint(3, GameData.gameAreaCenterX+15,GameData.gameAreaCenterY-15);
				GameObjectMovement.setGravityPoint(4, GameData.gameAreaRect.exactCenterX()+200,GameData.gameAreaRect.top);
				GameObjectMovement.setGravityPoint(5, GameData.gameAreaRect.exactCenterX()-200,GameData.gameAreaRect.top);
				GameObjectMovement.setGravityPoint(6, GameData.gameAreaRect.exactCenterX()+280,GameData.gameAreaRect.top);
				GameObjectMovement.setGravityPoint(7, GameData.gameAreaRect.exactCenterX()+280,GameData.gameAreaRect.bottom-50);
				GameObjectMovement.setGravityPoint(8, GameData.gameAreaCenterX+105,GameData.gameAreaCenterY-110);
				GameObjectMovement.setGravityPoint(9, GameData.gameAreaCenterX+5,GameData.gameAreaCenterY-110);
				// The ARROW object starts 20 units below the top centre of the game area and is
				// driven by the gravity points set above. setPositionGravityPoint is called with 0
				// and 1 before looping is switched on, and the loop runs at speed 0.5.
				GameObject obj = UltraBox.gameObjectSystem.createNewObject(GameData.gameAreaRect.exactCenterX(), GameData.gameAreaRect.top+20,GameObjectSystem.GameObjectType.ARROW);
				obj.moveType = GameObjectSystem.MovementType.GRAVITYPOINT;
				obj.gravityPointDir = 1;
				obj.fadePointDir = 2;
				GameObjectMovement.setPositionGravityPoint(obj,0,1);
				obj.gravityPointLoop = true;
				obj.gravityPointSpeed = 0.5f;
				GameControl.tutorialStage =1;
				tempString = "Tutorial";
				GLDraw.fogMode = 1;
			}
			else if (GameControl.gameMode == GameControl.ARCADE) {
				// Arcade builds a generated box instead of loading a file. Four colours are
				// registered and counted before resetBox(3). createInnerCubes then gets black with
				// SPECIAL_BLOCK, createOuterCubes gets (true,0,0,0), and the move count starts at
				// ARCADE_MOVES_START.
				BoxBuild.oneCubeCenter = 1;
				GameControl.clearActiveColours();
				GameControl.setActiveColour( GLData.ULTRA_RED);
				GameControl.setActiveColour(GLData.ULTRA_ORANGE);
				GameControl.setActiveColour( GLData.ULTRA_YELLOW);
				GameControl.setActiveColour(GLData.ULTRA_PURPLE);
				BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
				BoxBuild.resetBox(3);
				BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
				BoxBuild.createOuterCubes(true,0,0,0);
				BoxBuild.setScaleUp();
				GameControl.gameMoveCounter = GameControl.ARCADE_MOVES_START;

				// Arcade placement tracking restarts on every arcade setup, with a stage increment
				// of 5 and the placement count back at 0.
				GameControl.cubeStageIncrement = 5;
				GameControl.cubePlacementCounter = 0;
				tempString = "Arcade Start";
				GLDraw.fogMode = 0;
			}			
			else if (GameControl.gameMode == GameControl.CHALLENGE) {
				// fogMode 0 is the default for every challenge level. Levels 1, 2 and 3 override
				// it to 1, and the later levels keep 0.
				GLDraw.fogMode = 0;
				// The level checks are separate ifs rather than else-if, but at most one matches
				// because level holds one value. Every block sets its own move count; only levels
				// 1 and 2 set oneCubeCenter, so the other levels keep its earlier value.
				if (level==1) {
					BoxBuild.oneCubeCenter = 0;
					GameControl.gameMoveCounter = 15;
					GameControl.clearActiveColours();
					BoxBuild.resetBox(2);
					// As in the tutorial, the file-based levels 1, 3, 5, 9 and 11 call
					// setBoxColourCount only after createAllCubesFromFile.
					BoxBuild.createAllCubesFromFile("lvl_challenge1.txt");
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("Try to clear a color in 15 moves", UltraBox.MESSAGE_DELAY_LONG);
					GLDraw.fogMode = 1;
				}
				if (level==2) {
					BoxBuild.oneCubeCenter = 0;
				
					GameControl.clearActiveColours();
					GameControl.setActiveColour( GLData.ULTRA_LTBLUE);
					GameControl.setActiveColour(GLData.ULTRA_YELLOW);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.resetBox(2);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					BoxBuild.createOuterCubes(true,0,0,0);
					BoxBuild.setScaleUp();
					// Specials are forced at fixed coordinates after the box is built and scaled:
					// a light-blue SPECIAL_BOMB at (0,0,0) and a yellow SPECIAL_GYROVERT at
					// (2,2,2).
					BoxBuild.forceSpecial(0, 0, 0, UltraBox.SPECIAL_BOMB, GLData.ULTRA_LTBLUE);
					BoxBuild.forceSpecial(2, 2, 2, UltraBox.SPECIAL_GYROVERT, GLData.ULTRA_YELLOW);
					UltraBox.panelSystem.setMessage("The cube colors are random, match the specials to help", UltraBox.MESSAGE_DELAY_LONG);

					GameControl.gameMoveCounter = 20;
											
					GLDraw.fogMode = 1;

				}
				if (level==3) {
					GameControl.gameMoveCounter = 20;
					GameControl.clearActiveColours();					
					BoxBuild.resetBox(3);
					BoxBuild.createAllCubesFromFile("lvl_challenge2.txt");
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("UltraBox size four: two colors, twenty moves", UltraBox.MESSAGE_DELAY_LONG);
					GLDraw.fogMode = 1;
				}
				if (level==4) {
					GameControl.clearActiveColours();
					GameControl.setActiveColour( GLData.ULTRA_LTBLUE);
					GameControl.setActiveColour(GLData.ULTRA_PURPLE);
					GameControl.setActiveColour( GLData.ULTRA_YELLOW);
					GameControl.setActiveColour(GLData.ULTRA_GREEN);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.resetBox(3);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					BoxBuild.createOuterCubes(true,0,0,0);
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("UltraBox size four: three colors, thirty moves", UltraBox.MESSAGE_DELAY_LONG);
					GameControl.gameMoveCounter = 30;

				}
				if (level==5) {
					GameControl.gameMoveCounter = 25;
					GameControl.clearActiveColours();
					BoxBuild.resetBox(4);
					BoxBuild.createAllCubesFromFile("lvl_challenge4.txt");
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					// Six specials go to the points where one coordinate is 0 or 4 and the other
					// two are 2. Purple bombs go where the second or third coordinate varies, and
					// black SPECIAL_MAXI cubes go where the first varies.
					BoxBuild.forceSpecial(2, 2, 4, UltraBox.SPECIAL_BOMB, GLData.ULTRA_PURPLE);
					BoxBuild.forceSpecial(2, 2, 0, UltraBox.SPECIAL_BOMB, GLData.ULTRA_PURPLE);
					BoxBuild.forceSpecial(0, 2, 2, UltraBox.SPECIAL_MAXI, GLData.ULTRA_BLACK);
					BoxBuild.forceSpecial(4, 2, 2, UltraBox.SPECIAL_MAXI, GLData.ULTRA_BLACK);
					BoxBuild.forceSpecial(2, 4, 2, UltraBox.SPECIAL_BOMB, GLData.ULTRA_PURPLE);
					BoxBuild.forceSpecial(2, 0, 2, UltraBox.SPECIAL_BOMB, GLData.ULTRA_PURPLE);
					UltraBox.panelSystem.setMessage("Solid blocks cannot be matched. Use the specials to help", UltraBox.MESSAGE_DELAY_LONG);
					BoxBuild.setScaleUp();				
				}
				if (level==6) {
					GameControl.gameMoveCounter = 35;
					GameControl.clearActiveColours();
					GameControl.setActiveColour( GLData.ULTRA_GREEN);
					GameControl.setActiveColour( GLData.ULTRA_LTBLUE);
					GameControl.setActiveColour( GLData.ULTRA_PURPLE);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.resetBox(5);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					BoxBuild.createOuterCubes(true,0,0,0);
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("UltraBox size six: three colors, thirty-five moves", UltraBox.MESSAGE_DELAY_LONG);

				}
				if (level==7) {
					GameControl.gameMoveCounter = 5;
					GameControl.clearActiveColours();
					GameControl.setActiveColour( GLData.ULTRA_PURPLE);
					GameControl.setActiveColour( GLData.ULTRA_YELLOW);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.resetBox(3);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					BoxBuild.createOuterCubes(true,0,0,0);
					// Level 7 allows only five moves. Two SPECIAL_BONUS cubes are placed at random
					// and a third at (0, 0, getCubeBlockCount()), each taking its colour from
					// getAnyActiveColour.
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BONUS,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BONUS,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecial(0, 0, BoxBuild.getCubeBlockCount(), UltraBox.SPECIAL_BONUS, GameControl.getAnyActiveColour());
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("Match the stars to get bonus moves.", UltraBox.MESSAGE_DELAY_LONG);

				}
				if (level==8) {
					GameControl.gameMoveCounter = 25;
					GameControl.clearActiveColours();
					GameControl.setActiveColour( GLData.ULTRA_YELLOW);
					GameControl.setActiveColour(GLData.ULTRA_ORANGE);
					GameControl.setActiveColour( GLData.ULTRA_RED);
					GameControl.setActiveColour(GLData.ULTRA_PURPLE);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.resetBox(4);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					BoxBuild.createOuterCubes(true,0,0,0);
					// Twelve random specials follow the outer cubes: three each of SPECIAL_BONUS,
					// SPECIAL_BOMB, SPECIAL_GYROHORZ and SPECIAL_GYROVERT, with a colour drawn
					// separately for each one.
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BONUS,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BONUS,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BONUS,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BOMB,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BOMB,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_BOMB,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_GYROHORZ,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_GYROHORZ,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_GYROHORZ,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_GYROVERT,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_GYROVERT,GameControl.getAnyActiveColour() );
					BoxBuild.forceSpecialRandom(UltraBox.SPECIAL_GYROVERT,GameControl.getAnyActiveColour() );
					BoxBuild.setScaleUp();

					UltraBox.panelSystem.setMessage("Four colors, forty moves - getting harder?", UltraBox.MESSAGE_DELAY_LONG);
				}
				if (level==9) {
					GameControl.gameMoveCounter = 15;
					GameControl.clearActiveColours();
					BoxBuild.resetBox(2);
					BoxBuild.createAllCubesFromFile("lvl_challenge3.txt");
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
				
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("Break the traps by matching touching cubes.", UltraBox.MESSAGE_DELAY_LONG);
				}
				if (level==10) {

					GameControl.gameMoveCounter = 25;
					GameControl.clearActiveColours();
					BoxBuild.resetBox(3);
					GameControl.setActiveColour( GLData.ULTRA_GREEN);					
					GameControl.setActiveColour( GLData.ULTRA_ORANGE);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					// Level 10 is the generated trap level: instead of zeros, createOuterCubes
					// gets LOW_SCATTER (9) and SPECIAL_TRAP as its last two arguments.
					BoxBuild.createOuterCubes(true,0,LOW_SCATTER,UltraBox.SPECIAL_TRAP);
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("Break the traps by matching touching cubes.", UltraBox.MESSAGE_DELAY_LONG);
				}
				if (level==11) {
					GameControl.gameMoveCounter = 30;
					GameControl.clearActiveColours();
					BoxBuild.resetBox(4);
					BoxBuild.createAllCubesFromFile("lvl_challenge8.txt");
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.setScaleUp();
				}
				if (level==12) {
					GameControl.gameMoveCounter = 15;
					GameControl.clearActiveColours();
					GameControl.setActiveColour( GLData.ULTRA_YELLOW);					
					GameControl.setActiveColour( GLData.ULTRA_ORANGE);
					BoxBuild.setBoxColourCount(GameControl.totalActiveColours);
					BoxBuild.resetBox(5);
					BoxBuild.createInnerCubes(GLData.ULTRA_BLACK,UltraBox.SPECIAL_BLOCK);
					BoxBuild.createOuterCubes(true,0,0,0);
					BoxBuild.setScaleUp();
					UltraBox.panelSystem.setMessage("Two colors, 15 moves. Now this is fun!", UltraBox.MESSAGE_DELAY_LONG);
				}

				// The title is built from the level number; for example, level 7 gives "Challenge
				// Level 7".
				tempString = "Challenge Level "+level ;
			}
			else if (GameControl.gameMode == GameControl.EVOLUTION) {
				// Evolution only sets the title; this method prepares no box or colours for it.
				tempString = "Evolution Begins";
			}
			// Shared tail for every mode: the title goes on the FOREGROUND panel and PLAY is
			// queued behind GAMEPLAY_DELAY. Touch toggling is then enabled and the saved touch
			// position is reset to the game-area centre.
			panel = PanelSystem.findPanel(Panel.PanelType.FOREGROUND);
			if (panel!=null) panel.string = tempString;
			GameControl.nextGameStatus = GameControl.GameStatus.PLAY;
			GameControl.gameplayPause = UltraBox.GAMEPLAY_DELAY;
			MainActivity.setTouchToggle(true);
			MainActivity.savedTouchPos.set(GameData.gameAreaCenterX, GameData.gameAreaCenterY);
			// The level timer and the object pause timer restart from zero for the new level, and
			// the active box sides are cleared last.
			mainAct.gameControl.levelTimer = 0;
			GameObjectSystem.objectPauseTimer=0;
			BoxOrientation.clearActiveSides();			

		}

	}
	
}
