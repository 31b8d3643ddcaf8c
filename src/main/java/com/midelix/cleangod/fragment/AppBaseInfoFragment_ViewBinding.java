/*
 * Assigns the 23 LongClickCopyableTextView fields and the TemplateView of AppBaseInfoFragment from
 * views under a root view, and nulls them again in unbind(). The constructor and unbind() cover
 * the same 24 fields in the same order. A view field added to the fragment therefore needs a
 * lookup here and a matching null assignment. The only state is the target reference: the
 * constructor sets it, and the first unbind() clears it.
 */
package com.midelix.cleangod.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.cleangod.R;
import com.midelix.cleangod.view.custom.LongClickCopyableTextView;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Holds a strong reference to the fragment until unbind() clears it.
 */
public class AppBaseInfoFragment_ViewBinding implements Unbinder {
  private AppBaseInfoFragment target;

  @UiThread
  public AppBaseInfoFragment_ViewBinding(AppBaseInfoFragment target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class. A missing id or
    // a wrong type throws IllegalStateException, with the quoted field name in the message.
    // Lookups run in order, so a failure partway leaves the earlier fields assigned and the later
    // ones null.
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", LongClickCopyableTextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", LongClickCopyableTextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", LongClickCopyableTextView.class);
    target.tvMinSdkVersion = Utils.findRequiredViewAsType(source, R.id.tv_min_sdk_version, "field 'tvMinSdkVersion'", LongClickCopyableTextView.class);
    target.tvTargetSdkVersion = Utils.findRequiredViewAsType(source, R.id.tv_target_sdk_version, "field 'tvTargetSdkVersion'", LongClickCopyableTextView.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", LongClickCopyableTextView.class);
    // The ids tv_apkPath and tv_application_ClassName use mixed case. They must match the layout
    // and R exactly as spelled.
    target.tvApkPath = Utils.findRequiredViewAsType(source, R.id.tv_apkPath, "field 'tvApkPath'", LongClickCopyableTextView.class);
    target.tvDataPath = Utils.findRequiredViewAsType(source, R.id.tv_data_path, "field 'tvDataPath'", LongClickCopyableTextView.class);
    target.tvMd5 = Utils.findRequiredViewAsType(source, R.id.tv_md5, "field 'tvMd5'", LongClickCopyableTextView.class);
    target.tvSha1 = Utils.findRequiredViewAsType(source, R.id.tv_sha1, "field 'tvSha1'", LongClickCopyableTextView.class);
    target.tvSha256 = Utils.findRequiredViewAsType(source, R.id.tv_sha256, "field 'tvSha256'", LongClickCopyableTextView.class);
    target.tvFirstInstallTime = Utils.findRequiredViewAsType(source, R.id.tv_first_install_time, "field 'tvFirstInstallTime'", LongClickCopyableTextView.class);
    target.tvRecentUpgradeTime = Utils.findRequiredViewAsType(source, R.id.tv_recent_upgrade_time, "field 'tvRecentUpgradeTime'", LongClickCopyableTextView.class);
    target.tvWhetherSystemApp = Utils.findRequiredViewAsType(source, R.id.tv_whether_system_app, "field 'tvWhetherSystemApp'", LongClickCopyableTextView.class);
    target.tvNativeLibraryPath = Utils.findRequiredViewAsType(source, R.id.tv_native_library_path, "field 'tvNativeLibraryPath'", LongClickCopyableTextView.class);
    target.tvMainLauncherActivityName = Utils.findRequiredViewAsType(source, R.id.tv_main_launcher_activity_name, "field 'tvMainLauncherActivityName'", LongClickCopyableTextView.class);
    target.tvApplicationClassName = Utils.findRequiredViewAsType(source, R.id.tv_application_ClassName, "field 'tvApplicationClassName'", LongClickCopyableTextView.class);
    target.tvMainCpuAbi = Utils.findRequiredViewAsType(source, R.id.tv_main_cpu_abi, "field 'tvMainCpuAbi'", LongClickCopyableTextView.class);
    target.tvPermissionInfo = Utils.findRequiredViewAsType(source, R.id.tv_permission_info, "field 'tvPermissionInfo'", LongClickCopyableTextView.class);
    target.tvActivityInfo = Utils.findRequiredViewAsType(source, R.id.tv_activity_info, "field 'tvActivityInfo'", LongClickCopyableTextView.class);
    target.tvServiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'tvServiceInfo'", LongClickCopyableTextView.class);
    target.tvReceiverInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_info, "field 'tvReceiverInfo'", LongClickCopyableTextView.class);
    target.tvProviderInfo = Utils.findRequiredViewAsType(source, R.id.tv_provider_info, "field 'tvProviderInfo'", LongClickCopyableTextView.class);
    // The ad template is looked up last and is cast to TemplateView, unlike the text rows.
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and the field nulled before clearing, so a second unbind()
    // throws IllegalStateException rather than running again.
    AppBaseInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds the views. Any later setText in
    // fillInfoRows() would throw NullPointerException, which its catch block would swallow.
    target.tvPackageName = null;
    target.tvVersionName = null;
    target.tvVersionCode = null;
    target.tvMinSdkVersion = null;
    target.tvTargetSdkVersion = null;
    target.tvUid = null;
    target.tvApkPath = null;
    target.tvDataPath = null;
    target.tvMd5 = null;
    target.tvSha1 = null;
    target.tvSha256 = null;
    target.tvFirstInstallTime = null;
    target.tvRecentUpgradeTime = null;
    target.tvWhetherSystemApp = null;
    target.tvNativeLibraryPath = null;
    target.tvMainLauncherActivityName = null;
    target.tvApplicationClassName = null;
    target.tvMainCpuAbi = null;
    target.tvPermissionInfo = null;
    target.tvActivityInfo = null;
    target.tvServiceInfo = null;
    target.tvReceiverInfo = null;
    target.tvProviderInfo = null;
    target.myAdmobNativeAdTemplate = null;
  }
}
