package com.midelix.ad_pangolin;

/**
 * Pangle (TTAdSdk) settings of the application.
 */
public class PangolinAdManager {

    /**
     * Application id at the Pangle network.
     */
    public static final String APP_ID = "5000000";

    /**
     * Called before the SDK starts. The SDK asks for the phone-state and location permissions it
     * wants with an activity at hand (TTAdManager.requestPermissionIfNecessary, as BannerAd does
     * before each request); while the application starts there is none, so nothing is asked here.
     */
    public static void requestAdPermission() {
    }
}
