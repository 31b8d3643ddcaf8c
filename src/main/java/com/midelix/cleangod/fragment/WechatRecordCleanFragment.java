/*
 * Scans five groups of files in parallel, lists them as checkable groups and children in a
 * RecyclerView, keeps the total and selected sizes on screen, and deletes the checked files after
 * a confirmation dialog. initViews wires the list, the buttons and pull-to-refresh, then calls
 * loadData. loadData zips five scanFiles streams into one HomeCardSet, which setCleanData stores
 * as cleanData and copies into the items list the adapter renders. While a scan runs, event-bus
 * messages add each child's size to totalBytes. Checkbox clicks change the model first and then
 * rederive group flags, group sizes and the summary texts. cleanSelected zips five deleteFiles
 * streams and hands one overall result to onCleanFinished.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter2.WechatRecordCleanAdapter;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.model.HomeCardSet;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.applist.ImageSelectListener;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.SelectImageView;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils2.SizeFormatter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class WechatRecordCleanFragment extends BaseFragment {
    /**
     * RxJava 1 container for the event-bus subscription. subscribeEvents creates it on first use,
     * and onDestroy unsubscribes it through unsubscribe().
     */
    private CompositeSubscription subscriptions;

    @BindView(2131297175)
    public RecyclerView recyclerView;

    @BindView(2131297269)
    public SwipeRefreshLayout srl;

    /**
     * Select-all toggle. Its listener pushes the new state to all five groups, and
     * updateSelectAllState sets it back from the groups' checked flags.
     */
    @BindView(2131296897)
    SelectImageView ivSelectTotal;

    @BindView(R.id.btn_clean)
    AppCompatButton btnClean;

    @BindView(R.id.tv_selection_size)
    TextView tvSelectionSize;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;

    /**
     * The same list instance is handed to the adapter in initViews, so every change must be
     * followed by notifyDataSetChanged. Entries of item type 0 are CleanGroup and entries of type
     * 1 are CleanChild; the click handlers cast on that basis.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    /**
     * Null until the first scan completes, and set to null again if a scan fails. Many methods
     * below read its five groups directly and rely on their try/catch blocks when it is null.
     */
    HomeCardSet cleanData;
    WechatRecordCleanAdapter adapter;
    /**
     * Running sum fed by event-bus messages while a scan is in progress. When the scan finishes,
     * showTotalSize replaces the displayed value with a figure recomputed from cleanData.
     */
    private long totalBytes = 0;
    /**
     * Holds the scan subscription. clearDisposables empties it with clear(), which disposes the
     * members but leaves the container usable for the next scan.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds the deletion subscription. It is kept apart from the scan container but is cleared at
     * the same points.
     */
    io.reactivex.disposables.CompositeDisposable cleanDisposables = new io.reactivex.disposables.CompositeDisposable();


    /**
     * The throttled click only toggles the view. The select-all work runs in the listener, which
     * reads iv.isSelected() and passes that state to applySelectAll.
     */
    private void setupSelectAll() {
        ivSelectTotal.setListener(new ImageSelectListener() {
            @Override
            public void onImageSelected(SelectImageView iv) {
                boolean selected = iv.isSelected();
                applySelectAll(selected);
            }
        });
        AppUtils.setThrottledClickListener(ivSelectTotal, new Runnable() {
            @Override
            public void run() {
                try {
                    ivSelectTotal.toggle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * cancelLoading runs first, so any running scan or clean is disposed and its UI reset is
     * issued before this one. The result is the spinner on and the clean button disabled.
     */
    private void showLoading() {
        try {
            FragmentActivity activity = getActivity();
            cancelLoading();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (null != srl) {
                        srl.setRefreshing(true);
                    }
                    setCleanEnabled(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from initData. The subscription is stored so that onDestroy can unsubscribe it.
     */
    private void subscribeEvents() {
        // Each scanned child is reported here so the total size grows while scanning
        rx.Subscription addSubscription = EventBus.getInstance().observe(12010, CleanChild.class)
                .subscribe(new rx.functions.Action1<CleanChild>() {
                    @Override
                    public void call(CleanChild item) {
                        addTotalSize(item.getSize());
                    }
                });
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(addSubscription);
    }

    private void resetTotalSize() {
        totalBytes = 0;
    }

    /**
     * True only when all five group flags are set. Example: unchecking one child makes toggleGroup
     * clear its group's flag, so the select-all view turns off. Requires a non-null cleanData.
     */
    private void updateSelectAllState() {
        boolean selAll = cleanData.getFirstGroup().isChecked()
                && cleanData.getSecondGroup().isChecked()
                && cleanData.getThirdGroup().isChecked()
                && cleanData.getFourthGroup().isChecked()
                && cleanData.getFifthGroup().isChecked();
        ivSelectTotal.setChecked(selAll);
    }

    /**
     * Deletes the checked files of all five groups at once. It must only run after a scan has
     * produced cleanData.
     */
    private void cleanSelected() {
        FragmentActivity activity = getActivity();
        try {
            showLoading();
            //获取当前选中的项
           final io.reactivex.Flowable<List<Boolean>> ob1 = AppHelper.deleteFiles(activity, getSelectedPaths(cleanData.getFirstGroup()));
           final io.reactivex.Flowable<List<Boolean>> ob2 = AppHelper.deleteFiles(activity, getSelectedPaths(cleanData.getSecondGroup()));
            final io.reactivex.Flowable<List<Boolean>> ob3 = AppHelper.deleteFiles(activity, getSelectedPaths(cleanData.getThirdGroup()));
            final io.reactivex.Flowable<List<Boolean>> ob4 = AppHelper.deleteFiles(activity, getSelectedPaths(cleanData.getFourthGroup()));
            final io.reactivex.Flowable<List<Boolean>> ob5 = AppHelper.deleteFiles(activity, getSelectedPaths(cleanData.getFifthGroup()));

            List<io.reactivex.Flowable<List<Boolean>>> observables = new ArrayList<>();
            observables.add(ob1);
            observables.add(ob2);
            observables.add(ob3);
            observables.add(ob4);
            observables.add(ob5);
            // zip waits for one list from each of the five streams, flattens the per-file results
            // in group order and reduces them with allChecked. Example: [true, true], [false] and
            // three empty lists give false, and so do any other results that contain a single
            // false.
            final io.reactivex.disposables.Disposable cleanDisposable = io.reactivex.Flowable.zip(observables, new Function<Object[], Boolean>() {
                @Override
                public Boolean apply(Object[] objects) throws Exception {
                    List<Boolean> ret = new ArrayList<>();
                    if (null != objects) {
                        for (int i = 0; i < objects.length; i++) {
                            List<Boolean> item = (List<Boolean>) objects[i];
                            for (int j = 0; j < item.size(); j++) {
                                ret.add(item.get(j));
                            }
                        }
                    }
                    return allChecked(ret);
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            onCleanFinished(aBoolean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error in any of the streams is reported as an overall failure, so
                            // the model stays unchanged and the failure toast is shown.
                            onCleanFinished(false);
                        }
                    });
            // showLoading has already cleared this container. Clearing again before the add
            // guarantees that only this deletion is held, so cancelLoading or hideLoading can
            // dispose it.
            cleanDisposables.clear();
            cleanDisposables.add(cleanDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a fresh scan: the running total is reset, the spinner starts, and five empty
     * placeholder groups replace the old list until results arrive.
     */
    private void loadData() {
        final FragmentActivity activity = getActivity();
        try {
            resetTotalSize();
            showLoading();
            buildItems();
            adapter.notifyDataSetChanged();

            // Every group is scanned with the same third argument of 3. Each path list comes from
            // its own AppHelper getter, in the same order used by the zip below.
            io.reactivex.Flowable<List<CleanChild>> ob1 = AppHelper.scanFiles(activity, AppHelper.getFirstGroupPaths(activity), 3);
            io.reactivex.Flowable<List<CleanChild>> ob2 = AppHelper.scanFiles(activity, AppHelper.getSecondGroupPaths(activity), 3);
            io.reactivex.Flowable<List<CleanChild>> ob3 = AppHelper.scanFiles(activity, AppHelper.getThirdGroupPaths(activity),  3);
            io.reactivex.Flowable<List<CleanChild>> ob4 = AppHelper.scanFiles(activity, AppHelper.getFourthGroupPaths(activity),  3);
            io.reactivex.Flowable<List<CleanChild>> ob5 = AppHelper.scanFiles(activity, AppHelper.getFifthGroupPaths(activity), 3);

            List<io.reactivex.Flowable<List<CleanChild>>> observables = new ArrayList<>();
            observables.add(ob1);
            observables.add(ob2);
            observables.add(ob3);
            observables.add(ob4);
            observables.add(ob5);

            // objects[i] is the result of the i-th stream added above. The title ids here must
            // stay in the same order as in buildItems, or the placeholder names and the final
            // names will not match.
            final io.reactivex.disposables.Disposable scannedDisposable = io.reactivex.Flowable.zip(observables, new Function<Object[], HomeCardSet>() {
                @Override
                public HomeCardSet apply(Object[] objects) throws Exception {
                    HomeCardSet ret = new HomeCardSet();
                    ret.setFirstGroup(createGroup((List<CleanChild>) objects[0], 2131821451));
                    ret.setSecondGroup(createGroup((List<CleanChild>) objects[1], 2131821455));
                    ret.setThirdGroup(createGroup((List<CleanChild>) objects[2], 2131821454));
                    ret.setFourthGroup(createGroup((List<CleanChild>) objects[3], 2131821452));
                    ret.setFifthGroup(createGroup((List<CleanChild>) objects[4], 2131821453));
                    return ret;
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HomeCardSet>() {
                        @Override
                        public void accept(HomeCardSet cardSets) throws Exception {
                            setCleanData(cardSets);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed scan passes null. setCleanData then shows a toast and
                            // leaves the placeholder list in place.
                            setCleanData(null);
                        }
                    });
            // showLoading has already cleared this container, so this scan is the only one kept.
            // hideLoading clears it again once the result has been handled.
            disposables.clear();
            disposables.add(scannedDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only unsubscribes when there is something registered. Called from onDestroy after
     * cancelLoading.
     */
    private void unsubscribe() {
        try {
            if (null != subscriptions && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing is checked, or cleanData is null, this goes straight to finishClean. Otherwise
     * it shows the confirmation dialog, and deletion is started from the dialog's onHide callback;
     * onShow does nothing.
     */
    private void onCleanClicked() {
        final FragmentActivity activity = getActivity();
        try {
            if (hasAnySelected(cleanData)) {
                AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString2(activity, 2131820934), ResourceUtils.getString2(activity, 2131821439), new VisibilityCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        cleanSelected();
                    }
                },ResourceUtils.getString2(activity, 2131820814), ResourceUtils.getString2(activity, 2131820770));
            }else {
                AppHelper.finishClean(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null set gives false. All five groups are evaluated before the results are combined with OR.
     */
    private boolean hasAnySelected(HomeCardSet cardSet){
        if(null == cardSet){
            return false;
        }
        boolean f1 = hasSelectedChild(cardSet.getFirstGroup());
        boolean f2 = hasSelectedChild(cardSet.getSecondGroup());
        boolean f3 = hasSelectedChild(cardSet.getThirdGroup());
        boolean f4 = hasSelectedChild(cardSet.getFourthGroup());
        boolean f5 = hasSelectedChild(cardSet.getFifthGroup());
        return f1 || f2 || f3|| f4 || f5;
    }


    /**
     * Removes the checked children of every group from both the group lists and the flat items
     * list. onCleanFinished calls it only after a fully successful delete.
     */
    private void removeSelected(HomeCardSet cardSet) {
        removeSelectedChildren(cardSet.getFirstGroup());
        removeSelectedChildren(cardSet.getSecondGroup());
        removeSelectedChildren(cardSet.getThirdGroup());
        removeSelectedChildren(cardSet.getFourthGroup());
        removeSelectedChildren(cardSet.getFifthGroup());
    }

    /**
     * The order matters: flags are set first, then group sizes are recomputed from the checked
     * children (an unchecked group drops to 0), then the summary texts and the list are refreshed.
     */
    private void applySelectAll(boolean selected) {
        try {
            setAllSelected(selected);
            updateGroupSizes(cleanData);
            refreshSummary(cleanData);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while cleanData is null, so toggling select-all before a scan finishes changes
     * no data.
     */
    private void setAllSelected(boolean select) {
        if (null != cleanData) {
            cleanData.getFirstGroup().setChecked(select);
            cleanData.getFirstGroup().setChildrenChecked(select);
            cleanData.getSecondGroup().setChecked(select);
            cleanData.getSecondGroup().setChildrenChecked(select);
            cleanData.getThirdGroup().setChecked(select);
            cleanData.getThirdGroup().setChildrenChecked(select);
            cleanData.getFourthGroup().setChecked(select);
            cleanData.getFourthGroup().setChildrenChecked(select);
            cleanData.getFifthGroup().setChecked(select);
            cleanData.getFifthGroup().setChildrenChecked(select);
        }
    }

    /**
     * Shows the size of every child whether or not it is checked. This replaces the running
     * totalBytes figure shown during the scan.
     */
    private void showTotalSize(HomeCardSet cardSet) {
        try {
            long totalSize = computeAllSize(cardSet);
            String sizeBuf = SizeFormatter.format(totalSize);
            tvTotalSize.setText(sizeBuf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both texts are derived from the given set. A null set shows zero for both.
     */
    private void refreshSummary(HomeCardSet cardSet) {
        try {
            showTotalSize(cardSet);
            showSelectionSize(cardSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clear() disposes the members without disposing the containers, so loadData and cleanSelected
     * can add new work later.
     */
    private void clearDisposables() {
        try {
            disposables.clear();
            cleanDisposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Placeholder groups with no children, shown while scanning. They use the same title order as
     * the zip in loadData.
     */
    private void buildItems(){
         items.clear();
         CleanGroup item1 = createGroup(null, 2131821451);
         items.add(item1);
         CleanGroup item2 = createGroup(null, 2131821455);
         items.add(item2);
         CleanGroup item3 = createGroup(null, 2131821454);
         items.add(item3);
         CleanGroup item4 = createGroup(null, 2131821452);
         items.add(item4);
         CleanGroup item5 = createGroup(null, 2131821453);
         items.add(item5);
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * cancelLoading disposes any pending scan or deletion, so their consumers are not called after
     * destruction. The event-bus subscription is then dropped.
     */
    @Override
    public void onDestroy() {
        cancelLoading();
        unsubscribe();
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
    public void onStart() {
        super.onStart();
    }

    /**
     * The adapter is created before the final loadData call because loadData calls
     * adapter.notifyDataSetChanged.
     */
    @Override
    protected void initViews() {
        final Activity activity = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        setupSelectAll();
        srl.setColorSchemeColors(activity.getResources().getColor(R.color.colorAccent));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the full scan, which discards the current selection.
                loadData();
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        AppUtils.setupDivider(activity, false, recyclerView, true);
        adapter = new WechatRecordCleanAdapter(activity, this, items);
        adapter.setEnableLoadMore(false);
        // Only taps on the iv_checked view are handled. pos is used directly as an index into
        // items, the list the adapter was built on.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int pos) {
                if (R.id.iv_checked == view.getId()) {
                    try {
                        com.chad.library.adapter.base.entity.MultiItemEntity item = items.get(pos);
                        int t = item.getItemType();
                        if (0 == t) {
                            CleanGroup group = (CleanGroup) item;
                            // A group tap sets the group and all of its children to the new state.
                            // updateItemSize then resets the group's size to the sum of its
                            // checked children, for example 0 when unchecking.
                            boolean selected = !group.isChecked();
                            group.setChecked(selected);
                            group.setChildrenChecked(selected);
                            updateItemSize(group);
                            showSelectionSize(cleanData);
                            updateSelectAllState();
                        } else if (1 == t) {
                            CleanChild clean = (CleanChild) item;
                            // A child tap flips only that child. onChildChanged then rederives the
                            // parent's flag and size.
                            clean.setChecked(!clean.isChecked());
                            onChildChanged(clean);
                            updateSelectAllState();
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // A long press on a group does nothing. A child with a non-empty name gets a menu whose
        // chosen index goes to onItemMenuAction. A child with an empty name is opened by its path
        // instead, using the activity captured at the top of initViews.
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                try {
                    com.chad.library.adapter.base.entity.MultiItemEntity item = items.get(position);
                    int t = item.getItemType();
                    if (0 == t) {
                        CleanGroup group = (CleanGroup) item;
                    } else if (1 == t) {
                        final CleanChild ci = (CleanChild) item;
                        final String path = ci.getName();
                        if(!StringUtils.isEmpty(path)) {
                            List<String> update_labels = ItemCatalog.getUpdateLabels(getActivity());
                            AppUtils.showListDialog(getActivity(), null, null, update_labels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int index, CharSequence text) {
                                    onItemMenuAction(ci, path, index);
                                    return false;
                                }
                            });
                        }else{
                            AppHelper.openFile(activity, ci.getPath());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the long-press event unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        AppUtils.setThrottledClickListener(btnClean, new Runnable() {
            @Override
            public void run() {
                onCleanClicked();
            }
        });
        // The first scan starts here, after the adapter and all listeners exist.
        loadData();
    }

    @Override
    protected void postInit() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_record_clean;
    }

    @Override
    protected void initData() {
        // Registers the event-bus listener that feeds the running total during scans.
        subscribeEvents();
    }

    /**
     * Disposes both the scan and the deletion, stops the spinner, and re-enables pull-to-refresh
     * and the clean button. It is public and is also used by showLoading and onDestroy.
     */
    public void cancelLoading() {
        try {
            FragmentActivity activity = getActivity();
            clearDisposables();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (null != srl) {
                        srl.setEnabled(true);
                        srl.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same UI reset as cancelLoading, but it leaves the refresh layout's enabled state alone. It
     * runs when a scan or a clean completes.
     */
    public void hideLoading() {
        try {
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    if (null != srl) {
                        srl.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });
            // When this is called from the scan's own consumer, it disposes the subscription that
            // has just delivered its result.
            clearDisposables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the scan result and rebuilds the list from it. With null, the list keeps the
     * placeholder groups and both sizes read zero.
     */
    private void setCleanData(HomeCardSet data) {
        final FragmentActivity activity = getActivity();
        try {
            cleanData = data;
            hideLoading();
            if (null == data) {
                AppUtils.showToastById(activity, 2131821001);
            }
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Shows select-all as on, matching the checked state that createGroup
                        // gives every new group.
                        ivSelectTotal.setChecked(true);
                        refreshGroups(cleanData);
                        refreshSummary(cleanData);

                        if (null != cleanData) {
                            // The flat list holds only the five groups here. Children appear in it
                            // only if the adapter or other code adds them.
                            items.clear();
                            items.add(cleanData.getFirstGroup());
                            items.add(cleanData.getSecondGroup());
                            items.add(cleanData.getThirdGroup());
                            items.add(cleanData.getFourthGroup());
                            items.add(cleanData.getFifthGroup());
                        }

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

    /**
     * Example: messages carrying 1024 and then 2048 bytes leave totalBytes at 3072, which
     * SizeFormatter turns into the displayed text.
     */
    private void addTotalSize(long increase) {
        try {
            totalBytes += increase;
            String totalSize = SizeFormatter.format(totalBytes);
            tvTotalSize.setText(totalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums every child of the five groups. A null set gives 0. Example: children of 100 bytes
     * (checked) and 50 bytes (unchecked) count as 150.
     */
    private long computeAllSize(HomeCardSet cleanData) {
        long totalSize = 0;
        if (null != cleanData) {
            totalSize += sumAllSizes(cleanData.getFirstGroup().getChildren());
            totalSize += sumAllSizes(cleanData.getSecondGroup().getChildren());
            totalSize += sumAllSizes(cleanData.getThirdGroup().getChildren());
            totalSize += sumAllSizes(cleanData.getFourthGroup().getChildren());
            totalSize += sumAllSizes(cleanData.getFifthGroup().getChildren());
        }
        return totalSize;
    }

    /**
     * Same walk as computeAllSize but only counts checked children, so the example above gives
     * 100.
     */
    private long computeSelectedSize(HomeCardSet cleanData){
        long totalSize = 0;
        if (null != cleanData) {
            totalSize += sumSelectedSizes(cleanData.getFirstGroup().getChildren());
            totalSize += sumSelectedSizes(cleanData.getSecondGroup().getChildren());
            totalSize += sumSelectedSizes(cleanData.getThirdGroup().getChildren());
            totalSize += sumSelectedSizes(cleanData.getFourthGroup().getChildren());
            totalSize += sumSelectedSizes(cleanData.getFifthGroup().getChildren());
        }
        return totalSize;
    }

    /**
     * The group's size becomes the size of its checked children, so a group row shows what would
     * be deleted, not what was found.
     */
    public void updateItemSize(CleanGroup group) {
        long size = sumSelectedSizes(group.getChildren());
        group.setSize(size);
    }


    /**
     * The parent is resolved through the back-reference that createGroup sets. That parent's flag
     * and size are rederived, then the selection text is refreshed.
     */
    public void onChildChanged(CleanChild child) {
        try {
            toggleGroup(child.getParent());
            updateItemSize(child.getParent());
            showSelectionSize(cleanData);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The group flag is set only when all children are checked. It returns at the first unchecked
     * child, and a group with no children ends up checked. The local list shadows the items field
     * and refers only to this group's children.
     */
    public void toggleGroup(CleanGroup group) {
        if(null != group){
            List<CleanChild> items = group.getChildren();
            for(int i=0; i<items.size(); i++){
                CleanChild item = items.get(i);
                if(!item.isChecked()){
                    group.setChecked(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        group.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * The text is a localized label, then ": ", then the formatted size of every checked child in
     * the set.
     */
    public void showSelectionSize(HomeCardSet cardSet){
        try {
            FragmentActivity activity = getActivity();
            long mFileSize = computeSelectedSize(cardSet);
            String mFileSizeBuf = SizeFormatter.format(mFileSize);
            String szSelInfo = ResourceUtils.getString2(activity, 2131820997) + ": ";
            szSelInfo += mFileSizeBuf;
            tvSelectionSize.setText(szSelInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * index is the row chosen from ItemCatalog.getUpdateLabels, and rows 0 to 4 map to the five
     * AppHelper actions in order. Any other index does nothing. path is the child's name, not its
     * file path.
     */
    private void onItemMenuAction(CleanChild child, String path, int index) {
        try {
            FragmentActivity activity = getActivity();
            if (0 == index) {
                AppHelper.openAppInfo(activity, path);
            } else if (1 == index) {
                AppHelper.launchApp(getActivity(), path);
            } else if (2 == index) {
                AppHelper.openAppDetail(activity, path);
            } else if (3 == index) {
                AppHelper.saveProtectionList(activity, path);
            } else if (4 == index) {
                AppHelper.saveCleanProtectionList(activity, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One try block covers all five groups, so a failure on one group skips the groups after it.
     */
    private void updateGroupSizes(HomeCardSet cardSet) {
        try {
            updateItemSize(cardSet.getFirstGroup());
            updateItemSize(cardSet.getSecondGroup());
            updateItemSize(cardSet.getThirdGroup());
            updateItemSize(cardSet.getFourthGroup());
            updateItemSize(cardSet.getFifthGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty input gives 0. Only checked children are added.
     */
    private long sumSelectedSizes(List<CleanChild> items) {
        long size = 0;
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                CleanChild ci = items.get(i);
                if (ci.isChecked()) {
                    size += ci.getSize();
                }
            }
        }
        return size;
    }

    /**
     * Empty input gives 0. Every child is added regardless of its checked state.
     */
    private long sumAllSizes(List<CleanChild> items){
        long size = 0;
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                CleanChild ci = items.get(i);
                size += ci.getSize();
            }
        }
        return size;
    }

    /**
     * Returns at the first checked child found. Walking backwards does not change the result. A
     * null group or an empty group gives false.
     */
    private boolean hasSelectedChild(CleanGroup group) {
        if (null != group) {
            List<CleanChild> items = group.getChildren();
            if (!CollectionUtils.isEmpty(items)) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    CleanChild item = items.get(i);
                    if (item.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks backwards so that removing by index does not shift children not yet visited. Example:
     * [a checked, b, c checked] removes c at i=2, keeps b, removes a at i=0, leaving [b]. The same
     * object is also removed from the flat items list.
     */
    private void removeSelectedChildren(CleanGroup group) {
        List<CleanChild> list = group.getChildren();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                CleanChild item = list.get(i);
                if (item.isChecked()) {
                    list.remove(i);
                    items.remove(item);
                }
            }
        }
    }


    /**
     * One path per child, in list order. Empty input gives an empty list.
     */
    private List<String> getPaths(List<CleanChild> items) {
        List<String> paths = new ArrayList<>();
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                CleanChild ci = items.get(i);
                paths.add(ci.getPath());
            }
        }
        return paths;
    }

    /**
     * Preserves the children's order. A null group or an empty group gives an empty list.
     */
    private List<CleanChild> getSelectedChildren(CleanGroup group) {
        List<CleanChild> selectedChildren = new ArrayList<>();
        if (null != group) {
            List<CleanChild> allChildren = group.getChildren();
            if (!CollectionUtils.isEmpty(allChildren)) {
                for (int i = 0; i < allChildren.size(); i++) {
                    CleanChild ci = allChildren.get(i);
                    if (ci.isChecked()) {
                        selectedChildren.add(ci);
                    }
                }
            }
        }
        return selectedChildren;
    }

    private List<String> getSelectedPaths(CleanGroup group) {
        List<CleanChild> selectedChildren = getSelectedChildren(group);
        return getPaths(selectedChildren);
    }


    /**
     * Empty input gives true, so a delete that reports no per-file results counts as a success.
     */
    private boolean allChecked(List<Boolean> ret){
        if(!CollectionUtils.isEmpty(ret)){
            for (int i = 0; i < ret.size(); i++) {
                boolean selected = ret.get(i);
                if (!selected) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setCleanEnabled(boolean enabled) {
        try {
            btnClean.setEnabled(enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On success the checked children are removed from the model before the UI refresh, so the
     * summary and the list no longer include them. Either result shows its toast and then calls
     * finishClean.
     */
    private void onCleanFinished(Boolean ret) {
        final Activity activity = getActivity();
        try {
            hideLoading();
            int tipsId = ret ? 2131820995 : 2131820996;
            if(ret){
                removeSelected(cleanData);
            }
            final int ftips = tipsId;
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showToastById(activity, ftips);
                        refreshGroups(cleanData);
                        refreshSummary(cleanData);
                        adapter.notifyDataSetChanged();
                        AppHelper.finishClean(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rederives each group's flag and its selected size in the fixed group order. A single try
     * block covers all five groups, so a null set or a failure stops the refresh at that point.
     */
    private void refreshGroups(HomeCardSet cardSet){
        try {
            CleanGroup group = cardSet.getFirstGroup();
            toggleGroup(group);
            updateItemSize(group);

            group = cardSet.getSecondGroup();
            toggleGroup(group);
            updateItemSize(group);

            group = cardSet.getThirdGroup();
            toggleGroup(group);
            updateItemSize(group);

            group = cardSet.getFourthGroup();
            toggleGroup(group);
            updateItemSize(group);

            group = cardSet.getFifthGroup();
            toggleGroup(group);
            updateItemSize(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a group whose size is the total of all its children and whose flag is set. It also
     * gives each child a back-reference to the group, which onChildChanged relies on.
     */
    private CleanGroup createGroup(List<CleanChild> items, int title_id) {
        Activity activity = getActivity();
        CleanGroup newItem = new CleanGroup();
        newItem.setChecked(true);
        newItem.setChildrenChecked(true);
        long total_bytes = sumAllSizes(items);
        newItem.setSize(total_bytes);
        newItem.setName(ResourceUtils.getString2(activity, title_id));
        newItem.setIcon(activity.getResources().getDrawable(R.mipmap.ic_cmedia_clean));
        newItem.setChildren(items);
        if(!CollectionUtils.isEmpty(items)){
            for(int i=0; i<items.size(); i++){
                CleanChild ci = items.get(i);
                ci.setParent(newItem);
            }
        }
        return newItem;
    }

}
