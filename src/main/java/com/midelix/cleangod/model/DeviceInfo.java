/*
 * Holds a snapshot of device properties as plain mutable fields. Most are strings for identifiers,
 * build data, network details, locale and timezone, plus three ints for CPU cores, RAM size and
 * Android version. Nothing is computed or validated here; each getter returns exactly what the
 * last setter stored. A field never set stays null for strings and 0 for ints. ramSize and
 * ipAddress are declared among the methods rather than with the other fields.
 */
package com.midelix.cleangod.model;

public class DeviceInfo {

    private String imei;
    private String resolution;
    private String processor;
    private String hardware;
    private String serialNumber;
    /**
     * cpuCores, like ramSize and androidVersion, is a primitive int. An unset value reads as 0,
     * which a caller cannot tell apart from a real 0.
     */
    private int cpuCores;
    private String deviceName;
    private String locale;
    private String networkType;
    private String kernelVersion;
    private String macAddress;
    private String model;
    private String brand;
    /**
     * Unlike the other build fields this is an int. setAndroidVersion stores whatever number it is
     * given, with no range check.
     */
    private int androidVersion;
    private String buildId;
    private String timezone;
    private String manufacturer;
    private String board;
    private String fingerprint;
    private String bootTime;
    private String carrier;

    public void setCpuCores(int cpuCores) {
        this.cpuCores = cpuCores;
    }

    /**
     * This setter appears before the ramSize field it writes. That is legal Java, because field
     * order within a class does not limit method access.
     */
    public void setRamSize(int ramSize) {
        this.ramSize = ramSize;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * The int holds whatever the caller passes, with no unit conversion, so a count above
     * Integer.MAX_VALUE cannot be stored.
     */
    private int ramSize;


    public String getImei() {
        return imei;
    }

    public String getResolution() {
        return resolution;
    }

    public String getProcessor() {
        return processor;
    }

    public String getHardware() {
        return hardware;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getCpuCores() {
        return cpuCores;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getLocale() {
        return locale;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBoard() {
        return board;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setBootTime(String bootTime) {
        this.bootTime = bootTime;
    }

    public String getBootTime() {
        return bootTime;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return carrier;
    }

    /**
     * Declared next to its own setter and getter, away from the main field block. It behaves like
     * every other string field and stays null until set.
     */
    private String ipAddress;

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getRamSize() {
        return ramSize;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setBoard(String board) {
        this.board = board;
    }
}
