/*
 * Looks up string resources and returns an empty string instead of throwing when the lookup fails,
 * for example on an unknown id or a null context. getString simply forwards to getString2.
 */
package com.midelix.base;

import android.content.Context;

public class ResourceUtils {
    public static String getString2(Context context, int resId) {
        String resourceString = "";
        try {
            resourceString = context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resourceString;
    }

    public static String getString(Context context, int resId) {
        return getString2(context, resId);
    }
}
