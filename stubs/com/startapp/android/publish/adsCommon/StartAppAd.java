/*
 * Stand-in for the ad SDK's ad class. The ad service is not rebuilt here: this class holds only
 * the member that the app calls, so that the app's own code builds and runs.
 */
package com.startapp.android.publish.adsCommon;

/**
 * enableAutoInterstitial does nothing here; the real SDK turns on automatic interstitial ads.
 */
public class StartAppAd {

    public static void enableAutoInterstitial() {
    }
}
