/*
 * Loads the installed-app list on a worker thread and fills the caller's list in stages. It scans
 * apps in the given sort mode, swaps the scanned entries into the list on the UI thread, requests
 * each app's size, then sets each label and icon from its package info. A cancel check after each
 * stage returns the list as it stands. Each change is followed by an adapter refresh posted
 * through the Activity context, and the callback receives the list only when no cancel was seen.
 */
package com.midelix.cleangod.apploader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;

import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ScanResult2;
import com.midelix.cleangod.callback2.AppListCallback;
import com.midelix.cleangod.stats.PackageSizeObserver;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {
    /**
     * May be null; every refresh checks it before calling notifyDataSetChanged.
     */
    BaseQuickAdapter adapter;
    AppListCallback callback;
    Context context;

    // Comparator by app name; the instance is created but not kept
    static {
        new Comparator<AppInfo>() {
            Collator collator = Collator.getInstance();

            public int compare(AppInfo appInfo, AppInfo appInfo2) {
                return this.collator.compare(appInfo.getName(), appInfo2.getName());
            }
        };
    }
    /**
     * Caller-owned list that is cleared and refilled on the UI thread, then read and updated from
     * the worker thread; every exit path returns it.
     */
    private List<AppInfo> apps;
    final PackageManager packageManager;
    int sortMode;

    /**
     * The context must be an Activity, because every UI post casts it; its PackageManager is taken
     * once here and later loads labels and icons.
     */
    public AppLoadTask(Context context, List<AppInfo> apps, int sortMode, BaseQuickAdapter adapter, AppListCallback callback) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.apps = apps;
        this.sortMode = sortMode;
        this.adapter = adapter;
        this.callback = callback;
    }

    /**
     * Checked between stages and before each app in the label loop, so a cancel returns the list
     * in whatever state it has reached.
     */
    private boolean isStopRequested() {
        return isCancelled();
    }

    @Override // android.os.AsyncTask
    protected List<AppInfo> doInBackground(Void... params) {
        return loadApps();
    }

    /**
     * Refreshes the whole adapter on the UI thread, not only the given position.
     */
    public void notifyItemChanged(int position, AppInfo appInfo) {
        ((Activity) this.context).runOnUiThread(new Runnable() {

            public void run() {
                RecyclerView.Adapter currentAdapter = AppLoadTask.this.adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public List<AppInfo> loadApps() {
        try {
            if (isStopRequested()) {
                return this.apps;
            }
            // The scan yields two lists that the label loop reads by the same index: the AppInfo
            // entries and their PackageInfo.
            ScanResult2 scanInstalledApps = ItemCatalog.scanInstalledApps(this.context, this.sortMode);
            if (isStopRequested()) {
                return this.apps;
            }
            List<PackageInfo> packageInfos = scanInstalledApps.getPackageInfos();
            final List<AppInfo> appInfos = scanInstalledApps.getAppInfos();
            // The caller's list is cleared and refilled in place on the UI thread, so an adapter
            // bound to it sees the new contents.
            final CountDownLatch refilled = new CountDownLatch(1);
            ((Activity) this.context).runOnUiThread(new Runnable() {

                public void run() {
                    try {
                        AppLoadTask.this.apps.clear();
                        AppLoadTask.this.apps.addAll(appInfos);
                        RecyclerView.Adapter currentAdapter = AppLoadTask.this.adapter;
                        if (currentAdapter != null) {
                            currentAdapter.notifyDataSetChanged();
                        }
                    } finally {
                        refilled.countDown();
                    }
                }
            });
            // Blocks the worker until the refill has run, so the size and label steps read the new
            // contents; countDown sits in finally so a failing refill cannot leave this wait
            // hanging.
            refilled.await();
            if (isStopRequested()) {
                return this.apps;
            }
            loadCacheSizes(this.apps);
            if (isStopRequested()) {
                return this.apps;
            }
            // Index i must name the same app in both lists; if packageInfos is shorter, the
            // IndexOutOfBoundsException is caught below and later apps keep their scanned names.
            for (int i = 0; i < this.apps.size(); i++) {
                if (isStopRequested()) {
                    return this.apps;
                }
                AppInfo appInfo = this.apps.get(i);
                appInfo.setName(packageInfos.get(i).applicationInfo.loadLabel(this.packageManager).toString());
                appInfo.setIcon(packageInfos.get(i).applicationInfo.loadIcon(this.packageManager));
                notifyItemChanged(i, appInfo);
            }
            if (isStopRequested()) {
                return this.apps;
            }
            // Reached only when no cancel was seen; when run through doInBackground the callback
            // is called on the worker thread.
            if (this.callback != null) {
                this.callback.onAppsLoaded(this.apps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.apps;
    }

    private void loadCacheSizes(List<AppInfo> list) {
        Activity activity = (Activity) this.context;
        for (int i = 0; i < list.size(); i++) {
            final AppInfo appInfo = list.get(i);
            AppHelper.queryPackageSize(this.context, appInfo.packageName, new PackageSizeObserver.SizeListener() {

                @Override // com.midelix.cleangod.stats.PackageSizeObserver.SizeListener
                public void onSizeComputed(String packageName, long size) {
                    // A result naming another package is ignored, so each listener sets only the
                    // size of the AppInfo it was made for.
                    if (packageName.equals(appInfo.packageName)) {
                        appInfo.setSize(size);
                        activity.runOnUiThread(new Runnable() {

                            public void run() {
                                RecyclerView.Adapter currentAdapter = AppLoadTask.this.adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
