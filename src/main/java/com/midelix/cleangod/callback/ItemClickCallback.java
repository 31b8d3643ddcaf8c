/*
 * Single-method listener notified with the JunkChild that was clicked.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.JunkChild;

public interface ItemClickCallback {
    void onItemClick(JunkChild junkChild);
}
