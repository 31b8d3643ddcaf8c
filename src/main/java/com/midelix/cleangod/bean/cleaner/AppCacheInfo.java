/*
 * Mutable bean holding one app's label, package name, icon, cache size and data size, filled
 * through setters; nothing is derived or checked, so unset fields stay null or zero.
 */
package com.midelix.cleangod.bean.cleaner;

import android.graphics.drawable.Drawable;

/**
 *
 * <pre>
 *     desc   : 应用附加信息模型<br>
 * </pre>
 */
public class AppCacheInfo {

    private String label;

    private String packageName;

    private Drawable icon;

    /**
     * Stored exactly as given; no unit conversion happens here, and zero also stands for a size
     * that was never set.
     */
    private long cacheSize;

    private long dataSize;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
