/*
 * Builds the game's GUI panels and switches them on and off by panel type. createNewPanel makes a
 * Panel, swapping height and width when not landscape, adds it to the shared static list and moves
 * it to its anchor. createAllPanels lays out the landscape screen through UltraBox.panelSystem's
 * createNewPanel: a left column of information panels near backX and a right column of buttons
 * near actionsX. The show and hide methods then call PanelSystem's static showPanel and hidePanel,
 * keyed by the panel types that createAllPanels assigned.
 */
package uk.co.valvonor.gameSystems;

import java.util.List;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.openGL.GLCamera;
import uk.co.valvonor.openGL.GLData;

public class PanelCreate
{
	/**
	 * Static, so every instance's createNewPanel appends to this one list; it is not created here,
	 * so it must be assigned before the first panel is added.
	 */
	protected static List <Panel> panelList;
	public static boolean createAllPanelsDone = false;
	/**
	 * Counts only the panels added through this instance, in step with its additions to panelList.
	 */
	int numberOfPanels = 0;
    /**
     * Passed to every Panel this instance constructs.
     */
    MainActivity mainAct;
	
	
	public PanelCreate(MainActivity mainAct)
	{
        this.mainAct =mainAct;
	}

	/**
	 * Height and width reach the Panel constructor in that order only in landscape; otherwise they
	 * are swapped, so (.., 50, 210, ..) builds a 50-by-210 panel in landscape and a 210-by-50 one
	 * in portrait.
	 */
	public Panel createNewPanel(float centerx, float centery, int height,int width, int col, float anchor)
	{
		Panel panel;
		if(MainActivity.isLandscape)
			panel = new Panel(mainAct,centerx,centery,height,width,col,anchor);
		else
			panel = new Panel(mainAct,centerx, centery,width,height,col,anchor);
			// Runs in both orientations: only the constructor call is inside the if/else, whatever
			// the indentation suggests.
			panelList.add(panel);
			numberOfPanels++;
			// Depends on hasAnchor as the constructor leaves it, so a caller that clears hasAnchor
			// afterwards does not undo this move.
			if(panel.hasAnchor)
				panel.moveToAnchor();
			return panel;	
	} 
	
	
	/**
	 * The static flag makes this run only once per process. It is set only once the landscape
	 * panels are built, so a call while not landscape leaves a later call to build them.
	 */
	public void createAllPanels()
	{
		// only allow the method to run once to avoid the completely unnecessary list duping.
		
		if(!createAllPanelsDone)
		{
		// check to see if we are landscape or portrait
		
		if(MainActivity.isLandscape)
		{	
			// metrics, margin etc
			int borderMargin = (int) (GLCamera.margin_x*GLCamera.scale_h)/4;
			// borderMargin above casts the product before dividing by four in integers, e.g. 40 ×
			// 1.02 = 40.8 → 40 → 10.
			int buttonWidth = 210;
			int buttonWidthHalf = buttonWidth/2;
			int buttonHeight = 50;
			
			// With screen width 800 and margin 10, backX is 105 − 10 = 95 and actionsX is 800 −
			// 105 + 10 = 705, mirroring the two columns about the centre.
			int backX = buttonWidthHalf - borderMargin;
			int actionsX = (int) (MainActivity.gameScreenSizeX - buttonWidthHalf) +borderMargin;
			// Side-column panels are placed downward from the screen height, while the front-end
			// menu is placed upward from menuStartY.
			int topY = (int)MainActivity.gameScreenSizeY;
			int menuStartY = 0+25;
			
			// hidden debug panel
			
			Panel debugPanel =  UltraBox.panelSystem.createNewPanel
					(buttonWidthHalf,50,buttonWidthHalf,buttonWidth,GLData.ULTRA_BLACK,buttonWidthHalf);
				// createNewPanel has already read hasAnchor, so clearing it here only affects code
				// that reads the flag later.
				debugPanel.panelType = Panel.PanelType.DEBUG;
				debugPanel.hasAnchor = false;
				debugPanel.isVisible = false;
			
			// create fullscreen background panel
				Panel panel =  UltraBox.panelSystem.createNewPanel
				(MainActivity.gameScreenCenterX,MainActivity.gameScreenCenterY,
				(int) MainActivity.gameScreenSizeY /2,(int) MainActivity.gameScreenSizeX/2, 
				UltraBox.backgroundColourIndex, MainActivity.gameScreenCenterX);
					// Centred on the screen, with half the screen height and width passed as
					// height and width, and the screen centre X as its anchor.
					panel.panelType = Panel.PanelType.FOREGROUND;
					panel.hasAnchor = false;
					panel.isVisible = true;
					panel.panelAlpha = 1.0f;
					panel.dropShadow = false;
					panel.string ="";

			// front end menu buttons
			panel =  UltraBox.panelSystem.createNewPanel(actionsX,225,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +240);
				// Front-end buttons stack 50 apart, matching buttonHeight, at y 225, 175, 125, 75
				// and menuStartY 25, with anchors stepping 40 further out from actionsX+240 to
				// actionsX+400.
				panel.panelType = Panel.PanelType.PLAYBUTTON;
				panel.string ="UltraBox";
				// Unlike the three buttons below, this one is marked inactive and is not flagged
				// as a button.
				panel.isActive =false;

			
			panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,175,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +280);
				panel.panelType = Panel.PanelType.TUTORIALBUTTON;
				panel.isButton = true;
				panel.string ="Tutorial";

            panel =  UltraBox.panelSystem.createNewPanel(
                    actionsX,125,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +320);
                panel.panelType = Panel.PanelType.ARCADEBUTTON;
                panel.isButton = true;
                panel.string ="Arcade";

            panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,75,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +360);
				panel.panelType = Panel.PanelType.CHALLENGEBUTTON;
				panel.isButton = true;
				panel.string ="Challenge";
 
			panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,menuStartY,buttonHeight,buttonWidth,PanelSystem.colourGUIPassive,actionsX +400);
				// Drawn in the passive colour and not flagged as a button.
				panel.panelType = Panel.PanelType.EVOLUTIONBUTTON;
				panel.string ="Evolution";

			// create opposing side menu panels
				
			panel =  UltraBox.panelSystem.createNewPanel
					(backX,topY-50,100,buttonWidth,PanelSystem.colourGUIBackGround,backX-240);
				// Its centre, topY−50, lies midway between SCORE at topY−25 and DISPLAY at
				// topY−75; showInGamePanels shows either this panel or that pair, depending on
				// game mode.
				panel.panelType = Panel.PanelType.TOOLTIP;
				panel.fontSize = Panel.SMALL_TEXT_SIZE;
				panel.fontAligned =true;
				panel.isButton = false;
				// Must follow the fontSize assignment, because that is the size it receives;
				// HISCORETABLE and MESSAGES keep the same order.
				panel.setPageSize(panel.rectangle,panel.fontSize);

			panel =  UltraBox.panelSystem.createNewPanel
					(backX,topY-50-100,100,buttonWidth,PanelSystem.colourGUIBackGround,backX-280);
				panel.panelType = Panel.PanelType.WEBLINKS;
				panel.isButton = false;
				// Centred at topY−150, the same height as MESSAGES further down.
				panel.string ="Click on icon to follow us";


			panel =  UltraBox.panelSystem.createNewPanel
					(backX,topY-75-100,150,buttonWidth,PanelSystem.colourGUIBackGround,backX-280);
				panel.panelType = Panel.PanelType.HISCORETABLE;
				panel.isButton = false;
				panel.fontSize = Panel.SMALL_TEXT_SIZE;
				panel.setPageSize(panel.rectangle,panel.fontSize);

			panel =  UltraBox.panelSystem.createNewPanel
					(backX,topY-130-100,260,buttonWidth,PanelSystem.colourGUIBackGround,backX-280);
				panel.panelType = Panel.PanelType.SELECTION1;
				panel.initSelectionBoxes();
				panel.isButton = false;

		    // the top score bar

			panel =  UltraBox.panelSystem.createNewPanel
					(backX,topY -25,buttonHeight,buttonWidth,PanelSystem.colourGUIBackGround,backX-240);
				panel.panelType = Panel.PanelType.SCORE;
				panel.isButton = false;

			panel =  UltraBox.panelSystem.createNewPanel(
					backX,topY -75,buttonHeight,buttonWidth,PanelSystem.colourGUIBackGround,backX-280);
				panel.panelType = Panel.PanelType.DISPLAY;
				panel.isButton = false;

			panel =  UltraBox.panelSystem.createNewPanel(
					backX,topY-150,100,buttonWidth,PanelSystem.colourGUIBackGround,backX-320);
				panel.panelType = Panel.PanelType.MESSAGES;
				panel.string = ("");
				panel.isButton = false;
				panel.fontSize = Panel.SMALL_TEXT_SIZE;
				panel.setPageSize(panel.rectangle,panel.fontSize);

			// in game menu buttons
			panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,topY-125,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +280);
				// In-game buttons reuse the right column at topY−125, −175 and −225, again 50
				// apart.
				panel.panelType = Panel.PanelType.ADVANCEBUTTON;
				panel.isButton = true;
				panel.string ="Advance";

			panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,topY-175,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +320);
				panel.panelType = Panel.PanelType.RETRYBUTTON;
				panel.isButton = true;
				panel.string ="Retry";

			panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,topY-225,buttonHeight,buttonWidth,PanelSystem.colourGUIFocus,actionsX +360);
				panel.panelType = Panel.PanelType.MENURETURN;
				panel.isButton = true;
				panel.string ="Menu";
				
			panel =  UltraBox.panelSystem.createNewPanel(
					actionsX,topY-50,100,buttonWidth,PanelSystem.colourGUIBackGround,actionsX+240);
				panel.panelType = Panel.PanelType.STATUS;
				panel.isButton = false;
			
			createAllPanelsDone = true;
		}	
	 }
	}
	
	
	
	/**
	 * Shows only the five menu buttons; the left-column panels that hideFrontEndPanels clears are
	 * not shown again here.
	 */
	public  void showFrontEndPanels()
	{
			PanelSystem.showPanel(Panel.PanelType.PLAYBUTTON);
			PanelSystem.showPanel(Panel.PanelType.CHALLENGEBUTTON);
            PanelSystem.showPanel(Panel.PanelType.ARCADEBUTTON);
			PanelSystem.showPanel(Panel.PanelType.EVOLUTIONBUTTON);
			PanelSystem.showPanel(Panel.PanelType.TUTORIALBUTTON);
	}
	
	public static void hideFrontEndPanels()
	{
			PanelSystem.hidePanel(Panel.PanelType.WEBLINKS);
			PanelSystem.hidePanel(Panel.PanelType.SELECTION1);
			PanelSystem.hidePanel(Panel.PanelType.HISCORETABLE);
			PanelSystem.hidePanel(Panel.PanelType.EVOLUTIONBUTTON);
			PanelSystem.hidePanel(Panel.PanelType.PLAYBUTTON);
			PanelSystem.hidePanel(Panel.PanelType.TUTORIALBUTTON);
			PanelSystem.hidePanel(Panel.PanelType.CHALLENGEBUTTON);
            PanelSystem.hidePanel(Panel.PanelType.ARCADEBUTTON);
			PanelSystem.hidePanel(Panel.PanelType.TOOLTIP);
	}

	/**
	 * Game mode 1 shows the tooltip; any other mode shows score and display instead.
	 */
	public static void showInGamePanels() 
	{
		// show tooltips only in game mode 1, otherwise score and display
		if(GameControl.gameMode == 1)
				PanelSystem.showPanel(Panel.PanelType.TOOLTIP);
		else 
		{
			PanelSystem.showPanel(Panel.PanelType.SCORE);
			PanelSystem.showPanel(Panel.PanelType.DISPLAY);
		}	
	}

	/**
	 * Hides both branches of showInGamePanels whatever the current mode, then clears the status
	 * buttons.
	 */
	public void hideInGamePanels() {
		
		PanelSystem.hidePanel(Panel.PanelType.MESSAGES);
		PanelSystem.hidePanel(Panel.PanelType.POWERUPS);
		PanelSystem.hidePanel(Panel.PanelType.SCORE);
		PanelSystem.hidePanel(Panel.PanelType.TOOLTIP);
		PanelSystem.hidePanel(Panel.PanelType.DISPLAY);
		PanelSystem.hideAllStatusButtons();
	}
	
}
