/*
 * A concrete infinite scroll list that returns type 0, which makes the base class build a
 * UrlCacheAdapter; its other overrides add no behaviour.
 */
package com.midelix.cleangod.fragment.list;

import com.midelix.cleangod.fragment.infinite_scroll.base.InfiniteScrollListFragment;

/**
 * 默认类型(0)的无限滚动列表
 */
public class DefaultScrollListFragment extends InfiniteScrollListFragment {

    @Override
    protected void onPauseHook() {

    }

    @Override
    protected int getType() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
