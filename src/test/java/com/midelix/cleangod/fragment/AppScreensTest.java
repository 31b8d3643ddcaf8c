package com.midelix.cleangod.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.cleangod.R;
import com.midelix.cleangod.bean.cleaner.AppCacheInfo;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.deviceinfo.ListPreferenceStore;
import com.midelix.cleangod.model.AppInfo3;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.common.cache.EventBus;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The app screens started as their host starts them: the app list, clear app data, the clean
 * whitelist, the shortcut list, app details, recently used apps and the permission manager.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private static final String PKG = "com.example.notes";
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // A task left running by an earlier test class must not hold up this one's scans.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        install(PKG, 0);
    }

    private void install(String packageName, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.requestedPermissions = new String[]{android.Manifest.permission.INTERNET};
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static Object field(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private <T extends Fragment> T start(T fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static Bundle appType(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("app_type_key", type);
        return bundle;
    }

    private static int positionOf(List<?> items, String packageName) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String name = item instanceof AppInfo ? ((AppInfo) item).getPackageName() : item instanceof AppInfo3
                    ? ((AppInfo3) item).getAppPath() : item instanceof ProcessInfo ? ((ProcessInfo) item).getDescription()
                    : item instanceof CleanChild ? ((CleanChild) item).getName() : ((AppCacheInfo) item).getLabel();
            if (packageName.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static final String DETAILS = Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " " + PKG;
    /** Each label of a long-press menu, then what it did: the page started, a dialog, the whitelist. */
    private static final String[] ACCESS_MENU = {"Show info", "dialog", "Show permissions", DETAILS,
            "Open", Intent.ACTION_MAIN + " " + PKG, "Uninstall", Intent.ACTION_DELETE + " " + PKG, "App basic info", "page 34",
            "Add to whitelist", "whitelisted", "Remove from whitelist", "not whitelisted"};
    private static final String[] MEMORY_MENU = {"Show app info", DETAILS, "Show permissions", DETAILS,
            "App settings", DETAILS, "App development settings", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
            "Open", Intent.ACTION_MAIN + " " + PKG, "App basic info", "page 34",
            "Add to whitelist", "whitelisted", "Remove from whitelist", "not whitelisted"};

    /** Long-presses the package's row, taps each entry in turn and checks its label and what it did. */
    private void checkMenu(RecyclerView list, List<?> items, String pkg, String... table) throws Exception {
        waitFor(() -> positionOf(items, pkg) >= 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < table.length; i += 2) {
            list.findViewHolderForAdapterPosition(positionOf(items, pkg)).itemView.performLongClick();
            MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(table.length / 2, menu.getItems().size());
            assertEquals(table[i], menu.getItems().get(i / 2).toString());
            menu.getRecyclerView().measure(0, 0);
            menu.getRecyclerView().layout(0, 0, 1000, 4000);
            menu.getRecyclerView().findViewHolderForAdapterPosition(i / 2).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            String did = next == null ? (ShadowDialog.getLatestDialog() != menu ? "dialog" : ListPreferenceStore.getInstance()
                    .loadList(activity, "list_data_save_clean_protection_list_key").contains(pkg) ? "whitelisted" : "not whitelisted")
                    : next.getAction() == null ? "page " + next.getIntExtra("uitype_key", 0)
                    : next.getAction() + (next.getData() != null ? " " + next.getData().getSchemeSpecificPart()
                    : next.getComponent() != null ? " " + next.getComponent().getPackageName() : "");
            assertEquals(table[i], table[i + 1].replace(PKG, pkg), did);
        }
    }

    @Test
    public void appMenusRunTheActionOfEachLabel() throws Exception {
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        List<String> systemMenu = new ArrayList<>(Arrays.asList(ACCESS_MENU));
        systemMenu.subList(6, 8).clear(); // no "Uninstall" for a system app

        AppListFragment users = start(new AppListFragment(), appType(1));
        checkMenu(users.recyclerView, users.displayedApps, PKG, ACCESS_MENU);
        AppListFragment systemApps = start(new AppListFragment(), appType(2));
        checkMenu(systemApps.recyclerView, systemApps.displayedApps, "com.example.system", systemMenu.toArray(new String[0]));
        ClearAppDataFragment clear = start(new ClearAppDataFragment(), appType(1));
        checkMenu(clear.recyclerView, clear.displayedApps, PKG, ACCESS_MENU);
        AppShortcutListFragment shortcuts = start(new AppShortcutListFragment(), appType(1));
        checkMenu(shortcuts.recyclerView, shortcuts.filteredApps, PKG, ACCESS_MENU);
        StorageStats cache = new StorageStats();
        cache.cacheBytes = 64;
        shadowOf(activity.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, PKG, Process.myUserHandle(), cache);
        InternalCacheFragment caches = start(new InternalCacheFragment(), new Bundle());
        checkMenu(caches.recyclerView, caches.cacheItems, PKG, Arrays.copyOfRange(ACCESS_MENU, 2, ACCESS_MENU.length));
    }

    @Test
    public void statusAndProcessMenusRunTheActionOfEachLabel() throws Exception {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        shadowOf(activity.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(PKG)
                        .setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 2000).build());
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(PKG, 11, new String[]{PKG})));

        ProcessServiceFragment processes = start(new ProcessServiceFragment(), new Bundle());
        checkMenu(processes.recyclerView, processes.visibleProcesses, PKG, MEMORY_MENU);
        RecentlyUsedAppFragment recent = start(new RecentlyUsedAppFragment(), new Bundle());
        checkMenu(recent.recyclerView, recent.displayedApps, PKG, MEMORY_MENU);
        UsingNetworkAppListFragment network = start(new UsingNetworkAppListFragment(), new Bundle());
        checkMenu(network.recyclerView, network.visibleApps, PKG, MEMORY_MENU);
        assertEquals(network.visibleApps.size() + " apps communicating with the network", network.tvAppTrafficUsage.getText().toString());
        TrafficFragment traffic = start(new TrafficFragment(), new Bundle());
        // The host has no network stats: the entry comes in as the traffic scan hands each one over.
        AppCacheInfo used = new AppCacheInfo();
        used.setLabel(PKG);
        used.setPackageName("Notes");
        traffic.addItem(used);
        checkMenu(traffic.recyclerView, traffic.displayList, PKG, MEMORY_MENU);
    }

    @Test
    public void appListShowsUserAppsFiltersByKeywordAndDropsRemovedOnes() throws Exception {
        final AppListFragment fragment = start(new AppListFragment(), appType(1));
        final List<?> shown = (List<?>) field(fragment, "displayedApps");
        waitFor(() -> positionOf(shown, PKG) >= 0 && "Notes".equals(((AppInfo) shown.get(positionOf(shown, PKG))).getName()));

        ((MaterialEditText) field(fragment, "metAppNameOrPackageName")).setText("NOTES");
        assertEquals(1, shown.size());
        ((MaterialEditText) field(fragment, "metAppNameOrPackageName")).setText("no such app");
        assertEquals(0, shown.size());
        ((MaterialEditText) field(fragment, "metAppNameOrPackageName")).setText("");

        EventBus.getInstance().post(11000, PKG);
        assertEquals(-1, positionOf(shown, PKG));
        assertEquals(-1, positionOf((List<?>) field(fragment, "allApps"), PKG));
    }

    private void install(String packageName, String label, long codeBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(activity.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.codeBytes = codeBytes;
        shadowOf(activity.getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /** The names of the listed apps among the given ones, in list order. */
    private static String order(List<AppInfo> apps, String... names) {
        List<String> shown = new java.util.ArrayList<>();
        for (AppInfo app : apps) {
            if (java.util.Arrays.asList(names).contains(app.getName())) {
                shown.add(app.getName());
            }
        }
        return String.join(" ", shown);
    }

    @Test
    public void appListSortEntriesOrderAsTheirLabelsSay() throws Exception {
        install("com.example.alpha", "Alpha", 300);
        install("com.example.zed", "Zed", 200);
        install(PKG, "Notes", 100);
        final AppListFragment fragment = start(new AppListFragment(), appType(1));
        waitFor(() -> order(fragment.allApps, "Alpha", "Notes", "Zed").split(" ").length == 3
                && fragment.allApps.stream().filter(app -> app.getSize() > 0).count() == 3);
        java.util.Map<String, String> expected = new java.util.HashMap<>();
        expected.put(activity.getString(R.string.cg_sort_by_name), "Alpha Notes Zed");
        expected.put(activity.getString(R.string.cg_sort_by_name_reverse), "Zed Notes Alpha");
        expected.put(activity.getString(R.string.cg_from_small_to_big), "Notes Zed Alpha");
        expected.put(activity.getString(R.string.cg_from_big_to_small), "Alpha Zed Notes");

        for (int i = 0, count = 1; i < count; i++) {
            Thread.sleep(1100); // the sort button takes one click a second
            fragment.tvSortType.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            count = dialog.getItems().size();
            String label = tapEntry(dialog, i);
            assertEquals(label, expected.get(label), order(fragment.displayedApps, "Alpha", "Notes", "Zed"));
        }
    }

    /** Lays the list out again and returns the package's row. */
    private static android.view.View row(RecyclerView list, List<?> items, String pkg) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(positionOf(items, pkg)).itemView;
    }

    @Test
    public void appListBoxTicksTheAppTheConfirmActsOnAndShowsTheRowTap() throws Exception {
        install("com.example.alpha", "Alpha", 300);
        final AppListFragment fragment = start(new AppListFragment(), appType(1));
        waitFor(() -> fragment.loadTask.getStatus() == android.os.AsyncTask.Status.FINISHED
                && positionOf(fragment.displayedApps, "com.example.alpha") >= 0);

        ((CompoundButton) row(fragment.recyclerView, fragment.displayedApps, PKG).findViewById(2131296568)).setChecked(true);
        assertEquals(1, fragment.getSelectedApps().size());
        assertEquals(PKG, fragment.getSelectedApps().get(0).getPackageName());
        row(fragment.recyclerView, fragment.displayedApps, PKG).performClick();
        assertTrue(fragment.getSelectedApps().isEmpty());
        assertTrue(!((CompoundButton) row(fragment.recyclerView, fragment.displayedApps, PKG).findViewById(2131296568)).isChecked());
    }

    /** Taps the list dialog's entry at the position and returns its label. */
    static String tapEntry(MaterialDialog dialog, int position) {
        RecyclerView entries = dialog.getRecyclerView();
        entries.measure(0, 0);
        entries.layout(0, 0, 1000, 2000);
        entries.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getItems().get(position).toString();
    }

    @Test
    public void clearAppDataListsTheLoadedAppsAndATapAsksToUninstall() throws Exception {
        final ClearAppDataFragment fragment = start(new ClearAppDataFragment(), appType(1));
        final List<?> shown = fragment.displayedApps;
        waitFor(() -> positionOf(shown, PKG) >= 0);

        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(positionOf(shown, PKG)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + PKG, uninstall.getDataString());
    }

    @Test
    public void whitelistSwitchSavesAndRemovesThePackage() throws Exception {
        final CleanProtectionListFragment fragment = start(new CleanProtectionListFragment(), appType(1));
        final List<?> shown = (List<?>) field(fragment, "shownApps");
        waitFor(() -> positionOf(shown, PKG) >= 0);
        RecyclerView list = (RecyclerView) field(fragment, "recyclerView");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);

        CompoundButton protect = list.findViewHolderForAdapterPosition(positionOf(shown, PKG)).itemView
                .findViewById(2131296568);
        protect.setChecked(true);
        assertTrue(ListPreferenceStore.getInstance().loadList(activity, "list_data_save_clean_protection_list_key")
                .contains(PKG));
        protect.setChecked(false);
        assertTrue(!ListPreferenceStore.getInstance().loadList(activity, "list_data_save_clean_protection_list_key")
                .contains(PKG));
    }

    @Test
    public void shortcutListTapSelectsTheAppForTheFloatWindow() throws Exception {
        final AppShortcutListFragment fragment = start(new AppShortcutListFragment(), appType(1));
        final List<?> shown = (List<?>) field(fragment, "filteredApps");
        waitFor(() -> positionOf(shown, PKG) >= 0);
        RecyclerView list = (RecyclerView) field(fragment, "recyclerView");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);

        list.findViewHolderForAdapterPosition(positionOf(shown, PKG)).itemView.performClick();

        List<AppInfo> selected = fragment.getCheckedApps();
        assertEquals(1, selected.size());
        assertEquals(PKG, selected.get(0).getPackageName());
    }

    @Test
    public void appDetailsShowThePackagesVersionAndPaths() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putString("package_name_key", PKG);
        AppBaseInfoFragment fragment = start(new AppBaseInfoFragment(), arguments);

        assertTrue(((TextView) field(fragment, "tvPackageName")).getText().toString().endsWith(":" + PKG));
        assertTrue(((TextView) field(fragment, "tvVersionName")).getText().toString().endsWith(":1.2"));
    }

    @Test
    public void recentlyUsedAppsListTheUsageStatsApps() throws Exception {
        long now = System.currentTimeMillis();
        shadowOf(activity.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(PKG)
                        .setFirstTimeStamp(now - 5000).setLastTimeStamp(now - 1000).setLastTimeUsed(now - 2000)
                        .setTotalTimeInForeground(3000).build());

        final RecentlyUsedAppFragment fragment = start(new RecentlyUsedAppFragment(), new Bundle());

        waitFor(() -> positionOf(fragment.displayedApps, PKG) >= 0 && (fragment.scanTask == null
                || fragment.scanTask.getStatus() == android.os.AsyncTask.Status.FINISHED));
        assertEquals("Notes", fragment.displayedApps.get(positionOf(fragment.displayedApps, PKG)).getAppName());
    }

    @Test
    public void permissionManagerListsThePermissionsAndItsButtonOpensTheGrantPage() throws Exception {
        final PermissionManagerFragment fragment = start(new PermissionManagerFragment(), new Bundle());
        // The finished scan drops its task.
        waitFor(() -> fragment.items.size() > 5 && fragment.loadTask == null);
        int usage = -1;
        for (int i = 0; i < fragment.items.size(); i++) {
            if (fragment.items.get(i).getCategory() == 0) {
                usage = i;
            }
        }
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);

        // The button's click subscription and its answer go through the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(usage).itemView.findViewById(2131296516).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
