package com.xuexiang.xui.utils;

import android.content.Context;

/**
 * Stand-in for XUI's ResUtils: reads resources of the running application without a Context at
 * hand. The application is taken from the framework's current ActivityThread.
 */
public class ResUtils {

    private static Context getContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("no running application");
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
