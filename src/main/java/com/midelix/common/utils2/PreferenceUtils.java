package com.midelix.common.utils2;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    /**
     * Writes to the app's default preferences file.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
