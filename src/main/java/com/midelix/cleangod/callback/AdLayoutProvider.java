package com.midelix.cleangod.callback;

import android.app.Activity;

/**
 * Activity lifecycle events handed on by AppHelper.registerLifecycleCallback. Each step does
 * nothing unless an implementation overrides it.
 */
public interface AdLayoutProvider {
    default void onCreated() {
    }

    default void onStarted() {
    }

    default void onPaused() {
    }

    default void onStopped() {
    }

    default void onSaveState() {
    }

    default void onDestroyed() {
    }

    default void onActivityResumed(Activity activity) {
    }
}
