/*
 * Assigns and later clears the single TemplateView field of AdmobNativeAdFragment.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class AdmobNativeAdFragment_ViewBinding implements Unbinder {
  private AdmobNativeAdFragment target;

  @UiThread
  public AdmobNativeAdFragment_ViewBinding(AdmobNativeAdFragment target, View source) {
    // The lookup throws if my_admob_native_ad_template is absent under source or is not a
    // TemplateView.
    this.target = target;

    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is nulled before the field, so calling unbind() a second time throws
    // IllegalStateException.
    AdmobNativeAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAdmobNativeAdTemplate = null;
  }
}
