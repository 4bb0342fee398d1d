/*
 * Computes the play-field geometry and publishes it through static fields: a 400 by 400 square
 * centred on the screen centre held by MainActivity, a square half that size centred inside it,
 * and their shared centre. Movement code reads these statics, so an instance must be constructed
 * first.
 */
package uk.co.valvonor.gameSystems;

import android.graphics.Rect;

import uk.co.valvonor.android.MainActivity;

public class GameData
{
	public static Rect gameAreaRect;
	public static Rect halfGameArea;
	public static int gameAreaCenterX;

	public static int gameAreaCenterY;

	public static int halfGameAreaBottom;

	public static int halfGameAreaTop;

	public static int halfGameAreaLeft;
	

	public static int halfGameAreaRight;

	public GameData(MainActivity mainAct)
	{
		gameAreaRect = new Rect(0, 0, 0, 0);
		halfGameArea = new Rect(0, 0, 0, 0);
		gameAreaRect.set((int) MainActivity.gameScreenCenterX - 200, (int) MainActivity.gameScreenCenterY - 200, (int) MainActivity.gameScreenCenterX + 200,
				(int) MainActivity.gameScreenCenterY + 200);

		// A quarter of the size either side of the centre gives half the width; for example,
		// centre (500, 300) gives an inner square spanning x 400..600 and y 200..400.
		halfGameAreaTop = gameAreaRect.centerY() - gameAreaRect.height() / 4;
		halfGameAreaLeft = gameAreaRect.centerX() - gameAreaRect.width() / 4;
		halfGameAreaBottom = gameAreaRect.centerY() + gameAreaRect.height() / 4;
		halfGameAreaRight = gameAreaRect.centerX() + gameAreaRect.width() / 4;
		halfGameArea.set(halfGameAreaLeft, halfGameAreaTop, halfGameAreaRight, halfGameAreaBottom);

		gameAreaCenterX = gameAreaRect.centerX();
		gameAreaCenterY = gameAreaRect.centerY();
	}
}
