package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize: the size of a banner in dp, 320x50 for BANNER.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;

    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
