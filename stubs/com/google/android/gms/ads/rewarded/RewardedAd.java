package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for AdMob's RewardedAd. No ad service runs on this host: loading always ends without an
 * ad (ERROR_CODE_NO_FILL, on the main thread), the ad is never loaded, and show reports that it is
 * not ready; no reward is ever earned.
 */
public class RewardedAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest adRequest, final RewardedAdLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToShow(RewardedAdCallback.ERROR_CODE_NOT_READY);
            }
        });
    }
}
