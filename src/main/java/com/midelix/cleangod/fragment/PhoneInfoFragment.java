/*
 * Shows a screen of device details: after loading a native ad into the template view, it starts a
 * task whose worker maps every DeviceInfo item id to its formatted text, and fillViews copies the
 * values for known keys into the bound TextViews. Data flows startLoading to collectAllInfo and
 * collectInfo, then onInfoLoaded, applyInfoMap and fillViews, and both success and cancel end in
 * onInfoLoaded. The fields loadTask and infoMap are shared state: loadTask lets a new load or a
 * closed dialog stop the running task, and infoMap keeps the last delivered map so
 * cancelAndRefresh can repaint it. Several steps catch and print their own exceptions, and some
 * also show a toast.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.ads.SparseNativeAdInserter;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.DeviceInfo;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.collection.MapUtils;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneInfoFragment extends BaseFragment {

    /**
     * Container handed to SparseNativeAdInserter in showNativeAd once a load result has been
     * applied.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * Ad view passed to AppHelper.loadNativeAd at the start of initViews, before any device data
     * is collected.
     */
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    @BindView(R.id.tv_brand)
    TextView tvBrand;

    @BindView(R.id.tv_product)
    TextView tvProduct;

    @BindView(R.id.tv_manufacture)
    TextView tvManufacture;

    @BindView(R.id.tv_model)
    TextView tvModel;

    @BindView(R.id.tv_device)
    TextView tvDevice;

    @BindView(R.id.tv_mainboard)
    TextView tvMainboard;

    @BindView(R.id.tv_system_version)
    TextView tvSystemVersion;

    @BindView(R.id.tv_language)
    TextView tvLanguage;

    @BindView(R.id.tv_wifi_ssid)
    TextView tvWifiSsid;

    @BindView(R.id.tv_mac)
    TextView tvMac;

    @BindView(R.id.tv_memory)
    TextView tvMemory;

    @BindView(R.id.tv_storage)
    TextView tvStorage;

    @BindView(2131297385)
    TextView tvBasebandVersion;

    @BindView(R.id.tv_core_version)
    TextView tvCoreVersion;

    @BindView(R.id.tv_inner_version)
    TextView tvInnerVersion;

    @BindView(R.id.tv_http_user_agent)
    TextView tvHttpUserAgent;

    @BindView(R.id.tv_wifi_strength)
    TextView tvWifiStrength;

    @BindView(R.id.tv_wifi_link_speed)
    TextView tvWifiLinkSpeed;

    @BindView(R.id.tv_wifi_mac_address)
    TextView tvWifiMacAddress;

    @BindView(R.id.tv_wifi_gateway)
    TextView tvWifiGateway;

    @BindView(R.id.tv_wifi_netmask)
    TextView tvWifiNetmask;

    @BindView(R.id.tv_wifi_dns1)
    TextView tvWifiDns1;

    @BindView(R.id.tv_wifi_dns2)
    TextView tvWifiDns2;

    @BindView(R.id.tv_ipv4)
    TextView tvIpv4;

    @BindView(R.id.tv_ipv6)
    TextView tvIpv6;

    @BindView(R.id.tv_density)
    TextView tvDensity;

    @BindView(R.id.tv_exact_density)
    TextView tvExactDensity;

    @BindView(R.id.tv_screen_resolution)
    TextView tvScreenResolution;

    @BindView(R.id.tv_screen_size)
    TextView tvScreenSize;

    @BindView(R.id.tv_screen_brightness)
    TextView tvScreenBrightness;

    @BindView(R.id.tv_screen_refresh_rate)
    TextView tvScreenRefreshRate;

    @BindView(R.id.tv_cpu_core_number)
    TextView tvCpuCoreNumber;

    @BindView(R.id.tv_cpu_digit_number)
    TextView tvCpuDigitNumber;

    @BindView(R.id.tv_cpu_model)
    TextView tvCpuModel;

    @BindView(R.id.tv_cpu_abi)
    TextView tvCpuAbi;

    @BindView(R.id.tv_cpu_temperature)
    TextView tvCpuTemperature;

    @BindView(R.id.tv_cpu_usage_rate)
    TextView tvCpuUsageRate;

    @BindView(R.id.tv_sd_storage)
    TextView tvSdStorage;

    @BindView(R.id.tv_java_home)
    TextView tvJavaHome;

    @BindView(2131297406)
    TextView tvCpuAbis;

    @BindView(R.id.tv_imei)
    TextView tvImei;

    @BindView(R.id.tv_imsi)
    TextView tvImsi;

    @BindView(R.id.tv_iccid)
    TextView tvIccid;

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @BindView(2131297491)
    TextView tvOperator;

    @BindView(R.id.tv_mobile_data_strength)
    TextView tvMobileDataStrength;

    @BindView(R.id.tv_mobile_data_type)
    TextView tvMobileDataType;

    @BindView(R.id.tv_sim_status)
    TextView tvSimStatus;

    @BindView(R.id.tv_whether_root)
    TextView tvWhetherRoot;

    @BindView(R.id.tv_battery_remaining_charge_time)
    TextView tvBatteryRemainingChargeTime;

    @BindView(R.id.tv_battery_remaining_standby_time)
    TextView tvBatteryRemainingStandbyTime;

    @BindView(R.id.tv_battery_remaining_dial_time)
    TextView tvBatteryRemainingDialTime;

    @BindView(R.id.tv_battery_remaining_film_music_time)
    TextView tvBatteryRemainingFilmMusicTime;

    @BindView(R.id.tv_battery_remaining_video_time)
    TextView tvBatteryRemainingVideoTime;

    @BindView(R.id.tv_battery_temperature)
    TextView tvBatteryTemperature;

    @BindView(R.id.tv_battery_voltage)
    TextView tvBatteryVoltage;

    @BindView(R.id.tv_battery_technology)
    TextView tvBatteryTechnology;

    @BindView(R.id.tv_battery_status)
    TextView tvBatteryStatus;


    @BindView(R.id.tv_battery_volume)
    TextView tvBatteryVolume;



    @BindView(R.id.tv_nfc)
    TextView tvNfc;



    @BindView(R.id.tv_hce)
    TextView tvHce;

    @BindView(R.id.tv_whether_adb_debug_enabled)
    TextView tvWhetherAdbDebugEnabled;

    @BindView(2131297447)
    TextView tvJavaClassFormatVersion;

    @BindView(2131297448)
    TextView tvJavaClassPath;

    @BindView(2131297449)
    TextView tvJavaExtensionDirectoryPath;

    @BindView(2131297451)
    TextView tvJavaLibrarySearchPath;

    @BindView(2131297462)
    TextView tvJavaVMSpecificationVendor;

    @BindView(R.id.tv_java_runtime_specification_name)
    TextView tvJavaRuntimeSpecificationName;

    @BindView(2131297453)
    TextView tvJavaRuntimeImplementationVersion;

    @BindView(2131297452)
    TextView tvJavaRuntimeImplementationVendor;

    @BindView(2131297459)
    TextView tvJavaVMImplementationVendor;

    @BindView(2131297458)
    TextView tvJavaVMImplementationName;

    @BindView(2131297457)
    TextView tvJavaVendorUrl;

    @BindView(R.id.tv_connected_usb_device_info)
    TextView tvConnectedUsbDeviceInfo;

    @BindView(R.id.tv_java_vm_implementation_version)
    TextView tvJavaVMImplementationVersion;

    /**
     * Bound view like the others despite its getter-style name; fillViews writes the runtime
     * specification vendor entry into it.
     */
    @BindView(R.id.tv_java_runtime_specification_vendor)
    TextView getTvJavaRuntimeSpecificationVendor;

    @BindView(R.id.tv_java_runtime_specification_version)
    TextView tvJavaRuntimeSpecificationVersion;

    @BindView(R.id.tv_java_vm_specification_name)
    TextView tvJavaVMSpecificationName;

    @BindView(R.id.tv_java_vm_specification_version)
    TextView tvJavaVMSpecificationVersion;

    @BindView(2131297396)
    TextView tvBootClassPath;


    /**
     * Task returned by the builder in startLoading, kept so cancelAndRefresh can cancel it while
     * it is still RUNNING and then drop the reference.
     */
    AsyncTask<Void, Void, Map<String, String>> loadTask;
    /**
     * Last map passed to onInfoLoaded. It starts as an empty HashMap, so a cancelAndRefresh before
     * any load finishes repaints nothing, and with showToast false no toast appears either.
     */
    Map<String, String> infoMap = new HashMap<>();


    /**
     * Used as the task's start callback. It only opens the loading dialog; the refresh happens
     * later, when the dialog is dismissed and the listener calls cancelLoading.
     */
    private void showDialogThenRefresh() {
        try {
            // The listener ties the dialog's lifetime to the load: any dismissal, including the
            // one from applyInfoMap, runs cancelLoading.
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelLoading();
                }
            });
        } catch (Exception e) {
            // A failure to show the dialog is only printed, so nothing stops the load from
            // carrying on without it.
            e.printStackTrace();
        }
    }

    /**
     * 停止加载并更新
     */
    private void cancelAndRefresh(boolean showToast) {
        // Cancels only a task that is still RUNNING; a finished or pending task, or a null one, is
        // left alone, but the repaint below still runs in every case.
        try {
            if (null != loadTask && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // Passing true lets AsyncTask interrupt the worker if it is mid-run; the cancel
                // callback then routes into onInfoLoaded.
                loadTask.cancel(true);
                // Clearing the reference means a second call finds no task and skips straight to
                // the repaint.
                loadTask = null;
            }
            // Posted through runOnUi because the caller may not be on the main thread; the lambda
            // reads the infoMap field when it runs, not when it is posted.
            runOnUi(() -> applyInfoMap(infoMap, showToast));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These lifecycle overrides only delegate to BaseFragment and add no behaviour of their own.
     */
    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    protected int getLayoutResId() {
        return 2131492979;
    }

    @Override
    protected void initViews() {
        // The ad is requested before setupAdLayout and before the load starts, so its request runs
        // independently of the device info task.
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate, 2131820697);
        setupAdLayout();
        // Hides the right-side control that BaseFragment provides; this screen has no action for
        // it.
        setRightVisible(false);
        // A null id list is passed, and collectAllInfo collects all items from DeviceInfo.
        startLoading(null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void postInit() {

    }

    /**
     * Reached from the loading dialog's dismiss listener. It stops a running load and repaints the
     * last map without a toast, then asks AppUtils to dismiss the dialog again.
     */
    public void cancelLoading() {
        try {
            // With showToast false, an empty infoMap leaves the views as they are and shows no
            // message.
            cancelAndRefresh(false);
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper around AppUtils.dismissLoadingDialog for this fragment. The showToast argument
     * does not affect what it does, and errors are only printed.
     */
    public void dismissLoadingDialog(boolean showToast) {
        try {
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集加载数据
     */
    private void startLoading(List<String> groupItemIds) {
        // Captured before the try so the failure toast below can use the same activity reference.
        FragmentActivity activity = getActivity();
        try {
            // Stops any load still running and repaints the previous result silently, so a new
            // load never runs alongside an older one through loadTask.
            cancelAndRefresh(false);
            BackgroundTask.Builder<Void, Void, Map<String, String>> builder = BackgroundTask.builder();
            // The start callback opens a dialog whose dismissal runs cancelLoading. Closing
            // that dialog therefore cancels the load and repaints whatever has been collected so
            // far.
            builder.setStartCallback(this::showDialogThenRefresh);
            // The worker ignores progress and params and always collects every DeviceInfo item.
            builder.setWorker((progress, params) -> collectAllInfo());
            // Success and cancel share one handler, so the dialog is dismissed and the views are
            // filled either way with whatever map the task hands back.
            builder.setSuccessCallback(this::onInfoLoaded);
            builder.setCancelCallback(this::onInfoLoaded);
            // The gate reports whether the host activity is still alive, through isHostAlive.
            builder.setGate(() -> isHostAlive());
            // Starting returns the AsyncTask, which is stored so later calls to cancelAndRefresh
            // can cancel it.
            loadTask = builder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while building or starting the task ends here: it is printed and a toast
            // is shown from a string resource.
            AppUtils.showToastById(activity, 2131820902);
        }
    }

    /**
     * Every id that DeviceInfo.getAllItems returns becomes a key, and fillViews looks up its
     * values by those same ids.
     */
    private Map<String, String> collectAllInfo() {
        return collectInfo(DeviceInfo.getAllItems());
    }

    /**
     * Called for both a finished and a cancelled task. It stores the map first, so a later
     * cancelAndRefresh repaints this result and not an older one.
     */
    public void onInfoLoaded(Map<String, String> map) {
        infoMap = map;
        // Passes true so that an empty result tells the user with a toast.
        applyInfoMap(map, true);
        // The ad is inserted only after the views have been filled, so it lands in a container
        // that already holds the data.
        showNativeAd();
    }

    /**
     * Runs only when AppHelper reports ads enabled. A new inserter is built on each call and given
     * llContainer and the current activity.
     */
    private void showNativeAd() {
        if (AppHelper.isAdEnabled()) {
            new SparseNativeAdInserter(llContainer, getActivity()).onInsert();
        }
    }

    /**
     * Shared by onInfoLoaded with a toast and by cancelAndRefresh without one. The dialog is
     * dismissed before anything else, so it closes even when the map is empty.
     */
    private void applyInfoMap(Map<String, String> map, boolean showToast) {
        try {
            dismissLoadingDialog(showToast);
            // A non-empty map is written to the views; an empty one leaves the views as they are
            // and, only when showToast is true, shows a string-resource toast.
            if (!MapUtils.isEmpty(map)) {
                fillViews(map);
            } else if (showToast) {
                AppUtils.showToastById(getActivity(), 2131821088);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors here are printed and reported with the same string resource as a failed task
            // start in startLoading.
            AppUtils.showToastById(getActivity(), 2131820902);
        }
    }

    /**
     * Returns true while the host activity is neither finishing nor destroyed. A detached
     * fragment has no activity, and then false is returned. Activity.isDestroyed()
     * only exists from API 17, so below that only isFinishing() is checked.
     */
    public boolean isHostAlive() {
        Activity act = getActivity();
        return act != null && !act.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !act.isDestroyed());
    }

    /**
     * Posts the action to the activity's UI thread. A detached fragment has a null activity; the
     * resulting NullPointerException is caught and printed, and the action is dropped.
     */
    public void runOnUi(Runnable action) {
        try {
            getActivity().runOnUiThread(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one map value into each bound TextView by exact key. Keys must match the item ids
     * from DeviceInfo.getAllItems character for character; an absent key gives null from
     * HashMap.get.
     */
    public void fillViews(Map<String, String> infoMap) {
        // A null map returns before any view is touched, leaving earlier text in place.
        if (infoMap == null) {
            return;
        }
        // One try covers every assignment, so an exception on any view stops the rest; views set
        // before it keep their new text.
        try {
            getActivity();

            // Each key pairs an English prefix with a suffix written as Unicode escapes, and it
            // must stay identical to the id DeviceInfo produces for that item.
            String nfc = infoMap.get("NFC_SUPPORT_NEAR_FIELD_COMMUNICATION_\u652f\u6301_\u8fd1\u573a\u901a\u4fe1");
            tvNfc.setText(nfc);

            String hce = infoMap.get("HCE_SUPPORT_NFC_HOST_CARD_EMULATION_NEAR_FIELD_COMMUNICATION_\u652f\u6301_\u8fd1\u573a\u901a\u4fe1_\u4e3b\u673a\u5361\u6a21\u62df");
            tvHce.setText(hce);

            String connectedUsbDeviceInfo = infoMap.get("CONNECTED_USB_OTG_DEVICE_\u8fde\u63a5_\u8bbe\u5907");
            tvConnectedUsbDeviceInfo.setText(connectedUsbDeviceInfo);

            String whetherAdbDebugEnabled = infoMap.get("ADB_\u8c03\u8bd5");
            tvWhetherAdbDebugEnabled.setText(whetherAdbDebugEnabled);

            // root
            String whetherRoot = infoMap.get("ROOT_\u7834\u89e3_\u63d0\u5347_\u6743\u9650");
            tvWhetherRoot.setText(whetherRoot);

            // imei
            String imei = infoMap.get("TELEPHONE_IMEI_\u7535\u8bdd");
            tvImei.setText(imei);

            // imsi
            String imsi = infoMap.get("TELEPHONE_IMSI_\u7535\u8bdd");
            tvImsi.setText(imsi);

            // iccid
            String iccid = infoMap.get("TELEPHONE_ICCID_\u7535\u8bdd");
            tvIccid.setText(iccid);

            // 电话号码
            String phoneNumber = infoMap.get("TELEPHONE_NUMBER_\u7535\u8bdd_\u53f7\u7801");
            tvPhoneNumber.setText(phoneNumber);

            // 运营商
            String operator = infoMap.get("TELEPHONE_OPERATOR_\u7535\u8bdd_\u8fd0\u8425\u5546");
            tvOperator.setText(operator);

            // Mac
            String mac = infoMap.get("MAC_\u4ecb\u8d28\u8bbf\u95ee\u63a7\u5236");
            tvMac.setText(mac);

            // 移动数据信号强度
            String mobileDataStrength = infoMap.get("MOBILE_SIGNAL_STRENGTH_\u79fb\u52a8\u6570\u636e\u7f51\u7edc\u4fe1\u53f7_\u5f3a\u5ea6");
            tvMobileDataStrength.setText(mobileDataStrength);

            // 移动数据类型
            String mobileDataType = infoMap.get("MOBILE_TYPE_\u79fb\u52a8\u6570\u636e_\u7f51\u7edc\u7c7b\u578b");
            tvMobileDataType.setText(mobileDataType);

            // sim 卡状态
            String simStatus = infoMap.get("SIM_STATUS_\u72b6\u6001");
            tvSimStatus.setText(simStatus);

            // 系统版本
            String systemVersion = infoMap.get("SYSTEM_VERSION_\u7cfb\u7edf_\u7248\u672c");
            tvSystemVersion.setText(systemVersion);

            // 语言
            String language = infoMap.get("SYSTEM_LANGUAGE_\u7cfb\u7edf_\u8bed\u8a00");
            tvLanguage.setText(language);

            // 制造商
            String manufacture = infoMap.get("DEVICE_MANUFACTURER_\u8bbe\u5907_\u5236\u9020\u5546");
            tvManufacture.setText(manufacture);

            // 品牌
            String brand = infoMap.get("DEVICE_BRAND_\u8bbe\u5907_\u54c1\u724c");
            tvBrand.setText(brand);

            // 设备型号
            String model = infoMap.get("DEVICE_MODEL_\u8bbe\u5907_\u578b\u53f7");
            tvModel.setText(model);

            // 主板
            String mainboard = infoMap.get("DEVICE_MAINBOARD_\u8bbe\u5907_\u4e3b\u677f");
            tvMainboard.setText(mainboard);

            // device
            String device = infoMap.get("DEVICE_\u8bbe\u5907");
            tvDevice.setText(device);

            // product
            String product = infoMap.get("DEVICE_PRODUCT_\u8bbe\u5907_\u4ea7\u54c1");
            tvProduct.setText(product);

            // --------------- 系统
            // 基带版本
            String basebandVersion = infoMap.get("BASEBAND_VERSION_\u57fa\u5e26_\u7248\u672c");
            // This view, like several Java ones below, is bound by a numeric id, not an R.id
            // constant; the lookup itself works the same way.
            tvBasebandVersion.setText(basebandVersion);

            // 内核版本
            String coreVersion = infoMap.get("LINUX_KERNEL_VERSION_\u5185\u6838_\u7248\u672c");
            tvCoreVersion.setText(coreVersion);

            // 内部版本

            String innerVersion = infoMap.get("INNER_VERSION_\u5185\u90e8_\u7248\u672c");
            tvInnerVersion.setText(innerVersion);

            // http user agent
            String httpUserAgent = infoMap.get("NETWORK_HTTP_USER_AGENT_\u7f51\u7edc_\u7528\u6237\u4ee3\u7406");
            tvHttpUserAgent.setText(httpUserAgent);

            // ----------------
            // 内存
            String memory = infoMap.get("MEMORY_SIZE_\u5185\u5b58_\u5927\u5c0f");
            tvMemory.setText(memory);

            // 存储器
            String storage = infoMap.get("STORAGE_SIZE_\u5b58\u50a8\u5668_\u5927\u5c0f");
            tvStorage.setText(storage);

            // SD 卡
            String sdStorage = infoMap.get("SD_CARD_SIZE_\u5361_\u5927\u5c0f");
            tvSdStorage.setText(sdStorage);

            // --- cpu
            //核心数
            String cpuCoreNumber = infoMap.get("CPU_CORE_NUMBER_\u4e2d\u592e\u5904\u7406\u5668_\u6838_\u6570\u91cf");
            tvCpuCoreNumber.setText(cpuCoreNumber);

            // 位数
            String cpuDigitNumber = infoMap.get("CPU_BIT_NUMBER_\u4e2d\u592e\u5904\u7406\u5668_\u4f4d_\u6570\u91cf");
            tvCpuDigitNumber.setText(cpuDigitNumber);

            //model
            String cpuModel = infoMap.get("CPU_MODEL_\u4e2d\u592e\u5904\u7406\u5668_\u578b\u53f7");
            tvCpuModel.setText(cpuModel);

            // abi
            String cpuAbi = infoMap.get("CPU_ABI_\u4e2d\u592e\u5904\u7406\u5668_\u5e94\u7528\u7a0b\u5e8f\u4e8c\u8fdb\u5236\u63a5\u53e3");
            tvCpuAbi.setText(cpuAbi);

            // abis
            String cpuAbis = infoMap.get("CPU_ABI_ALL_SUPPORT_\u4e2d\u592e\u5904\u7406\u5668_\u5e94\u7528\u7a0b\u5e8f\u4e8c\u8fdb\u5236\u63a5\u53e3");
            tvCpuAbis.setText(cpuAbis);

            // 温度
            String cpuTemperature = infoMap.get("CPU_TEMPERATURE_\u4e2d\u592e\u5904\u7406\u5668_\u6e29\u5ea6");
            tvCpuTemperature.setText(cpuTemperature);

            //使用率
            String cpuUsageRate = infoMap.get("CPU_USAGE_\u4e2d\u592e\u5904\u7406\u5668_\u4f7f\u7528\u7387");
            tvCpuUsageRate.setText(cpuUsageRate);

            // ---------------
            // 密度
            String density = infoMap.get("SCREEN_DENSITY_\u5c4f\u5e55_\u5bc6\u5ea6");
            tvDensity.setText(density);

            String exactDensity = infoMap.get("SCREEN_EXACT_ACCURATE_DENSITY_\u5c4f\u5e55_\u7cbe\u786e_\u5bc6\u5ea6");
            tvExactDensity.setText(exactDensity);

            // 分辨率
            String screenResolution = infoMap.get("SCREEN_RESOLUTION_\u5c4f\u5e55_\u5206\u8fa8\u7387");
            tvScreenResolution.setText(screenResolution);

            // 尺寸
            String screenSize = infoMap.get("SCREEN_DIMENSION_\u5c4f\u5e55_\u5927\u5c0f_\u5c3a\u5bf8");
            tvScreenSize.setText(screenSize);

            // 屏幕亮度
            String screenBrightness = infoMap.get("SCREEN_BRIGHTNESS_\u5c4f\u5e55_\u4eae\u5ea6");
            tvScreenBrightness.setText(screenBrightness);

            // 屏幕刷新频率
            String screenRefreshRate = infoMap.get("SCREEN_REFRESH_FREQUENCY_\u5c4f\u5e55_\u66f4\u65b0\u9891\u6b21_\u5237\u65b0\u9891\u7387");
            tvScreenRefreshRate.setText(screenRefreshRate);

            // -------wifi
            // ssid
            String wifiSsid = infoMap.get("NETWORK_WIFI_SSID_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u540d\u79f0");
            tvWifiSsid.setText(wifiSsid);

            // 无线局域网信号强度
            String wifiStrength = infoMap.get("NETWORK_WIFI_SIGNAL_STRENGTH_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51\u4fe1\u53f7_\u5f3a\u5ea6");
            tvWifiStrength.setText(wifiStrength);

            // 无线局域网连接速度
            String wifiLinkSpeed = infoMap.get("NETWORK_WIFI_LINK_SPEED_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u8fde\u63a5_\u901f\u5ea6");
            tvWifiLinkSpeed.setText(wifiLinkSpeed);

            // 无线局域网Mac 地址
            String wifiMacAddress = infoMap.get("NETWORK_WIFI_MAC_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u4ecb\u8d28\u8bbf\u95ee\u63a7\u5236");
            tvWifiMacAddress.setText(wifiMacAddress);

            // ipv4
            String ipv4 = infoMap.get("NETWORK_IPV4_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740");
            tvIpv4.setText(ipv4);

            // ipv6
            String ipv6 = infoMap.get("NETWORK_IPV6_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740");
            tvIpv6.setText(ipv6);

            // 无线局域网gateway 地址
            String wifiGateway = infoMap.get("NETWORK_WIFI_GATEWAY_IP_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u7f51\u5173");
            tvWifiGateway.setText(wifiGateway);

            // 无线局域网 netmask
            String wifiNetmask = infoMap.get("NETWORK_WIFI_NETMASK_IP_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u5b50\u7f51\u63a9\u7801");
            tvWifiNetmask.setText(wifiNetmask);

            // 无线局域网 dns1
            String wifiDns1 = infoMap.get("NETWORK_WIFI_DNS1_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u57df\u540d\u89e3\u6790\u670d\u52a1");
            tvWifiDns1.setText(wifiDns1);

            // 无线局域网 dns2
            String wifiDns2 = infoMap.get("NETWORK_WIFI_DNS2_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u57df\u540d\u89e3\u6790\u670d\u52a1");
            tvWifiDns2.setText(wifiDns2);

            // 总电量
            String batteryVolume = infoMap.get("BATTERY_VOLUME_\u7535\u6c60_\u7535\u91cf");
            tvBatteryVolume.setText(batteryVolume);

            // remaining charge time
            String batteryRemainingChargeTime = infoMap.get("BATTERY_VOLUME_REMAINING_USAGE_TIME_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u5145\u7535_\u65f6\u95f4");
            tvBatteryRemainingChargeTime.setText(batteryRemainingChargeTime);

            //standby

            String batteryRemainingStandbyTime = infoMap.get("BATTERY_VOLUME_AVAILABLE_TIME_FOR_STANDBY_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u5f85\u673a");
            tvBatteryRemainingStandbyTime.setText(batteryRemainingStandbyTime);

            // dial time

            String batteryRemainingDialTime = infoMap.get("BATTERY_VOLUME_AVAILABLE_TIME_FOR_DIAL_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u901a\u8bdd");
            tvBatteryRemainingDialTime.setText(batteryRemainingDialTime);

            // film music time

            String batteryRemainingFilmMusicTime = infoMap.get("BATTERY_VOLUME_AVAILABLE_TIME_FOR_FILM_MUSIC_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u5f71\u97f3");
            tvBatteryRemainingFilmMusicTime.setText(batteryRemainingFilmMusicTime);

            // video time

            String batteryRemainingVideoTime = infoMap.get("BATTERY_VOLUME_AVAILABLE_TIME_FOR_VIDEO_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u89c6\u9891");
            tvBatteryRemainingVideoTime.setText(batteryRemainingVideoTime);

            // 温度
            String batteryTemperature = infoMap.get("BATTERY_TEMPERATURE_\u7535\u6c60_\u6e29\u5ea6");
            tvBatteryTemperature.setText(batteryTemperature);

            String batteryVoltage = infoMap.get("BATTERY_VOLTAGE_\u7535\u6c60_\u7535\u538b");
            tvBatteryVoltage.setText(batteryVoltage);

            String batteryTechnology = infoMap.get("BATTERY_TECHNOLOGY_\u7535\u6c60_\u6280\u672f");
            tvBatteryTechnology.setText(batteryTechnology);

            String batteryStatus = infoMap.get("BATTERY_STATUS_\u7535\u6c60_\u72b6\u6001");
            tvBatteryStatus.setText(batteryStatus);

            // java
            String javaHome = infoMap.get("JAVA_HOME_\u5b89\u88c5\u76ee\u5f55");
            tvJavaHome.setText(javaHome);

            String javaClassPath = infoMap.get("JAVA_CLASS_PATH_\u7c7b_\u8def\u5f84");
            tvJavaClassPath.setText(javaClassPath);

            String bootClassPath = infoMap.get("BOOT_CLASS_PATH_\u542f\u52a8_\u7c7b_\u8def\u5f84");
            tvBootClassPath.setText(bootClassPath);

            String javaLibrarySearchPath = infoMap.get("JAVA_LIBRARY_SEARCH_PATH_\u5e93_\u641c\u7d22_\u8def\u5f84_\u5217\u8868");
            tvJavaLibrarySearchPath.setText(javaLibrarySearchPath);

            String javaExtensionDirectoryPath = infoMap.get("JAVA_EXTENSION_DIRECTORY_PATH_\u6269\u5c55_\u76ee\u5f55_\u8def\u5f84");
            tvJavaExtensionDirectoryPath.setText(javaExtensionDirectoryPath);

            String javaRuntimeSpecificationVersion = infoMap.get("JAVA_RUNTIME_SPECIFICATION_VERSION_\u8fd0\u884c\u65f6_\u89c4\u8303_\u7248\u672c");
            tvJavaRuntimeSpecificationVersion.setText(javaRuntimeSpecificationVersion);

            String javaRuntimeSpecificationVendor = infoMap.get("JAVA_RUNTIME_SPECIFICATION_VENDOR_\u8fd0\u884c\u65f6_\u89c4\u8303_\u4f9b\u5e94\u5546");
            // The odd field name is the bound view for this key; the value is set like the others.
            getTvJavaRuntimeSpecificationVendor.setText(javaRuntimeSpecificationVendor);

            String javaRuntimeSpecificationName = infoMap.get("JAVA_RUNTIME_SPECIFICATION_NAME_\u8fd0\u884c\u65f6_\u89c4\u8303_\u540d\u79f0");
            tvJavaRuntimeSpecificationName.setText(javaRuntimeSpecificationName);

            String javaRuntimeImplementationVersion = infoMap.get("JAVA_RUNTIME_IMPLEMENTATION_VERSION_\u8fd0\u884c\u65f6_\u5b9e\u73b0_\u7248\u672c");
            tvJavaRuntimeImplementationVersion.setText(javaRuntimeImplementationVersion);

            String javaRuntimeImplementationVendor = infoMap.get("JAVA_RUNTIME_IMPLEMENTATION_VENDOR_\u8fd0\u884c\u65f6_\u5b9e\u73b0_\u4f9b\u5e94\u5546");
            tvJavaRuntimeImplementationVendor.setText(javaRuntimeImplementationVendor);

            String javaVendorUrl = infoMap.get("JAVA_VENDOR_URL_\u5b9e\u73b0_\u4f9b\u5e94\u5546");
            tvJavaVendorUrl.setText(javaVendorUrl);

            String javaVMSpecificationVersion = infoMap.get("JAVA_VM_SPECIFICATION_VERSION_\u865a\u62df\u673a_\u89c4\u8303_\u7248\u672c");
            tvJavaVMSpecificationVersion.setText(javaVMSpecificationVersion);

            String javaVMSpecificationVendor = infoMap.get("JAVA_VM_SPECIFICATION_VENDOR_\u865a\u62df\u673a_\u89c4\u8303_\u4f9b\u5e94\u5546");
            tvJavaVMSpecificationVendor.setText(javaVMSpecificationVendor);

            String javaVMSpecificationName = infoMap.get("JAVA_VM_SPECIFICATION_NAME_\u865a\u62df\u673a_\u89c4\u8303_\u540d\u79f0");
            tvJavaVMSpecificationName.setText(javaVMSpecificationName);

            String javaVMImplementationVersion = infoMap.get("JAVA_VM_IMPLEMENTATION_VERSION_\u865a\u62df\u673a_\u5b9e\u73b0_\u7248\u672c");
            tvJavaVMImplementationVersion.setText(javaVMImplementationVersion);

            String javaVMImplementationVendor = infoMap.get("JAVA_VM_IMPLEMENTATION_VENDOR_\u865a\u62df\u673a_\u5b9e\u73b0_\u4f9b\u5e94\u5546");
            tvJavaVMImplementationVendor.setText(javaVMImplementationVendor);

            String javaVMImplementationName = infoMap.get("JAVA_VM_IMPLEMENTATION_NAME_\u865a\u62df\u673a_\u5b9e\u73b0_\u540d\u79f0");
            tvJavaVMImplementationName.setText(javaVMImplementationName);

            String javaClassFormatVersion = infoMap.get("JAVA_CLASS_FORMAT_VERSION_\u7c7b_\u683c\u5f0f_\u7248\u672c");
            // Last assignment in the block; the catch below only prints, so callers cannot tell a
            // partial fill from a full one.
            tvJavaClassFormatVersion.setText(javaClassFormatVersion);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from each requested id to the text DeviceInfo.formatItem returns for it, using
     * the current activity as context. A duplicate id overwrites its own entry with a freshly
     * formatted value.
     */
    private Map<String, String> collectInfo(List<String> itemIds) {
        // Runs before the emptiness check, so DeviceInfo.loadItems is called even when there are
        // no ids to format.
        DeviceInfo.loadItems();
        Map<String, String> map = new HashMap<>();
        // For a list that CollectionUtils reports empty, the loop is skipped and an empty map is
        // returned, which applyInfoMap then treats as no data.
        if (!CollectionUtils.isEmpty(itemIds)) {
            for (int i = 0; i < itemIds.size(); i++) {
                String itemId = itemIds.get(i);
                // getActivity is read for each item, so a fragment detached mid-collection passes
                // whatever activity it has at that moment.
                map.put(itemId, DeviceInfo.formatItem(getActivity(), itemId));
            }
        }
        // A fresh HashMap is returned on every call; onInfoLoaded replaces the infoMap field with
        // it and never merges the two.
        return map;
    }


    /**
     * Empty override of BaseFragment's pause hook, so this screen does nothing extra on pause.
     */
    @Override
    protected void onPauseHook() {

    }


}
