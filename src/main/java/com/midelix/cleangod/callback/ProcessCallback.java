/*
 * Single-method listener that receives one ProcessInfo per call.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.bean.cleaner.ProcessInfo;

public interface ProcessCallback {
    void onProcess(ProcessInfo memory);
}
