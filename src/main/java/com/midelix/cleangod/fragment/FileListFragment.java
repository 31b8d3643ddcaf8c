/*
 * Shows the files of one category and bucket in a swipe-to-refresh list, and lets the user select,
 * sort, open, rename, share, copy, move, compress and delete them. onResume calls refreshList,
 * which resets the spinner, cancels any running load and starts a BackgroundTask whose worker
 * calls loadItems. Records reach the adapter one at a time through updateItem, and the final
 * result replaces items in setItems, which reapplies the order saved in sortIndex. Selection is
 * the visible flag on each CleanRecord, and every bulk action reads it through getSelectedItems.
 * Event-bus subscriptions made in setupViews add or remove rows when file changes are reported,
 * and onDestroy drops them, dismisses the loading dialog and cancels loading.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.adapter2.CleanItemAdapter;
import com.midelix.cleangod.callback.ActionRangeCallback;
import com.midelix.cleangod.callback.FileCallback;
import com.midelix.cleangod.callback.ResultCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.CleanRecord;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.dialog_fragment.MusicVideoDetailAndImageDialogFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.custom.ImageViewerOverlay;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.cache.EventBus;
import com.midelix.common.utils.Logger;
import com.midelix.common.utils2.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ResultCallback so that onResult can transfer a finished file into the folder of the
 * listed records and then reload.
 */
public class FileListFragment extends BaseFragment implements ResultCallback {
    @BindView(2131297175)
    public RecyclerView recyclerView;
    @BindView(2131297269)
    public SwipeRefreshLayout srl;
    /**
     * Built in setupViews over the items list, so it must exist before loadFiles or any event
     * handler notifies it.
     */
    CleanItemAdapter adapter;
    /**
     * Backing list shared with the adapter. Selection is kept in each record's visible flag, and
     * each change made here is followed by a notify call so the screen matches.
     */
    List<CleanRecord> items = new ArrayList();
    /**
     * The current load. cancelLoading cancels it only while it is RUNNING and then sets the field
     * to null, and the cancel callback in loadFiles compares against it to tell the current run
     * from an older one.
     */
    public AsyncTask<Void, Void, List<CleanRecord>> loadTask;
    /**
     * Category handed to loadItems and stamped on records built by addItem. CleanRecord.toItemType
     * of it decides between the grid and the linear layout.
     */
    int folderType;
    /**
     * Passed to every loader call and stored as the position of each record built by addItem.
     */
    int bucketId;
    /**
     * Created on first use in subscribeEvents and released as a group in unsubscribeEvents.
     */
    rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Index into the sort labels, 0 to 5, mapped to a comparator in applySort. It outlives
     * reloads, so reapplySort keeps the order the user last chose.
     */
    int sortIndex = 0;
    /**
     * Holds at most the latest compression subscription: handleOptionSelected clears it before
     * adding, and releaseResources clears it when the loading dialog is dismissed.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    @BindView(2131296535)
    AppCompatButton btnRename;
    @BindView(2131296545)
    AppCompatButton btnSort;
    @BindView(2131296540)
    AppCompatButton btnSelectNone;
    @BindView(2131296538)
    AppCompatButton btnSelectAll;
    @BindView(2131296510)
    AppCompatButton btnDelete;
    @BindView(2131296542)
    AppCompatButton btnSend;
    @BindView(2131296509)
    AppCompatButton btnCut;
    @BindView(2131296508)
    AppCompatButton btnCopy;

    /**
     * Dismisses the loading dialog through checkPermission, then disposes any compression still
     * running. It runs from the dialog's dismiss listener and from onDestroy.
     */
    private void releaseResources() {
        try {
            checkPermission();
            this.disposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling with true allows the running worker to be interrupted. The field is then set to
     * null, so this task no longer matches in the cancel callback of loadFiles. A task that is
     * pending or already finished is left untouched.
     */
    private void cancelLoading() {
        try {
            if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.loadTask.cancel(true);
                this.loadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the mode and the selected paths in static fields on DaggerApplication, then opens the
     * input dialog tagged for copying. The values stay in place until the next copy or cut
     * overwrites them.
     */
    private void startCopy() {
        CommonActivity activity = (CommonActivity) getActivity();
        // 0 marks a pending copy
        DaggerApplication.ignoredCount = 0;
        DaggerApplication.unusedNames = getSelectedPaths();
        AppUtils.showInputDialog(activity, "", "copyFileOrDirectory");
    }

    /**
     * Works like startCopy but writes mode 1 and uses the cut tag. Both share the same static
     * fields, so whichever runs last decides what is pending.
     */
    private void startCut() {
        CommonActivity activity = (CommonActivity) getActivity();
        // 1 marks a pending move
        DaggerApplication.ignoredCount = 1;
        DaggerApplication.unusedNames = getSelectedPaths();
        AppUtils.showInputDialog(activity, "", "cutFileOrDirectory");
    }

    /**
     * Takes the parent path of the first record's path as the folder being shown. With no records
     * it returns the empty string, and onResult then joins file names onto that.
     */
    private String getCurrentDirectory() {
        return !com.midelix.common.util.helper.CollectionUtils.isEmpty(this.items) ? com.midelix.common.util.helper.FileUtils.getParentPath(this.items.get(0).getPath()) : "";
    }

    /**
     * Throws IndexOutOfBoundsException when nothing is selected. Rename and share reach it only
     * after isSingleSelected has passed.
     */
    private CleanRecord getFirstSelected() {
        return getSelectedItems().get(0);
    }

    /**
     * Paths of the selected records, in list order. The result is empty when nothing is selected.
     */
    private List<String> getSelectedPaths() {
        List<String> result = new ArrayList<>();
        List<CleanRecord> selected = getSelectedItems();
        for (int i = 0; i < selected.size(); i++) {
            result.add(selected.get(i).getPath());
        }
        return result;
    }

    /**
     * Labels the button with the first option, which matches the starting sortIndex of 0. A click
     * opens SortOptionsRunnable with the same label list.
     */
    private void setupSortButton() {
        List<String> options = ItemCatalog.getDeviceLabels(getActivity());
        this.btnSort.setText(options.get(0));
        AppUtils.setThrottledClickListener(this.btnSort, new SortOptionsRunnable(options));
    }

    /**
     * Only a selection of exactly one record passes. Zero, two or more records show the toast and
     * return false.
     */
    private boolean isSingleSelected() {
        if (com.midelix.common.util.helper.CollectionUtils.size(getSelectedItems()) != 1) {
            AppUtils.showToastById(getActivity(), 2131821191);
            return false;
        }
        return true;
    }

    /**
     * Wires the refresh gesture, the layout manager, the adapter, the bus subscriptions and every
     * action button. It reads folderType to choose the layout, so folderType must already be set,
     * as initViews does before calling it.
     */
    private void setupViews() {
        Activity activity = getActivity();
        this.srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        this.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FileListFragment.this.refreshList();
            }
        });
        // A toItemType of 0 gets a two-column grid, and every other value gets a linear layout
        // manager.
        if (CleanRecord.toItemType(this.folderType) == 0) {
            this.recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2));
        } else {
            this.recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity, 1, false));
        }
        AppUtils.setupDivider(activity, false, this.recyclerView, true);
        // The adapter receives the same items list that this fragment edits, so changes made here
        // only need a notify call.
        this.adapter = new CleanItemAdapter(activity, this.folderType, this.items);
        this.adapter.setEnableLoadMore(false);
        this.adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                FileListFragment.this.onItemClick(i);
            }
        });
        this.adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Looks the record up by position in items and opens its option menu. Returning
                // false leaves the long press unconsumed.
                final CleanRecord record = FileListFragment.this.items.get(i);
                FileListFragment.this.showFileOptions(record);
                return false;
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        subscribeEvents();
        // Cut and copy need at least one selected record, while rename and send below need exactly
        // one.
        AppUtils.setThrottledClickListener(this.btnCut, new Runnable() {
            @Override
            public void run() {
                if (FileListFragment.this.getSelectedCount() == 0) {
                    AppUtils.showToastById(FileListFragment.this.getActivity(), 2131821188);
                } else {
                    FileListFragment.this.startCut();
                }
            }
        });
        AppUtils.setThrottledClickListener(this.btnCopy, new Runnable() {
            @Override
            public void run() {
                if (FileListFragment.this.getSelectedCount() == 0) {
                    AppUtils.showToastById(FileListFragment.this.getActivity(), 2131821188);
                } else {
                    FileListFragment.this.startCopy();
                }
            }
        });
        AppUtils.setThrottledClickListener(this.btnRename, new Runnable() {
            @Override
            public void run() {
                if (FileListFragment.this.isSingleSelected()) {
                    FileListFragment.this.showRenameDialog();
                }
            }
        });
        AppUtils.setThrottledClickListener(this.btnSend, new Runnable() {
            @Override
            public void run() {
                if (FileListFragment.this.isSingleSelected()) {
                    FileListFragment.this.shareSelected();
                }
            }
        });
        setupSortButton();
        AppUtils.setThrottledClickListener(this.btnSelectAll, new Runnable() {
            @Override
            public void run() {
                FileListFragment.this.selectAll();
            }
        });
        AppUtils.setThrottledClickListener(this.btnSelectNone, new Runnable() {
            @Override
            public void run() {
                FileListFragment.this.deselectAll();
            }
        });
        // Delete always goes through confirmDelete, which handles an empty selection itself.
        AppUtils.setThrottledClickListener(this.btnDelete, new Runnable() {
            @Override
            public void run() {
                FileListFragment.this.confirmDelete();
            }
        });
    }

    /**
     * Dismissing this dialog, whether by the user or through checkPermission, runs
     * releaseResources, which disposes the compression in progress.
     */
    private void showDismissableDialog() {
        try {
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FileListFragment.this.releaseResources();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onRefreshDone runs first so any earlier load is cancelled and the spinner reset is issued
     * before the spinner is switched on. When both posted blocks run in call order, the spinner
     * ends up showing.
     */
    private void startRefresh() {
        try {
            final Activity activity = getActivity();
            onRefreshDone();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    SwipeRefreshLayout swipeRefreshLayout = FileListFragment.this.srl;
                    // The view may already be gone by the time this block runs, hence the null
                    // check.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reapplySort() {
        applySort(this.sortIndex);
    }

    /**
     * Listens on three bus channels. 30015 removes the row whose path equals the event's name,
     * 30020 adds a row built from the event's name and size, and 15000 with true drops every
     * selected row.
     */
    private void subscribeEvents() {
        rx.Subscription subReadyClean = EventBus.getInstance().observe(30015, NamedSize2.class).subscribe(new rx.functions.Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 file) {
                FileListFragment.this.onItemRemoved(file);
            }
        });
        rx.Subscription resultReadyFile = EventBus.getInstance().observe(30020, NamedSize2.class).subscribe(new rx.functions.Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 file) {
                FileListFragment.this.onItemAdded(file);
            }
        });
        rx.Subscription clearCurrent = EventBus.getInstance().observe(15000, Boolean.class).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only true removes the selection, and false does nothing.
                if (aBoolean) {
                    FileListFragment.this.removeSelectedItems();
                }
            }
        });
        // Created on first use and then reused, so unsubscribeEvents releases all three
        // subscriptions together.
        if (this.subscriptions == null) {
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(subReadyClean);
        this.subscriptions.add(resultReadyFile);
        this.subscriptions.add(clearCurrent);
    }

    /**
     * Prefills the input with the record's current title. The typed text is joined onto the parent
     * of the old path, so only the last segment changes: a.jpg in folder F, renamed to b.jpg,
     * targets F joined with b.jpg.
     */
    private void showRenameDialog() {
        final CleanRecord selected = getFirstSelected();
        final Activity activity = getActivity();
        final String oldName = selected.getTitle();
        AppUtils.showConfirmDialog(activity, ResourceUtils.getString2(activity, 2131820934), ResourceUtils.getString2(activity, 2131821182), ResourceUtils.getString2(activity, 2131821182), oldName, false, 0, 100, 0, new com.afollestad.materialdialogs.MaterialDialog.InputCallback() {
            @Override
            public void onInput(com.afollestad.materialdialogs.MaterialDialog materialDialog, CharSequence seq) {
                try {
                    String seq2 = seq.toString();
                    final String fullPath = selected.getPath();
                    // The target is built from the old record's folder, not from
                    // getCurrentDirectory, so a rename never moves the file elsewhere.
                    final String newPath = AndroidUtils.appendPath(com.midelix.common.util.helper.FileUtils.getParentPath(fullPath), seq2);
                    AppHelper.checkPathAndRun(activity, (BaseFragment) FileListFragment.this, newPath, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                com.midelix.common.util.helper.FileUtils.transferFile(activity, fullPath, newPath, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The transfer's completion runnable is re-posted to the
                                        // main thread before it shows the toast and reloads the
                                        // list.
                                        AppHelper.runOnMainThread(activity, new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToastById(activity, 2131821265);
                                                FileListFragment.this.refreshList();
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                // A failure while starting the transfer shows the failure toast
                                // and skips the reload.
                                e.printStackTrace();
                                AppUtils.showToastById(activity, 2131821264);
                            }
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                    AppUtils.showToastById(activity, 2131821264);
                }
            }
        });
    }

    /**
     * Shares only the first selected path. The send button lets this run only when exactly one
     * record is selected.
     */
    private void shareSelected() {
        AppHelper.shareFile(getActivity(), getFirstSelected().getPath());
    }

    /**
     * Empties the list and the screen first so stale rows disappear, cancels the previous load,
     * then starts a new BackgroundTask. Records can appear early through updateItem, and the
     * complete result lands in setItems on success.
     */
    private void loadFiles() {
        final Activity activity = getActivity();
        try {
            this.items.clear();
            this.adapter.notifyDataSetChanged();
            cancelLoading();
            // A one-slot array lets the cancel callback, which is built before the task exists,
            // read the task once start has returned it.
            final AsyncTask[] taskRef = new AsyncTask[1];
            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                }
            });
            builder.setWorker(new Worker<Void, Void, List<CleanRecord>>() {
                @Override
                public List<CleanRecord> work(ProgressSink<Void> sink, Void... params) {
                    // The sink is the running task itself, which the worker passes on to the
                    // loaders.
                    return FileListFragment.this.loadItems(FileListFragment.this.folderType, (AsyncTask) sink);
                }
            });
            builder.setSuccessCallback(new SuccessCallback<List<CleanRecord>>() {
                @Override
                public void onSuccess(List<CleanRecord> param) {
                    FileListFragment.this.setItems(param);
                }
            });
            builder.setCancelCallback(new CancelCallback<List<CleanRecord>>() {
                @Override
                public void onCancelled(List<CleanRecord> param) {
                    // Only the current load fills the list; a cancelled one leaves it to its
                    // successor.
                    if (FileListFragment.this.loadTask == taskRef[0]) {
                        FileListFragment.this.setItems(param);
                    }
                }
            });
            // The task consults this gate, which reports whether the hosting activity is still
            // alive.
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            this.loadTask = builder.start(new Void[0]);
            // Filled right after start so the cancel callback can recognise this run as the
            // current one.
            taskRef[0] = this.loadTask;
        } catch (Exception e) {
            // Any failure while building or starting the task ends with a toast, and the list
            // stays empty.
            e.printStackTrace();
            AppUtils.showToastById(activity, 2131820898);
        }
    }

    /**
     * startRefresh also cancels the old load, and loadFiles cancels again before it starts, so
     * only one load is tracked at a time.
     */
    private void refreshList() {
        startRefresh();
        loadFiles();
    }

    /**
     * Skips unsubscribing when the group was never created or holds nothing.
     */
    private void unsubscribeEvents() {
        try {
            if (this.subscriptions != null && this.subscriptions.hasSubscriptions()) {
                this.subscriptions.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels loading, then on the main thread re-enables the gesture, stops the spinner and
     * re-sorts the current list. It is called from startRefresh and onDestroy.
     */
    public void onRefreshDone() {
        try {
            final Activity activity = getActivity();
            cancelLoading();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    SwipeRefreshLayout swipeRefreshLayout = FileListFragment.this.srl;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(true);
                        FileListFragment.this.srl.setRefreshing(false);
                    }
                    FileListFragment.this.reapplySort();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dismisses the loading dialog. The dismiss listener attached in showDismissableDialog
     * then calls releaseResources.
     */
    public void checkPermission() {
        try {
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog and shows one of two result messages. The compression result in
     * handleOptionSelected chooses between this and showSecondaryFailure.
     */
    public void showPrimaryFailure() {
        try {
            AppUtils.dismissLoadingDialog(getActivity(), this);
            AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), 2131820811));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSecondaryFailure() {
        try {
            AppUtils.dismissLoadingDialog(getActivity(), this);
            AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), 2131820813));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each selected record is removed with List.remove(Object), which drops the first element
     * equal to it. The adapter is notified once after all removals, and not at all when nothing
     * was selected.
     */
    public void removeSelectedItems() {
        try {
            List<CleanRecord> selected = getSelectedItems();
            if (!com.midelix.common.util.helper.CollectionUtils.isEmpty(selected)) {
                for (int i = 0; i < selected.size(); i++) {
                    CleanRecord deletedItem = selected.get(i);
                    this.items.remove(deletedItem);
                }
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selection is the visible flag, so this marks every record and redraws the list once.
     */
    public void selectAll() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setVisible(true);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Counterpart of selectAll: clears the flag on every record, then redraws once.
     */
    public void deselectAll() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setVisible(false);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Reads the category from the fragment arguments, defaulting to 3, and reads the bucket as
     * well. initViews assigns both again from CommonActivity's static fields.
     */
    @Override
    protected void initData() {
        Activity activity = getActivity();
        this.folderType = getIntArgOrDefault("folder_type_key", 3);
        this.bucketId = getIntArg("bucket_id_key");
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View paramView = super.onCreateView(inflater, parent, savedInstanceState);
        return paramView;
    }

    /**
     * Dismisses the dialog and disposes any compression, drops the bus subscriptions, then cancels
     * loading before the base class tears down.
     */
    @Override
    public void onDestroy() {
        releaseResources();
        unsubscribeEvents();
        onRefreshDone();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Every resume reloads from storage, so changes made elsewhere appear when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Overwrites folderType and bucketId from CommonActivity before calling setupViews, which
     * needs folderType to pick the layout.
     */
    @Override
    protected void initViews() {
        Activity activity = getActivity();
        setupAdLayout();
        setRightVisible(false);
        this.folderType = CommonActivity.fileListType;
        this.bucketId = CommonActivity.bucketId;
        setupViews();
    }

    /**
     * Captures the selection when the button is pressed. When the dialog's hide callback runs, the
     * success toast is shown, those records are deleted on disk, and the rows are removed.
     */
    public void confirmDelete() {
        final Activity activity = getActivity();
        final List<CleanRecord> deletedItems = getSelectedItems();
        if (com.midelix.common.util.helper.CollectionUtils.isEmpty(deletedItems)) {
            AppHelper.showNothingSelected(activity);
        } else {
            AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString2(activity, 2131820934), ResourceUtils.getString2(activity, 2131820819), new VisibilityCallback() {
                @Override
                public void onHide() {
                    AppUtils.showToastById(activity, com.midelix.cleangod.R.string.delete_success);
                    AppHelper.deleteFiles(FileListFragment.this.getActivity(), deletedItems);
                    // removeSelectedItems reads the selection again at this point rather than
                    // using deletedItems.
                    FileListFragment.this.removeSelectedItems();
                }

                @Override
                public void onShow() {
                }
            }, ResourceUtils.getString2(activity, 2131820814), ResourceUtils.getString2(activity, 2131820770));
        }
    }

    /**
     * Collects the path of every record in list order, selected or not. The viewers rely on this,
     * so a clicked position indexes the same file.
     */
    public java.util.ArrayList<String> getSelectedPathList() {
        java.util.ArrayList<String> filePaths = new java.util.ArrayList<>();
        if (!com.midelix.common.util.helper.CollectionUtils.isEmpty(this.items)) {
            for (int i = 0; i < this.items.size(); i++) {
                String filePath = this.items.get(i).getPath();
                filePaths.add(filePath);
            }
        }
        return filePaths;
    }

    /**
     * A record counts as selected when its visible flag is set. The result is a new list, so
     * callers can hold it while items changes.
     */
    public List<CleanRecord> getSelectedItems() {
        List<CleanRecord> selected = new java.util.ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            CleanRecord key = this.items.get(i);
            if (key.isVisible()) {
                selected.add(key);
            }
        }
        return selected;
    }

    public int getSelectedCount() {
        return com.midelix.common.util.helper.CollectionUtils.size(getSelectedItems());
    }

    @Override
    protected void postInit() {
    }

    @Override
    protected void onPauseHook() {
    }

    /**
     * Opens the detail screen at the clicked position over every listed path, passing true where
     * openMusicViewer passes false.
     */
    private void openVideoViewer(final int position) {
        Activity activity = getActivity();
        AppHelper.onFeatureSelected();
        AppHelper.openDetail(activity, position, getSelectedPathList(), true);
    }

    /**
     * Stops at the first record whose path matches, so duplicate paths need one event each. Only
     * the redraw is posted to the main thread, while the list itself changes on the calling
     * thread.
     */
    public void removeItemByPath(String path) {
        final Activity activity = getActivity();
        try {
            if (!com.midelix.common.util.helper.CollectionUtils.isEmpty(this.items)) {
                for (int i = 0; i < this.items.size(); i++) {
                    CleanRecord key = this.items.get(i);
                    if (TextUtils.equals(key.getPath(), path)) {
                        this.items.remove(key);
                        break;
                    }
                }
            }
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    FileListFragment.this.adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event's name field carries the path. A null event is ignored.
     */
    public void onItemRemoved(NamedSize2 removedFile) {
        Activity activity = getActivity();
        if (removedFile != null) {
            try {
                removeItemByPath(removedFile.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps indexes 0 to 5 to name, size and time order, each ascending then descending, and any
     * other index keeps name ascending; for example, 3 gives size descending. The list is sorted
     * in place, redrawn, and scrolled back to the top.
     */
    private void applySort(int index) {
        Comparator sorter = AppHelper.getNameAscComparator();
        if (index == 0) {
            sorter = AppHelper.getNameAscComparator();
        } else if (1 == index) {
            sorter = AppHelper.getNameDescComparator();
        } else if (2 == index) {
            sorter = AppHelper.getSizeAscComparator();
        } else if (3 == index) {
            sorter = AppHelper.getSizeDescComparator();
        } else if (4 == index) {
            sorter = AppHelper.getTimeAscComparator();
        } else if (5 == index) {
            sorter = AppHelper.getTimeDescComparator();
        }
        Collections.sort(this.items, sorter);
        this.adapter.notifyDataSetChanged();
        this.recyclerView.smoothScrollToPosition(0);
    }

    /**
     * The event's name is used as the file path and its size is passed through unchanged.
     */
    public void onItemAdded(NamedSize2 addedFile) {
        Logger.log("FileListFragment addItem:" + addedFile.getName() + " size:" + addedFile.getSize());
        Activity activity = getActivity();
        if (addedFile != null) {
            try {
                String path = addedFile.getName();
                long size = addedFile.getSize();
                addItem(size, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds viewer items from every listed path, so the position is the clicked row. On each
     * swipe, the overlay is updated with the item now showing.
     */
    private void openImageViewer(final int position) {
        AppHelper.onFeatureSelected();
        final List filePaths = AppHelper.buildImageItems(getSelectedPathList());
        final ImageViewerOverlay overlay = new ImageViewerOverlay(getActivity(), this, filePaths);
        AppHelper.showImageViewer(getActivity(), filePaths, position, new com.stfalcon.imageviewer.listeners.OnImageChangeListener() {
            @Override
            public void onImageChange(int position1) {
                overlay.update((IndexedName) filePaths.get(position1));
            }
        }, overlay);
    }

    /**
     * Dispatches on the record's type: 0 opens the image viewer, 1 the music detail, 2 the video
     * detail, and 4 an outside app. Any other type goes to AppHelper.openFile with that type.
     */
    private void onItemClick(int index) {
        Activity activity = getActivity();
        final CleanRecord item = this.items.get(index);
        if (item.getType() == 0) {
            openImageViewer(index);
        } else if (1 == item.getType()) {
            openMusicViewer(index);
        } else if (2 == item.getType()) {
            openVideoViewer(index);
        } else if (4 == item.getType()) {
            openFile(item);
        } else {
            AppHelper.openFile(activity, item.getPath(), item.getType());
        }
    }

    /**
     * Called from the loader callbacks, which run inside the background worker, so the add to the
     * adapter is posted to the main thread.
     */
    private void updateItem(final CleanRecord item) {
        AppHelper.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                FileListFragment.this.adapter.addData(item);
            }
        });
    }

    /**
     * Builds an unselected record typed as this list's category. The mime field receives the
     * formatted size string, and the date receives the file's modification time. The list is
     * changed on the calling thread, and only the redraw is posted to the main thread.
     */
    public void addItem(long size, String path) {
        final Activity activity = getActivity();
        try {
            File file = new File(path);
            String title = com.midelix.common.util.helper.FileUtils.getFileName(path);
            final CleanRecord record = new CleanRecord();
            record.setPosition(this.bucketId);
            record.setTitle(title);
            record.setPath(path);
            record.setSummary(null);
            record.setCount(0);
            record.setChildren((List) null);
            record.setSelected(false);
            record.setSize(size);
            record.setMime(SizeFormatter.format(size));
            // File.lastModified returns 0 for a missing file. The record takes this list's type.
            record.setDate(file.lastModified());
            record.setType(this.folderType);
            record.setVisible(false);
            record.setDescription(AppHelper.getMimeType(path));
            this.items.add(record);
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    FileListFragment.this.adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("exception in addItem:" + e.getLocalizedMessage());
        }
    }

    /**
     * On success the file keeps its name and is transferred into the folder of the listed records,
     * so X/a.jpg with folder F targets F joined with a.jpg. The toast and reload run from the
     * transfer's completion runnable on the main thread.
     */
    @Override
    public void onResult(boolean success, final String path) {
        final Activity activity = getActivity();
        if (success) {
            String fullPath = com.midelix.common.util.helper.FileUtils.getFileName(path);
            String newPath = AndroidUtils.appendPath(getCurrentDirectory(), fullPath);
            com.midelix.common.util.helper.FileUtils.transferFile(activity, path, newPath, new Runnable() {
                @Override
                public void run() {
                    AppHelper.runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppUtils.showToastById(activity, 2131820887);
                                FileListFragment.this.refreshList();
                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.showToastById(activity, 2131820886);
                            }
                        }
                    });
                }
            });
            return;
        }
        // Reached only when success is false, because the success branch returns early.
        AppUtils.showToastById(activity, 2131820886);
    }

    /**
     * Same as openVideoViewer, but with false as the last flag.
     */
    private void openMusicViewer(final int position) {
        Activity activity = getActivity();
        AppHelper.onFeatureSelected();
        AppHelper.openDetail(activity, position, getSelectedPathList(), false);
    }

    /**
     * A null record is ignored; otherwise its path is handed to AppHelper.openWithApp.
     */
    public void openFile(CleanRecord record) {
        Activity activity = getActivity();
        if (record != null) {
            AppHelper.openWithApp((Context) activity, record.getPath());
        }
    }

    /**
     * Interprets the menu position by record type, in the order of the labels showFileOptions
     * showed. Images: 0 opens, 1 shows info, 2 picks a folder and transfers, 3 compresses the
     * selection, and 4 opens the containing folder. Music: 0 opens and 1 shows the detail dialog.
     * Video: the same, plus 2 for info. Every other type acts only on option 0.
     */
    private void handleOptionSelected(int type, final CleanRecord data, int option) {
        final Activity activity = getActivity();
        if (type == 0) {
            if (option == 0) {
                AppHelper.openFile(activity, data.getPath(), type);
            } else if (1 == option) {
                AppHelper.showFileInfo(activity, data.getPath());
            } else if (2 == option) {
                // The transfer starts only once a folder has been chosen, and onMessage shows any
                // text the picker reports instead.
                AppHelper.selectDestination(activity, data.getPath(), new FileCallback() {
                    @Override
                    public void onFile(final File parentDir) {
                        com.midelix.common.util.helper.FileUtils.transferFile(activity, parentDir.getAbsolutePath(), data.getPath(), new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.runOnMainThread(activity, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AppUtils.showToastById(activity, 2131820810);
                                            FileListFragment.this.refreshList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onMessage(String message) {
                        AppUtils.showToast(activity, message);
                    }
                });
            } else if (3 == option) {
                // The loading dialog goes up before the selection check, so the empty case has to
                // dismiss it again, which checkPermission does.
                showDismissableDialog();
                // Compression works on the whole selection, not only on the long-pressed record.
                List<String> paths = getSelectedPaths();
                if (com.midelix.common.util.helper.CollectionUtils.isEmpty(paths)) {
                    AppUtils.showToastById(getActivity(), 2131821187);
                    checkPermission();
                } else {
                    // compress on an io thread, report back on the main thread
                    io.reactivex.disposables.Disposable dis = AppHelper.compressPictures(activity, paths).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<String>>() {
                        @Override
                        public void accept(List<String> result) throws Exception {
                            // The message shown depends on AppHelper.allTrue over the result list.
                            // Both the success and error paths then reload the list.
                            if (Boolean.valueOf(AppHelper.allTrue(result)).booleanValue()) {
                                FileListFragment.this.showSecondaryFailure();
                            } else {
                                FileListFragment.this.showPrimaryFailure();
                            }
                            FileListFragment.this.refreshList();
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            FileListFragment.this.showPrimaryFailure();
                            FileListFragment.this.refreshList();
                        }
                    });
                    // Clearing first disposes any earlier compression, so only the newest one
                    // reports back.
                    this.disposables.clear();
                    this.disposables.add(dis);
                }
            } else if (4 == option) {
                AppHelper.openFolder(activity, data.getPath());
            }
        } else if (1 == type) {
            if (option == 0) {
                AppHelper.openFile(activity, data.getPath(), type);
            } else if (1 == option) {
                // Music rows open the detail dialog with type 0, while video rows below pass 1.
                MusicVideoDetailAndImageDialogFragment dialog = new MusicVideoDetailAndImageDialogFragment();
                dialog.setType(0);
                dialog.setPath(data.getPath());
                dialog.setContentFragment(this);
                dialog.show(getChildFragmentManager(), "chenxu");
            }
        } else if (2 == type) {
            if (option == 0) {
                AppHelper.openFile(activity, data.getPath(), type);
            } else if (1 == option) {
                MusicVideoDetailAndImageDialogFragment dialog2 = new MusicVideoDetailAndImageDialogFragment();
                dialog2.setType(1);
                dialog2.setPath(data.getPath());
                dialog2.setContentFragment(this);
                dialog2.show(getChildFragmentManager(), "chenxu");
            } else if (2 == option) {
                AppHelper.showFileInfo(activity, data.getPath());
            }
        } else if (4 == type) {
            if (option == 0) {
                openFile(data);
            }
        } else if (option == 0) {
            AppHelper.openFile(activity, data.getPath(), type);
        }
    }

    /**
     * Every type goes through loadRecordsByType with the type
     * passed through, and any other value yields an empty list. Each onStop pushes the finished
     * record to the adapter through runOnUi.
     */
    private List<CleanRecord> loadItems(int type, AsyncTask task) {
        Activity activity = getActivity();
        List<CleanRecord> list = new ArrayList<>();
        if (type == 0) {
            list = AppHelper.loadRecordsByType(activity, new ActionRangeCallback() {
                @Override
                public void onStart(CleanRecord record) {
                }

                @Override
                public void onStop(CleanRecord record) {
                    // loadItems runs inside the worker, so each finished record is handed to
                    // updateItem, which posts it to the adapter on the main thread.
                    FileListFragment.this.updateItem(record);
                }
            }, task, this.bucketId, 0);
        } else if (1 == type) {
            list = AppHelper.loadRecordsByType(activity, new ActionRangeCallback() {
                @Override
                public void onStart(CleanRecord record) {
                }

                @Override
                public void onStop(CleanRecord record) {
                    FileListFragment.this.updateItem(record);
                }
            }, task, this.bucketId, 1);
        } else if (2 == type) {
            list = AppHelper.loadRecordsByType(activity, new ActionRangeCallback() {
                @Override
                public void onStart(CleanRecord record) {
                }

                @Override
                public void onStop(CleanRecord record) {
                    FileListFragment.this.updateItem(record);
                }
            }, task, this.bucketId, 2);
        } else if (3 == type) {
            list = AppHelper.loadRecordsByType(activity, new ActionRangeCallback() {
                @Override
                public void onStart(CleanRecord record) {
                }

                @Override
                public void onStop(CleanRecord record) {
                    FileListFragment.this.updateItem(record);
                }
            }, task, this.bucketId, type);
        } else if (4 == type) {
            list = AppHelper.loadRecordsByType(activity, new ActionRangeCallback() {
                @Override
                public void onStart(CleanRecord record) {
                }

                @Override
                public void onStop(CleanRecord record) {
                    FileListFragment.this.updateItem(record);
                }
            }, task, this.bucketId, type);
        } else if (5 == type) {
            list = AppHelper.loadRecordsByType(activity, new ActionRangeCallback() {
                @Override
                public void onStart(CleanRecord record) {
                }

                @Override
                public void onStop(CleanRecord record) {
                    FileListFragment.this.updateItem(record);
                }
            }, task, this.bucketId, type);
        }
        return list;
    }

    /**
     * Replaces the whole list with the loader's result and re-sorts it with the saved index. It
     * then stops the spinner and calls cancelLoading, which cancels and drops loadTask if it is
     * still RUNNING.
     */
    public void setItems(List<CleanRecord> result) {
        try {
            this.items.clear();
            this.items.addAll(result);
            reapplySort();
            if (this.srl != null) {
                this.srl.setRefreshing(false);
            }
            cancelLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Images get the picture labels, music and video get the name labels, and every other type
     * gets the tip labels. Each choice goes to handleOptionSelected with the record's type, so the
     * label order must match the option numbers there.
     */
    private void showFileOptions(final CleanRecord data) {
        getActivity();
        int type = data.getType();
        List<String> options;
        if (type == 0) {
            options = ItemCatalog.getPictureLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, options, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int position, CharSequence text) {
                    FileListFragment.this.handleOptionSelected(type, data, position);
                    return false;
                }
            });
            return;
        }
        if (1 == type) {
            options = ItemCatalog.getNameLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, options, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int position, CharSequence text) {
                    FileListFragment.this.handleOptionSelected(type, data, position);
                    return false;
                }
            });
        } else if (2 == type) {
            // Open and Details: no video compressor is in the build.
            options = ItemCatalog.getNameLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, options, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int position, CharSequence text) {
                    FileListFragment.this.handleOptionSelected(type, data, position);
                    return false;
                }
            });
        } else {
            options = ItemCatalog.getTipLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, options, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int position, CharSequence text) {
                    FileListFragment.this.handleOptionSelected(type, data, position);
                    return false;
                }
            });
        }
    }

    /**
     * Applies a chosen sort: stores the index so reloads keep it, relabels the button with the
     * chosen text from the runnable's list, then sorts.
     */
    private class SortOptionSelectListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice {
        final SortOptionsRunnable runnable;

        private SortOptionSelectListener(SortOptionsRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int position, CharSequence text) {
            FileListFragment.this.sortIndex = position;
            FileListFragment.this.btnSort.setText((CharSequence) this.runnable.options.get(position));
            FileListFragment.this.applySort(position);
            return false;
        }
    }

    /**
     * Opens the sort choices and passes the current sortIndex to the list dialog, so the dialog
     * reflects the order in use.
     */
    private class SortOptionsRunnable implements Runnable {
        final List options;

        private SortOptionsRunnable(List options2) {
            this.options = options2;
        }

        @Override
        public void run() {
            AppUtils.showListDialog(FileListFragment.this.getActivity(), null, null, this.options, FileListFragment.this.sortIndex, new SortOptionSelectListener(this));
        }
    }

    @Override
    protected int getLayoutResId() {
        return 2131492969;
    }
}
