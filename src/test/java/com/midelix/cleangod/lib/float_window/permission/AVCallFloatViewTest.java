package com.midelix.cleangod.lib.float_window.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.midelix.cleangod.activity.AppShorcutListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shortcut float window follows the finger that drags it; a tap opens the app shortcut list.
 */
@RunWith(RobolectricTestRunner.class)
public class AVCallFloatViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private WindowManager.LayoutParams params;

    private AVCallFloatView show() {
        AVCallFloatView view = new AVCallFloatView(context);
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        view.setParams(params);
        view.setIsShowing(true);
        return view;
    }

    @Test
    public void dragMovesTheWindowWithTheFinger() {
        AVCallFloatView view = show();

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 300, 400);

        assertEquals(200, params.x);
        assertEquals(300, params.y);
    }

    @Test
    public void tapOpensTheAppShortcutList() {
        AVCallFloatView view = show();

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 101, 100);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppShorcutListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(80, intent.getIntExtra("uitype_key", 0));
    }

    private static void touch(AVCallFloatView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
