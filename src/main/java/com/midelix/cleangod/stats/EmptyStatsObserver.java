/*
 * Implements the package-stats observer callback with every method empty, so stats passed to it
 * and any package name set on it are discarded.
 */
package com.midelix.cleangod.stats;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

public class EmptyStatsObserver extends IPackageStatsObserver.Stub {
    public EmptyStatsObserver(Context context) {
    }

    @Override // android.content.pm.IPackageStatsObserver
    public void onGetStatsCompleted(PackageStats stats, boolean success) {
    }

    public void setPackageName(String packageName) {
    }
}
