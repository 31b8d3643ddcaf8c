/*
 * Builds a fixed catalogue of device-information keys and turns each key into a one-line, readable
 * description of the current device. loadItems fills the shared static allItems and visibleItems
 * lists once, guarded by the loaded flag. searchAll and searchVisible filter those lists with a
 * plain substring test on a normalized keyword. describeMatching and describeKeys chain loading,
 * searching and describeAll, which maps every key through formatItem, a string switch that queries
 * AppHelper, MacAddressUtils or ResourceUtils for a label and a value. createTextView and
 * createView wrap a finished description in a view built by ViewFactory.
 */
package com.midelix.cleangod.deviceinfo;

import android.app.Activity;
import android.view.View;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.cg.view.factory.ViewFactory;
import com.midelix.cleangod.texttype.TextViewType;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static state and static methods, so every caller in the process shares the same two
 * key lists and the same loaded flag.
 */
public class DeviceInfo {
    /**
     * Raw catalogue keys in the order loadItems declares them; these exact strings are the case
     * labels formatItem switches on. getAllItems hands out this live list, so a caller that
     * changes it changes what later searches see.
     */
    public static List<String> allItems = new ArrayList<>();
    /**
     * Search keys derived from the catalogue by AppHelper.buildSearchKeys and then sorted;
     * searchVisible reads this list and nothing else.
     */
    public static List<String> visibleItems = new ArrayList<>();
    /**
     * Set to true only at the end of loadItems; while it stays false, the next loadItems call
     * clears and rebuilds both lists.
     */
    public static boolean loaded = false;

    /**
     * Returns a new list of catalogue keys that contain the normalized keyword, in catalogue
     * order. It does not call loadItems itself, so before the first loadItems call allItems is
     * empty and the result is always empty.
     */
    public static List<String> searchAll(String keyword) {
        // Trims first and then normalizes, so a keyword of only spaces ends up as the
        // empty-keyword case below and matches everything.
        keyword = AppHelper.normalize(AppUtils.trimOrEmpty(keyword));

        List<String> items = new ArrayList<>();

        // This is the live shared list; the loops below only read it, and the caller receives a
        // separate list, so editing the result never changes allItems.
        List<String> origItems = getAllItems();

        // An empty keyword returns a copy of the whole catalogue. searchVisible treats the same
        // input the opposite way and returns nothing.
        if (StringUtils.isEmpty(keyword)) {
            items.addAll(origItems);
        } else {
            // A plain index loop over the list; the order of matches is the order in which
            // loadItems added the keys.
            for (int index = 0; index < origItems.size(); ++index) {
                String searchKey = origItems.get(index);
                // contains matches anywhere inside the key, not only at the start. For example, a
                // keyword that normalizes to DEVICE matches the six keys that begin with DEVICE_
                // and also CONNECTED_USB_OTG_DEVICE_, seven keys in all.
                if (searchKey.contains(keyword))
                    items.add(searchKey);
            }
        }

        // The result may be empty but is never null, so callers can iterate it without a check.
        return items;
    }

    /**
     * Filters the sorted visible search keys rather than the raw catalogue. It calls loadItems
     * first, so unlike searchAll it works on its first call.
     */
    public static List<String> searchVisible(String keyword) {
        // Fills both lists if needed; once the loaded flag is set, this call does nothing.
        loadItems();

        // Uses the same trim-then-normalize pipeline as searchAll, so a keyword matches the same
        // way in both searches.
        keyword = AppHelper.normalize(AppUtils.trimOrEmpty(keyword));

        List<String> items = new ArrayList<>();

        // The list was already sorted by loadItems, so matches come out in that sorted order, not
        // in catalogue order.
        List<String> origItems = getVisibleItems();

        // An empty or all-space keyword returns an empty list rather than every key, so showing
        // nothing is the answer to a blank search box here.
        if (StringUtils.isEmpty(keyword)) {
            return items;
        }

        // Same substring rule as searchAll: a key is kept when the normalized keyword appears
        // anywhere inside it.
        for (int index = 0; index < origItems.size(); ++index) {
            String searchKey = origItems.get(index);
            if (searchKey.contains(keyword))
                items.add(searchKey);
        }

        return items;
    }

    /**
     * Main entry point for getting text descriptions: it makes sure the catalogue is loaded, then
     * describes each key that matches the keyword.
     */
    public static List<String> describeMatching(Activity act, String keyword) {
        // Starts as null, so if loadItems or describeKeys throws, the caller gets null rather than
        // an empty list and must check for it.
        List<String> items = null;
        try {
            // Must run before describeKeys, because describeKeys reaches allItems through
            // searchAll, and searchAll never loads the catalogue on its own.
            loadItems();

            // describeKeys catches its own exceptions, so in practice the catch below only sees
            // failures thrown from loadItems.
            items = describeKeys(act, keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * Describes every catalogue key that matches the keyword. It relies on an earlier loadItems
     * call, and without one it returns an empty list.
     */
    public static List<String> describeKeys(Activity act, String keyword) {
        // This trim happens again inside searchAll; searchAll also normalizes, so the keyword
        // passed on here is only trimmed, not yet normalized.
        keyword = AppUtils.trimOrEmpty(keyword);

        List<String> items = new ArrayList<>();

        // If searching or describing throws, the stack trace is printed and the empty list created
        // above is returned, so this method, unlike describeMatching, never returns null.
        try {
            List<String> searchKeys = searchAll(keyword);

            // Swaps in the list built by describeAll only after the whole call succeeds, so a
            // failure part-way through never leaves a partly filled list.
            items = describeAll(act, searchKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each entry lines up with the searched key at the same position, because describeAll
        // keeps the order of its input.
        return items;
    }

    /**
     * Maps each key to its description, one output entry per input key and in the same order. An
     * empty key list gives an empty result.
     */
    public static List<String> describeAll(Activity act, List<String> searchKeys) {
        List<String> items = new ArrayList<>();
        String desc;

        // Skips the loop when CollectionUtils reports an empty list, so the method returns the new
        // empty list rather than touching searchKeys.
        if (!CollectionUtils.isEmpty(searchKeys)) {
            for (int index = 0; index < searchKeys.size(); ++index) {
                // A key that formatItem does not recognise still adds an entry, the empty string,
                // so the output size always equals the input size.
                desc = formatItem(act, searchKeys.get(index));
                items.add(desc);
            }
        }

        return items;
    }

    /**
     * Builds the one-line description for a single catalogue key by calling the matching probe and
     * joining its result to a label. A key that matches no case returns the empty string.
     */
    public static String formatItem(Activity act, String key) {
        // This is what an unmatched key returns, because the switch has no default branch and
        // leaves desc as it is.
        String desc = "";

        String text;
        String format;

        // Trimming here lets a key with stray spaces around it still match its exact case label
        // below.
        key = AppUtils.trimOrEmpty(key);

        // A string switch compares exact text, so a key added to loadItems needs a matching case
        // label here, character for character, or its description is empty.
        switch (key) {
            // <editor-fold desc="应用">
            case "ROOT_\u7834\u89e3_\u63d0\u5347_\u6743\u9650":
                // Chooses between two resource strings based on whether AppHelper reports root as
                // enabled; the chosen string is then joined directly in front of the word Root.
                format = AppHelper.isRootEnabled() ? ResourceUtils.getString2(act, 2131820730) :
                        ResourceUtils.getString2(act, 2131821089);
                // For example, if the chosen resource string were X, text would be XRoot, with no
                // separator between the two parts.
                text = format + "Root";
                // Joins the label, the literal prefix "Root: " and the computed text. No ": "
                // separator is added after the label, which sets this case apart from most others.
                desc = ResourceUtils.getString2(act, 2131821464) + "Root: " + text;
                break;
            case "NFC_SUPPORT_NEAR_FIELD_COMMUNICATION_\u652f\u6301_\u8fd1\u573a\u901a\u4fe1":
                // AppHelper.getNfcState supplies a raw state and AppHelper.formatState turns it
                // into display text; the HCE case below uses the same two-step pattern.
                desc = "NFC: " + AppHelper.formatState(act, AppHelper.getNfcState(act));
                break;
            case "CONNECTED_USB_OTG_DEVICE_\u8fde\u63a5_\u8bbe\u5907":
                // Reads the connected USB device description from AppHelper and shows it after a
                // resource label, using the usual "label: value" form.
                text = AppHelper.getConnectedUsbDevice(act);
                desc = ResourceUtils.getString2(act, 2131820825) + ": " + text;
                break;
            case "HCE_SUPPORT_NFC_HOST_CARD_EMULATION_NEAR_FIELD_COMMUNICATION_\u652f\u6301_\u8fd1\u573a\u901a\u4fe1_\u4e3b\u673a\u5361\u6a21\u62df":
                desc = "HCE: " + AppHelper.formatState(act, AppHelper.getHceState(act));
                break;
            case "ADB_\u8c03\u8bd5":
                // The boolean result picks one of two resource strings for the value, so this line
                // shows a word chosen by a flag rather than the raw flag.
                boolean adbEnabled = AppHelper.isAdbEnabled(act);
                text = adbEnabled ? ResourceUtils.getString2(act, 2131821104) :
                        ResourceUtils.getString2(act, 2131820796);
                desc = ResourceUtils.getString2(act, 2131820633) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="电话">
            case "TELEPHONE_IMEI_\u7535\u8bdd":
                // The IMEI, IMSI and ICCID cases use fixed English labels instead of resource
                // labels, so these stay the same in every locale.
                desc = "IMEI: " + AppHelper.getImei(act);
                break;
            case "TELEPHONE_IMSI_\u7535\u8bdd":
                desc = "IMSI: " + AppHelper.getImsi(act);
                break;
            case "TELEPHONE_ICCID_\u7535\u8bdd":
                desc = "ICCID: " + AppHelper.getIccid(act);
                break;
            case "TELEPHONE_NUMBER_\u7535\u8bdd_\u53f7\u7801":
                // From here on most cases follow one pattern: a value from AppHelper placed after
                // a resource label and ": ".
                text = AppHelper.getPhoneNumber(act);
                desc = ResourceUtils.getString2(act, 2131821168) + ": " + text;
                break;
            case "TELEPHONE_OPERATOR_\u7535\u8bdd_\u8fd0\u8425\u5546":
                text = AppHelper.getOperatorName(act);
                desc = ResourceUtils.getString2(act, 2131821126) + ": " + text;
                break;
            case "MAC_\u4ecb\u8d28\u8bbf\u95ee\u63a7\u5236":
                // The NETWORK_WIFI_MAC case further down makes this same MacAddressUtils call, so
                // the two keys show the same value under different labels.
                text = MacAddressUtils.getMacAddress(act);
                desc = ResourceUtils.getString2(act, 2131821043) + ": " + text;
                break;
            case "SIM_STATUS_\u72b6\u6001":
                text = AppHelper.getSimStatus(act);
                desc = ResourceUtils.getString2(act, 2131821354) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="系统">
            case "SYSTEM_LANGUAGE_\u7cfb\u7edf_\u8bed\u8a00":
                text = AppHelper.getSystemLanguage();
                desc = ResourceUtils.getString2(act, 2131821389) + ": " + text;
                break;
            case "SYSTEM_VERSION_\u7cfb\u7edf_\u7248\u672c":
                // Combines two AppHelper results into one value of the form "<os version> / API
                // <api level>".
                text = AppHelper.getOsVersion() + " / API " + AppHelper.getApiLevel();
                desc = ResourceUtils.getString2(act, 2131821390) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="设备">
            case "DEVICE_MANUFACTURER_\u8bbe\u5907_\u5236\u9020\u5546":
                text = AppHelper.getManufacturer();
                desc = ResourceUtils.getString2(act, 2131821048) + ": " + text;
                break;
            case "DEVICE_BRAND_\u8bbe\u5907_\u54c1\u724c":
                text = AppHelper.getBrand();
                desc = ResourceUtils.getString2(act, 2131820768) + ": " + text;
                break;
            case "DEVICE_MODEL_\u8bbe\u5907_\u578b\u53f7":
                text = AppHelper.getModel();
                desc = ResourceUtils.getString2(act, 2131821063) + ": " + text;
                break;
            case "DEVICE_MAINBOARD_\u8bbe\u5907_\u4e3b\u677f":
                text = AppHelper.getMainboard();
                desc = ResourceUtils.getString2(act, 2131821046) + ": " + text;
                break;
            case "DEVICE_\u8bbe\u5907":
                text = AppHelper.getDeviceName();
                desc = ResourceUtils.getString2(act, 2131820869) + ": " + text;
                break;
            case "DEVICE_PRODUCT_\u8bbe\u5907_\u4ea7\u54c1":
                text = AppHelper.getProduct();
                desc = ResourceUtils.getString2(act, 2131821198) + ": " + text;
                break;
            case "BASEBAND_VERSION_\u57fa\u5e26_\u7248\u672c":
                text = AppHelper.getBasebandVersion();
                desc = ResourceUtils.getString2(act, 2131820750) + ": " + text;
                break;
            case "LINUX_KERNEL_VERSION_\u5185\u6838_\u7248\u672c":
                // Reads a system property through AppHelper by name; the JAVA_ keys below use the
                // same helper with other property names.
                text = AppHelper.getSystemProperty("os.version");
                desc = ResourceUtils.getString2(act, 2131821034) + ": " + text;
                break;
            case "INNER_VERSION_\u5185\u90e8_\u7248\u672c":
                text = AppHelper.getInnerVersion();
                desc = ResourceUtils.getString2(act, 2131820979) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="内存存储器">
            case "MEMORY_SIZE_\u5185\u5b58_\u5927\u5c0f":
                // Joins total and available RAM with a comma. The label and a second resource
                // string then wrap the text directly, with no ": " separator, and the two storage
                // cases follow the same form.
                text = AppHelper.getTotalRamText(act) + ", " + AppHelper.getAvailableRamText(act);
                desc = ResourceUtils.getString2(act, 2131821055) + text +
                        ResourceUtils.getString2(act, 2131820746);
                break;
            case "STORAGE_SIZE_\u5b58\u50a8\u5668_\u5927\u5c0f":
                // Expects an array of at least two entries, because both index 0 and index 1 are
                // read on the next line.
                String[] sizes = AppHelper.getStorageSizeTexts(act);
                // For example, if the array were {"64 GB", "20 GB"}, text becomes "64 GB, 20 GB"
                // before it is wrapped by the two resource strings.
                text = sizes[0] + ", " + sizes[1];
                desc = ResourceUtils.getString2(act, 2131821384) + text +
                        ResourceUtils.getString2(act, 2131820746);
                break;
            case "SD_CARD_SIZE_\u5361_\u5927\u5c0f":
                text = AppHelper.getSdCardTotal(act) + ", " + AppHelper.getSdCardFree(act);
                desc = ResourceUtils.getString2(act, 2131821302) + text +
                        ResourceUtils.getString2(act, 2131820746);
                break;
            // </editor-fold>

            // <editor-fold desc="CPU">
            case "CPU_CORE_NUMBER_\u4e2d\u592e\u5904\u7406\u5668_\u6838_\u6570\u91cf":
                text = AppHelper.getCpuCoreCount();
                desc = ResourceUtils.getString2(act, 2131820838) + ": " + text;
                break;
            case "CPU_BIT_NUMBER_\u4e2d\u592e\u5904\u7406\u5668_\u4f4d_\u6570\u91cf":
                text = AppHelper.getCpuBitCount();
                // Both this case and the CPU model case put ":" without a trailing space between
                // the label and the value.
                desc = ResourceUtils.getString2(act, 2131820836) + ":" + text;
                break;
            case "CPU_MODEL_\u4e2d\u592e\u5904\u7406\u5668_\u578b\u53f7":
                text = AppHelper.getCpuModel();
                desc = ResourceUtils.getString2(act, 2131820839) + ":" + text;
                break;
            case "CPU_ABI_\u4e2d\u592e\u5904\u7406\u5668_\u5e94\u7528\u7a0b\u5e8f\u4e8c\u8fdb\u5236\u63a5\u53e3":
                desc = "CPU ABI: " + AppHelper.getCpuAbi();
                break;
            case "CPU_ABI_ALL_SUPPORT_\u4e2d\u592e\u5904\u7406\u5668_\u5e94\u7528\u7a0b\u5e8f\u4e8c\u8fdb\u5236\u63a5\u53e3":
                desc = "CPU ABIs: " + AppHelper.getCpuAbis();
                break;
            case "CPU_TEMPERATURE_\u4e2d\u592e\u5904\u7406\u5668_\u6e29\u5ea6":
                text = AppHelper.getCpuTemperature();
                desc = ResourceUtils.getString2(act, 2131820840) + ": " + text;
                break;
            case "CPU_USAGE_\u4e2d\u592e\u5904\u7406\u5668_\u4f7f\u7528\u7387":
                text = AppHelper.getCpuUsage();
                desc = ResourceUtils.getString2(act, 2131820841) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="屏幕">
            case "SCREEN_DENSITY_\u5c4f\u5e55_\u5bc6\u5ea6":
                // Shows dpi and scale together; for example, a dpi of 440 and a scale of 2.75 give
                // "440 / 2.75x".
                text = AppHelper.getScreenDpi(act) + " / " + AppHelper.getScreenScale(act) + "x";
                desc = ResourceUtils.getString2(act, 2131820865) + ": " + text;
                break;
            case "SCREEN_EXACT_ACCURATE_DENSITY_\u5c4f\u5e55_\u7cbe\u786e_\u5bc6\u5ea6":
                text = AppHelper.getExactDensity(act);
                desc = ResourceUtils.getString2(act, 2131820631) + ": " + text;
                break;
            case "SCREEN_RESOLUTION_\u5c4f\u5e55_\u5206\u8fa8\u7387":
                text = AppHelper.getScreenResolution(act);
                desc = ResourceUtils.getString2(act, 2131821294) + ": " + text;
                break;
            case "SCREEN_DIMENSION_\u5c4f\u5e55_\u5927\u5c0f_\u5c3a\u5bf8":
                text = AppHelper.getScreenSize(act);
                desc = ResourceUtils.getString2(act, 2131821295) + ": " + text;
                break;
            case "SCREEN_BRIGHTNESS_\u5c4f\u5e55_\u4eae\u5ea6":
                text = AppHelper.getScreenBrightness(act);
                desc = ResourceUtils.getString2(act, 2131821283) + ": " + text;
                break;
            case "SCREEN_REFRESH_FREQUENCY_\u5c4f\u5e55_\u66f4\u65b0\u9891\u6b21_\u5237\u65b0\u9891\u7387":
                text = AppHelper.getRefreshRate(act);
                desc = ResourceUtils.getString2(act, 2131821259) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="网络">
            case "NETWORK_HTTP_USER_AGENT_\u7f51\u7edc_\u7528\u6237\u4ee3\u7406":
                // The value is the http.agent system property read through AppHelper, shown after
                // a fixed English label.
                desc = "Http User Agent: " + AppHelper.getSystemProperty("http.agent");
                break;
            case "MOBILE_TYPE_\u79fb\u52a8\u6570\u636e_\u7f51\u7edc\u7c7b\u578b":
                text = AppHelper.getNetworkType(act);
                desc = ResourceUtils.getString2(act, 2131821060) + ": " + text;
                break;
            case "MOBILE_SIGNAL_STRENGTH_\u79fb\u52a8\u6570\u636e\u7f51\u7edc\u4fe1\u53f7_\u5f3a\u5ea6":
                text = AppHelper.getSignalStrength(act);
                desc = ResourceUtils.getString2(act, 2131821061) + ": " + text;
                break;
            case "NETWORK_WIFI_SSID_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u540d\u79f0":
                desc = "WiFi SSID: " + AppHelper.getWifiSsid(act);
                break;
            case "NETWORK_WIFI_MAC_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u4ecb\u8d28\u8bbf\u95ee\u63a7\u5236":
                // Same value as the MAC case in the telephone group; only the resource label
                // differs.
                text = MacAddressUtils.getMacAddress(act);
                desc = ResourceUtils.getString2(act, 2131821503) + ": " + text;
                break;
            case "NETWORK_IPV4_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740":
                desc = "IPv4: " + AppHelper.getIpv4Address(act);
                break;
            case "NETWORK_IPV6_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740":
                desc = "IPv6: " + AppHelper.getIpv6Address();
                break;
            case "NETWORK_WIFI_GATEWAY_IP_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u7f51\u5173":
                text = AppHelper.getGatewayIp(act);
                desc = ResourceUtils.getString2(act, 2131821493) + ": " + text;
                break;
            case "NETWORK_WIFI_NETMASK_IP_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u5b50\u7f51\u63a9\u7801":
                text = AppHelper.getNetmask(act);
                desc = ResourceUtils.getString2(act, 2131821504) + ": " + text;
                break;
            case "NETWORK_WIFI_DNS1_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u57df\u540d\u89e3\u6790\u670d\u52a1":
                text = AppHelper.getDns1(act);
                desc = ResourceUtils.getString2(act, 2131821489) + ": " + text;
                break;
            case "NETWORK_WIFI_DNS2_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u57df\u540d\u89e3\u6790\u670d\u52a1":
                text = AppHelper.getDns2(act);
                desc = ResourceUtils.getString2(act, 2131821490) + ": " + text;
                break;
            case "NETWORK_WIFI_LINK_SPEED_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u8fde\u63a5_\u901f\u5ea6":
                text = AppHelper.getWifiLinkSpeed(act);
                desc = ResourceUtils.getString2(act, 2131821498) + ": " + text;
                break;
            case "NETWORK_WIFI_SIGNAL_STRENGTH_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51\u4fe1\u53f7_\u5f3a\u5ea6":
                text = AppHelper.getWifiSignal(act);
                desc = ResourceUtils.getString2(act, 2131821509) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="电池">
            case "BATTERY_VOLUME_\u7535\u6c60_\u7535\u91cf":
                // The battery cases all read their values through AppHelper with the activity and
                // show them in the "label: value" form.
                text = AppHelper.getBatteryLevel(act);
                desc = ResourceUtils.getString2(act, 2131820760) + ": " + text;
                break;
            case "BATTERY_VOLUME_REMAINING_USAGE_TIME_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u5145\u7535_\u65f6\u95f4":
                text = AppHelper.getChargeRemainingTime(act);
                desc = ResourceUtils.getString2(act, 2131820761) + ": " + text;
                break;
            case "BATTERY_VOLUME_AVAILABLE_TIME_FOR_DIAL_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u901a\u8bdd":
                text = AppHelper.getDialTime(act);
                desc = ResourceUtils.getString2(act, 2131820752) + ": " + text;
                break;
            case "BATTERY_VOLUME_AVAILABLE_TIME_FOR_FILM_MUSIC_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u5f71\u97f3":
                text = AppHelper.getFilmMusicTime(act);
                desc = ResourceUtils.getString2(act, 2131820753) + ": " + text;
                break;
            case "BATTERY_VOLUME_AVAILABLE_TIME_FOR_VIDEO_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u89c6\u9891":
                text = AppHelper.getVideoTime(act);
                desc = ResourceUtils.getString2(act, 2131820758) + ": " + text;
                break;
            case "BATTERY_VOLUME_AVAILABLE_TIME_FOR_STANDBY_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u5f85\u673a":
                text = AppHelper.getStandbyTime(act);
                desc = ResourceUtils.getString2(act, 2131820754) + ": " + text;
                break;
            case "BATTERY_STATUS_\u7535\u6c60_\u72b6\u6001":
                text = AppHelper.getBatteryStatus(act);
                desc = ResourceUtils.getString2(act, 2131820755) + ": " + text;
                break;
            case "BATTERY_TECHNOLOGY_\u7535\u6c60_\u6280\u672f":
                text = AppHelper.getBatteryTechnology(act);
                desc = ResourceUtils.getString2(act, 2131820756) + ": " + text;
                break;
            case "BATTERY_VOLTAGE_\u7535\u6c60_\u7535\u538b":
                text = AppHelper.getBatteryVoltage(act);
                desc = ResourceUtils.getString2(act, 2131820759) + ": " + text;
                break;
            case "BATTERY_TEMPERATURE_\u7535\u6c60_\u6e29\u5ea6":
                text = AppHelper.getBatteryTemperature(act);
                desc = ResourceUtils.getString2(act, 2131820757) + ": " + text;
                break;
            // </editor-fold>

            // <editor-fold desc="JAVA虚拟机">
            case "JAVA_HOME_\u5b89\u88c5\u76ee\u5f55":
                // The JAVA_ group maps each key to one system property name and shows whatever
                // text AppHelper.getSystemProperty returns for it.
                text = AppHelper.getSystemProperty("java.home");
                desc = ResourceUtils.getString2(act, 2131821007) + ": " + text;
                break;
            case "JAVA_RUNTIME_SPECIFICATION_VERSION_\u8fd0\u884c\u65f6_\u89c4\u8303_\u7248\u672c":
                text = AppHelper.getSystemProperty("java.specification.version");
                desc = ResourceUtils.getString2(act, 2131821013) + ": " + text;
                break;
            case "JAVA_RUNTIME_SPECIFICATION_VENDOR_\u8fd0\u884c\u65f6_\u89c4\u8303_\u4f9b\u5e94\u5546":
                text = AppHelper.getSystemProperty("java.specification.vendor");
                desc = ResourceUtils.getString2(act, 2131821012) + ": " + text;
                break;
            case "JAVA_RUNTIME_SPECIFICATION_NAME_\u8fd0\u884c\u65f6_\u89c4\u8303_\u540d\u79f0":
                text = AppHelper.getSystemProperty("java.specification.name");
                desc = ResourceUtils.getString2(act, 2131821011) + ": " + text;
                break;
            case "JAVA_RUNTIME_IMPLEMENTATION_VERSION_\u8fd0\u884c\u65f6_\u5b9e\u73b0_\u7248\u672c":
                text = AppHelper.getSystemProperty("java.version");
                desc = ResourceUtils.getString2(act, 2131821010) + ": " + text;
                break;
            case "JAVA_RUNTIME_IMPLEMENTATION_VENDOR_\u8fd0\u884c\u65f6_\u5b9e\u73b0_\u4f9b\u5e94\u5546":
                text = AppHelper.getSystemProperty("java.vendor");
                desc = ResourceUtils.getString2(act, 2131821009) + ": " + text;
                break;
            case "JAVA_VENDOR_URL_\u5b9e\u73b0_\u4f9b\u5e94\u5546":
                text = AppHelper.getSystemProperty("java.vendor.url");
                desc = ResourceUtils.getString2(act, 2131821014) + ": " + text;
                break;
            case "JAVA_VM_SPECIFICATION_VERSION_\u865a\u62df\u673a_\u89c4\u8303_\u7248\u672c":
                text = AppHelper.getSystemProperty("java.vm.specification.version");
                desc = ResourceUtils.getString2(act, 2131821020) + ": " + text;
                break;
            case "JAVA_VM_SPECIFICATION_VENDOR_\u865a\u62df\u673a_\u89c4\u8303_\u4f9b\u5e94\u5546":
                text = AppHelper.getSystemProperty("java.vm.specification.vendor");
                desc = ResourceUtils.getString2(act, 2131821019) + ": " + text;
                break;
            case "JAVA_VM_SPECIFICATION_NAME_\u865a\u62df\u673a_\u89c4\u8303_\u540d\u79f0":
                text = AppHelper.getSystemProperty("java.vm.specification.name");
                desc = ResourceUtils.getString2(act, 2131821018) + ": " + text;
                break;
            case "JAVA_VM_IMPLEMENTATION_VERSION_\u865a\u62df\u673a_\u5b9e\u73b0_\u7248\u672c":
                text = AppHelper.getSystemProperty("java.vm.version");
                desc = ResourceUtils.getString2(act, 2131821017) + ": " + text;
                break;
            case "JAVA_VM_IMPLEMENTATION_VENDOR_\u865a\u62df\u673a_\u5b9e\u73b0_\u4f9b\u5e94\u5546":
                text = AppHelper.getSystemProperty("java.vm.vendor");
                desc = ResourceUtils.getString2(act, 2131821016) + ": " + text;
                break;
            case "JAVA_VM_IMPLEMENTATION_NAME_\u865a\u62df\u673a_\u5b9e\u73b0_\u540d\u79f0":
                text = AppHelper.getSystemProperty("java.vm.name");
                desc = ResourceUtils.getString2(act, 2131821015) + ": " + text;
                break;
            case "JAVA_CLASS_FORMAT_VERSION_\u7c7b_\u683c\u5f0f_\u7248\u672c":
                text = AppHelper.getSystemProperty("java.class.version");
                desc = ResourceUtils.getString2(act, 2131821004) + ": " + text;
                break;
            case "JAVA_CLASS_PATH_\u7c7b_\u8def\u5f84":
                text = AppHelper.getSystemProperty("java.class.path");
                desc = ResourceUtils.getString2(act, 2131821005) + ": " + text;
                break;
            case "BOOT_CLASS_PATH_\u542f\u52a8_\u7c7b_\u8def\u5f84":
                text = AppHelper.getSystemProperty("java.boot.class.path");
                desc = ResourceUtils.getString2(act, 2131820767) + ": " + text;
                break;
            case "JAVA_LIBRARY_SEARCH_PATH_\u5e93_\u641c\u7d22_\u8def\u5f84_\u5217\u8868":
                text = AppHelper.getSystemProperty("java.library.path");
                desc = ResourceUtils.getString2(act, 2131821008) + ": " + text;
                break;
            case "JAVA_EXTENSION_DIRECTORY_PATH_\u6269\u5c55_\u76ee\u5f55_\u8def\u5f84":
                text = AppHelper.getSystemProperty("java.ext.dirs");
                desc = ResourceUtils.getString2(act, 2131821006) + ": " + text;
                break;
            // </editor-fold>
        }

        // Returns the empty string if the key matched no case, and otherwise the text assembled by
        // the matching case.
        return desc;
    }

    /**
     * Fills both shared lists the first time it runs and does nothing on later calls. The loaded
     * flag is not reset anywhere in this class, so the catalogue is built once per process.
     */
    public static void loadItems() {
        // Guards the whole rebuild, so repeated calls from searchVisible and describeMatching cost
        // only this one flag check.
        if (!loaded) {
            // Clearing before adding keeps allItems from holding duplicates if the flag is ever
            // false when the list already has entries.
            allItems.clear();

            // The order here is the order searchAll returns matches in. Each string must match a
            // formatItem case label exactly, or describing it yields the empty string.
            List<String> keys = Arrays.asList(
                    "NFC_SUPPORT_NEAR_FIELD_COMMUNICATION_\u652f\u6301_\u8fd1\u573a\u901a\u4fe1",
                    "HCE_SUPPORT_NFC_HOST_CARD_EMULATION_NEAR_FIELD_COMMUNICATION_\u652f\u6301_\u8fd1\u573a\u901a\u4fe1_\u4e3b\u673a\u5361\u6a21\u62df",
                    "CONNECTED_USB_OTG_DEVICE_\u8fde\u63a5_\u8bbe\u5907",
                    "ADB_\u8c03\u8bd5",
                    "ROOT_\u7834\u89e3_\u63d0\u5347_\u6743\u9650",
                    "TELEPHONE_IMEI_\u7535\u8bdd",
                    "TELEPHONE_IMSI_\u7535\u8bdd",
                    "TELEPHONE_ICCID_\u7535\u8bdd",
                    "TELEPHONE_NUMBER_\u7535\u8bdd_\u53f7\u7801",
                    "TELEPHONE_OPERATOR_\u7535\u8bdd_\u8fd0\u8425\u5546",
                    "MAC_\u4ecb\u8d28\u8bbf\u95ee\u63a7\u5236",
                    "MOBILE_SIGNAL_STRENGTH_\u79fb\u52a8\u6570\u636e\u7f51\u7edc\u4fe1\u53f7_\u5f3a\u5ea6",
                    "MOBILE_TYPE_\u79fb\u52a8\u6570\u636e_\u7f51\u7edc\u7c7b\u578b",
                    "SIM_STATUS_\u72b6\u6001",
                    "SYSTEM_VERSION_\u7cfb\u7edf_\u7248\u672c",
                    "SYSTEM_LANGUAGE_\u7cfb\u7edf_\u8bed\u8a00",
                    "DEVICE_MANUFACTURER_\u8bbe\u5907_\u5236\u9020\u5546",
                    "DEVICE_BRAND_\u8bbe\u5907_\u54c1\u724c",
                    "DEVICE_MODEL_\u8bbe\u5907_\u578b\u53f7",
                    "DEVICE_MAINBOARD_\u8bbe\u5907_\u4e3b\u677f",
                    "DEVICE_\u8bbe\u5907",
                    "DEVICE_PRODUCT_\u8bbe\u5907_\u4ea7\u54c1",
                    "BASEBAND_VERSION_\u57fa\u5e26_\u7248\u672c",
                    "LINUX_KERNEL_VERSION_\u5185\u6838_\u7248\u672c",
                    "INNER_VERSION_\u5185\u90e8_\u7248\u672c",
                    "NETWORK_HTTP_USER_AGENT_\u7f51\u7edc_\u7528\u6237\u4ee3\u7406",
                    "MEMORY_SIZE_\u5185\u5b58_\u5927\u5c0f",
                    "STORAGE_SIZE_\u5b58\u50a8\u5668_\u5927\u5c0f",
                    "SD_CARD_SIZE_\u5361_\u5927\u5c0f",
                    "CPU_CORE_NUMBER_\u4e2d\u592e\u5904\u7406\u5668_\u6838_\u6570\u91cf",
                    "CPU_BIT_NUMBER_\u4e2d\u592e\u5904\u7406\u5668_\u4f4d_\u6570\u91cf",
                    "CPU_MODEL_\u4e2d\u592e\u5904\u7406\u5668_\u578b\u53f7",
                    "CPU_ABI_\u4e2d\u592e\u5904\u7406\u5668_\u5e94\u7528\u7a0b\u5e8f\u4e8c\u8fdb\u5236\u63a5\u53e3",
                    "CPU_ABI_ALL_SUPPORT_\u4e2d\u592e\u5904\u7406\u5668_\u5e94\u7528\u7a0b\u5e8f\u4e8c\u8fdb\u5236\u63a5\u53e3",
                    "CPU_TEMPERATURE_\u4e2d\u592e\u5904\u7406\u5668_\u6e29\u5ea6",
                    "CPU_USAGE_\u4e2d\u592e\u5904\u7406\u5668_\u4f7f\u7528\u7387",
                    "SCREEN_DENSITY_\u5c4f\u5e55_\u5bc6\u5ea6",
                    "SCREEN_EXACT_ACCURATE_DENSITY_\u5c4f\u5e55_\u7cbe\u786e_\u5bc6\u5ea6",
                    "SCREEN_RESOLUTION_\u5c4f\u5e55_\u5206\u8fa8\u7387",
                    "SCREEN_DIMENSION_\u5c4f\u5e55_\u5927\u5c0f_\u5c3a\u5bf8",
                    "SCREEN_BRIGHTNESS_\u5c4f\u5e55_\u4eae\u5ea6",
                    "SCREEN_REFRESH_FREQUENCY_\u5c4f\u5e55_\u66f4\u65b0\u9891\u6b21_\u5237\u65b0\u9891\u7387",
                    "NETWORK_WIFI_SSID_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u540d\u79f0",
                    "NETWORK_WIFI_SIGNAL_STRENGTH_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51\u4fe1\u53f7_\u5f3a\u5ea6",
                    "NETWORK_WIFI_LINK_SPEED_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u8fde\u63a5_\u901f\u5ea6",
                    "NETWORK_WIFI_MAC_\u7f51\u7edc_\u65e0\u7ebf\u5c40\u57df\u7f51_\u4ecb\u8d28\u8bbf\u95ee\u63a7\u5236",
                    "NETWORK_IPV4_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740",
                    "NETWORK_IPV6_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740",
                    "NETWORK_WIFI_GATEWAY_IP_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u7f51\u5173",
                    "NETWORK_WIFI_NETMASK_IP_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u5b50\u7f51\u63a9\u7801",
                    "NETWORK_WIFI_DNS1_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u57df\u540d\u89e3\u6790\u670d\u52a1",
                    "NETWORK_WIFI_DNS2_\u7f51\u7edc_\u7f51\u9645_\u5730\u5740_\u57df\u540d\u89e3\u6790\u670d\u52a1",
                    "BATTERY_VOLUME_\u7535\u6c60_\u7535\u91cf",
                    "BATTERY_VOLUME_REMAINING_USAGE_TIME_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u5145\u7535_\u65f6\u95f4",
                    "BATTERY_VOLUME_AVAILABLE_TIME_FOR_STANDBY_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u5f85\u673a",
                    "BATTERY_VOLUME_AVAILABLE_TIME_FOR_DIAL_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u901a\u8bdd",
                    "BATTERY_VOLUME_AVAILABLE_TIME_FOR_FILM_MUSIC_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u5f71\u97f3",
                    "BATTERY_VOLUME_AVAILABLE_TIME_FOR_VIDEO_\u7535\u6c60_\u7535\u91cf_\u5269\u4f59_\u4f7f\u7528_\u65f6\u95f4_\u89c6\u9891",
                    "BATTERY_TEMPERATURE_\u7535\u6c60_\u6e29\u5ea6",
                    "BATTERY_VOLTAGE_\u7535\u6c60_\u7535\u538b",
                    "BATTERY_TECHNOLOGY_\u7535\u6c60_\u6280\u672f",
                    "BATTERY_STATUS_\u7535\u6c60_\u72b6\u6001",
                    "JAVA_HOME_\u5b89\u88c5\u76ee\u5f55",
                    "JAVA_RUNTIME_SPECIFICATION_VERSION_\u8fd0\u884c\u65f6_\u89c4\u8303_\u7248\u672c",
                    "JAVA_RUNTIME_SPECIFICATION_VENDOR_\u8fd0\u884c\u65f6_\u89c4\u8303_\u4f9b\u5e94\u5546",
                    "JAVA_RUNTIME_SPECIFICATION_NAME_\u8fd0\u884c\u65f6_\u89c4\u8303_\u540d\u79f0",
                    "JAVA_RUNTIME_IMPLEMENTATION_VERSION_\u8fd0\u884c\u65f6_\u5b9e\u73b0_\u7248\u672c",
                    "JAVA_RUNTIME_IMPLEMENTATION_VENDOR_\u8fd0\u884c\u65f6_\u5b9e\u73b0_\u4f9b\u5e94\u5546",
                    "JAVA_VENDOR_URL_\u5b9e\u73b0_\u4f9b\u5e94\u5546",
                    "JAVA_VM_SPECIFICATION_VERSION_\u865a\u62df\u673a_\u89c4\u8303_\u7248\u672c",
                    "JAVA_VM_SPECIFICATION_VENDOR_\u865a\u62df\u673a_\u89c4\u8303_\u4f9b\u5e94\u5546",
                    "JAVA_VM_SPECIFICATION_NAME_\u865a\u62df\u673a_\u89c4\u8303_\u540d\u79f0",
                    "JAVA_VM_IMPLEMENTATION_VERSION_\u865a\u62df\u673a_\u5b9e\u73b0_\u7248\u672c",
                    "JAVA_VM_IMPLEMENTATION_VENDOR_\u865a\u62df\u673a_\u5b9e\u73b0_\u4f9b\u5e94\u5546",
                    "JAVA_VM_IMPLEMENTATION_NAME_\u865a\u62df\u673a_\u5b9e\u73b0_\u540d\u79f0",
                    "JAVA_CLASS_FORMAT_VERSION_\u7c7b_\u683c\u5f0f_\u7248\u672c",
                    "JAVA_CLASS_PATH_\u7c7b_\u8def\u5f84",
                    "BOOT_CLASS_PATH_\u542f\u52a8_\u7c7b_\u8def\u5f84",
                    "JAVA_LIBRARY_SEARCH_PATH_\u5e93_\u641c\u7d22_\u8def\u5f84_\u5217\u8868",
                    "JAVA_EXTENSION_DIRECTORY_PATH_\u6269\u5c55_\u76ee\u5f55_\u8def\u5f84"
            );
            // Copies the fixed-size list from Arrays.asList into the growable shared list.
            allItems.addAll(keys);

            // 可见项目
            visibleItems.clear();
            // Derives the visible search keys from the same catalogue through AppHelper;
            // searchVisible filters only these keys.
            List<String> appended = AppHelper.buildSearchKeys(keys);
            visibleItems.addAll(appended);
            // Sorting happens once here, so searchVisible returns matches already in this sorted
            // order without sorting again.
            AppHelper.sortList(visibleItems);

            // Set last, so if any step above throws, the flag stays false and the next call tries
            // the whole load again.
            loaded = true;
        }
    }

    /**
     * Returns the live shared list, not a copy; searchAll depends on it being filled by loadItems
     * first.
     */
    public static List<String> getAllItems() {
        return allItems;
    }

    /**
     * Also returns the live list, which is empty until loadItems has run.
     */
    public static List<String> getVisibleItems() {
        return visibleItems;
    }

    /**
     * Wraps a description in a view of type TextViewType.BLOCK_TEXTVIEW. Returns null if building
     * the view fails.
     */
    public static View createTextView(Activity act, String desc) {
        View hwView = null;
        try {
            // createView already catches its own exceptions, so this outer catch only adds a
            // second layer around the same call.
            hwView = createView(act, desc, TextViewType.BLOCK_TEXTVIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hwView;
    }

    /**
     * Builds a view for the description through ViewFactory using the given type. Any exception is
     * printed and null is returned, so callers must check for null before adding the view to a
     * layout.
     */
    public static View createView(Activity act, String desc, TextViewType type) {
        View view = null;
        try {
            // Passes the activity, type and description to ViewFactory.create; what the finished
            // view looks like depends entirely on that factory.
            view = ViewFactory.create(act, type, desc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here means ViewFactory threw an exception, or returned null itself.
        return view;
    }
}
