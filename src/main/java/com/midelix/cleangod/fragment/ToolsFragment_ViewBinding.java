/*
 * Copies the list view and the native ad template out of the given root view into ToolsFragment's
 * fields. unbind nulls both fields and drops the target reference, and it throws if called a
 * second time.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class ToolsFragment_ViewBinding implements Unbinder {
  private ToolsFragment target;

  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Throws if my_admob_native_ad_template is absent or is not a TemplateView, so the layout must
    // contain it with that type.
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    ToolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above instead of
    // running again.
    this.target = null;

    target.recyclerView = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
