/*
 * Lists files, from the fragment arguments or from a storage scan, grouped under one header per
 * day, newest first. Data moves one way: allFiles holds every known file, filterByKeyword copies
 * the keyword matches into visibleFiles, sortFilesBy narrows them to the chosen date range and
 * sorts them, and rebuildDisplayItems turns them into JunkGroup headers with JunkChild rows in
 * displayItems, which the adapter shares. Scans run on a BackgroundTask whose found files are
 * posted to the UI thread and pushed through the whole pipeline one at a time, and two event-bus
 * streams add or remove single files the same way. filterType picks the scanner, the size table
 * and labels, the long-press menu and the tap action.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.CheckableMultiItemAdapter;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.callback.FileBeanCallback;
import com.midelix.cleangod.callback.FileCallback;
import com.midelix.cleangod.callback.ItemClickCallback;
import com.midelix.cleangod.callback.ItemSelectCallback;
import com.midelix.cleangod.callback.ResultCallback;
import com.midelix.cleangod.callback.TimeCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.model.JunkChild;
import com.midelix.cleangod.model.JunkGroup;
import com.midelix.cleangod.model.NamedSize2;
import com.midelix.cleangod.dialog_fragment.MusicVideoDetailAndImageDialogFragment;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.lifecycle.Lifecycle;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.FileScanner;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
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
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;
import com.midelix.common.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The adapter is built with this fragment as its callback, so row checks come back through
 * onItemClick and row taps through onItemSelected. onResult takes a boolean outcome and a file
 * path, and onElapsed and onReset have no body.
 */
public class SortByDateFileFragment extends BaseFragment implements ResultCallback, Lifecycle, TimeCallback, ItemClickCallback, ItemSelectCallback {
    @BindView(R.id.btn_cancel_search)
    AppCompatButton btnCancelSearch;
    @BindView(R.id.btn_delete)
    AppCompatButton btnDelete;
    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;
    @BindView(R.id.btn_select_all)
    AppCompatButton btnSelectAll;
    @BindView(R.id.btn_select_least_size)
    AppCompatButton btnSelectLeastSize;
    @BindView(R.id.btn_select_none)
    AppCompatButton btnSelectNone;
    @BindView(R.id.btn_sort)
    AppCompatButton btnSort;
    @BindView(R.id.fbkl_search)
    FilterByKeywordLayoutCommonImpl fbklSearch;
    /**
     * Read from the arguments in initData, default 1. Values 0 to 4 choose a scanner in loadFiles.
     * 0 against any other value chooses the size table and option labels, and it also steers the
     * long-press menu and the tap action.
     */
    int filterType = 1;
    /**
     * Files passed in through the arguments; initViews hands them to setFileList only when the
     * list is non-empty.
     */
    List<FileBean> savedFiles = new ArrayList<>();
    /**
     * Labels of the date-range choices from ItemCatalog.getHardwareLabels; the index chosen here
     * is what sortFilesBy receives. setupSortButton reads index 0, so the list must not be empty.
     */
    List<String> sortLabels;
    /**
     * The date-range choice currently applied. Every change to allFiles goes through
     * applySortIndex, so the same range is re-applied after each add, remove or reload.
     */
    int sortIndex = 0;
    /**
     * Built over the same displayItems list object, so edits to displayItems show up after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    CheckableMultiItemAdapter adapter;
    /**
     * Holds only JunkGroup headers after rebuildDisplayItems; the JunkChild rows are reached
     * through each group's children. listSelectedFiles and removeFromMergedList walk it in that
     * shape.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> displayItems = new ArrayList<>();
    /**
     * Derived from allFiles by keyword, date range and newest-first sort. Its order is the order
     * of the rows, so positions found by indexOfItem line up with the paths from visibleFilePaths.
     */
    List<FileBean> visibleFiles = new ArrayList<>();
    /**
     * The master list. Scans, events and copies add here, removeFileByPath removes here, and
     * visibleFiles and displayItems are both rebuilt from it.
     */
    List<FileBean> allFiles = new ArrayList<>();
    /**
     * Index into the size table chosen by currentSizeThreshold and into the labels of
     * currentFilterOptions. With the default 1 the threshold is 102,400 bytes when filterType is 0
     * and 2,097,152 bytes otherwise.
     */
    int sizeIndex = 1;
    /**
     * Handle of the latest scan from loadFiles; the scanners also get it when they run.
     * cancelLoadTask sets it to null only after cancelling a running task.
     */
    public AsyncTask<Void, Void, Void> loadTask;
    /**
     * Holds at most one picture compression at a time, because handleItemAction clears it before
     * adding. Clearing a CompositeDisposable disposes what it holds, so disposeAll stops a
     * compression in progress.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set by the share action in handleItemAction; onResult copies the incoming file into the
     * parent folder of this file's name.
     */
    FileBean currentFile;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created on first use in subscribeEvents and unsubscribed in onDestroy through
     * unsubscribeEvents.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Dismissing the loading dialog is posted to the UI thread, while clearing disposables happens
     * at once and disposes any running compression. Failures are only printed.
     */
    private void disposeAll() {
        try {
            dismissLoading();
            disposables.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * refreshList runs whether or not a task was cancelled, so the lists are re-derived from
     * allFiles and finishSearch runs each time.
     */
    private void cancelLoadAndRefresh() {
        cancelLoadTask();
        refreshList();
    }

    /**
     * Only a task in RUNNING state is cancelled; a PENDING or FINISHED task is left as is and the
     * field keeps it. cancel(true) also asks the AsyncTask to interrupt its worker thread.
     */
    private void cancelLoadTask() {
        try {
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Files of the same day share one group header; a new group starts whenever the day changes.
    private void rebuildDisplayItems() {
        displayItems.clear();
        // The grouping relies on visibleFiles already being sorted so that files of one day sit
        // next to each other. Days D1, D1, D2, D1 in that order give three groups, D1, D2 and D1
        // again. Days are compared on the getSize value of neighbouring files through
        // AppHelper.isSameDay.
        if (!CollectionUtils.isEmpty(visibleFiles)) {
            JunkGroup group = null;
            for (int i = 0; i < visibleFiles.size(); i++) {
                FileBean file = visibleFiles.get(i);
                // The first file opens the first group, since there is no earlier file to compare
                // with.
                if (i == 0) {
                    group = file.createGroup();
                    JunkChild item = file.createChild();
                    item.setParent(group);
                    group.addChild(item);
                    // Only the group goes into displayItems; its children are attached to it and
                    // reached through it.
                    displayItems.add(group);
                } else if (!AppHelper.isSameDay(visibleFiles.get(i - 1).getSize(), visibleFiles.get(i).getSize())) {
                    group = file.createGroup();
                    JunkChild item = file.createChild();
                    item.setParent(group);
                    group.addChild(item);
                    displayItems.add(group);
                } else if (group != null) {
                    JunkChild item = file.createChild();
                    item.setParent(group);
                    group.addChild(item);
                }
            }
        }
    }

    /**
     * Example: filterType 0 with sizeIndex 3 gives 500 × 1024 = 512,000 bytes; filterType 1 with
     * sizeIndex 3 gives 4 × 1024 × 1024 = 4,194,304 bytes.
     */
    private long currentSizeThreshold() {
        return filterType == 0 ? getSizeThreshold(sizeIndex) : getLegacySizeThreshold(sizeIndex);
    }

    /**
     * Parent folder of currentFile's name, used by onResult as the place to copy into.
     */
    private String getCurrentFolderPath() {
        FileBean currentFile = getCurrentFile();
        return currentFile != null ? FileUtils.getParentPath(currentFile.getName()) : "";
    }

    /**
     * Tests filterType the same way as currentSizeThreshold, and both are indexed by sizeIndex, so
     * the label shown on the button and the threshold used come from the same index.
     */
    private List<String> currentFilterOptions() {
        return filterType == 0 ? getProcessLabels() : getTaskLabels();
    }

    /**
     * Paths come from getName in visibleFiles order, so index i here is the same file as position
     * i from indexOfItem.
     */
    private ArrayList<String> visibleFilePaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (!CollectionUtils.isEmpty(visibleFiles)) {
            for (int i = 0; i < visibleFiles.size(); i++) {
                paths.add(visibleFiles.get(i).getName());
            }
        }
        return paths;
    }

    /**
     * Refills visibleFiles from allFiles with the text currently in the search field.
     */
    private void applyCurrentKeyword() {
        filterByKeyword(fbklSearch.getKeyword());
    }

    /**
     * After the keyword pass, finishSearch re-applies the date range through applySortIndex,
     * re-enables the search button, dismisses the loading dialog and then shows the
     * search-completed toast.
     */
    private void refreshList() {
        applyCurrentKeyword();
        finishSearch();
    }

    /**
     * Registers this fragment, as a Lifecycle, with the search layout.
     */
    private void bindSearchDelegate() {
        fbklSearch.setDelegate(this);
    }

    /**
     * Clears first, so a repeated call does not duplicate entries. Entries under the key that are
     * not FileBean are skipped.
     */
    private void loadSavedFiles() {
        ArrayList<Parcelable> args = getParcelableArgs("filtered_file_list_key");
        savedFiles.clear();
        if (!CollectionUtils.isEmpty(args)) {
            for (int i = 0; i < args.size(); i++) {
                Parcelable item = args.get(i);
                if (item instanceof FileBean) {
                    savedFiles.add((FileBean) item);
                }
            }
        }
    }

    /**
     * Both texts are set to the first label, whatever sortIndex holds, and the two click listeners
     * are set again on each call. Tapping either view opens the same date-range dialog.
     */
    private void setupSortButton() {
        fbklSearch.setTextString(sortLabels.get(0));
        btnSort.setText(sortLabels.get(0));
        AppUtils.setThrottledClickListener(fbklSearch.getTvText(), new Runnable() {
            @Override
            public void run() {
                showSortDialog();
            }
        });
        AppUtils.setThrottledClickListener(btnSort, new Runnable() {
            @Override
            public void run() {
                showSortDialog();
            }
        });
    }

    /**
     * Dismissing this dialog runs disposeAll, which dismisses the loading dialog again
     * through dismissLoading.
     */
    private void showLoading() {
        // Kept in a local because inside the anonymous Runnable below, this refers to the Runnable
        // and not to the fragment.
        final SortByDateFileFragment fragment = this;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.showLoadingDialogWithListener(getActivity(), (BaseFragment) fragment, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            disposeAll();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Disables the search button and enables cancel before showing the dialog. Dismissing the
     * dialog calls stopSearch, so closing it cancels the scan.
     */
    private void showSearchProgress() {
        try {
            setSearching(true);
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    stopSearch();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog opens with sortIndex preselected. A choice updates sortIndex and both label views
     * before re-filtering, so the labels match the range that sortFilesBy applies.
     */
    private void showSortDialog() {
        AppUtils.showListDialog(getActivity(), null, null, sortLabels, sortIndex, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                sortIndex = which;
                btnSort.setText(sortLabels.get(which));
                fbklSearch.setTextString(sortLabels.get(which));
                sortFilesBy(which);
                return false;
            }
        });
    }

    /**
     * Regroups visibleFiles into displayItems and then calls the onRebuilt hook; the adapter is
     * notified by the caller.
     */
    private void rebuildAndRefresh() {
        rebuildDisplayItems();
        onRebuilt();
    }

    /**
     * An empty argument list leaves the lists as they are and skips the initial sort pass.
     */
    private void restoreSavedFiles() {
        if (!CollectionUtils.isEmpty(savedFiles)) {
            setFileList(savedFiles);
        }
    }

    /**
     * Re-runs the keyword filter, date range, sort and grouping with the current choice; used
     * after every change to allFiles.
     */
    private void applySortIndex() {
        sortFilesBy(sortIndex);
    }

    private void subscribeEvents() {
        // Events with id 30015 carry a NamedSize2 whose name is passed to removeFileByPath.
        rx.Subscription sub1 = EventBus.getInstance().observe(30015, NamedSize2.class).subscribe(new rx.functions.Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 namedSize) {
                removeFileFromEvent(namedSize);
            }
        });
        // Events with id 30020 carry a NamedSize2 whose size is checked against the threshold
        // before its file is added.
        rx.Subscription sub2 = EventBus.getInstance().observe(30020, NamedSize2.class).subscribe(new rx.functions.Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 namedSize) {
                addFileFromEvent(namedSize);
            }
        });
        // Created only once, so later calls add their subscriptions to the same composite.
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(sub1);
        subscriptions.add(sub2);
    }

    /**
     * Posted to the UI thread: the current scan is stopped first, then a new one is started for
     * the current filterType.
     */
    private void startSearch() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                stopSearch();
                reloadWithType(filterType);
            }
        });
    }

    /**
     * Only acts when the composite holds subscriptions; errors are printed and not rethrown.
     */
    private void unsubscribeEvents() {
        try {
            if (subscriptions != null && subscriptions.hasSubscriptions()) {
                subscriptions.unsubscribe();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every visible path becomes an image item, and the viewer opens at startPosition. On each
     * page change the overlay is updated with the item at the new index.
     */
    private void showImageViewer(int startPosition) {
        AppHelper.onFeatureSelected();
        final List<IndexedName> imagePaths = AppHelper.buildImageItems(visibleFilePaths());
        final ImageViewerOverlay imageOverlay = new ImageViewerOverlay(getActivity(), this, imagePaths);
        AppHelper.showImageViewer(this.getActivity(), imagePaths, startPosition, new com.stfalcon.imageviewer.listeners.OnImageChangeListener() {
            @Override
            public void onImageChange(int idx) {
                imageOverlay.update(imagePaths.get(idx));
            }
        }, imageOverlay);
    }

    /**
     * Opens the detail view for all visible paths at this position, with true as the last
     * argument; filterType 1 uses it.
     */
    private void openDetailPaths(int position) {
        FragmentActivity activity = getActivity();
        AppHelper.onFeatureSelected();
        AppHelper.openDetail(activity, position, visibleFilePaths(), true);
    }

    /**
     * which 0 keeps every file; 1..5 keep files modified within the last year, half-year, three
     * months, month and week, in the order of the labels of ItemCatalog.getHardwareLabels.
     * Any other value leaves filterList empty, so the list shows nothing. visibleFiles is always
     * rebuilt from the files of allFiles that match the current keyword.
     */
    private void sortFilesBy(int which) {
        // Files are sorted newest first by this comparator after the range filter, which is the
        // order rebuildDisplayItems needs for its day groups.
        Comparator<FileBean> comparator = AppHelper.getTimeDescComparator();
        applyCurrentKeyword();
        // A copy is needed because visibleFiles is cleared below and then refilled from
        // filterList. Without it the clear would empty the source of the filter.
        List<FileBean> keywordFiles = new ArrayList<>(visibleFiles);
        // Stays empty for a which outside 0 to 5.
        List<FileBean> filterList = new LinkedList<>();
        if (which == 0) {
            // This aliases keywordFiles, but the addAll below copies the elements, so visibleFiles
            // stays a separate list.
            filterList = keywordFiles;
        } else if (1 == which) {
            filterList = filterNewerThan(keywordFiles, AppHelper.thresholdDate(java.util.Calendar.YEAR, 1));
        } else if (2 == which) {
            filterList = filterNewerThan(keywordFiles, AppHelper.thresholdDate(java.util.Calendar.MONTH, 6));
        } else if (3 == which) {
            filterList = filterNewerThan(keywordFiles, AppHelper.thresholdDate(java.util.Calendar.MONTH, 3));
        } else if (4 == which) {
            filterList = filterNewerThan(keywordFiles, AppHelper.thresholdDate(java.util.Calendar.MONTH, 1));
        } else if (5 == which) {
            filterList = filterNewerThan(keywordFiles, AppHelper.thresholdDate(java.util.Calendar.WEEK_OF_YEAR, 1));
        }
        // visibleFiles keeps its identity and is refilled in place.
        visibleFiles.clear();
        visibleFiles.addAll(filterList);
        Collections.sort(visibleFiles, comparator);
        rebuildAndRefresh();
        // The redraw and the scroll to the first row are posted to the UI thread, so a newly
        // applied range starts at its newest file.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: keyword "jpg" is upper-cased to "JPG" and matches a getPath of "/dcim/a.Jpg", also
     * upper-cased. Matching is against getPath, while removal and opening use getName.
     */
    private void filterByKeyword(String s) {

        try {
            // Matching is case-insensitive because both sides are upper-cased. A blank or null
            // keyword shows all files. If getPath throws part way, visibleFiles keeps only the
            // matches found so far.
            String lower = AppUtils.trimOrEmpty(s);
            if (StringUtils.isEmpty(lower)) {
                visibleFiles.clear();
                visibleFiles.addAll(allFiles);
            } else {
                visibleFiles.clear();
                String upper = lower.toUpperCase();

                for (int i = 0; i < allFiles.size(); i++) {
                    FileBean item = allFiles.get(i);
                    if (item.getPath().toUpperCase().contains(upper)) {
                        visibleFiles.add(item);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One path per checked row, in the order of listSelectedFiles; empty when nothing is checked.
     */
    public List<String> listSelectedPaths() {
        List<String> paths = new ArrayList<>();
        List<JunkChild> files = listSelectedFiles();
        if (!CollectionUtils.isEmpty(files)) {
            for (int i = 0; i < files.size(); i++) {
                JunkChild item = files.get(i);
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    /**
     * Walks group headers only and collects their checked children, day group by day group.
     * Children that appear in displayItems without a header are not looked at.
     */
    public List<JunkChild> listSelectedFiles() {
        List<JunkChild> items = new LinkedList<>();
        if (!CollectionUtils.isEmpty(displayItems)) {
            for (int i = 0; i < displayItems.size(); i++) {
                com.chad.library.adapter.base.entity.MultiItemEntity item = displayItems.get(i);
                if (item instanceof JunkGroup) {
                    List<JunkChild> children = ((JunkGroup) item).getChildren();
                    if (!CollectionUtils.isEmpty(children)) {
                        for (int k = 0; k < children.size(); k++) {
                            JunkChild child = children.get(k);
                            if (child.isChecked()) {
                                items.add(child);
                            }
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Cancels a running scan, re-derives the lists through cancelLoadAndRefresh, which also shows
     * the search-completed toast, and then dismisses the loading dialog.
     */
    public void stopSearch() {
        try {
            cancelLoadAndRefresh();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Event subscriptions are dropped first, so no event can change the lists while the
     * compression and the scan are being stopped.
     */
    @Override
    public void onDestroy() {
        unsubscribeEvents();
        disposeAll();
        stopSearch();
        super.onDestroy();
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This only dismisses the loading dialog on the UI thread.
     */
    public void dismissLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.dismissLoadingDialog(getActivity(), SortByDateFileFragment.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the delete-success toast after redrawing and dismissing the dialog; in this file it is
     * called when a compression returns a result that is not all true.
     */
    public void showDeleteSuccess() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.notifyDataSetChanged();
                    AppUtils.dismissLoadingDialog(getActivity(), SortByDateFileFragment.this);
                    AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), R.string.text_delete_success));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the remove-success toast; in this file it is called when AppHelper.allTrue holds for a
     * compression result.
     */
    public void showRemoveSuccess() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.notifyDataSetChanged();
                    AppUtils.dismissLoadingDialog(getActivity(), SortByDateFileFragment.this);
                    AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), R.string.text_remove_success));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends a search: the date range is re-applied, the search button is enabled again, the loading
     * dialog goes away, and then the search-completed toast appears.
     */
    public void finishSearch() {
        try {
            applySortIndex();
            setSearching(false);
            AppUtils.dismissLoadingDialog(getActivity(), this);
            AppUtils.showToast(getActivity(), ResourceUtils.getString2(getActivity(), R.string.msg_search_completed));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onElapsed(long elapsed) {
    }

    @Override
    public void onReset(long elapsed) {
    }

    public void selectAll() {
        setAllChecked(true);
    }

    public void selectNone() {
        setAllChecked(false);
    }

    /**
     * Argument key "filtered_file_list_type_key" gives filterType, default 1. sortLabels is set
     * here and read by setupSortButton in initViews, so this must run first.
     */
    @Override
    protected void initData() {
        getActivity();
        filterType = getIntArgOrDefault("filtered_file_list_type_key", 1);
        loadSavedFiles();
        sortLabels = ItemCatalog.getHardwareLabels(getActivity());
        subscribeEvents();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filtered_file_list;
    }

    @Override
    protected void postInit() {

    }

    /**
     * Wires the list, the sort, select, delete, size, search and cancel buttons, then restores the
     * saved files. The restore comes last because setFileList ends in
     * adapter.notifyDataSetChanged, which needs the adapter.
     */
    @Override
    protected void initViews() {
        FragmentActivity activity = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);
        bindSearchDelegate();
        adapter = new CheckableMultiItemAdapter(activity, this, displayItems);
        // Only rows of item type 1 are converted with toFileBean and open the options menu.
        // Returning true consumes the long press in either case.
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                com.chad.library.adapter.base.entity.MultiItemEntity item = displayItems.get(position);
                if (1 == item.getItemType()) {
                    FileBean fileBean = ((JunkChild) item).toFileBean();
                    showFileOptions(fileBean);
                }
                return true;
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        AppUtils.setupDivider(getActivity(), false, recyclerView, true);
        recyclerView.setAdapter(adapter);
        setupSortButton();
        AppUtils.setThrottledClickListener(btnSelectAll, new Runnable() {
            @Override
            public void run() {
                selectAll();
            }
        });
        AppUtils.setThrottledClickListener(btnSelectNone, new Runnable() {
            @Override
            public void run() {
                selectNone();
            }
        });
        AppUtils.setThrottledClickListener(btnDelete, new Runnable() {
            @Override
            public void run() {
                deleteSelected();
            }
        });
        // Sets the button text from the label at sizeIndex (1 by default), so currentFilterOptions
        // must hold at least two labels.
        setSizeFilter(this.sizeIndex);
        AppUtils.setThrottledClickListener(btnSelectLeastSize, new Runnable() {
            @Override
            public void run() {
                List<String> labels = currentFilterOptions();
                // The dialog preselects the current sizeIndex. A new choice changes only the label
                // and index; the threshold is read at the next scan or add.
                AppUtils.showListDialog(getActivity(), null, null, labels, sizeIndex, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                        setSizeFilter(which);
                        return false;
                    }
                });
            }
        });
        AppUtils.setThrottledClickListener(btnSearch, new Runnable() {
            @Override
            public void run() {
                startSearch();
            }
        });
        AppUtils.setThrottledClickListener(btnCancelSearch, new Runnable() {
            @Override
            public void run() {
                stopSearch();
            }
        });
        restoreSavedFiles();
    }

    /**
     * The checked rows are captured before the confirm dialog opens, and AppHelper.deleteFiles
     * runs in onHide. This method leaves allFiles and displayItems unchanged.
     */
    public void deleteSelected() {
        FragmentActivity activity = getActivity();
        final List<JunkChild> selected = listSelectedFiles();
        if (CollectionUtils.isEmpty(selected)) {
            AppHelper.showNothingSelected(activity);
        } else {
            AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString2(activity, R.string.tab_name_delete), ResourceUtils.getString2(activity, R.string.msg_delete_selected), new VisibilityCallback() {
                @Override
                public void onHide() {
                    AppHelper.deleteFiles(getActivity(), selected);
                }

                @Override
                public void onShow() {
                }
            }, ResourceUtils.getString2(activity, R.string.text_ok), ResourceUtils.getString2(activity, R.string.text_cancel));
        }
    }

    public FileBean getCurrentFile() {
        return currentFile;
    }

    public List<String> getTaskLabels() {
        return ItemCatalog.getTaskLabels(getActivity());
    }

    public List<String> getProcessLabels() {
        return ItemCatalog.getProcessLabels(getActivity());
    }

    /**
     * Table of 18 sizes from 10 KB up to 1 GiB; example: which 1 returns 100 × 1024 = 102,400. An
     * index outside 0 to 17 throws, the exception is caught, and the default 5 MiB = 5,242,880 is
     * returned. The largest product, 1,073,741,824, still fits in an int.
     */
    public long getSizeThreshold(int which) {
        long bytes = 5 * 1024 * 1024;
        try {
            long[] sizes = new long[]{10 * 1024, 100 * 1024, 200 * 1024, 500 * 1024, 1024 * 1024, 2 * 1024 * 1024, 3 * 1024 * 1024, 4 * 1024 * 1024, 5 * 1024 * 1024, 10 * 1024 * 1024, 20 * 1024 * 1024, 50 * 1024 * 1024, 100 * 1024 * 1024, 200 * 1024 * 1024, 300 * 1024 * 1024, 400 * 1024 * 1024, 500 * 1024 * 1024, 1024 * 1024 * 1024};
            bytes = sizes[which];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Table of 14 sizes from 1 MiB up to 1 GiB; example: which 1 returns 2,097,152. An index
     * outside 0 to 13 falls back to 5,242,880 the same way.
     */
    public long getLegacySizeThreshold(int which) {
        long bytes = 5 * 1024 * 1024;
        try {
            long[] sizes = new long[]{1 * 1024 * 1024, 2 * 1024 * 1024, 3 * 1024 * 1024, 4 * 1024 * 1024, 5 * 1024 * 1024, 10 * 1024 * 1024, 20 * 1024 * 1024, 50 * 1024 * 1024, 100 * 1024 * 1024, 200 * 1024 * 1024, 300 * 1024 * 1024, 400 * 1024 * 1024, 500 * 1024 * 1024, 1024 * 1024 * 1024};
            bytes = sizes[which];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * An index past the end of the label list throws from get, which is not caught here, and then
     * sizeIndex keeps its old value. The button reads "label:unit", with the at-least text before
     * the colon.
     */
    public void setSizeFilter(int which) {
        String unit = currentFilterOptions().get(which);
        String label = ResourceUtils.getString2(getActivity(), R.string.text_at_least);
        btnSelectLeastSize.setText(label + ":" + unit);
        this.sizeIndex = which;
    }

    /**
     * The adapter's type is set before loadFiles clears and notifies, so rows are drawn for the
     * new type.
     */
    public void reloadWithType(int type) {
        adapter.setType(type);
        loadFiles(type);
    }


    /**
     * Sets both the header flag and each child's flag of every group; rows outside a group are not
     * touched.
     */
    private void setAllItemsChecked(boolean isChecked) {
        if (!CollectionUtils.isEmpty(displayItems)) {
            for (int i = 0; i < displayItems.size(); i++) {
                com.chad.library.adapter.base.entity.MultiItemEntity item = displayItems.get(i);
                if (item instanceof JunkGroup) {
                    JunkGroup group = (JunkGroup) item;
                    group.setChecked(isChecked);
                    group.setChildrenChecked(isChecked);
                }
            }
        }
    }

    /**
     * allFiles is searched, so a file hidden by the date filter or keyword is removed too. The
     * loop breaks right after removing, so changing the list while iterating is harmless.
     */
    public void removeFileByPath(String filePath) {
        final FragmentActivity activity = getActivity();
        try {
            if (!CollectionUtils.isEmpty(allFiles)) {
                for (int i = 0; i < allFiles.size(); i++) {
                    FileBean item = allFiles.get(i);
                    // Files are matched on getName, and only the first match is removed.
                    if (TextUtils.equals(item.getName(), filePath)) {
                        allFiles.remove(item);
                        visibleFiles.remove(item);
                        removeFromMergedList(filePath);
                        break;
                    }
                }
            }
            // The redraw is posted whether or not a file matched.
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCurrentFile(FileBean bean) {
        this.currentFile = bean;
    }


    /**
     * The path becomes a FileBean through AppHelper.createFileBean; a null bean adds nothing.
     * Errors are only printed.
     */
    private void addFileByPath(String newFile) {
        getActivity();
        try {
            Logger.log("newFilePath:" + newFile);
            FileBean bean = AppHelper.createFileBean(newFile);
            if (bean != null) {
                long ts = currentSizeThreshold();
                //重命名的文件如果大于阈值那么显示在列表中
                if (bean.getLastModified() >= ts) {
                    allFiles.add(bean);
                    visibleFiles.add(bean);
                    // applySortIndex rebuilds visibleFiles from allFiles, so the keyword and date
                    // range decide whether the new file actually shows.
                    applySortIndex();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recomputes the parent group's checked flag after a row changes; a null parent is ignored by
     * setGroupChecked.
     */
    public void updateGroupChecked(JunkChild item) {

        try {
            setGroupChecked(item.getParent());
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Each file's getSize value is taken as milliseconds since the epoch, and only strictly later
     * values are kept. Example: a value equal to the threshold date is dropped, one millisecond
     * later is kept. A null date or empty input gives an empty list.
     */
    private List<FileBean> filterNewerThan(List<FileBean> files, Date date) {
        List<FileBean> result = new LinkedList<>();
        if (!CollectionUtils.isEmpty(files) && date != null) {
            for (int i = 0; i < files.size(); i++) {
                FileBean file = files.get(i);
                if (new Date(file.getSize()).after(date)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * The list change is posted to the UI thread, so the background scan never edits allFiles
     * itself. Each bean re-runs the full filter, sort and regroup, and a null bean is ignored.
     */
    public void addFileOnUi(final FileBean bean) {
        try {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bean != null) {
                            allFiles.add(bean);
                            applySortIndex();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null event is ignored; otherwise the event's name is used as the path to remove.
     */
    public void removeFileFromEvent(final NamedSize2 namedSize) {
        getActivity();
        if (namedSize != null) {
            try {
                removeFileByPath(namedSize.getName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Removes the child with the given path from its group; a group left empty is removed as well.
    private void removeFromMergedList(String filePath) {
        if (!CollectionUtils.isEmpty(displayItems)) {
            boolean removed = false;
            for (int i = 0; i < displayItems.size(); i++) {
                com.chad.library.adapter.base.entity.MultiItemEntity entry = displayItems.get(i);
                if (entry instanceof JunkGroup) {
                    JunkGroup group = (JunkGroup) entry;
                    List<JunkChild> children = group.getChildren();
                    if (!CollectionUtils.isEmpty(children)) {
                        for (int position = 0; position < children.size(); position++) {
                            JunkChild child = children.get(position);
                            if (TextUtils.equals(filePath, child.getPath())) {
                                Logger.log("removeItemFromMergedList:" + child.getPath() + " position:" + position);
                                // Removing by index takes out exactly the matched child, even if
                                // an equal child sits at another index.
                                children.remove(position);
                                if (CollectionUtils.isEmpty(children)) {
                                    displayItems.remove(group);
                                }
                                // The child is also removed from displayItems in case it is listed
                                // there directly; the boolean result is only logged.
                                Logger.log("remove item from mergedList:" + displayItems.remove(child));
                                removed = true;
                                break;
                            }
                        }
                    }
                }
                // Stops after the first match, so the changes made to displayItems above never
                // shift a loop still running.
                if (removed) {
                    return;
                }
            }
        }
    }

    /**
     * The file is moved into the parent folder of currentFile. currentFile is set only by the share
     * action, and with none set the parent path is empty.
     */
    @Override
    public void onResult(final boolean isOkay, final String newPath) {
        final Activity activity = getActivity();
        if (isOkay) {
            final String filename = FileUtils.getFileName(newPath);
            final String targetPath = AndroidUtils.appendPath(getCurrentFolderPath(), filename);
            // The completion runnable may run off the main thread, so the toast and the list
            // update are posted to it.
            FileUtils.transferFile(activity, newPath, targetPath, new Runnable() {
                @Override
                public void run() {
                    AppHelper.runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppUtils.showToastById(activity, R.string.msg_copy_success);
                                addFileByPath(targetPath);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                AppUtils.showToastById(activity, R.string.msg_copy_failure);
                            }
                        }
                    });
                }
            });
        } else {
            AppUtils.showToastById(activity, R.string.msg_copy_failure);
        }
    }

    /**
     * Each keyword change reruns refreshList, which also re-applies the date range and shows the
     * search-completed toast.
     */
    @Override
    public void start() {
        AppHelper.addTextWatcher(fbklSearch.getMetKeyword(), new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    /**
     * Leaving the screen cancels a running scan and closes its loading dialog.
     */
    @Override
    protected void onPauseHook() {
        super.onPauseHook();
        stopSearch();
    }

    /**
     * Restores the first date-range label on both views and sets their click listeners again.
     */
    @Override
    public void stop() {
        setupSortButton();
    }

    /**
     * The search button inside the layout reruns refreshList with the typed keyword.
     */
    @Override
    public void release() {
        AppUtils.setThrottledClickListener(fbklSearch.getBtnSearch(), new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    /**
     * Flags are set on every group and child first, then one redraw covers them all.
     */
    private void setAllChecked(boolean isChecked) {
        try {
            setAllItemsChecked(isChecked);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters: the old scan is stopped before the lists are cleared, so its late results are
     * not mixed into the new ones. The threshold is read once here, and a size change made during
     * the scan has no effect until the next load.
     */
    public void loadFiles(final int filterType) {
        try {
            final Activity activity = getActivity();
            stopSearch();
            allFiles.clear();
            displayItems.clear();
            visibleFiles.clear();
            adapter.notifyDataSetChanged();
            final String rootpath = AppUtils.getStorageRootPath(activity);
            final String externalPath = AppUtils.getSdcardRootPath(activity);
            final String internalPath = AppUtils.getStorageRoot(activity);
            final String yulanPath = AppUtils.getStorageBasePath(activity);
            final String apkPath = AppUtils.getDefaultRootPath(activity);
            final long threshold = currentSizeThreshold();
            BackgroundTask.Builder builder = BackgroundTask.builder();
            // Runs when the task starts and posts the search dialog to the UI thread, which also
            // disables the search button.
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            showSearchProgress();
                        }
                    });
                }
            });
            // Runs in the background. loadTask inside it is the field read when work runs, not
            // when the worker is built. A filterType outside 0 to 4 scans nothing and returns at
            // once.
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> sink, Void... params) {
                    if (filterType == 0) {
                        // Type 0 uses addFileOnUi, and the other types use addFileToList, which
                        // does the same work.
                        FileScanner.scanVideoFiles(rootpath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean bean) {
                                addFileOnUi(bean);
                            }
                        }, visibleFiles, threshold, loadTask);
                    } else if (filterType == 1) {
                        FileScanner.scanDocumentFiles(externalPath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean bean) {
                                addFileToList(bean);
                            }
                        }, visibleFiles, threshold, loadTask);
                    } else if (filterType == 2) {
                        FileScanner.scanImageFiles(internalPath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean bean) {
                                addFileToList(bean);
                            }
                        }, visibleFiles, threshold, loadTask);
                    } else if (filterType == 3) {
                        FileScanner.scanLargeFiles(yulanPath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean bean) {
                                addFileToList(bean);
                            }
                        }, visibleFiles, threshold, loadTask);
                    } else if (filterType == 4) {
                        FileScanner.scanApkFiles(apkPath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean bean) {
                                addFileToList(bean);
                            }
                        }, visibleFiles, threshold, loadTask);
                    }
                    return null;
                }
            });
            // Success and cancellation both end in refreshList, so the dialog closes and the
            // search button comes back either way.
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    refreshList();
                }
            });
            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void unused) {
                    refreshList();
                }
            });
            // The task is gated on the activity still being alive, as judged by
            // AppHelper.isActivityAlive.
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // The handle is kept so cancelLoadTask can stop this scan later.
            loadTask = builder.start(new Void[0]);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as addFileOnUi: the bean is added to allFiles on the UI thread and the whole filter,
     * sort and regroup runs again.
     */
    public void addFileToList(final FileBean bean) {
        try {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bean != null) {
                            allFiles.add(bean);
                            applySortIndex();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A non-empty list replaces allFiles, visibleFiles and displayItems. applySortIndex runs in
     * both cases, so an empty list only re-filters what is already there.
     */
    public void setFileList(List<FileBean> files) {
        try {
            if (!CollectionUtils.isEmpty(files)) {
                allFiles.clear();
                visibleFiles.clear();
                displayItems.clear();
                allFiles.addAll(files);
                visibleFiles.addAll(files);
                displayItems.addAll(files);
            }
            applySortIndex();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Example: with filterType 1 and sizeIndex 1 the threshold is 2,097,152, so a size of
     * 3,000,000 is added and 1,000,000 is not. The size tested is the one passed in, not one read
     * from the file.
     */
    public void addFileIfLargeEnough(long size, String path) {
        getActivity();
        try {
            FileBean item = AppHelper.createFileBean(path);
            long ts = currentSizeThreshold();
            Logger.log("size:" + size + " threshold:" + ts);
            if (item != null && size >= ts) {
                allFiles.add(item);
                visibleFiles.add(item);
                applySortIndex();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.log("exception in addItem:" + ex.getLocalizedMessage());
        }
    }

    /**
     * The event carries both the path (getName) and the size to test.
     */
    public void addFileFromEvent(final NamedSize2 namedSize) {
        getActivity();
        if (namedSize != null) {
            Logger.log("FilteredFileFragment addItem:" + namedSize.getName() + " size:" + namedSize.getSize());
            try {
                String path = namedSize.getName();
                addFileIfLargeEnough(namedSize.getSize(), path);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * If the fragment is detached, getActivity returns null; the resulting exception is caught and
     * the runnable never runs.
     */
    public void runOnUi(Runnable runnable) {
        try {
            getActivity().runOnUiThread(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A row's check changed, so its group's flag is recomputed.
     */
    @Override
    public void onItemClick(JunkChild item) {
        updateGroupChecked(item);
    }

    /**
     * A group is checked only when all of its children are checked. Example: children checked,
     * unchecked, checked gives false and stops at the second child. A group with no children
     * counts as checked.
     */
    public void setGroupChecked(JunkGroup group) {
        if (group == null) {
            return;
        }
        try {
            boolean checked = true;
            if (group != null) {
                List<JunkChild> itms = group.getChildren();
                for (int i = 0; i < itms.size(); i++) {
                    JunkChild item = itms.get(i);
                    if (!item.isChecked()) {
                        checked = false;
                        break;
                    }
                }
            }
            group.setChecked(checked);
            adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the detail view for all visible paths with the two-argument call; filterType 4 uses
     * it.
     */
    private void openFilesOfType(int index) {
        FragmentActivity activity = getActivity();
        AppHelper.onFeatureSelected();
        AppHelper.openDetail(activity, index, visibleFilePaths());
    }

    /**
     * Each path goes through addFileByPath, so every new file runs its own threshold test and
     * re-sort.
     */
    private void addNewFilePaths(List<String> newPaths) {
        if (!CollectionUtils.isEmpty(newPaths)) {
            for (int i = 0; i < newPaths.size(); i++) {
                String newPath = newPaths.get(i);
                addFileByPath(newPath);
            }
        }
    }


    /**
     * Like openDetailPaths but with false as the last argument; filterType 2 uses it.
     */
    private void openFilesWithType(int position) {
        FragmentActivity activity = getActivity();
        AppHelper.onFeatureSelected();
        AppHelper.openDetail(activity, position, visibleFilePaths(), false);
    }

    /**
     * filterType is captured when the menu opens, so the action matches the menu shown even if the
     * type changes later. -1 opens the list with no item preselected.
     */
    private void showFileOptions(final FileBean bean) {
        getActivity();
        final int type = filterType;
        if (type == 0) {
            List<String> labels = ItemCatalog.getPictureLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, labels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                    handleItemAction(type, bean, which);
                    return false;
                }
            });
        } else if (2 == type) {
            List<String> labels = ItemCatalog.getNameLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, labels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                    handleItemAction(type, bean, which);
                    return false;
                }
            });
        } else if (1 == type) {
            // Open and Details: no video compressor is in the build.
            List<String> labels = ItemCatalog.getNameLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, labels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                    handleItemAction(type, bean, which);
                    return false;
                }
            });
        } else {
            List<String> labels = ItemCatalog.getTipLabels(getActivity());
            AppUtils.showListDialog(getActivity(), null, null, labels, -1, new com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View view, int which, CharSequence text) {
                    handleItemAction(type, bean, which);
                    return false;
                }
            });
        }
    }

    /**
     * Actions are chosen by type and then by which; a which with no branch does nothing. Open
     * actions pass filterType, not type, to AppHelper.openFile.
     */
    private void handleItemAction(int type, final FileBean bean, int which) {
        final Activity activity = getActivity();
        final String filePath = bean.getName();
        if (type == 0) {
            if (which == 0) {
                AppHelper.openFile(getActivity(), filePath, filterType);
            } else if (1 == which) {
                AppHelper.showFileInfo(activity, filePath);
            } else if (2 == which) {
                // The chosen file comes back through onFile and goes to showRenameDialog, while
                // onMessage only shows a toast.
                AppHelper.selectDestination(activity, bean.getName(), new FileCallback() {
                    @Override
                    public void onFile(final File file) {
                        // The compressed file comes on an io thread; the dialog needs the main one.
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                showRenameDialog(file, bean);
                            }
                        });
                    }

                    @Override
                    public void onMessage(String string) {
                        AppUtils.showToast(activity, string);
                    }
                });
            } else if (3 == which) {
                // This compresses the checked pictures, not the file the menu was opened for. With
                // nothing checked, the loading dialog is dismissed at once.
                final List<String> paths = listSelectedPaths();
                if (CollectionUtils.isEmpty(paths)) {
                    AppUtils.showToastById(getActivity(), R.string.no_files_selected);
                    dismissLoading();
                } else {
                    showLoading();
                    // Compression runs on the io scheduler and its result is observed on the main
                    // thread.
                    io.reactivex.disposables.Disposable disposable = AppHelper.compressPictures(activity, paths).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<String>>() {
                        @Override
                        public void accept(final List<String> newPaths) throws Exception {
                            AppHelper.runOnMainThread(activity, new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        addNewFilePaths(newPaths);
                                        // When every picture was compressed, the remove-success toast is
                                        // shown, otherwise the delete-success toast. The error
                                        // path below shows a failure toast.
                                        if (AppHelper.allTrue(newPaths)) {
                                            showRemoveSuccess();
                                        } else {
                                            showDeleteSuccess();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppHelper.runOnMainThread(activity, new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissLoading();
                                        AppUtils.showToastById(activity, R.string.cg_compress_image_failure);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
                    // Clearing first disposes a compression still running, so only the newest one
                    // reports back.
                    disposables.clear();
                    disposables.add(disposable);
                }
            } else if (4 == which) {
                // The shared file is remembered so onResult can copy the returned file into this
                // file's folder.
                setCurrentFile(bean);
                AppHelper.shareFile(activity, bean.getName());
            }
        } else if (2 == type) {
            if (which == 0) {
                AppHelper.openFile(getActivity(), filePath, filterType);
            } else if (1 == which) {
                MusicVideoDetailAndImageDialogFragment fragment = new MusicVideoDetailAndImageDialogFragment();
                // Media type 0 goes with filter type 2 and media type 1 with filter type 1. This
                // fragment is the content fragment, through which the dialog loads its ad.
                fragment.setType(0);
                fragment.setPath(filePath);
                fragment.setContentFragment(this);
                fragment.show(getChildFragmentManager(), "media_detail");
            }
        } else if (1 == type) {
            if (which == 0) {
                AppHelper.openFile(getActivity(), filePath, filterType);
            } else if (1 == which) {
                MusicVideoDetailAndImageDialogFragment fragment = new MusicVideoDetailAndImageDialogFragment();
                // Media type 1 for the type 1 list, with the same path and content fragment as the
                // type 2 branch.
                fragment.setType(1);
                fragment.setPath(filePath);
                fragment.setContentFragment(this);
                fragment.show(getChildFragmentManager(), "media_detail");
            } else if (2 == which) {
                AppHelper.openWithApp(activity, filePath);
            }
        } else if (which == 0) {
            AppHelper.openFile(getActivity(), filePath, filterType);
        }
    }

    /**
     * Confirming (onShow) moves it to a generated name with the original extension in the bean's
     * folder and lists the new file. Dismissing (onHide) moves it over the bean's own path and only
     * redraws.
     */
    private void showRenameDialog(final File file, final FileBean bean) {
        final Activity activity = getActivity();
        AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString2(activity, R.string.tab_name_delete), ResourceUtils.getString2(activity, R.string.msg_rename_alert), new VisibilityCallback() {
            @Override
            public void onShow() {
                String relativePath = FileUtils.getParentPath(bean.getName());
                // Only the stem is generated; the new name is that stem, a dot and the extension
                // of the incoming file.
                String fstem = AppHelper.generateFileStem();
                final String filename = fstem + "." + FileUtils.getFileExtension(file.getAbsolutePath());

                // The name is joined to the bean's folder, so the new file sits next to the
                // original.
                final String targetPath = AndroidUtils.appendPath(relativePath, filename);
                saveFileAndRefresh(file, targetPath, true);
            }

            @Override
            public void onHide() {
                final String filename = bean.getName();
                saveFileAndRefresh(file, filename, false);
            }
        }, ResourceUtils.getString2(activity, R.string.text_ok), ResourceUtils.getString2(activity, R.string.text_cancel));
    }

    /**
     * Copies file to targetPath. When it finishes, the main thread shows the saved toast and
     * either lists a new path through addFileByPath or redraws for a path that is already listed.
     */
    private void saveFileAndRefresh(File file, String targetPath, final boolean isNewPath) {
        final Activity activity = getActivity();
        final String path = targetPath;
        FileUtils.transferFile(activity, file.getAbsolutePath(), path, new Runnable() {
            @Override
            public void run() {
                AppHelper.runOnMainThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppUtils.showToastById(activity, R.string.msg_file_saved);
                            if (isNewPath) {
                                addFileByPath(path);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * The two buttons are always set opposite to each other, so only one of search and cancel is
     * enabled at a time.
     */
    public void setSearching(final boolean search) {
        AppHelper.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                if (search) {
                    btnSearch.setEnabled(false);
                    btnCancelSearch.setEnabled(true);
                } else {
                    btnSearch.setEnabled(true);
                    btnCancelSearch.setEnabled(false);
                }
            }
        });
    }

    /**
     * Linear search by path against getName in visibleFiles; -1 when the item is null, the list is
     * empty or no path matches.
     */
    private int indexOfItem(JunkChild item) {
        if (item != null && CollectionUtils.isEmpty(visibleFiles) == false) {
            for (int i = 0; i < visibleFiles.size(); i++) {
                FileBean entry = visibleFiles.get(i);
                if (TextUtils.equals(item.getPath(), entry.getName())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onItemSelected(JunkChild item) {
        // The position indexes visibleFiles, and therefore visibleFilePaths, which the openers
        // below receive.
        int position = indexOfItem(item);
        if (position >= 0 && position < visibleFiles.size()) {
            String filePath = item.getPath();
            // 0 opens the image viewer, 1, 2 and 4 open detail views over all visible paths, and
            // any other type opens just this file.
            switch (filterType) {
                case 0:
                    showImageViewer(position);
                    break;
                case 1:
                    openDetailPaths(position);
                    break;
                case 2:
                    openFilesWithType(position);
                    break;
                case 4:
                    openFilesOfType(position);
                    break;
                default:
                    AppHelper.openFile(getActivity(), filePath, filterType);
                    break;
            }
        }
    }

    /**
     * Called after each regroup in rebuildAndRefresh; it has no body, so redraws are left to its
     * callers.
     */
    private void onRebuilt() {
    }

}
