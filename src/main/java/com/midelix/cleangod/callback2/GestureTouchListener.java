package com.midelix.cleangod.callback2;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Goes back, as the back key does, when the user flings from left to right across the view.
 */
public class GestureTouchListener implements View.OnTouchListener {
    private static final int MIN_DISTANCE = 200;

    private final GestureDetector detector;

    public GestureTouchListener(final Activity activity) {
        detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null || end == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                if (dx > MIN_DISTANCE && Math.abs(dx) > Math.abs(dy)) {
                    activity.onBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
