/*
 * Single-method listener that receives one AppInfo3 model per call.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.model.AppInfo3;

public interface ModelCallback {
    void onModel(AppInfo3 appInfo);
}
