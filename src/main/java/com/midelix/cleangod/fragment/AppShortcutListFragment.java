/*
 * Shows the installed apps of one type as a checkable two-column grid with a text filter, a sort
 * choice and a long-press action menu. initViews fills allApps from a scan and starts loadApps,
 * whose AppLoadTask callback sorts on the main thread. sortApps orders allApps, and filterApps
 * then rebuilds filteredApps, the list the adapter draws, from it. Each AppInfo's isSystem flag
 * holds its checked state, and the header button hands all, checked and unchecked apps to the
 * listener. Strings posted on bus key 11000 remove that package and count loadingCount down.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.base.StringUtils;
import com.midelix.cleangod.adapter.AppInfoSwitchAdapter;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ScanResult2;
import com.midelix.cleangod.cg.receiver.AppInstallUninstallReceiver;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.applist.AppInfoListener;
import com.midelix.cleangod.callback2.AppListCallback;
import com.midelix.cleangod.apploader.AppLoadTask;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppShortcutListFragment extends BaseFragment {
    @BindView(2131296536)
    AppCompatButton btnSearch;
    /**
     * Built in initViews over filteredApps, so it shows only the filtered list; loadApps also
     * hands it to AppLoadTask.
     */
    AppInfoSwitchAdapter adapter;
    AppInfoListener listener;
    @BindView(2131297052)
    MaterialEditText metAppNameOrPackageName;
    ScanResult2 appSource;
    AppInstallUninstallReceiver shortcutReceiver;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Set by the header button to the number of checked apps and lowered by one per bus event in
     * finishLoading. The loading dialog hides only on the step that lands on zero, so further
     * events leave it negative.
     */
    private int loadingCount;
    AppLoadTask loadTask;
    @BindView(2131297175)
    RecyclerView recyclerView;
    @BindView(2131297522)
    TextView tvSortType;
    /**
     * The full list in the current sort order. initViews replaces it with the scan result, and
     * loadApps passes that same list object to AppLoadTask.
     */
    List<AppInfo> allApps = new ArrayList<>();
    /**
     * The shown subset of allApps, kept in allApps order. The adapter holds this list object, so
     * it is only cleared and refilled, never reassigned.
     */
    List<AppInfo> filteredApps = new ArrayList<>();
    /**
     * Position chosen in the sort dialog: 0 name ascending, 1 name descending, 2 size ascending, 3
     * size descending; any other value sorts by name ascending.
     */
    int sortIndex = 0;
    /**
     * Read from the app_type_key argument in initData, default 1, and passed to both the scan and
     * AppLoadTask.
     */
    int appType = 1;

    /**
     * cancelLoad stops only a previous task in the RUNNING state, so a task that is still pending
     * is not cancelled here.
     */
    private void loadApps() {
        // Captured before the task starts so the callback can post the sort to this activity's
        // main thread.
        final Activity activity = getActivity();
        cancelLoad();
        loadTask = new AppLoadTask(getActivity(), allApps, appType, adapter, new AppListCallback() {
            @Override
            public void onAppsLoaded(List<AppInfo> list) {
                AppHelper.runOnMainThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        // After each load the list is sorted by the chosen sort type, and the
                        // current search text is applied again.
                        AppShortcutListFragment.this.sortApps(AppShortcutListFragment.this.sortIndex);
                    }
                });
            }
        });
        loadTask.execute(new Void[]{null});
    }

    /**
     * Arguments are swapped relative to nameAscComparator to reverse the order.
     */
    private Comparator<AppInfo> nameDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo other) {
                return other.getName().compareTo(appInfo.getName());
            }
        };
    }

    /**
     * String.compareTo is case-sensitive and compares UTF-16 values, so uppercase sorts first:
     * "Zoo" comes before "apple".
     */
    private Comparator<AppInfo> nameAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo other) {
                return appInfo.getName().compareTo(other.getName());
            }
        };
    }

    /**
     * Orders by getSize from largest to smallest by swapping the arguments to compareLong.
     */
    private Comparator<AppInfo> cacheSizeDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo other) {
                return AppHelper.compareLong(other.getSize(), appInfo.getSize());
            }
        };
    }

    private Comparator<AppInfo> cacheSizeAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo appInfo, AppInfo other) {
                return AppHelper.compareLong(appInfo.getSize(), other.getSize());
            }
        };
    }

    /**
     * Label 0 is shown at start to match the default sortIndex of 0. Tapping the text opens the
     * sort dialog through a throttled listener.
     */
    private void setupSortType() {
        final List<String> labels = ItemCatalog.getBackupLabels(getActivity());
        tvSortType.setText(labels.get(0));
        AppUtils.setThrottledClickListener(tvSortType, new AppShortcutListFragment$SortTypeDialogRunnable(this, labels));
    }

    private void registerShortcutReceiver() {
        AppHelper.registerPackageReceiver(getActivity(), shortcutReceiver);
    }

    /**
     * Each string posted on bus key 11000 goes to applySearch. The composite is created on first
     * use, and every call adds one more subscription to it.
     */
    private void subscribeSearch() {
        rx.Subscription subscription = EventBus.getInstance().observe(11000, String.class).subscribe(new rx.functions.Action1<String>() {
            @Override
            public void call(String str) {
                AppShortcutListFragment.this.applySearch(str);
            }
        });
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    private void unregisterShortcutReceiver() {
        AppHelper.unregisterPackageReceiver(getActivity(), shortcutReceiver);
    }

    /**
     * Unsubscribing the composite drops every subscription that subscribeSearch added. Errors are
     * printed and ignored so teardown continues.
     */
    private void unsubscribeSearch() {
        try {
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds filteredApps from allApps and refreshes the adapter. Text that trims to empty shows
     * every app. Otherwise " cam " trims to "cam", is uppercased to "CAM", and keeps an app whose
     * name or package name contains it, such as a name "Camera". Matches keep allApps order, so
     * the current sort carries over. An exception is printed and leaves the list as filled so far.
     */
    private void filterApps(String str) {
        try {
            String trimOrEmpty = AppUtils.trimOrEmpty(str);
            if (StringUtils.isEmpty(trimOrEmpty)) {
                filteredApps.clear();
                filteredApps.addAll(allApps);
                adapter.notifyDataSetChanged();
                return;
            }
            filteredApps.clear();
            String upperCase = trimOrEmpty.toUpperCase();
            for (int i = 0; i < allApps.size(); i++) {
                AppInfo appInfo = allApps.get(i);
                String name = appInfo.getName();
                String packageName = appInfo.getPackageName();
                // Case-insensitive match on either the app name or the package name
                if (name.toUpperCase().contains(upperCase) || packageName.toUpperCase().contains(upperCase)) {
                    filteredApps.add(appInfo);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the event string as a package name. It counts loadingCount down, then removes that
     * package from both lists through AppHelper.removeAppByPackage before one refresh.
     */
    private void applySearch(String str) {
        finishLoading();
        String trimOrEmpty = AppUtils.trimOrEmpty(str);
        AppHelper.removeAppByPackage(allApps, trimOrEmpty);
        AppHelper.removeAppByPackage(filteredApps, trimOrEmpty);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only a task in the RUNNING state is cancelled with interruption and its reference cleared; a
     * pending or finished task stays in loadTask.
     */
    private void cancelLoad() {
        try {
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The decrement comes before the test, so with loadingCount 3 the third call hides the dialog.
     * Synchronized so concurrent calls each take their own step.
     */
    private synchronized void finishLoading() {
        if (--loadingCount == 0) {
            AppHelper.hideLoadingDialog(getActivity());
        }
    }

    @Override
    protected void initData() {
        appType = getIntArgOrDefault("app_type_key", 1);
        subscribeSearch();
        // The same receiver instance is kept so onDestroy can unregister it.
        shortcutReceiver = new AppInstallUninstallReceiver();
        registerShortcutReceiver();
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onDestroy() {
        // Stops the load, drops the bus subscriptions and unregisters the receiver before the base
        // teardown.
        cancelLoad();
        unsubscribeSearch();
        unregisterShortcutReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        getActivity();
        setHeaderVisible(false);
        setRightVisible(true);
        ImageView rightButton = getRightButton();
        // The header may have no right button; then no selection action is set up.
        if (rightButton != null) {
            rightButton.setImageResource(2131623960);
            AppUtils.setThrottledClickListener(rightButton, new Runnable() {
                @Override
                public void run() {
                    if (AppShortcutListFragment.this.listener == null) {
                        return;
                    }
                    // Passes the full list, then the checked apps, then the unchecked apps. The
                    // last two are taken only from the apps currently shown. The count is set first,
                    // because the uninstall events the listener triggers count down from it.
                    AppShortcutListFragment.this.loadingCount = AppShortcutListFragment.this.getCheckedApps().size();
                    AppShortcutListFragment.this.listener.onAppInfoResult(
                            AppShortcutListFragment.this.allApps, AppShortcutListFragment.this.getCheckedApps(), AppShortcutListFragment.this.getUncheckedApps());
                }
            });
        }
        setupSortType();
        AppHelper.addTextWatcher(metAppNameOrPackageName, new Runnable() {
            @Override
            public void run() {
                AppShortcutListFragment.this.filterApps(AppShortcutListFragment.this.metAppNameOrPackageName.getText().toString());
            }
        });
        AppUtils.setThrottledClickListener(btnSearch, new Runnable() {
            @Override
            public void run() {
                AppShortcutListFragment.this.filterApps(
                        AppShortcutListFragment.this.metAppNameOrPackageName.getText().toString());
            }
        });
        // The synchronous scan gives the first list. filteredApps is filled from it before the
        // adapter is built, so all apps show at once.
        appSource = ItemCatalog.scanInstalledApps(getActivity(), appType);
        allApps = appSource.getAppInfos();
        filteredApps.clear();
        filteredApps.addAll(allApps);
        adapter = new AppInfoSwitchAdapter(filteredApps);
        // Tapping an item toggles its checked state
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int n) {
                // n is a position in filteredApps, the list the adapter shows, not in allApps.
                AppInfo appInfo = filteredApps.get(n);
                // The isSystem flag stores the checked state that getCheckedApps and
                // getUncheckedApps read.
                appInfo.setSystem(!appInfo.isSystem());
                baseAdapter.notifyDataSetChanged();
            }
        });
        // Long-pressing an item opens the list of actions for that app
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, final int n) {
                final AppInfo appInfo = filteredApps.get(n);
                final String packageName = appInfo.getPackageName();
                List<String> systemLabels = ItemCatalog.getAccessLabels(getActivity());
                AppUtils.showListDialog(getActivity(), null, null,
                        systemLabels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int n, CharSequence charSequence) {
                                // The dialog position selects the action in handleItemAction. The
                                // order of getAccessLabels must match indexes 0 to 6.
                                AppShortcutListFragment.this.handleItemAction(appInfo, packageName, n);
                                return false;
                            }
                        });
                return false;
            }
        });
        // Two columns per row.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));
        AppUtils.setupDivider(getActivity(), true, recyclerView, true);
        recyclerView.setAdapter(adapter);
        // Called last, once the adapter exists, since the task receives it.
        loadApps();
    }

    /**
     * Reads only filteredApps, so checked apps hidden by the filter are in neither this list nor
     * getUncheckedApps.
     */
    public List<AppInfo> getCheckedApps() {
        List<AppInfo> list = new ArrayList<>();
        for (int i = 0; i < filteredApps.size(); i++) {
            AppInfo appInfo = filteredApps.get(i);
            if (appInfo.isSystem()) {
                list.add(appInfo);
            }
        }
        return list;
    }

    /**
     * The complement of getCheckedApps over the same shown apps.
     */
    public List<AppInfo> getUncheckedApps() {
        List<AppInfo> list = new ArrayList<>();
        for (int i = 0; i < filteredApps.size(); i++) {
            AppInfo appInfo = filteredApps.get(i);
            if (!appInfo.isSystem()) {
                list.add(appInfo);
            }
        }
        return list;
    }

    // Lets the sort dialog callback reach the private sortApps
    static void applySortType(AppShortcutListFragment fragment, int sortType) {
        fragment.sortApps(sortType);
    }

    /**
     * Sorts allApps only, then rebuilds filteredApps from it using the current filter text. For
     * example, n 5 matches no branch and keeps the name-ascending default.
     */
    private void sortApps(int n) {
        Comparator<AppInfo> comparator = nameAscComparator();
        if (0 == n) {
            comparator = nameAscComparator();
        } else if (1 == n) {
            comparator = nameDescComparator();
        } else if (2 == n) {
            comparator = cacheSizeAscComparator();
        } else if (3 == n) {
            comparator = cacheSizeDescComparator();
        }
        Collections.sort(allApps, comparator);
        filterApps(AppUtils.trimOrEmpty(metAppNameOrPackageName.getText().toString()));
    }

    /**
     * n is the row picked in the action dialog. Positions 0 to 6 each start one AppHelper action,
     * and any other value does nothing.
     */
    private void handleItemAction(AppInfo appInfo, String packageName, int n) {
        FragmentActivity activity = getActivity();
        if (n == 0) {
            AppHelper.confirmAppDelete(activity, this, appInfo);
        } else if (1 == n) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (2 == n) {
            AppHelper.launchApp(activity, packageName);
        } else if (3 == n) {
            AppHelper.uninstallApp(activity, packageName);
        } else if (4 == n) {
            AppHelper.openAppDetail(activity, this, appInfo);
        } else if (5 == n) {
            AppHelper.saveProtectionList(activity, packageName);
        } else if (6 == n) {
            AppHelper.saveCleanProtectionList(activity, packageName);
        }
    }

    /**
     * Until this is set, the header button returns without doing anything.
     */
    public void setSelectionListener(AppInfoListener appStorageListener) {
        listener = appStorageListener;
    }

    @Override
    protected void onPauseHook() {

    }

    @Override
    protected int getLayoutResId() {
        return 2131492963;
    }

    @Override
    protected void postInit() {

    }
}
