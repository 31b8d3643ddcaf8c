package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for Pangle's TTAdNative: requests ads for an AdSlot.
 */
public interface TTAdNative {

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
