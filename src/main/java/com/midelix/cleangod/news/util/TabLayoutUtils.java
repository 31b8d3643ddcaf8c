package com.midelix.cleangod.news.util;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    /**
     * Lets each tab be as narrow as its title, with 12dp on either side. Done once the tabs are
     * laid out, so it also covers tabs that are added right after this call.
     */
    public static void adjustTabSpacing(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.getChildCount() == 0) {
                    return;
                }
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                int padding = (int) (12 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    tab.setMinimumWidth(0);
                    tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
                }
            }
        });
    }
}
