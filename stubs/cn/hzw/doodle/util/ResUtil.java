package cn.hzw.doodle.util;

import android.content.Context;

/**
 * Stand-in for the Doodle library's resource helper: reads a string resource through the given
 * context.
 */
public class ResUtil {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
