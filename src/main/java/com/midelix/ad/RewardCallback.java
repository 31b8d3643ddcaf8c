package com.midelix.ad;

/**
 * Callback the caller passes in to learn that the user earned a reward from a rewarded ad.
 */
public interface RewardCallback {
    void onRewardEarned();
}
