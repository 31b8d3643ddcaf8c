package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's RewardedAdLoadCallback: told whether a rewarded ad loaded.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
