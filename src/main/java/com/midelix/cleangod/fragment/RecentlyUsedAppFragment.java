/*
 * Shows a list of recently used apps that a background scan fills in one at a time, then lets the
 * user filter it by a typed keyword and sort it by a chosen order or keyword option. allApps holds
 * every scanned app and displayedApps holds the filtered, sorted subset the adapter renders.
 * reloadAll rebuilds the second list from the first by filtering, then sorting, then refreshing
 * the list and the count. sortMode decides whether orderIndex (the order button) or keywordIndex
 * (the keyword dialog) drives the sort, and each dialog sets sortMode when a choice is made. Scans
 * start when the views are set up and on pull-to-refresh, and stopScan cancels a running one when
 * the loading dialog is dismissed or the fragment is destroyed.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.DataUsageAdapter;
import com.midelix.cleangod.callback.ModelCallback;
import com.midelix.cleangod.model.AppInfo3;
import com.midelix.cleangod.lifecycle.Lifecycle;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.service.MyAccessibilityService;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.CallbackAsyncTask;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
import com.midelix.common.util.helper.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentlyUsedAppFragment extends BaseFragment implements Lifecycle {
    @BindView(R.id.fbkl_search)
    FilterByKeywordLayoutCommonImpl fbklSearch;
    @BindView(R.id.tv_app_traffic_usage)
    TextView tvAppTrafficUsage;
    @BindView(R.id.btn_select_order)
    AppCompatButton btnSelectOrder;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * Selected row of the order dialog; in applyCurrentSort, 0 gives recent-use order and 1 its
     * reverse, and any other value leaves the list as it is.
     */
    int orderIndex = 0;
    /**
     * Selected row of the keyword dialog, passed to sortApps, where 0 to 3 map to name ascending,
     * name descending, path ascending and path descending.
     */
    int keywordIndex = 0;

    /**
     * Starts at 1, so the order button's choice drives sorting until a keyword is picked.
     */
    int sortMode = 1; // 1: 按排序按钮的选项排序, 0: 按关键字列表的选项排序
    /**
     * Handed to the adapter at setup and afterwards only changed in place, followed by
     * notifyDataSetChanged.
     */
    public List<AppInfo3> displayedApps = new ArrayList<>();
    /**
     * Every app delivered by the scan; filtering reads from it, so clearing the keyword brings all
     * of them back.
     */
    public List<AppInfo3> allApps = new ArrayList<>();

    public DataUsageAdapter appAdapter;
    /**
     * Kept so cancelAllCallbacks can cancel it; it is also passed to the loader together with the
     * 1200 argument.
     */
    public CallbackAsyncTask scanTask;

    @Override
    protected int getLayoutResId() {
        return 2131492995;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // stopScan runs before super.onDestroy, so a running scan is cancelled and the loading
        // dialog dismissed while the fragment still has its activity.
        stopScan();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyAccessibilityService.stopMonitoring();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void postInit() {

    }

    @Override
    protected void performLazyInit() {
        super.performLazyInit();
    }

    /**
     * Runs in a set order: ad and header, search delegate, order label and listeners, then the
     * adapter, and only after the adapter is attached does it start the first scan. scanApps calls
     * appAdapter.notifyDataSetChanged, so with a null adapter the exception would be caught and
     * printed, and no scan would start.
     */
    @Override
    protected void initViews() {
        final Activity activity = getActivity();
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, 2131820699);
        setupAdLayout();
        setRightVisible(false);
        setHeaderVisible(true);
        // The fragment's start, stop and release methods are where the text watcher, keyword
        // dialog and search button listeners are attached.
        bindSearchDelegate();
        // Sets the button text from the initial orderIndex of 0 before any dialog is shown.
        updateOrderLabel(orderIndex);
        AppUtils.setThrottledClickListener(btnSelectOrder, new Runnable() {
            @Override
            public void run() {
                showOrderDialog();
            }
        });
        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scanApps();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        appAdapter = new DataUsageAdapter(activity, displayedApps);
        appAdapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(appAdapter);

        // 普通点击
        appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes displayedApps, which the adapter renders, not allApps; while a
                // filter is active the two lists differ.
                final AppInfo3 item = displayedApps.get(position);
                final String appPath = item.getAppPath();
                openPackageDetail(item, appPath, position);
            }
        });

        // 长按事件
       appAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // performAppAction maps the chosen row index 0 to 7 to an action, so the order of
                // these labels must match that mapping.
                final List<String> cl = ItemCatalog.getCacheLabels(getActivity());
                // position is the long-pressed row, read at the long press.
                final AppInfo3 item = displayedApps.get(position);
                AppUtils.showListDialog(getActivity(), null, null, cl, -1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int pos, CharSequence text) {
                        // pos is the action chosen in the dialog.
                        final String appPath = item.getAppPath();
                        performAppAction(item, appPath, pos);
                        return false;
                    }
                });
                return false;
            }
        });
        recyclerView.setAdapter(appAdapter);
        scanApps();

    }



    /**
     * Cancels the scan, allowing interruption, only while its status is RUNNING, and clears
     * scanTask only in that case; a task that is pending or finished stays referenced.
     */
    public void cancelAllCallbacks() {
        Activity activity = getActivity();
        if (scanTask != null) {
            if (scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                scanTask.cancel(true);
                scanTask = null;
            }
        }
    }

    /**
     * finishRefresh cancels a running task, stops the spinner and redraws from allApps, and then
     * the loading dialog is dismissed. Because finishRefresh reaches reloadAll, each call also
     * filters, sorts, updates the count and shows the result toast.
     */
    public void stopScan() {
        try {
            finishRefresh();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates the count text and the list, turns pull-to-refresh back on, stops the spinner,
     * dismisses the loading dialog and shows a toast. Any exception is printed and swallowed.
     */
    public void showResult() {
        try {
            Activity activity = getActivity();
            updateCountText(activity);
            refreshAndScrollTop(activity);
            if(srl != null) {
                srl.setEnabled(true);
                srl.setRefreshing(false);
            }
            AppUtils.dismissLoadingDialog(getActivity(), this);
            AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), 2131821305));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the permission it stops the refresh spinner and returns, leaving both lists
     * untouched. Otherwise it ends any earlier scan, empties both lists, shows progress and starts
     * a CallbackAsyncTask built from four runnables. The second runnable loads the apps, passing
     * each one to addAppItem, and then posts applyCurrentSort to the UI thread; the third and
     * fourth both run reloadAll.
     */
    public void scanApps() {
        try {
            final Activity activity = getActivity();
            if (!AppHelper.checkPermission(activity, this, true)) {
                AppHelper.setRefreshing(activity, srl, false);
                return;
            }
            // Cancels a scan still in flight before the lists are emptied for the new one.
            stopScan();
            allApps.clear();
            displayedApps.clear();
            appAdapter.notifyDataSetChanged();
            showScanProgress();
            scanTask = new CallbackAsyncTask(
                    new Runnable() {
                        @Override
                        public void run() {
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            // The loader reports each app through the ModelCallback, and
                            // addAppItem moves the list change onto the UI thread.
                            AppHelper.loadRecentlyUsedApps(activity, 1200, scanTask, new ModelCallback() {
                                @Override
                                public void onModel(final AppInfo3 app) {
                                    addAppItem(app);
                                }
                            });
                            // If the loader delivers all its apps before returning, this sort is
                            // queued behind the adds that addAppItem has already posted.
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                    applyCurrentSort();
                                }
                            });
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            reloadAll();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            reloadAll();
                        }
                    }
            );
            // Starts the task with a single null parameter.
            scanTask.execute(new Object[]{null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels a running scan, stops the spinner and then redraws through reloadAll, so the list
     * shows whatever allApps holds at that moment; failures are printed, not rethrown.
     */
    private void finishRefresh() {
        try {
            cancelAllCallbacks();
            if (srl != null) {
                srl.setRefreshing(false);
            }
            reloadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 根据应用名称降序排序
    private Comparator<AppInfo3> sortByAppNameDesc() {
        return new Comparator<AppInfo3>() {
            // Operands are swapped relative to the ascending comparator, which reverses plain
            // String.compareTo order.
            public int compare(final AppInfo3 q1, final AppInfo3 q2) {
                return q2.getAppName().compareTo(q1.getAppName());
            }
        };
    }

    // 根据应用名称升序排序
    private Comparator<AppInfo3> sortByAppNameAsc() {
        // String.compareTo compares UTF-16 code units, so the comparison is case-sensitive: for
        // example, "Zoom" sorts before "alarm" in ascending order.
        return new Comparator<AppInfo3>() {
            public int compare(final AppInfo3 q1, final AppInfo3 q2) {
                return q1.getAppName().compareTo(q2.getAppName());
            }
        };
    }

    // 根据 appPath 降序排序
    private Comparator<AppInfo3> sortByPackageNameDesc() {
        return new Comparator<AppInfo3>() {
            public int compare(final AppInfo3 q1, final AppInfo3 q2) {
                // Same case-sensitive compareTo as the name comparators, applied to getAppPath
                // with the operands swapped.
                return q2.getAppPath().compareTo(q1.getAppPath());
            }
        };
    }

    // 根据 appPath 升序排序
    private Comparator<AppInfo3> sortByPackageNameAsc() {
        return new Comparator<AppInfo3>() {
            public int compare(final AppInfo3 q1, final AppInfo3 q2) {
                // Ascending case-sensitive order on getAppPath.
                return q1.getAppPath().compareTo(q2.getAppPath());
            }
        };
    }

    // 按关键字过滤
    private void applyKeywordFilter() {
        // The keyword is read from the search layout on each call, so filtering always uses its
        // current text.
        String k = fbklSearch.getKeyword();
        filterByKeyword(k);
    }

    /**
     * Filtering rebuilds displayedApps from allApps in scan order, so sorting has to come after it
     * or the chosen order would be lost.
     */
    private void reloadAll() { // 过滤、排序并刷新界面
        applyKeywordFilter();
        applyCurrentSort();
        showResult();
    }

    private void bindSearchDelegate() {
        fbklSearch.setDelegate(this);
    }

    /**
     * Each edit in the search input reruns reloadAll, so the list filters as the user types.
     */
    @Override
    public void start() {
        // 输入框输入后的监听事件
        AppHelper.addTextWatcher(fbklSearch.getMetKeyword(), new Runnable() {
            @Override
            public void run() {
                reloadAll();
            }
        });
    }

    @Override
    public void stop() {
        // Shows the first phone label as the field's initial text and makes that text open the
        // keyword dialog; list.get(0) needs the label list to be non-empty.
        final List<String> list = ItemCatalog.getPhoneLabels(getActivity());
        fbklSearch.setTextString(list.get(0));
        AppUtils.setThrottledClickListener(fbklSearch.getTvText(), new KeywordDialogRunnable(this, list));
    }

    @Override
    public void release() {
        // The search button reruns reloadAll with the field's current text.
        AppUtils.setThrottledClickListener(fbklSearch.getBtnSearch(), new Runnable() {
            @Override
            public void run() {
                reloadAll();
            }
        });
    }

    /**
     * Opens the keyword dialog with keywordIndex preselected. It holds the fragment and the label
     * list explicitly, and its nested listener reaches both through it.
     */
    private static class KeywordDialogRunnable implements Runnable {
        final RecentlyUsedAppFragment f;
        final List keywords;

        KeywordDialogRunnable(RecentlyUsedAppFragment f, List keywords) {
            this.f = f;
            this.keywords = keywords;
        }

        @Override
        public void run() {
            AppUtils.showListDialog(f.getActivity(), null, null, keywords, f.keywordIndex, new KeywordChoiceListener(this));
        }

        private static class KeywordChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
            final KeywordDialogRunnable di;

            KeywordChoiceListener(KeywordDialogRunnable di) {
                this.di = di;
            }

            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Stores the chosen index, shows its label in the field, sets sortMode to 0 so
                // sortApps uses that index, and then reloads.
                di.f.keywordIndex = which;
                di.f.fbklSearch.setTextString((String) di.keywords.get(which));
                di.f.sortMode = 0;
                di.f.onKeywordChosen(which);
                return false;
            }
        }
    }

    // 显示转圈圈
    private void showScanProgress() {
        try {
            // Only the displayed list is cleared here; allApps is left to the caller.
            displayedApps.clear();
            appAdapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(true);
            }
            // Dismissing this dialog cancels the scan through stopScan.
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopScan();
                }

            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 排序方式选择对话框
    private void showOrderDialog() {
       // The first two rows correspond to orderIndex 0 and 1 in applyCurrentSort.
       List<String> labels = ItemCatalog.getWifiLabels(getActivity());
        AppUtils.showListDialog(getActivity(), null, null, labels, orderIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Stores the choice, updates the button, sets sortMode to 1 so the order button
                // drives sorting, and re-sorts.
                orderIndex = which;
                updateOrderLabel(which);
                sortMode = 1;
                refreshDisplay();
                return false;
            }
        });
    }

    // 主要是再次刷新内容
    private void refreshDisplay() {
        // With apps on screen it re-sorts them in place and scrolls to the top; with none it
        // starts a fresh scan instead, so choosing an order on an empty list triggers a scan.
        final FragmentActivity activity = getActivity();
        if (!CollectionUtils.isEmpty(displayedApps)) {
            applyCurrentSort();
            refreshAndScrollTop(activity);
        } else {
            scanApps();
        }
    }

    private void applyCurrentSort() {
        try {
            // A sortMode other than 0 or 1, or an orderIndex outside 0 and 1, leaves the list in
            // its current order.
            if (sortMode == 1) {
                if (orderIndex == 0) {
                    AppHelper.sortByRecentUse(displayedApps);
                } else if(orderIndex == 1) {
                    AppHelper.sortByRecentUseReversed(displayedApps);
                }
            } else if (sortMode == 0) {
                sortApps(keywordIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from name ascending, so any type outside 0 to 3 falls back to it; type 2, for
     * example, sorts paths A to Z. The sort is done in place on displayedApps.
     */
    private void sortApps(int type) {
        Comparator cpt = sortByAppNameAsc();
        if (type == 0) {
            cpt = sortByAppNameAsc();
        } else if (1 == type) {
            cpt = sortByAppNameDesc();
        } else if (2 == type) {
            cpt = sortByPackageNameAsc();
        } else if (3 == type) {
            cpt = sortByPackageNameDesc();
        }
        Collections.sort(displayedApps, cpt);
    }

    private void updateOrderLabel(int which) {
        // The second string id is used only when which is 1; every other value keeps the first.
        int resId = 2131821128;
        if (1 == which) {
            resId = 2131821127;
        }
        btnSelectOrder.setText(ResourceUtils.getString2(getActivity(), resId));
    }

    private void filterByKeyword(String keyword) {
        try {
            // When the keyword is not blank, matching is a substring check against the name or the
            // path, with both sides uppercased: "cam" becomes "CAM" and matches a name of "Camera"
            // (uppercased to "CAMERA"). A blank keyword restores allApps in scan order.
            keyword = AppUtils.trimOrEmpty(keyword);
            if (StringUtils.isEmpty(keyword)) {
                displayedApps.clear();
                displayedApps.addAll(allApps);
            } else {
                displayedApps.clear();
                keyword = keyword.toUpperCase();
                for (int i = 0; i < allApps.size(); i++) {
                    AppInfo3 app = allApps.get(i);
                    String appName = AppUtils.trimOrEmpty(app.getAppName());
                    String path = AppUtils.trimOrEmpty(app.getAppPath());
                    appName = appName.toUpperCase();
                    path = path.toUpperCase();
                    if (appName.contains(keyword) || path.contains(keyword)) {
                        displayedApps.add(app);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onKeywordChosen(int which) {
        // Reloading applies the sortMode and keywordIndex just set by the dialog.
        reloadAll();
    }

   /**
    * If the fragment is detached, getActivity returns null and the resulting exception is printed,
    * so the runnable is dropped.
    */
   public void runOnUi(Runnable r) {
        try {
            getActivity().runOnUiThread(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCountText(Activity activity) {
        // The filtered size followed by a suffix string; 12 visible apps give "12" followed by
        // that suffix.
        String countText = String.valueOf(displayedApps.size()) + ResourceUtils.getString2(activity, 2131821256);
        tvAppTrafficUsage.setText(countText);
    }

    /**
     * Posts the change to the UI thread and ignores a null app. Each app goes into both lists
     * without checking the keyword, so during a scan the list shows every app until the next
     * reloadAll filters it. The list then scrolls toward its end so the newest row comes into
     * view.
     */
    public void addAppItem(final AppInfo3 app) {
        final Activity activity = getActivity();
        try {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (app != null) {
                            allApps.add(app);
                            displayedApps.add(app);
                            appAdapter.notifyDataSetChanged();
                            recyclerView.smoothScrollToPosition(displayedApps.size());
                            updateCountText(activity);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the dialog row index to an action: 0 to 2 open the app info screen, 3 opens development
     * settings, 4 launches the app, 5 opens the detail screen, and 6 and 7 call saveProtectionList
     * and saveCleanProtectionList. Any other index does nothing.
     */
    private void performAppAction(AppInfo3 item, String appPath, int itemId) {
        final FragmentActivity activity = getActivity();
        if (itemId == 0) {
            AppHelper.openAppInfo(activity, appPath);
        } else if (1 == itemId) {
            AppHelper.openAppInfo(activity, appPath);
        } else if (2 == itemId) {
            AppHelper.openAppInfo(activity, appPath);
        } else if (3 == itemId) {
            AppHelper.startActionIntent(activity, android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else if (4 == itemId) {
            AppHelper.launchApp(activity, appPath);
        } else if (5 == itemId) {
            AppHelper.openAppDetail(activity, appPath);
        } else if (6 == itemId) {
            AppHelper.saveProtectionList(activity, appPath);
        } else if (7 == itemId) {
            AppHelper.saveCleanProtectionList(activity, appPath);
        }
    }

    private void refreshAndScrollTop(final Activity activity) {
        // Runs the redraw through AppHelper's main-thread helper and then jumps to the first row
        // without animation.
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                appAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }
        });
    }

    private void openPackageDetail(final AppInfo3 item, final String appPath, final int position) {
        AppHelper.openAppDetail(getActivity(), appPath);
    }
}
