/*
 * Binds NewsListFragment's title, tab strip and pager fields from the inflated view when
 * constructed, and clears them again in unbind. findRequiredViewAsType throws if a view is missing
 * or of the wrong type, so a layout lacking any of the three ids fails at bind time.
 */
package com.midelix.cleangod.lib.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.material.tabs.TabLayout;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, 2131297298, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 2131297588, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // A second unbind call throws, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
