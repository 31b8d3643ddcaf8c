package com.midelix.cleangod.util;

import android.content.Context;

public class DimenUtils {
    /**
     * Rounds to the nearest pixel: 180 dp at density 2.0 gives 360.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
