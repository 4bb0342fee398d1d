/*
 * Stand-in for the interstitial ad network: no ad is ever loaded or shown. Showing one only ends
 * the request, as the real network does once its ad closes.
 */
package uk.co.valvonor.android;

public class AdvertsHeyZap {
    public static boolean isLoaded = false;

    public static void showHeyZapAd(MainActivity mainAct) {
        MainActivity.uiThreadRequestInterstital = false;
    }
}
