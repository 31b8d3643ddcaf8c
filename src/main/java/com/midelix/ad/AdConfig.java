package com.midelix.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * AdMob settings of the ad module: the application id and the banner size.
 */
public class AdConfig {

    /**
     * Height in dp of a banner.
     */
    private static final int BANNER_HEIGHT = 50;

    public static String getAppId(Context context) {
        return context.getString(R.string.admob_app_id);
    }

    /**
     * A banner as wide as the activity's screen.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        return new AdSize(widthDp, BANNER_HEIGHT);
    }
}
