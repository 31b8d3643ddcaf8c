/*
 * Holds the video encoding settings. At construction, width, height and dpi are replaced with the
 * default display's metrics. Bitrate, frame rate and key-frame interval keep their field defaults,
 * and codecName and profileLevel have no setter, so they stay null. The public setters let callers
 * override the display-derived size and density after construction.
 */
package com.hd.screencapture.config;

import android.app.Activity;
import android.media.MediaCodecInfo;
import android.util.DisplayMetrics;

public final class VideoConfig extends BaseConfig {
    /**
     * Field initializers run before the constructor body, so these 1080, 1920 and 440 values are
     * always overwritten by the display metrics and are never observed.
     */
    private int width = 1080;
    private int height = 1920;
    private int dpi = 440;
    private int bitrate = 12000000;
    private int frameRate = 60;
    private int iFrameInterval = 10;
    private String codecName;
    private MediaCodecInfo.CodecProfileLevel profileLevel;

    public VideoConfig(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The activity must already be attached to a window manager. The metrics are sampled only
        // once, here. If the orientation changes later, the stored width and height still hold the
        // old values unless setWidth and setHeight are called.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setDpi(metrics.densityDpi);
        setWidth(metrics.widthPixels);
        setHeight(metrics.heightPixels);
    }


    public static VideoConfig initDefaultConfig(Activity activity) {
        return new VideoConfig(activity);
    }


    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public MediaCodecInfo.CodecProfileLevel getProfileLevel() {
        return profileLevel;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "VideoConfig{" +
                "width=" + width +
                ", height=" + height +
                ", dpi=" + dpi +
                ", bitrate=" + bitrate +
                ", frameRate=" + frameRate +
                ", iFrameInterval=" + iFrameInterval +
                ", codecName='" + codecName + '\'' +
                ", level=" + profileLevel +
                '}';
    }

    /**
     * The dpi can also be set by callers after construction. It is otherwise seeded from the
     * display's densityDpi.
     */
    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public String getCodecName() {
        return codecName;
    }

    public int getDpi() {
        return dpi;
    }

    public int getBitrate() {
        return bitrate;
    }
}
