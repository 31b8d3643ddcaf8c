package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * Stand-in for imuxuan FloatingView: the app-wide floating view carried from screen to screen,
 * attached to each activity's content frame as it comes to the front and detached as it leaves.
 * The app never gives it a view to show, so it draws nothing; it keeps track of the frame it is
 * attached to.
 */
public class FloatingView {

    private static final FloatingView instance = new FloatingView();

    private WeakReference<FrameLayout> container;

    public static FloatingView get() {
        return instance;
    }

    public FloatingView attach(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof FrameLayout) {
            container = new WeakReference<>((FrameLayout) content);
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (container != null && container.get() == content) {
            container = null;
        }
        return this;
    }
}
