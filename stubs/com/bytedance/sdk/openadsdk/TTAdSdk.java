package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Pangle's TTAdSdk. No ad service runs on this host: init reports failure on the main
 * thread, and the ad manager's requests never bring an ad.
 */
public class TTAdSdk {

    /**
     * The code that init and every ad request fail with.
     */
    public static final int ERROR_NO_AD_SERVICE = -1;

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, final TTAdConfig config, final InitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.fail(ERROR_NO_AD_SERVICE, "no ad service for app " + config.getAppId());
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }
}
