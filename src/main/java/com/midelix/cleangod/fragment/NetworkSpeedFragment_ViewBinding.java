/*
 * Butter Knife binding that fills NetworkSpeedFragment's speed text and native ad template from
 * the layout by id and clears both on unbind; a missing or mistyped view makes the constructor
 * throw.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class NetworkSpeedFragment_ViewBinding implements Unbinder {
  private NetworkSpeedFragment target;

  public NetworkSpeedFragment_ViewBinding(NetworkSpeedFragment target, View source) {
    this.target = target;

    target.tvNetworkSpeed = Utils.findRequiredViewAsType(source, R.id.tv_network_speed, "field 'tvNetworkSpeed'", TextView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_nativead_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  public void unbind() {
    NetworkSpeedFragment target = this.target;
    // unbind can run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNetworkSpeed = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
