package com.midelix.cleangod.news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per fragment, titled by the title at the same index.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    private final Fragment[] fragments;

    public TabPagerAdapter(FragmentManager manager, String[] titles, Fragment[] fragments) {
        super(manager, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
