/*
 * Adds BannerAd views into a ViewGroup, one after every getSpacing existing children. Spacing,
 * starting count and offset come from overridable getters, which OffsetViewAdInserter uses to
 * shift placement, and onInsert is the only method here that edits the container.
 */
package com.midelix.cleangod.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.midelix.ad_pangolin.BannerAd;
import com.midelix.cleangod.callback.AdInsertCallback;

/**
 * <pre>
 *     desc  : 普通View容器的广告插入器
 * </pre>
 */
public class ViewAdInserter implements AdInsertCallback {

    ViewGroup container;
    Activity activity;

    public ViewAdInserter(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onInsert() {
        int adCount = getInterval();
        int interval = getOffset();

        final ViewGroup container = getContainer();
        Activity activity = getActivity();
        // Every banner fills the container width and wraps its content height.
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // getChildCount is re-read on each pass, so inserted banners are walked too. With adCount
        // 1, interval 0 and spacing 20, banners land at 20, 41 and 62, and a container with twenty
        // or fewer children gets none.
        for (int i = 0; i < container.getChildCount(); i++) {
            int position = adCount * getSpacing() + interval;
            if (i == position) {
                // Both values rise so that the next slot accounts for the banner just added.
                adCount += 1;
                interval += 1;
                container.addView(new BannerAd(activity), position, lp);
            }
        }
    }

    public int getSpacing() {
        return 20;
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
