/*
 * Adds NativeAd views into a ViewGroup, one after every getSpacing existing children. Spacing,
 * starting count and offset are read through overridable getters, so subclasses such as
 * SparseNativeAdInserter change placement without touching onInsert, the only method here that
 * edits the container.
 */
package com.midelix.cleangod.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.midelix.ad_pangolin.NativeAd;
import com.midelix.cleangod.callback.NativeAdCallback;

/**
 * <pre>
 *     desc  : NativeAd容器的广告插入器
 * </pre>
 */
public class NativeAdInserter implements NativeAdCallback {

    ViewGroup container;
    Activity activity;

    public NativeAdInserter(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onInsert() {
        int adCount = getInterval();
        int interval = getOffset();

        final ViewGroup container = getContainer();
        Activity activity = getActivity();
        // Every inserted ad fills the container width and wraps its content height.
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // getChildCount is re-read on each pass, so ads already added are walked too. With adCount
        // 1 and interval 0, ads land at children 10, 21 and 32, and a container with ten or fewer
        // children gets none.
        for (int i = 0; i < container.getChildCount(); i++) {
            int position = adCount * getSpacing() + interval;
            if (i == position) {
                // Both values rise so that the next slot is one spacing plus one further on, which
                // counts the ad just added.
                adCount += 1;
                interval += 1;
                container.addView(new NativeAd(activity), position, lp);
            }
        }
    }

    public int getSpacing() {
        return 10;
    }

    /** 首次插入的偏移 */
    public int getOffset() {
        return 0;
    }

    public int getInterval() {
        return 1;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public Activity getActivity() {
        return activity;
    }
}
