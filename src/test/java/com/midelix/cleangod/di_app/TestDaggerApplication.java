package com.midelix.cleangod.di_app;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * The app's own DaggerApplication as the application of every test (robolectric.properties). On a
 * device each start of the app is a new process; the tests share one, and Glide lets its view-target
 * tag id (which DaggerApplication.onCreate sets) be set only before its first request in a process,
 * so that mark is cleared first, as a new process would have it.
 */
public class TestDaggerApplication extends DaggerApplication {

    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
