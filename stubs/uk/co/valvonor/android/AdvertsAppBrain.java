/*
 * Stand-in for the second interstitial ad network: nothing is shown.
 */
package uk.co.valvonor.android;

public class AdvertsAppBrain {
    public void showInterstitial(MainActivity mainAct) {
        MainActivity.uiThreadRequestInterstital = false;
    }
}
