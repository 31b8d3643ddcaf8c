/*
 * Single-method listener notified with the ScanResult2 that was selected.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.ScanResult2;

public interface ActionSelectCallback {
    void onActionSelected(ScanResult2 scanResult2);
}
