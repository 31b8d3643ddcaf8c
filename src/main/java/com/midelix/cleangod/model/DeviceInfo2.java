/*
 * Holds seven string properties of a device and offers fillEmptyFields to turn every null among
 * them into an empty string. Values arrive through setters. Call fillEmptyFields after the last
 * setter, because a later setter can put null back.
 */
package com.midelix.cleangod.model;

public class DeviceInfo2 {
    private String model;

    private String manufacturer;

    private String osVersion;

    private String imei;

    private String serial;

    private String resolution;

    private String androidId;

    public String getAndroidId() {
        return androidId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getResolution() {
        return resolution;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSerial() {
        return serial;
    }

    public String getImei() {
        return imei;
    }

    /**
     * Checks each of the seven fields through its getter and sets only the null ones. A field that
     * already has a value, even an empty one, is left alone. For example, model "X" with imei null
     * becomes model "X" with imei "".
     */
    public void fillEmptyFields() {
        if (getModel() == null) setModel("");
        if (getManufacturer() == null) setManufacturer("");
        if (getOsVersion() == null) setOsVersion("");
        if (getImei() == null) setImei("");
        if (getSerial() == null) setSerial("");
        if (getResolution() == null) setResolution("");
        if (getAndroidId() == null) setAndroidId("");
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
