/*
 * Binds TrafficFragment's five view fields to views found by id under the given root view, and
 * clears them again on unbind.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
import com.google.android.ads.nativetemplates.TemplateView;

public class TrafficFragment_ViewBinding implements Unbinder {
  private TrafficFragment target;

  public TrafficFragment_ViewBinding(TrafficFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain all five ids.
    target.fbklSearch = Utils.findRequiredViewAsType(source, R.id.fbkl_search, "field 'fbklSearch'", FilterByKeywordLayoutCommonImpl.class);
    target.tvAppTrafficUsage = Utils.findRequiredViewAsType(source, R.id.tv_app_traffic_usage, "field 'tvAppTrafficUsage'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.myAdmobNativeAdTemplate, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    TrafficFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbklSearch = null;
    target.tvAppTrafficUsage = null;
    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
