/*
 * Binds the latency text view and the native ad template from a WifiLatencyFragment layout into
 * its fields. Each view is looked up by id and cast to the field's type with Butter Knife's
 * required-view helper. unbind nulls both fields and drops the stored fragment reference.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class WifiLatencyFragment_ViewBinding implements Unbinder {
  private WifiLatencyFragment target;

  public WifiLatencyFragment_ViewBinding(WifiLatencyFragment target, View source) {
    this.target = target;

    target.tvWifiLatency = Utils.findRequiredViewAsType(source, R.id.tv_wifi_latency, "field 'tvWifiLatency'", TextView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    WifiLatencyFragment target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiLatency = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
