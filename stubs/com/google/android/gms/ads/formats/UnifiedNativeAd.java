package com.google.android.gms.ads.formats;

/**
 * Stand-in for AdMob's UnifiedNativeAd, a loaded native ad that its holder must destroy. No ad
 * service runs here, so none is ever loaded.
 */
public abstract class UnifiedNativeAd {

    public abstract void destroy();
}
