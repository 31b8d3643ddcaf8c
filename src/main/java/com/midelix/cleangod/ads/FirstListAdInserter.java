/*
 * Subclass of ListAdInserter2 that returns 10 from getAdInterval, so with the inherited start
 * values ads land at list indices 10, 21 and 32.
 */
package com.midelix.cleangod.ads;

import java.util.List;

/**
 * <pre>
 *     desc  : 任意列表的广告插入器
 * </pre>
 */
public class FirstListAdInserter extends ListAdInserter2{
    public FirstListAdInserter(List items) {
        super(items);
    }

    @Override
    public int getAdInterval() {
        return 10;
    }
}
