/*
 * Holds one Wi-Fi entry's name, level, state and capabilities as strings, prints them in toString,
 * and orders entries by level read as an integer.
 */
package com.midelix.cleangod.model;

public class WifiBean implements Comparable<WifiBean> {
    private String wifiName;

    private String level;

    private String state;// 配置状态

    private String capabilities; // 加密方式

    public String getCapabilities() {
        return capabilities;
    }

    public String getLevel() {
        return level;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getState() {
        return state;
    }

    public String getWifiName() {
        return wifiName;
    }

    @Override
    public String toString() {
        return "WifiBean{" +
                "wifiName='" + wifiName + '\'' +
                ", level='" + level + '\'' +
                ", state='" + state + '\'' +
                ", capabilities='" + capabilities + '\'' +
                '}';
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public int compareTo(WifiBean other) {
        // Both levels are parsed on every comparison, so a null or non-numeric level throws
        // NumberFormatException. The order is ascending: levels "-50" and "-70" give -50 - (-70) =
        // 20, so "-50" sorts after "-70".
        return Integer.parseInt(this.getLevel()) - Integer.parseInt(other.getLevel());
    }
}
