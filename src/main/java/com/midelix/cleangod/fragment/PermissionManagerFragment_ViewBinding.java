/*
 * Connects the three annotated fields of PermissionManagerFragment to their views, looking each
 * one up by id in the given root view, and sets them back to null in unbind so that the fragment
 * stops holding those views.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class PermissionManagerFragment_ViewBinding implements Unbinder {
  private PermissionManagerFragment target;

  public PermissionManagerFragment_ViewBinding(PermissionManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, and names the field in
    // the error message.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.line, "field 'recyclerView'", RecyclerView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    PermissionManagerFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
