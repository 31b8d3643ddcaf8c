/*
 * Scans thirteen fixed categories of paths, shows them as checkable groups with their children in
 * a RecyclerView, and removes the checked entries on request. initViews wires the views and calls
 * loadData, which zips thirteen AppHelper.scanFiles streams off the main thread into a
 * ScanCategorySet. bindCategories stores that result in model and rebuilds the shared items list.
 * Check toggles keep group flags and sizes in step through updateGroupChecked, refreshGroupSize
 * and updateSelectionText. The clean button confirms, then computeSelectAll zips thirteen
 * AppHelper.deleteFiles streams and passes the combined outcome to applySelectAllState.
 * beginLoading, endLoading and stopRefresh clear the two disposable holders and switch the refresh
 * spinner and clean button.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.res.Resources;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils2.SizeFormatter;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter2.WechatCleanAdapter;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.model.ScanCategorySet;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.listener.applist.ImageSelectListener;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.SelectImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Every per-category method walks the same thirteen groups in the same order, from bgTasks to
 * powerSaving. Adding, removing or reordering a category means changing all of them together,
 * including the objects[i] casts in loadData and the resource ids paired with each slot.
 */
public class WechatCleanFragment extends BaseFragment {

    /**
     * Disabled by beginLoading and re-enabled by endLoading or stopRefresh through
     * setCleanEnabled, so it is off while a scan or deletion is under way.
     */
    @BindView(R.id.btn_clean)
    AppCompatButton btnClean;

    /**
     * Select-all toggle. bindCategories forces it on, and updateSelectAllState recomputes it from
     * the thirteen group flags after each manual toggle.
     */
    @BindView(R.id.iv_select_total)
    SelectImageView ivSelectTotal;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Shows a label plus the formatted size of checked children only, as written by
     * updateSelectionText.
     */
    @BindView(R.id.tv_selection_size)
    TextView tvSelectionSize;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    /**
     * Shows the size of every scanned child, checked or not. It counts up through addToTotal while
     * a scan runs and is then rewritten from the model by updateTotalSize.
     */
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    /**
     * Created in initViews before loadData runs, because loadData and most selection methods call
     * notifyDataSetChanged on it.
     */
    WechatCleanAdapter adapter;
    /**
     * Latest scan result: null before the first result arrives and after a failed scan.
     * hasAnySelected, sumSelectedSize and sumAllSize take null and return false or zero.
     */
    ScanCategorySet model;
    /**
     * Flat row list handed to the adapter in initViews. It holds CleanGroup rows of type 0 and can
     * hold CleanChild rows of type 1, and it is mutated in place before each notifyDataSetChanged.
     */
    List<MultiItemEntity> items = new ArrayList<>();

    /**
     * Holds the handle of the running scan pipeline. loadData clears it before storing a new
     * handle, and disposeLoads clears it whenever endLoading or stopRefresh runs.
     */
    io.reactivex.disposables.CompositeDisposable loadDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds the handle of the running deletion pipeline from computeSelectAll, cleared the same
     * way as loadDisposables.
     */
    io.reactivex.disposables.CompositeDisposable selectDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * RxJava 1 event-bus subscriptions, created lazily by subscribeEvents and unsubscribed in
     * onDestroy.
     */
    private rx.subscriptions.CompositeSubscription busSubscriptions;
    /**
     * 累积的清理总大小,当有清理项的时候会自动计数
     */
    private long totalSize = 0L;

    /**
     * Splits select-all into two parts. A click only toggles the SelectImageView, and the
     * ImageSelectListener registered first turns the resulting selected state into group and child
     * checks.
     */
    private void setupSelectAll() {
        ivSelectTotal.setListener(new ImageSelectListener() {
            @Override
            public void onImageSelected(SelectImageView imageView) {
                // Reads the state after the toggle, so the value passed on is the new one:
                // selected means check everything, unselected means clear everything.
                boolean selected = imageView.isSelected();
                applySelectAll(selected);
            }
        });

        // The throttled listener keeps rapid taps from toggling the view several times in a row.
        AppUtils.setThrottledClickListener(ivSelectTotal, new Runnable() {
            @Override
            public void run() {
                try {
                    SelectImageView view = ivSelectTotal;
                    view.toggle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Puts the screen into loading state before a scan or deletion: spinner on, clean button off.
     */
    private void beginLoading() {
        try {
            FragmentActivity activity = getActivity();
            // Calls endLoading first so that any earlier scan or deletion pipeline is disposed
            // before a new one is started. Its UI reset is issued before this method's own
            // runnable, which then turns the spinner back on.
            endLoading();

            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    SwipeRefreshLayout refreshLayout = srl;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(true);
                    }
                    setCleanEnabled(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to bus event 12005, which carries CleanChild values, and feeds each size into
     * addToTotal. initData calls it once.
     */
    private void subscribeEvents() {
        // every child found while scanning adds its size to the running total
        rx.Subscription busSubscription = EventBus.getInstance()
                .observe(12005, CleanChild.class)
                .subscribe(new rx.functions.Action1<CleanChild>() {
                    @Override
                    public void call(CleanChild cleanChild) {
                        addToTotal(cleanChild.getSize());
                    }
                });
        // Created on first use only; later calls add to the same composite.
        if (busSubscriptions == null) {
            busSubscriptions = new rx.subscriptions.CompositeSubscription();
        }
        busSubscriptions.add(busSubscription);
    }

    private void resetTotalSize() {
        totalSize = 0L;
    }

    /**
     * The select-all icon is checked only if all thirteen group flags are true. updateGroupChecked
     * sets each group's flag to true only when every child of that group is checked.
     */
    private void updateSelectAllState() {
        boolean allSelected = model.getBgTasks().isChecked() &&
                model.getIdleApps().isChecked() &&
                model.getAutoStartApps().isChecked() &&
                model.getNotifications().isChecked() &&
                model.getBatteryHogs().isChecked() &&
                model.getWakeLocks().isChecked() &&
                model.getSensors().isChecked() &&
                model.getCpuUsage().isChecked() &&
                model.getNetworkUsage().isChecked() &&
                model.getPermissions().isChecked() &&
                model.getStorageStats().isChecked() &&
                model.getThermalState().isChecked() &&
                model.getPowerSaving().isChecked();
        ivSelectTotal.setChecked(allSelected);
    }

    /**
     * Deletes the checked entries. Each group's checked child paths go to AppHelper.deleteFiles,
     * and the thirteen boolean-list streams are zipped into one verdict that applySelectAllState
     * shows. It runs from the confirm dialog's onHide callback in onCleanClick.
     */
    private void computeSelectAll() {
        FragmentActivity activity = getActivity();
        try {
            // Disables the clean button and shows the spinner, and through endLoading disposes any
            // scan still running.
            beginLoading();

            // getSelectedPaths passes only checked children, so a group with nothing checked
            // contributes an empty path list.
            io.reactivex.Flowable<List<Boolean>> bgTasks = AppHelper.deleteFiles(activity, getSelectedPaths(model.getBgTasks()));
            io.reactivex.Flowable<List<Boolean>> idleApps = AppHelper.deleteFiles(activity, getSelectedPaths(model.getIdleApps()));
            io.reactivex.Flowable<List<Boolean>> autoStartApps = AppHelper.deleteFiles(activity, getSelectedPaths(model.getAutoStartApps()));
            io.reactivex.Flowable<List<Boolean>> notifications = AppHelper.deleteFiles(activity, getSelectedPaths(model.getNotifications()));
            io.reactivex.Flowable<List<Boolean>> batteryHogs = AppHelper.deleteFiles(activity, getSelectedPaths(model.getBatteryHogs()));
            io.reactivex.Flowable<List<Boolean>> wakeLocks = AppHelper.deleteFiles(activity, getSelectedPaths(model.getWakeLocks()));
            io.reactivex.Flowable<List<Boolean>> sensors = AppHelper.deleteFiles(activity, getSelectedPaths(model.getSensors()));
            io.reactivex.Flowable<List<Boolean>> cpuUsage = AppHelper.deleteFiles(activity, getSelectedPaths(model.getCpuUsage()));
            io.reactivex.Flowable<List<Boolean>> networkUsage = AppHelper.deleteFiles(activity, getSelectedPaths(model.getNetworkUsage()));
            io.reactivex.Flowable<List<Boolean>> permissions = AppHelper.deleteFiles(activity, getSelectedPaths(model.getPermissions()));
            io.reactivex.Flowable<List<Boolean>> storageStats = AppHelper.deleteFiles(activity, getSelectedPaths(model.getStorageStats()));
            io.reactivex.Flowable<List<Boolean>> thermalState = AppHelper.deleteFiles(activity, getSelectedPaths(model.getThermalState()));
            io.reactivex.Flowable<List<Boolean>> powerSaving = AppHelper.deleteFiles(activity, getSelectedPaths(model.getPowerSaving()));

            List<io.reactivex.Flowable<List<Boolean>>> list = new ArrayList<>();
            list.add(bgTasks);
            list.add(idleApps);
            list.add(autoStartApps);
            list.add(notifications);
            list.add(batteryHogs);
            list.add(wakeLocks);
            list.add(sensors);
            list.add(cpuUsage);
            list.add(networkUsage);
            list.add(permissions);
            list.add(storageStats);
            list.add(thermalState);
            list.add(powerSaving);
            // zip waits for one emission from each of the thirteen streams, then passes them as an
            // Object array in the same order they were added to list.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.zip(list, new Function<Object[], Boolean>() {
                @Override
                public Boolean apply(Object[] objects) throws Exception {
                    List<Boolean> totals = new ArrayList<>();
                    if (objects != null) {
                        // Flattens the per-group results into one list. For example, [true, true],
                        // [] and [false] give totals [true, true, false], which makes allTrue
                        // return false.
                        for (int i = 0; i < objects.length; i++) {
                            List<Boolean> ret = (List<Boolean>) objects[i];
                            for (int j = 0; j < ret.size(); j++) {
                                totals.add(ret.get(j));
                            }
                        }
                    }
                    // When every returned list is empty, totals is empty and allTrue returns true.
                    boolean aTrue = allTrue(totals);
                    return aTrue;
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean allSelected) throws Exception {
                            applySelectAllState(allSelected);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error in a delete stream or in the combiner is reported as a
                            // failed clean rather than propagated.
                            applySelectAllState(false);
                        }
                    });

            // Same pattern as loadData: clear() on the holder first, then add() with the new handle.
            selectDisposables.clear();
            selectDisposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a full rescan. It resets the running total, enters loading state, shows thirteen
     * placeholder groups at once, then zips thirteen scans into a ScanCategorySet that
     * bindCategories applies on the main thread. Called from initViews and from pull-to-refresh.
     */
    private void loadData() {
        FragmentActivity activity = getActivity();
        try {
            resetTotalSize();

            beginLoading();

            // Fills items with empty headers so the list has rows while the scans run;
            // bindCategories replaces them when a result arrives.
            buildGroups();

            adapter.notifyDataSetChanged();

            // Each category's paths come from its own AppHelper getter and are scanned with the
            // same extra argument, 2. The position in data below decides which objects[i] slot the
            // result lands in.
            io.reactivex.Flowable<List<CleanChild>> bgTasks = AppHelper.scanFiles(activity, AppHelper.getBgTaskPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> idleApps = AppHelper.scanFiles(activity, AppHelper.getIdleAppPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> autoStartApps = AppHelper.scanFiles(activity, AppHelper.getAutoStartAppPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> notifications = AppHelper.scanFiles(activity, AppHelper.getNotificationPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> batteryHogs = AppHelper.scanFiles(activity, AppHelper.getBatteryHogPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> wakeLocks = AppHelper.scanFiles(activity, AppHelper.getWakeLockPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> sensors = AppHelper.scanFiles(activity, AppHelper.getSensorPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> cpuUsage = AppHelper.scanFiles(activity, AppHelper.getCpuUsagePaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> networkUsage = AppHelper.scanFiles(activity, AppHelper.getNetworkUsagePaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> permissions = AppHelper.scanFiles(activity, AppHelper.getPermissionPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> storageStats = AppHelper.scanFiles(activity, AppHelper.getStorageStatsPaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> thermalState = AppHelper.scanFiles(activity, AppHelper.getThermalStatePaths(activity), 2);
            io.reactivex.Flowable<List<CleanChild>> powerSaving = AppHelper.scanFiles(activity, AppHelper.getPowerSavingPaths(activity), 2);

            List<io.reactivex.Flowable<List<CleanChild>>> data = new ArrayList<>();
            data.add(bgTasks);
            data.add(idleApps);
            data.add(autoStartApps);
            data.add(notifications);
            data.add(batteryHogs);
            data.add(wakeLocks);
            data.add(sensors);
            data.add(cpuUsage);
            data.add(networkUsage);
            data.add(permissions);
            data.add(storageStats);
            data.add(thermalState);
            data.add(powerSaving);

            // The combiner runs on the io scheduler. objects[i] is the child list from
            // data.get(i), so each cast and setter below must stay aligned with the order of the
            // data.add calls.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.zip(data, new Function<Object[], ScanCategorySet>() {
                @Override
                public ScanCategorySet apply(Object[] objects) throws Exception {

                    ScanCategorySet wxCleanCategory = new ScanCategorySet();

                    // Each group gets the same resource id as the matching placeholder in
                    // buildGroups, so its title stays the same when the result replaces the
                    // placeholder.
                    CleanGroup struct0 = buildGroup((List<CleanChild>) objects[0], 2131821448);
                    wxCleanCategory.setBgTasks(struct0);

                    CleanGroup struct1 = buildGroup((List<CleanChild>) objects[1], 2131821443);
                    wxCleanCategory.setIdleApps(struct1);

                    CleanGroup struct2 = buildGroup((List<CleanChild>) objects[2], 2131821444);
                    wxCleanCategory.setAutoStartApps(struct2);

                    CleanGroup struct3 = buildGroup((List<CleanChild>) objects[3], 2131821460);
                    wxCleanCategory.setNotifications(struct3);

                    CleanGroup struct4 = buildGroup((List<CleanChild>) objects[4], 2131821450);
                    wxCleanCategory.setBatteryHogs(struct4);

                    CleanGroup struct5 = buildGroup((List<CleanChild>) objects[5], 2131821458);
                    wxCleanCategory.setWakeLocks(struct5);

                    CleanGroup struct6 = buildGroup((List<CleanChild>) objects[6], 2131821449);
                    wxCleanCategory.setSensors(struct6);

                    CleanGroup struct7 = buildGroup((List<CleanChild>) objects[7], 2131821457);
                    wxCleanCategory.setCpuUsage(struct7);

                    CleanGroup struct8 = buildGroup((List<CleanChild>) objects[8], 2131821446);
                    wxCleanCategory.setNetworkUsage(struct8);

                    CleanGroup struct9 = buildGroup((List<CleanChild>) objects[9], 2131821445);
                    wxCleanCategory.setPermissions(struct9);

                    CleanGroup struct10 = buildGroup((List<CleanChild>) objects[10], 2131821456);
                    wxCleanCategory.setStorageStats(struct10);

                    CleanGroup struct11 = buildGroup((List<CleanChild>) objects[11], 2131821459);
                    wxCleanCategory.setThermalState(struct11);

                    CleanGroup struct12 = buildGroup((List<CleanChild>) objects[12], 2131821447);
                    wxCleanCategory.setPowerSaving(struct12);

                    return wxCleanCategory;
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ScanCategorySet>() {
                        @Override
                        public void accept(ScanCategorySet wxCleanCategory) throws Exception {
                            bindCategories(wxCleanCategory);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed scan still goes through bindCategories with null, which
                            // stops the spinner and shows an error toast instead of leaving the
                            // screen in loading state.
                            bindCategories(null);
                        }
                    });
            // The holder's clear() runs before the new handle is stored with add(), the same call
            // disposeLoads makes.
            loadDisposables.clear();
            loadDisposables.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unsubscribes only when the composite exists and holds subscriptions. Exceptions are printed
     * so onDestroy can continue to super.onDestroy.
     */
    private void unsubscribeEvents() {
        try {
            if (busSubscriptions != null && busSubscriptions.hasSubscriptions()) {
                busSubscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point of the clean button. With at least one checked child it shows a confirm dialog
     * whose onHide callback starts the deletion; with nothing checked it goes straight to
     * AppHelper.finishClean.
     */
    private void onCleanClick() {
        FragmentActivity activity = getActivity();
        try {
            boolean hasAny = hasAnySelected(model);
            if (hasAny) {
                AppHelper.showConfirmDialog(activity, this,
                        ResourceUtils.getString(activity, 2131820934),
                        ResourceUtils.getString(activity, 2131821439),
                        new VisibilityCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onHide() {
                                // The deletion starts when the dialog's onHide fires, not from a
                                // button callback passed here.
                                computeSelectAll();
                            }
                        },
                        ResourceUtils.getString(activity, 2131820814),
                        ResourceUtils.getString(activity, 2131820770));
            } else {
                // Nothing is checked, or model is null because no scan has succeeded, so
                // finishClean is called without deleting anything.
                AppHelper.finishClean(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True if any of the thirteen groups has a checked child. Null input gives false.
     */
    private boolean hasAnySelected(ScanCategorySet wxCleanCategory) {
        if (wxCleanCategory == null) {
            return false;
        }

        CleanGroup struct0 = wxCleanCategory.getBgTasks();
        boolean r0 = hasSelectedChild(struct0);

        CleanGroup struct1 = wxCleanCategory.getIdleApps();
        boolean r1 = hasSelectedChild(struct1);

        CleanGroup struct2 = wxCleanCategory.getAutoStartApps();
        boolean r2 = hasSelectedChild(struct2);

        CleanGroup struct3 = wxCleanCategory.getNotifications();
        boolean r3 = hasSelectedChild(struct3);

        CleanGroup struct4 = wxCleanCategory.getBatteryHogs();
        boolean r4 = hasSelectedChild(struct4);

        CleanGroup struct5 = wxCleanCategory.getWakeLocks();
        boolean r5 = hasSelectedChild(struct5);

        CleanGroup struct6 = wxCleanCategory.getSensors();
        boolean r6 = hasSelectedChild(struct6);

        CleanGroup struct7 = wxCleanCategory.getCpuUsage();
        boolean r7 = hasSelectedChild(struct7);

        CleanGroup struct8 = wxCleanCategory.getNetworkUsage();
        boolean r8 = hasSelectedChild(struct8);

        CleanGroup struct9 = wxCleanCategory.getPermissions();
        boolean r9 = hasSelectedChild(struct9);

        CleanGroup struct10 = wxCleanCategory.getStorageStats();
        boolean r10 = hasSelectedChild(struct10);

        CleanGroup struct11 = wxCleanCategory.getThermalState();
        boolean r11 = hasSelectedChild(struct11);

        CleanGroup struct12 = wxCleanCategory.getPowerSaving();
        boolean r12 = hasSelectedChild(struct12);

        // All thirteen checks run before the results are combined, so every group is visited even
        // when an early one already has a checked child.
        return r0 || r1 || r2 || r3 || r4 || r5 || r6 || r7 || r8 || r9 || r10 || r11 || r12;
    }

    /**
     * Drops checked children from every group in model and from items. applySelectAllState calls
     * it only after a deletion reports success for all paths.
     */
    private void removeSelectedItems(ScanCategorySet wxCleanCategory) {
        CleanGroup struct0 = wxCleanCategory.getBgTasks();
        removeSelectedChildren(struct0);

        CleanGroup struct1 = wxCleanCategory.getIdleApps();
        removeSelectedChildren(struct1);

        CleanGroup struct2 = wxCleanCategory.getAutoStartApps();
        removeSelectedChildren(struct2);

        CleanGroup struct3 = wxCleanCategory.getNotifications();
        removeSelectedChildren(struct3);

        CleanGroup struct4 = wxCleanCategory.getBatteryHogs();
        removeSelectedChildren(struct4);

        CleanGroup struct5 = wxCleanCategory.getWakeLocks();
        removeSelectedChildren(struct5);

        CleanGroup struct6 = wxCleanCategory.getSensors();
        removeSelectedChildren(struct6);

        CleanGroup struct7 = wxCleanCategory.getCpuUsage();
        removeSelectedChildren(struct7);

        CleanGroup struct8 = wxCleanCategory.getNetworkUsage();
        removeSelectedChildren(struct8);

        CleanGroup struct9 = wxCleanCategory.getPermissions();
        removeSelectedChildren(struct9);

        CleanGroup struct10 = wxCleanCategory.getStorageStats();
        removeSelectedChildren(struct10);

        CleanGroup struct11 = wxCleanCategory.getThermalState();
        removeSelectedChildren(struct11);

        CleanGroup struct12 = wxCleanCategory.getPowerSaving();
        removeSelectedChildren(struct12);
    }

    /**
     * Applies the select-all icon's state to the whole model, then recomputes group sizes and both
     * size labels before redrawing. Group sizes count checked children only, so the sizes must be
     * recomputed after the checks change.
     */
    private void applySelectAll(boolean allSelected) {
        try {
            setAllChecked(allSelected);

            refreshAllGroupSizes(model);

            refreshSizeViews(model);

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each group's own flag and all of its children's flags to the same value, so group,
     * child and select-all states agree afterwards.
     */
    private void setAllChecked(boolean allSelected) {
        CleanGroup struct0 = model.getBgTasks();
        struct0.setChecked(allSelected);
        struct0.setChildrenChecked(allSelected);

        CleanGroup struct1 = model.getIdleApps();
        struct1.setChecked(allSelected);
        struct1.setChildrenChecked(allSelected);

        CleanGroup struct2 = model.getAutoStartApps();
        struct2.setChecked(allSelected);
        struct2.setChildrenChecked(allSelected);

        CleanGroup struct3 = model.getNotifications();
        struct3.setChecked(allSelected);
        struct3.setChildrenChecked(allSelected);

        CleanGroup struct4 = model.getBatteryHogs();
        struct4.setChecked(allSelected);
        struct4.setChildrenChecked(allSelected);

        CleanGroup struct5 = model.getWakeLocks();
        struct5.setChecked(allSelected);
        struct5.setChildrenChecked(allSelected);

        CleanGroup struct6 = model.getSensors();
        struct6.setChecked(allSelected);
        struct6.setChildrenChecked(allSelected);

        CleanGroup struct7 = model.getCpuUsage();
        struct7.setChecked(allSelected);
        struct7.setChildrenChecked(allSelected);

        CleanGroup struct8 = model.getNetworkUsage();
        struct8.setChecked(allSelected);
        struct8.setChildrenChecked(allSelected);

        CleanGroup struct9 = model.getPermissions();
        struct9.setChecked(allSelected);
        struct9.setChildrenChecked(allSelected);

        CleanGroup struct10 = model.getStorageStats();
        struct10.setChecked(allSelected);
        struct10.setChildrenChecked(allSelected);

        CleanGroup struct11 = model.getThermalState();
        struct11.setChecked(allSelected);
        struct11.setChildrenChecked(allSelected);

        CleanGroup struct12 = model.getPowerSaving();
        struct12.setChecked(allSelected);
        struct12.setChildrenChecked(allSelected);
    }

    /**
     * The local totalSize shadows the field, so the running count kept by addToTotal is left as it
     * is while the label is replaced by the model-wide sum of all children.
     */
    private void updateTotalSize(ScanCategorySet wxCleanCategory) {
        long totalSize = sumAllSize(wxCleanCategory);
        String scanSize = SizeFormatter.format(totalSize);
        tvTotalSize.setText(scanSize);
    }

    /**
     * Rewrites both size labels from the given model. With null, sumAllSize and sumSelectedSize
     * return zero, so both labels show a formatted zero.
     */
    private void refreshSizeViews(ScanCategorySet wxCleanCategory) {
        try {
            updateTotalSize(wxCleanCategory);
            updateSelectionText(wxCleanCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes both the scan and the deletion pipeline. CompositeDisposable.clear leaves the
     * holders usable for the next add.
     */
    private void disposeLoads() {
        try {
            loadDisposables.clear();
            selectDisposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds thirteen placeholder groups from null child lists, one per category, each titled by
     * the same resource id that loadData uses for that slot.
     */
    private void buildGroups() {
        items.clear();
        CleanGroup struct0 = buildGroup(null, 2131821448);
        items.add(struct0);

        CleanGroup struct1 = buildGroup(null, 2131821443);
        items.add(struct1);

        CleanGroup struct2 = buildGroup(null, 2131821444);
        items.add(struct2);

        CleanGroup struct3 = buildGroup(null, 2131821460);
        items.add(struct3);

        CleanGroup struct4 = buildGroup(null, 2131821450);
        items.add(struct4);

        CleanGroup struct5 = buildGroup(null, 2131821458);
        items.add(struct5);

        CleanGroup struct6 = buildGroup(null, 2131821449);
        items.add(struct6);

        CleanGroup struct7 = buildGroup(null, 2131821457);
        items.add(struct7);

        CleanGroup struct8 = buildGroup(null, 2131821446);
        items.add(struct8);

        CleanGroup struct9 = buildGroup(null, 2131821445);
        items.add(struct9);

        CleanGroup struct10 = buildGroup(null, 2131821456);
        items.add(struct10);

        CleanGroup struct11 = buildGroup(null, 2131821459);
        items.add(struct11);

        CleanGroup struct12 = buildGroup(null, 2131821447);
        items.add(struct12);
    }

    /**
     * Layout resource id passed to the BaseFragment inflation.
     */
    @Override
    protected int getLayoutResId() {
        return 2131493005;
    }

    @Override
    protected void initData() {
        subscribeEvents();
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
     * Disposes any running scan or deletion and drops bus subscriptions before the base class
     * tears down.
     */
    @Override
    public void onDestroy() {
        endLoading();
        unsubscribeEvents();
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

    @Override
    protected void postInit() {
    }

    /**
     * Wires the header, select-all, swipe refresh, list adapter, click handlers and clean button.
     * loadData is called last because it calls notifyDataSetChanged on the adapter created here.
     */
    @Override
    protected void initViews() {
        Activity activity = getActivity();

        setHeaderVisible(true);

        setupAdLayout();

        setRightVisible(false);

        setupSelectAll();

        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        // Pulling down reruns the whole scan through loadData.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // Only the check icon of a row is handled; other child views fall through without
                // effect.
                switch (view.getId()) {
                    case R.id.iv_checked:
                        try {
                            // position indexes items directly, and the item type chooses the
                            // branch: 0 is a CleanGroup row and 1 is a CleanChild row.
                            MultiItemEntity item = items.get(position);
                            int type = item.getItemType();
                            switch (type) {
                                case 0:
                                    CleanGroup struct = (CleanGroup) item;
                                    // A group tap flips the group and all its children together,
                                    // then recomputes that group's size from its checked children
                                    // and refreshes the selection label and select-all icon.
                                    boolean checked = !struct.isChecked();
                                    struct.setChecked(checked);

                                    struct.setChildrenChecked(checked);

                                    refreshGroupSize(struct);

                                    updateSelectionText(model);

                                    updateSelectAllState();

                                    break;
                                case 1:
                                    // A child tap flips one child; onChildChanged then recomputes
                                    // its parent's flag and size through the parent link set in
                                    // buildGroup.
                                    CleanChild child = (CleanChild) item;
                                    child.setChecked(!child.isChecked());
                                    onChildChanged(child);
                                    updateSelectAllState();
                                    break;
                            }

                            // Redraws once after either branch, even though onChildChanged and
                            // updateGroupChecked also notify.
                            adapter1.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        // A long press on a child offers actions. A non-empty name is passed as the target of an
        // app action picked from a list dialog; otherwise the child's path is opened as a file.
        // Group rows do nothing, and false is always returned.
        BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    MultiItemEntity item = items.get(position);
                    int type = item.getItemType();
                    switch (type) {
                        case 0:
                            CleanGroup struct = (CleanGroup) item;
                            break;
                        case 1:
                            CleanChild child = (CleanChild) item;
                            String path = child.getName();
                            if (!StringUtils.isEmpty(path)) {
                                List<String> labels = ItemCatalog.getUpdateLabels(getActivity());
                                AppUtils.showListDialog(getActivity(),
                                        null, null, labels, -1,
                                        new MaterialDialog.ListCallbackSingleChoice() {
                                            @Override
                                            public boolean onSelection(MaterialDialog materialDialog, View itemView, int i, CharSequence charSequence) {
                                                // The chosen list index i goes to applyAction, so
                                                // the order of ItemCatalog.getUpdateLabels must
                                                // match the index checks there.
                                                applyAction(child, path, i);
                                                return false;
                                            }
                                        });
                            } else {
                                AppHelper.openFile(activity, child.getPath());
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        };

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        AppUtils.setupDivider(activity, false, recyclerView, true);

        // The adapter receives the same items list that the fragment mutates before each
        // notifyDataSetChanged.
        adapter = new WechatCleanAdapter(activity, this, items);

        adapter.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(onItemChildClickListener);

        adapter.setOnItemLongClickListener(onItemLongClickListener);
        recyclerView.setAdapter(adapter);

        // Throttled so a double tap does not open two confirm dialogs.
        AppUtils.setThrottledClickListener(btnClean, new Runnable() {
            @Override
            public void run() {
                onCleanClick();
            }
        });

        loadData();
    }

    /**
     * Disposes both pipelines first, then on the main thread re-enables swipe refresh, stops the
     * spinner and enables the clean button. beginLoading calls it, and so does onDestroy.
     */
    public void endLoading() {
        try {
            FragmentActivity activity = getActivity();
            disposeLoads();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    SwipeRefreshLayout refreshLayout = srl;
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(true);
                        refreshLayout.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same UI reset as endLoading, except swipe refresh is not re-enabled and the pipelines are
     * disposed after the UI runnable is issued. It is called from both result handlers, so it also
     * clears the holder of the pipeline currently delivering.
     */
    public void stopRefresh() {
        try {
            FragmentActivity activity = getActivity();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    SwipeRefreshLayout refreshLayout = srl;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });
            disposeLoads();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a scan result: stores it in model, leaves loading state, shows an error toast for
     * null, and then, on the main thread, refreshes groups and labels and rebuilds items from the
     * thirteen groups.
     */
    private void bindCategories(ScanCategorySet wxCleanCategory) {
        FragmentActivity activity = getActivity();
        try {
            model = wxCleanCategory;
            stopRefresh();

            if (wxCleanCategory == null) {
                AppUtils.showToastById(activity, 2131821001);
            }

            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Select-all starts checked because buildGroup checks every group and
                        // child of a new result.
                        ivSelectTotal.setChecked(true);

                        // refreshGroups catches its own exceptions, so with a null model the next
                        // line still resets both size labels to zero.
                        refreshGroups(model);

                        refreshSizeViews(model);

                        // A null model stops here, leaving the placeholder rows from buildGroups
                        // in place.
                        if (model == null) {
                            return;
                        }
                        // items is rebuilt with only the thirteen group entries, in the fixed
                        // category order.
                        items.clear();
                        items.add(model.getBgTasks());
                        items.add(model.getIdleApps());
                        items.add(model.getAutoStartApps());
                        items.add(model.getNotifications());
                        items.add(model.getBatteryHogs());
                        items.add(model.getWakeLocks());
                        items.add(model.getSensors());
                        items.add(model.getCpuUsage());
                        items.add(model.getNetworkUsage());
                        items.add(model.getPermissions());
                        items.add(model.getStorageStats());
                        items.add(model.getThermalState());
                        items.add(model.getPowerSaving());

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
     * Adds one scanned child's size to the running field and shows the new sum at once. For
     * example, events of 300 and 200 bytes after a reset leave totalSize at 500. Called from the
     * bus subscription.
     */
    private void addToTotal(long size) {
        try {
            totalSize += size;
            String format = SizeFormatter.format(totalSize);
            tvTotalSize.setText(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the group's size to the sum of its checked children only. Children of 100 (checked) and
     * 50 (unchecked) give a size of 100, while buildGroup first set 150 when all were checked.
     */
    public void refreshGroupSize(CleanGroup group) {
        long totalSize = sumSelectedChildSizes(group.getChildren());
        group.setSize(totalSize);
    }

    /**
     * Sums checked child sizes over all thirteen groups for the selection label; null gives zero.
     * Children of 100 checked and 50 unchecked contribute 100 here but 150 to sumAllSize.
     */
    private long sumSelectedSize(ScanCategorySet wxCleanCategory) {
        if (wxCleanCategory == null) {
            return 0;
        }
        long l1 = 0;
        l1 += sumSelectedChildSizes(wxCleanCategory.getBgTasks().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getIdleApps().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getAutoStartApps().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getNotifications().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getBatteryHogs().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getWakeLocks().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getSensors().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getCpuUsage().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getNetworkUsage().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getPermissions().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getStorageStats().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getThermalState().getChildren());
        l1 += sumSelectedChildSizes(wxCleanCategory.getPowerSaving().getChildren());
        return l1;
    }

    /**
     * Recomputes each group's checked flag from its children and its size from the checked
     * children. Exceptions stop the remaining groups and are printed rather than thrown.
     */
    private void refreshGroups(ScanCategorySet wxCleanCategory) {
        try {
            CleanGroup struct0 = wxCleanCategory.getBgTasks();
            updateGroupChecked(struct0);
            refreshGroupSize(struct0);

            CleanGroup struct1 = wxCleanCategory.getIdleApps();
            updateGroupChecked(struct1);
            refreshGroupSize(struct1);

            CleanGroup struct2 = wxCleanCategory.getAutoStartApps();
            updateGroupChecked(struct2);
            refreshGroupSize(struct2);

            CleanGroup struct3 = wxCleanCategory.getNotifications();
            updateGroupChecked(struct3);
            refreshGroupSize(struct3);

            CleanGroup struct4 = wxCleanCategory.getBatteryHogs();
            updateGroupChecked(struct4);
            refreshGroupSize(struct4);

            CleanGroup struct5 = wxCleanCategory.getWakeLocks();
            updateGroupChecked(struct5);
            refreshGroupSize(struct5);

            CleanGroup struct6 = wxCleanCategory.getSensors();
            updateGroupChecked(struct6);
            refreshGroupSize(struct6);

            CleanGroup struct7 = wxCleanCategory.getCpuUsage();
            updateGroupChecked(struct7);
            refreshGroupSize(struct7);

            CleanGroup struct8 = wxCleanCategory.getNetworkUsage();
            updateGroupChecked(struct8);
            refreshGroupSize(struct8);

            CleanGroup struct9 = wxCleanCategory.getPermissions();
            updateGroupChecked(struct9);
            refreshGroupSize(struct9);

            CleanGroup struct10 = wxCleanCategory.getStorageStats();
            updateGroupChecked(struct10);
            refreshGroupSize(struct10);

            CleanGroup struct11 = wxCleanCategory.getThermalState();
            updateGroupChecked(struct11);
            refreshGroupSize(struct11);

            CleanGroup struct12 = wxCleanCategory.getPowerSaving();
            updateGroupChecked(struct12);
            refreshGroupSize(struct12);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a group to the paths of its checked children; a null group gives an empty list.
     */
    private List<String> getSelectedPaths(CleanGroup group) {
        List<CleanChild> children = getSelectedChildren(group);
        return toPaths(children);
    }

    /**
     * Builds a new list in child order and leaves the group's own list unchanged.
     */
    private List<CleanChild> getSelectedChildren(CleanGroup group) {
        List<CleanChild> items = new ArrayList<>();

        if (group != null) {
            List<CleanChild> children = group.getChildren();
            if (!CollectionUtils.isEmpty(children)) {
                for (int i = 0; i < children.size(); i++) {
                    CleanChild child = children.get(i);
                    if (child.isChecked()) {
                        items.add(child);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Runs the app action picked in the long-press dialog on the given name. Indices 0 to 4 each
     * call a different AppHelper method, and any other index does nothing.
     */
    private void applyAction(CleanChild child, String path, int actionId) {
        try {
            FragmentActivity activity = getActivity();
            if (actionId == 0) {
                AppHelper.openAppInfo(activity, path);
            } else if (1 == actionId) {
                AppHelper.launchApp(getActivity(), path);
            } else if (2 == actionId) {
                AppHelper.openAppDetail(activity, path);
            } else if (3 == actionId) {
                AppHelper.saveProtectionList(activity, path);
            } else if (4 == actionId) {
                AppHelper.saveCleanProtectionList(activity, path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums every child's size across the thirteen groups, checked or not, for the total label;
     * null gives zero.
     */
    private long sumAllSize(ScanCategorySet wxCleanCategory) {
        long l1 = 0;
        if (wxCleanCategory != null) {
            l1 += sumChildSizes(wxCleanCategory.getBgTasks().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getIdleApps().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getAutoStartApps().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getNotifications().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getBatteryHogs().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getWakeLocks().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getSensors().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getCpuUsage().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getNetworkUsage().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getPermissions().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getStorageStats().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getThermalState().getChildren());
            l1 += sumChildSizes(wxCleanCategory.getPowerSaving().getChildren());
        }

        return l1;
    }

    /**
     * True unless some element is false, so an empty list gives true because the loop never runs.
     */
    private boolean allTrue(List<Boolean> list) {
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).booleanValue()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps a child's parent group in step after one child is toggled: the group flag, group size
     * and selection label are recomputed, then the list is redrawn.
     */
    public void onChildChanged(CleanChild child) {
        try {
            CleanGroup group = child.getParent();

            updateGroupChecked(group);
            refreshGroupSize(group);
            updateSelectionText(model);

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the outcome of a deletion. On success, checked entries are dropped from model and
     * items; either way one of two toasts is shown, the groups and labels are refreshed, and
     * finishClean is called.
     */
    private void applySelectAllState(Boolean allSelected) {
        Activity activity = getActivity();
        try {
            // Leaves loading state and clears both holders before the UI work below.
            stopRefresh();

            // The message id is chosen from the verdict. true means every deleteFiles result was
            // true, and false also covers the error path from computeSelectAll.
            int str = allSelected ? 2131820995 : 2131820996;
            if (allSelected) {
                removeSelectedItems(model);
            }

            final int messageId = str;
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showToastById(activity, messageId);
                        refreshGroups(model);

                        refreshSizeViews(model);
                        adapter.notifyDataSetChanged();

                        // finishClean is called after a success as well as after a failure.
                        AppHelper.finishClean(activity);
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
     * Returns on the first checked child found while scanning from the end; a null group or empty
     * child list gives false.
     */
    private boolean hasSelectedChild(CleanGroup struct) {
        if (struct != null) {
            List<CleanChild> children = struct.getChildren();
            if (!CollectionUtils.isEmpty(children)) {
                for (int i = children.size() - 1; i >= 0; i--) {
                    CleanChild child = children.get(i);
                    if (child.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Walks backwards so that removing index i does not shift entries not yet visited. For [a
     * checked, b, c checked], i=2 removes c, i=1 keeps b and i=0 removes a, leaving [b].
     */
    private void removeSelectedChildren(CleanGroup struct) {
        List<CleanChild> children = struct.getChildren();
        if (!CollectionUtils.isEmpty(children)) {
            for (int i = children.size() - 1; i >= 0; i--) {
                CleanChild child = children.get(i);
                if (child.isChecked()) {
                    children.remove(i);
                    // Also drops the child's row from items if it is there; List.remove(Object)
                    // leaves the list unchanged when it is not.
                    items.remove(child);
                }
            }
        }
    }

    /**
     * Recomputes the checked-only size of every group. applySelectAll calls it after setAllChecked
     * so that sizes follow the new check state.
     */
    private void refreshAllGroupSizes(ScanCategorySet wxCleanCategory) {
        try {
            refreshGroupSize(wxCleanCategory.getBgTasks());

            refreshGroupSize(wxCleanCategory.getIdleApps());

            refreshGroupSize(wxCleanCategory.getAutoStartApps());

            refreshGroupSize(wxCleanCategory.getNotifications());

            refreshGroupSize(wxCleanCategory.getBatteryHogs());

            refreshGroupSize(wxCleanCategory.getWakeLocks());

            refreshGroupSize(wxCleanCategory.getSensors());

            refreshGroupSize(wxCleanCategory.getCpuUsage());

            refreshGroupSize(wxCleanCategory.getNetworkUsage());

            refreshGroupSize(wxCleanCategory.getPermissions());

            refreshGroupSize(wxCleanCategory.getStorageStats());

            refreshGroupSize(wxCleanCategory.getThermalState());

            refreshGroupSize(wxCleanCategory.getPowerSaving());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the order of children, one path per child, giving the list handed to
     * AppHelper.deleteFiles.
     */
    private List<String> toPaths(List<CleanChild> children) {
        List<String> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(children)) {
            for (int i = 0; i < children.size(); i++) {
                CleanChild child = children.get(i);
                items.add(child.getPath());
            }
        }
        return items;
    }

    /**
     * Adds getSize of checked children only. For example, sizes 100 (checked), 40 (unchecked) and
     * 60 (checked) sum to 160.
     */
    private long sumSelectedChildSizes(List<CleanChild> list) {
        long sum = 0L;

        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CleanChild child = list.get(i);
                if (child.isChecked()) {
                    sum += child.getSize();
                }
            }
        }
        return sum;
    }

    /**
     * Wrapped so that a call after the view is gone prints the exception instead of throwing.
     */
    private void setCleanEnabled(boolean b) {
        try {
            btnClean.setEnabled(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The group counts as checked only when no child is unchecked; an empty child list leaves it
     * checked. It redraws the list on each call, so refreshGroups triggers thirteen redraws.
     */
    public void updateGroupChecked(CleanGroup group) {
        boolean checked = true;

        if (group != null) {
            List<CleanChild> children = group.getChildren();
            for (int i = 0; i < children.size(); i++) {
                CleanChild child = children.get(i);
                if (!child.isChecked()) {
                    checked = false;
                    break;
                }
            }
        }
        group.setChecked(checked);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds getSize of every child regardless of its check state; buildGroup and sumAllSize use it.
     */
    private long sumChildSizes(List<CleanChild> list) {
        long sum = 0L;
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CleanChild child = list.get(i);
                sum += child.getSize();
            }
        }
        return sum;
    }

    /**
     * Creates a group that starts checked, with its size taken from all children and a title from
     * resId. It links each child back to the group, so onChildChanged can find the parent of a
     * toggled child.
     */
    private CleanGroup buildGroup(List<CleanChild> children, int resId) {
        Activity activity = getActivity();

        CleanGroup group = new CleanGroup();
        try {
            group.setChecked(true);
            group.setChildrenChecked(true);
            group.setSize(sumChildSizes(children));
            group.setName(ResourceUtils.getString(activity, resId));

            Resources resources = activity.getResources();
            group.setIcon(resources.getDrawable(2131623944));

            group.setChildren(children);

            //fill group parent mapping
            if (!CollectionUtils.isEmpty(children)) {
                for (int i = 0; i < children.size(); i++) {
                    CleanChild child = children.get(i);
                    child.setParent(group);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return group;
    }

    /**
     * Writes the label text, a colon and the formatted size of checked children across the model,
     * for example "label: 160 B" style output from SizeFormatter.format.
     */
    public void updateSelectionText(ScanCategorySet wxCleanCategory) {
        FragmentActivity activity = getActivity();

        long scanSize = sumSelectedSize(wxCleanCategory);
        String format = SizeFormatter.format(scanSize);
        String resource = ResourceUtils.getString(activity, 2131820997);
        String s = resource + ": " + format;
        tvSelectionSize.setText(s);
    }
}
