/*
 * Stand-in for the ad SDK's start-up entry point. The ad service is not rebuilt here: this class
 * holds only the member that the app calls, so that the app's own code builds and runs.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * init ignores its arguments and starts no ad service, unlike the real SDK.
 */
public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
