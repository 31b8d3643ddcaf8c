/*
 * Single-hook contract; NativeAdInserter implements onInsert to add NativeAd views.
 */
package com.midelix.cleangod.callback;

public interface NativeAdCallback {
    /** 广告插入点 */
    void onInsert();
}
