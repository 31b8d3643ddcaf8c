/*
 * A frame shown in its own window and moved by rewriting the WindowManager layout params given
 * through setParams. Each drag move updates the window. A release within touch slop counts as a
 * tap and opens the shortcut list in a new task. Any other release starts a SnapAnimator. It moves
 * the view to the nearer side margin and inside the top or bottom margin, updating the same params
 * each frame while animating blocks touches.
 */
package com.midelix.cleangod.lib.float_window.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.midelix.cleangod.activity.AppShorcutListActivity;
import com.midelix.cleangod.util.AppUtils;

public class AVCallFloatView extends FrameLayout {
    /**
     * Must be set through setParams before any touch, since dragging and snapping write into it
     * directly.
     */
    private WindowManager.LayoutParams params;
    private WindowManager windowManager;

    private float rawX;
    private float rawY;

    /**
     * Finger position inside the view at touch down; subtracting it from the raw position keeps
     * the grabbed point under the finger.
     */
    private float offsetX;
    private float offsetY;

    /**
     * Raw position at touch down, compared on release with the last move sample to tell a tap from
     * a drag.
     */
    private float downRawX;
    private float downRawY;

    /**
     * view animating
     */
    private boolean animating = false;

    /**
     * Read by SnapAnimator: when false, a running snap stops at its next frame without applying
     * the layout.
     */
    private boolean showing = false;

    public AVCallFloatView(Context context) {
        super(context);
        this.windowManager = null;
        this.params = null;
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed while snapping so a drag cannot compete with the animator over
        // params.
        if (animating) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = event.getX();
                offsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                rawX = event.getRawX();
                rawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                // A tap means no more than the touch slop on both axes, measured from down to the
                // last move sample, since release does not refresh rawX and rawY.
                if (Math.abs(downRawX - rawX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(downRawY - rawY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        openShortcutList();
                } else {
                    snapToEdge();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A tap opens the app shortcut list (code 80), whose apps can be launched from there.
     */
    private void openShortcutList() {
        Bundle bundle = new Bundle();
        bundle.putInt("uitype_key", 80);
        AppUtils.startActivityWithFlags(getContext(), AppShorcutListActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public void setIsShowing(boolean isShowing) {
        this.showing = isShowing;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View floatView = layoutInflater.inflate(2131492957, null);
        addView(floatView);
    }

    private void updateLayout() {
        // Example: finger at raw x 300, having grabbed the view 20 px from its left edge, puts the
        // window at x 280.
        params.x = (int) (rawX - offsetX);
        params.y = (int) (rawY - offsetY);
        windowManager.updateViewLayout(this, params);
    }

    private void snapToEdge() {
        animating = true;
        Point screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);

        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int toDx;
        int toDy;

        // Horizontal centre of the view on screen; the side it lies on decides the target edge.
        int adjacentToLeft = (params.x + getWidth() / 2);
        int margin = dpToPx(15);
        // This test reduces to params.x at or left of margin, which is pulled to x equal to
        // margin.
        if (adjacentToLeft <= ((getWidth() / 2) + margin)) {
            toDx = margin - params.x;
        } else if (adjacentToLeft > screenWidth / 2) {
            if (adjacentToLeft >= (screenWidth - (getWidth() / 2) - margin)) {
                // Example: screen 1080, view 100, margin 45, params.x 700: centre 750 exceeds 540,
                // so toDx = 1080 - 700 - 100 - 45 = 235 and the view ends at x 935.
                toDx = screenWidth - params.x - getWidth() - margin;
            } else {
                toDx = screenWidth - params.x - getWidth() - margin;
            }
        } else {
            toDx = margin - params.x;
        }

        // Vertically the view moves only if it crosses the top or bottom margin, and then lands
        // exactly margin px inside that edge.
        if (params.y < margin) {
            toDy = margin - params.y;
        } else if ((params.y + getHeight() + margin) >= screenHeight) {
            toDy = screenHeight - margin - params.y - getHeight();
        } else {
            toDy = 0;
        }

        int duration = 0;
        // Duration follows the longer leg: full-width travel takes 600 ms, full-height 900 ms.
        // With toDx 235 on 1080 px this gives 130 ms. Ties use the vertical formula, and two zero
        // legs give 0.
        if (Math.abs(toDx) > Math.abs(toDy)) {
            duration = (int) (((float) toDx / screenWidth) * (float) 600);
        } else {
            duration = (int) (((float) toDy / screenHeight) * (float) 900);
        }
        // Leftward or upward moves give negative durations, hence abs. A zero duration sends the
        // animator straight to its final branch.
        post(new SnapAnimator(Math.abs(duration), toDx, toDy, System.currentTimeMillis()));
    }

    /**
     * Per-frame step posted on the view, moving params from the start captured at construction
     * toward start plus delta along an accelerate-decelerate curve.
     */
    private class SnapAnimator implements Runnable {
        private int duration;
        private long startTime;

        private Interpolator interpolator;

        private int startX;
        private int startY;

        private int deltaX;
        private int deltaY;

        public SnapAnimator(int duration, int deltaX, int deltaY, long startTime) {
            this.duration = duration;
            this.startTime = startTime;
            interpolator = new AccelerateDecelerateInterpolator();
            this.deltaX = deltaX;
            this.deltaY = deltaY;
            this.startX = params.x;
            this.startY = params.y;
        }

        @Override
        public void run() {
            if (System.currentTimeMillis() < startTime + duration) {
                // Elapsed fraction lies in [0, 1) here, and duration is nonzero because this
                // branch runs only before the end time.
                float interpolation = interpolator.getInterpolation((float) (System.currentTimeMillis() - startTime) / (float) duration);
                int dx = (int) (deltaX * interpolation);
                int dy = (int) (deltaY * interpolation);

                params.x = startX + dx;
                params.y = startY + dy;
                    if (!showing) {
                        animating = false;
                        return;
                    }
                windowManager.updateViewLayout(AVCallFloatView.this, params);
                // Reposts about every 16 ms, roughly one frame at 60 fps, until the end time
                // passes.
                postDelayed(this, 16);
            } else {
                // Interpolation truncates to int, so the final frame places the view exactly on
                // the target. animating is cleared here and when the view is not showing.
                if (params.x != (startX + deltaX) || params.y != (startY + deltaY)) {
                    params.x = startX + deltaX;
                    params.y = startY + deltaY;
                    windowManager.updateViewLayout(AVCallFloatView.this, params);
                }
                animating = false;
            }
        }
    }

    public int dpToPx(float dp) {
        // Rounds to nearest by adding 0.5 before truncation: 15 dp at density 2.7 is 40.5, which
        // becomes 41.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
