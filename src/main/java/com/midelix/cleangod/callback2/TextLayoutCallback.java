package com.midelix.cleangod.callback2;

import com.midelix.cleangod.view.TextLayout;

/**
 * Hands on the TextLayout that the user picked or toggled.
 */
public interface TextLayoutCallback {
    void onLayoutReady(TextLayout layout);
}
