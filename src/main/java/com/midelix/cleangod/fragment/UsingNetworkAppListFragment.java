/*
 * Lists installed apps gathered by two background scans, filters them by a typed keyword, sorts
 * them by package name or label, and opens system screens or list actions for a chosen app.
 * startScan runs scanTask, which collects into scannedApps and then arms a two-second timer that
 * runs secondScanTask into secondScannedApps. AppHelper.mergeApps combines both into cachedApps,
 * and refreshView rebuilds visibleApps from cachedApps by filtering and then sorting. visibleApps
 * is the very list the adapter displays, so changes to it are followed by notifyDataSetChanged.
 * Swipe-to-refresh leads to startScan, while dismissing the loading dialog and onDestroy lead to
 * stopScan; both paths cancel running tasks.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.AppInfoGridAdapter;
import com.midelix.cleangod.bean.cleaner.AppCacheInfo;
import com.midelix.cleangod.callback.BeanCallback;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.lifecycle.Lifecycle;
import com.midelix.cleangod.service.MyAccessibilityService;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.CallbackAsyncTask;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Lifecycle callbacks start, stop and release wire the search bar's text watcher, keyword
 * picker and search button, and each path leads to refreshView.
 */
public class UsingNetworkAppListFragment extends BaseFragment implements Lifecycle {


    /**
     * Filled by UsingNetworkAppListFragment_ViewBinding from the layout; before binding and after
     * unbind these view fields are null, which is why srl is null-checked in the scan paths.
     */
    @BindView(R.id.fbkl_search)
    FilterByKeywordLayoutCommonImpl fbklSearch;

    /**
     * Shows the number of visible apps, written by updateTrafficCount.
     */
    @BindView(R.id.tv_apptraffic_usage)
    TextView tvAppTrafficUsage;

    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * Created in initViews over visibleApps itself, so the adapter shows whatever that list holds
     * at its next notifyDataSetChanged.
     */
    public AppInfoGridAdapter appAdapter;
    /**
     * Position picked in the keyword dialog; sortVisibleApps maps 0 to 3 onto a comparator.
     */
    int selectedKeywordIndex = 0;
    /**
     * 1 means AppHelper.sortByDefault and 0 means sorting by selectedKeywordIndex; any other value
     * leaves visibleApps in cached order. startScan resets it to 1 and picking a keyword sets it
     * to 0.
     */
    int sortType = 1;
    /**
     * Both tasks are reassigned on every run, and cancelScans cancels them only while they are
     * RUNNING.
     */
    public CallbackAsyncTask scanTask;
    public CallbackAsyncTask secondScanTask;
    /**
     * Pending two-second timer for the second scan; startScan and onDestroy dispose it, so a timer
     * from an earlier run does not start a second scan.
     */
    private Disposable delayedScan;
    /**
     * Raw results of the first and second scans; startScan clears both before a new run, and
     * AppHelper.mergeApps combines them into cachedApps.
     */
    public List<AppCacheInfo> scannedApps = new ArrayList<>();
    public List<AppCacheInfo> secondScannedApps = new ArrayList<>();
    /**
     * visibleApps is cachedApps after keyword filtering and sorting; cachedApps itself only
     * changes through mergeApps or clear.
     */
    public List<AppCacheInfo> visibleApps = new ArrayList<>();
    public List<AppCacheInfo> cachedApps = new ArrayList<>();

    /**
     * Cancels the scans and publishes what they have collected so far: the merge result is read
     * back from cachedApps and copied into visibleApps, which refreshView then filters and sorts.
     */
    private void updateAppList() {
        try {
            cancelScans();
            if(srl != null) { srl.setRefreshing(false); }
            AppHelper.mergeApps(scannedApps, secondScannedApps, cachedApps);
            visibleApps.clear();
            visibleApps.addAll(cachedApps);
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Starts the second scan two seconds after the first one.
    private void startDelayedScan() {
        // Captured now, so the consumer keeps this activity even if getActivity later returns
        // something else or null.
        FragmentActivity activity = getActivity();
        // timer emits a single value after two seconds, and with observeOn on a new thread,
        // DelayedScanConsumer.accept runs off the UI thread; the new Disposable replaces any
        // earlier one.
        delayedScan = Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(new DelayedScanConsumer(this, activity));
    }

    private void sortVisibleApps(int keywordIndex) {
        // Ascending package name stays the comparator when keywordIndex is outside 0 to 3, for
        // example 4 or -1.
        Comparator<AppCacheInfo> comparator = nameAscComparator();
        if (keywordIndex == 0) {
            comparator = nameAscComparator();
        } else if (1 == keywordIndex) {
            comparator = nameDescComparator();
        } else if (2 == keywordIndex) {
            comparator = sizeAscComparator();
        } else if (3 == keywordIndex) {
            comparator = sizeDescComparator();
        }
        // Collections.sort is stable, so apps with equal keys keep their filtered order.
        Collections.sort(visibleApps, comparator);
    }

    /**
     * index is not used: the caller sets selectedKeywordIndex and sortType first, and applySort
     * reads those fields during refreshView.
     */
    private void refreshAfterSort(int index) {
        refreshView();
    }

    /**
     * Rebuilds visibleApps from cachedApps with a case-insensitive substring test on the package
     * name or label, each passed through AppUtils.trimOrEmpty; for example, keyword "chr" becomes
     * "CHR" and keeps an app labelled "Chrome", because "CHROME" contains it.
     */
    private void filterApps(String keyword) {
        try {
            String searchKeyword = AppUtils.trimOrEmpty(keyword);
            // When StringUtils.isEmpty reports the keyword as empty, every cached app is kept in
            // cached order.
            if (StringUtils.isEmpty(searchKeyword)) {
                visibleApps.clear();
                visibleApps.addAll(cachedApps);
            } else {
                visibleApps.clear();
                String upperSearchKeyword = searchKeyword.toUpperCase();
                for (int i = 0; i < cachedApps.size(); i = i + 1) {
                    AppCacheInfo info = cachedApps.get(i);
                    String packageName = AppUtils.trimOrEmpty(info.getPackageName());
                    String label = AppUtils.trimOrEmpty(info.getLabel());
                    String upperPackageName = packageName.toUpperCase();
                    String upperLabel = label.toUpperCase();
                    if (upperPackageName.contains(upperSearchKeyword) || upperLabel.contains(upperSearchKeyword)) {
                        visibleApps.add(info);
                    }
                }
            }
        } catch (Exception e) {
            // An exception leaves visibleApps holding only the matches found up to that point.
            e.printStackTrace();
        }
    }

    /**
     * getActivity() returns null once the fragment is detached; the resulting exception is only
     * printed, so the action is dropped.
     */
    public void runOnUiThread5(Runnable action) {
        try {
            getActivity().runOnUiThread(action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is the visible count followed by a string resource, for example 12 visible apps
     * give "12" plus that string; it counts the filtered list, not cachedApps.
     */
    private void updateTrafficCount(Activity activity) {
        String appString = ResourceUtils.getString2(activity, 2131820735);
        String trafficText = String.valueOf(visibleApps.size()) + appString;
        tvAppTrafficUsage.setText(trafficText);
    }

    /**
     * Timer subscriber that builds and runs secondScanTask; its nested static Runnables reach the
     * fragment and activity only through this consumer.
     */
    static class DelayedScanConsumer implements Consumer<Long> {
        final UsingNetworkAppListFragment fragment;
        final Activity activity;

        DelayedScanConsumer(UsingNetworkAppListFragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void accept(Long tick) throws Exception {
            // Each tick replaces secondScanTask, so cancelScans can only cancel the latest
            // second scan. The tick value is ignored.
            fragment.secondScanTask = new CallbackAsyncTask(new SecondScanStarter(this), new SecondScanFinisher(this), new RefreshAfterSecondScan(this), new RefreshAfterSecondScanError(this));
            fragment.secondScanTask.execute(new Object[]{null});
        }

        /**
         * Fourth CallbackAsyncTask callback; unlike RefreshAfterSecondScan it refreshes without
         * merging, so on this path secondScannedApps is not folded into cachedApps.
         */
        static class RefreshAfterSecondScanError implements Runnable {
            final DelayedScanConsumer consumer;

            RefreshAfterSecondScanError(DelayedScanConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                consumer.fragment.refreshView();
            }
        }

        /**
         * Third CallbackAsyncTask callback: the same steps as updateAppList except cancelling and
         * stopping the spinner, which finishRefresh inside refreshView already does.
         */
        static class RefreshAfterSecondScan implements Runnable {
            final DelayedScanConsumer consumer;

            RefreshAfterSecondScan(DelayedScanConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                AppHelper.mergeApps(consumer.fragment.scannedApps, consumer.fragment.secondScannedApps, consumer.fragment.cachedApps);
                consumer.fragment.visibleApps.clear();
                consumer.fragment.visibleApps.addAll(consumer.fragment.cachedApps);
                consumer.fragment.refreshView();
            }
        }

        /**
         * First CallbackAsyncTask callback; it only posts an empty action to the UI thread and
         * changes no state.
         */
        static class SecondScanStarter implements Runnable {
            final DelayedScanConsumer consumer;

            SecondScanStarter(DelayedScanConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                consumer.fragment.runOnUiThread5(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        /**
         * Second CallbackAsyncTask callback; secondScanTask is handed to AppHelper.collectAppInfos
         * together with a collector that appends to secondScannedApps.
         */
        static class SecondScanFinisher implements Runnable {
            final DelayedScanConsumer consumer;

            SecondScanFinisher(DelayedScanConsumer consumer) {
                this.consumer = consumer;
            }

            @Override
            public void run() {
                // The merge runs in RefreshAfterSecondScan on the main thread, after this
                // collection has finished.
                AppHelper.collectAppInfos(consumer.activity, consumer.fragment.secondScanTask, new SecondScanItemCollector(this));
            }

            /**
             * Appends each reported bean in arrival order, with no check for duplicates.
             */
            static class SecondScanItemCollector implements BeanCallback {
                final SecondScanFinisher finisher;

                SecondScanItemCollector(SecondScanFinisher finisher) {
                    this.finisher = finisher;
                }

                @Override
                public void onBean(AppCacheInfo bean) {
                    finisher.consumer.fragment.secondScannedApps.add(bean);
                }
            }
        }
    }

    /**
     * Click action for the search bar's text view: opens a single-choice list of the keywords with
     * the current selectedKeywordIndex preselected.
     */
    static class KeywordDialogRunnable implements Runnable {
        final UsingNetworkAppListFragment fragment;
        final List keywords;

        /**
         * Applies a pick: which becomes selectedKeywordIndex, the matching keyword is shown in the
         * search bar, and the list is refreshed; which must be a valid index into keywords.
         */
        class KeywordSelectListener implements MaterialDialog.ListCallbackSingleChoice {
            final KeywordDialogRunnable owner;

            KeywordSelectListener(KeywordDialogRunnable owner) {
                this.owner = owner;
            }

            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                KeywordDialogRunnable keywordDialogRunnable = owner;
                keywordDialogRunnable.fragment.selectedKeywordIndex = which;
                keywordDialogRunnable.fragment.fbklSearch.setTextString((String) keywordDialogRunnable.keywords.get(which));
                KeywordDialogRunnable runnable = owner;
                // Set before refreshAfterSort, because applySort reads sortType during that
                // refresh and 0 makes it use the picked index.
                runnable.fragment.sortType = 0;
                runnable.fragment.refreshAfterSort(which);
                return false;
            }
        }

        KeywordDialogRunnable(UsingNetworkAppListFragment fragment, List keywords) {
            this.fragment = fragment;
            this.keywords = keywords;
        }

        @Override
        public void run() {
            AppUtils.showListDialog(fragment.getActivity(), null, null, keywords, fragment.selectedKeywordIndex, new KeywordSelectListener(this));
        }
    }

    /**
     * Each text change in the keyword field re-runs refreshView, so filtering follows typing.
     */
    @Override
    public void start() {
        AppHelper.addTextWatcher(fbklSearch.getMetKeyword(), new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    /**
     * Shows the first phone label and makes the text view open the keyword picker; keywords needs
     * at least one entry, since get(0) throws on an empty list.
     */
    @Override
    public void stop() {
        List<String> keywords = ItemCatalog.getPhoneLabels(getActivity());
        fbklSearch.setTextString(keywords.get(0));
        AppUtils.setThrottledClickListener(fbklSearch.getTvText(), new KeywordDialogRunnable(this, keywords));
    }

    /**
     * The search button re-runs refreshView with the current keyword.
     */
    @Override
    public void release() {
        AppUtils.setThrottledClickListener(fbklSearch.getBtnSearch(), new Runnable() {
            @Override
            public void run() {
                refreshView();
            }
        });
    }

    private void filterByKeyword() {
        filterApps(fbklSearch.getKeyword());
    }

    /**
     * Filtering first rebuilds visibleApps in cached order, so sorting has to come after it.
     * finishRefresh then also cancels any running scan.
     */
    final void refreshView() {
        filterByKeyword();
        applySort();
        finishRefresh();
    }

    /**
     * Hands this fragment, as its Lifecycle, to the search layout.
     */
    private void bindSearchDelegate() {
        fbklSearch.setDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return 2131493004;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void postInit() {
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
        // The timer is disposed first so no second scan can begin; stopScan then cancels running
        // tasks, merges what was collected and dismisses the loading dialog.
        if (delayedScan != null) { delayedScan.dispose(); }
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
        // Monitoring by MyAccessibilityService is stopped each time this screen resumes.
        MyAccessibilityService.stopMonitoring();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Puts the screen into its scanning state: empty lists, spinner on, and a loading dialog whose
     * dismissal runs stopScan, so closing the dialog cancels the scan and shows what was collected
     * so far.
     */
    private void startScanning() {
        try {
            cachedApps.clear();
            visibleApps.clear();
            appAdapter.notifyDataSetChanged();
            if(srl != null) {
                srl.setRefreshing(true);
            }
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

    /**
     * Sets up the ad, header, search delegate, pull-to-refresh and list, then starts the first
     * scan; startScan comes last because it uses appAdapter, which is created here.
     */
    @Override
    protected void initViews() {
        Activity activity = getActivity();
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, 2131820678);
        setupAdLayout();
        setRightVisible(false);
        setHeaderVisible(true);
        bindSearchDelegate();
        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startScan();
            }
        });
        // Orientation 1 is vertical, and false means the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
        appAdapter = new AppInfoGridAdapter(activity, visibleApps);
        appAdapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(appAdapter);
        // position indexes visibleApps, the adapter's own list, and the item's label is what gets
        // passed on as appPackage.
        appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppCacheInfo item = visibleApps.get(position);
                String appPackage = item.getLabel();
                UsingNetworkAppListFragment.this.onItemClick(item, appPackage, position);
            }
        });
        // A long press shows the getMemoryLabels list; the chosen index and the item's label go to
        // onItemAction.
        appAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> list = ItemCatalog.getMemoryLabels(getActivity());
                // -1 preselects no option. position is read against visibleApps when the item is
                // pressed.
                final AppCacheInfo appInfo = visibleApps.get(position);
                AppUtils.showListDialog(getActivity(), null, null, list, -1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int keywordIndex, CharSequence text) {
                        String appPackage = appInfo.getLabel();
                        onItemAction(appInfo, appPackage, keywordIndex);
                        return false;
                    }
                });
                return false;
            }
        });
        recyclerView.setAdapter(appAdapter);
        startScan();
    }

    /**
     * Only RUNNING tasks are cancelled, so a task still PENDING or already FINISHED is left as it
     * is; cancel(true) also allows the worker thread to be interrupted.
     */
    public void cancelScans() {
        try {
            if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
                scanTask.cancel(true);
            }
            if (secondScanTask != null && secondScanTask.getStatus() == AsyncTask.Status.RUNNING) {
                secondScanTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on dialog dismissal, at the start of startScan and in onDestroy; it publishes partial
     * results through updateAppList and then dismisses the loading dialog.
     */
    public void stopScan() {
        try {
            updateAppList();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a refresh: updates the count, re-enables and stops the swipe spinner, cancels scans,
     * redraws and scrolls to the top on the UI thread, dismisses the dialog and shows a toast. All
     * steps share one try block, so an exception skips the steps after it.
     */
    public void finishRefresh() {
        try {
            updateTrafficCount(getActivity());
            if(srl != null) { srl.setEnabled(true); }
            if(srl != null) { srl.setRefreshing(false); }
            cancelScans();
            runOnUiThread5(new Runnable() {
                @Override
                public void run() {
                    appAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
            });
            AppUtils.dismissLoadingDialog(getActivity(), this);
            AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), 2131821305));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without permission it only turns the spinner off and returns, leaving the lists untouched.
     * Otherwise it disposes the pending timer and stops any current scan, which merges and shows
     * partial results; then it clears all four lists so nothing from the earlier run is merged
     * again.
     */
    public void startScan() {
        try {
            Activity activity = getActivity();
            sortType = 1;
            if (!AppHelper.checkPermission(activity, this, true)) {
                AppHelper.setRefreshing(activity, srl, false);
                return;
            }
            if (delayedScan != null) { delayedScan.dispose(); }
            stopScan();
            scannedApps.clear();
            secondScannedApps.clear();
            cachedApps.clear();
            visibleApps.clear();
            updateTrafficCount(activity);
            appAdapter.notifyDataSetChanged();
            startScanning();
            // Callbacks in order: a start action that posts an empty UI action, the collection
            // that fills scannedApps and then arms the second scan, and two empty callbacks. The
            // second scan is scheduled only after the first collection returns.
            scanTask = new CallbackAsyncTask(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread5(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    AppHelper.collectAppInfos(activity, scanTask, new BeanCallback() {
                        @Override
                        public void onBean(AppCacheInfo bean) {
                            scannedApps.add(bean);
                        }
                    });
                    startDelayedScan();
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
            scanTask.execute(new Object[]{null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * String.compareTo is case-sensitive, so upper-case package names sort before lower-case ones
     * in ascending order and after them here.
     */
    private Comparator<AppCacheInfo> nameDescComparator() {
        return new Comparator<AppCacheInfo>() {
            @Override
            public int compare(AppCacheInfo a, AppCacheInfo b) {
                return b.getPackageName().compareTo(a.getPackageName());
            }
        };
    }

    private Comparator<AppCacheInfo> nameAscComparator() {
        return new Comparator<AppCacheInfo>() {
            @Override
            public int compare(AppCacheInfo a, AppCacheInfo b) {
                return a.getPackageName().compareTo(b.getPackageName());
            }
        };
    }

    /**
     * Orders by label from Z to A; sortVisibleApps uses it for keyword index 3.
     */
    private Comparator<AppCacheInfo> sizeDescComparator() {
        return new Comparator<AppCacheInfo>() {
            @Override
            public int compare(AppCacheInfo a, AppCacheInfo b) {
                return b.getLabel().compareTo(a.getLabel());
            }
        };
    }

    /**
     * Orders by label from A to Z; sortVisibleApps uses it for keyword index 2.
     */
    private Comparator<AppCacheInfo> sizeAscComparator() {
        return new Comparator<AppCacheInfo>() {
            @Override
            public int compare(AppCacheInfo a, AppCacheInfo b) {
                return a.getLabel().compareTo(b.getLabel());
            }
        };
    }

    /**
     * sortType 1 hands the list to AppHelper.sortByDefault, and 0 uses the picked keyword order.
     */
    private void applySort() {
        int sortType = this.sortType;
        if (sortType == 1) {
            AppHelper.sortByDefault(visibleApps);
        } else if (sortType == 0) {
            sortVisibleApps(selectedKeywordIndex);
        }
    }

    /**
     * keywordIndex receives the adapter position and is not read; only appPackage, which holds the
     * item's label, is passed on.
     */
    private void onItemClick(AppCacheInfo item, String appPackage, int keywordIndex) {
        AppHelper.openAppDetail(getActivity(), appPackage);
    }

    /**
     * keywordIndex is a position in ItemCatalog.getMemoryLabels, so the branches must follow that
     * list's order. Indexes above 7 do nothing.
     */
    private void onItemAction(AppCacheInfo item, String appPackage, int keywordIndex) {
        // Indexes 0 to 2 all open app info, and 3 opens developer settings whatever the app.
        FragmentActivity activity = getActivity();
        if (keywordIndex == 0) {
            AppHelper.openAppInfo(activity, appPackage);
        } else if (1 == keywordIndex) {
            AppHelper.openAppInfo(activity, appPackage);
        } else if (2 == keywordIndex) {
            AppHelper.openAppInfo(activity, appPackage);
        } else if (3 == keywordIndex) {
            AppHelper.startActionIntent(activity, android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else if (4 == keywordIndex) {
            AppHelper.launchApp(activity, appPackage);
        } else if (5 == keywordIndex) {
            AppHelper.openAppDetail(activity, appPackage);
        } else if (6 == keywordIndex) {
            AppHelper.saveProtectionList(activity, appPackage);
        } else if (7 == keywordIndex) {
            AppHelper.saveCleanProtectionList(activity, appPackage);
        }
    }
}
