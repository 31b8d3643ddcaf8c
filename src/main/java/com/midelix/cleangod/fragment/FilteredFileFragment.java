/*
 * Lists files of one kind, chosen by an int argument, and lets the user filter them by keyword,
 * sort them, select them, delete them and act on single entries, and it can rescan storage on
 * demand. The data passes through three lists. allFiles holds every loaded bean, filteredFiles
 * holds the keyword matches, and displayList is what the adapter draws, which is filteredFiles
 * plus ad rows when ads are on. A rescan clears all three lists and runs a background task that
 * hands beans back through runOnUi; on success or cancel it re-runs the keyword filter and the
 * sort. Event bus subscriptions made in initData add or remove single entries and are released in
 * onDestroy. Item clicks turn adapter positions into file indexes, so ad rows do not shift the
 * index passed on to detail screens.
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
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.FileAdapter;
import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.midelix.cleangod.bean.eid_share.FileBean;
import com.midelix.cleangod.callback.FileBeanCallback;
import com.midelix.cleangod.callback.FileCallback;
import com.midelix.cleangod.callback.ResultCallback;
import com.midelix.cleangod.ads.ListAdInserter2;
import com.midelix.cleangod.callback2.VisibilityCallback;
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
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.utils.Logger;
import com.midelix.common.utils2.SizeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ResultCallback, so onResult receives a picked file path to save. Implements
 * Lifecycle, whose start, stop and release hooks attach the keyword watcher, the sort labels and
 * the search button handler whenever they are invoked.
 */
public class FilteredFileFragment extends BaseFragment implements ResultCallback, Lifecycle {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_select_all)
    AppCompatButton btnSelectAll;
    @BindView(R.id.btn_select_none)
    AppCompatButton btnSelectNone;
    @BindView(R.id.btn_delete)
    AppCompatButton btnDelete;
    @BindView(R.id.btn_select_least_size)
    AppCompatButton btnSelectLeastSize;
    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;
    @BindView(R.id.btn_cancel_search)
    AppCompatButton btnCancelSearch;
    @BindView(R.id.btn_sort)
    AppCompatButton btnSort;
    @BindView(R.id.fbkl_search)
    FilterByKeywordLayoutCommonImpl fbklSearch;

    /**
     * Within this class it is set only when a picture entry is shared, and getCurrentFolderPath
     * reads it to pick the folder that onResult saves into.
     */
    FileBean currentFile;
    /**
     * Holds the keyword matches from allFiles in the current sort order. Selection, select all and
     * the path list handed to viewers and detail screens all read this list, so its index order
     * must match the file rows of displayList.
     */
    List<FileBean> filteredFiles = new ArrayList();
    /**
     * Holds every bean from the last scan, restore or add event, whatever the keyword. The keyword
     * filter always rebuilds filteredFiles from this list.
     */
    List<FileBean> allFiles = new ArrayList();
    /**
     * Holds beans taken from the fragment arguments in initData. They are kept until initViews has
     * built the adapter, and then setFiles loads them.
     */
    List<FileBean> restoredFiles = new ArrayList<>();

    /**
     * Backs the adapter and mixes FileBean rows with ad entries. Every position lookup must
     * therefore check instanceof FileBean and convert through toDisplayPosition before it indexes
     * filteredFiles.
     */
    List<com.chad.library.adapter.base.entity.MultiItemEntity> displayList = new ArrayList();
    /**
     * Holds the labels of the sort dialog. Their order has to match the index cases in sortFiles.
     */
    List<String> sortOptions;
    /**
     * Holds the last sort choice. finishSearch reapplies it after every filter pass, so a new
     * keyword keeps the chosen order.
     */
    int sortIndex = 0;
    /**
     * Indexes the threshold tables. With the default 1, getSizeThreshold gives 102400 bytes for
     * type 0 and 2097152 bytes for the other types.
     */
    int sizeIndex = 1;
    /**
     * Is overwritten from the arguments in initData and defaults to 1. It picks the scanner, the
     * click action, the long-press menu and which threshold table applies, and type 0 uses the
     * finer table.
     */
    int filterType = 1;
    FileAdapter adapter;

    /**
     * Holds the handle of the scan that loadAll started. cancelTask stops it, and the scanners
     * receive it as an argument.
     */
    public AsyncTask<Void, Void, Void> asyncTask;
    /**
     * Is created lazily by subscribeEvents. In RxJava 1, once it is unsubscribed, anything added
     * later is unsubscribed at once.
     */
    private CompositeSubscription subscriptions;

    /**
     * Tracks the picture compression subscription, so that dismissing the loading dialog or
     * destroying the fragment disposes it.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Dismisses the loading dialog and then clears the disposables, which disposes any running
     * compression. Exceptions are printed and not rethrown.
     */
    private void disposeAll() {
        try {
            dismissLoading();
            disposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the scan first and then refilters and sorts whatever beans arrived before the stop, so
     * a cancelled scan still shows a consistent partial list.
     */
    private void cancelAndRefresh() {
        cancelTask();
        refreshSearch();
    }

    /**
     * Only a RUNNING task is cancelled, with interruption. A pending or finished task is left
     * alone, and the field keeps pointing at it.
     */
    private void cancelTask() {
        if (null != asyncTask && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }

    /**
     * Picks the table by list type. For example, sizeIndex 2 gives 204800 bytes for type 0 and
     * 3145728 bytes for any other type. An index outside the table falls back to 5242880 inside
     * the lookup methods.
     */
    private long getSizeThreshold() {
        long size;
        if (0 == filterType) {
            size = getTypeBytes(sizeIndex);
        } else {
            size = getSizeBytes(sizeIndex);
        }
        return size;

    }

    /**
     * Returns the parent folder of the current file's path, or an empty string when no file has
     * been set.
     */
    private String getCurrentFolderPath() {

        String size = "";

        FileBean file = getCurrentFile();
        if (null != file) {
            size = FileUtils.getParentPath(file.getName());
        }

        return size;
    }


    /**
     * Returns the labels for the least-size picker, not the sort labels: process labels for type 0
     * and task labels otherwise. setSizeIndex reads its label from this list by the same index
     * that picks the threshold.
     */
    private List<String> getSortOptions() {
        List<String> sortOptions = null;
        if (0 == filterType) {
            sortOptions = getTypeOptions();
        } else {
            sortOptions = getSizeOptions();
        }
        return sortOptions;
    }


    /**
     * Collects getName of each filtered bean. getName holds the full path, as addFileByPath shows.
     * The order follows filteredFiles, so an index from toDisplayPosition points at the clicked
     * file here.
     */
    private ArrayList<String> getFilePaths() {
        ArrayList<String> filePaths = new ArrayList<String>();

        if (!CollectionUtils.isEmpty(filteredFiles)) {
            for (int k = 0; k < filteredFiles.size(); k++) {
                FileBean fileBean = filteredFiles.get(k);
                filePaths.add(fileBean.getName());
            }
        }

        return filePaths;
    }

    private void applyKeywordFilter() {
        filterByKeyword(fbklSearch.getKeyword());
    }

    /**
     * Order matters here. The keyword filter rebuilds filteredFiles from allFiles but leaves
     * displayList alone. finishSearch then sorts, and sorting is the step that copies filteredFiles
     * into displayList and notifies the adapter.
     */
    private void refreshSearch() {
        applyKeywordFilter();

        finishSearch();
    }

    private void bindKeywordDelegate() {
        fbklSearch.setDelegate(this);
    }

    /**
     * Keeps only FileBean items from the parcelable argument list and drops anything else. A null
     * or empty argument leaves restoredFiles empty, and then loadRestoredFiles does nothing.
     */
    private void restoreFiles() {
        ArrayList<Parcelable> tmpList = getParcelableArgs("filtered_file_list_key");

        restoredFiles.clear();
        if (!CollectionUtils.isEmpty(tmpList)) {

            for (int k = 0; k < tmpList.size(); k++) {
                Parcelable item = tmpList.get(k);
                if (item instanceof FileBean) {
                    FileBean mediaBean = (FileBean) item;
                    restoredFiles.add(mediaBean);
                }
            }

        }
    }

    /**
     * Shows the reload image in the header. A click opens the file list screen with the current
     * allFiles and type, using the activity captured when this method ran.
     */
    private void setupReloadButton() {
        final Activity activity = getActivity();

        setRightVisible(true);
        ImageView ivRight = getRightButton();
        if (null != ivRight) {
            ivRight.setImageResource(R.mipmap.btn_reload);
            AppUtils.setThrottledClickListener(ivRight, new Runnable() {
                @Override
                public void run() {
                    AppHelper.openFileList(activity, allFiles, filterType);
                }
            });
        }
    }

    /**
     * Needs sortOptions to be non-empty, because initData loads it before this runs. Both labels
     * are set to the first option, sortIndex is left unchanged, and the text label and the sort
     * button open the same dialog.
     */
    private void bindSortButtons() {
        fbklSearch.setTextString(sortOptions.get(0));
        btnSort.setText(sortOptions.get(0));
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
     * Inserts ad entries into displayList in place. It must run after displayList holds the files,
     * because a later addAll would put files after the ads.
     */
    private void insertAds() {
        if (AppHelper.isAdEnabled()) {
            ListAdInserter2 listAdInserter = new ListAdInserter2(displayList);
            listAdInserter.onInsert();
        }
    }

    /**
     * Posts the dialog to the UI thread. Any dismissal of it, by the user or by code, runs
     * disposeAll, which cancels a compression that is still running.
     */
    private void showLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.showLoadingDialogWithListener(getActivity(), FilteredFileFragment.this, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            disposeAll();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Serves the scan path. It switches the buttons into searching mode, and when the dialog is
     * dismissed, resetSearch cancels the scan and shows what has loaded so far.
     */
    private void showBusyDialog() {
        try {
            setSearching(true);


            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resetSearch();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the choice, updates both labels and resorts at once. Unlike a rescan, no new data is
     * loaded.
     */
    private void showSortDialog() {
        AppUtils.showListDialog(getActivity(),
                null, null, sortOptions, sortIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        sortIndex = which;
                        btnSort.setText(sortOptions.get(which));
                        fbklSearch.setTextString(sortOptions.get(which));
                        sortFiles(which);
                        return false;
                    }
                });
    }

    /**
     * Rebuilds displayList from filteredFiles and then adds ads, so ad positions are worked out
     * fresh each time. The adapter is not notified here, so callers must notify it.
     */
    private void syncDisplayList() {
        displayList.clear();
        displayList.addAll(filteredFiles);
        insertAds();
    }

    /**
     * An empty restore leaves the lists untouched, so a fragment opened without a file list starts
     * blank until a search.
     */
    private void loadRestoredFiles() {
        if (!CollectionUtils.isEmpty(restoredFiles)) {
            setFiles(restoredFiles);
        }
    }

    private void applySortIndex() {
        sortFiles(sortIndex);
    }

    /**
     * Event 30015 removes a file and event 30020 adds one. Both carry a NamedSize2 whose getName
     * is the file path, and the subscriptions are collected so that unsubscribeEvents can drop
     * them together.
     */
    private void subscribeEvents() {
        Subscription removeSubscription = EventBus.getInstance().observe(30015, NamedSize2.class).subscribe(new Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 file) {
                onFileRemoved(file);
            }
        });

        Subscription addSubscription = EventBus.getInstance().observe(30020, NamedSize2.class).subscribe(new Action1<NamedSize2>() {
            @Override
            public void call(NamedSize2 file) {
                onFileAdded(file);
            }
        });

        if (null == subscriptions)
            subscriptions = new CompositeSubscription();

        subscriptions.add(removeSubscription);
        subscriptions.add(addSubscription);
    }

    /**
     * Runs on the UI thread. It cancels the current scan and refilters, then starts a fresh scan
     * for the current type. Restore, compression and save all call it so that the list shows the
     * changed files.
     */
    private void reloadAndRefresh() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                resetSearch();
                refreshAt(filterType);
            }
        });
    }

    /**
     * Unsubscribes only when something is registered. It is called from onDestroy, and after that
     * the composite cannot take new subscriptions.
     */
    private void unsubscribeEvents() {
        try {
            if (null != subscriptions) {
                if (subscriptions.hasSubscriptions()) {
                    subscriptions.unsubscribe();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the clicked file index and all filtered paths to the three-argument openDetail, so
     * the detail screen can page through the whole filtered list.
     */
    private void openCategoryPaths(int which) {

        FragmentActivity activity = getActivity();

        AppHelper.onFeatureSelected();

        AppHelper.openDetail(activity, which, getFilePaths());
    }

    /**
     * Differs from openDetailPaths only in the false flag that it passes to openDetail.
     */
    private void openInfoPaths(int which) {
        FragmentActivity activity = getActivity();

        AppHelper.onFeatureSelected();

        AppHelper.openDetail(activity, which, getFilePaths(), false);
    }

    /**
     * Builds viewer items from the filtered paths and opens them at the file index. As the user
     * swipes, the overlay is updated with the item at the new index, which relies on mediaList
     * keeping the order of getFilePaths.
     */
    private void openImageViewer(int which) {
        AppHelper.onFeatureSelected();

        List<IndexedName> mediaList = AppHelper.buildImageItems(getFilePaths());

        ImageViewerOverlay imageViewOverlay = new ImageViewerOverlay(getActivity(), this, mediaList);
        AppHelper.showImageViewer(getActivity(), mediaList, which, new OnImageChangeListener() {
            @Override
            public void onImageChange(int index) {
                imageViewOverlay.update(mediaList.get(index));
            }
        }, imageViewOverlay);
    }

    /**
     * Same as openInfoPaths except that it passes true to openDetail.
     */
    private void openDetailPaths(int which) {

        FragmentActivity activity = getActivity();
        AppHelper.onFeatureSelected();

        AppHelper.openDetail(activity, which, getFilePaths(), true);
    }


    /**
     * Indexes 0 to 5 sort by name, size and date, each ascending then descending, as the labels of
     * ItemCatalog.getDeviceLabels read. Any other index keeps name ascending. Sorting happens on filteredFiles before displayList is resynced, so ad
     * rows never take part.
     */
    private void sortFiles(int which) {
        // Starts from name ascending, so an index such as 6 or -1 matches no case and still sorts
        // by name.
        Comparator<FileBean> comparator = AppHelper.getNameAscComparator();

        if (0 == which) {
            comparator = AppHelper.getNameAscComparator();
        } else if (1 == which) {
            comparator = AppHelper.getNameDescComparator();
        } else if (2 == which) {
            comparator = AppHelper.getSizeAscComparator();
        } else if (3 == which) {
            comparator = AppHelper.getSizeDescComparator();
        } else if (4 == which) {
            comparator = AppHelper.getTimeAscComparator();
        } else if (5 == which) {
            comparator = AppHelper.getTimeDescComparator();

        }

        // Sorts in place, so displayList has to be rebuilt afterwards to show the new order.
        Collections.sort(filteredFiles, comparator);
        syncDisplayList();
        adapter.notifyDataSetChanged();
        // Jumps back to the top so the first entry of the new order is visible.
        recyclerView.scrollToPosition(0);

    }

    /**
     * Reads only filteredFiles, so a bean that is checked but hidden by the keyword is left out.
     * Delete and compression act only on the visible selection.
     */
    public List<FileBean> getSelectedFiles() {
        List<FileBean> selectedFiles = new ArrayList<FileBean>();
        for (int k = 0; k < filteredFiles.size(); k++) {
            FileBean file = filteredFiles.get(k);
            if (file.isChecked()) {
                selectedFiles.add(file);
            }
        }

        return selectedFiles;
    }

    /**
     * Maps the selected beans to their full paths, which are what compressPictures receives.
     */
    public List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<String>();

        List<FileBean> selectedFiles = getSelectedFiles();

        if (!CollectionUtils.isEmpty(selectedFiles)) {
            for (int k = 0; k < selectedFiles.size(); k++) {
                paths.add(selectedFiles.get(k).getName());
            }
        }
        return paths;
    }


    /**
     * cancelAndRefresh already runs finishSearch, which dismisses the dialog and resets the
     * buttons, so the second dismiss covers the case where that step threw. Errors are printed
     * only.
     */
    public void resetSearch() {
        try {
            cancelAndRefresh();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the dismissal to the UI thread so that background callbacks can call it.
     */
    public void dismissLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.dismissLoadingDialog(getActivity(), FilteredFileFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog before showing the failure toast.
     */
    public void showFailToast() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.dismissLoadingDialog(getActivity(), FilteredFileFragment.this);
                    AppUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.failure));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog and then shows the string resource notification_busy as a
     * toast.
     */
    public void showSuccessToast() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtils.dismissLoadingDialog(getActivity(), FilteredFileFragment.this);
                    AppUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.notification_busy));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * applySortIndex resorts, rebuilds displayList and notifies the adapter. Then the search
     * button is enabled again, the dialog is closed and a toast is shown. Both scan completion and
     * cancellation end here.
     */
    public void finishSearch() {
        try {
            applySortIndex();

            setSearching(false);
            AppUtils.dismissLoadingDialog(getActivity(), this);
            AppUtils.showToast(getActivity(), ResourceUtils.getString(getActivity(), R.string.searching));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Checks each filtered bean. Because the beans are the same objects that displayList holds,
     * the notify redraws the checkboxes. Beans hidden by the keyword keep their state.
     */
    public void selectAll() {
        for (int k = 0; k < filteredFiles.size(); k++) {
            FileBean file = filteredFiles.get(k);
            file.setChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors selectAll and unchecks only the filtered beans.
     */
    public void deselectAll() {
        for (int k = 0; k < filteredFiles.size(); k++) {
            FileBean file = filteredFiles.get(k);
            file.setChecked(false);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filtered_file;
    }

    /**
     * Reads the type, which defaults to 1, restores the argument files, loads the sort labels and
     * subscribes to events. bindSortButtons in initViews needs sortOptions, so this has to run
     * first.
     */
    @Override
    protected void initData() {
        final Activity activity = getActivity();

        filterType = getIntArgOrDefault("filtered_file_list_type_key", 1);
        restoreFiles();
        sortOptions = ItemCatalog.getDeviceLabels(getActivity());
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
     * Unsubscribes first so that no add or remove event reaches the lists during teardown. It then
     * disposes the compression and cancels the scan.
     */
    @Override
    public void onDestroy() {
        unsubscribeEvents();
        disposeAll();
        resetSearch();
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
    protected void postInit() {

    }


    /**
     * Builds the header, the adapter, the list and the button handlers, and loads restored files
     * last, once the adapter exists to be notified.
     */
    @Override
    protected void initViews() {

        final FragmentActivity activity = getActivity();

        setHeaderVisible(true);

        setupAdLayout();

        setupReloadButton();
        bindKeywordDelegate();
        // The adapter holds displayList itself, so every change to that list needs a notify to
        // show.
        adapter = new FileAdapter(activity, this, displayList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on ad rows are ignored.
                if (displayList.get(position) instanceof FileBean) {
                    final String filePath = ( (FileBean) displayList.get(position) ).getName();

                    // Converts the adapter position into an index into filteredFiles. For example,
                    // with one ad row above it, position 3 becomes file index 2.
                    final int displayPosition = toDisplayPosition(position);

                    // Type 1 opens detail, type 2 opens info, type 0 opens the image viewer and
                    // type 4 opens category detail. Any other type, for example 3, opens the file
                    // itself.
                    switch (filterType) {
                        case 1:
                            openDetailPaths(displayPosition);

                            break;
                        case 2:
                            openInfoPaths(displayPosition);
                            break;
                        case 0:
                            openImageViewer(displayPosition);

                            break;
                        case 4:
                            openCategoryPaths(displayPosition);
                            break;
                        default:
                            AppHelper.openFile(getActivity(), filePath, filterType);

                    }

                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                if (displayList.get(i) instanceof FileBean) {
                    final FileBean bean = (FileBean) displayList.get(i);
                    showActionMenu(bean);
                }

                // Returns true for every row, ad rows included, so a long press never falls
                // through to a click.
                return true;
            }
        });
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), FullyLinearLayoutManager.VERTICAL, false));

        AppUtils.setupDivider(getActivity(), false, recyclerView, true);
        recyclerView.setAdapter(adapter);
        bindSortButtons();

        AppUtils.setThrottledClickListener(btnSelectAll, new Runnable() {
            @Override
            public void run() {
                selectAll();
            }
        });

        AppUtils.setThrottledClickListener(btnSelectNone, new Runnable() {
            @Override
            public void run() {
                deselectAll();
            }
        });

        AppUtils.setThrottledClickListener(btnDelete, new Runnable() {
            @Override
            public void run() {
                showDeleteConfirm();
            }
        });

        // Sets the initial least-size label. It reads getSortOptions, which depends on filterType
        // being set in initData.
        setSizeIndex(sizeIndex);
        AppUtils.setThrottledClickListener(btnSelectLeastSize, new Runnable() {
            @Override
            public void run() {
                // This local list shadows the sortOptions field, so the picker shows threshold
                // labels and not sort labels.
                List<String> sortOptions = getSortOptions();
                AppUtils.showListDialog(getActivity(),
                        null, null, sortOptions, sizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Only changes the threshold index and its label. The new
                                // threshold applies from the next search, because loadAll reads it
                                // when it starts.
                                setSizeIndex(which);
                                return false;
                            }
                        });
            }
        });

        AppUtils.setThrottledClickListener(btnSearch, new Runnable() {
            @Override
            public void run() {
                // Cancels any running scan and starts a new scan with the current type and
                // threshold.
                reloadAndRefresh();
            }
        });

        AppUtils.setThrottledClickListener(btnCancelSearch, new Runnable() {
            @Override
            public void run() {
                resetSearch();
            }
        });

        // Fills the lists from the fragment arguments without filtering, sorting or adding ads.
        loadRestoredFiles();
    }

    /**
     * Captures the selection when the confirmation opens, so later changes to the checkboxes do
     * not change which files are deleted.
     */
    public void showDeleteConfirm() {

        final FragmentActivity activity = getActivity();

        final List<FileBean> selected = getSelectedFiles();

        if (CollectionUtils.isEmpty(selected)) {
            AppHelper.showNothingSelected(activity);
        } else {
            AppHelper.showConfirmDialog(activity, this, ResourceUtils.getString(activity, R.string.confirm), ResourceUtils.getString(activity, R.string.question_delete), new VisibilityCallback() {
                @Override
                public void onHide() {
                    // The deletion runs from onHide of the confirmation callback. This method does
                    // not remove beans from the lists itself.
                    AppHelper.deleteFiles(getActivity(), selected);
                }

                @Override
                public void onShow() {
                }
            }, ResourceUtils.getString2(activity, 2131820814), ResourceUtils.getString2(activity, 2131820770));
        }
    }

    public FileBean getCurrentFile() {
        return currentFile;
    }

    public List<String> getSizeOptions() {
        return ItemCatalog.getTaskLabels(getActivity());
    }

    public List<String> getTypeOptions() {
        return ItemCatalog.getProcessLabels(getActivity());
    }

    /**
     * Captures the type when the menu opens, so the action matches the menu that was shown.
     * Passing -1 preselects nothing. Each branch sends the chosen index to handleItemAction, where
     * its meaning depends on the type.
     */
    private void showActionMenu(final FileBean bean) {
        final Activity activity = getActivity();
        final int type = filterType;
        List<String> options = null;
        if (0 == type) {
            options = ItemCatalog.getPictureLabels(getActivity());
            AppUtils.showListDialog(getActivity(),
                    null, null, options, -1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            handleItemAction(type, bean, which);
                            return false;
                        }
                    });
        } else if (2 == type) {
            options = ItemCatalog.getNameLabels(getActivity());
            AppUtils.showListDialog(getActivity(),
                    null, null, options, -1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            handleItemAction(type, bean, which);
                            return false;
                        }
                    });
        } else if (1 == type) {
            // Open and Details: no video compressor is in the build.
            options = ItemCatalog.getNameLabels(getActivity());
            AppUtils.showListDialog(getActivity(),
                    null, null, options, -1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            handleItemAction(type, bean, which);
                            return false;
                        }
                    });
        } else {
            options = ItemCatalog.getTipLabels(getActivity());
            AppUtils.showListDialog(getActivity(),
                    null, null, options, -1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            handleItemAction(type, bean, which);
                            return false;
                        }
                    });
        }
    }


    /**
     * Has 14 entries, from 1048576 (1 MB) to 1073741824 (1 GB). For example, index 5 gives
     * 10485760. A negative or too-large index throws, and the catch returns 5242880.
     */
    public long getSizeBytes(int index) {
        long sizeBytes;
        try {
            long[] sizes = new long[]{1048576L, 2097152L, 3145728L, 4194304L, 5242880L, 10485760L, 20971520L,
                    52428800L, 104857600L, 209715200L, 314572800L, 419430400L, 524288000L, 1073741824L};

            sizeBytes = sizes[index];
        } catch (Exception ex) {
            ex.printStackTrace();
            sizeBytes = 1024 * 1024 * 5;
        }


        return sizeBytes;
    }

    /**
     * Reruns the filter and sort on every text change in the keyword box.
     */
    @Override
    public void start() {
        AppHelper.addTextWatcher(fbklSearch.getMetKeyword(), new Runnable() {
            @Override
            public void run() {
                refreshSearch();
            }
        });
    }

    /**
     * Resets the sort labels to the first option.
     */
    @Override
    public void stop() {
        bindSortButtons();
    }

    /**
     * Makes the layout's search button refilter and sort.
     */
    @Override
    public void release() {
        AppUtils.setThrottledClickListener(fbklSearch.getBtnSearch(), new Runnable() {
            @Override
            public void run() {
                refreshSearch();
            }
        });
    }

    /**
     * Trims the keyword and matches it as a case-insensitive substring of getPath, which holds the
     * short name. For example, " jpg " becomes "JPG" and matches "IMG_1.jpg". An empty keyword
     * copies every bean. displayList is left for the sort step.
     */
    private void filterByKeyword(String keyword) {
        try {
            keyword = AppUtils.trimOrEmpty(keyword);
            // all files -> filtered files -> displayed files
            if (StringUtils.isEmpty(keyword)) {
                filteredFiles.clear();
                filteredFiles.addAll(allFiles);
            } else {
                filteredFiles.clear();
                // Upper-cases the keyword and each path, so the match ignores case in both
                // directions.
                keyword = keyword.toUpperCase();
                for (int k = 0; k < allFiles.size(); k++) {
                    FileBean fileBean = allFiles.get(k);
                    if (fileBean.getPath().toUpperCase().contains(keyword)) {
                        filteredFiles.add(fileBean);
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // thresholds for list type 0, starting at 10 KB
    public long getTypeBytes(int index) {
        long sizeBytes;
        try {
            long[] sizes = new long[]{10240L, 102400L, 204800L, 512000L, 1048576L, 2097152L, 3145728L, 4194304L,
                    5242880L, 10485760L, 20971520L, 52428800L, 104857600L, 209715200L, 314572800L, 419430400L,
                    524288000L, 1073741824L};

            sizeBytes = sizes[index];
        } catch (Exception ex) {
            ex.printStackTrace();
            sizeBytes = 1024 * 1024 * 5;
        }


        return sizeBytes;
    }

    /**
     * Sets the adapter type before the scan, so rows arriving during the scan are drawn for the
     * new type.
     */
    public void refreshAt(final int type) {
        adapter.setType(type);
        loadAll(type);
    }

    /**
     * For type 0 the menu indexes mean open, info, copy to a chosen destination, compress the
     * selected pictures, and share. Type 2 offers open and a detail dialog. Type 1 adds open with
     * app. Other types act only on index 0, which opens the file.
     */
    private void handleItemAction(int type, FileBean bean, int which) {
        final Activity activity = getActivity();
        final String filePath = bean.getName();

        if (0 == type) {
            if (0 == which) {
                AppHelper.openFile(getActivity(), filePath, filterType);
            } else if (1 == which) {
                AppHelper.showFileInfo(activity, filePath);
            } else if (2 == which) {
                // Once the user picks a destination, transferFile runs with the picked path and
                // the bean path. On completion it posts a toast and a rescan to the main thread.
                AppHelper.selectDestination(activity, bean.getName(), new FileCallback() {
                    @Override
                    public void onFile(File file) {
                        FileUtils.transferFile(activity, file.getAbsolutePath(), bean.getName(), new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.runOnMainThread(activity, new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            AppUtils.showToastById(activity, R.string.notify_restore_ok);
                                            reloadAndRefresh();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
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
            } else if (3 == which) {
                // Compression works on the checked files, not on the long-pressed bean. With
                // nothing checked, a toast explains and the method returns before any dialog
                // opens.
                final List<String> paths = getSelectedPaths();
                if (CollectionUtils.isEmpty(paths)) {
                    AppUtils.showToastById(getActivity(), R.string.nothingSelected);
                    dismissLoading();
                    return;
                }
                // Shows the dialog before subscribing, so dismissing it reaches disposeAll and
                // cancels this compression.
                showLoading();
                // The compression runs on the io scheduler and is observed on the main thread. An error
                // takes the same path as a failed result: failure toast, then rescan.
                final Disposable disposable = AppHelper.compressPictures(activity, paths).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> results) throws Exception {

                        AppHelper.runOnMainThread(activity, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Counts as success only when allTrue holds for every result
                                    // string. Either way a rescan follows, so the list picks up
                                    // the changed files.
                                    if (AppHelper.allTrue(results)) {

                                        showSuccessToast();
                                    } else {
                                        showFailToast();
                                    }
                                    reloadAndRefresh();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                            }
                        });


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppHelper.runOnMainThread(activity, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showFailToast();
                                    reloadAndRefresh();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                });
                // clear disposes any earlier compression before the new one is tracked, so at most
                // one is tracked.
                disposables.clear();
                disposables.add(disposable);
            } else if (4 == which) {
                // Remembers the shared bean, so a later onResult saves beside it.
                setCurrentFile(bean);
                AppHelper.shareFile(activity, bean.getName());
            }
        } else if (2 == type) {
            if (0 == which) {
                AppHelper.openFile(getActivity(), filePath, filterType);
            } else if (1 == which) {
                // The detail dialog gets type 0 here and type 1 in the type 1 branch. Both use the
                // tag detail_dialog in the child fragment manager.
                MusicVideoDetailAndImageDialogFragment musicVideoDetailDialogFragment = new MusicVideoDetailAndImageDialogFragment();
                musicVideoDetailDialogFragment.setType(0);
                musicVideoDetailDialogFragment.setPath(filePath);
                musicVideoDetailDialogFragment.setContentFragment(this);
                musicVideoDetailDialogFragment.show(this.getChildFragmentManager(), "detail_dialog");
            }
        } else if (1 == type) {
            if (0 == which) {
                AppHelper.openFile(getActivity(), filePath, filterType);
            } else if (1 == which) {
                MusicVideoDetailAndImageDialogFragment musicVideoDetailDialogFragment = new MusicVideoDetailAndImageDialogFragment();
                musicVideoDetailDialogFragment.setType(1);
                musicVideoDetailDialogFragment.setPath(filePath);
                musicVideoDetailDialogFragment.setContentFragment(this);
                musicVideoDetailDialogFragment.show(this.getChildFragmentManager(), "detail_dialog");
            } else if (2 == which) {
                AppHelper.openWithApp(activity, filePath);
            }

        } else if (0 == which) {
            AppHelper.openFile(getActivity(), filePath, filterType);
        }


    }


    @Override
    protected void onPauseHook() {
        super.onPauseHook();
    }

    /**
     * Called from the type 0 scan on a worker thread, so it posts to the UI. It adds the bean to
     * all three lists without the keyword filter, sorting or ads, and scrolls to the end.
     * refreshSearch corrects the lists when the scan finishes.
     */
    public void addFileToList(final FileBean bean) {
        try {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != bean) {
                            allFiles.add(bean);
                            filteredFiles.add(bean);
                            displayList.add(bean);
                            adapter.notifyDataSetChanged();
                            recyclerView.smoothScrollToPosition(filteredFiles.size());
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
     * The list removal runs on the caller's thread and only the notify is posted. A path that
     * matches nothing still triggers a redraw.
     */
    public void removeFileByPath(String filePath) {

        final FragmentActivity activity = getActivity();
        try {

            // Matching is by path against allFiles and stops at the first hit. The same bean
            // is then removed from all three lists, and the notify is posted to the UI thread.
            if (!CollectionUtils.isEmpty(allFiles)) {
                for (int k = 0; k < allFiles.size(); k++) {
                    FileBean bean = allFiles.get(k);
                    if (TextUtils.equals(bean.getName(), filePath)) {
                        allFiles.remove(bean);
                        filteredFiles.remove(bean);
                        displayList.remove(bean);
                        break;
                    }
                }

            }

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

    public void setCurrentFile(FileBean media) {
        currentFile = media;
    }

    public void onFileRemoved(NamedSize2 event) {
        final Activity activity = getActivity();

        // A null event is ignored, and errors while removing are printed.
        if (null != event) {
            try {
                String filePath = event.getName();
                removeFileByPath(filePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the label as the title, a colon and the option label, for example "title:label". An
     * index outside the options throws here without being caught, and then sizeIndex stays
     * unchanged because it is assigned last.
     */
    public void setSizeIndex(int newSizeIndex) {
        String size = getSortOptions().get(newSizeIndex);
        String title = ResourceUtils.getString(getActivity(), R.string.selectLeastTitle);
        btnSelectLeastSize.setText(title + ":" + size);
        sizeIndex = newSizeIndex;
    }

    // maps an adapter position to the file index by skipping the inserted ad rows
    private int toDisplayPosition(int position) {

        // Only the file rows before the position are counted, so ad rows are skipped wherever
        // they are and a list without ad rows maps one to one. The result is an index into
        // filteredFiles and getFilePaths.
        int index = 0;
        for (int k = 0; k < position && k < displayList.size(); k++) {
            if (displayList.get(k) instanceof FileBean) {
                index++;
            }
        }
        return index;
    }


    /**
     * Posts to the main thread. While searching, only cancel is enabled; otherwise only search is
     * enabled.
     */
    public void setSearching(final boolean val) {
        Activity activity = getActivity();
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                if (val) {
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
     * On success the picked file is moved into the parent folder of currentFile under its own
     * name, and a rescan follows. Without a current file, the folder part is an empty string. On
     * failure only a toast is shown.
     */
    @Override
    public void onResult(boolean success, final String result) {

        final Activity activity = getActivity();
        if (success) {
            // move the picked file next to the current file
            String fileName = FileUtils.getFileName(result);

            FileUtils.transferFile(activity, result, AndroidUtils.appendPath(getCurrentFolderPath(), fileName), new Runnable() {
                @Override
                public void run() {
                    AppHelper.runOnMainThread(activity, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AppUtils.showToastById(activity, R.string.save_ok);
                                reloadAndRefresh();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                AppUtils.showToastById(activity, R.string.save_not_ok);
                            }
                        }
                    });
                }
            });
        } else {
            AppUtils.showToastById(activity, R.string.save_not_ok);
        }

    }

    /**
     * Runs on the caller's thread. It cancels the previous scan, clears the lists and notifies so
     * old rows vanish, then starts a background scan whose worker, chosen by type, feeds beans
     * back to the UI.
     */
    public void loadAll(int type) {
        try {
            final Activity activity = getActivity();
            resetSearch();
            allFiles.clear();
            displayList.clear();
            filteredFiles.clear();
            adapter.notifyDataSetChanged();
            // Each type scans its own root. Type 0 uses getStorageRootPath, 1 getSdcardRootPath, 2
            // getStorageRoot, 3 getStorageBasePath and 4 getDefaultRootPath.
            final String videoPath = AppUtils.getStorageRootPath(activity);

            String imagePath = AppUtils.getSdcardRootPath(activity);

            String largePath = AppUtils.getStorageRoot(activity);

            String documentPath = AppUtils.getStorageBasePath(activity);


            final String apkFolder = AppUtils.getDefaultRootPath(activity);
            // Only the type 0 scanner gets this fresh local list. The other scanners receive
            // filteredFiles.
            final List filePaths = new ArrayList<>();
            final int mediaType = type;
            // The threshold is fixed when the scan starts, so changing the least-size picker
            // during a scan does not affect it.
            final long sizeThreshold = getSizeThreshold();

            BackgroundTask.Builder builder = BackgroundTask.builder();

            // The start callback may run off the UI thread, so the busy dialog is posted.
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            showBusyDialog();
                        }
                    });
                }
            });

            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> progressSink, Void... voids) {

                    if (0 == mediaType) {

                        FileScanner.scanVideoFiles(videoPath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean fileBean) {
                                addFileToList(fileBean);
                            }
                        }, filePaths, sizeThreshold, asyncTask);

                    } else if (1 == mediaType) {

                        FileScanner.scanDocumentFiles(imagePath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean fileBean) {
                                // addFileToDisplay fills allFiles and displayList only.
                                // refreshSearch rebuilds filteredFiles from allFiles when the scan
                                // ends.
                                addFileToDisplay(fileBean);
                            }
                        }, filteredFiles, sizeThreshold, asyncTask);

                    } else if (2 == mediaType) {

                        FileScanner.scanImageFiles(largePath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean fileBean) {
                                addFileToDisplay(fileBean);
                            }
                        }, filteredFiles, sizeThreshold, asyncTask);

                    } else if (3 == mediaType) {

                        FileScanner.scanLargeFiles(documentPath, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean fileBean) {
                                addFileToDisplay(fileBean);
                            }
                        }, filteredFiles, sizeThreshold, asyncTask);

                    } else if (4 == mediaType) {
                        FileScanner.scanApkFiles(apkFolder, new FileBeanCallback() {
                            @Override
                            public void onFileBean(FileBean fileBean) {
                                addFileToDisplay(fileBean);
                            }
                        }, filteredFiles, sizeThreshold, asyncTask);
                    }

                    return null;
                }
            });

            // Success and cancellation both end in refreshSearch, so the final list is always
            // filtered, sorted and has its ads.
            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    refreshSearch();
                }
            });

            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void aVoid) {
                    refreshSearch();
                }
            });

            // The gate reports the task as active only while the activity is alive.
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // Stores the handle, so cancelTask and resetSearch can stop this scan.
            asyncTask = builder.start(new Void[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Like addFileToList but without filteredFiles. It is posted to the UI because scanners call
     * it from the worker.
     */
    public void addFileToDisplay(final FileBean bean) {
        try {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != bean) {
                            allFiles.add(bean);
                            displayList.add(bean);
                            adapter.notifyDataSetChanged();
                            recyclerView.smoothScrollToPosition(filteredFiles.size());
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
     * A null or empty input keeps the current lists but still notifies. Otherwise all three lists
     * get the same bean objects, so a check made in one shows in the others. No ads are added
     * here.
     */
    public void setFiles(List<FileBean> fileBeans) {
        try {
            if (!CollectionUtils.isEmpty(fileBeans)) {
                allFiles.clear();

                filteredFiles.clear();

                displayList.clear();

                allFiles.addAll(fileBeans);
                filteredFiles.addAll(fileBeans);
                displayList.addAll(fileBeans);
            }
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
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
     * Builds a bean from the path and keeps it only when size is at least the current threshold.
     * For example, with threshold 2097152 a 1048576-byte file is dropped, and the notify is still
     * posted. No keyword filter is applied.
     */
    public void addFileByPath(final long size, String filePath) {
        final FragmentActivity activity = getActivity();
        try {

            final File file = new File(filePath);
            FileBean fileBean = new FileBean();
            fileBean.setType("0");
            fileBean.setPath(file.getName());
            fileBean.setName(file.getAbsolutePath());
            fileBean.setSize(file.lastModified());
            fileBean.setThumbnailPath(AppUtils.formatFileTime(file));
            fileBean.setLastModified(size);
            fileBean.setExtension(SizeFormatter.format(size));
            long threshold = getSizeThreshold();
            Logger.log("size:" + size + " threshold:" + threshold);
            if (size >= threshold) {
                allFiles.add(fileBean);
                filteredFiles.add(fileBean);
                displayList.add(fileBean);
            }
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();


            Logger.log("exception in addItem:" + ex.getLocalizedMessage());
        }

    }

    public void onFileAdded(NamedSize2 event) {

        Logger.log("FilteredFileFragment addItem:" + event.getName() + " size:" + event.getSize());

        final Activity activity = getActivity();

        // Only a non-null event is passed on, with its size and its path.
        if (null != event) {
            try {
                String path = event.getName();
                addFileByPath(event.getSize(), path);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * getActivity returns null once the fragment is detached. The resulting exception is caught
     * and printed, and the runnable is dropped.
     */
    public void runOnUi(Runnable runnable) {
        try {
            getActivity().runOnUiThread(runnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
