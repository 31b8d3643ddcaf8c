/*
 * ViewAdInserter variant whose getOffset of 1 moves every banner one child later: 1×20+1 puts the
 * first at child 21, then 42 and 63. The container and activity getters only delegate to the
 * parent.
 */
package com.midelix.cleangod.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class OffsetViewAdInserter extends ViewAdInserter {
    public OffsetViewAdInserter(ViewGroup container, Activity activity) {
        super(container, activity);
    }

    @Override
    public ViewGroup getContainer() {
        return super.getContainer();
    }

    @Override
    public Activity getActivity() {
        return super.getActivity();
    }

    @Override
    public int getInterval() {
        return 1;
    }

    /**
     * 首次插入的偏移，如果是1则插入位置都是偏移一个位置的
     */
    @Override
    public int getOffset() {
        return 1;
    }
}
