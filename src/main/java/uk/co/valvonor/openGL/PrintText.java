/*
 * Draws text and the high-score table with OpenGL ES 2.0, placing one textured square per
 * character taken from a 16 by 16 glyph sheet. Callers fill the shared static textLine and set a
 * colour, then call drawTextString. It can first draw a black copy offset as a drop shadow, then
 * draws the coloured copy, and finally empties textLine. drawStringAlignedXDropShadowGL20 lays out
 * the characters, using the fontCharacterPixelSize table for proportional widths and for word
 * wrap, and sheetIndexValeX2DropShadowGL20 picks each glyph and issues its draw. The colour
 * components are static, so every instance and every call uses the last colour set.
 */
package uk.co.valvonor.openGL;

import android.graphics.RectF;
import android.opengl.GLES20;

import uk.co.valvonor.UltraBox.GameControl;
import uk.co.valvonor.android.MainActivity;
import uk.co.valvonor.android.Settings;
import uk.co.valvonor.gameSystems.Panel;
import uk.co.valvonor.gameSystems.PanelSystem;

public class PrintText
{
	/**
	 * Shared static buffer that callers fill before each drawTextString call; drawTextString
	 * empties it after drawing, and drawHiScores inserts each score line at its front. Initial
	 * capacity is 50 characters.
	 */
	public static StringBuilder textLine;

	/**
	 * Line spacing multiplier: a new line moves y down by this times the scaled character size,
	 * e.g. 1.7 * (15 * 1.0) = 25.5 units at a caller scale of 1.
	 */
	private static final float lineFeedSize = 1.7f;

	// use font 1
	private static final int ASCIISTART_FONT1 = -32;
	// use font 2
	private static final int ASCIISTART_FONT2 = 96;

	/**
	 * Proportional glyph widths indexed by character code minus 32, so a space (32) maps to entry
	 * 0 and 'A' (65) to entry 33. The index must stay within 0 to 255, so only codes 32 to 287 can
	 * be measured on sheet 0.
	 */
	public static int[] fontCharacterPixelSize;
	/**
	 * Converts a table width to layout units: an entry of 24 gives 24 * 0.04 = 0.96, the same
	 * advance used for fixed spacing.
	 */
	private static final float SPACING_FACTOR = 0.04f;

	/**
	 * The shadow copy is drawn this many units right of and below the main text (x plus, y minus).
	 */
	public final float DROP_SHADOW_OFFSET = 2.0f;

	/**
	 * Set to 16 in the constructor; charactersPerRow splits the glyph index into sheet column and
	 * row.
	 */
	public float characterSizeInPixelsX;
	public float characterSizeInPixelsY;
	public int charactersPerRow;
	public float bitmapWidthHalf, bitmapHeightHalf;

	// sheet index
	private float sheetIndexValX;
	private float sheetIndexValY;
	public RectF charClipBox;

	/**
	 * Page width in characters, used to size the wrap budget. It is kept between calls, so a call
	 * with noPageLayout true reuses whatever the last panel call or null-panel fallback stored.
	 */
	private float pageSizeX;
	private float pageSizeY;
	/**
	 * Frame counter for the flashing new high score; drawHiScores keeps it in 0 to 30.
	 */
	public int flashCount;
	/**
	 * Character being laid out. getCharPixelWidth rewrites it in place to the glyph index (code
	 * plus the sheet offset), and the draw and the space test then read that index.
	 */
	private char nextCharacterToPrint;

	/**
	 * Per-call values written by drawStringAlignedXDropShadowGL20. getStringPixelWidth and
	 * getWordPixelWidth loop up to lengthOfStringInChars, so it must be set before they run.
	 */
	private float widthOfStringInPixels;
	private float lengthOfStringInChars;
	private float fontCharSizeScaled;

	/**
	 * One formatted line per high score, sized to Settings.highscores and rebuilt by
	 * setScoreStrings.
	 */
	private String[] highScoreLines;

	/**
	 * Text colour components in the range 0 to 1. They are static and so shared by every instance;
	 * alpha comes from GLDraw.renderAlpha at draw time.
	 */
	private static float red;
	private static float green;
	private static float blue;

	private static final boolean NO_PAGE_LAYOUT = true;
	private static final boolean FIXED_SPACING = true;
	MainActivity mainAct;

	/**
	 * Only allocates the score-line array and sets the 16 by 16 sheet defaults; the shaders are
	 * reached later through mainAct's render thread.
	 */
	public PrintText(MainActivity mainAct)
	{
		highScoreLines = new String[Settings.highscores.length];

		// character sheet , each character is 16 x 16

		// default to texture of 16 cols x 16 rows
		charactersPerRow = 16;
		characterSizeInPixelsX = 16;
		characterSizeInPixelsY = 16;
		bitmapWidthHalf = 0;
		bitmapHeightHalf = 0;
		this.mainAct = mainAct;
		charClipBox = new RectF(0, 0, 0, 0);
	}

	/**
	 * Draws textLine at (xPos, yPos) and then empties it. With noPageLayout false and a panel, the
	 * start position and wrap width come from the panel and xPos and yPos are ignored. With no
	 * panel, the text is centred freely and wraps against a 100 character page.
	 */
	public void drawTextString(Panel p, boolean dropShadow,
			boolean noPageLayout, boolean fixedSpacing, float xPos, float yPos,
			float scaleFactor)
	{
		// Caller scales are relative, so 1.0 becomes 15 units per character.
		scaleFactor *= 15;

		float x = xPos;
		float y = yPos;

		// get current panel size data
		if (!noPageLayout)
		{
			// Panel text starts at the rectangle's left edge on its bottom line.
			if (p != null)
			{
				pageSizeX = p.pageCharX;
				pageSizeY = p.pageCharY;
				x = p.rectangle.left;
				y = p.rectangle.bottom;
			}
			else
			{
				// The flag is switched so the layout step centres the text on xPos instead of
				// applying panel insets.
				noPageLayout = true;
				pageSizeX = 100;
				pageSizeY = 100;
			}
		}
		((GLRenderer) mainAct.renderThread).setRenderProgramText();

		// The shadow is drawn first, in black at the current render alpha, so the coloured pass
		// drawn afterwards sits on top of it.
		if (dropShadow)
		{
			GLES20.glUniform4f(ShaderHelper.newTextureColorLoc, 0.0f, 0.0f,
					0.0f, GLDraw.renderAlpha);
			// Sheet 0 is passed because only that selector draws anything in
			// sheetIndexValeX2DropShadowGL20.
			drawStringAlignedXDropShadowGL20(0, noPageLayout, fixedSpacing,
					x + DROP_SHADOW_OFFSET, y - DROP_SHADOW_OFFSET, scaleFactor);
		}

		// render text string
		GLES20.glUniform4f(ShaderHelper.newTextureColorLoc, red, green, blue,
				GLDraw.renderAlpha);

		// The main pass uses the shared colour and the unshifted position.
		drawStringAlignedXDropShadowGL20(0, noPageLayout, fixedSpacing, x, y,
				scaleFactor);

		// Clearing here means text is not kept between calls; callers must refill textLine every
		// time.
		textLine.setLength(0);

	}

	/**
	 * Lays out and draws textLine one glyph at a time. Free text is centred on xPos, while panel
	 * text starts inset from xPos. In both modes, at each space the next word is measured and the
	 * line wraps if that word would overflow the remaining width.
	 */
	private void drawStringAlignedXDropShadowGL20(int sheetSelector,
			boolean noPageLayout, boolean fixedSpacing, float xPos, float yPos,
			float scaleFactor)
	{
		float charCentreX, charSpacing;
		float x = xPos;
		float y = yPos;

		// setup temporary variables
		float pX = pageSizeX;
		float pY = pageSizeY;

		// The wrap budget is 0.96 units per page character, matching the fixed advance, e.g. a 20
		// character page gives 19.2 units.
		float screenSpacePerLine = 0.96f * pageSizeX;
		float screenSpaceLeft = screenSpacePerLine;
		float charSpaceLeft = pX;

		float lineFeedMult = lineFeedSize;

		fontCharSizeScaled = 1 * scaleFactor;

		// get width of string

		lengthOfStringInChars = textLine.length();
		widthOfStringInPixels = lengthOfStringInChars * fontCharSizeScaled;

		// Fixed spacing shifts left by length * 0.96 without scaleFactor, e.g. 10 characters move
		// x by 9.6. Proportional spacing shifts by half the measured width times scaleFactor.
		if (noPageLayout)
		{
			// centre string first , as if it is a proportional font
			if (fixedSpacing)
				x -= (lengthOfStringInChars * 0.96f);
			else
			{
				x -= (getStringPixelWidth(textLine, sheetSelector) / 2)
						* scaleFactor;
			}
		}
		else
		{
			// no centring needed , string is pre-centred
			x += 0.8f * fontCharSizeScaled;
			// With x already inset by 0.8 of a character, y drops half a character below the
			// panel's bottom edge.
			y -= 0.5f * fontCharSizeScaled;
			// adjust to char space, print area per line
			screenSpacePerLine -= (0.96f * 3);
			// Three characters are taken off both the width budget and the character count for the
			// margins.
			pX -= 3;
			// check length of string in chars ,multiple line string

			if (lengthOfStringInChars > pX)
			{
				// A string longer than one line starts one line lower; each later wrap moves y
				// down again.
				y -= (lineFeedMult * scaleFactor);
			}
		}

		// Wrapped lines return to this x, which already includes the centring or inset shift.
		float xStart = x;

		for (int chars = 0; chars < lengthOfStringInChars; chars++)
		{
			nextCharacterToPrint = getCharFromString(textLine, chars);
			// This call also converts nextCharacterToPrint to the glyph index, so it must run
			// before the draw and the space test below.
			charSpacing = getCharPixelWidth(sheetSelector);

			if (fixedSpacing)
				charSpacing = 0.96f;

			// centre on first
			charCentreX = x + (charSpacing / 2) * scaleFactor;

			sheetIndexValeX2DropShadowGL20(charCentreX, y, 0, scaleFactor,
					sheetSelector);

			// Each glyph is centred in its advance, half before and half after; an advance of 0.96
			// at scale 15 moves x by 14.4 in total.
			x = charCentreX + (charSpacing / 2) * scaleFactor;

			// Glyph index 0 is the space (code 32 minus 32), so the wrap check runs only at spaces
			// and before the following word is drawn.
			if (nextCharacterToPrint == 0)
			{
				float widthOfWord;
				// check for word
				widthOfWord = getWordPixelWidth(textLine, chars);
				// check if word will fit on line

				if (screenSpaceLeft - widthOfWord < 0)
				{
					// A wrap refills both line budgets and moves down one scaled line feed.
					charSpaceLeft = pX;
					screenSpaceLeft = screenSpacePerLine;
					y -= (lineFeedMult * scaleFactor);
					x = xStart;
				}
			}

			// The budget shrinks in unscaled units, the same units that getWordPixelWidth returns.
			screenSpaceLeft -= charSpacing;
			charSpaceLeft--;
		}
	}

	private char getCharFromString(StringBuilder textLine, int charSelect)
	{
		return textLine.charAt(charSelect);
	}

	/**
	 * Applies the sheet's code offset to nextCharacterToPrint and returns that entry's width in
	 * layout units. Any selector other than 0 or 1 returns 0 and leaves the character unchanged.
	 * Sheet 1 adds 96, so its codes must be below 160.
	 */
	private float getCharPixelWidth(int sheetSelector)
	{
		float returnVal = 0;

		{
			if (sheetSelector == 0)
			{
				// A code below 32 wraps the char to a large value, and the table lookup then
				// throws.
				nextCharacterToPrint += ASCIISTART_FONT1;
				returnVal = fontCharacterPixelSize[nextCharacterToPrint]
						* SPACING_FACTOR;
			}
			else if (sheetSelector == 1)
			{
				nextCharacterToPrint += ASCIISTART_FONT2;
				returnVal = fontCharacterPixelSize[nextCharacterToPrint]
						* SPACING_FACTOR;
			}
		}

		return returnVal;
	}

	/**
	 * Sums the unscaled widths of the first lengthOfStringInChars characters, e.g. entries 20, 25
	 * and 30 give 0.8 + 1.0 + 1.2 = 3.0. It leaves nextCharacterToPrint at the last glyph index,
	 * which the draw loop overwrites before reading.
	 */
	private float getStringPixelWidth(StringBuilder textLine, int sheetSelector)
	{
		float returnVal = 0;

		for (int chars = 0; chars < lengthOfStringInChars; chars++)
		{
			nextCharacterToPrint = getCharFromString(textLine, chars);
			returnVal += getCharPixelWidth(sheetSelector);
		}

		return returnVal;
	}

	/**
	 * Returns the index just past the first space at or after startChar, which is a position
	 * rather than a width, or 0 if no space follows.
	 */
	@SuppressWarnings("unused")
	private float getWordCharWidth(StringBuilder textLine, int startChar)
	{
		float returnVal = 0;

		for (; startChar < lengthOfStringInChars;)
		{
			if (textLine.charAt(startChar++) == ' ')
			{
				// space exit with width
				returnVal = startChar;
				break;
			}
		}

		return returnVal;
	}

	/**
	 * Measures the word after the space at startChar. It sums font-1 widths from the next
	 * character through the following space, or to the end of the string. Sheet-1 offsets are
	 * never applied here.
	 */
	private float getWordPixelWidth(StringBuilder textLine, int startChar)
	{
		float returnVal = 0;

		for (startChar += 1; startChar < lengthOfStringInChars; startChar++)
		{
			char character = textLine.charAt(startChar);
			returnVal += (fontCharacterPixelSize[character
					+ ASCIISTART_FONT1] * SPACING_FACTOR);
			// The space's own width is added before the break, so the measure includes the gap
			// after the word.
			if (character == ' ')
			{
				// space exit with width
				break;
			}
		}

		return returnVal;
	}

	/**
	 * Draws one glyph from sheet 0 centred at (x, y); other selectors draw nothing. It relies on
	 * the text program that drawTextString selects before laying out.
	 */
	private void sheetIndexValeX2DropShadowGL20(float x, float y, float z,
			float scaleFactor, int sheetSelector)
	{
		// get the x/y texture offsets into the character sheet

		if (sheetSelector == 0)
		{
			// sheet index
			sheetIndexValX = nextCharacterToPrint % charactersPerRow;
			// Integer division gives the row and index % 16 the column. Both are scaled to
			// sixteenths of the texture, e.g. glyph index 33 gives column 1, row 2 and offset
			// (0.0625, 0.125).
			sheetIndexValY = nextCharacterToPrint / charactersPerRow;

			// update matrix settings
			mainAct.renderThread.setMatrix(x, y, z, scaleFactor, 0);
			// store offset to character
			GLES20.glUniform2f(ShaderHelper.newTextureOffsetLoc,
					sheetIndexValX * (1f / 16f), sheetIndexValY * (1f / 16f));

			// just draw the text with existing model/view matrix
			GLES20.glUniformMatrix4fv(ShaderHelper.newTextureMVPLoc, 1, false,
					GLDraw.modelViewProjectionMatrix, 0);

			// use triangle generation to draw the square
			GLES20.glDrawElements(GLES20.GL_TRIANGLES,
					GLDraw.shadedSquareIndiceBuffer.capacity(),
					GLES20.GL_UNSIGNED_SHORT, 0);
		}
	}

	/**
	 * Rebuilds the score strings and draws each score one scaled line feed below the previous,
	 * starting at (x, y). The newly added score is shown only while flashCount is 0 to 15 and
	 * hidden for 16 to 30, i.e. on 16 of every 31 calls.
	 */
	public void drawHiScores(Panel p, float x, float y, float scalefactor)
	{
		setScoreStrings();

		for (int score = 0; score < Settings.highscores.length; score++)
		{
			// newHighScore is treated as a 1-based rank, so a value of 0 matches no row and
			// nothing flashes.
			if ((GameControl.newHighScore - 1) == score)
			{
				if (flashCount <= 15)
				{
					mainAct.printText
							.setTextColourIndex(PanelSystem.colourGUIInfo);
					// Inserting at the front puts the score line before any text already in
					// textLine; drawTextString then clears it.
					textLine.insert(0, highScoreLines[score]);

					drawTextString(null, false, true, true, x, y, scalefactor);
				}
			}
			else
			{
				mainAct.printText
						.setTextColourIndex(PanelSystem.colourGUIHiLight);
				textLine.insert(0, highScoreLines[score]);

				drawTextString(null, false, true, true, x, y, scalefactor);
			}

			// Matches the line feed used in layout, because drawTextString multiplies the scale by
			// 15. A hidden flashing row still takes up its line.
			y -= (lineFeedSize * (15 * scalefactor));
		}
		// The counter wraps at 31, so one flash cycle spans 31 calls.
		flashCount++;
		flashCount %= 31;
	}

	/**
	 * Stores whatever Settings.addScore returns as the rank that drawHiScores flashes.
	 */
	public void setHighScore(int myScore)
	{
		GameControl.newHighScore = Settings.addScore(myScore);

	}

	/**
	 * Example: a score of 1234 at index 0 becomes "1234", then "001234", then "1. 001234".
	 */
	public void setScoreStrings()
	{

		for (int score = 0; score < Settings.highscores.length; score++)
		{
			highScoreLines[score] = "" + Settings.highscores[score];
			highScoreLines[score] = padding(highScoreLines[score]);
			highScoreLines[score] = "" + (score + 1) + ". "
					+ highScoreLines[score];
		}
	}

	/**
	 * Pads to exactly six characters by prefixing six zeros and keeping the last six; longer input
	 * keeps only its last six, e.g. "1234567" gives "234567".
	 */
	public static String padding(String lines)
	{
		String newString = "000000" + lines;
		int length = newString.length();
		return newString.substring(length - 6, length);
	}

	/**
	 * Looks up a packed colour in GLData.arrayOfColours; the index must lie within that array.
	 */
	public void setTextColourIndex(int arrayIndex)
	{
		setTextColour(GLData.arrayOfColours[arrayIndex]);
	}

	/**
	 * Unpacks an ARGB int into the shared components scaled to 0 to 1, e.g. 0xFF8040C0 gives red
	 * 128/255 ≈ 0.50, green 64/255 ≈ 0.25 and blue 192/255 ≈ 0.75. Drawing takes alpha from
	 * GLDraw.renderAlpha.
	 */
	public void setTextColour(int colour)
	{
		int a = colour >> 24 & 0xFF;
		red = (float) (colour >> 16 & 0xFF) * (1.0f / 255.0f);
		green = (float) (colour >> 8 & 0xFF) * (1.0f / 255.0f);
		blue = (float) (colour & 0xFF) * (1.0f / 255.0f);
	}

	/**
	 * Static setter usable without an instance. Values go straight to the shader uniform, so they
	 * should lie in 0 to 1.
	 */
	public static void setTextColour(float newRed, float newGreen, float newBlue)
	{
		red = newRed;
		green = newGreen;
		blue = newBlue;
	}

	/**
	 * Writes the same shared red, green and blue components as the other setters.
	 */
	public void setTextColourAlpha(float newRed, float newGreen,
			float newBlue, float newAlpha)
	{
		red = newRed;
		green = newGreen;
		blue = newBlue;
	}

	/**
	 * Runs once when the class loads, so textLine and the width table exist before any instance
	 * draws.
	 */
	static
	{
		textLine = new StringBuilder(50);
		// One width per glyph index (character code minus the sheet offset); SPACING_FACTOR
		// converts each entry to layout units.
		fontCharacterPixelSize = new int[256];
		fontCharacterPixelSize[0] = 12;
		fontCharacterPixelSize[1] = 11;
		fontCharacterPixelSize[2] = 15;
		fontCharacterPixelSize[3] = 32;
		fontCharacterPixelSize[4] = 21;
		fontCharacterPixelSize[5] = 35;
		fontCharacterPixelSize[6] = 33;
		fontCharacterPixelSize[7] = 8;
		fontCharacterPixelSize[8] = 17;
		fontCharacterPixelSize[9] = 17;
		fontCharacterPixelSize[10] = 17;
		fontCharacterPixelSize[11] = 19;
		fontCharacterPixelSize[12] = 10;
		fontCharacterPixelSize[13] = 19;
		fontCharacterPixelSize[14] = 10;
		fontCharacterPixelSize[15] = 14;
		fontCharacterPixelSize[16] = 29;
		fontCharacterPixelSize[17] = 13;
		fontCharacterPixelSize[18] = 23;
		fontCharacterPixelSize[19] = 23;
		fontCharacterPixelSize[20] = 24;
		fontCharacterPixelSize[21] = 23;
		fontCharacterPixelSize[22] = 25;
		fontCharacterPixelSize[23] = 21;
		fontCharacterPixelSize[24] = 22;
		fontCharacterPixelSize[25] = 25;
		fontCharacterPixelSize[26] = 11;
		fontCharacterPixelSize[27] = 10;
		fontCharacterPixelSize[28] = 17;
		fontCharacterPixelSize[29] = 21;
		fontCharacterPixelSize[30] = 17;
		fontCharacterPixelSize[31] = 19;
		fontCharacterPixelSize[32] = 30;
		fontCharacterPixelSize[33] = 32;
		fontCharacterPixelSize[34] = 29;
		fontCharacterPixelSize[35] = 28;
		fontCharacterPixelSize[36] = 33;
		fontCharacterPixelSize[37] = 26;
		fontCharacterPixelSize[38] = 26;
		fontCharacterPixelSize[39] = 32;
		fontCharacterPixelSize[40] = 34;
		fontCharacterPixelSize[41] = 12;
		fontCharacterPixelSize[42] = 13;
		fontCharacterPixelSize[43] = 29;
		fontCharacterPixelSize[44] = 25;
		fontCharacterPixelSize[45] = 39;
		fontCharacterPixelSize[46] = 34;
		fontCharacterPixelSize[47] = 35;
		fontCharacterPixelSize[48] = 30;
		fontCharacterPixelSize[49] = 35;
		fontCharacterPixelSize[50] = 29;
		fontCharacterPixelSize[51] = 22;
		fontCharacterPixelSize[52] = 25;
		fontCharacterPixelSize[53] = 32;
		fontCharacterPixelSize[54] = 30;
		fontCharacterPixelSize[55] = 42;
		fontCharacterPixelSize[56] = 28;
		fontCharacterPixelSize[57] = 28;
		fontCharacterPixelSize[58] = 24;
		fontCharacterPixelSize[59] = 17;
		fontCharacterPixelSize[60] = 14;
		fontCharacterPixelSize[61] = 17;
		fontCharacterPixelSize[62] = 22;
		fontCharacterPixelSize[63] = 21;
		fontCharacterPixelSize[64] = 17;
		fontCharacterPixelSize[65] = 27;
		fontCharacterPixelSize[66] = 27;
		fontCharacterPixelSize[67] = 19;
		fontCharacterPixelSize[68] = 27;
		fontCharacterPixelSize[69] = 23;
		fontCharacterPixelSize[70] = 14;
		fontCharacterPixelSize[71] = 25;
		fontCharacterPixelSize[72] = 25;
		fontCharacterPixelSize[73] = 11;
		fontCharacterPixelSize[74] = 11;
		fontCharacterPixelSize[75] = 26;
		fontCharacterPixelSize[76] = 11;
		fontCharacterPixelSize[77] = 41;
		fontCharacterPixelSize[78] = 25;
		fontCharacterPixelSize[79] = 25;
		fontCharacterPixelSize[80] = 27;
		fontCharacterPixelSize[81] = 27;
		fontCharacterPixelSize[82] = 16;
		fontCharacterPixelSize[83] = 14;
		fontCharacterPixelSize[84] = 16;
		fontCharacterPixelSize[85] = 26;
		fontCharacterPixelSize[86] = 24;
		fontCharacterPixelSize[87] = 35;
		fontCharacterPixelSize[88] = 21;
		fontCharacterPixelSize[89] = 23;
		fontCharacterPixelSize[90] = 20;
		fontCharacterPixelSize[91] = 16;
		fontCharacterPixelSize[92] = 12;
		fontCharacterPixelSize[93] = 16;
		fontCharacterPixelSize[94] = 23;
		fontCharacterPixelSize[95] = 14;
		fontCharacterPixelSize[96] = 22;
		fontCharacterPixelSize[97] = 0;
		fontCharacterPixelSize[98] = 10;
		fontCharacterPixelSize[99] = 18;
		fontCharacterPixelSize[100] = 18;
		fontCharacterPixelSize[101] = 31;
		fontCharacterPixelSize[102] = 20;
		fontCharacterPixelSize[103] = 21;
		fontCharacterPixelSize[104] = 17;
		fontCharacterPixelSize[105] = 53;
		fontCharacterPixelSize[106] = 22;
		fontCharacterPixelSize[107] = 14;
		fontCharacterPixelSize[108] = 45;
		fontCharacterPixelSize[109] = 0;
		fontCharacterPixelSize[110] = 24;
		fontCharacterPixelSize[111] = 0;
		fontCharacterPixelSize[112] = 0;
		fontCharacterPixelSize[113] = 10;
		fontCharacterPixelSize[114] = 10;
		fontCharacterPixelSize[115] = 18;
		fontCharacterPixelSize[116] = 18;
		fontCharacterPixelSize[117] = 22;
		fontCharacterPixelSize[118] = 27;
		fontCharacterPixelSize[119] = 38;
		fontCharacterPixelSize[120] = 17;
		fontCharacterPixelSize[121] = 28;
		fontCharacterPixelSize[122] = 14;
		fontCharacterPixelSize[123] = 14;
		fontCharacterPixelSize[124] = 41;
		fontCharacterPixelSize[125] = 0;
		fontCharacterPixelSize[126] = 20;
		fontCharacterPixelSize[127] = 28;
		fontCharacterPixelSize[128] = 24;
		fontCharacterPixelSize[129] = 24;
		fontCharacterPixelSize[130] = 24;
		fontCharacterPixelSize[131] = 24;
		fontCharacterPixelSize[132] = 24;
		fontCharacterPixelSize[133] = 24;
		fontCharacterPixelSize[134] = 24;
		fontCharacterPixelSize[135] = 24;
		fontCharacterPixelSize[136] = 24;
		fontCharacterPixelSize[137] = 24;
		fontCharacterPixelSize[138] = 24;
		fontCharacterPixelSize[139] = 24;
		fontCharacterPixelSize[140] = 24;
		fontCharacterPixelSize[141] = 24;
		fontCharacterPixelSize[142] = 24;
		fontCharacterPixelSize[143] = 24;
		fontCharacterPixelSize[144] = 24;
		fontCharacterPixelSize[145] = 24;
		fontCharacterPixelSize[146] = 24;
		fontCharacterPixelSize[147] = 24;
		fontCharacterPixelSize[148] = 24;
		fontCharacterPixelSize[149] = 24;
		fontCharacterPixelSize[150] = 24;
		fontCharacterPixelSize[151] = 24;
		fontCharacterPixelSize[152] = 24;
		fontCharacterPixelSize[153] = 24;
		fontCharacterPixelSize[154] = 24;
		fontCharacterPixelSize[155] = 24;
		fontCharacterPixelSize[156] = 24;
		fontCharacterPixelSize[157] = 24;
		fontCharacterPixelSize[158] = 24;
		fontCharacterPixelSize[159] = 24;
		fontCharacterPixelSize[160] = 24;
		fontCharacterPixelSize[161] = 24;
		fontCharacterPixelSize[162] = 24;
		fontCharacterPixelSize[163] = 24;
		fontCharacterPixelSize[164] = 24;
		fontCharacterPixelSize[165] = 24;
		fontCharacterPixelSize[166] = 24;
		fontCharacterPixelSize[167] = 24;
		fontCharacterPixelSize[168] = 24;
		fontCharacterPixelSize[169] = 24;
		fontCharacterPixelSize[170] = 24;
		fontCharacterPixelSize[171] = 24;
		fontCharacterPixelSize[172] = 24;
		fontCharacterPixelSize[173] = 24;
		fontCharacterPixelSize[174] = 24;
		fontCharacterPixelSize[175] = 24;
		fontCharacterPixelSize[176] = 24;
		fontCharacterPixelSize[177] = 24;
		fontCharacterPixelSize[178] = 24;
		fontCharacterPixelSize[179] = 24;
		fontCharacterPixelSize[180] = 24;
		fontCharacterPixelSize[181] = 24;
		fontCharacterPixelSize[182] = 24;
		fontCharacterPixelSize[183] = 24;
		fontCharacterPixelSize[184] = 24;
		fontCharacterPixelSize[185] = 24;
		fontCharacterPixelSize[186] = 24;
		fontCharacterPixelSize[187] = 24;
		fontCharacterPixelSize[188] = 24;
		fontCharacterPixelSize[189] = 24;
		fontCharacterPixelSize[190] = 24;
		fontCharacterPixelSize[191] = 24;
		fontCharacterPixelSize[192] = 24;
		fontCharacterPixelSize[193] = 24;
		fontCharacterPixelSize[194] = 24;
		fontCharacterPixelSize[195] = 24;
		fontCharacterPixelSize[196] = 24;
		fontCharacterPixelSize[197] = 24;
		fontCharacterPixelSize[198] = 24;
		fontCharacterPixelSize[199] = 24;
		fontCharacterPixelSize[200] = 24;
		fontCharacterPixelSize[201] = 24;
		fontCharacterPixelSize[202] = 24;
		fontCharacterPixelSize[203] = 24;
		fontCharacterPixelSize[204] = 24;
		fontCharacterPixelSize[205] = 24;
		fontCharacterPixelSize[206] = 24;
		fontCharacterPixelSize[207] = 24;
		fontCharacterPixelSize[208] = 24;
		fontCharacterPixelSize[209] = 24;
		fontCharacterPixelSize[210] = 24;
		fontCharacterPixelSize[211] = 24;
		fontCharacterPixelSize[212] = 24;
		fontCharacterPixelSize[213] = 24;
		fontCharacterPixelSize[214] = 24;
		fontCharacterPixelSize[215] = 24;
		fontCharacterPixelSize[216] = 24;
		fontCharacterPixelSize[217] = 24;
		fontCharacterPixelSize[218] = 24;
		fontCharacterPixelSize[219] = 24;
		fontCharacterPixelSize[220] = 24;
		fontCharacterPixelSize[221] = 24;
		fontCharacterPixelSize[222] = 24;
		fontCharacterPixelSize[223] = 11;
		fontCharacterPixelSize[224] = 48;
		fontCharacterPixelSize[225] = 0;
		fontCharacterPixelSize[226] = 10;
		fontCharacterPixelSize[227] = 20;
		fontCharacterPixelSize[228] = 14;
		fontCharacterPixelSize[229] = 48;
		fontCharacterPixelSize[230] = 20;
		fontCharacterPixelSize[231] = 20;
		fontCharacterPixelSize[232] = 12;
		fontCharacterPixelSize[233] = 48;
		fontCharacterPixelSize[234] = 24;
		fontCharacterPixelSize[235] = 12;
		fontCharacterPixelSize[236] = 36;
		fontCharacterPixelSize[237] = 0;
		fontCharacterPixelSize[238] = 22;
		fontCharacterPixelSize[239] = 0;
		fontCharacterPixelSize[240] = 0;
		fontCharacterPixelSize[241] = 48;
		fontCharacterPixelSize[242] = 48;
		fontCharacterPixelSize[243] = 48;
		fontCharacterPixelSize[244] = 48;
		fontCharacterPixelSize[245] = 13;
		fontCharacterPixelSize[246] = 48;
		fontCharacterPixelSize[247] = 48;
		fontCharacterPixelSize[248] = 0;
		fontCharacterPixelSize[249] = 25;
		fontCharacterPixelSize[250] = 18;
		fontCharacterPixelSize[251] = 12;
		fontCharacterPixelSize[252] = 34;
		fontCharacterPixelSize[253] = 0;
		fontCharacterPixelSize[254] = 18;
		fontCharacterPixelSize[255] = 23;
	}
}
