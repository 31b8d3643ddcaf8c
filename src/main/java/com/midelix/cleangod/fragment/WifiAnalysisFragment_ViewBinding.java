/*
 * Butter Knife binding for WifiAnalysisFragment. The constructor looks up each of the nineteen
 * annotated views in the inflated layout by id and assigns it to the matching fragment field.
 * unbind sets every one of those fields back to null. Between the two calls the fragment's row
 * views and ad template are usable; after unbind they stay null until a new binding is created.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.google.android.ads.nativetemplates.TemplateView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WifiAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Null marks the binding as cleared; unbind checks it before doing anything else.
   */
  private WifiAnalysisFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has another
   * type, and the quoted field text names the field in that error.
   */
  public WifiAnalysisFragment_ViewBinding(WifiAnalysisFragment target, View source) {
    this.target = target;

    target.mpbWifiEncryptionProgress = Utils.findRequiredViewAsType(source, R.id.mpb_wifi_encryption_progress, "field 'mpbWifiEncryptionProgress'", MaterialProgressBar.class);
    target.ivWifiEncryption = Utils.findRequiredViewAsType(source, R.id.iv_wifi_encryption, "field 'ivWifiEncryption'", ImageView.class);
    target.tvWifiEncryption = Utils.findRequiredViewAsType(source, R.id.tv_wifi_encryption, "field 'tvWifiEncryption'", TextView.class);
    target.mpbWifiConnectionProgress = Utils.findRequiredViewAsType(source, R.id.mpb_wifi_connection_progress, "field 'mpbWifiConnectionProgress'", MaterialProgressBar.class);
    target.ivWifiConnection = Utils.findRequiredViewAsType(source, R.id.iv_wifi_connection, "field 'ivWifiConnection'", ImageView.class);
    target.tvWifiConnection = Utils.findRequiredViewAsType(source, R.id.tv_wifi_connection, "field 'tvWifiConnection'", TextView.class);
    target.mpbWifiDnsSecurityProgress = Utils.findRequiredViewAsType(source, R.id.mpb_wifi_dns_security_progress, "field 'mpbWifiDnsSecurityProgress'", MaterialProgressBar.class);
    target.ivWifiDnsSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_dns_security, "field 'ivWifiDnsSecurity'", ImageView.class);
    target.tvWifiDnsSecurity = Utils.findRequiredViewAsType(source, R.id.tv_wifi_dns_security, "field 'tvWifiDnsSecurity'", TextView.class);
    target.mpbWifiSslSecurityProgress = Utils.findRequiredViewAsType(source, R.id.mpb_wifi_ssl_security_progress, "field 'mpbWifiSslSecurityProgress'", MaterialProgressBar.class);
    target.ivWifiSslSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_ssl_security, "field 'ivWifiSslSecurity'", ImageView.class);
    target.tvWifiSslSecurity = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssl_security, "field 'tvWifiSslSecurity'", TextView.class);
    target.mpbWifiArpSecurityProgress = Utils.findRequiredViewAsType(source, R.id.mpb_wifi_arp_security_progress, "field 'mpbWifiArpSecurityProgress'", MaterialProgressBar.class);
    target.ivWifiArpSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_arp_security, "field 'ivWifiArpSecurity'", ImageView.class);
    target.tvWifiArpSecurity = Utils.findRequiredViewAsType(source, R.id.tv_wifi_arp_security, "field 'tvWifiArpSecurity'", TextView.class);
    target.mpbWifiSignalStrengthAnalysisProgress = Utils.findRequiredViewAsType(source, R.id.mpb_wifi_signal_strength_analysis_progress, "field 'mpbWifiSignalStrengthAnalysisProgress'", MaterialProgressBar.class);
    target.ivWifiSignalStrengthAnalysis = Utils.findRequiredViewAsType(source, R.id.iv_wifi_signal_strength_analysis, "field 'ivWifiSignalStrengthAnalysis'", ImageView.class);
    target.tvWifiSignalStrengthAnalysis = Utils.findRequiredViewAsType(source, R.id.tv_wifi_signal_strength_analysis, "field 'tvWifiSignalStrengthAnalysis'", TextView.class);
    // The ad template is required like the rows, so a layout without myAdmobNativeAdTemplate fails
    // here rather than when the ad is loaded.
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.myAdmobNativeAdTemplate, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  /**
   * The target is cleared before the fields, so a second call throws IllegalStateException instead
   * of running again. Nulling the fields drops the fragment's references to the old views, and any
   * runnable the analysis worker posts after this sees null fields.
   */
  @Override
  public void unbind() {
    WifiAnalysisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mpbWifiEncryptionProgress = null;
    target.ivWifiEncryption = null;
    target.tvWifiEncryption = null;
    target.mpbWifiConnectionProgress = null;
    target.ivWifiConnection = null;
    target.tvWifiConnection = null;
    target.mpbWifiDnsSecurityProgress = null;
    target.ivWifiDnsSecurity = null;
    target.tvWifiDnsSecurity = null;
    target.mpbWifiSslSecurityProgress = null;
    target.ivWifiSslSecurity = null;
    target.tvWifiSslSecurity = null;
    target.mpbWifiArpSecurityProgress = null;
    target.ivWifiArpSecurity = null;
    target.tvWifiArpSecurity = null;
    target.mpbWifiSignalStrengthAnalysisProgress = null;
    target.ivWifiSignalStrengthAnalysis = null;
    target.tvWifiSignalStrengthAnalysis = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
