/*
 * Plain holder for one installed app's name, path, icon, app size and cache size. Values are
 * filled field by field through setters and read back through getters, with no logic between them.
 */
package com.midelix.cleangod.model;

import android.graphics.drawable.Drawable;

public class AppInfo3 {
    private String appName, appPath;
    /**
     * Both sizes start at 0 and keep whatever long a caller sets, with no range check.
     */
    private long appSize, cacheSize;
    private Drawable icon;

    public Drawable getIcon() {
        return icon;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPath() {
        return appPath;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }
}
