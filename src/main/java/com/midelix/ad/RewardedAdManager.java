/*
 * Initializes the mobile ads SDK lazily and keeps one rewarded video ad loaded for the whole app
 * through a holder-based singleton. initAds runs its setup once and then starts the first load.
 * loadRewardedAd replaces the ad only when none is ready. showRewardedAd plays a ready ad,
 * forwards the reward to the caller's RewardCallback and starts the next load when the ad closes.
 * The loading flag lets showRewardedAd avoid starting a second request while one is pending.
 */
package com.midelix.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {

    /**
     * The JVM creates the instance the first time getInstance touches Holder, and class
     * initialization makes that creation happen once.
     */
    private static final class Holder {
        private static final RewardedAdManager instance = new RewardedAdManager();
    }

    public static RewardedAdManager getInstance() {
        return Holder.instance;
    }


    private boolean initialized = false;

    public synchronized void initAds(Context context) {
        try {
            if (!initialized) {
                String appId = AdConfig.getAppId(context);
                MobileAds.initialize(context, appId);
                // Must be set before loadRewardedAd, because loadRewardedAd calls initAds whenever
                // the flag is false; without this the two would call each other endlessly.
                initialized = true;
                loadRewardedAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the flag on failure lets the next loadRewardedAd call retry
            // initialization.
            initialized = false;
        }
    }


    // 激励视频控件
    private RewardedAd rewardedAd;
    private boolean loading = false;

    // 广告id
    private String getRewardedAdId(Context context) {
        try {
            return context.getResources().getString(R.string.cg_admob_rewarded_video_ad_id_ultimate);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 加载激励视频
    public void loadRewardedAd(Context context) {
        // Initialization itself starts a load, so returning here avoids issuing a second request.
        if (!initialized) {
            initAds(context);
            return;
        }
        // A new RewardedAd is created only when none exists or rewardedAd.isLoaded() returns false.
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            rewardedAd = new RewardedAd(context, getRewardedAdId(context));
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Cleared by either load callback, success or failure, so a failed load does not block
            // later retries from showRewardedAd.
            loading = true;
            // Load the rewarded video ad.
            rewardedAd.loadAd(
                    adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {
                            loading = false;
                        }

                        @Override
                        public void onRewardedAdFailedToLoad(int i) {
                            loading = false;
                        }


                    });

        }
    }


    public void showRewardedAd(Activity activity, RewardCallback callback) {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            RewardedAdCallback fullScreenListener = new RewardedAdCallback() {
                @Override
                public void onRewardedAdClosed() {
                    // Loading again after close gives the next showRewardedAd call a ready ad.
                    loadRewardedAd(activity);
                }

                @Override
                public void onRewardedAdFailedToShow(int i) {

                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (callback != null) {
                        callback.onRewardEarned();
                    }

                }


                @Override
                public void onRewardedAdOpened() {

                }


            };

            rewardedAd.show(activity, fullScreenListener);
        } else {
            // Retries only when an ad object exists, is not ready and no request is pending; if no
            // ad was ever created, this branch does nothing.
            if (!loading && rewardedAd != null && !rewardedAd.isLoaded())
                loadRewardedAd(activity);
        }
    }


}
