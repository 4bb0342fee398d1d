package uk.co.valvonor.gameSystems;

import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.R;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.maths.Tweening;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;

public class PanelSystem extends PanelCreate
{	
	// Global access variables
	public static int optionSelection = 0;
	public static Panel activePanel = null;
	public static int colourGUIInfo = GLData.ULTRA_YELLOW;
	public static int colourGUIActive = GLData.ULTRA_WHITE;
	public static int colourGUIFocus = GLData.ULTRA_BLUE;
	public static int colourGUIBackGround = GLData.ULTRA_BLACK;
	public static int colourGUIPassive = GLData.ULTRA_GREY;
	public static int colourGUILowLight = GLData.ULTRA_DKGREY;
	public static int colourGUIHiLight = GLData.ULTRA_WHITE;
	public static float tweenTime = 0.0f;
	public static boolean buttonPFX = false;
	public static int currentColourValue = GLData.arrayOfColours[GLData.ULTRA_WHITE];
	public static float[] currentHSL = new float[4];
	
	// Local variables
	public float tempVal;
	RectF tempBox = new RectF(0,0,0,0);
	public boolean panelsAreInvisible = false;

	// Internal references
	MainActivity mainAct;
	
	/** 
	 * Constructor
	 */
	public PanelSystem(MainActivity mainAct)
	{
		super(mainAct);
		this.mainAct = mainAct;
	    
	    // This replaces the list that the static lookups below read, sized to numberOfPanels.
	    panelList = new ArrayList<Panel>(numberOfPanels);	    

		return;
	}
	
	/**
	 * Initialize all GUI and sub-systems
	 */
	public static void initFrontEndMenu()
	{
		// Create / Re-create the assets
		UltraBox.panelSystem.createAllPanels();

		// Hide all but front end menu
		UltraBox.panelSystem.showFrontEndPanels();
		UltraBox.panelSystem.hideInGamePanels();
		
		// Set the game state to main menu
		GameControl.nextGameStatus = GameControl.GameStatus.MENU;
		MainActivity.purchaseResult = 0;

		// Create a demo box
		BoxBuild.buildDemoBox();
		
		// Turn off the depth fog
		GLDraw.fogMode = 0;
		
		// Set the foreground rectangle to grey
		GameControl.setForegroundToGrey(0.015f);
		
		// Set 'Play' back to 'UltraBox'
		Panel p = findPanel(Panel.PanelType.PLAYBUTTON);
		// The play button label is restored, since other menu states change it to "Play".
		if(p != null)
			p.string = "UltraBox";
			
		// Reset active panel
		activePanel = null;
		colourGUIActive = GLDraw.ULTRA_WHITE;
		
		// Start the game music
		if(Assets.music != null)
		{
			// Music already playing is left as is, so re-entering the menu does not restart it.
			if(!Assets.music.isPlaying())
			{
				Assets.music.setLooping(true);
				Assets.music.play();
			}
		}
	}
	
	/**
	 * Responds to the player pressing the play button
	 */
	public static void playGame()
	{
		if(!MainActivity.touchIsOn)
		{		
			// With no mode chosen, the game returns to the menu instead of starting.
			if(activePanel == null)
			{
				GameControl.gameStatus = GameControl.GameStatus.RESTARTMENU;
			} else
			{
				// Did the user actually select the button needed to start a game?
				if(activePanel.panelType == Panel.PanelType.ARCADEBUTTON || activePanel.panelType == Panel.PanelType.CHALLENGEBUTTON)
				{
					// hide main menu panels
					hideFrontEndPanels();
					
					// show status panels
					showInGamePanels();
				} else
					if(activePanel.panelType == Panel.PanelType.TUTORIALBUTTON)
					{
						hideFrontEndPanels();
					}
	
				// Reset the game 
				GameControl.initGame();
				
				// Click the start game sound
				Assets.click.play(1);
				
				// Set the touch flag so no further input is processed
				MainActivity.setTouchToggle(true);
				
				// Reset active panel
				activePanel = null;
			}
		}
	}
			
	/**
	 * Draw out all the panels in the panel list. Call to switch stats and buttons on or off.
	 * @param deltaTime
	 */
	public void drawAllPanels(float deltaTime)
	{
		if(PanelCreate.createAllPanelsDone == false)
			return;
		
		// prevent multi-thread access
		synchronized (this)
		{
			// check whether there are any panels at all.
			
			int count = panelList.size();
			// An empty list means the panels were removed. The done flag is cleared and the menu
			// rebuilt, which recreates them, so nothing is drawn this frame.
			if(count == 0)
			{
				Log.i("Ultra", "noPanels");

				PanelCreate.createAllPanelsDone = false;
				
				initFrontEndMenu();
				return;
			}
			
			// draw all panels in the list that are set to visible status
			
			// step through the entire array list

			Panel panel;
			int i;
			
			// Detect any backgrounds
			for(i = 0; i < count; i++)
			{		
				panel = panelList.get(i);
				
				if(panel != null)
				{
					if(panel.isVisible && !panelsAreInvisible)
						panel.drawPanelBackground();
				}
			}
			
			// Detect any panel items
			for(i = 0; i < count; i++)
			{		
				panel = panelList.get(i);
				
				if(panel != null)
				{
					if(panel.isVisible && !panelsAreInvisible)
						panel.drawPanelItems();
				}
			}
	
			// Detect any texts and draw them.
			for(i = 0; i < count; i++)
			{				
				panel = panelList.get(i);
				
				if(panel != null)
				{
					if(panel.isVisible && !panelsAreInvisible)
						panel.drawPanelText();
				}
			}
		}
		
		return;
	}
	
	/**
	 * Update all the panels in the panel list. Perform actions such as non-linear movement.
	 * @param deltaTime
	 */
	public void updateAllPanels(float deltaTime)
	{	
		if(PanelCreate.createAllPanelsDone == false)
			return;
		
		// prevent multi-thread access
		synchronized (this)
		{
			int count = panelList.size();
		    
		    if(MainActivity.isTouchToggle())
		    {
		    	if(MainActivity.touchIsOn)
		    	{
					// While the touch toggle is set and the finger is still down, the whole update
					// is skipped, including tweening. The toggle clears only on release.
					return;
		    	}else
		    	{
		    		MainActivity.setTouchToggle(false);
		    	}
		    }
			
			for(int i = 0; i < count; i++)
			{
				Panel panel = panelList.get(i);
				
				// Tweening is paused while a UI-thread load request is pending.
				if(!MainActivity.uiThreadRequestLoad)
					panel.updateMovingPanel(deltaTime); // handles tweening
		
				// This runs once per panel, but the first call resets optionSelection to 0, so
				// later calls in the same frame return at once.
				processOptions();
							
				// Check if there is an active panel anywhere
				if(activePanel != null && panel.panelType != Panel.PanelType.PLAYBUTTON)
				{
					if(panel == activePanel)	
					{
						// Highlight current active panel
						panel.isActive = true;
					} else
					{
						panel.isActive = false;
					}
				}

				// Update status bar background alpha - used by pause style effect
				if(GameControl.gameStatus != GameControl.GameStatus.PAUSE && GameControl.gameStatus != GameControl.GameStatus.WAIT)
				{
					// Step through each panel and update any manual non-generic settings
					if(panel.panelType == Panel.PanelType.FOREGROUND)
					{
						// Foreground: 2 fades out, 1 fades in
						if(panel.panelFadeDir == 2)
						{
							// The fade uses the global MainActivity.deltaTime, not the deltaTime
							// argument. With speed 0.5 and deltaTime 0.1, alpha drops 0.05 per
							// update before being clamped to 0..1.
							panel.panelAlpha = panel.panelAlpha - (panel.panelFadeSpeed * MainActivity.deltaTime);
						} else if(panel.panelFadeDir == 1)
						{
							panel.panelAlpha = panel.panelAlpha + (panel.panelFadeSpeed * MainActivity.deltaTime);
						}
						
						// Limit values
						if(panel.panelAlpha < 0)
							panel.panelAlpha = 0;
						if(panel.panelAlpha > 1)
							panel.panelAlpha = 1;
					}
								
					// Check if any of the panels have pending text to display
					if(panel.textCount > 0)
						panel.textCount--;
				}
	
				// Wait until the sticky button count has run out
				if(panel.stickyButton != 0)
				{
					panel.stickyButton--;
				} else
				{
					// Skip input while the performance test delay is running
					if(MainActivity.performanceTestDelayCounter != 0)
						continue;
					
					if(!MainActivity.touchIsOn)
					{
						// Set button untouched and clicked
						panel.panelTouchToggle = false;
						panel.isTouched = false;
						// Releasing the touch clears clickDelay. Button actions below fire only
						// when clickDelay is exactly 1, so a held press triggers its action once.
						panel.clickDelay = 0;
					}
					
					if(MainActivity.touchIsOn)
					{				
			    		if(panel.isVisible)
						{			    			
			    			// Update the touch state of the panel
				    		panel.isPanelTouched(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y);

				    		// --------------------
				    		// Special button detection code
				    		// --------------------	    			    			
				    		//
			    			// Special button quick shortcut - for buttons that don't need animation.
			    			
			    			switch (panel.panelType)
			    			{
			    			case DISPLAY:

			    				if(panel.isTouched && panel.clickDelay == 1)
			    				{
									if(MainActivity.debugStuffOn)
									{
										if(mainAct.ultraBox != null)
										{
											Panel advanceButton = findPanel(Panel.PanelType.ADVANCEBUTTON);
											advanceButton.isLocked = false;
											showAllStatusButtons();
											GameControl.nextGameStatus = GameControl.GameStatus.COMPLETE;
											GameControl.gameplayPause = UltraBox.GAMEPLAY_DELAY;
											MainActivity.setTouchToggle(true);
										}
									}
			    				}
								
								break;
							case CHALLENGEBUTTON:
								
		    					if(panel.isTouched && panel.clickDelay == 1)
		    					{
		    						// The challenge button toggles. Pressed in LEVELSELECT it
		    						// anchors SELECTION1 and returns to MENU with gameMode 0.
		    						// Otherwise it releases SELECTION1, enters LEVELSELECT with
		    						// gameMode 3, and becomes the active panel.
		    						if(GameControl.gameStatus == GameControl.GameStatus.LEVELSELECT)
    		    					{
		    		    				// Find the panel
		    		    				Panel tempPanel = findPanel(Panel.PanelType.SELECTION1);
		    		    				// A missing panel returns from the whole update, so the
		    		    				// rest of the panels are skipped for this frame.
		    		    				if(tempPanel == null)
		    		    					return;
		    		    				
		    		    				tempPanel.isAnchored = true;
		    		    				tempPanel.transitionStage = 0.0f;
		    		    				tempPanel.isVisible = true;	
		    		    				
										GameControl.nextGameStatus = GameControl.GameStatus.MENU;
										GameControl.gameMode = 0;
										
										// Click the sound
										Assets.click.play(1);
										
										// Hide the other menu panels
										hidePanel(Panel.PanelType.HISCORETABLE);
										hidePanel(Panel.PanelType.WEBLINKS);
										hidePanel(Panel.PanelType.TOOLTIP);
										
							    		// Reset active panel
									    activePanel = null;
									    panel.isActive = false;
									    colourGUIActive = GLDraw.ULTRA_WHITE;
									    
									} else
									{
			    		    			// Find the panel
			    						Panel tempPanel = findPanel(Panel.PanelType.SELECTION1);
			    						if(tempPanel == null)
			    							return;
			    						
			    						tempPanel.isAnchored = false;
			    						tempPanel.transitionStage = 0.0f;
			    						tempPanel.isVisible = true;	
			    						
			    		    			GameControl.nextGameStatus = GameControl.GameStatus.LEVELSELECT;
			    		    			GameControl.gameMode = 3;
										
										// Click the sound
										Assets.click.play(1);
										
										// Hide the high score table
										hidePanel(Panel.PanelType.HISCORETABLE);
										hidePanel(Panel.PanelType.WEBLINKS);
										
							    		// Set active panel
									    activePanel = panel;
									    panel.isActive = true;
										setMessage(Panel.PanelType.TOOLTIP, R.string.tooltip3, -1);
										showPanel(Panel.PanelType.TOOLTIP);
										colourGUIActive = GLDraw.ULTRA_LTBLUE;
									}
			    				}
								
								break;
							case PLAYBUTTON:
						    		// detect if options are available
						    	
				    				if(GameControl.gameStatus == GameControl.GameStatus.MENU)
					    				panel.string = "UltraBox";
	
						    		// In these states the label reads "Play". In MENU it shows
						    		// "UltraBox". In any other state it keeps its last value.
						    		if(GameControl.gameStatus == GameControl.GameStatus.HISCORES || GameControl.gameStatus == GameControl.GameStatus.TUTORIAL  || GameControl.gameStatus == GameControl.GameStatus.LEVELSELECT)
					    				panel.string = "Play";
						    		
						    		// Highlight if a user has selected a menu option
						    		if(activePanel != null)
						    			panel.isActive = true;
						    		else
						    			panel.isActive = false;
						    		
					    			// Button events
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{	    				
					    				// Initialize and release the demo box
					    				if(activePanel != null)
											GameControl.nextGameStatus = GameControl.GameStatus.NEWGAME;
					    			}						    		
									break;
							case SCORE:
									if(panel.isTouched && panel.clickDelay == 1)
									{
										if(MainActivity.debugStuffOn)
										{
											// Click off a colour
											if(mainAct.ultraBox != null)
												BoxBuild.removeColour();
										}
									}
									break;
							case DEBUG:
									// Debug button events
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{
					    			}
					    			break;						    			
							case MESSAGES:
									// Button events
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{					    				
					    			}
					    			break;
							case TUTORIALBUTTON:
									// Button events
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{
					    				// The tutorial button toggles the same way, between
					    				// TUTORIAL with gameMode 1 and MENU with gameMode 0, using
					    				// the WEBLINKS panel.
					    				if(GameControl.gameStatus == GameControl.GameStatus.TUTORIAL)
					    				{
			    							GameControl.nextGameStatus = GameControl.GameStatus.MENU;
			    							GameControl.gameMode = 0;
			    		    				
											// Find the panel
			    		    				Panel tempPanel = findPanel(Panel.PanelType.WEBLINKS);
			    		    				
			    		    				if(tempPanel == null)
			    		    					return;
			    		    				
			    		    				tempPanel.isAnchored = true;
			    		    				tempPanel.transitionStage = 0.0f;
			    		    				tempPanel.isVisible = true;	
			    		    			
			    							// Click the sound
											Assets.click.play(1);

			    		    				// Hide the other menu panels
			    		    				hidePanel(Panel.PanelType.SELECTION1);
			    		    				hidePanel(Panel.PanelType.HISCORETABLE);
			    		    				hidePanel(Panel.PanelType.TOOLTIP);
			    		    				
				    		    			// Reset active panel
											activePanel = null;
										    panel.isActive = false;
										    colourGUIActive = GLDraw.ULTRA_WHITE;
										} else
										{
			    							GameControl.nextGameStatus = GameControl.GameStatus.TUTORIAL;
			    							GameControl.gameMode = 1;
			    							
			    		    				// Find the panel
			    		    				Panel tempPanel = findPanel(Panel.PanelType.WEBLINKS);
			    		    				if(tempPanel == null)
			    		    					return;
			    		    				
			    		    				tempPanel.isAnchored = false;
			    		    				tempPanel.transitionStage = 0.0f;
			    		    				tempPanel.isVisible = true;	
			    							
			    							// Click the sound
											Assets.click.play(1);

			    		    				// Hide the other menu panels
			    		    				hidePanel(Panel.PanelType.HISCORETABLE);
			    		    				hidePanel(Panel.PanelType.SELECTION1);

				    		    			// Set active panel
										    activePanel = panel;
										    panel.isActive = true;
											setMessage(Panel.PanelType.TOOLTIP, R.string.tooltip1, -1);
											showPanel(Panel.PanelType.TOOLTIP);
									    	colourGUIActive = GLDraw.ULTRA_ORANGE;
										}
		    						}
		    					break;	
							case QUITBUTTON:
				    			if(panel.isTouched && panel.clickDelay == 1)
				    			{
				    				// Quit
				    				mainAct.gameControl.menuBackout();

				    				// Click the sound
									Assets.click.play(1);
				    			}
				    			break;
							case ARCADEBUTTON:
									// Button events
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{
					    				// The arcade button toggles between HISCORES with gameMode
					    				// 2 and MENU with gameMode 0, using the HISCORETABLE
					    				// panel.
					    				if(GameControl.gameStatus == GameControl.GameStatus.HISCORES)
					    				{
					    					GameControl.nextGameStatus = GameControl.GameStatus.MENU;

											// Click the sound
											Assets.click.play(1);

											// Find the panel
				    		    			Panel tempPanel = findPanel(Panel.PanelType.HISCORETABLE);
											if(tempPanel == null)
				    		    				return;
				    		    				
											tempPanel.isAnchored = true;
											tempPanel.transitionStage = 0.0f;
											tempPanel.isVisible = true;	
					    		    			
				    							// Reset from classic mode
				    							GameControl.gameMode = 0; 
					    		    			
				    		    				// Hide the other menu panels
				    		    				hidePanel(Panel.PanelType.SELECTION1);
				    		    				hidePanel(Panel.PanelType.WEBLINKS);
				    		    				hidePanel(Panel.PanelType.TOOLTIP);
					    		    			
					    		    			// Reset active panel
											    activePanel = null;
											    panel.isActive = false;
											    colourGUIActive = GLDraw.ULTRA_WHITE;
											} else
											{
					    					GameControl.nextGameStatus = GameControl.GameStatus.HISCORES;

					    					// Click the sound
											Assets.click.play(1);

											// Find the panel
				    		    			Panel tempPanel = findPanel(Panel.PanelType.HISCORETABLE);
											if(tempPanel == null)
				    		    				return;
				    		    				
											tempPanel.isAnchored = false;
											tempPanel.transitionStage = 0.0f;
											tempPanel.isVisible = true;	
										
					    		    			// classic mode
				    							GameControl.gameMode = 2; 
										
				    		    				// Hide the other menu panels
				    		    				hidePanel(Panel.PanelType.SELECTION1);
				    		    				hidePanel(Panel.PanelType.WEBLINKS);
					    		    			
					    		    			// Set active panel
											    activePanel = panel;
											    panel.isActive = true;
												setMessage(Panel.PanelType.TOOLTIP, R.string.tooltip2, -1);
												showPanel(Panel.PanelType.TOOLTIP);
										    	colourGUIActive = GLDraw.ULTRA_GREEN;
											}
										}
					    			break;	
							case RATEITBUTTON:
					    			// Button events
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{
									}
					    			break;
							case SELECTION1:
									// Selection 1 events
					    			if(panel.isTouched)
					    			{
					    			}
					    			break;
							case SELECTION2:
									// Selection 2 events
					    			if(panel.isTouched)
					    			{
					    			}
					    			break;					    			
							case WEBLINKS:
			    				// Reset all tick colours
			    				panel.tick1Colour = GLDraw.ULTRA_WHITE;
			    				panel.tick2Colour = GLDraw.ULTRA_WHITE;
			    				panel.tick3Colour = GLDraw.ULTRA_WHITE;
			    					
				    			if(panel.isTouched && panel.clickDelay == 1)
				    			{	
				    				float size = 30.0f;
				    				float currentX = panel.centerX;
				    				float currentY = panel.centerY;

			    					// First web link
			    					panel.subRectangle.set(currentX-size, currentY-size, currentX+size, currentY+size);				
				    				if(panel.subRectangle.contains(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y))
				    				{	    						    					
				    					mainAct.openWebPage(2);
				    					panel.tick2Colour = GLDraw.ULTRA_DKGREY;
				    				}
				    				
				    				// Second web link
			    					panel.subRectangle.offset(-65, 0);		    							
				    				
				    				if(panel.subRectangle.contains(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y))
				    				{
				    					mainAct.openWebPage(1);
				    					panel.tick1Colour = GLDraw.ULTRA_DKGREY;
				    				}
				    				
				    				// Third web link
			    					panel.subRectangle.offset(130, 0);
			    							
				    				if(panel.subRectangle.contains(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y))
				    				{
				    					mainAct.openWebPage(3);
				    					panel.tick3Colour = GLDraw.ULTRA_DKGREY;
				    				}
				    			}
				    			break;
							case MENURETURN:
				    			if(panel.isTouched && panel.clickDelay == 1)
				    			{
				    				optionSelection = 3;
				    				Assets.click.play(1);
				    			}
				    			break;
							case RETRYBUTTON:
				    			if(panel.isTouched && panel.clickDelay == 1)
				    			{
				    				optionSelection = 2;
				    				Assets.click.play(1);
				    			}
				    			break;
							case ADVANCEBUTTON:
								// Check if the button is first locked / removed from layout
				    			if(!panel.isLocked)
				    			{
					    			if(panel.isTouched && panel.clickDelay == 1)
					    			{
					    				optionSelection = 1;
					    				Assets.click.play(1);
					    			}
				    			}
				    			break;							
			    			}				    			
						}
					}			
				}
			}	
		}
		
		return;
	}

	public void processOptions()
	{
		if(MainActivity.touchIsOn || optionSelection == 0)
			return;
		
		// optionSelection 1 advances a level, 2 restarts it, and 3 returns to the menu. Each waits
		// until the touch is released.
		if(optionSelection == 1)
		{
			// Advance to next gameplay level
			
			MainActivity.uiThreadRequestInterstital = true;

			GameControl.endLevel();
			GameControl.gameLevel = GameControl.gameLevel + 1;
			
			// Tutorial finished: move on to the first challenge level
			if(GameControl.gameMode == 1)
			{
				GameControl.gameMode = 3;
				GameControl.gameLevel = 0;
				colourGUIActive = GLDraw.ULTRA_LTBLUE;
			}
			
			GameControl.savedGameStatus = GameControl.GameStatus.RESTARTGAME;
		} else if(optionSelection == 2)
		{
			// Restart current game level					

			if(GameControl.gameLevel == 12)
				GameControl.gameLevel--;
			
			GameControl.savedGameStatus = GameControl.GameStatus.RESTARTGAME;
			
			if(GameControl.gameMode == 2)
				MainActivity.uiThreadRequestInterstital = true;
		} else if(optionSelection == 3)
		{
			// Return to main menu
			
			MainActivity.uiThreadRequestInterstital = true;
			GameControl.endLevel();
			GameControl.savedGameStatus = GameControl.GameStatus.RESTARTMENU;
			GameControl.gameMode = 0;
			
			// Returning to the menu at level 12 or above wraps the level to 0.
			if(GameControl.gameLevel >= 12)
				GameControl.gameLevel = 0;
		}

		GameControl.gameplayPause = 0;
		UltraBox.panelSystem.hideInGamePanels();
		
		GameControl.setForegroundToGrey(0.015f);				

		// This is cleared so the chosen option runs only once.
		optionSelection = 0;
		GameControl.nextGameStatus = GameControl.GameStatus.WAIT;
	}
	
	private void toggleLevelSelectionScreens()
	{		
		// This flips between pages 1 and 2. A value of 0 means the selector is off, and nothing
		// happens.
		if(GameControl.activeLevelSelectScreen != 0)
		{
			if(GameControl.activeLevelSelectScreen == 2)
			{
				selectLevelPage(1);
			} else if(GameControl.activeLevelSelectScreen == 1)
			{
				selectLevelPage(2);		
			}	
		}
	}
	
	public void selectLevelPage(int number)
	{		
		// Return if the level selector is switched off
		if(GameControl.activeLevelSelectScreen == 0)
			return;
		
		if(number == 1)
		{
			// Find the panel
			Panel tempPanel = findPanel(Panel.PanelType.SELECTION1);
			if(tempPanel != null)
			{
				// Has it finished its movement
				if(tempPanel.transitionStage >= 0.5f)
				{
					tempPanel.transitionStage = 0.0f;
					
					// Find the second panel and move away
					tempPanel = findPanel(Panel.PanelType.SELECTION2);
					if(tempPanel != null)
					{
						tempPanel.transitionStage = 0.0f;
						GameControl.activeLevelSelectScreen = 1;
					}
				}
			}
		} else if(number == 2)
		{
			// Find the panel
			Panel tempPanel = findPanel(Panel.PanelType.SELECTION1);
			if(tempPanel != null)
			{
				// Has it finished its movement
				if(tempPanel.transitionStage >= 0.5f)
				{
					tempPanel.transitionStage = 0.0f;
					
					// Find the second panel and move away
					tempPanel = findPanel(Panel.PanelType.SELECTION2);
					if(tempPanel != null)
					{
						tempPanel.transitionStage = 0.0f;
						GameControl.activeLevelSelectScreen = 2;
					}
				}
			}
		}
	}
	
	public boolean tweenToAnchor(Panel panel, float finish, float start, float deltaTime)
	{
		boolean finished = false;
		
		// Time to leave?
		if(panel.transitionStage >= 0.6f)
		{			
			finished = true;
		} else
		{
			// This is the distance to travel. For example, start 100 and finish 400 give a change
			// of 300, and newPosX eases from 100 toward 400.
			float change = (finish - start);
			float newPosX = Tweening.easeOutElastic(panel.transitionStage, start, change, 1, 50, 0.8f);
			panel.setRectanglePosition(newPosX, panel.centerY);
			panel.transitionStage += (0.02f * deltaTime);
		}
		
		return finished;
	}
	
	/**
	 * Removes all panels
	 */
	public void removeAllPanels()
	{
		// prevent multi-thread access
		synchronized (this)
		{
			if(!panelList.isEmpty())
			{
			    Iterator<Panel> iter = panelList.iterator();
	
			    while(iter.hasNext()) 
			    {
			    	Panel panel = iter.next();
	
			        iter.remove();
			    }
			}
		}
		
		return;
	}
	
	/**
	 * Hides all panels.
	 */
	public void hideAllPanels()
	{
		// step through the entire array list
		for(int i = 0, j = panelList.size(); i < j; i++)
		{
			Panel panel;
			
			panel = panelList.get(i);			
			panel.isVisible = false;
		}

		return;
	}
	
	/**
	 * Find a panel based on type. Returns null if not found
	 * @param PanelType
	 * @return panel
	 */
	public static Panel findPanel(Panel.PanelType type)
	{
		// This returns the first panel of the type, or null after logging if none is found.
		int count = panelList.size();
		Panel p;

		for(int i = 0; i < count; i++)
		{
			p = panelList.get(i);
			
			if(p.panelType == type)
				return p;
		}

		// Panel not found!
		Log.i("Ultra", "Can't find panel!");
		return null;
	}

	/**
	 * Removes a specific panel from the list. Use for individual delete
	 * @param PanelType
	 */
	public void removePanel(Panel.PanelType type)
	{
		// prevent multi-thread access
		synchronized (this)
		{
		    Iterator<Panel> iter = panelList.iterator();
	
		    while(iter.hasNext()) 
		    {
		    	Panel panel = iter.next();

		        if(panel.panelType == type)
		        {
		            iter.remove();
		        }
		    }
		}
		
		return;
	}
	
	/**
	 * Hide a specific panel from view. Note: If a panel is removed then void errors will occur.
	 * @param PanelType
	 */
	public static void hidePanel(Panel.PanelType type)
	{
		// Step through the entire panel array to find the specified type
		
		Panel p;
		int count = panelList.size();
				
		for(int i = 0; i < count; i++)
		{
			p = panelList.get(i);
			
			if(p != null)
			{
				if(p.panelType == type)
				{
					// This acts only on a state change, so hiding an already anchored panel does
					// not restart its transition. isVisible stays true so the panel keeps being
					// drawn while transitionStage restarts from 0.
					if(p.isAnchored == false)
					{
						p.isAnchored = true;
						p.transitionStage = 0.0f;
						p.isVisible = true;	
						p.isActive = false;
					}
				}
			}
		}
	}
	
	/**
	 * Show a specific panel on screen. Note: If a panel is removed then void errors will occur.
	 * @param PanelType
	 */
	public static void showPanel(Panel.PanelType type)
	{
		// Step through the entire panel array to find the specified type
		
		Panel p;
		int count = panelList.size();
						
		for(int i = 0; i < count; i++)
		{
			p = panelList.get(i);
						
			if(p != null)
			{
				if(p.panelType == type)
				{
					// This is the mirror of hidePanel: only an anchored panel is released, so
					// repeated calls do not restart the slide.
					if(p.isAnchored == true)
					{
						p.isAnchored = false;
						p.transitionStage = 0.0f;
						p.isVisible = true;	
					}
				}
			}
		}
	}
	
	/**
	 * Resets the button pop out effect. Ready for gameplay.
	 */
	public static void showAllStatusButtons()
	{
		showPanel(Panel.PanelType.STATUS);
		showPanel(Panel.PanelType.ADVANCEBUTTON);
		showPanel(Panel.PanelType.RETRYBUTTON);
		showPanel(Panel.PanelType.MENURETURN);
			    			
		tweenTime = 0.0f;
		buttonPFX = false;
		GameControl.userRotationLockVert = true;
		GameControl.userRotationLockHorz = true;
	}
	
	/**
	 * Hides the status buttons and resets the button pop out effect.
	 */
	public static void hideAllStatusButtons()
	{	
		hidePanel(Panel.PanelType.STATUS);
		hidePanel(Panel.PanelType.ADVANCEBUTTON);
		hidePanel(Panel.PanelType.RETRYBUTTON);
		hidePanel(Panel.PanelType.MENURETURN);
			    			
		tweenTime = 0.0f;
		buttonPFX = false;
	}
	
	public void updateRateItButton()
	{
	}
	
	/**
	 * Finds a panel based on type and updates the colour
	 * @param PanelType
	 */
	public void setPanelColour(Panel.PanelType type, int i)
	{
		Panel p = findPanel(type);
		if(p != null)
			p.setColours(i);		
	}

	/** 
	 * Sets the default colours for current pack zero
	 */
	public void setPackZeroColours()
	{
		// Sets the default colours for current pack zero
		
		UltraBox.panelSystem.setPanelColour(Panel.PanelType.SCORE, GLData.ULTRA_RED);	
		UltraBox.panelSystem.setPanelColour(Panel.PanelType.DISPLAY, GLData.ULTRA_BLUE);
		UltraBox.panelSystem.setPanelColour(Panel.PanelType.MESSAGES, GLData.ULTRA_PURPLE);
	}
	
	/**
	 * Sets the default colours for current pack one
	 */
	public void setPackOneColours()
	{
		UltraBox.panelSystem.setPanelColour(Panel.PanelType.SCORE, GLData.ULTRA_BLUE);
		UltraBox.panelSystem.setPanelColour(Panel.PanelType.DISPLAY, GLData.ULTRA_PURPLE);
		UltraBox.panelSystem.setPanelColour(Panel.PanelType.MESSAGES, GLData.ULTRA_RED);
	}

	public void setMessage(String string, int delay)
	{
		Panel p = findPanel(Panel.PanelType.MESSAGES);
		if(p != null)
		{
			p.setNewPanelMessage(string, delay);
			p.showPanel();
		}
	}
	
	public static void clearMessage()
	{
		Panel p = findPanel(Panel.PanelType.MESSAGES);

		if(p != null)
		{
			p.hidePanel();
		}
	}
	
	public void setMessage(Panel.PanelType panelType, int stringId, int delay)
	{
		String theString;
		theString = mainAct.getResources().getString(stringId); 
		
		Panel p = findPanel(panelType);
		if(p != null)
		{
			p.setNewPanelMessage(theString, delay);
			p.showPanel();
		}		
	}
	
	public void clearMessage(Panel.PanelType panelType)
	{
		Panel p = findPanel(panelType);
		if(p != null)
		{
			p.hidePanel();
		}		
	}
	
	public boolean messageFinished()
	{
		boolean returnValue = false;
		Panel p = findPanel(Panel.PanelType.MESSAGES);

		if(p != null)
		{
			// A message counts as finished when its textCount reaches 0. textCount falls once per
			// update outside PAUSE and WAIT. A missing panel returns false.
			if(p.textCount == 0)
				returnValue = true;
		}

		return returnValue;
	}
	
	public boolean isMessageFinished(Panel.PanelType panelType)
	{
		boolean returnValue = false;
		Panel p = findPanel(panelType);

		if(p != null)
		{
			if(p.textCount == 0)
				returnValue = true;
		}

		return returnValue;		
	}

	public boolean setMessageFinished(Panel.PanelType panelType)
	{
		boolean returnValue = false;
		Panel p = findPanel(panelType);

		if(p != null)
		{
			p.textCount = 0;
		}

		return returnValue;		
	}
}
