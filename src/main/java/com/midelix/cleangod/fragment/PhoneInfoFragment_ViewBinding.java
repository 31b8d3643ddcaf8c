/*
 * Connects a phone-information fragment's view fields to the views of an already inflated layout,
 * and later disconnects them. The constructor finds each view by id under the given source view,
 * checks that it has the expected class, and stores it straight into the matching field of the
 * target fragment. unbind releases the fragment and sets every one of those same fields back to
 * null. The only state the binding keeps is the target reference: the constructor sets it, and
 * unbind clears it. That reference is what allows unbind to succeed exactly once per binding
 * object.
 */
package com.midelix.cleangod.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelix.ad_pangolin.R;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * 手机信息
 */

public class PhoneInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. It stays non-null from construction until
   * unbind, and unbind uses null here to mark that the bindings are already cleared.
   */
  private PhoneInfoFragment target;

  /**
   * Precondition: source must contain a view for every id listed below, each of the expected
   * class. findRequiredViewAsType throws as soon as one is missing or has the wrong type, so a
   * layout edit that drops or retypes a view fails here at bind time instead of causing a
   * NullPointerException later. The fields are assigned from this class, so they must not be
   * private in the fragment.
   */
  public PhoneInfoFragment_ViewBinding(PhoneInfoFragment target, View source) {
    // The target is stored before any lookup because unbind needs this same instance to clear the
    // fields that the lookups below fill.
    this.target = target;

    // The quoted text is used only in the failure message to name the field being filled. It does
    // not affect which view is found; only the R.id value does.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The lookups from here on follow one pattern: one id, one field, one class. Their order
    // matters only in that the first failing lookup is the one reported.
    target.tvNfc = Utils.findRequiredViewAsType(source, R.id.tv_nfc, "field 'tvNfc'", TextView.class);
    target.tvHce = Utils.findRequiredViewAsType(source, R.id.tv_hce, "field 'tvHce'", TextView.class);
    target.tvConnectedUsbDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tv_connected_usb_device_info, "field 'tvConnectedUsbDeviceInfo'", TextView.class);
    target.tvWhetherAdbDebugEnabled = Utils.findRequiredViewAsType(source, R.id.tv_whether_adb_debug_enabled, "field 'tvWhetherAdbDebugEnabled'", TextView.class);
    target.tvWhetherRoot = Utils.findRequiredViewAsType(source, R.id.tv_whether_root, "field 'tvWhetherRoot'", TextView.class);
    // Each quoted description should name the field on its own line. If the two disagree, a
    // missing view is reported under the wrong field name and the fault is harder to trace.
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'tvImei'", TextView.class);
    target.tvImsi = Utils.findRequiredViewAsType(source, R.id.tv_imsi, "field 'tvImsi'", TextView.class);
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.tvMobileDataStrength = Utils.findRequiredViewAsType(source, R.id.tv_mobile_data_strength, "field 'tvMobileDataStrength'", TextView.class);
    target.tvMobileDataType = Utils.findRequiredViewAsType(source, R.id.tv_mobile_data_type, "field 'tvMobileDataType'", TextView.class);
    target.tvSimStatus = Utils.findRequiredViewAsType(source, R.id.tv_sim_status, "field 'tvSimStatus'", TextView.class);
    target.tvSystemVersion = Utils.findRequiredViewAsType(source, R.id.tv_system_version, "field 'tvSystemVersion'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.tvManufacture = Utils.findRequiredViewAsType(source, R.id.tv_manufacture, "field 'tvManufacture'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvMainboard = Utils.findRequiredViewAsType(source, R.id.tv_mainboard, "field 'tvMainboard'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    target.tvBasebandVersion = Utils.findRequiredViewAsType(source, R.id.tv_baseband_version, "field 'tvBasebandVersion'", TextView.class);
    target.tvCoreVersion = Utils.findRequiredViewAsType(source, R.id.tv_core_version, "field 'tvCoreVersion'", TextView.class);
    target.tvInnerVersion = Utils.findRequiredViewAsType(source, R.id.tv_inner_version, "field 'tvInnerVersion'", TextView.class);
    target.tvHttpUserAgent = Utils.findRequiredViewAsType(source, R.id.tv_http_user_agent, "field 'tvHttpUserAgent'", TextView.class);
    // Assignment and lookup happen together. If a lookup throws partway through the list, the
    // fields before it are already set on the fragment, the fields after it are left untouched,
    // and the constructor never returns a binding to unbind.
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tvMemory'", TextView.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tvStorage'", TextView.class);
    target.tvSdStorage = Utils.findRequiredViewAsType(source, R.id.tv_sd_storage, "field 'tvSdStorage'", TextView.class);
    target.tvCpuCoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_cpu_core_number, "field 'tvCpuCoreNumber'", TextView.class);
    target.tvCpuDigitNumber = Utils.findRequiredViewAsType(source, R.id.tv_cpu_digit_number, "field 'tvCpuDigitNumber'", TextView.class);
    target.tvCpuModel = Utils.findRequiredViewAsType(source, R.id.tv_cpu_model, "field 'tvCpuModel'", TextView.class);
    target.tvCpuAbi = Utils.findRequiredViewAsType(source, R.id.tv_cpu_abi, "field 'tvCpuAbi'", TextView.class);
    target.tvCpuAbis = Utils.findRequiredViewAsType(source, R.id.tv_cpu_abis, "field 'tvCpuAbis'", TextView.class);
    target.tvCpuTemperature = Utils.findRequiredViewAsType(source, R.id.tv_cpu_temperature, "field 'tvCpuTemperature'", TextView.class);
    target.tvCpuUsageRate = Utils.findRequiredViewAsType(source, R.id.tv_cpu_usage_rate, "field 'tvCpuUsageRate'", TextView.class);
    target.tvDensity = Utils.findRequiredViewAsType(source, R.id.tv_density, "field 'tvDensity'", TextView.class);
    target.tvExactDensity = Utils.findRequiredViewAsType(source, R.id.tv_exact_density, "field 'tvExactDensity'", TextView.class);
    target.tvScreenResolution = Utils.findRequiredViewAsType(source, R.id.tv_screen_resolution, "field 'tvScreenResolution'", TextView.class);
    target.tvScreenSize = Utils.findRequiredViewAsType(source, R.id.tv_screen_size, "field 'tvScreenSize'", TextView.class);
    target.tvScreenBrightness = Utils.findRequiredViewAsType(source, R.id.tv_screen_brightness, "field 'tvScreenBrightness'", TextView.class);
    target.tvScreenRefreshRate = Utils.findRequiredViewAsType(source, R.id.tv_screen_refresh_rate, "field 'tvScreenRefreshRate'", TextView.class);
    target.tvWifiSsid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tvWifiSsid'", TextView.class);
    target.tvWifiStrength = Utils.findRequiredViewAsType(source, R.id.tv_wifi_strength, "field 'tvWifiStrength'", TextView.class);
    target.tvWifiLinkSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_link_speed, "field 'tvWifiLinkSpeed'", TextView.class);
    target.tvWifiMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac_address, "field 'tvWifiMacAddress'", TextView.class);
    target.tvIpv4 = Utils.findRequiredViewAsType(source, R.id.tv_ipv4, "field 'tvIpv4'", TextView.class);
    target.tvIpv6 = Utils.findRequiredViewAsType(source, R.id.tv_ipv6, "field 'tvIpv6'", TextView.class);
    target.tvWifiGateway = Utils.findRequiredViewAsType(source, R.id.tv_wifi_gateway, "field 'tvWifiGateway'", TextView.class);
    target.tvWifiNetmask = Utils.findRequiredViewAsType(source, R.id.tv_wifi_netmask, "field 'tvWifiNetmask'", TextView.class);
    target.tvWifiDns1 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_dns1, "field 'tvWifiDns1'", TextView.class);
    target.tvWifiDns2 = Utils.findRequiredViewAsType(source, R.id.tv_wifi_dns2, "field 'tvWifiDns2'", TextView.class);
    // Adding a view means adding a line here and a matching null assignment in unbind. Otherwise
    // the new field keeps its view after unbind while every other field is cleared.
    target.tvBatteryVolume = Utils.findRequiredViewAsType(source, R.id.tv_battery_volume, "field 'tvBatteryVolume'", TextView.class);
    target.tvBatteryRemainingChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remaining_charge_time, "field 'tvBatteryRemainingChargeTime'", TextView.class);
    target.tvBatteryRemainingStandbyTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remaining_standby_time, "field 'tvBatteryRemainingStandbyTime'", TextView.class);
    target.tvBatteryRemainingDialTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remaining_dial_time, "field 'tvBatteryRemainingDialTime'", TextView.class);
    target.tvBatteryRemainingFilmMusicTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remaining_film_music_time, "field 'tvBatteryRemainingFilmMusicTime'", TextView.class);
    target.tvBatteryRemainingVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remaining_video_time, "field 'tvBatteryRemainingVideoTime'", TextView.class);
    target.tvBatteryTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'tvBatteryTemperature'", TextView.class);
    target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
    target.tvBatteryTechnology = Utils.findRequiredViewAsType(source, R.id.tv_battery_technology, "field 'tvBatteryTechnology'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, "field 'tvBatteryStatus'", TextView.class);
    target.tvJavaHome = Utils.findRequiredViewAsType(source, R.id.tv_java_home, "field 'tvJavaHome'", TextView.class);
    target.tvJavaClassPath = Utils.findRequiredViewAsType(source, R.id.tv_java_class_path, "field 'tvJavaClassPath'", TextView.class);
    target.tvBootClassPath = Utils.findRequiredViewAsType(source, R.id.tv_boot_class_path, "field 'tvBootClassPath'", TextView.class);
    target.tvJavaLibrarySearchPath = Utils.findRequiredViewAsType(source, R.id.tv_java_library_search_path, "field 'tvJavaLibrarySearchPath'", TextView.class);
    target.tvJavaExtensionDirectoryPath = Utils.findRequiredViewAsType(source, R.id.tv_java_extension_directory_path, "field 'tvJavaExtensionDirectoryPath'", TextView.class);
    target.tvJavaRuntimeSpecificationVersion = Utils.findRequiredViewAsType(source, R.id.tv_java_runtime_specification_version, "field 'tvJavaRuntimeSpecificationVersion'", TextView.class);
    // The field name getTvJavaRuntimeSpecificationVendor is used exactly as it stands, both in the
    // assignment and in the quoted description. Renaming it in the fragment requires changing this
    // line, its string and its null assignment in unbind.
    target.getTvJavaRuntimeSpecificationVendor = Utils.findRequiredViewAsType(source, R.id.tv_java_runtime_specification_vendor, "field 'getTvJavaRuntimeSpecificationVendor'", TextView.class);
    target.tvJavaRuntimeSpecificationName = Utils.findRequiredViewAsType(source, R.id.tv_java_runtime_specification_name, "field 'tvJavaRuntimeSpecificationName'", TextView.class);
    target.tvJavaRuntimeImplementationVersion = Utils.findRequiredViewAsType(source, R.id.tv_java_runtime_implementation_version, "field 'tvJavaRuntimeImplementationVersion'", TextView.class);
    target.tvJavaRuntimeImplementationVendor = Utils.findRequiredViewAsType(source, R.id.tv_java_runtime_implementation_vendor, "field 'tvJavaRuntimeImplementationVendor'", TextView.class);
    target.tvJavaVendorUrl = Utils.findRequiredViewAsType(source, R.id.tv_java_vendor_url, "field 'tvJavaVendorUrl'", TextView.class);
    target.tvJavaVMSpecificationVersion = Utils.findRequiredViewAsType(source, R.id.tv_java_vm_specification_version, "field 'tvJavaVMSpecificationVersion'", TextView.class);
    target.tvJavaVMSpecificationVendor = Utils.findRequiredViewAsType(source, R.id.tv_java_vm_specification_vendor, "field 'tvJavaVMSpecificationVendor'", TextView.class);
    target.tvJavaVMSpecificationName = Utils.findRequiredViewAsType(source, R.id.tv_java_vm_specification_name, "field 'tvJavaVMSpecificationName'", TextView.class);
    target.tvJavaVMImplementationVersion = Utils.findRequiredViewAsType(source, R.id.tv_java_vm_implementation_version, "field 'tvJavaVMImplementationVersion'", TextView.class);
    target.tvJavaVMImplementationVendor = Utils.findRequiredViewAsType(source, R.id.tv_java_vm_implementation_vendor, "field 'tvJavaVMImplementationVendor'", TextView.class);
    target.tvJavaVMImplementationName = Utils.findRequiredViewAsType(source, R.id.tv_java_vm_implementation_name, "field 'tvJavaVMImplementationName'", TextView.class);
    target.tvJavaClassFormatVersion = Utils.findRequiredViewAsType(source, R.id.tv_java_class_format_version, "field 'tvJavaClassFormatVersion'", TextView.class);
    // This last lookup expects a TemplateView from the native templates library rather than a
    // TextView. The layout must therefore declare that view class at this id, or the type check
    // fails.
    target.myAdmobNativeAdTemplate = Utils.findRequiredViewAsType(source, R.id.my_admob_native_ad_template, "field 'myAdmobNativeAdTemplate'", TemplateView.class);
  }

  /**
   * Ends the binding by releasing the fragment and every view field set in the constructor. It may
   * be called once; a second call throws instead of doing nothing.
   */
  @Override
  public void unbind() {
    // The target is copied into a local so the field can be cleared first while the fields can
    // still be reached through the local.
    PhoneInfoFragment target = this.target;
    // A null target means unbind already ran on this binding. The method throws
    // IllegalStateException with this message rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks the binding as spent and stops it from holding on to the
    // fragment. That is the state the check above reads on any later call.
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the old layout, so those
    // views are not kept alive by the fragment while it lives on. After this, code in the fragment
    // that reads any of these fields sees null and must not assume a view is present.
    target.llContainer = null;
    target.tvNfc = null;
    target.tvHce = null;
    target.tvConnectedUsbDeviceInfo = null;
    target.tvWhetherAdbDebugEnabled = null;
    target.tvWhetherRoot = null;
    target.tvImei = null;
    target.tvImsi = null;
    target.tvIccid = null;
    target.tvMac = null;
    target.tvPhoneNumber = null;
    target.tvOperator = null;
    target.tvMobileDataStrength = null;
    target.tvMobileDataType = null;
    target.tvSimStatus = null;
    target.tvSystemVersion = null;
    target.tvLanguage = null;
    target.tvManufacture = null;
    target.tvBrand = null;
    target.tvModel = null;
    target.tvMainboard = null;
    target.tvDevice = null;
    target.tvProduct = null;
    target.tvBasebandVersion = null;
    target.tvCoreVersion = null;
    target.tvInnerVersion = null;
    // The null assignments follow the constructor's order field for field, which makes it easy to
    // check by eye that no field bound above is left set here.
    target.tvHttpUserAgent = null;
    target.tvMemory = null;
    target.tvStorage = null;
    target.tvSdStorage = null;
    target.tvCpuCoreNumber = null;
    target.tvCpuDigitNumber = null;
    target.tvCpuModel = null;
    target.tvCpuAbi = null;
    target.tvCpuAbis = null;
    target.tvCpuTemperature = null;
    target.tvCpuUsageRate = null;
    target.tvDensity = null;
    target.tvExactDensity = null;
    target.tvScreenResolution = null;
    target.tvScreenSize = null;
    target.tvScreenBrightness = null;
    target.tvScreenRefreshRate = null;
    target.tvWifiSsid = null;
    target.tvWifiStrength = null;
    target.tvWifiLinkSpeed = null;
    target.tvWifiMacAddress = null;
    target.tvIpv4 = null;
    target.tvIpv6 = null;
    target.tvWifiGateway = null;
    target.tvWifiNetmask = null;
    target.tvWifiDns1 = null;
    target.tvWifiDns2 = null;
    target.tvBatteryVolume = null;
    target.tvBatteryRemainingChargeTime = null;
    target.tvBatteryRemainingStandbyTime = null;
    target.tvBatteryRemainingDialTime = null;
    target.tvBatteryRemainingFilmMusicTime = null;
    target.tvBatteryRemainingVideoTime = null;
    target.tvBatteryTemperature = null;
    target.tvBatteryVoltage = null;
    target.tvBatteryTechnology = null;
    target.tvBatteryStatus = null;
    target.tvJavaHome = null;
    target.tvJavaClassPath = null;
    target.tvBootClassPath = null;
    target.tvJavaLibrarySearchPath = null;
    target.tvJavaExtensionDirectoryPath = null;
    target.tvJavaRuntimeSpecificationVersion = null;
    // This field keeps its odd name here too. It must match both the fragment's declaration and
    // the assignment in the constructor.
    target.getTvJavaRuntimeSpecificationVendor = null;
    target.tvJavaRuntimeSpecificationName = null;
    target.tvJavaRuntimeImplementationVersion = null;
    target.tvJavaRuntimeImplementationVendor = null;
    target.tvJavaVendorUrl = null;
    target.tvJavaVMSpecificationVersion = null;
    target.tvJavaVMSpecificationVendor = null;
    target.tvJavaVMSpecificationName = null;
    target.tvJavaVMImplementationVersion = null;
    target.tvJavaVMImplementationVendor = null;
    target.tvJavaVMImplementationName = null;
    target.tvJavaClassFormatVersion = null;
    // Clearing this field only drops the fragment's reference. Nothing in this method calls any
    // method on the TemplateView itself, so any further teardown that view needs has to happen
    // elsewhere.
    target.myAdmobNativeAdTemplate = null;
  }
}
