/*
 * Receives package stats through the system's stats observer interface, stores the cache, data and
 * code sizes, and reports their sum with the configured package name to an optional listener.
 */
package com.midelix.cleangod.stats;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

public class PackageSizeObserver extends IPackageStatsObserver.Stub {
    private long cacheSize;
    private long codeSize;
    private long dataSize;
    private SizeListener listener;
    /**
     * Reported as is when setPackageName was never called.
     */
    private String packageName = "";

    public interface SizeListener {
        void onSizeComputed(String packageName, long size);
    }

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

    public long getTotalSize() {
        return this.cacheSize + this.dataSize + this.codeSize;
    }

    @Override // android.content.pm.IPackageStatsObserver
    public void onGetStatsCompleted(PackageStats stats, boolean success) throws RemoteException {
        // A failed query notifies no listener and leaves any sizes stored from an earlier result.
        if (!success) {
            return;
        }
        this.cacheSize = stats.cacheSize;
        this.dataSize = stats.dataSize;
        this.codeSize = stats.codeSize;
        // Example: cache 1000, data 2000 and code 5000 bytes give a total of 8000.
        long totalSize = getTotalSize();
        SizeListener sizeListener = this.listener;
        if (sizeListener != null) {
            sizeListener.onSizeComputed(this.packageName, totalSize);
        }
    }

    public void setPackageName(String name) {
        this.packageName = name;
    }
}
