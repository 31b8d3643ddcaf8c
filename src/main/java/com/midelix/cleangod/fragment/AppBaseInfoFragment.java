/*
 * Builds a screen of labelled, long-press-copyable text rows for the package name passed in the
 * fragment arguments. initData() stores that name in packageName. initViews() then requests a
 * native ad and calls fillInfoRows(), which looks up a DeviceInfo for the name through AppHelper.
 * Each row is a localized label, a colon and one DeviceInfo value. AppBaseInfoFragment_ViewBinding
 * assigns the 23 row views and the ad template from fragment_app_base_info. The packageName field
 * and the bound views are the state these steps share.
 */
package com.midelix.cleangod.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.DeviceInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.custom.LongClickCopyableTextView;
import com.midelix.common.settings.AppConstants;
import com.google.android.ads.nativetemplates.TemplateView;

public class AppBaseInfoFragment extends BaseFragment {

    /**
     * The 23 row views and the ad template below are null until AppBaseInfoFragment_ViewBinding
     * runs and again after unbind(). fillInfoRows() uses them without null checks.
     */
    @BindView(R.id.tv_package_name)
    LongClickCopyableTextView tvPackageName;
    @BindView(R.id.tv_version_name)
    LongClickCopyableTextView tvVersionName;
    @BindView(R.id.tv_version_code)
    LongClickCopyableTextView tvVersionCode;
    @BindView(R.id.tv_min_sdk_version)
    LongClickCopyableTextView tvMinSdkVersion;
    @BindView(R.id.tv_target_sdk_version)
    LongClickCopyableTextView tvTargetSdkVersion;
    @BindView(R.id.tv_uid)
    LongClickCopyableTextView tvUid;
    @BindView(R.id.tv_apkPath)
    LongClickCopyableTextView tvApkPath;
    @BindView(R.id.tv_data_path)
    LongClickCopyableTextView tvDataPath;
    @BindView(R.id.tv_md5)
    LongClickCopyableTextView tvMd5;
    @BindView(R.id.tv_sha1)
    LongClickCopyableTextView tvSha1;
    @BindView(R.id.tv_sha256)
    LongClickCopyableTextView tvSha256;
    @BindView(R.id.tv_first_install_time)
    LongClickCopyableTextView tvFirstInstallTime;
    @BindView(R.id.tv_recent_upgrade_time)
    LongClickCopyableTextView tvRecentUpgradeTime;
    @BindView(R.id.tv_whether_system_app)
    LongClickCopyableTextView tvWhetherSystemApp;
    @BindView(R.id.tv_native_library_path)
    LongClickCopyableTextView tvNativeLibraryPath;
    @BindView(R.id.tv_main_launcher_activity_name)
    LongClickCopyableTextView tvMainLauncherActivityName;
    @BindView(R.id.tv_application_ClassName)
    LongClickCopyableTextView tvApplicationClassName;
    @BindView(R.id.tv_main_cpu_abi)
    LongClickCopyableTextView tvMainCpuAbi;
    @BindView(R.id.tv_permission_info)
    LongClickCopyableTextView tvPermissionInfo;
    @BindView(R.id.tv_activity_info)
    LongClickCopyableTextView tvActivityInfo;
    @BindView(R.id.tv_service_info)
    LongClickCopyableTextView tvServiceInfo;
    @BindView(R.id.tv_receiver_info)
    LongClickCopyableTextView tvReceiverInfo;
    @BindView(R.id.tv_provider_info)
    LongClickCopyableTextView tvProviderInfo;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * Set in initData() from the "package_name_key" argument, and read later by fillInfoRows().
     */
    String packageName;

    /**
     * Does one AppHelper lookup and then 23 label-plus-value setText calls in a fixed order. Rows
     * are only written, never cleared, so a failed or null lookup leaves the text from the layout
     * in place.
     */
    private void fillInfoRows() {
        FragmentActivity activity = getActivity();

        try {
            // The lookup is keyed by packageName, so a null or unknown name flows straight into
            // AppHelper.getDeviceInfo.
            DeviceInfo info = AppHelper.getDeviceInfo(activity, packageName);
            // A null DeviceInfo leaves every row untouched, with no error shown.
            if (info == null) {
                return;
            }

            // Example: if the label resource resolves to "Name" and getDeviceName() returns "abc",
            // the row reads "Name:abc". If the getter returns null, Java concatenation writes the
            // text "null".
            String packageText = ResourceUtils.getString(activity, R.string.package_name) + ":" + info.getDeviceName();
            tvPackageName.setText(packageText);

            String versionNameText = ResourceUtils.getString(activity, R.string.version_name) + ":" + info.getBrand();
            tvVersionName.setText(versionNameText);

            // Whatever type a getter returns, concatenation shows its String form with no unit or
            // formatting added.
            String versionCodeText = ResourceUtils.getString(activity, R.string.version_code) + ":" + info.getAndroidVersion();
            tvVersionCode.setText(versionCodeText);
            String minSdkVersionText = ResourceUtils.getString(activity, R.string.min_sdk_version) + ":" + info.getCpuCores();
            tvMinSdkVersion.setText(minSdkVersionText);
            String targetSdkVersionText = ResourceUtils.getString(activity, R.string.target_sdk_version) + ":" + info.getRamSize();
            tvTargetSdkVersion.setText(targetSdkVersionText);

            String uidText = ResourceUtils.getString(activity, R.string.uid) + ":" + info.getModel();
            tvUid.setText(uidText);
            String apkPathText = ResourceUtils.getString(activity, R.string.apk_path) + ":" + info.getManufacturer();
            tvApkPath.setText(apkPathText);
            String dataPathText = ResourceUtils.getString(activity, R.string.data_path) + ":" + info.getImei();
            tvDataPath.setText(dataPathText);

            String md5Text = ResourceUtils.getString(activity, R.string.md5) + ":" + info.getSerialNumber();
            tvMd5.setText(md5Text);
            String sha1Text = ResourceUtils.getString(activity, R.string.sha1) + ":" + info.getMacAddress();
            tvSha1.setText(sha1Text);
            String sha256Text = ResourceUtils.getString(activity, R.string.sha256) + ":" + info.getIpAddress();
            tvSha256.setText(sha256Text);

            String firstInstallTimeText = ResourceUtils.getString(activity, R.string.first_install_time) + ":" + info.getResolution();
            tvFirstInstallTime.setText(firstInstallTimeText);
            String recentUpgradeTimeText = ResourceUtils.getString(activity, R.string.recent_upgrade_time) + ":" + info.getKernelVersion();
            tvRecentUpgradeTime.setText(recentUpgradeTimeText);
            String whetherSystemAppText = ResourceUtils.getString(activity, R.string.whether_system_app) + ":" + info.getBuildId();
            tvWhetherSystemApp.setText(whetherSystemAppText);

            String libraryPathText = ResourceUtils.getString(activity, R.string.native_library_path) + ":" + info.getFingerprint();
            tvNativeLibraryPath.setText(libraryPathText);
            String mainLauncherActivityNameText = ResourceUtils.getString(activity, R.string.main_launcher_activity_name) + ":" + info.getHardware();
            tvMainLauncherActivityName.setText(mainLauncherActivityNameText);
            String applicationClassNameText = ResourceUtils.getString(activity, R.string.application_className) + ":" + info.getBoard();
            tvApplicationClassName.setText(applicationClassNameText);

            String mainCpuAbiText = ResourceUtils.getString(activity, R.string.main_cpu_abi) + ":" + info.getProcessor();
            tvMainCpuAbi.setText(mainCpuAbiText);

            // The last five rows put AppConstants.LINE_SEPARATOR after the colon, so each value
            // starts on the line below its label.
            String permissionInfoText = ResourceUtils.getString(activity, R.string.permission) + ":" + AppConstants.LINE_SEPARATOR + info.getLocale();
            tvPermissionInfo.setText(permissionInfoText);
            String activityInfoText = ResourceUtils.getString(activity, R.string.activity) + ":" + AppConstants.LINE_SEPARATOR + info.getTimezone();
            tvActivityInfo.setText(activityInfoText);
            String serviceInfoText = ResourceUtils.getString(activity, R.string.service) + ":" + AppConstants.LINE_SEPARATOR + info.getCarrier();
            tvServiceInfo.setText(serviceInfoText);
            String receiverInfoText = ResourceUtils.getString(activity, R.string.receiver) + ":" + AppConstants.LINE_SEPARATOR + info.getNetworkType();
            tvReceiverInfo.setText(receiverInfoText);
            String providerInfoText = ResourceUtils.getString(activity, R.string.provider) + ":" + AppConstants.LINE_SEPARATOR + info.getBootTime();
            tvProviderInfo.setText(providerInfoText);

        } catch (Exception exc) {
            // Catching Exception also traps runtime errors such as an unbound view. The trace is
            // only printed. Rows set before the failure keep their new text, and later rows are
            // never written.
            exc.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Must be set before initViews() runs, because fillInfoRows() passes it to the
        // DeviceInfo lookup.
        packageName = getStringArg("package_name_key");
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The layout must contain every id that AppBaseInfoFragment_ViewBinding looks up, or binding
     * throws.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_base_info;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPauseHook() {

    }

    /**
     * Rows are filled last, after the ad request and setRightVisible(false). Exceptions while
     * filling are caught inside fillInfoRows() and never reach here.
     */
    @Override
    protected void initViews() {
        // Hands the fragment and activity to AppHelper along with the bound template, then calls
        // setupAdLayout().
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate);
        setupAdLayout();

        setRightVisible(false);
        fillInfoRows();
    }

    @Override
    protected void postInit() {

    }


}
