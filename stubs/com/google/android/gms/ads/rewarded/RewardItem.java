package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for AdMob's RewardItem, the reward a user earns by watching a rewarded ad. No ad
 * service runs here, so none is ever earned.
 */
public interface RewardItem {
}
