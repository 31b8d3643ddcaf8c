package com.midelix.cleangod.webview;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Paints the status bar of the activity's window in the given colour.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }
}
