/*
 * Single-method listener that receives one FileBean per call.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.bean.eid_share.FileBean;

public interface FileBeanCallback {
    void onFileBean(FileBean bean);
}
