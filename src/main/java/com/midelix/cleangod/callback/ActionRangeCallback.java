/*
 * Listener pair receiving a CleanRecord at onStart and again at onStop.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.CleanRecord;

public interface ActionRangeCallback {
    void onStart(CleanRecord cleanRecord);
    void onStop(CleanRecord cleanRecord);
}
