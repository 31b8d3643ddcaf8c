package com.midelix.cleangod.bean.cleaner;

/**
 * A device found on the local Wi-Fi network.
 */
public class DeviceInfo {
    private final String name;
    private final String ip;
    private final String mac;
    private final String vendor;

    public DeviceInfo(String name, String ip, String mac, String vendor) {
        this.name = name;
        this.ip = ip;
        this.mac = mac;
        this.vendor = vendor;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getVendor() {
        return vendor;
    }
}
