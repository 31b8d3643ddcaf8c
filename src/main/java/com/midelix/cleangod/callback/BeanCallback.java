/*
 * Single-method listener that receives one AppCacheInfo bean per call.
 */
package com.midelix.cleangod.callback;

import com.midelix.cleangod.bean.cleaner.AppCacheInfo;

public interface BeanCallback {
    void onBean(AppCacheInfo bean);
}
