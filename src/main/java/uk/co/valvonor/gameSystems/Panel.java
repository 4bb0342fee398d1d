/*
 * Holds one on-screen panel of the game's OpenGL user interface: a rectangle around a centre
 * point, colours taken from a palette index, and drawing and touch logic chosen by panelType. Each
 * frame the background, text and item methods draw the panel for its type, writing into the shared
 * static PrintText.textLine buffer and reading and writing static state in GameControl,
 * PanelSystem, MainActivity and Settings. Movement is two-step: hidePanel or showPanel flips
 * isAnchored, then updateMovingPanel tweens centerX between onScreenX and offScreenX through
 * PanelSystem.tweenToAnchor until it reports completion. Level selection grids need
 * initSelectionBoxes to run before drawLevelSelectionBoxes, because it sets the box size and the
 * box counts across and down. Status panels pick their message from messageSelect and can change
 * game status, level and purchase state as they draw.
 */
package uk.co.valvonor.gameSystems;

import android.graphics.RectF;

import uk.co.valvonor.UltraBox.Assets;
import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.UltraBox.LevelControl;
import uk.co.valvonor.UltraBox.UltraBox;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.android.Settings;
import uk.co.valvonor.cube.BoxBuild;
import uk.co.valvonor.maths.HSLColor;
import uk.co.valvonor.maths.Tweening;
import uk.co.valvonor.openGL.GLData;
import uk.co.valvonor.openGL.GLDraw;
import uk.co.valvonor.openGL.GLRenderer;
import uk.co.valvonor.openGL.PrintText;

public class Panel
{
	// Panel Types and Messaging

	public enum PanelType	{NOTHING, OVERLAY, SPAWN, TEST, SWITCH,
		DISPLAY, CHEAT, CHALLENGEBUTTON, PLAYBUTTON, SCORE, DEBUG, MESSAGES, ADBUTTON, TUTORIALBUTTON,
		EVOLUTIONBUTTON, BUTTON3, BUTTON4, BUTTON5, QUITBUTTON, POWERUPS, ARCADEBUTTON,
		HISCORETABLE, LOGO, RATEITBUTTON, STATUS, SELECTION1, SELECTION2, SELECTION3, SELECTION4, FOREGROUND, TOOLTIP, WEBLINKS, MENURETURN, RETRYBUTTON, ADVANCEBUTTON
	}
	public PanelType panelType;
	public static final int CLICK_TOGGLE_LENGTH = 5;

	/**
	 * Default for shadowSize, and the fixed offset of the lock icon's shadow in the end-of-game
	 * items.
	 */
	private static final float	DROP_SHADOW_OFFSET = 2.0F;

	//Status button image coordinates
	RectF button1, button2, button3;
	/**
	 * Frame countdown for the success message: the purchase branch of drawStatusPanelPause sets it
	 * to 200, and drawStatusPanelSuccess decrements it on each call and acts once it is used up.
	 */
	private int statusDelay;
	/**
	 * Page size measured in units of fontSize * 15, filled in by setPageSize.
	 */
	public float pageCharX, pageCharY;
	public float fontSize;

	/**
	 * Scale factors passed as the last argument to drawTextString.
	 */
	public static final float SMALL_TEXT_SIZE = 0.7F;
	public static final float MEDIUM_TEXT_SIZE = 0.83F;
	public static final float LARGE_TEXT_SIZE = 1.23F;
	public static final float TINY_TEXT_SIZE = 0.6F;

	/**
	 * Icons on buttons are drawn ICON_SIZE large and ICON_POSX to the left of the panel centre.
	 */
	public static final float ICON_SIZE = 16.0F;
	public static final float ICON_POSX = 70;

	/**
	 * Palette indices set by setTickColours; WEBLINKS panels colour their three logos with them.
	 */
	int tick1Colour;
	int tick2Colour;
	int tick3Colour;


	float barSize = 0.0F;

	// User interface

	boolean isTouched = false;
	/**
	 * True while the last isPanelTouched call landed inside the rectangle, false otherwise.
	 */
	boolean panelTouchToggle = false;
	/**
	 * When true, a touched unlocked panel is drawn in touchedColour, and its text and icons shift
	 * by shadowSize to look pressed; PLAYBUTTON panels reset this flag each frame in
	 * drawPanelItems.
	 */
	public boolean isButton = false;
	/**
	 * Counts consecutive isPanelTouched hits inside the rectangle and drops back to 0 on the first
	 * miss.
	 */
	int clickDelay = 0;

	MainActivity mainAct;

	// Position and dimensions

	float centerX;				// Center XY coordinates of the panel
	float centerY;
	/**
	 * width starts equal to size; setPanelWidthFromString changes both.
	 */
	float size;
	float width;
	float height;
	/**
	 * Clip rectangle in screen-scaled coordinates, filled by drawLevelSelectionBoxesNew before the
	 * clipped shader is set.
	 */
	RectF clipspace = new RectF();		// Clipping region for the selection boxes

	/**
	 * The two x positions updateMovingPanel tweens centerX between: visible at onScreenX, parked
	 * at offScreenX.
	 */
	public float onScreenX = 0;
	public float offScreenX = 0;

	public boolean isVisible = false;	// To move onscreen or offscreen

	float r = 0.0F;
	float g = 0.0F;
	float b = 1.0F;	

	public RectF rectangle = new RectF();					// Left/Right/Top/Bottom of panel
	/**
	 * Scratch rectangle reused for the bottom strip and for each level selection box, so its
	 * contents only hold while one of those is being drawn.
	 */
	public RectF subRectangle = new RectF();				// Left/Right/Top/Bottom of subitem (checkbox, button icon etc)	

	private int particleTracker = 0;
	private int burnTracker = 0;
	private int decayTracker = 0;

	// Colours

	public int panelColour;
	/**
	 * Shade of panelColour computed in setColours, drawn while an unlocked button is pressed.
	 */
	public int touchedColour;
	private int colourNumber = 0;
	public int subColour;
	public int borderColour = GLData.ULTRA_WHITE;
	public int shadowColour = GLData.ULTRA_BLACK;


	/**
	 * For example, at 2 a panel 100 units wide is drawn 98 wide; a negative value, as the
	 * selected-level highlight uses, draws it larger instead.
	 */
	public float alphaBorder = 2.0F;		// Percentage the panel is shrunk by when drawn
	public float clipEdges = 8.0F;

	/**
	 * Distance the drop shadow sits from the panel face, and also how far pressed buttons and
	 * their text move.
	 */
	public float shadowSize = DROP_SHADOW_OFFSET;

	public float panelAlpha = 1.0F;			// Standard translucency is 100% alpha
	public boolean dropShadow = true;		// 3D drop shadow switch
	public float shadowAlpha = 1.0F;		// Default intensity for drop shadow

	/**
	 * Also the inset of tooltip text from the left and bottom edges of the rectangle.
	 */
	public float subBorder = 15.0F;			// SubItem panels enclosed with the overall panel

	public int stickyButton = 0;

	/**
	 * Picks highlight or low-light colours for the text and icons of menu buttons.
	 */
	public boolean isActive = false;
	/**
	 * Set back to 0 by hidePanel, showPanel and the success handler whenever a transition
	 * restarts.
	 */
	public float transitionStage = 0.0F;

	// Various settings for timers/scalers/tweens
	boolean scalePointLoop = false;
	public int scalePointDir = 1;						// 1 rising, 0 falling, 2 finished
	/**
	 * Index of the scale tween, stepping between scalePointIndexStart and scalePointIndexEnd (0 to
	 * 100) in scaleControlNew.
	 */
	public int scalePointIndexCurrent = 0;
	int scalePointIndexStart = 0;
	int scalePointIndexEnd = 100;
	/**
	 * scalePointVal is finalScale scaled by the eased index over 100, so it runs from 0 up to 1.8.
	 */
	private float finalScale = 1.8F;
	private float scalePointVal = 0.0F;					// Start of with no scaling applied

	float buttonSize = 30.0F;
	/**
	 * Computed once at construction from the initial buttonSize; later changes to buttonSize do
	 * not update it.
	 */
	float buttonHalfSize = buttonSize / 2.0F;
	float tick1Scale = 1.0F;
	float tick2Scale = 1.0F;
	float tick3Scale = 1.0F;
	/**
	 * Text drawn by most panel types; setNewPanelMessage replaces it for message panels.
	 */
	public String string = new String("0123456789");

	/**
	 * Display countdown for MESSAGES panels: -1 keeps the text up, a positive value is decremented
	 * on each draw, and 0 draws once more and then hides the panel.
	 */
	int textCount = -1;
	/**
	 * True means the panel is parked or heading to offScreenX; false means it belongs on screen.
	 */
	public boolean isAnchored = false;
	public boolean fontAligned = false;
	/**
	 * When false, updateMovingPanel leaves the panel where it is.
	 */
	public boolean hasAnchor = true;
	public int panelFadeDir = 0;
	/**
	 * A locked panel never shows its pressed state and is drawn in the passive GUI colour.
	 */
	public boolean isLocked = false;
	/**
	 * True while the tween in updateMovingPanel is unfinished; the completion tick animation does
	 * not advance while it is true.
	 */
	boolean isMoving = false;
	/**
	 * Selects the status message drawStatusPanelText shows: 0 nothing, 1 success, 2 pause, 3
	 * restart, 4 level complete, 5 end of game.
	 */
	public int messageSelect = 0;
	public float panelFadeSpeed = 1.0F;

	/**
	 * Whole boxes that fit across and down, set by initSelectionBoxes and used as the loop limits
	 * of every grid pass.
	 */
	private int selectionBoxesX;
	private int selectionBoxesY;
	float numberOfSelectionBoxes;
	double sizeOfSelectionBox;
	float spacingOfSelectionBox;
	/**
	 * First box centre of the grid, shared so the icon and number passes restart each row at the
	 * same x.
	 */
	private float startX;
	private float startY;

	// Panel initialisation
	//=====================

	public Panel(MainActivity mainActivity, float x, float y, int newHeight, int newSize, int colourNew, float offscreenX)
	{
		// Keeps the activity reference, which gives access to the render thread, text printer and
		// file IO that every draw method uses.
		mainAct = mainActivity;			// Reference to main Android thread

		centerX = x; centerY = y;	
		onScreenX = x;
		offScreenX = offscreenX;
		setRectangle();

		size = newSize; width = newSize; height = newHeight;
		// Type stays NOTHING until a caller sets it, so a new panel draws only its background.
		panelType  = PanelType.NOTHING;

		// Derives the normal, touched and border colours from one palette index.
		setColours(colourNew);
	}

	public void setRectangle()
	{
		// Builds the rectangle around the centre; for example, centre (100, 50) with width 80 and
		// height 20 gives left 60, right 140, top 40, bottom 60.
		rectangle.top = centerY - height/2.0F;
		rectangle.bottom = centerY + height/2.0F;
		rectangle.left = centerX - width/2.0F;
		rectangle.right = centerX + width/2.0F;
	}

	/**Move the panel off screen to its own specified anchor position.
	 *
	 */
	public void moveToAnchor()
	{
		// Jumps straight to the parked position with no tween, marks the panel as parked and
		// hidden, and rebuilds the rectangle there.
		centerX = offScreenX;
		isAnchored = true;		// Means the panel is offscreen
		isVisible = false;
		setRectangle();
	}

	/**Initialise status button dimensions and positions.
	 * 
	 */
	public void initStatusButtons()
	{
		// Each button is 200 wide and 50 tall, centred on the origin before its offset.
		float size = 100;
		float size2 = 25;
		button1 = new RectF(-size, -size2, size, size2);
		button2 = new RectF(-size, -size2, size, size2);
		button3 = new RectF(-size, -size2, size, size2);

		// Stacks the three buttons 50 apart in negative y, so button2 spans y -75 to -25 and
		// button3 spans -125 to -75.
		button1.offset(0,   0);
		button2.offset(0,  -50);
		button3.offset(0, -100);
	}


	/**Set the panel dimensions and textsize.
	 * 
	 * @param r    the page rectangle
	 * @param fontSize    the current fontSize
	 */
	void setPageSize(RectF r, float fontSize)
	{
		// One character cell is taken as fontSize * 15; for example, a 300 x 150 page with
		// fontSize 2 gives 30, so pageCharX becomes 10 and pageCharY 5.
		float size = fontSize * 15;		// Get the height

		// Get the page size - reduced down to each character's width	
		pageCharX = r.width();
		pageCharY = r.height();
		pageCharX = pageCharX / size;
		pageCharY = pageCharY / size;
	}

	/**Set the position XY of the panel.
	 * 
	 * @param x/y    New absolute position coordinates
	 */
	public void setRectanglePosition(float x, float y)
	{
		// Keeps the rectangle's current size and moves its top-left corner so that (x, y) becomes
		// its centre.
		float w = rectangle.width() / 2.0F;
		float h = rectangle.height() / 2.0F;
		rectangle.offsetTo(x - w,  y - h);
		centerX = x;
		centerY = y;
	} 

	/**
	 * The rectangle moves by the offset cast to int while the centre takes the full float, so
	 * moveRect(2.7, 0) moves the rectangle by 2 and centerX by 2.7.
	 */
	public void moveRect(float x, float y)
	{
		rectangle.offset((int)x, (int)y);
		centerX = centerX + x;
		centerY = centerY + y;
	}

	/**
	 * col must be a valid index into GLData.arrayOfColours. HSLColor holds static state: it is
	 * loaded with the panel colour, shaded by 20 for the touched colour, and then shaded by 40 in
	 * a second call on that same state for the border colour.
	 */
	public void setColours(int col)
	{
		colourNumber = col;
		panelColour = GLData.arrayOfColours[colourNumber];
		HSLColor.setRGB(panelColour);
		HSLColor.adjustShade(20);
		touchedColour = HSLColor.getRGBInt();
		HSLColor.adjustShade(40);
		borderColour = HSLColor.getRGBInt();
	}


	/**Tween the panel between its on screen and anchor positions.
	 * 
	 * @param deltaTime    Frame time step
	 */
	public void updateMovingPanel(float deltaTime)
	{
		// The same tween helper drives both directions, with the from and to positions swapped
		// between the branches; a true result means the move has finished, so isMoving is its
		// negation.
		boolean res;

		if (hasAnchor == true)
		{
			if (isAnchored == true)
			{
				// A parked panel only becomes invisible once its tween has finished, so it stays
				// drawn while it slides away.
				res = UltraBox.panelSystem.tweenToAnchor(this, offScreenX, onScreenX, deltaTime);
				if (res == true){isVisible = false;}
				isMoving = !res;
			}
			else
			{
				res = UltraBox.panelSystem.tweenToAnchor(this, onScreenX, offScreenX, deltaTime);
				isMoving = !res;
			}
		}
	}

	protected void drawPanelBackground()
	{
		((GLRenderer) mainAct.renderThread).setRenderProgramPanel();

		// A pressed button is drawn with its face shifted by shadowSize, so the face moves over
		// its own shadow and looks pushed in.
		if (isLocked == false && isTouched == true && isButton == true)
		{
			drawPanelSuperSimple(rectangle, 0, touchedColour, shadowSize, dropShadow, panelAlpha, alphaBorder);	
		}
		else
		{
			float depth = 0;

			// FOREGROUND panels draw one shaded overlay covering the game screen at depth 200 and
			// return early, skipping the bottom strip and the selection grids.
			if (panelType == PanelType.FOREGROUND)
			{
				// Draw an overlay screen
				depth = 200;

				((GLRenderer) mainAct.renderThread).setRenderProgramShaded();
				mainAct.renderThread.drawVertsIndicesColours(mainAct.renderThread.rect.shadedSquareVertexBuffer,mainAct.renderThread.rect.shadedSquareIndiceBuffer,mainAct.renderThread.rect.shadedSquareColourBuffer, MainActivity.gameScreenCenterX, MainActivity.gameScreenCenterY, depth, MainActivity.gameScreenSizeX / 2.0F + 20.0F, MainActivity.gameScreenSizeY + 20, panelAlpha);
				return;
			}

			if (isLocked == true)
			{
				drawPanelSuperSimple(rectangle, depth, GLData.arrayOfColours[PanelSystem.colourGUIPassive], 0, dropShadow, panelAlpha, alphaBorder);
			}
			else
			{
				drawPanelSuperSimple(rectangle, depth, panelColour, 0, dropShadow, panelAlpha, alphaBorder);
			}


			// These types get a thin accent strip along the bottom edge: top becomes bottom - 7 +
			// 4, a strip 3 units tall. The colour is stored in PanelSystem.currentColourValue,
			// which HISCORETABLE text and the PLAYBUTTON icon read later.
			if (panelType == PanelType.PLAYBUTTON || panelType == PanelType.SCORE || panelType == PanelType.STATUS || panelType == PanelType.TOOLTIP)
			{
				subRectangle.set(rectangle);
				subRectangle.top = subRectangle.bottom - 7;
				subRectangle.top = subRectangle.top + 4;

				PanelSystem.currentColourValue = mainAct.renderThread.getColourValue(PanelSystem.colourGUIActive);
				drawPanelSuperSimple(subRectangle, 0, PanelSystem.currentColourValue, 0, false, panelAlpha,  alphaBorder);			
			}
		}

		if (panelType == PanelType.STATUS){}

		// Selection grids are drawn only while visible; SELECTION2 numbers its boxes from level
		// index 25, SELECTION1 from 0.
		if (panelType == PanelType.SELECTION1)
		{			
			if (isVisible == true)
				drawLevelSelectionBoxes(0);
		}
		else if (panelType == PanelType.SELECTION2)
		{			
			if (isVisible == true)
				drawLevelSelectionBoxes(25);
		}

		if (panelType == PanelType.TOOLTIP){}

		if (panelType ==  PanelType.DISPLAY){}
		if (panelType == PanelType.HISCORETABLE){}

	}

	/**
	 * Shrinks the shape by borderSize percent before drawing: a 200 x 40 shape with borderSize 2
	 * is drawn 196 x 39.2, passed as half-extents 98 and 19.6. The shadow is drawn first, shifted
	 * by +shadowSize in x and -shadowSize in y, so the face lands on top of it. The dropShadow
	 * parameter hides the field of the same name.
	 */
	private void drawPanelSuperSimple(RectF shape, float z1, int colourValue, float offset, boolean dropShadow, float alpha, float borderSize)
	{
		float tempHeight = shape.height() - (shape.height() / 100) * borderSize;
		float tempWidth = shape.width() - (shape.width() / 100) * borderSize;

		if (dropShadow == true)
		{
			mainAct.renderThread.setRenderColour(shadowColour);
			mainAct.renderThread.setRenderAlpha(shadowAlpha);
			mainAct.renderThread.drawVertsIndices(GLDraw.shadedSquareVertexBuffer,GLDraw.shadedSquareIndiceBuffer, shape.centerX() + shadowSize, shape.centerY() - shadowSize, z1, tempWidth * 0.5F, tempHeight * 0.5F);
		}

		mainAct.renderThread.setRenderColour(colourValue);
		mainAct.renderThread.setRenderAlpha(alpha);
		mainAct.renderThread.drawVertsIndices(GLDraw.shadedSquareVertexBuffer,GLDraw.shadedSquareIndiceBuffer, shape.centerX() + offset, shape.centerY() - offset, z1, tempWidth * 0.5F, tempHeight * 0.5F);
	}

	/**
	 * Every block below appends to the shared static PrintText.textLine before calling
	 * drawTextString, so this method must run on the render thread that owns that buffer. The
	 * final setLength(0) drops any text left unprinted.
	 */
	protected void drawPanelText()
	{
		float clickedOffset = 0;
		// This bit is used only to draw string objects, not any icons or other graphics such as bars or checkboxes... 
		float x = centerX;
		float y = centerY;

		mainAct.printText.setTextColour(GLData.arrayOfColours[GLData.ULTRA_WHITE]);
		mainAct.renderThread.setRenderAlpha(panelAlpha);

		// Shows the current touch length next to the swipe threshold, turning red once the swipe
		// is long enough.
		if (MainActivity.swipeDebugOn == true)
		{
			int value = (int) MainActivity.touchLength;
			if (value > UltraBox.sizeOfSwipe)
				mainAct.printText.setTextColour(GLData.arrayOfColours[GLDraw.ULTRA_RED]);

			PrintText.textLine.setLength(0);
			PrintText.textLine.append(value + "   " + UltraBox.sizeOfSwipe);
			mainAct.printText.drawTextString(null, false, false, false, 40.0F, 0.0F, SMALL_TEXT_SIZE);
		}

		if (MainActivity.debugStuffOn == true)
		{
			PrintText.textLine.setLength(0);
			PrintText.textLine.append(MainActivity.touchLength);
			mainAct.printText.drawTextString(null, false, false, false, 40.0F, 0.0F, SMALL_TEXT_SIZE);
		}
		else
			if (MainActivity.uiThreadRequestLoad == true)
			{
				PrintText.textLine.setLength(0);
				PrintText.textLine.append("Loading.....");
				mainAct.printText.drawTextString(null, true, false, false, 40.0F, 0.0F, SMALL_TEXT_SIZE);
			}

		// Pressed buttons shift their text by the same amount as the panel face, so the label
		// moves with it.
		if (isTouched == true && isButton == true)
			clickedOffset = shadowSize;



		// Shows eight debug values in two rows of four, at x offsets -60, -20, 20 and 60 and y
		// offsets +20 and -20 from the centre.
		if (panelType == PanelType.DEBUG)
		{
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal1);
			mainAct.printText.drawTextString(null, false, true, false, x - 60.0F, y + 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal2);
			mainAct.printText.drawTextString(null, false, true, false, x - 20.0F, y + 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal3);
			mainAct.printText.drawTextString(null, false, true, false, x + 20.0F, y + 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal4);
			mainAct.printText.drawTextString(null, false, true, false, x + 60.0F, y + 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal5);
			mainAct.printText.drawTextString(null, false, true, false, x - 60.0F, y - 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal6);
			mainAct.printText.drawTextString(null, false, true, false, x - 20.0F, y - 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal7);
			mainAct.printText.drawTextString(null, false, true, false, x + 20.0F, y - 20.0F, SMALL_TEXT_SIZE);
			PrintText.textLine.setLength(0);
			PrintText.textLine.append((int) MainActivity.debugVal8);
			mainAct.printText.drawTextString(null, false, true, false, x + 60.0F, y - 20.0F, SMALL_TEXT_SIZE);
		}


		float x1 = centerX + clickedOffset;		// Text position, shifted while the button is pressed
		float y1 = centerY - clickedOffset;



		// Menu buttons and the logo show string in highlight or low-light colour depending on
		// isActive.
		if (panelType == PanelType.TUTORIALBUTTON  || panelType == PanelType.ARCADEBUTTON  || 
				panelType == PanelType.QUITBUTTON  || panelType == PanelType.ADBUTTON || panelType == PanelType.RATEITBUTTON || panelType == PanelType.CHALLENGEBUTTON || panelType == PanelType.EVOLUTIONBUTTON || panelType == PanelType.LOGO)
		{
			if (isActive == true)
				mainAct.printText.setTextColour(GLData.arrayOfColours[PanelSystem.colourGUIHiLight]);
			else
				mainAct.printText.setTextColour(GLData.arrayOfColours[PanelSystem.colourGUILowLight]);

			PrintText.textLine.append(string);
			mainAct.printText.drawTextString(null, false, true, false, x1, y1,  MEDIUM_TEXT_SIZE);
		}

		if (panelType == PanelType.PLAYBUTTON)
		{
			mainAct.printText.setTextColour(GLData.arrayOfColours[PanelSystem.colourGUIHiLight]);
			PrintText.textLine.append(string);
			mainAct.printText.drawTextString(null, false, true, false, x1, y1, MEDIUM_TEXT_SIZE);

		}

		// A locked button draws its text at the plain centre in low-light colour, since locked
		// panels never take the pressed offset.
		if (panelType == PanelType.ADVANCEBUTTON  || panelType == PanelType.RETRYBUTTON || panelType == PanelType.MENURETURN)
		{
			PrintText.textLine.setLength(0);
			PrintText.textLine.append(string);
			if (isLocked == false)
			{
				mainAct.printText.setTextColour(GLData.arrayOfColours[PanelSystem.colourGUIHiLight]);
				mainAct.printText.drawTextString(null, false, true, false, x1,  y1, MEDIUM_TEXT_SIZE);
			}
			else
			{
				mainAct.printText.setTextColour(GLData.arrayOfColours[PanelSystem.colourGUILowLight]);
				mainAct.printText.drawTextString(null, false, true, false, centerX,  centerY, MEDIUM_TEXT_SIZE);
			}
		}

		// The title goes 24 units below the rectangle's bottom value, and the score list is handed
		// to the printer 35 left and 50 below it, at scale 0.65.
		if (panelType == PanelType.HISCORETABLE && isVisible == true)
		{
			y1 = rectangle.bottom;
			x1 = rectangle.centerX();
			mainAct.printText.setTextColour(PanelSystem.currentColourValue);
			PrintText.textLine.append("The Top Arcade Scores");
			mainAct.printText.drawTextString(null, false, true, false, x1, y1 - 24.0F, SMALL_TEXT_SIZE);
			mainAct.printText.drawHiScores(this, x1 - 35.0F, y1 - 50.0F, 0.65F);
		}

		if (panelType == PanelType.WEBLINKS)
		{
			PrintText.textLine.append(string);			
			mainAct.printText.drawTextString(null, false, true, false, x1, y1 +30, TINY_TEXT_SIZE);
		}

		// Tooltip text is inset by subBorder from the left and bottom edges and uses the panel's
		// own fontSize instead of a fixed scale.
		if (panelType == PanelType.TOOLTIP)
		{
			PrintText.textLine.append(string);
			mainAct.printText.drawTextString(this, false, false, false, rectangle.left + subBorder + clickedOffset, rectangle.bottom - subBorder - clickedOffset, fontSize);
		}


		// Pads the score to six digits by adding one zero per threshold it falls below: 42 is
		// under 100, 1000, 10000 and 100000, giving "000042", while 100000 or more gets no
		// padding.
		if (panelType == PanelType.SCORE)
		{			
			PrintText.textLine.append("Score: ");
			if (GameControl.gameScore < 10){PrintText.textLine.append("0");}
			if (GameControl.gameScore < 100){PrintText.textLine.append("0");}
			if (GameControl.gameScore < 1000){PrintText.textLine.append("0");}
			if (GameControl.gameScore < 10000){PrintText.textLine.append("0");}
			if (GameControl.gameScore < 100000){PrintText.textLine.append("0");}
			PrintText.textLine.append(GameControl.gameScore);
			mainAct.printText.drawTextString(null, false, true, false, x1 , y1, MEDIUM_TEXT_SIZE);
		}


		// insert(0, ...) puts the message in front of anything already in the buffer. The three
		// branches differ only in countdown: -1 draws forever, a positive count is used up one
		// draw at a time, and 0 draws a final time and starts hiding the panel.
		if (panelType == PanelType.MESSAGES)
		{	
			mainAct.printText.setTextColourIndex(PanelSystem.colourGUIInfo);

			if (textCount == -1) // then stays on indefinitely
			{
				PrintText.textLine.insert(0, string);
				mainAct.printText.drawTextString(this, false, false, false, rectangle.centerX() - 40, rectangle.centerY(), SMALL_TEXT_SIZE);
			}
			else 
				if (textCount > 0)
				{
					textCount--;
					PrintText.textLine.insert(0, string);
					mainAct.printText.drawTextString(this, false, false, false, rectangle.centerX() - 40, rectangle.centerY(), SMALL_TEXT_SIZE);
				}
				else 
					if (textCount == 0)
					{
						PrintText.textLine.insert(0, string);
						mainAct.printText.drawTextString(this, false, false, false, rectangle.centerX() - 40, rectangle.centerY(), SMALL_TEXT_SIZE);
						// hidePanel only acts when the panel is not already parked, so calling it
						// again on later frames while textCount stays 0 does nothing more.
						hidePanel();
					}


			// Puts the text colour back to white so the next panel does not inherit the info
			// colour.
			mainAct.printText.setTextColourIndex(GLData.ULTRA_WHITE);
		}

		if (panelType ==  PanelType.DISPLAY)
		{
			mainAct.printText.setTextColourIndex(PanelSystem.colourGUIHiLight);

			// In mode 3 the level is shown 1-based with two digits, so gameLevel 4 prints "05".
			if (GameControl.gameMode == 3)
			{
				PrintText.textLine.append("Level");
				mainAct.printText.drawTextString(null, false, true, false, x1 - 40.0F, y1 + 8.0F, SMALL_TEXT_SIZE);

				int val = GameControl.gameLevel + 1;
				if (val < 10)
					PrintText.textLine.append( "0" + val);
				else
					PrintText.textLine.append(val);

				mainAct.printText.setTextColourIndex(PanelSystem.colourGUIActive);
				mainAct.printText.drawTextString(null, false, true, false, x1 - 40.0F, y1 - 8.0F, SMALL_TEXT_SIZE);
			}
			else
				if (GameControl.gameMode == 2)
				{
					mainAct.printText.setTextColourIndex(PanelSystem.colourGUIHiLight);
					PrintText.textLine.append("Colors");
					mainAct.printText.drawTextString(null, false, true, false, x1 - 41.0F, y1 + 8.0F, TINY_TEXT_SIZE);

					int i; 
					int count = GameControl.totalActiveColours;
					for (i = 0; i < count; i++)
					{
						int col = GameControl.getActiveColour(i);
						mainAct.printText.setTextColourIndex(col);

						int numb = GameControl.countAnActiveColour(i);
						PrintText.textLine.append(numb);
						mainAct.printText.drawTextString(null, false, true, false, x1 - 10.0F - i * 22, y1 - 8.0F, SMALL_TEXT_SIZE);
					}
				}

			// Moves display
			mainAct.printText.flashCount++;
			mainAct.printText.flashCount %= 31;

			// While pingScore is counting down, one step per draw, the Moves label shows in the
			// info colour.
			if (GameControl.pingScore != 0)
			{
				mainAct.printText.setTextColourIndex(PanelSystem.colourGUIInfo);
				GameControl.pingScore--;
			}
			else
				mainAct.printText.setTextColourIndex(PanelSystem.colourGUIHiLight);

			PrintText.textLine.append("Moves");
			mainAct.printText.drawTextString(null, false, true, false, x1 + 40.0F, y1 + 8.0F, TINY_TEXT_SIZE);

			// Single-digit move counts get a leading zero, so 7 prints "07".
			if (GameControl.gameMoveCounter < 10)				
				PrintText.textLine.append("0");				

			PrintText.textLine.append(GameControl.gameMoveCounter);

			mainAct.printText.setTextColourIndex(PanelSystem.colourGUIActive);


			// During play with fewer than 4 moves left, the count shows only while flashCount is 0
			// to 15, which is 16 of every 31 draws, and the warning sound plays each time the
			// cycle returns to 0.
			if ( GameControl.gameStatus == GameControl.GameStatus.PLAY && GameControl.gameMoveCounter < 4)
			{
				if (mainAct.printText.flashCount <= 15)
				{
					mainAct.printText.drawTextString(null, false, true, false, x1 + 40.0F, y1 - 8.0F, SMALL_TEXT_SIZE);
					if (mainAct.printText.flashCount == 0)
						Assets.lastPiece.play(0.8F);
				}
			}
			else
				mainAct.printText.drawTextString(null, false, true, false, x1 + 40.0F, y1 - 8.0F, SMALL_TEXT_SIZE);					

		}


		if (panelType ==  PanelType.STATUS)
			drawStatusPanelText();

		if (panelType == PanelType.FOREGROUND)
		{
			PrintText.textLine.append(string);
			mainAct.printText.drawTextString(null, true, true, false, x1, y1, 1.6F);
		}

		PrintText.textLine.setLength(0);
	}


	/**
	 * Icons shift by shadowSize while a button is pressed, matching the offset the text uses.
	 */
	protected void drawPanelItems()
	{
		float x = centerX;
		float y = centerY;

		if (isTouched == true && isButton == true) 
		{
			x = centerX + shadowSize;
			y = centerY - shadowSize;
		}


		if (panelType == PanelType.PLAYBUTTON)
		{		
			// The play button only acts as a button while PanelSystem has an active panel; its
			// icon then pulses in size with UltraBox.tweenSineValue until it is pressed.
			if (PanelSystem.activePanel != null)			// Activate the button then tween motion
				isButton = true;
			else
				isButton = false;

			mainAct.renderThread.setRenderColour(PanelSystem.currentColourValue);

			if (PanelSystem.activePanel != null && isTouched == false)
				((GLRenderer) mainAct.renderThread).drawIcon(x - ICON_POSX , y - 2, 2, 1, ICON_SIZE + UltraBox.tweenSineValue * 0.06F);	
			else
			{
				mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
				((GLRenderer) mainAct.renderThread).drawIcon(x - ICON_POSX, y - 2, 2, 1, ICON_SIZE);
			}
		}
		else 
			if (panelType == PanelType.ARCADEBUTTON  || panelType == PanelType.CHALLENGEBUTTON || panelType == PanelType.TUTORIALBUTTON)
			{			
				if (isActive == true)
				{
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUIHiLight);
					((GLRenderer) mainAct.renderThread).drawIcon(x - ICON_POSX, y - 2, 0, 1, ICON_SIZE);
				}
				else
				{
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
					((GLRenderer) mainAct.renderThread).drawIcon(x - ICON_POSX, y - 2, 1, 1, ICON_SIZE);
				}		
			}


		// Three logos 65 units apart, coloured by the tick colours.
		if (panelType == PanelType.WEBLINKS)
		{
			mainAct.renderThread.setRenderColourIndex(tick1Colour);
			((GLRenderer) mainAct.renderThread).drawLogos(x - 65, y - 9, 0, 0, 28.0F);
			mainAct.renderThread.setRenderColourIndex(tick2Colour);
			((GLRenderer) mainAct.renderThread).drawLogos(0 + x, y - 9, 1, 0, 28.0F);
			mainAct.renderThread.setRenderColourIndex(tick3Colour);
			((GLRenderer) mainAct.renderThread).drawLogos(65 + x, y - 9, 2, 0, 28.0F);
		}

		// Unlocked buttons switch icon and colour while pressed; locked ones draw the passive icon
		// at the plain centre.
		if (panelType == PanelType.ADVANCEBUTTON  || panelType == PanelType.RETRYBUTTON || panelType == PanelType.MENURETURN)
		{			
			if (isLocked == false)
			{
				if (isTouched == true)
				{
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUIHiLight);
					((GLRenderer) mainAct.renderThread).drawIcon(x - ICON_POSX, y - 2, 0, 1, 15.0F);
				}
				else
				{
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
					((GLRenderer) mainAct.renderThread).drawIcon(x - ICON_POSX, y - 2, 1, 1, 15.0F);
				}
			}
			else
			{	
				mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUIPassive);
				((GLRenderer) mainAct.renderThread).drawIcon(centerX - ICON_POSX, centerY - 2, 1, 1, 15.0F);
			}

		}


		if (panelType == PanelType.EVOLUTIONBUTTON) 
		{			
			mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUIPassive);
			((GLRenderer) mainAct.renderThread).drawIcon(x- ICON_POSX, y - 2, 1, 2, 15.0F);
		}


		if (panelType ==  PanelType.DISPLAY)
		{		


		}

		// The status panel draws the completion ticks or the end-of-game lock depending on the
		// current game status.
		if (panelType ==  PanelType.STATUS)
		{		
			// Success check, fail or complete
			if (GameControl.gameStatus == GameControl.GameStatus.COMPLETE)
				drawStatusPanelCompleteItems();
			else 
				if (GameControl.gameStatus == GameControl.GameStatus.ENDOFGAME)
					drawStatusPanelEndGameItems();

		}
	}


	/**
	 * Sets the render colour to white first, then hands off to one message routine by
	 * messageSelect; 0 and any value above 5 draw nothing.
	 */
	public void drawStatusPanelText()
	{
		mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_WHITE);
		if (messageSelect == 0)
			return;
		else 
			if (messageSelect == 1)
			{
				drawStatusPanelSuccess();
			}
			else 
				if (messageSelect == 2)
				{
					drawStatusPanelPause();
				}
				else 
					if (messageSelect == 3)
					{
						drawStatusPanelRestart();
					}
			else 
				if (messageSelect == 4)
					drawStatusPanelCompleteText();
				else 
					if (messageSelect == 5)
						drawStatusPanelEndGameText();

	}


	/**
	 * Acts only below level 12, where it draws a lock shape 100 units above centre with its
	 * shadow. A choice in PanelSystem.optionSelection is taken up once MainActivity.touchIsOn is
	 * false: option 1 pauses and sets purchaseLevels, option 3 returns to the restart menu at
	 * level 0. Both clear the selection so they run only once.
	 */
	private void drawStatusPanelEndGameItems()
	{
		int sel1 = GLData.ULTRA_WHITE;
		int sel2 = GLData.ULTRA_GREY;
		int sel3 = GLData.ULTRA_WHITE;

		mainAct.printText.setTextColour(GLData.arrayOfColours[GLData.ULTRA_WHITE]);

		if (GameControl.gameLevel < 12)
		{
			sel1 = GLData.ULTRA_GREY;
			sel2 = GLData.ULTRA_GREY;
			sel3 = GLData.ULTRA_GREY;

			if (PanelSystem.optionSelection == 1)
				sel1 = GLData.ULTRA_DKGREY;
			else 
				if (PanelSystem.optionSelection == 3)
					sel3 = GLData.ULTRA_DKGREY;

			((GLRenderer) mainAct.renderThread).setProgram(false, true, false, false, false, 0);
			mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_BLACK);
			mainAct.renderThread.drawVerts3(mainAct.renderThread.ngon.lockVertexBuffer, centerX + DROP_SHADOW_OFFSET, centerY - DROP_SHADOW_OFFSET + 100.0F, 10.0F, 180.0F, false);
			mainAct.renderThread.setRenderColourIndex(GLData.ULTRA_WHITE);
			mainAct.renderThread.drawVerts3(mainAct.renderThread.ngon.lockVertexBuffer, centerX, centerY + 100.0F, 10.0F, 180.0F, false);
			((GLRenderer) mainAct.renderThread).resetProgram();

			if (PanelSystem.optionSelection == 1)
			{	
				if (MainActivity.touchIsOn == true)
				{

				}
				else
				{
					GameControl.nextGameStatus = GameControl.GameStatus.PAUSE;
					GameControl.gameStatus = GameControl.GameStatus.PAUSE;

					PanelSystem.optionSelection = 0;

					//Update access to levels
					GameControl.purchaseLevels = true;
				}
			}
			else 
				if (PanelSystem.optionSelection == 3)
				{

					if (MainActivity.touchIsOn == true)
					{

					}
					else
					{
						GameControl.gameStatus = GameControl.GameStatus.RESTARTMENU;
						GameControl.nextGameStatus = GameControl.GameStatus.RESTARTMENU;
						GameControl.gameplayPause = UltraBox.GAMEPLAY_DELAY;
						GameControl.gameLevel = 0;
						PanelSystem.optionSelection = 0;

						//Update access to levels
						GameControl.purchaseLevels = true;
					}
				}
		}

	}

	/**
	 * Only from level 12 on, the counterpart of the lock shown by drawStatusPanelEndGameItems
	 * below that level.
	 */
	private void drawStatusPanelEndGameText()
	{
		if (GameControl.gameLevel >= 12)
		{
			PrintText.textLine.append("End of game");
			mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 20.0F, 0.9F);

			PrintText.textLine.append("Thanks for playing");
			mainAct.printText.drawTextString(null, false, true, false, centerX, centerY - 10.0F, TINY_TEXT_SIZE);

			PrintText.textLine.append("More levels coming soon");
			mainAct.printText.drawTextString(null, false, false, false, centerX, centerY - 30.0F, TINY_TEXT_SIZE);
		}
	}


	/**
	 * Advances the heading's scale tween by 2 index steps per call, then picks the heading: all
	 * box colours finished gives "Perfect", more than one gives "Cleared", otherwise "Complete".
	 */
	private void drawStatusPanelCompleteText()
	{
		scalePointVal = (finalScale / 100.0F) * scalePointIndexCurrent;
		scaleControlNew(GameObjectSystem.TweenType.EXPO, 2);

		if (GameControl.numberOfFinishedColours == BoxBuild.getBoxColourCount())
		{
			PrintText.textLine.append("Perfect");
			mainAct.printText.setTextColour(GLData.arrayOfColours[GLData.ULTRA_WHITE]);
			mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 22, LARGE_TEXT_SIZE);
		}
		else			
			if (GameControl.numberOfFinishedColours > 1)
			{
				PrintText.textLine.append("Cleared");
				mainAct.printText.setTextColour(GLData.arrayOfColours[GLData.ULTRA_WHITE]);
				mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 22, LARGE_TEXT_SIZE);

			}
			else
			{
				PrintText.textLine.append("Complete");
				mainAct.printText.setTextColour(GLData.arrayOfColours[GLData.ULTRA_WHITE]);
				mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 22, LARGE_TEXT_SIZE);

			}

		mainAct.printText.setTextColourIndex(GLData.ULTRA_WHITE);
	}

	private void drawStatusPanelRestart()
	{
		// A purchaseResult of 2 sends the game to the restart menu at level 25 instead of showing
		// the failure text.
		if (MainActivity.purchaseResult == 2)
		{
			GameControl.gameStatus = GameControl.GameStatus.RESTARTMENU;
			GameControl.nextGameStatus = GameControl.GameStatus.RESTARTMENU;
			GameControl.gameplayPause = UltraBox.GAMEPLAY_DELAY;
			GameControl.gameLevel = 25;
			PanelSystem.optionSelection = 0;

		}
		else
		{
			// Mode 2 reports running out of moves; other modes report that the colours were not
			// cleared.
			if (GameControl.gameMode == 2)
			{
				PrintText.textLine.append("Game Over");
				mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 20.0F, LARGE_TEXT_SIZE);

				PrintText.textLine.append("No more moves");
				mainAct.printText.drawTextString(null, false, true, false, centerX, centerY - 25.0F, MEDIUM_TEXT_SIZE);	
			}
			else
			{
				PrintText.textLine.append("Failed");
				mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 20.0F, LARGE_TEXT_SIZE);

				PrintText.textLine.append("All colors remain");
				mainAct.printText.drawTextString(null, false, true, false, centerX, centerY - 25.0F, MEDIUM_TEXT_SIZE);	
			}
		}
	}

	/**
	 * With purchaseLevels false this is a plain pause message. Otherwise it calls
	 * unlockLevelsPack(1) on every draw and waits on MainActivity.purchaseResult: 0 or 1 keeps
	 * waiting, 2 returns to the menu at level 0, and 3 unlocks the pack.
	 */
	private void drawStatusPanelPause()
	{
		if (GameControl.purchaseLevels == false)
		{
			PrintText.textLine.append("Game Paused");
			mainAct.printText.drawTextString(null, false, true, false, centerX, centerY + 20.0F, MEDIUM_TEXT_SIZE);

			PrintText.textLine.append("Touch the screen");
			mainAct.printText.drawTextString(null, false, true, false, centerX, centerY, SMALL_TEXT_SIZE);
			PrintText.textLine.append("to contine...");
			mainAct.printText.drawTextString(null, false, true, false, centerX, centerY - 20.0F, SMALL_TEXT_SIZE);
		}
		else
		{
			mainAct.gameControl.unlockLevelsPack(1);

			if (MainActivity.purchaseResult == 0 || MainActivity.purchaseResult == 1)
			{
				// No purchase result yet
			}
			else 
				if (MainActivity.purchaseResult == 2)
				{
					GameControl.gameStatus = GameControl.GameStatus.RESTARTMENU;
					GameControl.nextGameStatus = GameControl.GameStatus.RESTARTMENU;
					GameControl.gameLevel = 0;
					PanelSystem.optionSelection = 0;
				}
				else 
					if (MainActivity.purchaseResult == 3)
					{
						// Setting purchaseResult to 4 stops this branch from running again.
						// Holding the game and giving statusDelay 200 frames lets the success
						// message stay up before it moves on. The unlocked flag is saved to
						// storage here.
						statusDelay = 200;
						MainActivity.purchaseResult = 4;
						Settings.levelsPack1Locked = false;
						GameControl.gameStatus = GameControl.GameStatus.HOLD;
						GameControl.nextGameStatus = GameControl.GameStatus.HOLD;
						Settings.save(mainAct.fileIO, mainAct);
						Assets.bigScore.play(1);
					}
		}

	}

	/**
	 * Post-decrement means the first check sees the old value: from 200, calls see 200 down to 1
	 * and do nothing, and the 201st call sees 0 and sets up the new level, resets selection,
	 * rewinds the selection grids' transitions and clears purchaseResult.
	 */
	private void drawStatusPanelSuccess()
	{
		if (statusDelay-- <= 0)
		{
			GameControl.gameplayPause = 0;
			isVisible = false;

			LevelControl.setupNewLevel(mainAct);
			MainActivity.setTouchToggle(true);

			PanelSystem.optionSelection = 0;
			GameControl.activeLevelSelectScreen = 2;

			Panel p = PanelSystem.findPanel(Panel.PanelType.SELECTION1);					
			if (p != null)
			{
				p.transitionStage = 0;
				// SELECTION2 is used without its own null check, so it must exist whenever
				// SELECTION1 does.
				p = PanelSystem.findPanel(Panel.PanelType.SELECTION2);
				p.transitionStage = 0;
			}

			MainActivity.purchaseResult = 0;	// Reset the purchase requester 
		}
	}

	/**
	 * Tick icons grow with an elastic ease of PanelSystem.tweenTime, which rises by 0.01 *
	 * deltaTime per frame once the panel has stopped moving and is clamped at 1, taking 100 frames
	 * at deltaTime 1. The spray effect and sound fire once, the first frame tweenTime passes 0.05,
	 * guarded by PanelSystem.buttonPFX.
	 */
	private void drawStatusPanelCompleteItems()
	{
		// Show a check if successfull
		final float sc1 = 23;
		final float sc2 = 16;
		float scale1 = sc1;
		float scale2 = sc2;
		boolean showPFX = false;

		float tweenValue = Tweening.easeOutElastic(PanelSystem.tweenTime, 0, 1, 1);	// Time , Start , Change , Duration		
		scale1 = sc1 * tweenValue;
		scale2 = sc2 * tweenValue;

		if  (isMoving == false)
		{ 
			if (PanelSystem.tweenTime <= 1.0F)
			{PanelSystem.tweenTime += 0.01F  * MainActivity.deltaTime;}
			if (PanelSystem.tweenTime >= 1.0F)
			{PanelSystem.tweenTime = 1.0F;}

			if (PanelSystem.tweenTime > 0.05F && PanelSystem.buttonPFX == false)
			{
				PanelSystem.buttonPFX = true;
				showPFX = true;
				Assets.harp.play(0.8F);
			}
		}





		mainAct.renderThread.setRenderColourIndex(GLDraw.ULTRA_YELLOW);
		
		// In mode 3, the number of full-size ticks shows the result: three for all colours
		// finished, two for more than one, one otherwise. The rest are drawn smaller in low-light
		// colour. Other modes always draw three icons of type 1 with the middle one larger.
		if (GameControl.gameMode == 3)
		{
			if (GameControl.numberOfFinishedColours == BoxBuild.getBoxColourCount())
			{
				((GLRenderer) mainAct.renderThread).drawIcon(centerX - 40, centerY - 20, 0, 0, scale1);
				((GLRenderer) mainAct.renderThread).drawIcon(centerX - 0, centerY - 20, 0, 0, scale1);
				((GLRenderer) mainAct.renderThread).drawIcon(centerX + 40, centerY - 20, 0, 0, scale1);
				if (showPFX == true){
					UltraBox.gameObjectSystem.createSprayCircle(centerX - 0.0F, centerY - 20.0F, 18, 120.0F, GLDraw.ULTRA_YELLOW);
					Assets.bigScore.play(1);
				}

			}
			else			
				if (GameControl.numberOfFinishedColours > 1)
				{					
					((GLRenderer) mainAct.renderThread).drawIcon(centerX - 40, centerY - 20, 0, 0, scale1);
					((GLRenderer) mainAct.renderThread).drawIcon(centerX - 0, centerY - 20, 0, 0, scale1);
					if (showPFX == true){
						UltraBox.gameObjectSystem.createSprayCircle(centerX - 0.0F, centerY - 20.0F, 18, 120.0F, GLDraw.ULTRA_YELLOW);
					}
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
					((GLRenderer) mainAct.renderThread).drawIcon(centerX + 40, centerY - 20, 0, 0, scale2);

				}
				else
				{					
					if (showPFX == true){
						UltraBox.gameObjectSystem.createSprayCircle(centerX - 40.0F, centerY - 20.0F, 18, 120.0F, GLDraw.ULTRA_YELLOW);
					}

					((GLRenderer) mainAct.renderThread).drawIcon(centerX - 40, centerY - 20, 0, 0, scale1);
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
					((GLRenderer) mainAct.renderThread).drawIcon(centerX - 0, centerY - 20, 0, 0, scale2);
					((GLRenderer) mainAct.renderThread).drawIcon(centerX + 40, centerY - 20, 0, 0, scale2);
				}
		}
		else
		{
			((GLRenderer) mainAct.renderThread).drawIcon(centerX - 40, centerY - 20, 1, 0, scale2);
			((GLRenderer) mainAct.renderThread).drawIcon(centerX - 0, centerY - 20, 1, 0, scale1);
			((GLRenderer) mainAct.renderThread).drawIcon(centerX + 40, centerY - 20, 1, 0, scale2);	

			if (showPFX == true){UltraBox.gameObjectSystem.createSprayCircle(centerX - 0.0F, centerY - 20.0F, 18, 120.0F, GLDraw.ULTRA_YELLOW);}
		}
	}


	/**
	 * Finds the largest square box size that fits 9 boxes in the panel less a 25-unit margin, by
	 * trying a fit by columns and a fit by rows and keeping the larger. For width 625 and height
	 * 325, the columns fit gives 600/5 = 120 and the rows fit 300/3 = 100, so boxes are 120 with
	 * spacing 108.
	 */
	public void initSelectionBoxes()
	{		
		numberOfSelectionBoxes = 9;

		// The number of available spaces is predefined as 9 (3 x 3) so size according this vs panel width / height

		double sizeByColumns;
		double sizeByRows;

		double dx = width - 25;
		double dy = height - 25;
		double x = numberOfSelectionBoxes;
		double nx;
		double ny;

		nx = Math.ceil(Math.sqrt(x * dx/dy));
		if (Math.floor(nx * dy/dx) * nx < x)
			sizeByColumns = dy/Math.ceil(nx*dy/dx);
		else
			sizeByColumns = dx/nx;

		ny = Math.ceil(Math.sqrt(x * dy/dx));
		if (Math.floor(ny * dx/dy) * ny < x)
			sizeByRows = dx/Math.ceil(dx*ny/dy);
		else 
			sizeByRows = dy/ny;

		sizeOfSelectionBox = (float) Math.max(sizeByColumns, sizeByRows);
		spacingOfSelectionBox = (float) sizeOfSelectionBox * 0.9F;

		// Number of whole boxes that fit across and down the panel
		float boxesX = (float) (width / sizeOfSelectionBox);
		float boxesY = (float) (height / sizeOfSelectionBox);
		selectionBoxesX = (int) boxesX;
		selectionBoxesY = (int) boxesY;
	}

	/**
	 * Draws a fixed 3 x 3 grid of level backings inside a clip region 10 units inside the panel,
	 * converted to screen scale. The grid starts one spacing left of and below the centre and
	 * steps by the full box size. It handles no touch and draws no icons or numbers.
	 */
	public void drawLevelSelectionBoxesNew(int levelNumber)
	{
		float space = spacingOfSelectionBox / 2.0F;
		float currentX = centerX - spacingOfSelectionBox;
		float currentY = centerY - spacingOfSelectionBox;

		startX = currentX;
		int currentCount = levelNumber;

		int border = 10;

		clipspace.set((rectangle.left + border) * MainActivity.GLscreenScaleX,
				(rectangle.top + border) * MainActivity.GLscreenScaleY,
				(rectangle.right - border) * MainActivity.GLscreenScaleX,
				(rectangle.bottom - border) * MainActivity.GLscreenScaleY);

		((GLRenderer) mainAct.renderThread).setRenderProgramPanelClipped(clipspace);

		int i, j;
		for (i = 0; i < 3; i++)	// yLimit
		{
			for(j = 0 ; j < 3 ; j++)	// xLimit
			{
				subRectangle.set(currentX - space, currentY - space, currentX + space, currentY + space);

				drawSubPanel(currentCount, currentX, currentY);
				currentCount++;
				currentX = (float) (currentX + sizeOfSelectionBox);
			}

			currentX = startX;
			currentY = (float) (currentY + sizeOfSelectionBox);
		}
	}

	/**
	 * Spreads the space the whole boxes leave over both sides to centre the grid; with the 625 x
	 * 325 example, 25 spare in x and 85 in y put the first centre at left + 60 + 12.5 and top + 60
	 * + 42.5. Each box takes touch selection, an optional highlight, then its backing, and the
	 * icon and number passes run after the loop using the same start point and stepping so they
	 * line up.
	 */
	public void drawLevelSelectionBoxes(int levelNumber)
	{
		float constrictY = 0.0F;
		float constrictX = 0.0F;

		constrictX = (float) (width - (selectionBoxesX * sizeOfSelectionBox));
		constrictY = (float) (height - (selectionBoxesY * sizeOfSelectionBox));

		startX = (float) (rectangle.left + (sizeOfSelectionBox / 2)  + (constrictX / 2));		// Start point 
		startY = (float) (rectangle.top + (sizeOfSelectionBox / 2) + (constrictY / 2));

		float currentX = startX;
		float currentY = startY;
		int currentCount = levelNumber;

		int i, j;
		for (i = 0; i < selectionBoxesY; i++)
		{
			for(j = 0 ; j < selectionBoxesX ; j++)
			{
				tick1Colour = GLData.ULTRA_BLACK;

				float space = spacingOfSelectionBox / 2.0F;
				subRectangle.set(currentX - space, currentY - space, currentX + space, currentY + space);
				// Does the player want to start with this level?
				if (MainActivity.touchIsOn == true && subRectangle.contains(MainActivity.savedTouchPos.x, MainActivity.savedTouchPos.y))
				{
					if (Settings.unlockedLevel < currentCount)
					{
						// Level has not been unlocked
					}
					else
					{
						if (GameControl.gameLevel != currentCount)
							Assets.click.play(1);	// Level has been selected
						GameControl.gameLevel = currentCount;
					}

				}

				// The current level gets a highlight 5% larger than its box, drawn before the
				// backing so it shows as a rim.
				if (GameControl.gameLevel == currentCount)
					drawPanelSuperSimple(subRectangle, 0, GLData.arrayOfColours[PanelSystem.colourGUIActive], 0, false, 1.0F, -5.0F);



				drawSubPanel(currentCount, currentX, currentY);


				currentX = (float) (currentX + sizeOfSelectionBox);
				currentCount++;
			}

			currentX = startX;
			currentY = (float) (currentY + sizeOfSelectionBox);
		}

		float iconDownScale = 0.8F;
		drawSelectionSubItems(levelNumber, startX, startY, iconDownScale);
		drawSelectionSubNumbers(levelNumber, startX, startY, iconDownScale);

	}

	/**
	 * levelNumber must be a valid index into GameControl.levelDataList. Levels neither completed
	 * nor yet unlocked get a passive backing; the rest get the focus colour and their tick
	 * colours.
	 */
	private void drawSubPanel(int levelNumber, float currentX, float currentY)
	{
		// Check if it is unlocked
		if (!(GameControl.levelDataList.get(levelNumber).levelComplete == true)	
				&& (levelNumber > Settings.unlockedLevel))		
		{
			// Draw the locked panel
			if (GameControl.levelDataList.get(levelNumber).levelComplete == true)	
				drawPanelSuperSimple(subRectangle, 0, GLData.arrayOfColours[PanelSystem.colourGUIFocus], 0, false, panelAlpha, alphaBorder);
			else
				drawPanelSuperSimple(subRectangle, 0, GLData.arrayOfColours[PanelSystem.colourGUIPassive], 0, false, panelAlpha, alphaBorder);
		}
		else
		{
			drawPanelSuperSimple(subRectangle, 0, GLData.arrayOfColours[PanelSystem.colourGUIFocus], 0, false, panelAlpha, alphaBorder);
			setTickColours(levelNumber);	
		}

	}

	/**
	 * Orders the three tick colours by result: perfect levels start with yellow, levels with more
	 * than one colour finished start with white, and the rest start with orange.
	 */
	private void setTickColours(int levelNumber)
	{
		if (GameControl.levelDataList.get(levelNumber).levelPerfect == true)
		{
			tick1Colour = GLDraw.ULTRA_YELLOW;
			tick2Colour = GLDraw.ULTRA_WHITE;
			tick3Colour = GLDraw.ULTRA_ORANGE;
		}
		else
			if (GameControl.levelDataList.get(levelNumber).levelColour > 1)
			{
				tick1Colour = GLDraw.ULTRA_WHITE;
				tick2Colour = GLDraw.ULTRA_ORANGE;
				tick3Colour = GLDraw.ULTRA_YELLOW;	
			}
			else
			{
				tick1Colour = GLDraw.ULTRA_ORANGE;
				tick2Colour = GLDraw.ULTRA_WHITE;
				tick3Colour = GLDraw.ULTRA_YELLOW;	
			}
	}

	/**
	 * Colours for current level
	 */
	private void setTickColoursCurrentLevel()
	{
		// Yellow when every box colour is finished, orange otherwise.
		if (GameControl.numberOfFinishedColours == BoxBuild.getBoxColourCount())
			tick1Colour = GLDraw.ULTRA_YELLOW;
		else
			if (GameControl.numberOfFinishedColours > 1)
				tick1Colour = GLDraw.ULTRA_ORANGE;
			else
				tick1Colour = GLDraw.ULTRA_ORANGE;
	}



	/**
	 * Switches to the icon shader and walks the same grid as drawLevelSelectionBoxes, advancing
	 * levelNumber box by box. Completed levels show three, two or one tick by result; unlocked but
	 * unfinished levels show icon (1,1); locked ones show icon (1,2). The shader is reset at the
	 * end so later panel drawing is unaffected.
	 */
	private void drawSelectionSubItems(int levelNumber, float currentX, float currentY, float downScale)
	{		
		// Draw the completion icons for each level box
		((GLRenderer) mainAct.renderThread).setRenderProgramIcon();

		float buttonHalfSize1 = 13.6F * downScale;
		float buttonHalfSize2 = 14.0F * downScale;
		float buttonHalfSize3 = 11.2F * downScale;
		float buttonHalfSize4 = 11.0F * downScale;
		float buttonHalfSize5 = 15.0F * downScale;

		int i, j;
		for (i = 0; i < selectionBoxesY; i++)
		{
			for(j = 0 ; j < selectionBoxesX ; j++)
			{
				// Check if it is unlocked
				if (Settings.unlockedLevel >= levelNumber)
				{
					if (GameControl.levelDataList.get(levelNumber).levelComplete == true)
					{
						mainAct.renderThread.setRenderColourIndex(GLDraw.ULTRA_YELLOW);
						setTickColours(levelNumber);

						if (GameControl.levelDataList.get(levelNumber).levelPerfect == true)
						{
							((GLRenderer) mainAct.renderThread).drawIcon(currentX - buttonHalfSize5, currentY - buttonHalfSize2, 0, 0, buttonHalfSize3);
							((GLRenderer) mainAct.renderThread).drawIcon(0 + currentX, currentY - buttonHalfSize2, 0, 0, buttonHalfSize3);
							((GLRenderer) mainAct.renderThread).drawIcon(currentX + buttonHalfSize5, currentY - buttonHalfSize2, 0, 0, buttonHalfSize3);
						}
						else
							if (GameControl.levelDataList.get(levelNumber).levelColour > 1)
							{
								((GLRenderer) mainAct.renderThread).drawIcon(currentX - buttonHalfSize4, currentY - buttonHalfSize2, 0, 0, buttonHalfSize1);
								((GLRenderer) mainAct.renderThread).drawIcon(currentX + buttonHalfSize4, currentY - buttonHalfSize2, 0, 0, buttonHalfSize1);
							}
							else
							{
								((GLRenderer) mainAct.renderThread).drawIcon(currentX, currentY - buttonHalfSize2, 0, 0, ICON_SIZE * downScale);
							}

					}
					else
					{
						mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
						((GLRenderer) mainAct.renderThread).drawIcon(currentX, currentY - buttonHalfSize2, 1, 1, ICON_SIZE * downScale);
					}
				}
				else
				{
					mainAct.renderThread.setRenderColourIndex(PanelSystem.colourGUILowLight);
					((GLRenderer) mainAct.renderThread).drawIcon(currentX, currentY - buttonHalfSize2, 1, 2, ICON_SIZE * downScale);
				}

				currentX = (float) (currentX + sizeOfSelectionBox);
				levelNumber++;
			}

			// Rows restart at the startX field, which drawLevelSelectionBoxes set to the same
			// value it passes in as currentX.
			currentX = startX;
			currentY = (float) (currentY + sizeOfSelectionBox);
		}

		((GLRenderer) mainAct.renderThread).resetProgram();		// Reset the shader
	}

	private void drawSelectionSubNumbers(int levelNumber, float currentX, float currentY, float downScale)
	{
		// Numbers are 1-based and drawn 14 units (scaled) above each box centre, opposite the
		// icons below it.
		float buttonHalfSize2 =14.0F * downScale;
		int i, j;
		for (i = 0; i < selectionBoxesY; i++)
		{
			for(j = 0 ; j < selectionBoxesX ; j++)
			{
				mainAct.printText.setTextColour(GLData.arrayOfColours[PanelSystem.colourGUIHiLight]);
				PrintText.textLine.insert(0, levelNumber + 1);
				mainAct.printText.drawTextString(null, false, true, false, currentX, currentY + buttonHalfSize2, MEDIUM_TEXT_SIZE * downScale);

				currentX = (float) (currentX + sizeOfSelectionBox);
				levelNumber++;
				// Clears the shared buffer after each number, since insert(0, ...) would otherwise
				// stack the labels.
				PrintText.textLine.setLength(0);
			}

			currentX = startX;
			currentY = (float) (currentY + sizeOfSelectionBox);
		}

	}

	/**
	 * Only starts the move out; isVisible stays true so the panel keeps drawing while it slides
	 * away, and updateMovingPanel clears it on arrival.
	 */
	void hidePanel()
	{
		if (isAnchored == false)
		{
			isAnchored = true;
			transitionStage = 0;
			isVisible = true;
		}
	}

	void showPanel()
	{
		// Only acts on a parked panel, so repeated calls do not restart the tween.
		if (isAnchored == true)
		{
			isAnchored = false;
			transitionStage = 0;
			isVisible = true;
		}
	}

	/**
	 * Uses strict inequalities, so a point exactly on an edge is a miss. Calling it also updates
	 * the pressed state, so any miss clears isTouched and resets clickDelay.
	 */
	public boolean isPanelTouched(float x, float y) 
	{		
		boolean result = false;

		float left = rectangle.left;
		float top = rectangle.top;
		float right = rectangle.right;
		float bottom = rectangle.bottom;

		if(x > left && x < right && y > top && y < bottom)
		{
			isTouched = true;
			clickDelay++;
			if (panelTouchToggle == false)
				panelTouchToggle = true;
			result = true;
		}
		else
		{
			panelTouchToggle = false;
			isTouched = false;
			clickDelay = 0;
		}

		return result;
	}

	public void setNewPanelMessage(String text, int time)
	{
		// Update Panel message and its display time
		string = text;

		// Converts the display time into draws using MainActivity.deltaMultiplier; for example,
		// time 100 at multiplier 1.5 gives 150 draws. -1 is the keep-showing value drawPanelText
		// checks for.
		textCount = (int) (time * MainActivity.deltaMultiplier);
	}

	/**
	 * Change the width of the panel to suit the current string length. 
	 */

	public void setPanelWidthFromString()
	{
		// Each character is counted as (character width + 3) * 0.85; with a 13-unit character and
		// a 10-character string, that gives width (int)(10 * 13.6) = 136.
		float stringWidth = mainAct.printText.characterSizeInPixelsX + 3;

		stringWidth *= 0.85F;
		int len = string.length();

		width = (int) (len * stringWidth) ;
		// Width and height are added on both sides of the centre here, not halved as in
		// setRectangle, so the 136 example spans 272 units across.
		rectangle.top = centerY - height;
		rectangle.bottom = centerY + height;
		rectangle.left = centerX - width;
		rectangle.right = centerX + width;
		size = width;		
	}

	/**<!-------------------------------------------------------->
	 * <h3>ScaleControlNew</h3>
	 * Control the scaling from 0 to 100% over the given period of time. Playforward and/or loop/bounce choices. New version.<br>
	 * <code>void scaleControlNew(TweenType tween, int scaleSpeed)</code><br>
	 * @param tween Choices of tween Exponential or Quartic<br>
	 * @param scaleSpeed Step added to the scale index each call
	 */
	public void scaleControlNew(GameObjectSystem.TweenType tween, int scaleSpeed)
	{
		float tweenVal = 0;
		float start, finish, duration;

		start = scalePointIndexStart;
		finish = scalePointIndexEnd;
		// Duration scales with the current deltaTime, so the easing curve stretches or shrinks
		// with frame time.
		duration = 1.0F * 100.0F * MainActivity.deltaTime;
		float time = scalePointIndexCurrent;

		if (tween == GameObjectSystem.TweenType.EXPO)	//Exponential
		{
			tweenVal = Tweening.easeOutExpo(time, start, finish - start, duration);
		}
		if (tween == GameObjectSystem.TweenType.QUART)	// Quartic
		{
			tweenVal = Tweening.easeOutQuart(time, start, finish - start,  duration);
		}

		scalePointVal = (finalScale / 100.0F) * tweenVal;

		// Playforward
		if (scalePointDir == 2)
			return;

		if (scalePointDir == 1) // Rising
		{			
			scalePointIndexCurrent +=  scaleSpeed;	// Tween

			// Without looping, the index is left where it landed, which may be past the end; with
			// looping it is clamped to the end and the direction reverses.
			if (scalePointIndexCurrent >= scalePointIndexEnd)	// Make note this is scalePoint INDEX
			{
				if (scalePointLoop == false)
				{
					scalePointDir = 2;
				}
				else
				{
					scalePointIndexCurrent = scalePointIndexEnd;
					scalePointDir = 0;
				}
			}						
		}
		else 
		{
			if (scalePointDir == 0)
			{
				scalePointIndexCurrent -=  scaleSpeed;	// Tween		

				// Falling mirrors rising: on reaching the start it either finishes or, when
				// looping, clamps and starts rising again.
				if (scalePointIndexCurrent <= scalePointIndexStart)
				{
					if (scalePointLoop == false)
					{
						scalePointDir = 2;
					}
					else
					{
						scalePointIndexCurrent = scalePointIndexStart;
						scalePointDir = 1;
					}
				}
			}
		}
	}

}
