/*
 * Hosts the news screen: a title plus a scrollable tab strip tied to a ViewPager. initViews
 * configures the base-fragment header, sets the title text from a string resource and then calls
 * setupTabs. setupTabs fills the single-slot titles and fragments arrays with one tab holding a
 * TabNewsFragment and hands both arrays to the pager adapter.
 */
package com.midelix.cleangod.lib.news.ui;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.news.adapter.TabPagerAdapter;
import com.midelix.cleangod.news.util.TabLayoutUtils;
import com.google.android.material.tabs.TabLayout;

public class NewsListFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(2131297298)
    TabLayout tabLayout;
    @BindView(2131297588)
    ViewPager viewPager;


    /**
     * 标签的标题
     */
    private String[] titles = new String[1];
    /**
     * Index-aligned with titles: entry i is the page for tab title i, so both arrays must keep the
     * same length.
     */
    private Fragment[] fragments = new Fragment[1];


    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayoutUtils.adjustTabSpacing(tabLayout);
        titles[0] = "推荐";
        fragments[0] = TabNewsFragment.newInstance();
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip builds its tabs from the adapter's pages and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getLayoutResId() {
        return 2131492984;//加载界面
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        getActivity();
        setupAdLayout();
        setRightVisible(false);
        setHeaderVisible(false);
        tvTitle.setText(ResourceUtils.getString2(getActivity(), 2131821082));
        setupTabs();
    }

    @Override
    protected void postInit() {

    }


}
