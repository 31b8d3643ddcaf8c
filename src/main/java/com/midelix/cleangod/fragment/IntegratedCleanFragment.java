/*
 * Scans three kinds of junk files (cache, residue and installation packages), shows them as
 * checkable groups of children, and deletes the checked ones after the user confirms. reloadData
 * runs the three scans in parallel with a zipped Flowable on the io scheduler and builds a
 * CleanCategories summary from them. updateSummary stores that summary and puts its three groups
 * into the items list that the adapter shares. Check changes come from adapter clicks or the
 * select-all view and flow through updateGroupCheck and updateGroupSize to the two size labels.
 * cleanSelected zips three delete calls, and onCleanFinished then drops the checked children from
 * both the model and items.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.adapter2.IntegratedCleanAdapter;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanCategories;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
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

import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;

public class IntegratedCleanFragment extends BaseFragment {

    /**
     * Select-all toggle. setAllSelected pushes its state into every group and child, and
     * refreshSelectAll sets it back from the three group flags.
     */
    @BindView(R.id.iv_select_total)
    SelectImageView ivSelectTotal;
    @BindView(R.id.btn_clean)
    AppCompatButton btnClean;
    @BindView(R.id.tv_selection_size)
    TextView tvSelectionSize;
    /**
     * Pull-to-refresh reruns reloadData. Its refreshing spinner is the loading indicator that
     * showLoading, hideLoading and cancelLoading switch on and off.
     */
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Shows the running byte total fed by addTotalSize while a scan is in progress.
     * updateTotalText replaces it with the summary's full total once the scan is done.
     */
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;

    /**
     * Rows shown by the adapter, shared with it by reference, so every change here needs a
     * notifyDataSetChanged. Rows are CleanGroup (item type 0) or CleanChild (item type 1). After a
     * successful scan this list holds exactly the three groups of summary.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    IntegratedCleanAdapter adapter;
    /**
     * Latest scan result. It is null before the first scan finishes and after a failed one, and
     * each reader either checks for null or catches the exception.
     */
    CleanCategories summary;

    /**
     * Holds the running scan. reloadData clears it before adding the new one, so at most one scan
     * is tracked at a time.
     */
    io.reactivex.disposables.CompositeDisposable loadSubscriptions = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds the running delete task. cleanSelected clears it before adding the new one, in the
     * same way as loadSubscriptions.
     */
    io.reactivex.disposables.CompositeDisposable cleanSubscriptions = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Running sum of the sizes reported on the event bus. It is reset to zero at the start of
     * every reloadData.
     */
    private long totalBytes = 0L;
    /**
     * RxJava 1 subscription to the bus. subscribeSizeUpdates creates it lazily and onDestroy
     * releases it.
     */
    private CompositeSubscription subscriptions;

    /**
     * Wires the header, list, adapter listeners and clean button, then starts the first scan. The
     * adapter must exist before reloadData runs, because reloadData notifies it right away.
     */
    @Override
    protected void initViews() {
        final Activity activity = getActivity();

        setHeaderVisible(true);

        setupAdLayout();

        // The header's right button is hidden, but it still gets an icon and a throttled click
        // that opens the detail screen.
        setRightVisible(false);
        ImageView rightButton = getRightButton();
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
            rightButton.setImageResource(R.drawable.icon_quit);
            AppUtils.setThrottledClickListener(rightButton, new Runnable() {
                @Override
                public void run() {
                    openDetailActivity();
                }
            });
        }

        setupListeners();

        srl.setColorSchemeColors(activity.getResources().getColor(R.color.colorPrimary));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, FullyLinearLayoutManager.VERTICAL, false));
        AppUtils.setupDivider(activity, false, recyclerView, true);

        // The adapter gets this fragment and the same items list, so edits made to items show up
        // after a notify.
        adapter = new IntegratedCleanAdapter(activity, this, items);
        adapter.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.iv_select) {
                    // Guards against a stale position past the end of items, for example after
                    // removeSelectedItems has shrunk the list.
                    if (position >= CollectionUtils.size(items)) {
                        return;
                    }

                    com.chad.library.adapter.base.entity.MultiItemEntity item = items.get(position);

                    int itemType = item.getItemType();
                    // Toggling a group gives every child the same state, then recomputes that
                    // group's checked size and the selection label. With summary null, the label
                    // shows a checked total of 0.
                    if (itemType == 0) {
                        CleanGroup group = (CleanGroup) item;
                        boolean checked = !group.isChecked();
                        group.setChecked(checked);
                        group.setChildrenChecked(checked);

                        updateGroupSize(group);
                        updateSelectionText(summary);

                        refreshSelectAll();
                    } else if (1 == itemType) {
                        CleanChild child = (CleanChild) item;
                        child.setChecked(!child.isChecked());

                        onChildChanged(child);

                        refreshSelectAll();
                    }

                    // A single full refresh covers both the group and the child case.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Same stale-position guard as the child-click handler. Out-of-range positions do
                // nothing.
                if (position >= CollectionUtils.size(items)) {
                    return false;
                }

                com.chad.library.adapter.base.entity.MultiItemEntity item = items.get(position);
                int itemType = item.getItemType();
                if (itemType == 0) {
                    CleanGroup group = (CleanGroup) item;
                } else if (1 == itemType) {
                    final CleanChild child = (CleanChild) item;
                    // The long-press menu uses the same value as its file path that cleaning uses for the child's group.
                    final String path = summary != null && child.getParent() == summary.getThirdGroup()
                            ? child.getPath() : child.getName();
                    // Children with an empty path get no menu.
                    if (!StringUtils.isEmpty(path)) {
                        List<String> labels = ItemCatalog.getJunkFileLabels(getActivity());

                        // The chosen index selects the file action in handleMenuAction
                        AppUtils.showListDialog(getActivity(), null, null, labels, -1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog materialDialog, View view, int pos, CharSequence text) {
                                handleMenuAction(child, path, pos);
                                return false;
                            }
                        });
                    }
                }

                // Returns false in every case, so the long press is never reported as consumed.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        // Throttled so that quick repeated taps do not open several confirm dialogs.
        AppUtils.setThrottledClickListener(btnClean, new Runnable() {
            @Override
            public void run() {
                onCleanClicked();
            }
        });

        // First scan, started once the views, listeners and adapter are in place.
        reloadData();
    }

    /**
     * Fills items with three empty placeholder groups so the list shows group headers while a scan
     * runs. They have null children and size 0, and updateSummary replaces them with the scanned
     * groups.
     */
    private void createGroups() {
        items.clear();

        CleanGroup group = createGroup(null, R.string.deep_clean_cache_files);
        items.add(group);

        CleanGroup group1 = createGroup(null, R.string.deep_clean_residue_files);
        items.add(group1);

        CleanGroup group2 = createGroup(null, R.string.clean_installation_packages);
        items.add(group2);
    }

    /**
     * A click only toggles the view. The listener then receives the new selected state and applies
     * it to every group and child.
     */
    private void setupListeners() {
        ivSelectTotal.setListener(new ImageSelectListener() {
            @Override
            public void onImageSelected(SelectImageView imgView) {
                boolean selected = imgView.isSelected();

                setAllSelected(selected);
            }
        });

        AppUtils.setThrottledClickListener(ivSelectTotal, new Runnable() {
            @Override
            public void run() {
                ivSelectTotal.toggle();
            }
        });
    }

    /**
     * cancelLoading() queues the idle state (refresh off, clean enabled) and runs clearSubscriptions.
     * The loading state is queued after it, so loading is the state left showing.
     */
    private void showLoading() {
        try {
            final FragmentActivity activity = getActivity();
            cancelLoading();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (srl != null) {
                        srl.setRefreshing(true);
                    }

                    setCleanEnabled(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    /**
     * The only hook that subscribes to the scan size events. onDestroy undoes it.
     */
    @Override
    protected void initData() {
        subscribeSizeUpdates();
    }

    // Adds up the sizes of scanned items as they are reported
    private void subscribeSizeUpdates() {
        // Each CleanChild posted on the bus under key 12000 adds its size to totalBytes and
        // rewrites the total label.
        rx.Subscription subscription = EventBus.getInstance().observe(12000, CleanChild.class)
                .subscribe(new rx.functions.Action1<CleanChild>() {
                    @Override
                    public void call(CleanChild child) {
                        addTotalSize(child.getSize());
                    }
                });
        // Created on first use. A second call adds another subscription to the same composite, so
        // every event would then be counted twice.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        subscriptions.add(subscription);
    }

    @Override
    protected void postInit() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onPauseHook() {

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
    protected int getLayoutResId() {
        return R.layout.fragment_clean_integrated;
    }

    @Override
    public void onDestroy() {
        // Clears the scan and clean tasks before the bus subscription goes, so neither the tasks
        // nor the bus keep calling into this fragment's views.
        cancelLoading();

        unsubscribeSizeUpdates();

        super.onDestroy();
    }

    private void resetTotalBytes() {
        totalBytes = 0L;
    }

    private void unsubscribeSizeUpdates() {
        try {
            // Skips the call when nothing was ever added. After unsubscribe, the composite also
            // unsubscribes anything added to it later.
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Select-all shows checked only when all three groups are checked. Nothing changes while
     * summary is null.
     */
    private void refreshSelectAll() {
        if (summary != null) {
            boolean all = summary.getFirstGroup().isChecked()
                    && summary.getSecondGroup().isChecked()
                    && summary.getThirdGroup().isChecked();
            ivSelectTotal.setChecked(all);
        }
    }

    /**
     * Opens the confirm dialog only when at least one child is checked. cleanSelected runs from
     * the callback's onHide, and onShow does nothing.
     */
    private void onCleanClicked() {
        FragmentActivity activity = getActivity();
        if (hasAnySelected(summary)) {
            AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString2(activity, R.string.confirm_clean),
                    ResourceUtils.getString2(activity, R.string.have_not_clean_group), new VisibilityCallback() {
                        @Override
                        public void onHide() {
                            cleanSelected();
                        }

                        @Override
                        public void onShow() {
                        }
                    }, ResourceUtils.getString2(activity, R.string.clean_clear), ResourceUtils.getString2(activity, R.string.cancel));
        } else {
            // With nothing checked, no dialog opens and only hideLoadingDialog is called.
            AppHelper.hideLoadingDialog(activity);
        }
    }

    /**
     * clear() disposes every tracked task but leaves the composite usable, unlike dispose(), so
     * later scans and cleans can still be added.
     */
    private void clearSubscriptions() {
        try {
            loadSubscriptions.clear();
            cleanSubscriptions.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the screen to idle: swipe refresh enabled and stopped, clean button enabled. It
     * first runs clearSubscriptions on both subscription holders.
     */
    public void cancelLoading() {
        try {
            final FragmentActivity activity = getActivity();
            clearSubscriptions();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (srl != null) {
                        srl.setEnabled(true);
                        srl.setRefreshing(false);
                    }

                    setCleanEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites both labels: the full total of all children, and the checked total. A null summary
     * shows 0 in each.
     */
    private void refreshSummary(CleanCategories summary) {
        try {
            updateTotalText(summary);

            updateSelectionText(summary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same idle state as cancelLoading, except the swipe layout's enabled flag is left as it is.
     */
    public void hideLoading() {
        try {
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    if (srl != null) {
                        srl.setRefreshing(false);
                    }

                    setCleanEnabled(true);
                }
            });

            // The disposables are cleared after the view change is posted, the reverse of
            // cancelLoading. Both orders end with no tracked task.
            clearSubscriptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTotalSize(long size) {
        try {
            // totalBytes is updated inside the format call, so the label shows the new sum. For
            // example, a start at 0 with 2048 and 1024 reported ends by formatting 3072.
            String totalSize = SizeFormatter.format(totalBytes += size);
            tvTotalSize.setText(totalSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the running scan total with the sum over every child of all three groups, checked
     * or not.
     */
    private void updateTotalText(CleanCategories summary) {
        long totalSize = calcTotalSize(summary);
        String totalText = SizeFormatter.format(totalSize);
        tvTotalSize.setText(totalText);
    }

    /**
     * Stores the scan result, or null on failure, ends the loading state and shows a toast when it
     * is null. The rebuild task reads the field rather than the parameter, so whichever summary is
     * stored when the task runs is the one displayed.
     */
    private void updateSummary(CleanCategories summary) {
        final FragmentActivity activity = getActivity();

        try {
            IntegratedCleanFragment.this.summary = summary;

            hideLoading();

            if (summary == null) {
                AppUtils.showToastById(activity, R.string.have_failed_to_get_data);
            }

            // Queued behind the scan's size events (12000), so the summary's total is the last.
            AppHelper.runDelayed(0, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Select-all starts checked because createGroup checks every group and
                        // child.
                        ivSelectTotal.setChecked(true);

                        refreshGroups(IntegratedCleanFragment.this.summary);

                        refreshSummary(IntegratedCleanFragment.this.summary);

                        // On failure the placeholder groups from createGroups stay in items, and
                        // the labels show 0.
                        if (IntegratedCleanFragment.this.summary != null) {
                            items.clear();
                            items.add(IntegratedCleanFragment.this.summary.getFirstGroup());
                            items.add(IntegratedCleanFragment.this.summary.getSecondGroup());
                            items.add(IntegratedCleanFragment.this.summary.getThirdGroup());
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
     * On success the checked children are removed before the UI task runs, so the recomputed sizes
     * leave them out. On failure nothing is removed and the same selection stays in place.
     */
    private void onCleanFinished(final Boolean success) {
        final Activity activity = getActivity();
        try {
            hideLoading();

            final int toastId = success ? R.string.operation_succeed : R.string.operation_fail;
            if (success) {
                removeSelected(summary);
            }

            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showToastById(activity, toastId);

                        refreshGroups(summary);

                        refreshSummary(summary);

                        adapter.notifyDataSetChanged();

                        // finishClean runs after the toast and the refresh, for both success and
                        // failure.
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
     * A null or empty list gives 0. Sizes are added as long values, whatever their checked state.
     */
    private long sumAllSize(List<CleanChild> children) {
        long all = 0L;

        if (!CollectionUtils.isEmpty(children)) {
            final int size = children.size();
            for (int i = 0; i < size; i++) {
                CleanChild item = children.get(i);
                all += item.getSize();
            }
        }

        return all;
    }

    /**
     * When summary is not null, all three of its groups must be non-null or a NullPointerException
     * follows.
     */
    private long calcTotalSize(CleanCategories summary) {
        long totalSize = 0;
        if (summary != null) {
            totalSize += sumAllSize(summary.getFirstGroup().getChildren());
            totalSize += sumAllSize(summary.getSecondGroup().getChildren());
            totalSize += sumAllSize(summary.getThirdGroup().getChildren());
        }

        return totalSize;
    }

    /**
     * Only checked children count. For example, sizes 100, 200 and 300 with only the middle one
     * checked give 200.
     */
    private long sumSelectedSize(List<CleanChild> children) {
        long all = 0L;

        if (!CollectionUtils.isEmpty(children)) {
            final int size = children.size();
            for (int i = 0; i < size; i++) {
                CleanChild item = children.get(i);
                if (item.isChecked()) {
                    all += item.getSize();
                }
            }
        }

        return all;
    }

    /**
     * Builds the selected string, a colon and the formatted checked total across all groups. With
     * summary null the total is 0.
     */
    public void updateSelectionText(CleanCategories summary) {
        FragmentActivity activity = getActivity();

        long totalSize = calcSelectedSize(summary);

        String totalText = SizeFormatter.format(totalSize);
        totalText = ResourceUtils.getString2(activity, R.string.selected) + ": " + totalText;
        tvSelectionSize.setText(totalText);
    }

    /**
     * Same three-group walk as calcTotalSize, but it counts only checked children.
     */
    private long calcSelectedSize(CleanCategories summary) {
        long totalSize = 0;
        if (summary != null) {
            totalSize += sumSelectedSize(summary.getFirstGroup().getChildren());
            totalSize += sumSelectedSize(summary.getSecondGroup().getChildren());
            totalSize += sumSelectedSize(summary.getThirdGroup().getChildren());
        }

        return totalSize;
    }

    /**
     * Recomputes each group's checked flag from its children and sets its size to the checked
     * total. A null summary throws inside the try, and nothing changes.
     */
    private void refreshGroups(CleanCategories summary) {
        try {
            CleanGroup firstGroup = summary.getFirstGroup();
            updateGroupCheck(firstGroup);
            updateGroupSize(firstGroup);

            CleanGroup secondGroup = summary.getSecondGroup();
            updateGroupCheck(secondGroup);
            updateGroupSize(secondGroup);

            CleanGroup thirdGroup = summary.getThirdGroup();
            updateGroupCheck(thirdGroup);
            updateGroupSize(thirdGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one delete request per group, built from its checked children, and zips the three so
     * that one result arrives after each delete has emitted. The first two groups pass each
     * child's getName value, and the third passes getPath values.
     */
    private void cleanSelected() {
        final FragmentActivity activity = getActivity();
        io.reactivex.disposables.Disposable disposable = null;

        if (summary != null) {
            showLoading();

            // Succeeds only when every item of all three groups was cleaned
            disposable = io.reactivex.Flowable.zip(AppHelper.deleteFiles(activity, getSelectedNames(summary.getFirstGroup())),
                    AppHelper.deleteFiles(activity, getSelectedNames(summary.getSecondGroup())),
                    AppHelper.deleteFiles(activity, getSelectedPaths(summary.getThirdGroup())),
                    new io.reactivex.functions.Function3<List<Boolean>, List<Boolean>, List<Boolean>, Boolean>() {
                @Override
                public Boolean apply(List<Boolean> cleanResult1, List<Boolean> cleanResult2, List<Boolean> cleanResult3) throws Exception {
                    try {
                        // An empty result list counts as success. Any exception while checking,
                        // such as a null element, counts as failure.
                        return allTrue(cleanResult1) && allTrue(cleanResult2) && allTrue(cleanResult3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean success) throws Exception {
                    onCleanFinished(success);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onCleanFinished(false);
                }
            });
        }

        // Replaces any earlier clean task with this one.
        cleanSubscriptions.clear();
        cleanSubscriptions.add(disposable);
    }

    /**
     * Resets the running total, enters the loading state and shows placeholder groups before the
     * scans start, so the bus events count up from zero. The zip emits a single CleanCategories
     * once each of the three scans has emitted its list.
     */
    private void reloadData() {
        final FragmentActivity activity = getActivity();

        io.reactivex.disposables.Disposable disposable = null;
        try {
            resetTotalBytes();

            showLoading();

            createGroups();
            adapter.notifyDataSetChanged();

            disposable = io.reactivex.Flowable.zip(AppHelper.scanFirstGroup(activity), AppHelper.scanSecondGroup(activity),
                    AppHelper.scanThirdGroup(activity),
                    new io.reactivex.functions.Function3<List<CleanChild>, List<CleanChild>, List<CleanChild>, CleanCategories>() {
                @Override
                public CleanCategories apply(
                        List<CleanChild> firstGroup,
                        List<CleanChild> secondGroup,
                        List<CleanChild> thirdGroup) throws Exception {
                    CleanCategories categories = new CleanCategories();

                    try {
                        categories.setFirstGroup(createGroup(firstGroup, R.string.deep_clean_cache_files));
                        categories.setSecondGroup(createGroup(secondGroup, R.string.deep_clean_residue_files));

                        CleanGroup fourthGroup = createGroup(thirdGroup, R.string.clean_installation_packages);
                        // Only installation-package children have their icon replaced, with
                        // icon_apk.
                        setChildIcons(fourthGroup, R.drawable.icon_apk);
                        categories.setThirdGroup(fourthGroup);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return categories;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<CleanCategories>() {
                @Override
                public void accept(CleanCategories summary) throws Exception {
                    updateSummary(summary);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    updateSummary(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing here disposes any earlier scan, so a refresh during a scan keeps only the
        // newest one.
        loadSubscriptions.clear();
        loadSubscriptions.add(disposable);
    }

    /**
     * Index order must match ItemCatalog.getJunkFileLabels: 0 open in file manager, 1 share, 2
     * details, 3 rename, 4 delete. Any other index does nothing.
     */
    private void handleMenuAction(CleanChild child, String path, int pos) {
        try {
            final FragmentActivity activity = getActivity();
            if (pos == 0) {
                AppHelper.openFolder(activity, path);
            } else if (1 == pos) {
                AppHelper.shareFile(getActivity(), path);
            } else if (2 == pos) {
                AppHelper.showFileInfo(activity, path);
            } else if (3 == pos) {
                AppHelper.renameFile(activity, path);
            } else if (4 == pos) {
                AppHelper.deletePath(activity, path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no summary yet, only the adapter is notified. Otherwise the group sizes and both labels
     * are recomputed after the flags change.
     */
    private void setAllSelected(boolean selected) {
        setSelectedFlags(selected);

        if (summary != null) {
            updateGroupSizes(summary);
            refreshSummary(summary);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * A failure to enable the button is printed and ignored.
     */
    private void setCleanEnabled(boolean enabled) {
        try {
            btnClean.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public; takes a child whose checked flag has already changed. It needs the parent link set
     * by createGroup, and a missing parent throws inside the try.
     */
    public void onChildChanged(CleanChild child) {
        try {
            updateGroupCheck(child.getParent());
            updateGroupSize(child.getParent());
            updateSelectionText(summary);

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each group's flag and every child's flag to the same value. Sizes and labels are left
     * for the caller to refresh.
     */
    private void setSelectedFlags(boolean selected) {
        if (summary != null) {
            summary.getFirstGroup().setChecked(selected);
            summary.getFirstGroup().setChildrenChecked(selected);

            summary.getSecondGroup().setChecked(selected);
            summary.getSecondGroup().setChildrenChecked(selected);

            summary.getThirdGroup().setChecked(selected);
            summary.getThirdGroup().setChildrenChecked(selected);
        }
    }

    private void updateGroupSizes(CleanCategories summary) {
        try {
            updateGroupSize(summary.getFirstGroup());
            updateGroupSize(summary.getSecondGroup());
            updateGroupSize(summary.getThirdGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any child of any group is checked. A group that is checked but has no
     * children does not count, and an exception counts as nothing selected.
     */
    private boolean hasAnySelected(CleanCategories summary) {
        if (summary == null) {
            return false;
        }

        boolean first;
        boolean second;
        boolean third;
        try {
            first = hasSelectedChild(summary.getFirstGroup());
            second = hasSelectedChild(summary.getSecondGroup());
            third = hasSelectedChild(summary.getThirdGroup());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return first || second || third;
    }

    /**
     * Returns the getName value of each checked child, built through getPaths.
     */
    private List<String> getSelectedNames(CleanGroup group) {
        List<CleanChild> items = getSelectedItems(group);
        return getPaths(items);
    }

    /**
     * Returns the getPath value of each checked child, built through getNames.
     */
    private List<String> getSelectedPaths(CleanGroup group) {
        List<CleanChild> items = getSelectedItems(group);
        return getNames(items);
    }

    /**
     * Keeps list order. A null group or empty children give an empty list, never null.
     */
    private List<CleanChild> getSelectedItems(CleanGroup group) {
        List<CleanChild> selected = new ArrayList<>();

        if (group != null) {
            List<CleanChild> children = group.getChildren();

            if (!CollectionUtils.isEmpty(children)) {
                final int size = children.size();
                for (int i = 0; i < size; i++) {
                    CleanChild item = children.get(i);
                    if (item.isChecked()) {
                        selected.add(item);
                    }
                }
            }
        }

        return selected;
    }

    private List<String> getPaths(List<CleanChild> children) {
        List<String> paths = new ArrayList<>();

        if (!CollectionUtils.isEmpty(children)) {
            final int size = children.size();
            for (int i = 0; i < size; i++) {
                CleanChild item = children.get(i);
                paths.add(item.getName());
            }
        }

        return paths;
    }

    private void removeSelected(CleanCategories summary) {
        try {
            removeSelectedItems(summary.getFirstGroup());
            removeSelectedItems(summary.getSecondGroup());
            removeSelectedItems(summary.getThirdGroup());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every checked child from its group's children and also from items, where it would
     * sit if it were shown as a row.
     */
    private void removeSelectedItems(CleanGroup group) {
        if (group != null) {
            try {
                List<CleanChild> children = group.getChildren();
                if (!CollectionUtils.isEmpty(children)) {
                    // Walks backwards, so removing index i never shifts the children that are
                    // still to be visited.
                    for (int i = children.size() - 1; i >= 0; i--) {
                        CleanChild item = children.get(i);
                        if (item.isChecked()) {
                            children.remove(i);
                            items.remove(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects getPath values in list order. A null or empty input gives an empty list.
     */
    private List<String> getNames(List<CleanChild> children) {
        List<String> names = new ArrayList<>();
        if (!CollectionUtils.isEmpty(children)) {
            final int size = children.size();
            for (int i = 0; i < size; i++) {
                CleanChild item = children.get(i);
                names.add(item.getPath());
            }
        }

        return names;
    }

    /**
     * Stops at the first checked child it finds. A null group or empty children give false.
     */
    private boolean hasSelectedChild(CleanGroup group) {
        if (group != null) {
            List<CleanChild> children = group.getChildren();

            if (!CollectionUtils.isEmpty(children)) {
                for (int i = children.size() - 1; i >= 0; i--) {
                    CleanChild item = children.get(i);
                    if (item.isChecked()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sets the group checked only when every child is checked. The adapter is notified even when
     * group is null.
     */
    public void updateGroupCheck(CleanGroup group) {
        if (group != null) {
            List<CleanChild> children = group.getChildren();

            // Starts true, so a group with null or empty children is marked checked.
            boolean allChecked = true;
            if (!CollectionUtils.isEmpty(children)) {
                final int size = children.size();
                for (int i = 0; i < size; i++) {
                    CleanChild item = children.get(i);
                    if (!item.isChecked()) {
                        allChecked = false;
                        break;
                    }
                }
            }

            group.setChecked(allChecked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list gives true, and the first false stops the loop. A null element throws
     * when it is unboxed.
     */
    private boolean allTrue(List<Boolean> results) {
        boolean all = true;
        if (!CollectionUtils.isEmpty(results)) {
            final int size = results.size();
            for (int i = 0; i < size; i++) {
                Boolean result = results.get(i);
                if (!result) {
                    all = false;
                    break;
                }
            }
        }

        return all;
    }

    /**
     * Sets the group size to the checked total rather than the full total that createGroup sets,
     * so unchecking every child drops it to 0. A null group throws.
     */
    public void updateGroupSize(CleanGroup group) {
        List<CleanChild> children = group.getChildren();
        long sizeSum = sumSelectedSize(children);

        group.setSize(sizeSum);
    }

    /**
     * A new group and all its children start checked, and the size is the full total, which equals
     * the checked total at that point. Each child points back to the group, which onChildChanged
     * and the long-press path rely on. Only a missing resource is caught.
     */
    private CleanGroup createGroup(List<CleanChild> children, int resId) {
        final Activity activity = getActivity();

        CleanGroup group = new CleanGroup();
        try {
            group.setChecked(true);

            long sizeSum = sumAllSize(children);
            group.setSize(sizeSum);
            group.setName(ResourceUtils.getString2(activity, resId));
            group.setIcon(activity.getResources().getDrawable(R.drawable.icon_file));
            group.setChildren(children);
            group.setChildrenChecked(true);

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
     * One Drawable instance is shared by all children of the group. Null or empty children leave
     * nothing to set.
     */
    private void setChildIcons(CleanGroup group, int resId) {
        if (group != null) {
            Drawable icon = getActivity().getResources().getDrawable(resId);

            List<CleanChild> children = group.getChildren();
            if (!CollectionUtils.isEmpty(children)) {
                for (int i = 0; i < children.size(); i++) {
                    CleanChild child = children.get(i);
                    child.setIcon(icon);
                }
            }
        }
    }

    /**
     * Reports the feature choice, then starts CommonActivity with the screen type in its bundle.
     */
    private void openDetailActivity() {
        Bundle bundle = new Bundle();
        AppHelper.onFeatureSelected();
        // Screen type shown by CommonActivity
        bundle.putInt("uitype_key", 33);
        AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
    }
}
