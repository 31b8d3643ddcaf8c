package com.midelix.cleangod.deviceinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;

import com.midelix.cleangod.ads.ActionDispatcher;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.callback.ActionSelectCallback;
import com.midelix.cleangod.callback.ModelCallback;
import com.midelix.cleangod.cg.receiver.AppInstallUninstallReceiver;
import com.midelix.cleangod.model.AppInfo3;
import com.midelix.cleangod.model.DeviceInfo;
import com.midelix.cleangod.model.NamedSize;
import com.midelix.cleangod.model.ScanResult2;
import com.midelix.cleangod.stats.PackageSizeObserver;
import com.midelix.common.cache.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app-list jobs of AppHelper on the platform services Robolectric gives: the package watcher,
 * sizes, uninstall and shortcut requests, app details, recently used apps, APK extraction, the
 * permission rows and the clean whitelist.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHelperAppsTest {
    private static final String PKG = "com.example.notes";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PackageInfo install(String packageName, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.versionCode = 12;
        info.firstInstallTime = 1000L;
        info.requestedPermissions = new String[]{"android.permission.CAMERA"};
        ActivityInfo main = new ActivityInfo();
        main.name = packageName + ".MainActivity";
        main.packageName = packageName;
        main.exported = true;
        info.activities = new ActivityInfo[]{main};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.uid = 10123;
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3, 4});
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        info.applicationInfo.dataDir = "/data/data/" + packageName;
        main.applicationInfo = info.applicationInfo;
        shadowOf(activity.getPackageManager()).installPackage(info);
        if (launchable) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = main;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
        }
        return info;
    }

    private void addStorageStats(String packageName, long code, long data, long cache) {
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        shadowOf(activity.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    @Test
    public void watcherPostsRemovedPackagesAndTellsOfInstallsUntilUnregistered() {
        final List<String> removed = new ArrayList<>();
        rx.Subscription subscription = EventBus.getInstance().observe(11000, String.class)
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String packageName) {
                        removed.add(packageName);
                    }
                });
        AppInstallUninstallReceiver receiver = new AppInstallUninstallReceiver();
        AppHelper.registerPackageReceiver(activity, receiver);

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(":" + PKG));
        assertTrue(removed.isEmpty());

        // An update's removal comes with EXTRA_REPLACING and is not posted.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(removed.isEmpty());

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PKG), removed);

        AppHelper.unregisterPackageReceiver(activity, receiver);
        // A second unregister is ignored.
        AppHelper.unregisterPackageReceiver(activity, receiver);
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other")));
        shadowOf(Looper.getMainLooper()).idle();
        subscription.unsubscribe();
        assertEquals(Arrays.asList(PKG), removed);
    }

    @Test
    public void appInfoKeepsItsVersionCodeThroughAParcel() {
        AppInfo app = new AppInfo("Notes", PKG, null, 0);
        app.versionCode = 12;
        Parcel parcel = Parcel.obtain();
        app.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertEquals(12, AppInfo.CREATOR.createFromParcel(parcel).getVersionCode());
        parcel.recycle();
    }

    @Test
    public void scanAppsReportsCacheSizesAndSkipsPackagesWithoutStats() throws Exception {
        install(PKG, false);
        install("com.example.nostats", false);
        addStorageStats(PKG, 100, 50, 20);
        final List<NamedSize> reported = new ArrayList<>();

        List<NamedSize> results = AppHelper.scanApps(activity, 0, null, new com.midelix.cleangod.callback.ItemCallback() {
            @Override
            public void onItem(NamedSize item) {
                reported.add(item);
            }
        });

        assertEquals(1, results.size());
        assertEquals(PKG, results.get(0).getName());
        assertEquals(20, results.get(0).getSize());
        assertEquals(results, reported);
    }

    @Test
    public void queryPackageSizeHandsOnCodeDataAndCacheTogether() throws Exception {
        install(PKG, false);
        addStorageStats(PKG, 100, 50, 20);
        final AtomicLong size = new AtomicLong(-1);
        final String[] name = new String[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                AppHelper.queryPackageSize(activity, PKG, new PackageSizeObserver.SizeListener() {
                    @Override
                    public void onSizeComputed(String packageName, long total) {
                        name[0] = packageName;
                        size.set(total);
                    }
                });
            }
        });
        worker.start();
        worker.join();
        assertEquals(PKG, name[0]);
        // The data bytes already hold the cache: 100 code + 50 data.
        assertEquals(150, size.get());
    }

    @Test
    public void uninstallAppsAsksOncePerApp() {
        AppInfo first = new AppInfo("A", "com.example.a", null, 0);
        AppInfo second = new AppInfo("B", "com.example.b", null, 0);

        AppHelper.uninstallApps(activity, Arrays.asList(first, second));

        List<String> asked = new ArrayList<>();
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null;
             intent = shadowOf(activity).getNextStartedActivity()) {
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            asked.add(intent.getDataString());
        }
        assertEquals(2, asked.size());
        assertTrue(asked.containsAll(Arrays.asList("package:com.example.a", "package:com.example.b")));
    }

    @Test
    public void uninstallAsyncAnswersFalseWhenNoScreenTakesTheRequest() {
        assertFalse(AppHelper.uninstallAsync(activity, PKG).blockingFirst());
    }

    @Test
    public void forbidAppsPinsAShortcutForEachLaunchableApp() throws Exception {
        install(PKG, true);
        install("com.example.service", false);
        AppInfo notes = new AppInfo("Notes", PKG, null, 0);
        AppInfo service = new AppInfo("Service", "com.example.service", null, 0);

        AppHelper.forbidApps(activity, Arrays.asList(notes, service));

        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        assertEquals(1, manager.getPinnedShortcuts().size());
        assertEquals("app_shortcut_" + PKG, manager.getPinnedShortcuts().get(0).getId());
        assertEquals(PKG, manager.getPinnedShortcuts().get(0).getIntent().getComponent().getPackageName());
    }

    @Test
    public void forbidAppsTellsWhenTheHomeScreenCannotPin() {
        shadowOf(activity.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);

        AppHelper.forbidApps(activity, Arrays.asList(new AppInfo("Notes", PKG, null, 0)));

        assertEquals(activity.getString(com.midelix.cleangod.R.string.cg_create_shortcut_unsupported),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceInfoHoldsThePackageDetailsUnderTheFieldsTheScreenShows() throws Exception {
        install(PKG, true);

        DeviceInfo info = AppHelper.getDeviceInfo(activity, PKG);

        assertEquals(PKG, info.getDeviceName());
        assertEquals("1.2", info.getBrand());
        assertEquals(12, info.getAndroidVersion());
        assertEquals("10123", info.getModel());
        assertEquals("/data/data/" + PKG, info.getImei());
        assertEquals("false", info.getBuildId());
        assertEquals(PKG + ".MainActivity", info.getHardware());
        assertTrue(info.getLocale().contains("android.permission.CAMERA"));
        assertTrue(info.getTimezone().contains(PKG + ".MainActivity"));
        assertNull(AppHelper.getDeviceInfo(activity, "com.example.missing"));
    }

    @Test
    public void recentlyUsedAppsCarryLastUseAndForegroundTimeAndSkipUnusedOrRemovedOnes() throws Exception {
        install(PKG, false);
        install("com.example.unused", false);
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(activity.getSystemService(UsageStatsManager.class));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(PKG).setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(now - 2000).setTotalTimeInForeground(3000).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.unused").setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(0).build());
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.removed").setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000)
                .setLastTimeUsed(now - 2000).build());
        final List<AppInfo3> apps = new ArrayList<>();

        AppHelper.loadRecentlyUsedApps(activity, 0, null, new ModelCallback() {
            @Override
            public void onModel(AppInfo3 app) {
                apps.add(app);
            }
        });

        assertEquals(1, apps.size());
        assertEquals(PKG, apps.get(0).getAppPath());
        assertEquals("Notes", apps.get(0).getAppName());
        assertEquals(now - 2000, apps.get(0).getCacheSize());
        assertEquals(3000, apps.get(0).getAppSize());
    }

    @Test
    public void openInStoreFallsBackToTheWebPageWithoutAStoreApp() {
        AppHelper.openInStore(activity, PKG);

        assertEquals("https://play.google.com/store/apps/details?id=" + PKG,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionRowsFollowTheGrantsAndOpenTheirPages() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(android.Manifest.permission.CAMERA);
        final List<ScanResult2> rows = new ArrayList<>();

        AppHelper.scanPermissions(activity, null, null, new ActionSelectCallback() {
            @Override
            public void onActionSelected(ScanResult2 row) {
                rows.add(row);
            }
        });

        ScanResult2 camera = null;
        ScanResult2 location = null;
        ScanResult2 usage = null;
        for (ScanResult2 row : rows) {
            if (row.getCategory() == 11) {
                camera = row;
            } else if (row.getCategory() == 10) {
                location = row;
            } else if (row.getCategory() == 0) {
                usage = row;
            }
        }
        assertTrue(camera.isChecked());
        assertFalse(location.isChecked());
        assertEquals(activity.getString(com.midelix.cleangod.R.string.cg_permission_usage_access), usage.getPath());

        AppHelper.releaseItems(rows);
        assertFalse(rows.get(0).isChecked());
        assertTrue(rows.get(rows.size() - 1).isChecked());

        ActionDispatcher dispatcher = new ActionDispatcher(activity);
        dispatcher.onAction(usage);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        dispatcher.onAction(camera);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.midelix.cleangod", details.getDataString());
    }

    @Test
    public void whitelistEntriesAreAddedAndRemovedInTheStoreTheCleanersRead() {
        AppHelper.saveProtectionList(activity, PKG);
        AppHelper.saveProtectionList(activity, "com.example.other");
        AppHelper.saveCleanProtectionList(activity, PKG);

        List stored = ListPreferenceStore.getInstance().loadList(activity, "list_data_save_clean_protection_list_key");
        assertEquals(Arrays.asList("com.example.other"), stored);
    }
}
