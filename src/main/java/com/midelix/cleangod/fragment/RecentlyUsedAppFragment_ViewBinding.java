/*
 * Binds the fragment's six annotated view fields by id from the inflated view and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which throws if
 * the view is missing or has the wrong type. unbind works once: it drops the target reference
 * first, so a second call throws IllegalStateException, and then nulls every field so the fragment
 * no longer holds the views.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
import com.google.android.ads.nativetemplates.TemplateView;

public class RecentlyUsedAppFragment_ViewBinding implements Unbinder {
  private RecentlyUsedAppFragment target;

  public RecentlyUsedAppFragment_ViewBinding(RecentlyUsedAppFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.fbklSearch = Utils.findRequiredViewAsType(source, R.id.fbkl_search, "field 'fbklSearch'", FilterByKeywordLayoutCommonImpl.class);
    target.tvAppTrafficUsage = Utils.findRequiredViewAsType(source, R.id.tv_app_traffic_usage, "field 'tvAppTrafficUsage'", TextView.class);
    target.btnSelectOrder = Utils.findRequiredViewAsType(source, R.id.btn_select_order, "field 'btnSelectOrder'", AppCompatButton.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    RecentlyUsedAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbklSearch = null;
    target.tvAppTrafficUsage = null;
    target.btnSelectOrder = null;
    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
