package com.midelix.cleangod.deviceinfo;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.midelix.cleangod.model.WifiBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi scan results, saved networks and connecting, through WifiManager.
 */
public class WifiHelper {

    /**
     * How a network is secured, read from a scan result's capabilities.
     */
    public enum CipherType {
        WIFICIPHER_NOPASS,
        WIFICIPHER_WEP,
        WIFICIPHER_WPA
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * The current connection; its SSID is quoted, e.g. "\"MyNet\"".
     */
    public static WifiInfo getConnectedWifiInfo(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * The results of the system's latest scan. No scan is started here, because the list screen
     * reads them again whenever a scan finishes.
     */
    public static List<ScanResult> getScanResults(Context context) {
        try {
            WifiManager wifiManager = getWifiManager(context);
            if (wifiManager != null) {
                return wifiManager.getScanResults();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Drops hidden networks (empty SSID) and keeps one result per SSID, the strongest, in the order
     * each SSID first appears.
     */
    public static List<ScanResult> filterScanResults(List<ScanResult> scanResults) {
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result == null || TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult kept = bySsid.get(result.SSID);
                if (kept == null || result.level > kept.level) {
                    bySsid.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(bySsid.values());
    }

    /**
     * The signal as a distance below 0 dBm: -45 dBm gives 45. Smaller is stronger, so the list's
     * ascending sort puts the strongest network first.
     */
    public static int getSignalLevel(int rssi) {
        return Math.abs(rssi);
    }

    /**
     * Marks the network of the current connection as connected.
     */
    public static void updateWifiList(Context context, List<WifiBean> wifiItems) {
        WifiInfo info = getConnectedWifiInfo(context);
        if (info == null || wifiItems == null) {
            return;
        }
        String connectedState = AppHelper.getConnectedState(context);
        for (WifiBean wifiBean : wifiItems) {
            if (("\"" + wifiBean.getWifiName() + "\"").equals(info.getSSID())) {
                wifiBean.setState(connectedState);
            }
        }
    }

    public static CipherType getCipherType(String capabilities) {
        if (capabilities == null) {
            return CipherType.WIFICIPHER_NOPASS;
        }
        if (capabilities.contains("WEP")) {
            return CipherType.WIFICIPHER_WEP;
        }
        if (capabilities.contains("WPA") || capabilities.contains("PSK") || capabilities.contains("SAE")
                || capabilities.contains("EAP")) {
            return CipherType.WIFICIPHER_WPA;
        }
        return CipherType.WIFICIPHER_NOPASS;
    }

    /**
     * The saved configuration of the network, or null when it is not saved.
     */
    public static WifiConfiguration getConfiguration(String ssid, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        List<WifiConfiguration> configurations = wifiManager == null ? null : wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration configuration : configurations) {
            if (configuration != null && quoted.equals(configuration.SSID)) {
                return configuration;
            }
        }
        return null;
    }

    public static WifiConfiguration createConfiguration(String ssid, String password, CipherType type) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        if (type == CipherType.WIFICIPHER_WEP) {
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == CipherType.WIFICIPHER_WPA) {
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return configuration;
    }

    /**
     * Saves the configuration if it is new, then switches to it; nothing happens when the system
     * refuses to save it.
     */
    public static void connect(WifiConfiguration configuration, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null || configuration == null) {
            return;
        }
        int networkId = configuration.networkId;
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(configuration);
        }
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * Forgets the saved network.
     */
    public static void removeNetwork(Context context, WifiConfiguration configuration) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager != null && configuration != null) {
            wifiManager.removeNetwork(configuration.networkId);
            wifiManager.saveConfiguration();
        }
    }
}
