package com.midelix.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.w.a_2;
import com.google.android.gms.ads.w.b_2;
import com.google.android.gms.ads.w.c_2;
import com.google.android.gms.ads.w.d_2;

/**
 * Process-wide singleton, created lazily by the holder class on the first getInstance call.
 */
public class RewardedAdManager {

    private static final class Holder {
        private static final RewardedAdManager instance = new RewardedAdManager();
    }

    public static RewardedAdManager getInstance() {
        return Holder.instance;
    }


    private boolean initialized = false;

    /**
     * Runs its body only once. On an exception, initialized is reset so a later call retries. The
     * first ad request follows a successful initialize.
     */
    public synchronized void initAds(Context context) {
        try {
            if (!initialized) {
                String appId = AdConfig.getAppId(context);
                MobileAds.initialize(context, appId);
                initialized = true;
                loadRewardedAd(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }


    // 激励视频控件
    private b_2 rewardedAd;
    private boolean loading = false;

    // 广告id
    private String getRewardedAdId(Context context) {
        try {
            // Returns "" when the resource is missing.
            return context.getResources().getString(R.string.cg_admob_rewarded_video_ad_id_ultimate);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 加载激励视频
    public void loadRewardedAd(Context context) {
        // initAds already requests an ad after initializing, so returning here avoids a second
        // request.
        if (!initialized) {
            initAds(context);
            return;
        }
        // A new b_2 is created only when none exists or rewardedAd.a() returns false.
        if (rewardedAd == null || !rewardedAd.a()) {
            rewardedAd = new b_2(context, getRewardedAdId(context));
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Both listener methods clear loading, whichever one fires.
            loading = true;
            // Load the rewarded video ad.
            rewardedAd.a(
                    adRequest,
                    new d_2() {
                        @Override
                        public void a() {
                            loading = false;
                        }

                        @Override
                        public void a(int i) {
                            loading = false;
                        }


                    });

        }
    }


    public void showRewardedAd(Activity activity, RewardCallback callback) {
        if (rewardedAd != null && rewardedAd.a()) {
            c_2 fullScreenListener = new c_2() {
                @Override
                public void a() {
                    // Requests the next ad when this listener method fires.
                    loadRewardedAd(activity);
                }

                @Override
                public void a(int i) {

                }

                @Override
                public void a(a_2 rewardItem) {
                    if (callback != null) {
                        callback.onRewardEarned();
                    }

                }


                @Override
                public void b() {

                }


            };

            rewardedAd.a(activity, fullScreenListener);
        } else {
            // Retries only when no request is in flight and an ad object already exists. A null
            // rewardedAd is not loaded here.
            if (!loading && rewardedAd != null && !rewardedAd.a())
                loadRewardedAd(activity);
        }
    }


}
