/*
 * Shows the per-app cache entries found by a background scan, lets the user tick single rows or
 * all of them, and clears the ticked apps' caches after a confirmation dialog. initViews wires the
 * listeners and starts loadCacheItems, which runs AppHelper.scanInternalCache on an io thread and
 * hands the result to showLoadResult on the main thread. cacheItems is the same list the adapter
 * draws from, so every change to it is followed by notifyDataSetChanged. refreshSelection rebuilds
 * the header select icon and the clean button label from the rows, while the count and size lines
 * are rebuilt only after a load or a clean.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.service.MyAccessibilityService;
import com.midelix.cleangod.adapter2.InternalCacheAdapter;
import com.midelix.cleangod.callback.EmptyCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils2.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class InternalCacheFragment extends BaseFragment {
    /**
     * The adapter is built on this same instance, so it is filled and emptied in place (clear,
     * addAll, remove) and never reassigned.
     */
    List<CleanChild> cacheItems = new ArrayList<>();

    /**
     * Holds the subscription of the scan in progress; cleared by cancelScan, endRefresh and
     * loadCacheItems, so only the latest scan can deliver a result.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    InternalCacheAdapter adapter;

    @BindView(R.id.btn_clean)
    AppCompatButton btnClean;

    EmptyCallback cleanHelper;

    @BindView(R.id.iv_select)
    ImageView ivSelect;

    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;

    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;

    /**
     * Empties the shared list in place; the caller must notify the adapter afterwards.
     */
    private void clearItems() {
        cacheItems.clear();
    }

    // The tag of ivSelect holds the drawable currently shown on it
    private boolean isAllSelected() {
        // Reads back the id that updateSelectIcon stored as the tag for selected=true. A tag that
        // was never set counts as not selected.
        return Integer.valueOf(2131624020).equals(ivSelect.getTag());
    }

    /**
     * Flips the header state and applies it to every row. For example, a list with two of three
     * rows ticked shows the not-selected icon, so one tap ticks all three; a second tap unticks
     * all three. refreshSelection then derives the icon from the rows again.
     */
    private void toggleSelectAll() {
        boolean allSelected = !isAllSelected();
        updateSelectIcon(allSelected);
        for (int i = 0; i < cacheItems.size(); i++) {
            CleanChild item = cacheItems.get(i);
            item.setChecked(allSelected);
        }

        adapter.notifyDataSetChanged();
        refreshSelection();
    }

    /**
     * Disposes the scan subscription at once on the calling thread, then on the main thread
     * enables pull-to-refresh, stops the spinner and enables the clean button. Called from
     * beginScan and onDestroy; any exception is printed and swallowed.
     */
    public void cancelScan() {
        try {
            FragmentActivity activity = getActivity();

            clearDisposables();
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
     * Calls cancelScan first, so an earlier scan is cleared before the spinner is turned on
     * and clean is disabled.
     */
    private void beginScan() {
        try {
            FragmentActivity activity = getActivity();

            // cancelScan posts a runnable that stops the spinner and enables clean; the final
            // state is spinning with clean disabled only if the two runnables run in the order
            // they were posted.
            cancelScan();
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

    /**
     * Clears the checked apps' caches, then onCleanDone(true) removes the checked rows and
     * refreshes the totals.
     */
    private void runClean() {
        try {
            AppHelper.clearAppCaches(getActivity(), cacheItems);

            // Runs on this thread right after clearAppCaches returns; if clearAppCaches throws,
            // onCleanDone is skipped and the rows and totals stay as they were.
            onCleanDone(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner, empties the list, then subscribes to the scan. Errors are routed to
     * showLoadResult(null) instead of reaching the subscriber as an uncaught error.
     */
    private void loadCacheItems() {
        FragmentActivity activity = getActivity();
        beginScan();

        clearItems();
        // Notifying here removes the old rows from the screen while the new scan runs.
        adapter.notifyDataSetChanged();
        io.reactivex.disposables.Disposable disposable = AppHelper.scanInternalCache(activity)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<CleanChild>>() {
                    @Override
                    public void accept(List<CleanChild> list) throws Exception {
                        showLoadResult(list);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showLoadResult(null);
                    }
                });

        // Clearing before adding disposes any earlier scan subscription, so the composite tracks
        // just this one.
        disposables.clear();
        disposables.add(disposable);
    }


    /**
     * With no ticked row, only a toast is shown. Otherwise the confirmation dialog opens and
     * runClean is started from its onHide callback; onShow does nothing.
     */
    private void confirmClean() {
        FragmentActivity activity = getActivity();

        if (hasSelected(cacheItems)) {
            AppHelper.showConfirmDialog(activity, this,
                    ResourceUtils.getString2(activity, 2131820934),
                    ResourceUtils.getString2(activity, 2131821439),
                    new VisibilityCallback() {
                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onHide() {
                            runClean();
                        }
                    }, ResourceUtils.getString2(activity, 2131820814),
                    ResourceUtils.getString2(activity, 2131820770));
        } else {
            AppUtils.showToastById(activity, 2131821520);
        }
    }

    /**
     * endRefresh runs first, which stops the spinner and also clears the disposables. A null list,
     * the value passed on scan error, shows the failure toast.
     */
    private void showLoadResult(List<CleanChild> list) {
        FragmentActivity activity = getActivity();

        try {
            endRefresh();

            if (list == null) {
                //scan fail
                AppUtils.showToastById(activity, 2131821001);
            }

            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Replaces the rows in place, then refreshes the header icon, the clean
                        // label and both total lines from the new contents.
                        cacheItems.clear();
                        cacheItems.addAll(list);
                        adapter.notifyDataSetChanged();

                        refreshSelection();
                        updateCountText(cacheItems);
                        updateSizeText(cacheItems);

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
     * Returns true as soon as one checked row is found; a null or empty list gives false. Scanning
     * from the end does not change the result.
     */
    private boolean hasSelected(List<CleanChild> list) {
        boolean selected = false;

        if (!CollectionUtils.isEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                CleanChild cleanX = list.get(i);
                if (cleanX.isChecked()) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * The same id is stored as the tag because an ImageView offers no getter for the resource it
     * shows; isAllSelected reads the state back from this tag.
     */
    private void updateSelectIcon(boolean selected) {
        int drawableId;

        if (selected) {
            drawableId = 2131624020;
        } else {
            drawableId = 2131624040;
        }
        ivSelect.setImageResource(drawableId);
        ivSelect.setTag(drawableId);
    }

    /**
     * Builds "<label>: <count>", for example three rows give "<label>: 3".
     */
    private void updateCountText(List<CleanChild> cacheItems) {
        FragmentActivity activity = getActivity();

        int count = CollectionUtils.size(cacheItems);
        String totalText = ResourceUtils.getString2(activity, 2131820993) + ": " + String.valueOf(count);
        tvTotalCount.setText(totalText);
    }

    /**
     * Sums every row, ticked or not, and formats it with SizeFormatter, unlike the clean button,
     * which uses AppHelper.formatSize.
     */
    private void updateSizeText(List<CleanChild> cacheItems) {
        FragmentActivity activity = getActivity();

        long totalSize = totalSize(cacheItems);
        String text = SizeFormatter.format(totalSize);
        String totalSizeText = ResourceUtils.getString2(activity, 2131820994) + ": " + text;
        tvTotalSize.setText(totalSizeText);
    }

    /**
     * clear disposes the members but keeps the composite usable, so loadCacheItems can add later
     * scans to it.
     */
    private void clearDisposables() {
        try {
            disposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Disposes any scan in progress before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        cancelScan();
        super.onDestroy();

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
    protected int getLayoutResId() {
        return 2131492981;
    }

    /**
     * The adapter has to exist before loadCacheItems runs, since that method notifies it; the
     * first scan is started last, after all listeners are in place.
     */
    @Override
    protected void initViews() {
        Activity activity = getActivity();

        setHeaderVisible(true);
        setupAdLayout();

        setRightVisible(false);
        ImageView ivRightButton = getRightButton();
        if (ivRightButton != null) {
            ivRightButton.setImageResource(2131623960);
            AppUtils.setThrottledClickListener(ivRightButton, new Runnable() {
                @Override
                public void run() {
                    if (cleanHelper != null) {
                    }
                }
            });
        }

        AppUtils.setThrottledClickListener(ivSelect, new Runnable() {
            @Override
            public void run() {
                toggleSelectAll();
            }
        });

        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCacheItems();
            }
        });

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        AppUtils.setupDivider(activity, false, recyclerView, true);

        // Shares cacheItems with the fragment; no copy is made here.
        adapter = new InternalCacheAdapter(activity, this, cacheItems);
        // The whole list comes from one scan, so the adapter's load-more footer is turned off.
        adapter.setEnableLoadMore(false);

        // Tapping a row's select icon flips that row only. refreshSelection then refreshes the header
        // icon and the clean button's size.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();

                if (id == R.id.iv_select) {
                    CleanChild item = cacheItems.get(position);

                    item.setChecked(!item.isChecked());
                    refreshSelection();

                    adapter.notifyDataSetChanged();
                }
            }
        });

        // On a row of item type 1 with a non-empty name, opens a list of labels from
        // ItemCatalog.getSecurityLabels; the picked index and the row name go to handleMenuAction.
        // An empty name opens nothing.
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                com.chad.library.adapter.base.entity.MultiItemEntity item = cacheItems.get(position);
                int type = item.getItemType();

                if (0 == type) {
                    CleanGroup group = (CleanGroup) item;
                } else if (1 == type) {
                    CleanChild child = (CleanChild) item;
                    final String path = child.getName();

                    if (!StringUtils.isEmpty(path)) {
                        List<String> appNames = ItemCatalog.getSecurityLabels(getActivity());

                        AppUtils.showListDialog(getActivity(), null,
                                null, appNames, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which,
                                            CharSequence text) {
                                        handleMenuAction(child, path, which);
                                        return false;
                                    }
                                });
                    }
                }
                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        // Throttled, so a burst of taps opens the confirmation only once.
        AppUtils.setThrottledClickListener(btnClean, new Runnable() {
            @Override
            public void run() {
                confirmClean();
            }
        });

        loadCacheItems();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void postInit() {
    }

    @Override
    protected void onPauseHook() {
    }


    /**
     * Posts the spinner stop and the clean enable, then clears the disposables on the calling
     * thread. Unlike cancelScan, it does not touch srl's enabled state.
     */
    public void endRefresh() {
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
            clearDisposables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the header icon and the clean label from the current rows; errors are printed and
     * swallowed.
     */
    public void refreshSelection() {
        try {
            updateSelectState(cacheItems);
            updateCleanButton(cacheItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every row's size; for example sizes 1024 and 2048 give 3072 whatever is ticked. A null
     * or empty list gives 0.
     */
    private long totalSize(List<CleanChild> cacheItems) {
        long size = 0;

        if (!CollectionUtils.isEmpty(cacheItems)) {
            for (int i = 0; i < cacheItems.size(); i++) {
                CleanChild junk = cacheItems.get(i);
                size = size + junk.getSize();
            }
        }
        return size;
    }

    /**
     * Adds only ticked rows; for example 1024 ticked and 2048 unticked gives 1024.
     */
    private long selectedSize(List<CleanChild> cacheItems) {
        long size = 0;

        if (!CollectionUtils.isEmpty(cacheItems)) {
            for (int i = 0; i < cacheItems.size(); i++) {
                CleanChild junk = cacheItems.get(i);

                if (junk.isChecked()) {
                    size = size + junk.getSize();
                }
            }
        }
        return size;
    }

    /**
     * Walks from the end so removing index i does not shift rows not yet visited. For example [A
     * ticked, B ticked, C] removes B at 1, then A at 0, leaving [C]; a forward loop would skip the
     * row after each removal.
     */
    private void removeSelected(List<CleanChild> cacheItems) {
        if (!CollectionUtils.isEmpty(cacheItems)) {
            for (int i = cacheItems.size() - 1; i >= 0; i--) {
                CleanChild child = cacheItems.get(i);
                if (child.isChecked()) {
                    cacheItems.remove(i);
                }
            }
        }
    }

    /**
     * Label plus a space plus the ticked rows' total as formatted by AppHelper.formatSize; with
     * nothing ticked the total shown is for 0 bytes.
     */
    public void updateCleanButton(List<CleanChild> cacheItems) {
        FragmentActivity activity = getActivity();

        String cleanButtonLabel;
        long totalSize = selectedSize(cacheItems);

        String text = AppHelper.formatSize(activity, totalSize);
        cleanButtonLabel = ResourceUtils.getString2(activity, 2131820774) + " " + text;
        btnClean.setText(cleanButtonLabel);
    }

    // which: index of the entry picked in the long-press menu
    private void handleMenuAction(CleanChild child, String path, int which) {
        // which is the position picked in the menu opened by the long press. These branches (info,
        // launch, uninstall, app details, whitelist add and remove) must keep that menu's order.
        // Any index above 5 does nothing.
        try {
            FragmentActivity activity = getActivity();

            if (which == 0) {
                AppHelper.openAppInfo(activity, path);
            } else if (1 == which) {
                AppHelper.launchApp(getActivity(), path);

            } else if (2 == which) {
                AppHelper.uninstallApp(getActivity(), path);

            } else if (3 == which) {
                AppHelper.openAppDetail(activity, path);

            } else if (4 == which) {
                AppHelper.saveProtectionList(activity, path);

            } else if (5 == which) {
                AppHelper.saveCleanProtectionList(activity, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from the button, such as after the bound views were cleared, is printed and
     * swallowed.
     */
    private void setCleanEnabled(boolean enabled) {
        try {
            btnClean.setEnabled(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the ticked rows are removed at once on the calling thread; the toast, selection,
     * totals and row redraw then follow on the main thread. false keeps the rows and switches to
     * the second message id.
     */
    private void onCleanDone(Boolean success) {
        Activity activity = getActivity();

        try {
            endRefresh();

            int msgId = 2131820995;

            if (success) {
                removeSelected(cacheItems);
            } else {
                msgId = 2131820996;
            }

            // The anonymous Runnable can only capture an effectively final local, and msgId may be
            // reassigned above.
            int finalMsgId = msgId;
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToastById(activity, finalMsgId);
                    refreshSelection();
                    updateCountText(cacheItems);
                    updateSizeText(cacheItems);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first unticked row; for example [ticked, unticked, ticked] gives false at index
     * 1. An empty list keeps true and shows the selected icon.
     */
    public void updateSelectState(List<CleanChild> cacheItems) {
        boolean selected = true;

        for (int i = 0; i < cacheItems.size(); i++) {
            CleanChild item = cacheItems.get(i);
            if (!item.isChecked()) {
                selected = false;
                break;
            }
        }

        updateSelectIcon(selected);

        // Redraws the rows itself, so refreshSelection also updates them.
        adapter.notifyDataSetChanged();
    }
}
