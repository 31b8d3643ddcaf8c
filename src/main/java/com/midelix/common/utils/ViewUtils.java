package com.midelix.common.utils;

import android.view.View;

public class ViewUtils {
    /**
     * Null when the parent is null or holds no view with the id.
     */
    public static View findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
