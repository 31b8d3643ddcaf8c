/*
 * ButterKnife binding for NativeAdLayout. The constructor finds the template view by id in source
 * and writes it straight into the target's field, and unbind sets that field back to null.
 */
package com.midelix.cleangod.view.ad;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class NativeAdLayout_ViewBinding implements Unbinder {
  private NativeAdLayout target;

  public NativeAdLayout_ViewBinding(NativeAdLayout target, View source) {
    this.target = target;

    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    NativeAdLayout target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAdmobNativeAdTemplate = null;
  }
}
