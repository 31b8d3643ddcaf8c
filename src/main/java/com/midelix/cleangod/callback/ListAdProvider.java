/*
 * List ad contract; ListAdInserter2 implements onInsert and supplies getAdInterval spacing.
 */
package com.midelix.cleangod.callback;

public interface ListAdProvider {
    /** 广告插入点 */
    void onInsert();
    int getAdInterval();
}
