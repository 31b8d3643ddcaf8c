/*
 * Single-method listener notified with the JunkChild that was selected.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.JunkChild;

public interface ItemSelectCallback {
    void onItemSelected(JunkChild junkChild);
}
