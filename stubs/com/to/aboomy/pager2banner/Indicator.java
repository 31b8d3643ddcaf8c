package com.to.aboomy.pager2banner;

import android.view.View;

/**
 * Stand-in for pager2banner's Indicator: the page marker a Banner shows over its pages. The banner
 * adds getView at its bottom centre, tells it how many pages there are and which one is showing.
 */
public interface Indicator {

    View getView();

    void initIndicatorCount(int pageCount);

    void onPageSelected(int position);
}
