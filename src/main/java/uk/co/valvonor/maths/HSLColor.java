/*
 * Converts colours between RGB and HSL through shared static scratch arrays: tempHSL holds hue in
 * degrees with saturation and lightness on 0–100, and tempRGB1 holds red, green and blue on 0–1.
 * Each setter writes one array and converts into the other at once, so both describe the same
 * colour until a method writes only one, as transitionColour does. Shade and tone change the
 * lightness and convert again; getRGBInt packs tempRGB1 into an opaque ARGB int. Every call shares
 * these arrays, so read each result before the next call replaces it.
 */
package uk.co.valvonor.maths;

import android.graphics.Color;

import uk.co.valvonor.openGL.GLDraw;

public class HSLColor 
{
   /**
    * adjustShade and adjustTone return this array itself, so callers hold the live shared state,
    * not a copy.
    */
   public  static float[] tempHSL = new float[4];
   public  static float[] tempRGB1 = new float[4];
   /**
    * Used only by transitionColour, for the second colour's components.
    */
   public  static float[] tempRGB2= new float[4];


    // RGB
    public HSLColor(int colour)
    {
    }

    public HSLColor()
    {
    }

    public HSLColor(float h, float s, float l)
    {
        this(h, s, l, 1.0f);
    }

    public HSLColor(float h, float s, float l, float alpha)
    {
    }

    public HSLColor(float[] hsl)
    {
    }



    public static void setHSL(float h, float s, float l)
    {
    	tempHSL[0] =h;
    	tempHSL[1] =s;
    	tempHSL[2] =l;
        convertHSLtoRGB();
    }

    public static void setRGB(float r, float g, float b)
    {
       tempRGB1[0] =r;
       tempRGB1[1] =g;
       tempRGB1[2] =b;
       convertRGBtoHSL();
    }

   public static void setRGB(int rgba)
   {
	    int alpha = (rgba >> 24 & 0xFF);
	    // Each channel is scaled by about 1/255, so 0xFF gives 1.0 and 0x80 about 0.502.
	    tempRGB1[0] = ((rgba >> 16 & 0xFF) * 0.003921569f);
	    tempRGB1[1] = ((rgba >> 8 & 0xFF) * 0.003921569f);
	    tempRGB1[2] = ((rgba & 0xFF) * 0.003921569f);
	    convertRGBtoHSL();
    }
    	 

    public static int getRGBInt()
    {
        int R, G, B;
        // Rounds to the nearest step, e.g. 0.5 → 127.5 → 128 (0x80); alpha is always forced to
        // 0xFF.
        R = Math.round(255 * tempRGB1[0]);
        G = Math.round(255 * tempRGB1[1]);
        B = Math.round(255 * tempRGB1[2]);
        R = (R << 16) & 0x00FF0000;
        G = (G << 8) & 0x0000FF00;
        B = B & 0x000000FF;

        return 0xFF000000 | R | G | B;
    }



    public static float[] adjustShade(float apercent)
    	    {
    	    	// With apercent 20 and lightness 50, the factor is 0.8, giving 40; above 100 the
    	    	// factor goes negative and the result is clamped to 0.
    	    	float percent = (100 - apercent) / 100;
    	    	
    	    	float L = tempHSL[2];
    	    	L = Math.max(0, L*percent);
    	    	
    	    	tempHSL[2] =L;
    	    	convertHSLtoRGB();
    	    	return tempHSL;
    	    }
    	         
    	    public static float[] adjustTone(float apercent) 
    	    {
    	    	// With apercent 20 and lightness 50, the factor is 1.2, giving 60; the cap at 100
    	    	// keeps fromHSLtoRGB's lightness check from throwing.
    	    	float percent = (100 + apercent) /100;
    	    	float L = tempHSL[2]; 
    	    	L = Math.min(100, L*percent);
    	    	
    	    	tempHSL[2] =L;
    	    	convertHSLtoRGB();
    	    	return tempHSL;
    	    }

    public Color getComplimentary()
    {
        return null;
    }

   public static void convertRGBtoHSL()
   {
	   fromRGBtoHSL(tempRGB1[0], tempRGB1[1], tempRGB1[2]);
   }
   
   public static void convertHSLtoRGB()
   {
	   fromHSLtoRGB(tempHSL[0], tempHSL[1], tempHSL[2]);
   }
   
   public static void fromRGBtoHSL(float r, float g, float b) 
   {
        float h = 0, s = 0, l = 0;
        float min = Math.min(r, Math.min(g, b));
        float max = Math.max(r, Math.max(g, b));

        // When red is largest, adding 360 before the modulo keeps hue in range, e.g. (1, 0, 0.5)
        // gives −30 + 360 = 330.
        if (max == min)
            h = 0;
        else if (max == r)
            h = ((60 * (g - b) / (max - min)) + 360) % 360;
        else if (max == g)
            h = (60 * (b - r) / (max - min)) + 120;
        else if (max == b)
            h = (60 * (r - g) / (max - min)) + 240;

        // Pure red (1, 0, 0) gives lightness 0.5 and saturation 1/(1+0) = 1, stored as (0, 100,
        // 50).
        l = (max + min) / 2;

        // Saturation
        if (max == min)
            s = 0;
        else if (l <= .5f)
            s = (max - min) / (max + min);
        else
            s = (max - min) / (2 - max - min);

        tempHSL[0] =h;
		tempHSL[1]=s*100;
		tempHSL[2]=l*100;
    }
    
public static void fromHSLtoRGB(float h, float s, float l ) 
{
    // Only lightness is range-checked; saturation and hue are used as given.
    if (l < 0 || l > 100)
    {
        String message = "Color parameter outside of expected range - Luminance";
        throw new IllegalArgumentException(message);
    }

    s = s / 100;
    l = l / 100;

    // Turns hue into a fraction of a full turn; Java's % keeps the sign, so a negative hue stays
    // negative here and HueToRGB adds 1 once.
    h = (h%360) /360;

    float q = 0;
    if (l < 0.5)
        q = l * (1 + s);
    else
        q = (l + s) - (s * l);
     
    // For (0, 100, 50), l is 0.5, so q = 1.5 − 0.5 = 1 and p = 0; red gets h = 1/3 → q = 1, green
    // h = 0 → p = 0, blue h = −1/3 + 1 = 2/3 → p = 0, which returns (1, 0, 0).
    float p = 2 * l - q;

    // Red and blue read the hue a third of a turn either side of green, and Math.max keeps each
    // component from going below zero.
    tempRGB1[0] = Math.max(0.0f, HueToRGB(p, q, h + (1.0f / 3.0f)));
    tempRGB1[1] = Math.max(0.0f, HueToRGB(p, q, h));
    tempRGB1[2] = Math.max(0.0f, HueToRGB(p, q, h - (1.0f / 3.0f)));
    tempRGB1[3] = 1.0f;
}

/**
 * Maps a hue fraction to one channel: it rises from p to q over the first sixth, holds q until one
 * half, falls back to p by two thirds, then stays at p.
 */
private static float HueToRGB(float p, float q, float h)
{
    if (h < 0) h += 1;
    if (h > 1 ) h -= 1;

    if ( 6 * h < 1 )
    {
        return p + ((q - p) * 6 * h);
    }

    if ( 2 * h < 1 )
    {
        return  q;
    }
    if ( 3 * h < 2 )
    {
        return p + ( (q - p) * 6 * (2.0f / 3.0f - h) );
    }

    return p;
}

/**
 * Same conversions as convertRGBtoHSL and convertHSLtoRGB.
 */
public static void toHSL() {
    fromRGBtoHSL(tempRGB1[0], tempRGB1[1], tempRGB1[2]);
}

public static void toRGB() {
    fromHSLtoRGB(tempHSL[0], tempHSL[1], tempHSL[2]);
}

public static Color toRGB(float h, float s, float l)
{
	return null;
}

/**
 * ratio weights the first colour: 1 returns col1, 0 returns col2, and 0.25 between red channels
 * 255 and 0 gives 0.25 → 63.75 → 63, truncated rather than rounded. It overwrites tempRGB1 and
 * tempRGB2 without updating tempHSL.
 */
public static int transitionColour(int index1, int index2, float ratio)
{
	int col1 = GLDraw.arrayOfColours[index1];
	int col2 = GLDraw.arrayOfColours[index2];
	// blend between the two colours by ratio
	
	tempRGB1[0] = ((col1 >> 16 & 0xFF) * 0.003921569f);
	tempRGB1[1]= ((col1 >> 8 & 0xFF) * 0.003921569f);
	tempRGB1[2] = ((col1 & 0xFF) * 0.003921569f);

	tempRGB2[0] = ((col2 >> 16 & 0xFF) * 0.003921569f);
	tempRGB2[1]= ((col2 >> 8 & 0xFF) * 0.003921569f);
	tempRGB2[2] = ((col2 & 0xFF) * 0.003921569f);
	
	// new colour 
	float tempRed = Math.abs(tempRGB1[0] * ratio + (1 - ratio) * tempRGB2[0]);
	float tempGreen = Math.abs(tempRGB1[1] * ratio + (1 - ratio) * tempRGB2[1]);
	float tempBlue = Math.abs(tempRGB1[2] * ratio + (1 - ratio) * tempRGB2[2]);

	int r = (int) (255*tempRed);
	int g = (int)  (255*tempGreen);
	int b =  (int) (255*tempBlue);
	 
	return HSLColor.getIntFromColor(r,g,b);	
}	


// Convert RGB to std Color format ARGB 8888
public static int getIntFromColor(int Red, int Green, int Blue){
    Red = (Red << 16) & 0x00FF0000; //Shift red 16-bits and mask out other stuff
    Green = (Green << 8) & 0x0000FF00; //Shift Green 8-bits and mask out other stuff
    Blue = Blue & 0x000000FF; //Mask out anything not blue.

    return 0xFF000000 | Red | Green | Blue; //0xFF000000 for 100% Alpha. Bitwise OR everything together.
}

public static void copyToHSL(float[] hsl)
{
	// Copies the current HSL out; the following toRGB recomputes tempRGB1 from the unchanged
	// tempHSL.
	hsl[0] = tempHSL[0];
	hsl[1] = tempHSL[1];
	hsl[2] = tempHSL[2];
	toRGB();
}

public static void copyFromHSL(float[] hsl)
{
	// tempHSL is updated before the conversion, so a lightness outside 0–100 throws with the new
	// values already stored.
	tempHSL[0] = hsl[0];
	tempHSL[1] = hsl[1];
	tempHSL[2] = hsl[2];
    toRGB();
}
}
