/*
 * Holds game settings in static fields and stores them, with per-level data from the game control,
 * as newline-separated text in "/.HCscores". save and load walk the same order: version, sound
 * flag, five lines per level, unlocked level, each high score, then the first pack's lock flag. A
 * change to one therefore needs the same change to the other. addScore keeps the high-score table
 * in descending order.
 */
package uk.co.valvonor.android;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import uk.co.valvonor.UltraBox.GameControl;

public class Settings 
{
	public static int versionNumber = 0;
	public static boolean soundEnabled = true;
	public static short unlockedLevel = 2;
	public static int[] highscores = new int[] {800, 500, 300, 100, 50 };
	public static boolean levelsPack1Locked = true;
	
	/**
	 * save and load neither write nor read the second and third pack flags.
	 */
	public static boolean levelsPack2Locked = true;
	public static boolean levelsPack3Locked = true;
	
	public static void load(AndroidFileIO files,MainActivity mainAct) 
	{
		Log.d("Ultra","Loaded settings");
		BufferedReader in = null;
	
		try 
		{
			int i = 0;
			
			in = new BufferedReader(new InputStreamReader(files.readFile("/.HCscores")));
			versionNumber = Integer.parseInt(in.readLine());
			soundEnabled = Boolean.parseBoolean(in.readLine());
		
			// The number of lines read follows the current level list size, so a file saved with a
			// different number of levels puts later values on the wrong lines.
			for( i=0;i<mainAct.gameControl.levelDataList.size();i++)
			{
				mainAct.gameControl.levelDataList.get(i).levelPerfect = Boolean.parseBoolean(in.readLine());
				mainAct.gameControl.levelDataList.get(i).levelColour  = Integer.parseInt(in.readLine());
				mainAct.gameControl.levelDataList.get(i).levelTime  = Integer.parseInt(in.readLine());
				mainAct.gameControl.levelDataList.get(i).levelPowerUps  = Integer.parseInt(in.readLine());
				mainAct.gameControl.levelDataList.get(i).levelComplete   = Boolean.parseBoolean(in.readLine());
			}
			
			unlockedLevel = Short.parseShort(in.readLine());
			
			for (i = 0; i < highscores.length; i++)
				highscores[i] = Integer.parseInt(in.readLine());
			
			// locks and unlocks the pack of levels
			levelsPack1Locked = Boolean.parseBoolean(in.readLine());
			
			// If this is a full pack build then lets unlock everything.
			if (MainActivity.allContent) 
				levelsPack1Locked = false;
		} 
		catch (IOException e) 
		{
			// A missing file leaves every field at its prior value. A bad number stops parsing at
			// that line and keeps the values read so far; the allContent unlock is then skipped.
			Log.w("Ultra","No settings file");
		} 
		catch (NumberFormatException e) 
		{
			
		
		} 
		finally 
		{
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	public static void save(AndroidFileIO files,MainActivity mainAct) 
	{
		Log.d("Ultra", "Saved settings");
		BufferedWriter out = null;
	
		try 
		{
			int i = 0;
			
			// Write errors are caught and ignored below, so save reports nothing to its caller.
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile("/.HCscores")));
			out.write(Integer.toString(versionNumber));
			out.write("\n");
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			for( i=0;i<mainAct.gameControl.levelDataList.size();i++)
			{
				out.write(Boolean.toString(mainAct.gameControl.levelDataList.get(i).levelPerfect));
				out.write("\n");
				out.write(Integer.toString(mainAct.gameControl.levelDataList.get(i).levelColour));
				out.write("\n");
				out.write(Integer.toString(mainAct.gameControl.levelDataList.get(i).levelTime));
				out.write("\n");
				out.write(Integer.toString(mainAct.gameControl.levelDataList.get(i).levelPowerUps));
				out.write("\n");
				out.write(Boolean.toString(mainAct.gameControl.levelDataList.get(i).levelComplete));
				out.write("\n");
			}
			
			out.write(Short.toString(unlockedLevel));
			out.write("\n");
			for (i = 0; i < highscores.length; i++) 
			{
				out.write(Integer.toString(highscores[i]));
				out.write("\n");
			}
			
			out.write(Boolean.toString(levelsPack1Locked));
			out.write("\n");
		} 

		catch (IOException e) 
		{
		}
		finally
		{
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

	public static int addScore(int score) 
	{
		for (int i = 0; i < highscores.length; i++) 
		{
			// Worked example: with {800, 500, 300, 100, 50} and score 400, the first lower entry
			// is at i = 2. Then 300 and 100 shift down and 50 drops off, giving {800, 500, 400,
			// 300, 100} and a return of 3. Ties go below the existing score, and 0 means the score
			// did not place.
			if (highscores[i] < score) 
			{
				for (int j = highscores.length - 1; j > i; j--)
					highscores[j] = highscores[j - 1];
				
				highscores[i] = score;
				return i + 1;
			}
		}

		return 0;
	}
}
