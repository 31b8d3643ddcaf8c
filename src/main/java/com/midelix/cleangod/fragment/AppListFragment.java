/*
 * Shows the installed user or system apps in a searchable, sortable, selectable list, and fills in
 * each app's cache size from a background scan. initViews builds the first list from ItemCatalog,
 * wires up the search box, sort dialog, swipe refresh and item menus, then calls refreshData.
 * refreshData either reuses apps passed in the arguments or starts an AppLoadTask, then starts a
 * cache scan. allApps holds every app in sort order; displayedApps, which backs the adapter, is
 * rebuilt from it by filterApps after each sort or search. initData fills appType and savedApps
 * from the arguments, and onDestroy cancels both tasks and releases the event subscription and
 * package receiver.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.AppInfoAdapter;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ScanResult2;
import com.midelix.cleangod.cg.receiver.AppInstallUninstallReceiver;
import com.midelix.cleangod.apploader.AppLoadTask;
import com.midelix.cleangod.callback.ItemCallback;
import com.midelix.cleangod.callback2.AppListCallback;
import com.midelix.cleangod.model.NamedSize;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.applist.AppInfoListener;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.CallbackAsyncTask;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 系统应用 用户应用列表
 */
public class AppListFragment extends BaseFragment {

    /**
     * Argument key for a Parcelable list; loadSavedApps keeps only its AppInfo entries as the apps
     * shown on the first refresh.
     */
    public static final String KEY_APP_INFO_LIST = "app_info_list_key";
    /**
     * Argument key for the list type: 1 (the default) or 2, where 2 selects the system-app menus
     * and hides the right header button.
     */
    public static final String KEY_APP_TYPE = "app_type_key";
    /**
     * Passed to AppHelper.scanApps as its delay value for each cache scan.
     */
    public static final int SCAN_DELAY = 1200;

    // ButterKnife 风格命名字段（供 AppListFragment_ViewBinding 使用）
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;

    @BindView(R.id.met_app_name_or_package_name)
    MaterialEditText metAppNameOrPackageName;

    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    /**
     * Found in initViews inside frameLayout rather than bound by annotation, so methods touching
     * it check for null.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    /**
     * Every loaded app in the current sort order; initViews replaces this list object with the one
     * from ItemCatalog, and AppLoadTask is handed whichever object is current when a load starts.
     */
    List<AppInfo> allApps = new ArrayList<AppInfo>();
    /**
     * Backing list of the adapter, so it is only ever cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    List<AppInfo> displayedApps = new ArrayList<AppInfo>();
    /**
     * Apps passed in through KEY_APP_INFO_LIST; emptied after refreshData uses them once.
     */
    List<AppInfo> savedApps = new ArrayList<AppInfo>();

    /**
     * Index of the chosen sort label, 0 to 5 as handled by sortApps; also the preselected row of
     * the sort dialog.
     */
    int sortType = 0;
    int appType = 1;
    ScanResult2 appListData;
    AppInfoListener changeListener;
    AppLoadTask loadTask;
    AppInfoAdapter adapter;
    private CallbackAsyncTask scanTask;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Number of selected apps handed to changeListener; each uninstall event lowers it, and the
     * loading dialog is hidden when it reaches zero.
     */
    private int pendingCount;
    AppInstallUninstallReceiver installReceiver;
    /**
     * Latest non-empty scan output, pairing a package name with a cache size; an empty scan leaves
     * the previous entries in place, and they are applied again.
     */
    private List<NamedSize> scanResults = new LinkedList<NamedSize>();

    private void cancelScan() {
        try {
            cancelScanTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelLoadTask() {
        try {
            // Only a RUNNING task is cancelled and forgotten; a PENDING or finished task is left
            // as it is and stays in loadTask.
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent decrements cannot lose a count; the dialog is hidden only on the
     * step that lands exactly on zero.
     */
    private synchronized void decrementPending() {
        pendingCount--;
        if (pendingCount == 0) {
            Activity activity = getActivity();
            AppHelper.hideLoadingDialog(activity);
        }
    }

    private void loadApps() {
        // Captured before the task starts so the callback posts to the activity that started the
        // load.
        Activity activity = getActivity();
        cancelLoadTask();
        // The task receives allApps and the adapter directly; its result reaches this fragment
        // only through the callback below.
        AppLoadTask task = new AppLoadTask(getActivity(), allApps, appType, adapter, new AppListCallback() {
            @Override
            public void onAppsLoaded(List<AppInfo> apps) {
                // The result is sorted with the chosen sortType on the activity thread, and
                // the current search text is applied again.
                AppHelper.runOnMainThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        sortApps(sortType);
                    }
                });
            }
        });
        loadTask = task;
        task.execute(new Void[]{null});
    }

    /**
     * Names compare with String.compareTo, so ordering is case-sensitive: ascending, "Zoo" sorts
     * before "apple" because uppercase letters have lower code points.
     */
    private Comparator<AppInfo> nameDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return rhs.getName().compareTo(lhs.getName());
            }
        };
    }

    private Comparator<AppInfo> nameAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        };
    }

    /**
     * Orders by the cache size that applyScanResults copies in, smallest first; apps never matched
     * by a scan keep the cache size they were loaded with.
     */
    private Comparator<AppInfo> sizeAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                long lSize = lhs.getCacheSize();
                long rSize = rhs.getCacheSize();
                return AppHelper.compareLong(lSize, rSize);
            }
        };
    }

    private Comparator<AppInfo> sizeDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                long lSize = lhs.getCacheSize();
                long rSize = rhs.getCacheSize();
                return AppHelper.compareLong(rSize, lSize);
            }
        };
    }

    /**
     * Orders by getSize(), largest first; dateAscComparator is the same with the operands swapped.
     */
    private Comparator<AppInfo> dateDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                long lhsSize = lhs.getSize();
                long rhsSize = rhs.getSize();
                return AppHelper.compareLong(rhsSize, lhsSize);
            }
        };
    }

    private Comparator<AppInfo> dateAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                long lhsSize = lhs.getSize();
                long rhsSize = rhs.getSize();
                return AppHelper.compareLong(lhsSize, rhsSize);
            }
        };
    }

    /**
     * Each scanned package name is matched to its AppInfo by exact package name, and names with no
     * loaded app are skipped. onScanComplete then runs even when nothing matched.
     */
    private void applyScanResults() {
        for (int i = 0; i < scanResults.size(); i++) {
            NamedSize item = scanResults.get(i);
            String packageName = item.getName();
            AppInfo app = findAppByPackage(packageName);
            if (app != null) {
                app.setCacheSize(item.getSize());
            }
        }
        onScanComplete();
    }

    public void onScanResult(NamedSize result) {
    }


    private void loadSavedApps() {
        // Non-AppInfo entries are skipped; an absent or empty argument leaves savedApps empty, so
        // refreshData falls back to loading.
        ArrayList<Parcelable> rawApps = getParcelableArgs(KEY_APP_INFO_LIST);
        savedApps.clear();
        if (!CollectionUtils.isEmpty(rawApps)) {
            for (int i = 0; i < rawApps.size(); i++) {
                Parcelable obj = rawApps.get(i);
                if (obj instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) obj;
                    savedApps.add(appInfo);
                }
            }
        }
    }

    private void setupSortType() {
        // The first label is shown initially, matching sortType's starting value of 0.
        final List<String> labels = ItemCatalog.getBackupLabels(getActivity());
        tvSortType.setText(labels.get(0));
        AppUtils.setThrottledClickListener(tvSortType, new SortDialogRunnable(this, labels));
    }

    private boolean isSystemAppType() {
        return appType == 2;
    }

    /**
     * Saved apps are used once, in place of the first load; later refreshes load afresh. A cache
     * scan is started in both cases.
     */
    private void refreshData() {
        if (CollectionUtils.isEmpty(savedApps)) {
            loadApps();
        } else {
            applySavedApps();
            savedApps.clear();
        }
        startScan();
    }

    /* package */  void sortApps(int type) {
        // Any type outside 0 to 5 keeps this name-ascending default; for example 4 picks cache
        // size largest first, while 7 falls back to name ascending.
        Comparator comp = nameAscComparator();
        if (type == 0) {
            comp = nameAscComparator();
        } else if (1 == type) {
            comp = nameDescComparator();
        } else if (2 == type) {
            comp = dateAscComparator();
        } else if (3 == type) {
            comp = dateDescComparator();
        } else if (4 == type) {
            comp = sizeDescComparator();
        } else if (5 == type) {
            comp = sizeAscComparator();
        }
        // Sorts allApps in place; filterApps then rebuilds displayedApps from it, so the current
        // search text still applies to the new order.
        Collections.sort(allApps, comp);
        String keyWord = AppUtils.trimOrEmpty(metAppNameOrPackageName.getText().toString());
        filterApps(keyWord);
    }

    private void showScanProgress() {
        try {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            // Dismissing the loading dialog, including through onScanComplete, calls stopScan.
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopScan();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applySavedApps() {
        if (!CollectionUtils.isEmpty(savedApps)) {
            onAppsLoaded(savedApps);
        }
    }

    private void registerInstallReceiver() {
        AppHelper.registerPackageReceiver(getActivity(), installReceiver);
    }

    /**
     * Listens for events with id 11000 carrying a package name and removes that app from both
     * lists.
     */
    private void subscribeUninstallEvents() {
        rx.Subscription subscription = EventBus.getInstance().observe(11000, String.class)
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String pkg) {
                        onAppUninstalled(pkg);
                    }
                });
        // The composite is created lazily so later subscriptions share it;
        // unsubscribeUninstallEvents releases all of them at once.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    private void unregisterInstallReceiver() {
        AppHelper.unregisterPackageReceiver(getActivity(), installReceiver);
    }

    private void unsubscribeUninstallEvents() {
        try {
            if (subscriptions != null) {
                if (subscriptions.hasSubscriptions()) {
                    subscriptions.unsubscribe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void filterApps(String query) {
        try {
            // The query is trimmed and matched case-insensitively against app name or package
            // name, e.g. "mail " becomes "MAIL" and matches the package "com.example.mail"; a
            // blank query shows every app.
            String keyword = AppUtils.trimOrEmpty(query);
            if (StringUtils.isEmpty(keyword)) {
                displayedApps.clear();
                displayedApps.addAll(allApps);
                adapter.notifyDataSetChanged();
            } else {
                displayedApps.clear();
                keyword = keyword.toUpperCase();
                for (int i = 0; i < allApps.size(); i++) {
                    AppInfo item = allApps.get(i);
                    String appName = item.getName();
                    String pkgName = item.getPackageName();
                    String upperAppName = appName.toUpperCase();
                    String upperPkg = pkgName.toUpperCase();
                    if (upperAppName.contains(keyword) || upperPkg.contains(keyword)) {
                        displayedApps.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AppInfo findAppByPackage(String packageName) {
        // Returns the first exact package match, or null for an empty name, an empty list or no
        // match.
        if (StringUtils.isEmptyChars(packageName)) {
            return null;
        }
        if (CollectionUtils.isEmpty(allApps)) {
            return null;
        }
        for (AppInfo app : allApps) {
            if (TextUtils.equals(packageName, app.getPackageName())) {
                return app;
            }
        }
        return null;
    }

    /**
     * Posts the refresh through AppHelper.runOnMainThread so the adapter is notified on the
     * activity's main thread.
     */
    private void notifyAdapter(Activity activity) {
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onAppsLoaded(List<AppInfo> apps) {
        try {
            // An empty or null result leaves both lists as they were, but the adapter is still
            // refreshed; the search text is not reapplied here, so displayedApps shows every app.
            if (!CollectionUtils.isEmpty(apps)) {
                allApps.clear();
                displayedApps.clear();
                allApps.addAll(apps);
                displayedApps.addAll(apps);
            }
            runOnUiThread2(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAppUninstalled(String packageName) {
        // Counts down pendingCount before removing the app, so the loading dialog closes after the
        // last selected app goes; the trimmed name is removed from both lists to keep the full
        // list and the filtered view consistent.
        decrementPending();
        String pkg = packageName;
        pkg = AppUtils.trimOrEmpty(pkg);
        AppHelper.removeAppByPackage(allApps, pkg);
        AppHelper.removeAppByPackage(displayedApps, pkg);
        adapter.notifyDataSetChanged();
    }

    /**
     * Final step of every scan: refreshes the adapter, re-enables pull-to-refresh and ends its
     * spinner, then dismisses the loading dialog, which also triggers stopScan through the
     * listener set in showScanProgress.
     */
    public void onScanComplete() {
        try {
            Activity activity = getActivity();
            notifyAdapter(activity);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
            }
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startScan() {
        try {
            final Activity activity = getActivity();
            // Without the permission nothing is scanned and the progress indicator is never shown.
            boolean canScanCache = AppHelper.checkPermission(activity, this, true);
            if (!canScanCache) {
                return;
            }
            // Cancels any scan still running so that only one scan writes scanResults.
            stopScan();

            showScanProgress();
            CallbackAsyncTask task = new CallbackAsyncTask(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread2(new Runnable() {
                        public void run() {
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // scanTask is read when this body runs, after the assignment below, so the
                    // helper receives this same task; the full returned list is what
                    // applyScanResults uses.
                    List<NamedSize> results = AppHelper.scanApps(activity, SCAN_DELAY, scanTask, new ItemCallback() {
                        @Override
                        public void onItem(NamedSize result) {
                            onScanResult(result);
                        }
                    });
                    if (!CollectionUtils.isEmpty(results)) {
                        scanResults.clear();
                        scanResults.addAll(results);
                    }
                }
            }, new Runnable() {
                // The last two callbacks both apply the results, so the indicator and dialog are
                // cleared on either path.
                @Override
                public void run() {
                    applyScanResults();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    applyScanResults();
                }
            });
            // Stored before execute so the background body and cancelScanTask see this task.
            scanTask = task;
            task.execute(new Object[]{null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the argument is absent.
        int type = getIntArgOrDefault(KEY_APP_TYPE, 1);
        appType = type;
        loadSavedApps();
        // The subscription and receiver registered here are released in onDestroy.
        subscribeUninstallEvents();
        installReceiver = new AppInstallUninstallReceiver();
        registerInstallReceiver();
    }

    @Override
    protected void postInit() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.filtered_app_catalog_page;
    }

    @Override
    public void onDestroy() {
        // Both background tasks are stopped before the event subscription and receiver are
        // released, and the base class is destroyed last.
        stopScan();
        cancelLoadTask();
        unsubscribeUninstallEvents();
        unregisterInstallReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPauseHook() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        Activity activity = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        // The right header button is shown only for the non-system list, though its click action
        // below is attached whenever the button exists.
        boolean isSystem = isSystemAppType();
        if (!isSystem) {
            setRightVisible(true);
        } else {
            setRightVisible(false);
        }
        ImageView rightAction = getRightButton();
        if (rightAction != null) {
            rightAction.setImageResource(2131623960);
            AppUtils.setThrottledClickListener(rightAction, new Runnable() {
                @Override
                public void run() {
                    if (changeListener != null) {
                        // Selection is read from displayedApps only, so apps hidden by the current
                        // search are in neither list, while allApps goes through in full; 3
                        // selected of 10 shown sets pendingCount to 3.
                        List<AppInfo> selectedApps = getSelectedApps();
                        List<AppInfo> unselectedApps = getUnselectedApps();
                        int count = CollectionUtils.size(selectedApps);
                        pendingCount = count;
                        changeListener.onAppInfoResult(allApps, selectedApps, unselectedApps);
                    }
                }
            });
        }
        setupSortType();

        // Filtering runs on every text change as well as on the search button.
        AppHelper.addTextWatcher(metAppNameOrPackageName, new Runnable() {
            @Override
            public void run() {
                filterApps(metAppNameOrPackageName.getText().toString());
            }
        });
        AppUtils.setThrottledClickListener(btnSearch, new Runnable() {
            @Override
            public void run() {
                filterApps(metAppNameOrPackageName.getText().toString());
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) ViewUtils.findView(frameLayout, R.id.swipe_refresh_layout);
        int accentColor = activity.getResources().getColor(R.color.colorPrimary);
        swipeRefreshLayout.setColorSchemeColors(accentColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        RecyclerView listView = (RecyclerView) ViewUtils.findView(frameLayout, R.id.recycler_view);
        recyclerView = listView;
        // The catalog scan gives an immediate list; refreshData at the end may replace it with
        // saved or freshly loaded apps.
        appListData = ItemCatalog.scanInstalledApps(getActivity(), appType);
        List<AppInfo> apps = appListData.getAppInfos();
        // allApps now refers to the catalog's list object instead of the field's initial one.
        allApps = apps;
        displayedApps.clear();
        displayedApps.addAll(apps);
        AppInfoAdapter catalogAdapter = new AppInfoAdapter(displayedApps);
        adapter = catalogAdapter;
        catalogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int itemIndex) {
                // The index is a position in displayedApps, the adapter's data, so it maps to the
                // shown item even while the list is filtered.
                AppInfo clicked = displayedApps.get(itemIndex);
                boolean wasSelected = clicked.isSelected();
                clicked.setSelected(!wasSelected);
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        // 长按弹出操作菜单
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View v, final int position) {
                final AppInfo item = displayedApps.get(position);
                final String packageName = item.getPackageName();
                List<String> choices;
                // System apps get a different label list, whose indices onItemAction maps
                // separately.
                if (isSystemAppType()) {
                    choices = ItemCatalog.getFeatureLabels(getActivity());
                } else {
                    choices = ItemCatalog.getAccessLabels(getActivity());
                }
                AppUtils.showListDialog(getActivity(), null, null, choices, -1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        onItemAction(item, packageName, which);
                        return false;
                    }
                });
                return false;
            }
        });
        // One column, so items lay out as a single vertical list.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    public void cancelScanTask() {
        getActivity();
        try {
            if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                scanTask.cancel(true);
                scanTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans displayedApps in order; selection flags live on the AppInfo objects, so they persist
     * across sorting and filtering.
     */
    public List<AppInfo> getSelectedApps() {
        List<AppInfo> selected = new ArrayList<AppInfo>();
        for (int i = 0; i < displayedApps.size(); i++) {
            AppInfo item = displayedApps.get(i);
            boolean isSelected = item.isSelected();
            if (isSelected) {
                selected.add(item);
            }
        }
        return selected;
    }

    public List<AppInfo> getUnselectedApps() {
        List<AppInfo> unselected = new ArrayList<AppInfo>();
        for (int i = 0; i < displayedApps.size(); i++) {
            AppInfo item = displayedApps.get(i);
            boolean isSelected = item.isSelected();
            if (!isSelected) {
                unselected.add(item);
            }
        }
        return unselected;
    }

    public void stopScan() {
        try {
            cancelScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A detached fragment has no activity; the resulting exception is printed and the task is not
     * run.
     */
    public void runOnUiThread2(Runnable task) {
        try {
            getActivity().runOnUiThread(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menus differ: the system list has no uninstall entry, so indices from 3 on shift down by
     * one. The ItemCatalog labels must follow this order. Indices with no branch do nothing.
     */
    private void onItemAction(final AppInfo info, final String pkg, int index) {
        FragmentActivity activity = getActivity();
        boolean systemAppType = isSystemAppType();
        if (!systemAppType) {
            if (index == 0) {
                AppHelper.confirmAppDelete(activity, this, info);
            } else if (1 == index) {
                AppHelper.openAppInfo(activity, pkg);
            } else if (2 == index) {
                AppHelper.launchApp(activity, pkg);
            } else if (3 == index) {
                AppHelper.uninstallApp(activity, pkg);
            } else if (4 == index) {
                AppHelper.openAppDetail(activity, this, info);
            } else if (5 == index) {
                AppHelper.saveProtectionList(activity, pkg);
            } else if (6 == index) {
                AppHelper.saveCleanProtectionList(activity, pkg);
            }
        } else {
            if (index == 0) {
                AppHelper.confirmAppDelete(activity, this, info);
            } else if (1 == index) {
                AppHelper.openAppInfo(activity, pkg);
            } else if (2 == index) {
                AppHelper.launchApp(activity, pkg);
            } else if (3 == index) {
                AppHelper.openAppDetail(activity, this, info);
            } else if (4 == index) {
                AppHelper.saveProtectionList(activity, pkg);
            } else if (5 == index) {
                AppHelper.saveCleanProtectionList(activity, pkg);
            }
        }
    }

    /**
     * Without a listener the right header button does nothing when clicked.
     */
    public void setChangeListener(AppInfoListener listener) {
        changeListener = listener;
    }
}
