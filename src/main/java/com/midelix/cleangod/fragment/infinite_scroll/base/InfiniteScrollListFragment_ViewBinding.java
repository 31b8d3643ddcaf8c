/*
 * Binds and releases the ViewPager2 field of InfiniteScrollListFragment. The constructor finds
 * view_pager in the given root view and stores it on the fragment, and unbind clears both the
 * stored target and that field.
 */
package com.midelix.cleangod.fragment.infinite_scroll.base;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;

public class InfiniteScrollListFragment_ViewBinding implements Unbinder {
    private InfiniteScrollListFragment target;

    public InfiniteScrollListFragment_ViewBinding(InfiniteScrollListFragment targetFragment, View source) {
        this.target = targetFragment;
        // findRequiredViewAsType throws when the id is missing or the view has another class; the
        // quoted text names the field in that error.
        targetFragment.viewPager = Utils.findRequiredViewAsType(source,
                R.id.view_pager,
                "field 'viewPager'",
                ViewPager2.class);
    }

    @Override
    public void unbind() {
        InfiniteScrollListFragment targetFragment = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (targetFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            targetFragment.viewPager = null;
        }
    }
}
