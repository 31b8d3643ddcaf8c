/*
 * Builds "package/class" strings, with an empty part for a null context or class.
 */
package com.midelix.common.android;

import android.content.Context;

public class ComponentNames {
    public static String getClassName(Class cls) {
        // getCanonicalName gives null for anonymous classes, which appears as "null".
        if (cls != null) return cls.getCanonicalName();
        return "";
    }

    public static String getPackageName(Context context) {
        if (context != null) return context.getPackageName();
        return "";
    }

    // 格式：包名/类名
    public static String getComponentName(Context context, Class cls) {
        return getPackageName(context) + "/" + getClassName(cls);
    }
}
