/*
 * Single-method listener that receives one FileInfo item per call.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.bean.cleaner.FileInfo;

public interface CgItemCallback {
    void onCgItem(FileInfo item);
}
