/*
 * Shows app entries loaded through AppHelper.loadTrafficInfo and lets the user filter them by
 * keyword, reorder them and act on one entry. refreshTraffic checks permission, stops any earlier
 * load, clears both lists and starts a CallbackAsyncTask whose loader passes each entry to addItem
 * on the UI thread. allList keeps every loaded entry. displayList, which the adapter draws, is
 * rebuilt from allList by reloadList: filter by keyword, sort by sortMode, then refresh the views.
 * Dismissing the loading dialog runs stopLoad, which cancels the task and reloads the list.
 * adapter must exist before refreshTraffic or any reload touches it, so initViews creates it
 * first.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.AppInfoAdapter2;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lifecycle hooks wire the views: start attaches the keyword watcher, stop sets up the sort label
 * and its dialog, and release sets up the search button.
 */
public class TrafficFragment extends BaseFragment implements Lifecycle {

    @BindView(R.id.fbkl_search)
    FilterByKeywordLayoutCommonImpl fbklSearch;
    @BindView(R.id.tv_app_traffic_usage)
    TextView tvAppTrafficUsage;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.myAdmobNativeAdTemplate)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * Index of the last option picked in the sort dialog; it is preselected when the dialog
     * reopens and is passed to sortList whenever sortMode is 0.
     */
    int selectedKeywordIndex = 0;
    // 1 = default order, 0 = order picked from the sort dialog
    int sortMode = 1;

    /**
     * The running load, if any; cancelLoad nulls it only after cancelling a task that is still
     * RUNNING.
     */
    public CallbackAsyncTask loadTask;
    /**
     * The adapter is built on this same list instance, so clearing or refilling it changes what is
     * drawn after the next notifyDataSetChanged.
     */
    public List<AppCacheInfo> displayList = new ArrayList<>();
    /**
     * Holds every entry loaded by the current scan and is never filtered, so that a cleared
     * keyword can restore the full list.
     */
    public List<AppCacheInfo> allList = new ArrayList<>();
    public AppInfoAdapter2 adapter;


    /**
     * Ends a load: cancels the task, stops the spinner and rebuilds displayList from whatever
     * allList holds so far.
     */
    private void onRefreshFinished() {
        try {
            cancelLoad();
            if (srl != null) {
                srl.setRefreshing(false);
            }

            reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reverses package-name order, so "com.b" sorts before "com.a"; sortList uses this for index
     * 1.
     */
    private Comparator<AppCacheInfo> nameDescComparator() {
        return new Comparator<AppCacheInfo>() {

            @Override
            public int compare(AppCacheInfo lhs, AppCacheInfo rhs) {

                return rhs.getPackageName().compareTo(lhs.getPackageName());

            }
        };
    }


    private Comparator<AppCacheInfo> nameAscComparator() {
        return new Comparator<AppCacheInfo>() {

            @Override
            public int compare(AppCacheInfo lhs, AppCacheInfo rhs) {

                return lhs.getPackageName().compareTo(rhs.getPackageName());
            }
        };
    }

    /**
     * Orders by label, descending; sortList uses this for index 3.
     */
    private Comparator<AppCacheInfo> timeDescComparator() {
        return new Comparator<AppCacheInfo>() {

            @Override
            public int compare(AppCacheInfo lhs, AppCacheInfo rhs) {
                return rhs.getLabel().compareTo(lhs.getLabel());
            }
        };
    }

    private Comparator<AppCacheInfo> timeAscComparator() {
        return new Comparator<AppCacheInfo>() {

            @Override
            public int compare(AppCacheInfo lhs, AppCacheInfo rhs) {
                return lhs.getLabel().compareTo(rhs.getLabel());
            }
        };
    }


    private void applyFilter() {
        String key = fbklSearch.getKeyword();
        filterList(key);
    }

    /**
     * Filtering must come first, because it refills displayList from allList and would discard any
     * earlier sort.
     */
    private void reloadList() {

        applyFilter();
        applySort();

        showResult();
    }

    private void setupSearchDelegate() {

        fbklSearch.setDelegate(this);

    }

    /**
     * Clears both lists and shows the progress dialog. Dismissing that dialog in any way runs
     * stopLoad, which cancels a running load.
     */
    private void startScan() {

        try {

            allList.clear();
            displayList.clear();
            adapter.notifyDataSetChanged();

            if (srl != null) {
                srl.setRefreshing(true);
            }

            AppUtils.showLoadingDialogWithListener(getActivity(),
                    this,
                    new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Dialog dismissed: cancel the load task and refresh the list
                            stopLoad();
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any sortMode other than 0 or 1 leaves displayList in the order the filter produced.
     */
    private void applySort() {

        if (sortMode == 1) {
            AppHelper.sortByDefault(displayList);
        } else if (sortMode == 0) {
            sortList(selectedKeywordIndex);
        }
    }

    @Override
    public void start() {
        // Each change to the keyword text rebuilds the list, so filtering is live while typing.
        AppHelper.addTextWatcher(fbklSearch.getMetKeyword(), new Runnable() {
            @Override
            public void run() {
                reloadList();
            }
        });
    }

    @Override
    public void stop() {
        // get(0) needs at least one label; the first one becomes the text shown before the user
        // picks a sort.
        List<String> sortByLabels = ItemCatalog.getPhoneLabels(getActivity());
        fbklSearch.setTextString(sortByLabels.get(0));

        // A tap on the text opens the sort dialog, and the throttled listener keeps fast repeated
        // taps from stacking dialogs.
        AppUtils.setThrottledClickListener(fbklSearch.getTvText(), new SuggestionDialogTask(this, sortByLabels));
    }

    @Override
    public void release() {
        AppUtils.setThrottledClickListener(fbklSearch.getBtnSearch(), new Runnable() {
            @Override
            public void run() {
                reloadList();
            }
        });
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

        // Stops the load before the fragment is torn down, so the task no longer calls back into
        // the fragment afterwards.
        stopLoad();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, not only on first display.
        MyAccessibilityService.stopMonitoring();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_traffic;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        final Activity activity = getActivity();

        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, R.string.admobNativeAdTrafficFragment);
        setupAdLayout();
        setRightVisible(false);

        setHeaderVisible(true);

        // Passes this fragment to the search layout as its delegate, which is how the layout
        // reaches the Lifecycle hooks.
        setupSearchDelegate();

        srl.setColorSchemeColors(activity.getResources().getColor(R.color.colorAccent));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshTraffic();

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // adapter must be set before refreshTraffic below, which calls notifyDataSetChanged on it.
        adapter = new AppInfoAdapter2(activity, displayList);
        adapter.setEnableLoadMore(false);

        AppHelper.setupAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // The entry's label is passed on as the name of the app to launch.
                AppCacheInfo bean = displayList.get(position);
                String packageName = bean.getLabel();
                openItem(bean, packageName, position);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                // The option order here decides which branch of handleAction each row triggers.
                List<String> labels = ItemCatalog.getMemoryLabels(getActivity());
                // The entry is looked up at the long press, so a reload before an option is
                // picked does not change which entry it is.
                final AppCacheInfo bean = displayList.get(position);

                AppUtils.showListDialog(getActivity(),
                        null,
                        null,
                        labels,
                        -1,
                        new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int index, CharSequence charSequence) {

                                final String packageName = bean.getLabel();
                                handleAction(bean, packageName, index);

                                return false;
                            }
                        });


                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        // Starts the first load once the adapter and listeners are in place.
        refreshTraffic();
    }


    public void cancelLoad() {

        getActivity();

        // A task that is still pending or already finished is neither cancelled nor cleared.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {

            loadTask.cancel(true);
            loadTask = null;

        }
    }


    public void stopLoad() {

        try {

            // Reloading happens before the dialog is dismissed, so the list is rebuilt even if the
            // dismissal throws.
            onRefreshFinished();

            AppUtils.dismissLoadingDialog(getActivity(), this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void showResult() {

        try {

            final Activity activity = getActivity();

            updateCountText(activity);

            if (srl != null) {
                srl.setEnabled(true);
                srl.setRefreshing(false);
            }

            // Posted to the UI thread because the load callbacks may reach here from another
            // thread; scrolling to 0 shows the top of the new order.
            runOnUiThread4(new Runnable() {
                @Override
                public void run() {

                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
            });

            // Also ends the loading dialog when a load completes normally, not only when it is
            // dismissed by hand.
            AppUtils.dismissLoadingDialog(getActivity(), this);


            AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), R.string.load_app_traffic_usage_finish));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void refreshTraffic() {

        try {

            final Activity activity = getActivity();

            // Each new load starts with the default order, discarding a sort picked from the
            // dialog.
            sortMode = 1;

            // Without permission, only the spinner is stopped and no load is started.
            boolean ready = AppHelper.checkPermission(activity, this, true);

            if (!ready) {

                AppHelper.setRefreshing(activity, srl, false);
                return;
            }

            // Ends any earlier load first, so two tasks never add entries to the lists at the same
            // time.
            stopLoad();

            allList.clear();
            displayList.clear();
            adapter.notifyDataSetChanged();

            startScan();

            // Of the four runnables, the second loads and feeds entries to addItem and then posts
            // a default sort; the last two both rebuild the view with reloadList.
            loadTask = new CallbackAsyncTask(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread4(new Runnable() {
                        @Override
                        public void run() {


                        }
                    });

                }
            }, new Runnable() {
                @Override
                public void run() {

                    // The task is passed along with the callback; each entry goes to addItem,
                    // which adds it on the UI thread.
                    AppHelper.loadTrafficInfo(activity, loadTask, new BeanCallback() {
                        @Override
                        public void onBean(AppCacheInfo bean) {

                            addItem(bean);

                        }
                    });

                    // Posted after the addItem posts, so it sorts the entries that were queued
                    // before it.
                    runOnUiThread4(new Runnable() {
                        @Override
                        public void run() {
                            AppHelper.sortByDefault(displayList);
                        }
                    });

                }
            }, new Runnable() {
                @Override
                public void run() {

                    reloadList();

                }
            }, new Runnable() {
                @Override
                public void run() {

                    reloadList();

                }
            });

            // Runs with a single null argument.
            loadTask.execute(new Object[]{null});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Index 0 gives package names ascending, 1 descending, 2 labels ascending and 3 labels
     * descending; any other value, such as 5, keeps the ascending package-name order set first.
     */
    private void sortList(int sortTypeIndex) {

        Comparator<AppCacheInfo> comparator = nameAscComparator();

        if (sortTypeIndex == 0) {
            comparator = nameAscComparator();
        } else if (1 == sortTypeIndex) {
            comparator = nameDescComparator();
        } else if (2 == sortTypeIndex) {
            comparator = timeAscComparator();
        } else if (3 == sortTypeIndex) {
            comparator = timeDescComparator();
        }

        Collections.sort(displayList, comparator);

    }

    /**
     * Rebuilds displayList from allList. An exception partway through leaves only the entries
     * matched so far.
     */
    private void filterList(String key) {

        try {

            // An empty key, or one of only spaces, keeps every entry.
            key = AppUtils.trimOrEmpty(key);

            if (StringUtils.isEmpty(key)) {

                displayList.clear();
                displayList.addAll(allList);

            } else {

                displayList.clear();
                // Both the key and each field are upper-cased, so a match ignores case: key " chr
                // " becomes "CHR", which matches package "com.android.chrome" as
                // "COM.ANDROID.CHROME".
                key = key.toUpperCase();

                for (int i = 0; i < allList.size(); i++) {

                    AppCacheInfo bean = allList.get(i);

                    String packageName = AppUtils.trimOrEmpty(bean.getPackageName());
                    String label = AppUtils.trimOrEmpty(bean.getLabel());

                    packageName = packageName.toUpperCase();
                    label = label.toUpperCase();

                    // A match in either the package name or the label is enough to keep the entry.
                    if (packageName.contains(key) || label.contains(key)) {

                        displayList.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is not read here; the picked index already sits in selectedKeywordIndex, which
     * applySort uses.
     */
    void onSortOptionChanged(int index) {
        reloadList();
    }

    /**
     * If getActivity() returns null, as it can once the fragment is detached, the exception is
     * caught and printed and r does not run.
     */
    public void runOnUiThread4(Runnable r) {

        try {
            getActivity().runOnUiThread(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * index follows the order of getMemoryLabels, and values outside 0 to 7 do nothing.
     */
    private void handleAction(final AppCacheInfo bean, final String packageName, int index) {

        FragmentActivity activity = getActivity();

        // Options 0 to 2 all open the app info screen; option 3 opens developer settings and does
        // not use packageName.
        if (index == 0) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (1 == index) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (2 == index) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (3 == index) {
            AppHelper.startActionIntent(activity, android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else if (4 == index) {
            AppHelper.launchApp(activity, packageName);
        } else if (5 == index) {
            AppHelper.openAppDetail(activity, packageName);
        } else if (6 == index) {
            AppHelper.saveProtectionList(activity, packageName);
        } else if (7 == index) {
            AppHelper.saveCleanProtectionList(activity, packageName);
        }
    }

    private void updateCountText(Activity activity) {

        // The count comes first and the resource text follows, so 12 entries show "12" followed by
        // that text.
        String text = String.valueOf(displayList.size()) + ResourceUtils.getString2(activity, R.string.tag_format_app_count);
        tvAppTrafficUsage.setText(text);

    }


    /**
     * Can be called from any thread, because the list change is posted to the UI thread.
     */
    public void addItem(final AppCacheInfo bean) {

        final Activity activity = getActivity();

        try {

            runOnUiThread4(new Runnable() {
                @Override
                public void run() {

                    try {

                        // A null bean is ignored, so a failed lookup adds nothing.
                        if (bean != null) {

                            // New entries go into displayList whatever the keyword is; they are
                            // filtered only at the next reloadList.
                            allList.add(bean);
                            displayList.add(bean);

                            adapter.notifyDataSetChanged();

                            // Scrolls toward the end of the list so the newest entry comes into
                            // view as it arrives.
                            recyclerView.smoothScrollToPosition(displayList.size());

                            updateCountText(activity);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Launches the app named by packageName.
     */
    private void openItem(AppCacheInfo bean, final String packageName, final int index) {

        AppHelper.launchApp(getActivity(), packageName);

    }

}
