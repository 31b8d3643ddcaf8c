/*
 * Binds the swipe-refresh layout, recycler view and native ad template from a WifiListFragment
 * layout into its fields. Each view is found by id and cast with Butter Knife's required-view
 * helper, which reports the quoted field name when the view is absent. unbind sets the three
 * fields back to null, which the fragment's null check on srl depends on.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class WifiListFragment_ViewBinding implements Unbinder {
  private WifiListFragment target;

  public WifiListFragment_ViewBinding(WifiListFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    WifiListFragment target = this.target;
    // unbind can succeed only once: the first call clears the target, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
