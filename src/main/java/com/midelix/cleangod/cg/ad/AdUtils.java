package com.midelix.cleangod.cg.ad;

import android.app.Activity;

import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * AdMob set-up of the main screen and the interstitial of a page's back button.
 */
public class AdUtils {

    /**
     * Starts the AdMob SDK for the main screen while ads are shown. Nothing waits for it.
     */
    public static void initializeAds(Activity activity) {
        if (activity == null || !AppHelper.isAdEnabled()) {
            return;
        }
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * The back button of a page: the interstitial would come first, then the page goes back. The
     * ad network is an outside service that this build does not reach, so no interstitial is ever
     * ready and the page goes back at once.
     */
    public static void showInterstitialAd(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
