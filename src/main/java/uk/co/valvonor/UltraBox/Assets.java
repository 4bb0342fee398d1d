/*
 * Holds the game's images and sound effects in static fields so any class can reach them, as
 * LevelControl does when it plays nomorelevels. loadBitmapAssets fills the three pixmaps through
 * the activity's graphics object. loadSoundAssets fills the sound and music fields through its
 * audio object, logging once before it starts. Both must run before any of these fields is used,
 * since until then each one holds null.
 */
package uk.co.valvonor.UltraBox;

import android.util.Log;

import uk.co.valvonor.android.AndroidGraphics;
import uk.co.valvonor.android.AndroidMusic;
import uk.co.valvonor.android.AndroidPixmap;
import uk.co.valvonor.android.AndroidSound;
import uk.co.valvonor.android.MainActivity;

public class Assets {
	/**
	 * Static, so the last Assets constructed sets the activity seen by every caller. The two load
	 * methods take their own activity argument instead of reading this field.
	 */
	public static MainActivity mainAct;

	public static AndroidPixmap mainlogo,texture32,letters;

	public static AndroidSound drumdrop,click, win, harp, snap, sqweak,nicecrunch,wizzbang, startgame, levelUp,clearBoard,tune;
	public static AndroidSound smokemaxi, beatspin, cork, bigbomb, boobump, destroy,endboxclear,longwind,octave,bingbump;
	public static AndroidMusic music;
	public static AndroidSound droppedPiece,placedPiece,lastPiece,bigScore,midScore,smallScore,gotPoints;
	public static AndroidSound gameOver,nomorelevels,newLevel;
	public static AndroidSound specialBurst,specialFill,specialSwap,electroslide,arpswap,bassexplode, tinkle, close,marimba;
	public static AndroidSound pickedPiece, minipop,pop,percfunk;

	public Assets(MainActivity theGame) {
		mainAct = theGame;
	}
	
	public static void loadBitmapAssets(MainActivity mainAct)
	{
		// All three images are created through the activity's graphics object in ARGB4444 format,
		// and each one is stored straight into its static field.
		AndroidGraphics g = mainAct.graphics;
    	
	    	texture32 = g.newPixmap("b_32.png", AndroidPixmap.PixmapFormat.ARGB4444);
	    	letters = g.newPixmap("b_letters2.png", AndroidPixmap.PixmapFormat.ARGB4444);
	    	mainlogo = g.newPixmap("b_mainlogo.jpg", AndroidPixmap.PixmapFormat.ARGB4444);

	}
	public static void loadSoundAssets(MainActivity mainAct) {
		 // load assets
		Log.i("Ultra", "sounds loading");
	    	 // Each call here goes through audio.newSound except the background track, and every
	    	 // result is assigned directly to the matching static field, so a second call replaces
	    	 // the earlier objects.
	    	 click = mainAct.audio.newSound("Congamix2 A.mp3");
	    		pop = mainAct.audio.newSound("pop.mp3");
	    		snap = mainAct.audio.newSound("snap.mp3");
	    		startgame = mainAct.audio.newSound("Machine.mp3");
	    		clearBoard = mainAct.audio.newSound("SoloB 7.mp3");
	    		gameOver = mainAct.audio.newSound("Stacked 3A.mp3");
	    		nomorelevels = mainAct.audio.newSound("Special d 7.mp3");
	    		newLevel = mainAct.audio.newSound("Organic 2.mp3");
	    		levelUp = mainAct.audio.newSound("Windchimes A.mp3");
	    		// The background track is the one asset created with newMusic, so it is held in
	    		// the single AndroidMusic field rather than as an AndroidSound.
	    		music = mainAct.audio.newMusic("basstaster3.mp3");
	    		droppedPiece = mainAct.audio.newSound("Attacker 1.mp3");
	    		placedPiece = mainAct.audio.newSound("Tonal P.mp3");
	    		lastPiece = mainAct.audio.newSound("Triangles A.mp3");
	    		bigScore = mainAct.audio.newSound("Wooh A1.mp3");
	    		midScore = mainAct.audio.newSound("Udu Same Z.mp3");
	    		smallScore = mainAct.audio.newSound("Udu Same Y.mp3");
	    		gotPoints = mainAct.audio.newSound("Udu Same X.mp3");
	    		nicecrunch = mainAct.audio.newSound("flap.mp3");
	    		specialBurst = mainAct.audio.newSound("Bottleneck A1.mp3");
	    		specialFill = mainAct.audio.newSound("DoppelSpule 1.mp3");
	    		specialSwap = mainAct.audio.newSound("gyro.mp3");
	    		electroslide = mainAct.audio.newSound("vfx1.mp3");
	    		smokemaxi = mainAct.audio.newSound("vfx39.mp3");
	    		bassexplode = mainAct.audio.newSound("bass.mp3");	    		
	    		arpswap = mainAct.audio.newSound("arp.mp3");	    		
	    		beatspin = mainAct.audio.newSound("beat.mp3");
	    		cork = mainAct.audio.newSound("cork.mp3");
	    		bigbomb = mainAct.audio.newSound("hits.mp3");
	    		close = mainAct.audio.newSound("close.mp3");	    		
	    		drumdrop = mainAct.audio.newSound("drum.mp3");	    		
	    		endboxclear = mainAct.audio.newSound("vfx27.mp3");
	    		tinkle = mainAct.audio.newSound("tinkle.mp3");
	    		longwind = mainAct.audio.newSound("longwindchime.mp3");
	    		octave = mainAct.audio.newSound("octave.mp3");
	    		sqweak = mainAct.audio.newSound("sqweak.mp3");
	    		wizzbang = mainAct.audio.newSound("wizzbang.mp3");
	    		percfunk = mainAct.audio.newSound("perc.mp3");
	    		marimba = mainAct.audio.newSound("marimba5.mp3");
	    		boobump = mainAct.audio.newSound("boo.mp3");
	    		bingbump = mainAct.audio.newSound("bing.mp3");	    		
	    		harp = mainAct.audio.newSound("harp.mp3");
	    		destroy = mainAct.audio.newSound("destroy.mp3");
	}

}
