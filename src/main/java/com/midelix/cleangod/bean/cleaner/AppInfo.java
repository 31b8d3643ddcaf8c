/*
 * Describes one installed app for lists and for passing between components as a Parcelable.
 * Identity is the package name alone: equals and hashCode both use it, so two entries for the same
 * package count as duplicates in sets and maps. Parcelling writes every field except the icon, in
 * a fixed order that the Parcel constructor reads back. An unparcelled copy therefore has a null
 * icon, which must be resolved again before it is shown.
 */
package com.midelix.cleangod.bean.cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.midelix.cleangod.deviceinfo.AppHelper;

/**
 *
 * <pre>
 *     desc   : 应用信息实体类<br>
 * </pre>
 */
public class AppInfo implements Parcelable {

    /**
     * Total size, turned into display text by getFormattedSize through AppHelper.formatSize with
     * the caller's context.
     */
    public long size;

    /**
     * String fields start empty rather than null; equals and hashCode call methods on packageName,
     * so it must stay non-null.
     */
    public String name = "";
    public String packageName = "";
    public String versionName ="";
    public int versionCode = 0;
    public int uid = 0;
    public long cacheSize;
    public Drawable icon = null;
    public boolean system = false;
    public boolean selected = false;

    public AppInfo() {

    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFormattedSize(Context context) {
        return AppHelper.formatSize(context, size);
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppInfo)) return false;

        AppInfo appInfo = (AppInfo) o;

        // Every other field is ignored, so the same package with different sizes or selection
        // state still counts as equal.
        return getPackageName().equals(appInfo.getPackageName());

    }

    public int getUid() {
        return uid;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int hashCode() {
        return getPackageName().hashCode();
    }

    public boolean isSystem() {
        return system;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; each boolean goes out as one
        // byte, 1 or 0.
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeInt(this.uid);
        dest.writeLong(this.size);
        dest.writeLong(this.cacheSize);
        dest.writeByte(this.system ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Leaves version, uid, cache size and both flags at their defaults.
     */
    public AppInfo(String name, String packageName, Drawable icon, long size) {
        super();
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.size = size;
    }

    protected AppInfo(Parcel in) {
        // Reads in exactly the order writeToParcel writes; any nonzero byte becomes true, and the
        // icon is not restored.
        this.name = in.readString();
        this.packageName = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        this.uid = in.readInt();
        this.size = in.readLong();
        this.cacheSize = in.readLong();
        this.system = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
