package com.midelix.cleangod.deviceinfo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressUtils {

    /**
     * Cached from the first context passed in. Later contexts are ignored.
     */
    private static WifiManager wifiManager;

    private static WifiManager getWifiManager(Context context) {
        if (wifiManager == null)
            wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
        return wifiManager;
    }

    public static String getMacAddress(Context context) {
        wifiManager = getWifiManager(context);
        // From API 23, WifiManager reports a fixed placeholder address, so the sysfs file is read
        // instead.
        if(Build.VERSION.SDK_INT>=23){
            return getWlanMacAddress();
        }else{
            return getMacFromWifiManager(wifiManager);
        }
    }

    /**
     * 获取wlan0网卡的mac地址
     */
    public static String getWlanMacAddress(){
        String mac = null;
        Process p = null;
        try {
            // Only the first output line is used. Empty output leaves mac null, which falls
            // through to the eth0 fallback.
            p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
            input.close();
        }catch (Exception e){
            e.printStackTrace();
            mac = "";
        }finally {
            if (p != null) {
                p.destroy();
            }
        }

        // Fallback order: wlan0 file, then eth0 file, then NetworkInterface, which ends in
        // "02:00:00:00:00:00".
        if(mac == null || "".equals(mac)){

            try {
                // 读取 eth0 的mac地址
                mac = MacAddressUtils.readFileToString("/sys/class/net/eth0/address");
                // Keeps 17 characters, which is six two-digit hex groups plus five colons. Shorter
                // content throws here and falls through to NetworkInterface.
                mac = mac.toUpperCase().substring(0, 17);
            }catch (Exception e){
                e.printStackTrace();
                mac = getNetworkInterfaceMacAddress();
            }
        }

        return mac;
    }

    /**
     * 通过 NetworkInterface 获取wlan0的mac地址
     */
    public static String getNetworkInterfaceMacAddress() {
        try {
            List<NetworkInterface> interfaceList = Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaceList) {
                if (!intf.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = intf.getHardwareAddress();
                if (macBytes == null) {
                    // If wlan0 exists but has no hardware address, this returns "", not the
                    // placeholder.
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte mac : macBytes) {
                    // %02X on a Byte prints it unsigned, so -1 becomes "FF:". The trailing colon
                    // is removed afterwards.
                    buf.append(String.format("%02X:", mac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
        }
        // Returned when there is no wlan0 interface or when the lookup throws.
        return "02:00:00:00:00:00";
    }

    /**
     * WifiManager获取mac地址
     */
    private static String getMacFromWifiManager(WifiManager wifiManager) {
        try {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "02:00:00:00:00:00";
            }
            return macAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 读取文件内容
     * @return 如果文件内容为空，则返回的字符串长度为 0（length=0）
     */
    public static String readFileToString(String fileName) throws Exception{
        FileReader fr = new FileReader(fileName);
        String content = readAllText(fr);
        fr.close();
        return content;
    }

    /**
     * Read all text from the reader, and return value.
     * @return If the file is empty, length = 0.
     */
    public static String readAllText(java.io.Reader reader) throws Exception{
        StringBuilder engineerModeInfo = new StringBuilder();
        char[] chars = new char[4096];
        int num = reader.read(chars);
        // read returns -1 only at end of stream, and each chunk is at most 4096 chars.
        while(num >= 0){
            engineerModeInfo.append(chars, 0, num);
            num = reader.read(chars);
        }
        return engineerModeInfo.toString();
    }
}
