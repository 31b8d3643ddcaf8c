package com.google.android.ads.mediationtestsuite;

import android.content.Context;

/**
 * Stand-in for AdMob's Mediation Test Suite, a screen for testing the ad networks that serve the
 * app. No ad service runs on this host and there is no network to test, so launch opens nothing.
 */
public class MediationTestSuite {

    public static void launch(Context context) {
    }
}
