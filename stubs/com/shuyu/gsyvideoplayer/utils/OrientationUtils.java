package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils: turns a player's activity between portrait and
 * landscape. The screen follows the device's rotation sensor; after resolveByClick the sensor is
 * ignored until the device is turned the way the click chose. releaseListener stops listening to
 * the sensor.
 */
public class OrientationUtils {

    private final Activity activity;

    private final GSYBaseVideoPlayer videoPlayer;

    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private boolean clicked;

    private final OrientationEventListener listener;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int deviceType;
                if (rotation <= 30 || rotation >= 330) {
                    deviceType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (rotation >= 240 && rotation <= 300) {
                    deviceType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    return;
                }
                if (clicked) {
                    // the sensor takes over again once the device matches the clicked orientation
                    if (deviceType == screenType) {
                        clicked = false;
                    }
                    return;
                }
                if (deviceType != screenType) {
                    setScreenType(deviceType);
                }
            }
        };
        listener.enable();
    }

    /**
     * Turns to landscape from portrait and back.
     */
    public void resolveByClick() {
        clicked = true;
        setScreenType(screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setScreenType(int type) {
        screenType = type;
        activity.setRequestedOrientation(type);
        videoPlayer.getFullscreenButton().setSelected(type == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        listener.disable();
    }
}
