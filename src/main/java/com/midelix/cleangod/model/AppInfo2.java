/*
 * Holds eight string fields describing an app package: name, package, version, icon path, source
 * path, installer, signature and data directory, each with a plain getter and setter.
 * fillNullsWithEmpty replaces any field still null with an empty string. Code reading the object
 * after that call can use string methods on every field without a null check.
 */
package com.midelix.cleangod.model;

public class AppInfo2 {

    private String appName;

    private String packageName;

    private String versionName;

    private String iconPath;

    private String sourcePath;

    private String installer;

    private String signature;

    private String dataDir;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getInstaller() {
        return installer;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * Checks each of the eight fields in turn and only replaces nulls; a field that already holds
     * text, or is already empty, is left alone. Repeating the call changes nothing further. For
     * example, an object with only packageName set keeps that value, and the other seven fields
     * become "".
     */
    public void fillNullsWithEmpty() {
        if (this.getAppName() == null) {
            this.setAppName("");
        }
        if (this.getPackageName() == null) {
            this.setPackageName("");
        }
        if (this.getVersionName() == null) {
            this.setVersionName("");
        }
        if (this.getIconPath() == null) {
            this.setIconPath("");
        }
        if (this.getSourcePath() == null) {
            this.setSourcePath("");
        }
        if (this.getInstaller() == null) {
            this.setInstaller("");
        }
        if (this.getDataDir() == null) {
            this.setDataDir("");
        }
        if (this.getSignature() == null) {
            this.setSignature("");
        }
    }
}
