/*
 * Shows a list of URL strings as swipeable pages in a ViewPager2 and opens it at a requested page.
 * initData turns the string array argument into UrlProvider items, and initViews builds the
 * adapter from those items through the subclass's getType, hooks it to the pager and moves to the
 * clamped start page. urlItems is shared between these two steps, so initData must have filled it
 * before initViews builds the adapter.
 */
package com.midelix.cleangod.fragment.infinite_scroll.base;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.adapter.UrlCacheAdapter;
import com.midelix.cleangod.adapter.UrlCacheBaseAdapter;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.provider.UrlProvider;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 基础无限滚动列表(ViewPager2)
 */
public abstract class InfiniteScrollListFragment extends BaseFragment {


    /**
     * Holds whatever createAdapter returns for the subclass's getType(); it is assigned once per
     * initViews and then set on the pager.
     */
    UrlCacheBaseAdapter adapter;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    /**
     * Requested start page as read from the arguments; it can be outside the item range, so
     * getStartPosition clamps it before the pager uses it.
     */
    private int scrollerPosition;
    /**
     * Filled by initData and handed to the adapter in createAdapter, so it decides which pages the
     * pager shows.
     */
    private List<UrlProvider> urlItems = new LinkedList<>();

    @Override
    protected int getLayoutResId() {
        return 2131492978;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initData() {
        scrollerPosition = getIntArg("scroller_position_key");
        final List<String> items = getStringArrayArg("infinite_scroll_prefilled_list_key");
        // Cleared first so that a repeated initData replaces the items instead of appending a
        // second copy.
        urlItems.clear();
        // With a null or empty argument the list stays empty and the pager gets no pages.
        if (CollectionUtils.isEmpty(items)) return;
        for (int i = 0; i < items.size(); i++) {
            // Copies the loop counter into an effectively final local so that each provider keeps
            // its own index: provider 2 always returns items.get(2).
            final int index = i;
            urlItems.add(new UrlProvider() {
                @Override
                public String getUrl() {
                    return items.get(index);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        setOverlayVisible(false);

        // createAdapter reads urlItems, so the list must already be filled at this point.
        adapter = createAdapter();
        AppHelper.setupAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
            }
        });
        // Each callback method only forwards to the default implementation, so page changes
        // trigger no extra work here.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                super.onPageScrollStateChanged(position);
            }
        });
        // The adapter is set before setCurrentItem so that the start page exists when the pager
        // moves to it.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getStartPosition());
    }

    /**
     * Decides which adapter createAdapter builds; subclasses that return 0 get a UrlCacheAdapter.
     */
    protected abstract int getType();

    // 仅类型0有对应的适配器
    private UrlCacheBaseAdapter createAdapter() {
        switch (getType()) {
            case 0:
                return new UrlCacheAdapter(urlItems, this);
            default:
                return null;
        }
    }


    /**
     * Clamps scrollerPosition into 0..size-1. With 5 items, 7 becomes 4 and -2 becomes 0; with no
     * items, min gives -1 and max raises it to 0.
     */
    private int getStartPosition() {
        return Math.max(0, Math.min(urlItems.size() - 1, scrollerPosition));
    }

    @Override
    protected void postInit() {
    }
}
