/*
 * Collects thirteen CleanGroup slots for scan categories so they travel as one object. Each slot
 * has a plain getter and setter, keeps the reference it is given and is null until set. No slot is
 * derived from another.
 */
package com.midelix.cleangod.model;

/**
 * 扫描项包装类
 */
public class ScanCategorySet {
    /**
     * First block of seven slots: idle apps, auto-start apps, permissions, network usage, power
     * saving, sensors and bgTasks.
     */
    private CleanGroup idleApps;
    private CleanGroup autoStartApps;
    private CleanGroup permissions;
    private CleanGroup networkUsage;
    private CleanGroup powerSaving;
    private CleanGroup sensors;
    private CleanGroup bgTasks;

    /**
     * Second block of six slots: battery hogs, storage stats, CPU usage, wake locks, thermal state
     * and notifications.
     */
    private CleanGroup batteryHogs;
    private CleanGroup storageStats;
    private CleanGroup cpuUsage;
    private CleanGroup wakeLocks;
    private CleanGroup thermalState;
    private CleanGroup notifications;

    /**
     * Getters return the stored group itself, so a change made through one holder is seen by all.
     */
    public CleanGroup getIdleApps() {
        return idleApps;
    }

    /**
     * Setting null clears the slot, and setting a new group drops the old reference without
     * merging.
     */
    public void setIdleApps(CleanGroup idleApps) {
        this.idleApps = idleApps;
    }

    public CleanGroup getAutoStartApps() {
        return autoStartApps;
    }

    public void setAutoStartApps(CleanGroup autoStartApps) {
        this.autoStartApps = autoStartApps;
    }

    public CleanGroup getPermissions() {
        return permissions;
    }

    public void setPermissions(CleanGroup permissions) {
        this.permissions = permissions;
    }

    public CleanGroup getNetworkUsage() {
        return networkUsage;
    }

    public void setNetworkUsage(CleanGroup networkUsage) {
        this.networkUsage = networkUsage;
    }

    public CleanGroup getPowerSaving() {
        return powerSaving;
    }

    public void setPowerSaving(CleanGroup powerSaving) {
        this.powerSaving = powerSaving;
    }

    public CleanGroup getSensors() {
        return sensors;
    }

    public void setSensors(CleanGroup sensors) {
        this.sensors = sensors;
    }

    public CleanGroup getBgTasks() {
        return bgTasks;
    }

    public void setBgTasks(CleanGroup bgTasks) {
        this.bgTasks = bgTasks;
    }

    public CleanGroup getBatteryHogs() {
        return batteryHogs;
    }

    public void setBatteryHogs(CleanGroup batteryHogs) {
        this.batteryHogs = batteryHogs;
    }

    public CleanGroup getStorageStats() {
        return storageStats;
    }

    public void setStorageStats(CleanGroup storageStats) {
        this.storageStats = storageStats;
    }

    public CleanGroup getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(CleanGroup cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public CleanGroup getWakeLocks() {
        return wakeLocks;
    }

    public void setWakeLocks(CleanGroup wakeLocks) {
        this.wakeLocks = wakeLocks;
    }

    public CleanGroup getThermalState() {
        return thermalState;
    }

    public void setThermalState(CleanGroup thermalState) {
        this.thermalState = thermalState;
    }

    public CleanGroup getNotifications() {
        return notifications;
    }

    public void setNotifications(CleanGroup notifications) {
        this.notifications = notifications;
    }
}
