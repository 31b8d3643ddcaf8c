/*
 * Lists installed apps of one type so the user can mark which ones are protected, then hands the
 * marked and unmarked sets to a listener. initViews scans the apps into allApps and copies them
 * into shownApps, which backs the adapter. It then queries each package's size and starts a
 * background load task. When that task reports back, selection flags are synced, the list is
 * re-sorted and a toast is shown. Search and the sort dialog rebuild shownApps from allApps, bus
 * events and item actions change the shared lists in place, and onDestroy undoes what initData
 * sets up.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.CleanProtectionAdapter;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.bean.cleaner.ScanResult2;
import com.midelix.cleangod.cg.receiver.AppInstallUninstallReceiver;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.applist.AppInfoListener;
import com.midelix.cleangod.apploader.AppLoadTask;
import com.midelix.cleangod.callback2.AppListCallback;
import com.midelix.cleangod.stats.PackageSizeObserver;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanProtectionListFragment extends BaseFragment {


    /**
     * Receives the full, checked and unchecked lists when the header's right button is tapped;
     * while null, that tap does nothing.
     */
    AppInfoListener listener;
    @BindView(R.id.tv_sort_type)
    TextView tvSortType;
    @BindView(R.id.met_app_name_or_package_name)
    MaterialEditText metAppNameOrPackageName;
    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CleanProtectionAdapter adapter;

    /**
     * Result of the installed-app scan in initViews; allApps is taken from it.
     */
    ScanResult2 appDataSet;
    /**
     * Master list that sorting works on; it is replaced by the scanned list in initViews, and bus
     * events remove entries from it.
     */
    List<AppInfo> allApps = new ArrayList<>();
    /**
     * Filtered subset of allApps given to the adapter; the code refills it with clear and addAll
     * and then notifies the adapter.
     */
    List<AppInfo> shownApps = new ArrayList<>();

    /**
     * Index of the chosen sort label; sortApps maps 0 to 3 to name ascending, name descending,
     * size ascending and size descending.
     */
    int sortIndex = 0;
    /**
     * Read from the app_type_key argument (default 1) and passed to both the scan and the load
     * task.
     */
    int appType = 1;
    /**
     * Created on first subscribe and unsubscribed as a whole in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    AppLoadTask sizeLoadTask;
    AppInstallUninstallReceiver installReceiver;
    /**
     * Set to the number of checked apps when the right button is tapped; each bus event in
     * onAppEvent decrements it.
     */
    private int pendingCount;

    /**
     * Only a running task is cancelled and cleared; a pending or finished task keeps its reference
     * until startSizeLoading overwrites it. Exceptions are printed and swallowed.
     */
    private void cancelSizeLoadTask() {
        try {
            if (null != sizeLoadTask) {
                if (sizeLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    sizeLoadTask.cancel(true);
                    sizeLoadTask = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent decrements are not lost; the loading dialog is hidden only on the
     * decrement that brings the count to exactly zero.
     */
    private synchronized void decrementPending() {
        pendingCount--;
        if (pendingCount == 0) {
            AppHelper.hideLoadingDialog(getActivity());
        }
    }

    /**
     * Shows the loading dialog, cancels any running load, then starts an AppLoadTask over allApps
     * and the adapter. Its callback posts the follow-up to the main thread, because that work
     * touches the adapter and views: it syncs flags, re-sorts with the current sortIndex (which
     * also refilters shownApps), then dismisses the dialog in showResult.
     */
    private void startSizeLoading() {
        final Activity activity = getActivity();
        registerDismissListener();
        cancelSizeLoadTask();
        sizeLoadTask = new AppLoadTask(getActivity(), allApps, appType, adapter, new AppListCallback() {
            @Override
            public void onAppsLoaded(List<AppInfo> allApps) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        syncSelectedFlags();
                        sortApps(sortIndex);
                        showResult();
                    }
                };
                AppHelper.runOnMainThread(activity, task);
            }
        });
        sizeLoadTask.execute((Void) null);
    }

    /**
     * Reverse of the ascending comparator: String.compareTo with the operands swapped, so "b"
     * sorts before "a".
     */
    private Comparator<AppInfo> buildNameDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo left, AppInfo right) {
                String str2 = right.getName();
                String str3 = left.getName();
                return str2.compareTo(str3);
            }
        };
    }


    /**
     * String.compareTo compares UTF-16 code units and is case-sensitive, so "Zoo" sorts before
     * "apple" because 'Z' (90) is below 'a' (97).
     */
    private Comparator<AppInfo> buildNameAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo left, AppInfo right) {
                String str1 = left.getName();
                String str2 = right.getName();
                return str1.compareTo(str2);
            }
        };
    }

    /**
     * Largest size first, by swapping right and left in AppHelper.compareLong.
     */
    private Comparator<AppInfo> buildSizeDescComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo left, AppInfo right) {
                return AppHelper.compareLong(right.getSize(), left.getSize());
            }
        };
    }

    private Comparator<AppInfo> buildSizeAscComparator() {
        return new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo left, AppInfo right) {
                return AppHelper.compareLong(left.getSize(), right.getSize());
            }
        };
    }

    /**
     * Label positions from getBackupLabels must match the index cases in sortApps; the first label
     * is shown at start to match sortIndex 0. A tap opens a single-choice dialog preselected at
     * sortIndex, and a pick stores the index, updates the label and re-sorts.
     */
    private void initSortType() {
        final List<String> list = ItemCatalog.getBackupLabels(getActivity());
        tvSortType.setText(list.get(0));
        AppUtils.setThrottledClickListener(tvSortType, new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                MaterialDialog.ListCallbackSingleChoice l = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        sortIndex = which;
                        tvSortType.setText(list.get(which));
                        sortApps(which);
                        return false;
                    }
                };
                AppUtils.showListDialog(activity, null, null, list, sortIndex, l);
            }
        });
    }


    /**
     * Shows the loading dialog through AppUtils.showLoadingDialogWithListener, routing its
     * dismissal to onLoadingDismissed; showResult later dismisses it. Failures are printed and
     * ignored.
     */
    private void registerDismissListener() {
        try {
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onLoadingDismissed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * initData creates installReceiver before calling this; onDestroy undoes it through
     * unregisterInstallReceiver.
     */
    private void registerInstallReceiver() {
        AppHelper.registerPackageReceiver(getActivity(), installReceiver);
    }


    /**
     * Each String posted on the EventBus under key 11000 is treated as a package name and handled
     * by onAppEvent.
     */
    private void subscribeEvents() {
        rx.Subscription sub1 = EventBus.getInstance().observe(11000, String.class)
                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String packageName) {
                        onAppEvent(packageName);
                    }
                });
        // Created lazily so that all subscriptions share one composite, which unsubscribeEvents
        // clears in one call.
        if (null == subscriptions) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(sub1);
    }

    private void unregisterInstallReceiver() {
        AppHelper.unregisterPackageReceiver(getActivity(), installReceiver);
    }


    private void unsubscribeEvents() {
        try {
            if (null != subscriptions) {
                if (subscriptions.hasSubscriptions()) {
                    subscriptions.unsubscribe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds shownApps from allApps. Blank text, after trimOrEmpty, restores every app.
     * Otherwise the query and each app's name and package are upper-cased and matched as
     * substrings, so "cam" keeps an app named "Camera" and one whose package is "a.b.camcorder".
     * Order follows allApps, which is why sortApps sorts allApps first and then calls this.
     */
    private void filterApps(String appName) {
        try {
            String appNameHere = AppUtils.trimOrEmpty(appName);
            if (StringUtils.isEmpty(appNameHere)) {
                shownApps.clear();
                shownApps.addAll(allApps);
                adapter.notifyDataSetChanged();
            } else {
                shownApps.clear();
                String filter = appNameHere.toUpperCase();
                for (int index = 0; index < allApps.size(); index++) {
                    AppInfo member = allApps.get(index);
                    String name1 = member.getName();
                    String pack1 = member.getPackageName();
                    String upperName1 = name1.toUpperCase();
                    String upperPack1 = pack1.toUpperCase();
                    if (upperName1.contains(filter) || upperPack1.contains(filter)) {
                        shownApps.add(member);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles one package from the bus: counts down pendingCount, then drops that package from
     * both lists, so it leaves the view without a rescan.
     */
    private void onAppEvent(String packageName) {
        decrementPending();
        final String uptodateName = AppUtils.trimOrEmpty(packageName);
        AppHelper.removeAppByPackage(allApps, uptodateName);
        AppHelper.removeAppByPackage(shownApps, uptodateName);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks each app in allApps as selected exactly when its package is in the adapter's
     * protected-package list; does nothing before the adapter exists.
     */
    public void syncSelectedFlags() {
        try {
            if (null != adapter) {
                List<String> packages = adapter.getProtectedPackages();
                for (int index = 0; index < allApps.size(); index++) {
                    AppInfo member = allApps.get(index);
                    String pkgName = member.getPackageName();
                    if (packages.contains(pkgName)) {
                        member.setSelected(Boolean.TRUE);
                    } else {
                        member.setSelected(Boolean.FALSE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPauseHook() {

    }




    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_clean_protection;
    }

    @Override
    protected void initData() {
        appType = getIntArgOrDefault("app_type_key", 1);
        subscribeEvents();
        installReceiver = new AppInstallUninstallReceiver();
        registerInstallReceiver();
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void postInit() {

    }

    /**
     * Stops the load task, clears bus subscriptions and unregisters the receiver before handing
     * off to super.
     */
    @Override
    public void onDestroy() {
        cancelSizeLoadTask();
        unsubscribeEvents();
        unregisterInstallReceiver();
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
        Activity activity = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(true);

        ImageView rightButton = getRightButton();
        if (null != rightButton) {
            rightButton.setImageResource(R.mipmap.icon_ok);
            AppUtils.setThrottledClickListener(rightButton, new Runnable() {
                @Override
                public void run() {
                    // Checked means isSystem is true, and only apps in shownApps (those passing
                    // the current filter) are split, while allApps is passed whole. pendingCount
                    // is set before the listener runs.
                    if (null != listener) {
                        List<AppInfo> checked = getCheckedApps();
                        List<AppInfo> unchecked = getUncheckedApps();
                        pendingCount = CollectionUtils.size(checked);
                        listener.onAppInfoResult(allApps, checked, unchecked);
                    }
                }
            });
        }


        initSortType();


        // The keyboard action and the search button run the same filter on the current text.
        AppHelper.setImeActionListener(metAppNameOrPackageName, new Runnable() {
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


        appDataSet = ItemCatalog.scanInstalledApps(getActivity(), appType);
        allApps = appDataSet.getAppInfos();

        // shownApps is refilled after allApps is replaced, so the adapter starts with every
        // scanned app.
        shownApps.clear();
        shownApps.addAll(allApps);

        adapter = new CleanProtectionAdapter(this, shownApps);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Position indexes shownApps, the adapter's list. A tap flips isSystem, which
                // getCheckedApps treats as checked, and copies the new value into selected so the
                // two flags agree.
                AppInfo target = shownApps.get(position);
                target.setSystem(!target.isSystem());
                target.setSelected(target.isSystem());
                adapter.notifyDataSetChanged();
            }
        });


        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Opens the action list from getAccessLabels with nothing preselected (-1); the
                // chosen position goes to onActionSelected.
                final AppInfo app = shownApps.get(position);
                final String packageName = app.getPackageName();
                final List<String> itemList = ItemCatalog.getAccessLabels(getActivity());
                MaterialDialog.ListCallbackSingleChoice l = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        onActionSelected(app, packageName, which);
                        return false;
                    }
                };
                AppUtils.showListDialog(CleanProtectionListFragment.this.getActivity(), null, null, itemList, -1, l);
                return false;
            }
        });

        RecyclerView.LayoutManager lm = new FullyGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(lm);
        AppUtils.setupDivider(getActivity(), true, recyclerView, true);
        recyclerView.setAdapter(adapter);

        // Load sizes
        loadAppSizes(allApps);
        // Two size paths run: loadAppSizes stores each size as its query reports, while the
        // AppLoadTask later syncs, sorts and closes the loading dialog.
        startSizeLoading();
    }

    /**
     * isSystem is toggled by item taps and by actions 5 and 6; only shownApps is scanned.
     */
    public List<AppInfo> getCheckedApps() {
        List<AppInfo> target = new ArrayList<>();
        for (int index = 0; index < shownApps.size(); index++) {
            AppInfo app = shownApps.get(index);
            if (app.isSystem()) {
                target.add(app);
            }
        }
        return target;
    }

    /**
     * Complement of getCheckedApps over the same shownApps, so together they split it in two.
     */
    public List<AppInfo> getUncheckedApps() {
        List<AppInfo> target = new ArrayList<>();
        for (int index = 0; index < shownApps.size(); index++) {
            AppInfo app = shownApps.get(index);
            if (!app.isSystem()) {
                target.add(app);
            }
        }
        return target;
    }


    /**
     * Dismisses the loading dialog and toasts the whitelist_applied string; errors are printed and
     * swallowed.
     */
    public void showResult() {
        try {
            AppUtils.dismissLoadingDialog(getActivity(), this);
            String text = ResourceUtils.getString2(getActivity(), R.string.whitelist_applied);
            AppUtils.showToast(getActivity(), text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Issues one size query per app; each callback stores the size on its AppInfo and schedules a
     * full adapter refresh on the UI thread, so N apps cause N refreshes. Arriving sizes do not
     * re-sort the list.
     */
    private void loadAppSizes(List<AppInfo> appList) {
        for (int index = 0; index < appList.size(); index++) {
            final AppInfo info = appList.get(index);
            AppHelper.queryPackageSize(getActivity(), info.packageName, new PackageSizeObserver.SizeListener() {
                @Override
                public void onSizeComputed(String pkgName, long size) {
                    try {
                        info.setSize(size);
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * getActivity() returns null once the fragment is detached; the resulting NullPointerException
     * is caught and printed instead of crashing a late callback.
     */
    public void runOnUi(Runnable task) {
        try {
            getActivity().runOnUiThread(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Index 0 or any unmatched value sorts by name ascending, 1 by name descending, 2 by size
     * ascending and 3 by size descending. allApps is sorted and filterApps then rebuilds shownApps
     * from the search text; for example, index 3 with filter "cam" shows the matching apps largest
     * first.
     */
    private void sortApps(int index) {
        Comparator<AppInfo> comparator = buildNameAscComparator();
        if (index == 0) {
            comparator = buildNameAscComparator();
        } else if (1 == index) {
            comparator = buildNameDescComparator();
        } else if (2 == index) {
            comparator = buildSizeAscComparator();
        } else if (3 == index) {
            comparator = buildSizeDescComparator();
        }
        Collections.sort(allApps, comparator);
        final String appName = metAppNameOrPackageName.getText().toString();
        String appNameHere = AppUtils.trimOrEmpty(appName);
        filterApps(appNameHere);
    }


    /**
     * Position comes from the long-press list. 0 to 4 pass the app or package to confirmAppDelete,
     * openAppInfo, launchApp, uninstallApp and openAppDetail. 5 and 6 save the package through
     * AppHelper and set isSystem and selected to true or false, which changes whether
     * getCheckedApps includes it. Other positions do nothing.
     */
    private void onActionSelected(AppInfo info, String packageName, int position) {
        final FragmentActivity activity = getActivity();
        if (position == 0) {
            AppHelper.confirmAppDelete(activity, this, info);
            return;
        }

        if (1 == position) {
            AppHelper.openAppInfo(activity, packageName);
            return;
        }

        if (2 == position) {
            AppHelper.launchApp(activity, packageName);
            return;
        }


        if (3 == position) {
            AppHelper.uninstallApp(activity, packageName);
            return;
        }

        if (4 == position) {
            AppHelper.openAppDetail(activity, packageName);
            return;
        }

        if (5 == position) {
            AppHelper.saveProtectionList(activity, packageName);
            info.setSystem(Boolean.TRUE);
            info.setSelected(Boolean.TRUE);
            adapter.notifyDataSetChanged();
            return;
        }

        if (6 == position) {
            AppHelper.saveCleanProtectionList(activity, packageName);
            info.setSystem(Boolean.FALSE);
            info.setSelected(Boolean.FALSE);
            adapter.notifyDataSetChanged();
        }
    }

    public void onLoadingDismissed() {

    }

    public void setListener(AppInfoListener target) {
        listener = target;
    }
}
