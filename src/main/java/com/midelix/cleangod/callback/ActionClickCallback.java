/*
 * Single-method listener handed a ScanResult2; ActionDispatcher implements it by category.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.ScanResult2;

public interface ActionClickCallback {
    void onAction(ScanResult2 scanResult2);
}
