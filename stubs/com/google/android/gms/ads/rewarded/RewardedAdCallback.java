package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's RewardedAdCallback: events of a rewarded ad that is being shown.
 */
public abstract class RewardedAdCallback {

    public static final int ERROR_CODE_NOT_READY = 2;

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
