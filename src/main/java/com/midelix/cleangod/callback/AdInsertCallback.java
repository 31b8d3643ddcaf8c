/*
 * Single-hook contract; ViewAdInserter implements onInsert to add banner views.
 */
package com.midelix.cleangod.callback;

public interface AdInsertCallback {
    /** 广告插入点 */
    void onInsert();
}
