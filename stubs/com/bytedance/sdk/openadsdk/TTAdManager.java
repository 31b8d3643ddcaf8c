package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Pangle's TTAdManager. No ad service runs on this host: its TTAdNative answers every
 * request with onError on the main thread, and there are no permissions to ask for.
 */
public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(TTAdSdk.ERROR_NO_AD_SERVICE, "no ad for " + adSlot.getCodeId());
                    }
                });
            }
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
