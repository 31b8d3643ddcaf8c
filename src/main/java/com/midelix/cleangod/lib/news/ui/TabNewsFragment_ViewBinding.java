/*
 * Binds TabNewsFragment's swipe layout and list fields from the inflated view, throwing if either
 * required view is missing or of the wrong type. unbind nulls both fields, which
 * TabNewsFragment.setRefreshing tolerates through its null check, and a second unbind throws.
 */
package com.midelix.cleangod.lib.news.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TabNewsFragment_ViewBinding implements Unbinder {
  private TabNewsFragment target;

  public TabNewsFragment_ViewBinding(TabNewsFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, 2131297269, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297175, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TabNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.recyclerView = null;
  }
}
