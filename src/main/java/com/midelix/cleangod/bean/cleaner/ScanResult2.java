/*
 * Groups the app entries and raw package records from one scan. Both lists start empty and the
 * getters hand out the live lists. Setters replace them outright, so a null argument makes the
 * matching getter return null.
 */
package com.midelix.cleangod.bean.cleaner;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <pre>
 *     desc   : 扫描结果数据模型<br>
 * </pre>
 */
public class ScanResult2 {

    private List<AppInfo> appInfos = new ArrayList<>();
    private List<PackageInfo> packageInfos = new ArrayList<>();

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public List<PackageInfo> getPackageInfos() {
        return packageInfos;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public void setPackageInfos(List<PackageInfo> packageInfos) {
        this.packageInfos = packageInfos;
    }
}
