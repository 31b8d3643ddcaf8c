package com.google.android.gms.ads.initialization;

/**
 * Stand-in for AdMob's InitializationStatus: what MobileAds.initialize reports when it is done.
 * No ad network runs here, so it carries nothing.
 */
public interface InitializationStatus {
}
