/*
 * Browses device storage as a list screen. navigateTo sets currentPath, and loadDirectory then
 * refills the breadcrumb list and the file list, sorts the files by the chosen order and scrolls
 * back to the position saved when the folder was entered. allItems holds the full listing of the
 * current folder, and displayItems holds the sorted or search-filtered subset that is shown;
 * selection flags live on the FileInfo items in displayItems. Toolbar buttons act on that
 * selection to delete, cut, copy, rename, share or edit, or they create a folder or file and
 * reload. An event bus subscription made in initViews and released in onDestroy also removes
 * selected rows.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.bean.cleaner.FileInfo;
import com.midelix.cleangod.di_app.DaggerApplication;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.adapter2.AppItemAdapter;
import com.midelix.cleangod.adapter2.TextContentAdapter;
import com.midelix.cleangod.callback.CgItemCallback;
import com.midelix.cleangod.callback2.VisibilityCallback;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.android.AndroidUtils;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.util.helper.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileManagerFragment extends BaseFragment {
    /**
     * Breadcrumb entries for currentPath, rebuilt on every loadDirectory. Each entry's getName is
     * the path that a tap on it navigates to.
     */
    List<FileInfo> pathList = new ArrayList<>();
    /**
     * Complete listing of the current folder. Search filters from this list, so it must stay
     * unfiltered.
     */
    List<FileInfo> allItems = new ArrayList<>();
    /**
     * Rows the file adapter shows. Lists are cleared and refilled in place, never reassigned, and
     * each change is followed by a notify call on the adapter built over them.
     */
    List<FileInfo> displayItems = new ArrayList<>();

    RecyclerView pathRecyclerView;
    RecyclerView fileRecyclerView;
    TextContentAdapter pathAdapter;
    AppItemAdapter fileAdapter;
    /**
     * Folder on screen. It is the base for the paths of renamed and newly created entries, and
     * only navigateTo changes it after initData.
     */
    String currentPath;

    @BindView(R.id.btn_cut)
    AppCompatButton btnCut;
    @BindView(R.id.btn_copy)
    AppCompatButton btnCopy;
    @BindView(R.id.btn_rename)
    AppCompatButton btnRename;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.btn_new_folder_or_file)
    AppCompatButton btnNewFolderOrFile;
    @BindView(R.id.btn_edit)
    AppCompatButton btnEdit;
    @BindView(R.id.btn_select_all)
    AppCompatButton btnSelectAll;
    @BindView(R.id.btn_select_none)
    AppCompatButton btnSelectNone;
    @BindView(R.id.btn_delete)
    AppCompatButton btnDelete;
    @BindView(R.id.btn_sort)
    AppCompatButton btnSort;
    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;

    /**
     * Created lazily by startRefreshTimer and unsubscribed in onDestroy.
     */
    rx.subscriptions.CompositeSubscription refreshSubscription;
    /**
     * Position in the sort label list, read by sortAndRefresh on every reload. SortOptionCallback
     * writes it directly, so its meaning must match sortList's mapping.
     */
    int sortIndex = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_file_manager;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected void postInit() {
    }

    @Override
    protected void initData() {
        // Starting folder, read by initViews when it calls navigateTo.
        currentPath = AppUtils.getStorageSubDir(getActivity(), "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        stopRefreshTimer();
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
    protected void onPauseHook() {
    }

    @Override
    protected void initViews() {
        Activity activity = getActivity();
        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);

        // Both adapters must exist before navigateTo, because loadDirectory notifies pathAdapter
        // and scrolls fileRecyclerView.
        initPathBar();
        initFileList();

        navigateTo(currentPath);

        AppUtils.setThrottledClickListener(btnDelete, new Runnable() {
            @Override
            public void run() {
                confirmDelete();
            }
        });

        // Registers the bus listener once per view setup; stopRefreshTimer releases it.
        startRefreshTimer();

        AppUtils.setThrottledClickListener(btnCut, new Runnable() {
            @Override
            public void run() {
                // getSelectedCount returns the selection count; zero means there is nothing to cut or
                // copy.
                if (getSelectedCount() == 0) {
                    AppUtils.showToastById(getActivity(), R.string.common_select_some_file_to);
                    return;
                }

                cutSelected();
            }
        });

        AppUtils.setThrottledClickListener(btnCopy, new Runnable() {
            @Override
            public void run() {
                if (getSelectedCount() == 0) {
                    AppUtils.showToastById(getActivity(), R.string.common_select_some_file_to);
                    return;
                }

                copySelected();
            }
        });

        AppUtils.setThrottledClickListener(btnRename, new Runnable() {
            @Override
            public void run() {
                // isSingleItemSelected shows its own toast when the count is not exactly one, so
                // this just returns.
                if (isSingleItemSelected() == false) {
                    return;
                }

                renameSelected();
            }
        });

        AppUtils.setThrottledClickListener(btnSend, new Runnable() {
            @Override
            public void run() {
                if (isSingleItemSelected() == false) {
                    return;
                }

                shareSelected();
            }
        });

        AppUtils.setThrottledClickListener(btnNewFolderOrFile, new Runnable() {
            @Override
            public void run() {
                showCreateDialog();
            }
        });

        AppUtils.setThrottledClickListener(btnEdit, new Runnable() {
            @Override
            public void run() {
                // canEditSelected has already told the user why editing was refused.
                if (canEditSelected() == false) {
                    return;
                }

                editSelected();
            }
        });

        // Sets the sort button label to the first option, matching the default sortIndex of 0.
        initSortButton();

        AppUtils.setThrottledClickListener(btnSearch, new Runnable() {
            @Override
            public void run() {
                showSearchDialog();
            }
        });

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
    }

    @Override
    public boolean canGoBack() {
        // At the root, false lets the host handle back. Otherwise the press is consumed by moving
        // up one folder.
        if (TextUtils.equals(currentPath, "/")) {
            return false;
        }

        String parentItem = AppHelper.getParentPath(currentPath);
        navigateTo(parentItem);

        return true;
    }

    public void confirmDelete() {
        Activity activity = getActivity();
        // Captured now, so the files deleted from storage are the ones selected when the dialog
        // was built, even if the selection changes while it is open.
        final List<FileInfo> hiddenItems = getSelectedItems ();
        if (CollectionUtils.isEmpty(hiddenItems) == true) {
            AppHelper.showNothingSelected(activity);
        } else {
            AppHelper.showConfirmDialog(activity, FileManagerFragment.this, ResourceUtils.getString2(activity, R.string.common_operation), ResourceUtils.getString2(activity, R.string.common_are_you_sure_to_delete), new VisibilityCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onHide() {
                    AppHelper.deleteFiles(getActivity(), hiddenItems);
                    // Deletion removes rows from both displayItems and allItems.
                    deleteSelected();
                }
            }, ResourceUtils.getString2(activity, R.string.common_delete), ResourceUtils.getString2(activity, R.string.common_cancel));
        }
    }

    /**
     * Updates only the two in-memory lists; nothing here touches storage. The selection is read
     * again at call time, and any exception is swallowed after printing.
     */
    public void deleteSelected() {
        try {
            List<FileInfo> hiddenItems = getSelectedItems();
            if (CollectionUtils.isEmpty(hiddenItems) == true) {
                return;
            }
            // List.remove(Object) drops the first element equal to item, so each selected entry
            // removes at most one row per list.
            for (int i = 0; i < hiddenItems.size(); i++) {
                FileInfo item = hiddenItems.get(i);
                displayItems.remove(item);
                allItems.remove(item);
            }
            fileAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cutSelected() {
        CommonActivity activity = (CommonActivity)getActivity();
        // 1 marks a cut, 0 a copy
        DaggerApplication.ignoredCount = 1;
        // These static fields carry the mode and the selected names to whatever handles the tagged
        // input dialog, so they must be set before it opens.
        DaggerApplication.unusedNames = this.getSelectedPaths();
        AppUtils.showInputDialog(activity, "", "cutFileOrDirectory");
    }

    private void copySelected() {
        CommonActivity activity = (CommonActivity)getActivity();
        DaggerApplication.ignoredCount = 0;
        DaggerApplication.unusedNames = this.getSelectedPaths();
        AppUtils.showInputDialog(activity, "", "copyFileOrDirectory");
    }

    /**
     * The last crumb stands for the folder currently shown; it is null only when pathList is
     * empty.
     */
    private FileInfo getLastPathItem() {
        if (CollectionUtils.isEmpty(pathList) == false) {
            return pathList.get(pathList.size() - 1);
        }

        return null;
    }

    /**
     * Precondition: at least one item is selected, otherwise get(0) throws. Callers check
     * isSingleItemSelected or canEditSelected first.
     */
    private FileInfo getFirstSelectedItem() {
        List<FileInfo> hiddenItems = getSelectedItems();
        return hiddenItems.get(0);
    }

    /**
     * Collects getName of each selected row in display order, which is the value the list click
     * uses as a navigation path.
     */
    private List<String> getSelectedPaths() {
        List<String> result = new ArrayList<>();
        List<FileInfo> hiddenItems = getSelectedItems();
        for (int i = 0; i < hiddenItems.size(); i++) {
            result.add(hiddenItems.get(i).getName());
        }

        return result;
    }

    private void renameSelected() {
        FragmentActivity activity = getActivity();
        final FileInfo fileInfo = getFirstSelectedItem();
        final FileManagerFragment _this = this;
        final Activity activity1 = activity;
        // The input starts with getPath, while the rename source below is getName; the target path
        // is built from currentPath plus the typed text.
        String initText = fileInfo.getPath();
        AppUtils.showConfirmDialog(activity, ResourceUtils.getString2(activity, R.string.common_operation), ResourceUtils.getString2(activity, R.string.common_rename), ResourceUtils.getString2(activity, R.string.common_rename), initText, false, 0, 100, 0, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                try {
                    String newName = input.toString();
                    final String oldName = fileInfo.getName();
                    final String newPath = AndroidUtils.appendPath(currentPath, newName);
                    // checkPathAndRun is given the target path and the rename to run. After a
                    // successful rename, currentPath is reloaded so the list reflects it.
                    AppHelper.checkPathAndRun(activity1, _this, newPath, new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileUtils.renameFile(activity, oldName, newPath);
                                navigateTo(currentPath);
                                AppUtils.showToastById(activity1, R.string.common_rename_successfully);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                AppUtils.showToastById(activity1, R.string.common_fail_to_rename);
                            }
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Covers failures while building the target path; rename failures are reported
                    // by the inner catch.
                    AppUtils.showToastById(activity, R.string.common_fail_to_rename);
                }
            }
        });
    }

    private void shareSelected() {
        FileInfo fileInfo = getFirstSelectedItem();
        AppHelper.shareFile(getActivity(), fileInfo.getName());
    }

    /**
     * Scans displayItems only, so a row hidden by a search filter is never counted or acted on,
     * even if its flag is still set.
     */
    public List<FileInfo> getSelectedItems() {
        List<FileInfo> result = new ArrayList<>();
        for (int i = 0; i < displayItems.size(); i++) {
            FileInfo item = displayItems.get(i);
            if (item.isSelected() == false) {
                continue;
            }

            result.add(item);
        }

        return result;
    }

    private void editSelected() {
        FileInfo fileInfo = getFirstSelectedItem();
        openFile(fileInfo.getName());
    }

    private boolean canEditSelected() {
        List<FileInfo> hiddenItems = getSelectedItems();
        int count = CollectionUtils.size(hiddenItems);
        if (count != 1) {
            AppUtils.showToastById(getActivity(), R.string.common_select_only_one_file_to);
            return false;
        }

        FileInfo fileInfo = hiddenItems.get(0);
        // A row with isChecked set is one the list click navigates into, so edit refuses it and
        // reuses the single-item toast.
        boolean result = fileInfo.isChecked() ? false : true;
        if (result == false) {
            AppUtils.showToastById(getActivity(), R.string.common_select_only_one_file_to);
        }

        return result;
    }

    public int getSelectedCount() {
        List<FileInfo> hiddenItems = getSelectedItems();
        int count = CollectionUtils.size(hiddenItems);
        return count;
    }

    /**
     * Exactly one selected row passes. Zero or two or more show a toast and return false.
     */
    private boolean isSingleItemSelected() {
        List<FileInfo> hiddenItems = getSelectedItems();
        int count = CollectionUtils.size(hiddenItems);
        if (count != 1) {
            AppUtils.showToastById(getActivity(), R.string.common_select_only_one_item_to);
            return false;
        }

        return true;
    }

    private void initSortButton() {
        List<String> fileMenu = ItemCatalog.getDeviceLabels(getActivity());
        // Assumes ItemCatalog returns at least one label; get(0) throws on an empty list.
        btnSort.setText(fileMenu.get(0));
        AppUtils.setThrottledClickListener(btnSort, new SortOptionsRunnable(FileManagerFragment.this, fileMenu));
    }

    private void showCreateDialog() {
        Activity activity = getActivity();
        List<String> fileMenu = ItemCatalog.getTimeLabels(getActivity());
        AppUtils.showListDialog(getActivity(), null, null, fileMenu, -1, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The chosen position picks the action in showSortDialog: 0 creates a folder, 1
                // creates a file, and any other position does nothing.
                showSortDialog (which);
                return false;
            }
        });
    }

    /**
     * Hands the path to CommonActivity in a bundle, together with the fixed uitype value.
     */
    public void openFile(String fullPath) {
        Bundle bundle = new Bundle();
        AppHelper.onFeatureSelected();
        bundle.putInt("uitype_key", 16);
        bundle.putString("file_full_path_key", fullPath);
        AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
    }

    private void initPathBar() {
        Activity activity = getActivity();
        // Views are found through the activity rather than the fragment root, so the fragment
        // layout must already be attached when initViews runs.
        View pathInnerLayout = activity.findViewById(R.id.file_paths_layout);
        pathRecyclerView = pathInnerLayout.findViewById(R.id.recycler_view);
        pathAdapter = new TextContentAdapter(activity, pathList);
        pathAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    FileInfo item = pathList.get(position);
                    // A crumb's name is its full folder path, so a tap jumps straight to that
                    // ancestor and rebuilds the bar.
                    String newPath = item.getName();
                    navigateTo(newPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        pathRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        pathRecyclerView.setAdapter(pathAdapter);
    }

    private void initFileList() {
        Activity activity = getActivity();
        // Shares the recycler_view id with the path bar; looking it up inside each container keeps
        // the two lists apart.
        View fileListLayout = activity.findViewById(R.id.file_items_layout);
        fileRecyclerView = fileListLayout.findViewById(R.id.recycler_view);
        fileAdapter = new AppItemAdapter(activity, displayItems);
        fileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    FileInfo item = displayItems.get(position);
                    String newPath = item.getName();
                    // isChecked separates rows to descend into from rows handed to
                    // AppHelper.openFile.
                    if (item.isChecked()) {
                        // Remember the scroll position before entering the folder
                        item.setLevel(position);
                        FileInfo lastPathItem = getLastPathItem();
                        if (lastPathItem != null) {
                            // The crumb of the folder being left keeps this position. For example,
                            // tapping row 7 saves 7, which sortAndRefresh scrolls back to when
                            // that folder is shown again.
                            lastPathItem.setLevel(position);
                        }

                        navigateTo(newPath);
                    } else {
                        AppHelper.openFile(activity, newPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fileAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FileInfo item = displayItems.get(position);
                // Long press toggles the selection flag that getSelectedItems reads.
                item.setSelected(item.isSelected() ? false : true);
                adapter.notifyDataSetChanged();

                // Returning true consumes the long press so the normal click handler does not also
                // run.
                return true;
            }
        });

        fileRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        AppUtils.setupDivider(getActivity(), false, fileRecyclerView, true);
        fileRecyclerView.setAdapter(fileAdapter);
    }

    /**
     * Sorts by the order that sortIndex selects, then passes the level saved on the
     * last crumb to fileRecyclerView.h, or 0 when there is no crumb.
     */
    private void sortAndRefresh() {
        // sortList scrolls to the top itself, so the restoring scroll below has to come after it
        // to take effect.
        sortList(this.sortIndex);

        FileInfo lastPathItem = this.getLastPathItem();
        if (lastPathItem != null) {
            int scrollPos = lastPathItem.getLevel();
            this.fileRecyclerView.smoothScrollToPosition (scrollPos);
        } else {
            this.fileRecyclerView.smoothScrollToPosition (0);
        }
    }

    /**
     * The index comes straight from the sort dialog's position, so this mapping must follow the
     * order of ItemCatalog.getDeviceLabels. Any other value falls back to name ascending.
     */
    void sortList(int sortIndex) {
        Comparator<FileInfo> fileInfoComparator = AppHelper.getNameAscComparator();
        if (sortIndex == 0) {
            fileInfoComparator = AppHelper.getNameAscComparator();
        } else if (1 == sortIndex) {
            fileInfoComparator = AppHelper.getNameDescComparator();
        } else if (2 == sortIndex) {
            fileInfoComparator = AppHelper.getSizeAscComparator();
        } else if (3 == sortIndex) {
            fileInfoComparator = AppHelper.getSizeDescComparator();
        } else if (4 == sortIndex) {
            fileInfoComparator = AppHelper.getTimeAscComparator();
        } else if (5 == sortIndex) {
            fileInfoComparator = AppHelper.getTimeDescComparator();
        }

        // Only the visible rows are reordered; allItems keeps listing order. A later search
        // therefore shows matches in listing order until the next sort.
        Collections.sort(this.displayItems, fileInfoComparator);
        this.fileAdapter.notifyDataSetChanged();
        this.fileRecyclerView.smoothScrollToPosition (0);
    }

    /**
     * Marks every row in displayItems, so rows hidden by a search stay as they were.
     */
    public void selectAll() {
        for (int i = 0; i < displayItems.size(); i++) {
            FileInfo item = displayItems.get(i);
            item.setSelected (true);
        }

        fileAdapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < displayItems.size(); i++) {
            FileInfo item = displayItems.get(i);
            item.setSelected (false);
        }

        fileAdapter.notifyDataSetChanged();
    }

    public void loadDirectory(String path) {
        // Trimmed so that surrounding spaces in a crumb or typed path do not produce a different
        // folder.
        String realPath = AppUtils.trimOrEmpty(path);

        // Copied before pathList is cleared, so buildPathItems still receives the previous crumbs.
        List<FileInfo> oldPathItems = new ArrayList<>();
        oldPathItems.addAll (pathList);

        pathList.clear();
        allItems.clear();
        displayItems.clear();
        // allItems is passed as the list to fill; the per-item callback does nothing.
        AppHelper.listFiles(realPath, new CgItemCallback() {
            @Override
            public void onCgItem(FileInfo fileInfo) {

            }
        }, this.allItems);

        // A fresh load shows everything, which drops any earlier search filter.
        this.displayItems.addAll(this.allItems);
        List<FileInfo> pathItems = AppHelper.buildPathItems(realPath, oldPathItems);
        if (CollectionUtils.isEmpty(pathItems) == false) {
            this.pathList.addAll(pathItems);
        }

        pathAdapter.notifyDataSetChanged();
        // Reapplies the current sortIndex and restores the last crumb's saved scroll position.
        sortAndRefresh();
    }

    public void navigateTo(String path) {
        currentPath = AppUtils.trimOrEmpty(path);
        loadDirectory(currentPath);
        // Scrolls the breadcrumb bar toward its end, so the deepest crumb comes into view.
        pathRecyclerView.smoothScrollToPosition(pathList.size());
    }

    public void showSearchDialog() {
        final FragmentActivity activity = getActivity();
        String initText = "";
        AppUtils.showConfirmDialog(activity, ResourceUtils.getString2(activity, R.string.common_operation), ResourceUtils.getString2(activity, R.string.common_search), ResourceUtils.getString2(activity, R.string.common_search), initText, true, 0, 20, 0, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(MaterialDialog dialog, CharSequence input) {
                // The typed text is a search term, not a path.
                String newPath = input.toString();

                displayItems.clear();

                // Empty input restores the full unfiltered listing.
                if (StringUtils.isEmpty(newPath) == true) {
                    displayItems.addAll(allItems);
                } else {
                    displayItems.clear();
                    for (int i = 0; i < allItems.size(); i++) {
                        FileInfo fileInfo = allItems.get(i);
                        // Both sides go through AppHelper.normalize before the substring test, so
                        // the match uses normalized forms of each row's getPath and the query.
                        String fileName = AppHelper.normalize(fileInfo.getPath());
                        if (fileName.contains(AppHelper.normalize(newPath)) == false) {
                            continue;
                        }
                        displayItems.add(fileInfo);
                    }
                }

                fileAdapter.notifyDataSetChanged();
                // The filtered list starts from the top; the sort order is not reapplied here.
                fileRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Listens on bus channel 15000 for Boolean values; false is ignored.
     */
    private void startRefreshTimer() {
        // Drops the selected items from the list when event 15000 reports true
        rx.Subscription subscription = EventBus.getInstance().observe(15000, Boolean.class).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean == false) {
                    return;
                }

                deleteSelected();
            }
        });

        // One composite gathers the subscriptions so stopRefreshTimer can release them together.
        if (refreshSubscription == null) {
            refreshSubscription = new rx.subscriptions.CompositeSubscription();
        }
        refreshSubscription.add(subscription);
    }

    private void stopRefreshTimer() {
        try {
            // A CompositeSubscription that has been unsubscribed also unsubscribes anything added
            // later, and this field is never reset, so the listener cannot be restarted on this
            // instance.
            if (refreshSubscription != null && refreshSubscription.hasSubscriptions() == true) {
                refreshSubscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSortDialog(final int type) {
        final Activity activity = getActivity();
        // Type 0 creates a directory straight away. Unlike the file branch, it does not go through
        // checkPathAndRun first.
        if (type == 0) {
            AppUtils.showConfirmDialog(activity, ResourceUtils.getString2(activity, R.string.common_operation), ResourceUtils.getString2(activity, R.string.common_create_new_folder), ResourceUtils.getString2(activity, R.string.common_create_new_folder), "", false, 0, 100, 0, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    try {
                        String path = input.toString();
                        // Folder paths use joinPath, while rename and new file use appendPath.
                        String newPath = AndroidUtils.joinPath(currentPath, path);
                        boolean isCreateOk = FileUtils.createDirs(newPath);
                        if (isCreateOk == true) {
                            // Reloads so the new folder appears and the crumbs are rebuilt.
                            navigateTo(currentPath);
                            AppUtils.showToastById(activity, R.string.common_new_folder_created_successfully);
                        } else {
                            AppUtils.showToastById(activity, R.string.common_fail_to_new_folder_created);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToastById(activity, R.string.common_fail_to_new_folder_created);
                    }
                }
            });
        } else if (1 == type) {
            FileManagerFragment _this = this;
            final Activity activity1 = activity;
            AppUtils.showConfirmDialog(activity, ResourceUtils.getString2(activity, R.string.common_operation), ResourceUtils.getString2(activity, R.string.common_create_new_file), ResourceUtils.getString2(activity, R.string.common_create_new_file), "", false, 0, 100, 0, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {
                    try {
                        String path = input.toString();
                        final String newPath = AndroidUtils.appendPath(currentPath, path);
                        // The create step runs only through checkPathAndRun, which receives the
                        // candidate path.
                        AppHelper.checkPathAndRun(activity1, _this, newPath, new Runnable() {
                            @Override
                            public void run() {
                                // Creates the file with empty content; the returned flag chooses
                                // the toast.
                                boolean isCreateOk = FileUtils.saveFile(newPath, "");
                                if (isCreateOk == true) {
                                    navigateTo(currentPath);
                                    AppUtils.showToastById(activity1, R.string.common_new_file_created_successfully);
                                } else {
                                    AppUtils.showToastById(activity1, R.string.common_fail_to_new_file_created);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToastById(activity1, R.string.common_fail_to_new_file_created);
                    }
                }
            });
        }
    }
}
