/*
 * Binds the four view fields of AboutFragment to views found under a root view, and clears them
 * again. The constructor looks up each field by id and type. unbind() nulls them and may run only
 * once.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and then nulled first, so a second unbind() sees null and throws
    // instead of clearing twice.
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.tvVersionCode = null;
    target.tvCopyright = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
