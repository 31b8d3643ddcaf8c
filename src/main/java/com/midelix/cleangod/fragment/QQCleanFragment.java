/*
 * Scans eighteen categories of junk files, lists them as checkable groups of files, and deletes
 * the checked files after a confirmation dialog. initViews wires the views and starts loadData,
 * which zips eighteen AppHelper scans into a CleanItemSet held in cleanSummary and copied into
 * items, the list the adapter draws. Check taps flip CleanGroup and CleanChild flags, recompute
 * group sizes, then refresh the two size labels and the select-all icon. The clean button leads
 * through onCleanClick to checkAllCleanable, whose zipped deletions end in showCleanResult.
 * startRefresh, cancelRefresh and endRefresh drive the spinner and clean button and clear both
 * disposable sets.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.midelix.cleangod.adapter2.QQCleanAdapter;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanChild;
import com.midelix.cleangod.model.CleanGroup;
import com.midelix.cleangod.model.CleanItemSet;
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

public class QQCleanFragment extends BaseFragment {

    /**
     * The six views below are bound by id from the layout returned by getLayoutResId; the
     * main-thread runnables null-check srl before using it.
     */
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_clean)
    AppCompatButton btnClean;
    @BindView(R.id.iv_select_total)
    SelectImageView ivSelectTotal;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.tv_selection_size)
    TextView tvSelectionSize;
    /**
     * Created in initViews over this fragment's own items instance, so the code edits items in
     * place and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    QQCleanAdapter cleanAdapter;
    /**
     * Rows the adapter draws: eighteen placeholder groups from buildItemList until a scan
     * finishes, then the groups of cleanSummary in the same order. Item type 0 is cast to
     * CleanGroup and type 1 to CleanChild by the click handlers.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    /**
     * Result of the latest scan; null before the first scan completes and after a failed one.
     * setAllSelected and updateSelectAllState expect it to be set, while hasSelected, totalSize
     * and totalOfItemSet treat null as nothing selected or zero bytes.
     */
    CleanItemSet cleanSummary;

    /**
     * Holds the running scan, so a scan replaced by a newer one no longer delivers its result.
     */
    io.reactivex.disposables.CompositeDisposable loadDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Same role for the zipped deletions started by checkAllCleanable, whose single result goes to
     * showCleanResult.
     */
    io.reactivex.disposables.CompositeDisposable cleanDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Running byte total of items reported over the event bus and shown in tvTotalSize; reset to
     * zero at the start of every loadData.
     */
    private long scannedBytes = 0;
    /**
     * Created lazily by subscribeSelection and unsubscribed in onDestroy.
     */
    private CompositeSubscription subscriptions;

    /**
     * 初始化全选按钮。
     */
    private void initSelectAll() {
        // The listener reads the icon's selected state at the moment it fires and applies that to
        // every group and file through setSelectAll; the click handler below only toggles the
        // icon.
        ivSelectTotal.setListener(new ImageSelectListener() {

            @Override
            public void onImageSelected(SelectImageView imageView) {
                boolean checked = imageView.isSelected();
                setSelectAll(checked);
            }
        });
        AppUtils.setThrottledClickListener(ivSelectTotal, new Runnable() {
            @Override
            public void run() {
                try {
                    ivSelectTotal.toggle();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
    }

    /**
     * 开始刷新。
     */
    private void startRefresh() {
        try {
            final FragmentActivity activity = getActivity();
            // Called first so the disposables of any scan or clean still running are cleared
            // before a new one starts; its own UI runnable is issued before the one below, which
            // then leaves the spinner on and the clean button disabled.
            cancelRefresh();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (null != srl) {
                        srl.setRefreshing(true);
                    }
                    // The button stays disabled until endRefresh or cancelRefresh re-enables it,
                    // so no deletion can be started from it while a scan or another clean is in
                    // progress.
                    setCleanEnabled(false);
                }
            });
        } catch (Exception e) { e.printStackTrace(); }
    }
    private void subscribeSelection() {
        // Adds the size of each item reported by event 12015 to the running total.
        rx.Subscription sub = EventBus.getInstance().observe(12015, CleanChild.class).subscribe(new rx.functions.Action1<CleanChild>() {
            @Override
            public void call(CleanChild item) {
                addScannedBytes(item.getSize());
            }
        });
        // subscribeSelection is only called from initData, so the composite normally holds a
        // single subscription.
        if (null == subscriptions) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(sub);
    }
    /**
     * Only loadData calls this, so each pull-to-refresh restarts the running count from zero.
     */
    private void resetScannedBytes()
    { scannedBytes = 0L; }
    /**
     * The select-all icon is checked only when all eighteen group flags are true; unchecking a
     * single file clears its group's flag through updateGroupChecked, and the next call here then
     * unchecks the icon. Requires cleanSummary to be set, since every getter result is
     * dereferenced.
     */
    private void updateSelectAllState() {
        boolean checkAll = (cleanSummary.getAppCache().isChecked())
                    && (cleanSummary.getThumbCache().isChecked())
                    && (cleanSummary.getTempFiles().isChecked())
                    && (cleanSummary.getResidualFiles().isChecked())
                    && (cleanSummary.getLogFiles().isChecked())
                    && (cleanSummary.getApkFiles().isChecked())
                    && (cleanSummary.getAdFiles().isChecked())
                    && (cleanSummary.getBigFiles().isChecked())
                    && (cleanSummary.getDuplicateFiles().isChecked())
                    && (cleanSummary.getSystemCache().isChecked())
                    && (cleanSummary.getBrowserCache().isChecked())
                    && (cleanSummary.getEmptyFolders().isChecked())
                    && (cleanSummary.getOldDownloads().isChecked())
                    && (cleanSummary.getMemoryJunk().isChecked())
                    && (cleanSummary.getDataJunk().isChecked())
                    && (cleanSummary.getUninstallLeftovers().isChecked())
                    && (cleanSummary.getWechatJunk().isChecked())
                    && (cleanSummary.getUnusedApks().isChecked());
            ivSelectTotal.setChecked(checkAll);
    }

    /**
     * Deletes the checked files of every group: one AppHelper.deleteFiles call per group with the
     * paths from selectedNames, zipped so that a single true or false reaches showCleanResult. A
     * group with nothing checked still contributes a source, with an empty path list.
     */
    private void checkAllCleanable()
    {
        FragmentActivity activity = getActivity();
        try {
            // Disables the clean button and shows the spinner; through cancelRefresh it also
            // clears loadDisposable, so a scan still running is dropped before deletion begins.
            startRefresh();

            io.reactivex.Flowable<List<Boolean>> o1 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getAppCache()));
            io.reactivex.Flowable<List<Boolean>> o2 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getThumbCache()));
            io.reactivex.Flowable<List<Boolean>> o3 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getTempFiles()));
            io.reactivex.Flowable<List<Boolean>> o4 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getResidualFiles()));
            io.reactivex.Flowable<List<Boolean>> o5 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getLogFiles()));
            io.reactivex.Flowable<List<Boolean>> o6 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getApkFiles()));
            io.reactivex.Flowable<List<Boolean>> o7 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getAdFiles()));
            io.reactivex.Flowable<List<Boolean>> o8 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getBigFiles()));
            io.reactivex.Flowable<List<Boolean>> o9 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getDuplicateFiles()));
            io.reactivex.Flowable<List<Boolean>> o10 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getSystemCache()));
            io.reactivex.Flowable<List<Boolean>> o11 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getBrowserCache()));
            io.reactivex.Flowable<List<Boolean>> o12 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getEmptyFolders()));
            io.reactivex.Flowable<List<Boolean>> o13 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getOldDownloads()));
            io.reactivex.Flowable<List<Boolean>> o14 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getMemoryJunk()));
            io.reactivex.Flowable<List<Boolean>> o15 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getDataJunk()));
            io.reactivex.Flowable<List<Boolean>> o16 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getUninstallLeftovers()));
            io.reactivex.Flowable<List<Boolean>> o17 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getWechatJunk()));
            io.reactivex.Flowable<List<Boolean>> o18 = AppHelper.deleteFiles(activity, selectedNames(cleanSummary.getUnusedApks()));

            // Collected for the iterable form of Flowable.zip; the order is irrelevant here
            // because the combiner only ANDs every result together.
            List<io.reactivex.Flowable<List<Boolean>>> lst = new ArrayList<>();
            lst.add(o1);
            lst.add(o2);
            lst.add(o3);
            lst.add(o4);
            lst.add(o5);
            lst.add(o6);
            lst.add(o7);
            lst.add(o8);
            lst.add(o9);
            lst.add(o10);
            lst.add(o11);
            lst.add(o12);
            lst.add(o13);
            lst.add(o14);
            lst.add(o15);
            lst.add(o16);
            lst.add(o17);
            lst.add(o18);

            // Flowable.zip emits only once every one of the eighteen sources has emitted a list,
            // pairing their first emissions. Example: lists [true, true], [] and [false] with the
            // rest all true flatten to [true, true, false, ...], so allTrue returns false and the
            // failure toast is shown.
            io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.zip(lst, new io.reactivex.functions.Function<Object[], Boolean>() {
                @Override
                public Boolean apply(Object[] objects) throws Exception {
                    List<Boolean> lst = new ArrayList<>();
                    if (null != objects) {
                        for (int i = 0; i < objects.length; i++) {
                            // Each element is the List<Boolean> emitted by one deleteFiles source;
                            // a null Boolean inside would fail on unboxing in allTrue and be
                            // routed to the error consumer.
                            List<Boolean> results = (List<Boolean>) objects[i];
                            for (int k = 0; k < results.size(); k++) {
                                lst.add(results.get(k));
                            }
                        }
                    }
                    return allTrue(lst);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean o) throws Exception {
                    showCleanResult(o);
                }
            }, new Consumer<Throwable>() {
                // Any error in a deletion source or in the combiner is reported as a failed clean,
                // and nothing is removed from the lists in that case.
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showCleanResult(false);
                }
            });

            // Clearing before adding keeps at most this one deletion in the set, even if
            // checkAllCleanable is entered again.
            cleanDisposable.clear();
            cleanDisposable.add(disposable);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Rescans everything: resets the running total, shows placeholder groups, then zips eighteen
     * AppHelper.scanFiles calls into a fresh CleanItemSet handed to applySummary. Called at the
     * end of initViews and on each pull-to-refresh.
     */
    private void loadData() {
        FragmentActivity activity = getActivity();
        try {
            resetScannedBytes();
            startRefresh();

            // cleanSummary is not touched here and keeps the previous result until applySummary
            // replaces it, so taps made during a scan act on placeholder rows while the labels
            // still read the old set.
            buildItemList();
            cleanAdapter.notifyDataSetChanged();

            // Each source scans the paths of one category; the third argument is passed through
            // unchanged, and the position in lst below fixes which objects index the combiner
            // reads for that category.
            io.reactivex.Flowable<List<CleanChild>> o1 = AppHelper.scanFiles(activity, AppHelper.getAppCachePaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o2 = AppHelper.scanFiles(activity, AppHelper.getThumbCachePaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o3 = AppHelper.scanFiles(activity, AppHelper.getTempFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o4 = AppHelper.scanFiles(activity, AppHelper.getResidualFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o5 = AppHelper.scanFiles(activity, AppHelper.getLogFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o6 = AppHelper.scanFiles(activity, AppHelper.getApkFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o7 = AppHelper.scanFiles(activity, AppHelper.getAdFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o8 = AppHelper.scanFiles(activity, AppHelper.getBigFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o9 = AppHelper.scanFiles(activity, AppHelper.getDuplicateFilesPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o10 = AppHelper.scanFiles(activity, AppHelper.getSystemCachePaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o11 = AppHelper.scanFiles(activity, AppHelper.getBrowserCachePaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o12 = AppHelper.scanFiles(activity, AppHelper.getEmptyFoldersPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o13 = AppHelper.scanFiles(activity, AppHelper.getOldDownloadsPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o14 = AppHelper.scanFiles(activity, AppHelper.getMemoryJunkPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o15 = AppHelper.scanFiles(activity, AppHelper.getDataJunkPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o16 = AppHelper.scanFiles(activity, AppHelper.getUninstallLeftoversPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o17 = AppHelper.scanFiles(activity, AppHelper.getWechatJunkPaths(activity), 0);
            io.reactivex.Flowable<List<CleanChild>> o18 = AppHelper.scanFiles(activity, AppHelper.getUnusedApksPaths(activity), 0);
            // The order of these adds must match the objects indices in the combiner, app cache at
            // 0 through unused apks at 17; swapping two adds would file one category's results
            // under another's name.
            List<io.reactivex.Flowable<List<CleanChild>>> lst = new ArrayList<>();
            lst.add(o1);
            lst.add(o2);
            lst.add(o3);
            lst.add(o4);
            lst.add(o5);
            lst.add(o6);
            lst.add(o7);
            lst.add(o8);
            lst.add(o9);
            lst.add(o10);
            lst.add(o11);
            lst.add(o12);
            lst.add(o13);
            lst.add(o14);
            lst.add(o15);
            lst.add(o16);
            lst.add(o17);
            lst.add(o18);

            // The combiner runs before observeOn, so the groups are built off the main thread;
            // buildGroup calls getActivity and reads resources, and any exception thrown here goes
            // to the error consumer as a failed scan.
            io.reactivex.disposables.Disposable scan = io.reactivex.Flowable.zip(lst, new io.reactivex.functions.Function<Object[], CleanItemSet>() {
                @Override
                public CleanItemSet apply(Object[] objects) throws Exception {
                    CleanItemSet s = new CleanItemSet();

                    //1
                    CleanGroup g = buildGroup((List<CleanChild>) objects[0], R.string.app_cache);
                    s.setAppCache(g);
                    //2
                    g = buildGroup((List<CleanChild>) objects[1], R.string.thumb_cache);
                    s.setThumbCache(g);
                    //3
                    g = buildGroup((List<CleanChild>) objects[2], R.string.temp_files);
                    s.setTempFiles(g);
                    //4
                    g = buildGroup((List<CleanChild>) objects[3], R.string.residual_files);
                    s.setResidualFiles(g);
                    //5
                    g = buildGroup((List<CleanChild>) objects[4], R.string.log_files);
                    s.setLogFiles(g);
                    //6
                    g = buildGroup((List<CleanChild>) objects[5], R.string.apk_files);
                    s.setApkFiles(g);
                    //7
                    g = buildGroup((List<CleanChild>) objects[6], R.string.ad_files);
                    s.setAdFiles(g);
                    //8
                    g = buildGroup((List<CleanChild>) objects[7], R.string.big_files);
                    s.setBigFiles(g);
                    //9
                    g = buildGroup((List<CleanChild>) objects[8], R.string.duplicate_files);
                    s.setDuplicateFiles(g);
                    //10
                    g = buildGroup((List<CleanChild>) objects[9], R.string.system_cache);
                    s.setSystemCache(g);
                    //11
                    g = buildGroup((List<CleanChild>) objects[10], R.string.browser_cache);
                    s.setBrowserCache(g);
                    //12
                    g = buildGroup((List<CleanChild>) objects[11], R.string.empty_folders);
                    s.setEmptyFolders(g);
                    //13
                    g = buildGroup((List<CleanChild>) objects[12], R.string.old_downloads);
                    s.setOldDownloads(g);
                    //14
                    g = buildGroup((List<CleanChild>) objects[13], R.string.memory_junk);
                    s.setMemoryJunk(g);
                    //15
                    g = buildGroup((List<CleanChild>) objects[14], R.string.data_junk);
                    s.setDataJunk(g);
                    //16
                    g = buildGroup((List<CleanChild>) objects[15], R.string.uninstall_leftovers);
                    s.setUninstallLeftovers(g);
                    //17
                    g = buildGroup((List<CleanChild>) objects[16], R.string.wechat_junk);
                    s.setWechatJunk(g);
                    //18
                    g = buildGroup((List<CleanChild>) objects[17], R.string.unused_apks);
                    s.setUnusedApks(g);

                    return s;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<CleanItemSet>() {
                @Override
                public void accept(CleanItemSet s) throws Exception {

                    // On success the new set replaces cleanSummary and the adapter rows.
                    applySummary(s);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed scan still goes through applySummary, which stops the spinner,
                    // shows the scan-failed toast and sets cleanSummary to null.
                    applySummary(null);
                }
            });

            // Disposes any older scan before this one is added, so only the newest result reaches
            // applySummary.
            loadDisposable.clear();
            loadDisposable.add(scan);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Called from onDestroy. After unsubscribe a CompositeSubscription stays closed and
     * unsubscribes anything added to it later, so the event-bus total cannot be restarted on this
     * instance.
     */
    private void unsubscribeSelection() {
        try {
            if ((null != subscriptions) && (subscriptions.hasSubscriptions())) {
                subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With nothing checked, or before any scan has completed, the screen is finished through
     * AppHelper.finishClean without a dialog. Otherwise a confirmation dialog is shown and
     * deletion starts from the callback's onHide; onShow does nothing.
     */
    private void onCleanClick() {
        FragmentActivity activity = getActivity();
        boolean selected = hasSelected(cleanSummary);
        if (!selected)
        {
            AppHelper.finishClean(activity);
            return;
        }

        VisibilityCallback callback = new VisibilityCallback() {

            @Override
            public void onHide() {
                try {
                    checkAllCleanable();
                } catch (Exception e) { e.printStackTrace(); }
            }

            @Override
            public void onShow() {

            }
        };
        AppHelper.showConfirmDialog(activity, this,
                ResourceUtils.getString2(activity, R.string.clear_all_title),
                ResourceUtils.getString2(activity, R.string.msg_confirm_clear),
                callback,
                ResourceUtils.getString2(activity, R.string.confirm_clear),
                ResourceUtils.getString2(activity, R.string.cancel));
    }

    /**
     * True as soon as one group has at least one checked file; the || chain stops calling
     * hasSelected(CleanGroup) after the first hit. Group flags are not consulted, so a checked
     * group with no children counts as nothing selected.
     */
    private boolean hasSelected(CleanItemSet summary) {
        if (null == summary) { return false; }
        boolean result = false;

        result = hasSelected(summary.getAppCache());
        result = result || hasSelected(summary.getThumbCache());
        result = result || hasSelected(summary.getTempFiles());
        result = result || hasSelected(summary.getResidualFiles());
        result = result || hasSelected(summary.getLogFiles());
        result = result || hasSelected(summary.getApkFiles());
        result = result || hasSelected(summary.getAdFiles());
        result = result || hasSelected(summary.getBigFiles());
        result = result || hasSelected(summary.getDuplicateFiles());
        result = result || hasSelected(summary.getSystemCache());
        result = result || hasSelected(summary.getBrowserCache());
        result = result || hasSelected(summary.getEmptyFolders());
        result = result || hasSelected(summary.getOldDownloads());
        result = result || hasSelected(summary.getMemoryJunk());
        result = result || hasSelected(summary.getDataJunk());
        result = result || hasSelected(summary.getUninstallLeftovers());
        result = result || hasSelected(summary.getWechatJunk());
        result = result || hasSelected(summary.getUnusedApks());

        return result;
    }
    /**
     * Drops every checked file from its group and from items after a successful clean. Expects a
     * non-null summary; it is called only from showCleanResult.
     */
    private void removeSelectedAll(CleanItemSet summary) {
        removeSelected(summary.getAppCache());
        removeSelected(summary.getThumbCache());
        removeSelected(summary.getTempFiles());
        removeSelected(summary.getResidualFiles());
        removeSelected(summary.getLogFiles());
        removeSelected(summary.getApkFiles());
        removeSelected(summary.getAdFiles());
        removeSelected(summary.getBigFiles());
        removeSelected(summary.getDuplicateFiles());
        removeSelected(summary.getSystemCache());
        removeSelected(summary.getBrowserCache());
        removeSelected(summary.getEmptyFolders());
        removeSelected(summary.getOldDownloads());
        removeSelected(summary.getMemoryJunk());
        removeSelected(summary.getDataJunk());
        removeSelected(summary.getUninstallLeftovers());
        removeSelected(summary.getWechatJunk());
        removeSelected(summary.getUnusedApks());
    }

    /**
     * Applies the select-all state: flags first, then group sizes from the new flags, then both
     * labels, then one adapter refresh. Reversing the first two steps would leave group sizes
     * computed from the old selection.
     */
    private void setSelectAll(boolean value) {
        try {
            setAllSelected(value);
            refreshGroupsAll(cleanSummary);
            refreshSummary(cleanSummary);
            cleanAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets each group flag together with all of its child flags, so a later updateGroupChecked
     * reaches the same answer. Before cleanSummary exists the first getter result is null, and
     * setSelectAll catches and prints the exception.
     */
    private void setAllSelected(boolean value) {
        cleanSummary.getAppCache().setChecked(value);
        cleanSummary.getAppCache().setChildrenChecked(value);

        cleanSummary.getThumbCache().setChecked(value);
        cleanSummary.getThumbCache().setChildrenChecked(value);

        cleanSummary.getTempFiles().setChecked(value);
        cleanSummary.getTempFiles().setChildrenChecked(value);

        cleanSummary.getResidualFiles().setChecked(value);
        cleanSummary.getResidualFiles().setChildrenChecked(value);

        cleanSummary.getLogFiles().setChecked(value);
        cleanSummary.getLogFiles().setChildrenChecked(value);

        cleanSummary.getApkFiles().setChecked(value);
        cleanSummary.getApkFiles().setChildrenChecked(value);

        cleanSummary.getAdFiles().setChecked(value);
        cleanSummary.getAdFiles().setChildrenChecked(value);

        cleanSummary.getBigFiles().setChecked(value);
        cleanSummary.getBigFiles().setChildrenChecked(value);

        cleanSummary.getDuplicateFiles().setChecked(value);
        cleanSummary.getDuplicateFiles().setChildrenChecked(value);

        cleanSummary.getSystemCache().setChecked(value);
        cleanSummary.getSystemCache().setChildrenChecked(value);

        cleanSummary.getBrowserCache().setChecked(value);
        cleanSummary.getBrowserCache().setChildrenChecked(value);

        cleanSummary.getEmptyFolders().setChecked(value);
        cleanSummary.getEmptyFolders().setChildrenChecked(value);

        cleanSummary.getOldDownloads().setChecked(value);
        cleanSummary.getOldDownloads().setChildrenChecked(value);

        cleanSummary.getMemoryJunk().setChecked(value);
        cleanSummary.getMemoryJunk().setChildrenChecked(value);

        cleanSummary.getDataJunk().setChecked(value);
        cleanSummary.getDataJunk().setChildrenChecked(value);

        cleanSummary.getUninstallLeftovers().setChecked(value);
        cleanSummary.getUninstallLeftovers().setChildrenChecked(value);

        cleanSummary.getWechatJunk().setChecked(value);
        cleanSummary.getWechatJunk().setChildrenChecked(value);

        cleanSummary.getUnusedApks().setChecked(value);
        cleanSummary.getUnusedApks().setChildrenChecked(value);
    }

    /**
     * Shows the size of every scanned file, checked or not, replacing the running total left by
     * addScannedBytes; a null summary shows the formatted size of zero.
     */
    private void showTotalSize(CleanItemSet summary) {
        try {

            long size = totalOfItemSet(summary);
            String str = SizeFormatter.format(size);
            tvTotalSize.setText(str);

        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Updates the total label first, then the selected label; both accept a null summary and then
     * show zero.
     */
    private void refreshSummary(CleanItemSet summary) {
        try {
            showTotalSize(summary);
            updateSelectionText(summary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Also called from cancelRefresh and endRefresh, so it runs after every scan and
     * clean as well as when a refresh starts.
     */
    private void clearDisposables() {
        // clear rather than dispose keeps both containers usable, since loadData and
        // checkAllCleanable add to them again.
        try {
            loadDisposable.clear();
            cleanDisposable.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fills items with eighteen placeholder groups in the same order used by applySummary; each
     * has null children, size zero and both flags set by buildGroup.
     */
    private void buildItemList() {
        items.clear();

        CleanGroup g = buildGroup(null, R.string.app_cache);
        items.add(g);
        //2
        g = buildGroup(null, R.string.thumb_cache);
        items.add(g);
        //3
        g = buildGroup(null, R.string.temp_files);
        items.add(g);
        //4
        g = buildGroup(null, R.string.residual_files);
        items.add(g);
        //5
        g = buildGroup(null, R.string.log_files);
        items.add(g);
        //6
        g = buildGroup(null, R.string.apk_files);
        items.add(g);
        //7
        g = buildGroup(null, R.string.ad_files);
        items.add(g);
        //8
        g = buildGroup(null, R.string.big_files);
        items.add(g);
        //9
        g = buildGroup(null, R.string.duplicate_files);
        items.add(g);
        //10
        g = buildGroup(null, R.string.system_cache);
        items.add(g);
        //11
        g = buildGroup(null, R.string.browser_cache);
        items.add(g);
        //12
        g = buildGroup(null, R.string.empty_folders);
        items.add(g);
        //13
        g = buildGroup(null, R.string.old_downloads);
        items.add(g);
        //14
        g = buildGroup(null, R.string.memory_junk);
        items.add(g);
        //15
        g = buildGroup(null, R.string.data_junk);
        items.add(g);
        //16
        g = buildGroup(null, R.string.uninstall_leftovers);
        items.add(g);
        //17
        g = buildGroup(null, R.string.wechat_junk);
        items.add(g);
        //18
        g = buildGroup(null, R.string.unused_apks);
        items.add(g);
    }

    @Override
    protected int getLayoutResId() {
        // The @BindView ids above must exist in this layout.
        return R.layout.frag_qq_clean;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle)
    {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        return view;
    }

    @Override
    protected void initData() {
        // Subscribes once per fragment instance; onDestroy ends the subscription.
        subscribeSelection();
    }

    @Override
    public void onDestroy() {
        // Clears any running scan or clean before the event-bus subscription is ended and the base
        // class tears down.
        cancelRefresh();
        unsubscribeSelection();
        super.onDestroy();
    }

    @Override
    protected void postInit() {

    }

    /**
     * Left empty; the first scan is started at the end of initViews instead.
     */
    protected void onLazyLoad() {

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
    protected void initViews() {
        Activity a = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        initSelectAll();
        // The spinner colour comes from the app's primary colour resource; a pull starts loadData,
        // which restarts the whole scan.
        srl.setColorSchemeColors(a.getResources().getColor(R.color.hawkColorPrimary));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData();
            }
        });

        recyclerView.setLayoutManager(new FullyLinearLayoutManager(a, RecyclerView.VERTICAL, false));
        AppUtils.setupDivider(a, false, recyclerView, true);
        cleanAdapter = new QQCleanAdapter(a, this, items);
        cleanAdapter.setEnableLoadMore(false);
        // Only taps on the iv_select child view change selection; positions at or beyond the
        // current size of items are ignored.
        cleanAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (R.id.iv_select == view.getId()) {
                    if (position >= CollectionUtils.size(items)) { return; }
                    try {
                        com.chad.library.adapter.base.entity.MultiItemEntity entity = items.get(position);
                        int type = entity.getItemType();
                        // Group tap: the new flag is pushed to every child, then the group size is
                        // recomputed from its checked children. Example: children of 3 MB and 2
                        // MB, all checked, give 5 MB; tapping the group unchecks both and the
                        // group shows 0 bytes.
                        if (0 == type) {
                            CleanGroup group = (CleanGroup) entity;
                            boolean checked = !group.isChecked();
                            group.setChecked(checked);
                            group.setChildrenChecked(checked);
                            updateGroupSize(group);
                            updateSelectionText(cleanSummary);
                            updateSelectAllState();
                        } else if (1 == type) {
                            CleanChild child = (CleanChild) entity;
                            boolean checked = !child.isChecked();
                            child.setChecked(checked);
                            refreshItem(child);
                            updateSelectAllState();
                        }

                        adapter.notifyDataSetChanged();
                    } catch(Exception e) { e.printStackTrace(); }
                }
            }
        });

        // A long press on a group does nothing. On a file with a name, a list dialog offers
        // actions that openItem applies to that name; a file with an empty name is opened by its
        // path instead.
        cleanAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                try {
                    com.chad.library.adapter.base.entity.MultiItemEntity entity = items.get(position);
                    int type = entity.getItemType();
                    if (0 == type) {
                        CleanGroup item = (CleanGroup) entity;

                    } else if (1 == type) {
                        final CleanChild item = (CleanChild) entity;
                        String name = item.getName();
                        if (!StringUtils.isEmpty(name)) {
                            // The label order must match the index branches in openItem: 0 permissions, 1
                            // open, 2 basic info, 3 add to and 4 remove from the whitelist.
                            List<String> lbls = ItemCatalog.getUpdateLabels(getActivity());
                            com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice cb = new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {

                                @Override
                                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemSelected, int which, CharSequence text) {
                                    // which is the index of the tapped label, passed straight to
                                    // openItem as its position.
                                    openItem(item, name, which);
                                    return false;
                                }
                            };
                            AppUtils.showListDialog(getActivity(), null, null, lbls, -1, cb);
                        } else {
                            AppHelper.openFile(a, item.getPath());
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
                return false;
            }
        });
        recyclerView.setAdapter(cleanAdapter);

        AppUtils.setThrottledClickListener(btnClean, new Runnable() {
            @Override
            public void run() {
                onCleanClick();
            }
        });
        // The first scan starts only after the adapter and listeners exist, since applySummary and
        // the click handlers call cleanAdapter.
        loadData();
    }

    /**
     * Stops the spinner, re-enables pull-to-refresh and the clean button, and calls clearDisposables.
     */
    public void cancelRefresh() {
        try {
            Activity activity = getActivity();
            // Disposables are cleared at once, before the UI runnable, so a result still on its
            // way is dropped even if the reset itself runs later.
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
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same UI reset as cancelRefresh, but without re-enabling the swipe layout. Runs after each
     * scan and each clean.
     */
    public void endRefresh() {
        try {
            final FragmentActivity activity = getActivity();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    if (null != srl) {
                        srl.setRefreshing(false);
                    }
                    setCleanEnabled(true);
                }
            });

            // When called from a result consumer, this disposes the subscription that is
            // delivering the result, which has already produced its value.
            clearDisposables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void applySummary(CleanItemSet summary)
    {
        final FragmentActivity activity = getActivity();

        try
        {
            // Assigned before anything else, so the runnable below and later taps read the new
            // set, or null after a failed scan.
            cleanSummary = summary;

            endRefresh();

            if (null == summary) {
                AppUtils.showToastById(activity, R.string.msg_scan_failed);
            }
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every group from buildGroup starts fully checked, so the icon is checked
                        // after a successful scan and unchecked after a failed one.
                        ivSelectTotal.setChecked(null != cleanSummary);

                        // With a null set refreshGroups throws inside its own try and
                        // refreshSummary writes zero to both labels; the early return then leaves
                        // the placeholder rows in place.
                        refreshGroups(cleanSummary);
                        refreshSummary(cleanSummary);
                        if (null == cleanSummary) { return; }
                        // Only the eighteen group entries are placed in items, in the same order
                        // as buildItemList.
                        items.clear();
                        items.add(cleanSummary.getAppCache());
                        items.add(cleanSummary.getThumbCache());
                        items.add(cleanSummary.getTempFiles());
                        items.add(cleanSummary.getResidualFiles());
                        items.add(cleanSummary.getLogFiles());
                        items.add(cleanSummary.getApkFiles());
                        items.add(cleanSummary.getAdFiles());
                        items.add(cleanSummary.getBigFiles());
                        items.add(cleanSummary.getDuplicateFiles());
                        items.add(cleanSummary.getSystemCache());
                        items.add(cleanSummary.getBrowserCache());
                        items.add(cleanSummary.getEmptyFolders());
                        items.add(cleanSummary.getOldDownloads());
                        items.add(cleanSummary.getMemoryJunk());
                        items.add(cleanSummary.getDataJunk());
                        items.add(cleanSummary.getUninstallLeftovers());
                        items.add(cleanSummary.getWechatJunk());
                        items.add(cleanSummary.getUnusedApks());
                        cleanAdapter.notifyDataSetChanged();
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

        } catch (Exception e) { e.printStackTrace(); }
    }


    /**
     * Example: events for files of 1024 and 2048 bytes raise the total to 3072 and show its
     * SizeFormatter text; showTotalSize later overwrites this label with the scan result's total.
     */
    private void addScannedBytes(long dv) {
        try {
            scannedBytes += dv;
            String str = SizeFormatter.format(scannedBytes);
            tvTotalSize.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored group size is only the sum of checked children, so it follows the selection;
     * buildGroup's all-children total matches it only while every child is checked.
     */
    public void updateGroupSize(CleanGroup group) {
        List<CleanChild> children = group.getChildren();
        long totalSize = selectedTotal(children);
        group.setSize(totalSize);
    }
    /**
     * Sum of checked file sizes over all eighteen groups, used for the selected label; a null
     * summary gives zero, and each group must be non-null.
     */
    private long totalSize(CleanItemSet summary) {
        long size = 0;
        if (null == summary) { return size; }

        size += selectedTotal(summary.getAppCache().getChildren());
        size += selectedTotal(summary.getThumbCache().getChildren());
        size += selectedTotal(summary.getTempFiles().getChildren());
        size += selectedTotal(summary.getResidualFiles().getChildren());
        size += selectedTotal(summary.getLogFiles().getChildren());
        size += selectedTotal(summary.getApkFiles().getChildren());
        size += selectedTotal(summary.getAdFiles().getChildren());
        size += selectedTotal(summary.getBigFiles().getChildren());
        size += selectedTotal(summary.getDuplicateFiles().getChildren());
        size += selectedTotal(summary.getSystemCache().getChildren());
        size += selectedTotal(summary.getBrowserCache().getChildren());
        size += selectedTotal(summary.getEmptyFolders().getChildren());
        size += selectedTotal(summary.getOldDownloads().getChildren());
        size += selectedTotal(summary.getMemoryJunk().getChildren());
        size += selectedTotal(summary.getDataJunk().getChildren());
        size += selectedTotal(summary.getUninstallLeftovers().getChildren());
        size += selectedTotal(summary.getWechatJunk().getChildren());
        size += selectedTotal(summary.getUnusedApks().getChildren());
        return size;
    }
    /**
     * For each group the flag is recomputed from its children, then the size from the checked
     * children. One try covers all eighteen, so an exception in one group skips every group after
     * it. Each updateGroupChecked call also notifies the adapter.
     */
    private void refreshGroups(CleanItemSet items) {
        try {
            CleanGroup g = null;
            g = items.getAppCache();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getThumbCache();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getTempFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getResidualFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getLogFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getApkFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getAdFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getBigFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getDuplicateFiles();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getSystemCache();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getBrowserCache();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getEmptyFolders();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getOldDownloads();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getMemoryJunk();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getDataJunk();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getUninstallLeftovers();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getWechatJunk();
            updateGroupChecked(g);
            updateGroupSize(g);
            g = items.getUnusedApks();
            updateGroupChecked(g);
            updateGroupSize(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * namesOf returns file paths, and these paths are what deleteFiles receives; a group with
     * nothing checked yields an empty list.
     */
    private List<String> selectedNames(CleanGroup group) {
        List<CleanChild> selected = selectedItems(group);
        return namesOf(selected);
    }

    /**
     * Keeps the children's order; a null group or empty children yields an empty list, never null.
     */
    private List<CleanChild> selectedItems(CleanGroup group) {
        List<CleanChild> result = new ArrayList<>();
        if (null != group) {
            List<CleanChild> children = group.getChildren();
            if (!CollectionUtils.isEmpty(children)) {
                for (int i = 0; i < children.size(); i++) {
                    CleanChild item = children.get(i);
                    if (item.isChecked()) { result.add(item); }
                }
            }
        }
        return result;
    }

    /**
     * position is the label index from the long-press dialog; values other than 0 to 4 do nothing.
     * Each branch passes the file's name, not its path, to AppHelper.
     */
    private void openItem(CleanChild item, String name, int position) {
        try {
            FragmentActivity activity = getActivity();
            if (0 == position) {
                AppHelper.openAppInfo(activity, name);
            } else if (1 == position) {
                AppHelper.launchApp(getActivity(), name);
            } else if (2 == position) {
                AppHelper.openAppDetail(activity, name);
            } else if (3 == position) {
                AppHelper.saveProtectionList(activity, name);
            } else if (4 == position) {
                AppHelper.saveCleanProtectionList(activity, name);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
    /**
     * Sums every file regardless of its flag, unlike totalSize. Example: a group with a checked 3
     * MB file and an unchecked 2 MB file adds 5 MB here and 3 MB there.
     */
    private long totalOfItemSet(CleanItemSet items) {
        long size = 0;
        if (null == items) { return size; }

        size += totalOf(items.getAppCache().getChildren());
        size += totalOf(items.getThumbCache().getChildren());
        size += totalOf(items.getTempFiles().getChildren());
        size += totalOf(items.getResidualFiles().getChildren());
        size += totalOf(items.getLogFiles().getChildren());
        size += totalOf(items.getApkFiles().getChildren());
        size += totalOf(items.getAdFiles().getChildren());
        size += totalOf(items.getBigFiles().getChildren());
        size += totalOf(items.getDuplicateFiles().getChildren());
        size += totalOf(items.getSystemCache().getChildren());
        size += totalOf(items.getBrowserCache().getChildren());
        size += totalOf(items.getEmptyFolders().getChildren());
        size += totalOf(items.getOldDownloads().getChildren());
        size += totalOf(items.getMemoryJunk().getChildren());
        size += totalOf(items.getDataJunk().getChildren());
        size += totalOf(items.getUninstallLeftovers().getChildren());
        size += totalOf(items.getWechatJunk().getChildren());
        size += totalOf(items.getUnusedApks().getChildren());

        return size;
    }

    /**
     * Null or empty input counts as success, so a clean with no delete results is reported as
     * successful; the first false ends the loop.
     */
    private boolean allTrue(List<Boolean> collection) {
        if ((CollectionUtils.isEmpty(collection))) { return true; }
        for (int i = 0; i < collection.size(); i++)
        {
            boolean b = collection.get(i);
            if (!b) { return false; }
        }
        return true;
    }
    /**
     * Needs the parent link that buildGroup sets on every child; updates that group's flag and
     * size, then the selected label, then redraws.
     */
    public void refreshItem(CleanChild item) {

        try {
            CleanGroup g = item.getParent();
            updateGroupChecked(g);
            updateGroupSize(g);
            updateSelectionText(cleanSummary);

            cleanAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread through observeOn. On success the checked files leave their groups
     * and items before the runnable recomputes group flags, sizes and labels, so the totals
     * reflect the remaining files; on failure the selection is left as it was. Both outcomes show
     * a toast and call AppHelper.finishClean.
     */
    private void showCleanResult(Boolean result) {
        final Activity a = getActivity();

        try {

            endRefresh();
            // result is unboxed here; both callers pass a non-null value, the zip result or false.
            final int messageRes = result ?
                    R.string.msg_operation_success : R.string.msg_operation_failed;
            if (result) {
                removeSelectedAll(cleanSummary);
            }
            AppHelper.runOnMainThread(a, new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.showToastById(a, messageRes);
                        refreshGroups(cleanSummary);
                        refreshSummary(cleanSummary);
                        cleanAdapter.notifyDataSetChanged();
                        AppHelper.finishClean(a);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Maps each file to its path, in order; null or empty input gives an empty list.
     */
    private List<String> namesOf(List<CleanChild> items) {
        List<String> result = new ArrayList<>();

        if (CollectionUtils.isEmpty(items)) { return result; }
        for (int i = 0; i < items.size(); i++)
        {
            CleanChild item = items.get(i);
            result.add(item.getPath());
        }

        return result;
    }

    /**
     * The group flag becomes true only when every child is checked, and a group whose child list
     * is empty becomes checked. Expects a non-null group. Every path through the method also
     * notifies the adapter.
     */
    public void updateGroupChecked(CleanGroup group) {
        if (null != group) {
            List<CleanChild> children = group.getChildren();
            for (int i = 0; i < children.size(); i++)
            {
                CleanChild item = children.get(i);
                if (!item.isChecked()) {
                    group.setChecked(false);
                    cleanAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        group.setChecked(true);
        cleanAdapter.notifyDataSetChanged();
    }

    /**
     * Walks from the end; the direction does not change the answer. A null group or empty children
     * mean nothing is selected.
     */
    private boolean hasSelected(CleanGroup group) {
        if (null ==group) { return false; }
        List<CleanChild> children = group.getChildren();
        if (CollectionUtils.isEmpty(children)) { return false; }
        for (int i = children.size() - 1; i >= 0; i--)
        {
            CleanChild item = children.get(i);
            if (item.isChecked()) { return true; }
        }
        return false;
    }
    /**
     * Walks backwards so removing index i never shifts an entry still to be visited. Example: [A
     * checked, B, C checked] removes C at 2, keeps B, removes A at 0, leaving [B]. Each removed
     * file is also taken out of items through List.remove(Object).
     */
    private void removeSelected(CleanGroup group) {
        try {
            List<CleanChild> children = group.getChildren();
            if (CollectionUtils.isEmpty(children)) { return; }
            for (int i = children.size() - 1; i >= 0; i--)
            {
                CleanChild item = children.get(i);
                if (item.isChecked()) {
                    children.remove(i);
                    items.remove(item);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Recomputes only sizes; setAllSelected has already set the group flags directly, so
     * updateGroupChecked is not called here.
     */
    private void refreshGroupsAll(CleanItemSet items) {
        try {
            CleanGroup g = null;
            g = items.getAppCache();
            updateGroupSize(g);
            g = items.getThumbCache();
            updateGroupSize(g);
            g = items.getTempFiles();
            updateGroupSize(g);
            g = items.getResidualFiles();
            updateGroupSize(g);
            g = items.getLogFiles();
            updateGroupSize(g);
            g = items.getApkFiles();
            updateGroupSize(g);
            g = items.getAdFiles();
            updateGroupSize(g);
            g = items.getBigFiles();
            updateGroupSize(g);
            g = items.getDuplicateFiles();
            updateGroupSize(g);
            g = items.getSystemCache();
            updateGroupSize(g);
            g = items.getBrowserCache();
            updateGroupSize(g);
            g = items.getEmptyFolders();
            updateGroupSize(g);
            g = items.getOldDownloads();
            updateGroupSize(g);
            g = items.getMemoryJunk();
            updateGroupSize(g);
            g = items.getDataJunk();
            updateGroupSize(g);
            g = items.getUninstallLeftovers();
            updateGroupSize(g);
            g = items.getWechatJunk();
            updateGroupSize(g);
            g = items.getUnusedApks();
            updateGroupSize(g);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every new group starts checked with all its children checked, and its size is the total of
     * all children; null children, as in buildItemList, give size zero. All groups share the
     * launcher icon. Each child gets this group as parent so refreshItem can find it.
     */
    private CleanGroup buildGroup(List<CleanChild> children, int nameRes) {
        Activity a = getActivity();
        CleanGroup group = new CleanGroup();
        group.setChecked(true);
        group.setChildrenChecked(true);
        long size = totalOf(children);
        group.setSize(size);
        String name = ResourceUtils.getString2(a, nameRes);
        group.setName(name);
        Drawable icon = a.getResources().getDrawable(R.mipmap.ic_launcher);
        group.setIcon(icon);
        //加载该组内的所有子项。
        group.setChildren(children);

        if (!CollectionUtils.isEmpty(children)) {
            for (int i = 0; i < children.size(); i++)
            {
                CleanChild item = children.get(i);
                item.setParent(group);
            }
        }
        return group;
    }

    /**
     * Sum of checked children only; null or empty gives zero.
     */
    private long selectedTotal(List<CleanChild> children) {
        long size = 0;
        if ((CollectionUtils.isEmpty(children))) { return size; }
        for (int i = 0; i < children.size(); i++)
        {
            CleanChild item = children.get(i);
            if (item.isChecked()) { size += item.getSize(); }
        }
        return size;
    }

    /**
     * Sum of all children, used by buildGroup and totalOfItemSet; null or empty gives zero. The
     * long accumulator keeps totals past the int range from wrapping.
     */
    private long totalOf(List<CleanChild> children) {
        long size = 0;
        if ((CollectionUtils.isEmpty(children))) { return size; }
        for (int i = 0; i < children.size(); i++)
        {
            CleanChild item = children.get(i);
            size += item.getSize();
        }
        return size;
    }

    /**
     * Exceptions, for example while btnClean is not yet bound, are printed and ignored.
     */
    private void setCleanEnabled(boolean value)
    { try { btnClean.setEnabled(value); } catch (Exception e) { e.printStackTrace(); } }

    /**
     * The label reads the selected_size string, a colon, a space and the formatted size of checked
     * files; null items show zero.
     */
    public void updateSelectionText(CleanItemSet items) {
        Activity a = getActivity();
        try {
            long size = totalSize(items);
            String str = SizeFormatter.format(size);
            String strTips = ResourceUtils.getString2(a, R.string.selected_size) + ": ";
            str = strTips + str;
            tvSelectionSize.setText(str);
        } catch (Exception e) { e.printStackTrace(); }

    }
}
