/*
 * Lists running processes from a background scan and lets the user filter, sort, mark and kill
 * them, while keeping a stored list of protected package names. startScan clears both process
 * lists and runs a CallbackAsyncTask whose scan passes each found process to addProcess, which
 * appends it to allProcesses and visibleProcesses on the UI thread. Both finishing runnables call
 * refreshList. refreshList always rebuilds visibleProcesses from allProcesses by keyword, then
 * reapplies protected flags, the sort mode and an adapter refresh. Protection names come from
 * ListPreferenceStore plus defaults and are matched against each item's description.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.ProcessAdapter;
import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.callback.ProcessCallback;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.CallbackAsyncTask;
import com.midelix.cleangod.deviceinfo.ListPreferenceStore;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.lib.float_window.permission.PermissionHelper;
import com.midelix.cleangod.lifecycle.Lifecycle;
import com.midelix.cleangod.service.MyAccessibilityService;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.view.custom.FilterByKeywordLayoutCommonImpl;
import com.midelix.common.cache.EventBus;
import com.midelix.common.util.helper.CollectionUtils;
import com.midelix.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Its Lifecycle methods start, stop and release each attach one behaviour to the keyword search
 * layout: live filtering, the sort label dialog and the search button.
 */
public class ProcessServiceFragment extends BaseFragment  implements Lifecycle{

    /**
     * These views are set by ProcessServiceFragment_ViewBinding and nulled by its unbind, so
     * nothing may touch them after unbinding.
     */
    @BindView(R.id.fbkl_search)
    FilterByKeywordLayoutCommonImpl fbklSearch;
    @BindView(R.id.btn_search_process_service)
    AppCompatButton btnSearchProcessService;
    @BindView(R.id.btn_clean_selected)
    AppCompatButton btnCleanSelected;
    @BindView(R.id.btn_cancel_search)
    AppCompatButton btnCancelSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initViews over visibleProcesses; updateProtectedFlags does nothing while it is
     * still null.
     */
    ProcessAdapter adapter;
    /**
     * The current scan task; it is passed into AppHelper.scanProcesses, and cancelRunningTask
     * cancels and clears it only while its status is RUNNING.
     */
    CallbackAsyncTask scanTask;

    /**
     * Chosen sort option, used by sortList only when sortMode is 0: 0 name ascending, 1 name
     * descending, 2 description ascending, 3 description descending, any other value name
     * ascending. The label dialog preselects it.
     */
    int sortIndex = 0;
    /**
     * 1 means AppHelper.applyProcessOrder decides the order, 0 means sortList(sortIndex);
     * startScan resets it to 1 and a label choice sets it to 0.
     */
    int sortMode = 1;
    /**
     * Every process found by the last scan, minus those removed after a successful kill;
     * filterProcesses rebuilds visibleProcesses from it.
     */
    List<ProcessInfo> allProcesses = new ArrayList<>();
    /**
     * Filtered and sorted list the adapter is built over; click positions index into it and the
     * selection is read from its items.
     */
    List<ProcessInfo> visibleProcesses = new ArrayList<>();

    /**
     * Package names compared with each item's description in updateProtectedFlags; rebuilt by
     * loadProtectionList from the stored list plus the defaults.
     */
    private List<String> protectedNames = new ArrayList<>();
    /**
     * The store is marked initialized only if it was not already, but the default name and input
     * method apps are added on every call, to both storage and protectedNames.
     */
    private void ensureProtectionSettings() {
        if (!ListPreferenceStore.getInstance().isInitialized(getActivity())) {
            ListPreferenceStore.getInstance().setInitialized(getActivity(), true);
        }
        saveNewProtectionList();
        saveDefaultProtectionList();
    }

    /**
     * Stores the input method app list under the shared clean-protection key and appends the same
     * names to the in-memory protectedNames.
     */
    private void saveDefaultProtectionList() {
        List<String> list = AppHelper.getInputMethodAppList(getActivity());
        ListPreferenceStore.getInstance().addAllUnique(getActivity(), "list_data_save_clean_protection_list_key", list);
        Logger.log("addInputMethodAppToProtectedList");
        logList(list);
        addToProtectedList(list);
    }

    /**
     * Same two steps for the single default protection name: stored under the shared key, then
     * appended in memory.
     */
    private void saveNewProtectionList() {
        ListPreferenceStore.getInstance().addItem(getActivity(), "list_data_save_clean_protection_list_key", AppHelper.getDefaultProtectionName());
        protectedNames.add(AppHelper.getDefaultProtectionName());
    }

    /**
     * Logs each entry as index:value; a null list logs nothing.
     */
    private void logList(List<String> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String obj = list.get(i);
                Logger.log(i + ":" + obj);
            }
        }
    }

    private void bindSearchDelegate() {
        fbklSearch.setDelegate(this);
    }

    /**
     * Clearing before adding matters: handleItemAction calls this after every protection change,
     * and without the clear protectedNames would keep growing on each reload. The flags are
     * reapplied last so visible items reflect the new list.
     */
    private void loadProtectionList() {
        List<String> list = ListPreferenceStore.getInstance().loadList(getActivity(), "list_data_save_clean_protection_list_key");
        logList(list);
        protectedNames.clear();
        protectedNames.addAll(list);
        ensureProtectionSettings();
        updateProtectedFlags();
    }

    /**
     * Returns true only when the AppHelper switch is on and the overlay permission is held.
     * Otherwise it turns the switch on, requests permission and returns false, so cleanSelected
     * kills nothing on that tap and the user has to tap again after granting.
     */
    private boolean checkOverlayPermission() {
        FragmentActivity activity = getActivity();
        boolean granted = PermissionHelper.getInstance().hasPermission(activity);
        if (AppHelper.isSwitchEnabled(activity) && granted) {
            return true;
        }
        AppHelper.setSwitchEnabled(activity, true);
        PermissionHelper.getInstance().requestPermission(activity);
        return false;
    }

    /**
     * Descending by name: the two arguments are compared in swapped order.
     */
    private Comparator<ProcessInfo> comparatorNameDesc() {
        return new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo processInfo, ProcessInfo o1) {
                return o1.getName().compareTo(processInfo.getName());
            }
        };
    }

    private Comparator<ProcessInfo> comparatorNameAsc() {
        return new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo processInfo, ProcessInfo o1) {
                return processInfo.getName().compareTo(o1.getName());
            }
        };
    }

    /**
     * Descending by description, with the same argument swap as comparatorNameDesc.
     */
    private Comparator<ProcessInfo> comparatorPackageDesc() {
        return new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo processInfo, ProcessInfo o1) {
                return o1.getDescription().compareTo(processInfo.getDescription());
            }
        };
    }

    private Comparator<ProcessInfo> comparatorPackageAsc() {
        return new Comparator<ProcessInfo>() {
            @Override
            public int compare(ProcessInfo processInfo, ProcessInfo o1) {
                return processInfo.getDescription().compareTo(o1.getDescription());
            }
        };
    }

    private void filterByKeyword() {
        String keyword = fbklSearch.getKeyword();
        filterProcesses(keyword);
    }

    /**
     * Order matters: filtering replaces visibleProcesses, so flags and sorting must come after it
     * and the adapter refresh last. Because the filter always starts from allProcesses, a change
     * made only to visibleProcesses is lost on the next refresh.
     */
    private void refreshList() {
        filterByKeyword();
        updateProtectedFlags();
        applySortMode();
        refreshAdapter();
    }

    private void applySortMode() {
        if (sortMode == 1) {
            AppHelper.applyProcessOrder(visibleProcesses);
        } else if (sortMode == 0) {
            sortList(sortIndex);
        }
    }


    /**
     * Created lazily by subscribeEvents and released by unsubscribeAll in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Traced through: setSearching(true) disables the scan button, then refreshList ends in
     * refreshAdapter, whose setSearching(false) enables it again, so the buttons end up idle.
     */
    private void resetSearch() {
        cancelRunningTask();
        setSearching(true);
        refreshList();
    }

    /**
     * A task that is pending or already finished is neither cancelled nor cleared, so scanTask may
     * still refer to a finished task.
     */
    private void cancelRunningTask() {
        if (scanTask != null && scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    protected void initData() {
        getParcelableArgs("clean_processes_prefilled_list_key");
        subscribeEvents();
        loadProtectionList();
    }

    /**
     * Listens for event 30002 and stores the subscription so unsubscribeAll can end it when the
     * fragment is destroyed.
     */
    private void subscribeEvents() {
        rx.Subscription sub = EventBus.getInstance()
                .observe(30002, Boolean.class)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean value) {
                        // no action on this event
                    }
                });
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(sub);
    }

    /**
     * Skipped when no subscription was ever made; exceptions are printed rather than thrown, so
     * onDestroy goes on to cancelAll.
     */
    private void unsubscribeAll() {
        try {
            if (subscriptions != null) {
                boolean hasSubs = subscriptions.hasSubscriptions();
                if (hasSubs) {
                    subscriptions.unsubscribe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables the scan button, posts the adapter refresh and scroll to top through runOnUi,
     * then dismisses the loading dialog.
     */
    public void refreshAdapter() {
        try {
            setSearching( false);
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
            });
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes items from both visibleProcesses and allProcesses, so the next refreshList does not
     * bring them back.
     */
    public void removeSelectedItems() {
        // List.remove(Object) drops the first equal element and does nothing when none is present,
        // so an item missing from one list is skipped there.
        List<ProcessInfo> selected = getSelectedProcesses();
        if (!CollectionUtils.isEmpty(selected)) {
            for (int i = 0; i < selected.size(); i++) {
                ProcessInfo item = selected.get(i);
                visibleProcesses.remove(item);
                allProcesses.remove(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * sortMode returns to 1 so a fresh scan uses AppHelper's order. cancelAll runs before the
     * lists are cleared, stopping any earlier scan and closing its dialog before a new one is
     * shown.
     */
    public void startScan() {
        try {
            sortMode = 1;
            cancelAll();
            allProcesses.clear();
            visibleProcesses.clear();
            adapter.notifyDataSetChanged();
            showLoadingDialog();
            // Of the four runnables handed to CallbackAsyncTask, the first posts the loading
            // dialog to the UI thread, the second runs the scan, and the last two both rebuild the
            // list.
            scanTask = new CallbackAsyncTask(new Runnable() {
                @Override
                public void run() {
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog();
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Each found process goes to addProcess, which queues its insertion on the UI
                    // thread; scanTask is passed along with the callback.
                    AppHelper.scanProcesses(getActivity(), scanTask,  new ProcessCallback() {
                        @Override
                        public void onProcess(ProcessInfo item) {
                            addProcess(item);
                        }
                    });
                    // Once the scan call returns, visibleProcesses is reordered by AppHelper on
                    // the UI thread.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            AppHelper.applyProcessOrder(visibleProcesses);
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
            // The task gets one null parameter; all of its work comes from the runnables.
            scanTask.execute(new Object[]{null});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the dialog is dismissed its listener calls cancelAll, which stops a running scan and
     * resets the list.
     */
    private void showLoadingDialog() {
        try {
            setSearching(true);
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    cancelAll();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with protectedNames [a, b], an item with description b gets running true and one
     * with c gets false. Only visibleProcesses is updated, so items hidden by the filter keep
     * their old flag until they are visible again.
     */
    public void updateProtectedFlags() {
        try {
            if (adapter != null) {
                List<String> protects = protectedNames;
                for (int i = 0; i < visibleProcesses.size(); i++) {
                    ProcessInfo tailFile = visibleProcesses.get(i);
                    String description = tailFile.getDescription();
                    if (protects.contains(description)) {
                        tailFile.setRunning(true);
                    } else {
                        tailFile.setRunning(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void postInit() {

    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    /**
     * Clicking the label opens the sort dialog through SuggestionDialogRunnable, whose choice sets
     * sortIndex and sortMode and refreshes the list.
     */
    @Override
    public void stop() {
        // getPhoneLabels must return at least one entry, because the first one becomes the initial
        // label text.
        List<String> list = ItemCatalog.getPhoneLabels(getActivity());
        fbklSearch.setTextString(list.get(0));
        AppUtils.setThrottledClickListener(fbklSearch.getTvText(), new SuggestionDialogRunnable(this, list));
    }

    /**
     * The search button re-runs the filter, flags and sort over allProcesses.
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
     * Every text change in the keyword field rebuilds the visible list.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Releases the event subscription and stops any scan before the base class tears down.
     */
    @Override
    public void onDestroy() {
        unsubscribeAll();
        cancelAll();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Monitoring by MyAccessibilityService is stopped every time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyAccessibilityService.stopMonitoring();
    }

    @Override
    protected int getLayoutResId() {
        return 2131492992;
    }

    /**
     * Header, adapter, click handlers and layout manager are all set up before the final
     * startScan, which needs the adapter and the buttons.
     */
    @Override
    protected void initViews() {
        Activity activity = getActivity();
        setupAdLayout();
        setRightVisible(true);
        ImageView img = getRightButton();
        if (img != null) {
            img.setImageResource(2131624043);
            AppUtils.setThrottledClickListener(img, new Runnable() {
                @Override
                public void run() {
                    AppHelper.openIntro(activity);
                }
            });
        }
        setHeaderVisible(true);

        bindSearchDelegate();

        // The adapter is created over visibleProcesses and also stored in the field for later
        // refreshes.
        AppHelper.setupAdapter(adapter =( new ProcessAdapter(getActivity(), visibleProcesses)));
        // A tap flips the item's system flag, which getSelectedProcesses treats as the selection
        // mark.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                final ProcessInfo item = visibleProcesses.get(i);
                item.setSystem(!item.isSystem());
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        // The long-press dialog shows the memory labels; the item is looked up by position when an
        // option is picked, not when the dialog opens.
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                List<String> list = ItemCatalog.getMemoryLabels(getActivity());
                MaterialDialog.ListCallbackSingleChoice callback = new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                        ProcessInfo item = visibleProcesses.get(i);
                        String description = item.getDescription();
                        handleItemAction(item,description, which);
                        return false;
                    }
                };
                AppUtils.showListDialog(getActivity(), null, null, list, -1, callback);
                return false;
            }

        });
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity(),
                1,
                false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        AppUtils.setThrottledClickListener(btnCleanSelected, new Runnable() {
            @Override
            public void run() {
                cleanSelected();
            }
        });
        AppUtils.setThrottledClickListener(btnSearchProcessService, new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        });

        AppUtils.setThrottledClickListener(btnCancelSearch, new Runnable() {
            @Override
            public void run() {
                resetSearch();
                setSearching(false);
            }
        });
        // A scan starts as soon as the views are ready, without a button press.
        startScan();
    }

    /**
     * The scan and cancel buttons are always in opposite enabled states.
     */
    public void setSearching(boolean activeSearch) {
        if (activeSearch) {
            btnSearchProcessService.setEnabled(false);
            btnCancelSearch.setEnabled(true);
        } else {
            btnSearchProcessService.setEnabled(true);
            btnCancelSearch.setEnabled(false);
        }
    }


    /**
     * A selection is checked first, then the overlay permission; killing only happens when both
     * pass on the same tap.
     */
    public void cleanSelected() {
        final FragmentActivity activity = getActivity();
        List<ProcessInfo> selected = getSelectedProcesses();
        if (CollectionUtils.isEmpty(selected)) {
            AppHelper.showNothingSelected(activity);
            return;
        }
        if (checkOverlayPermission()) {
            performClean();
        }
    }

    private void addToProtectedList(List<String> list) {
        if (!CollectionUtils.isEmpty(list)) {
            protectedNames.addAll(list);
        }
    }

    /**
     * Sorts visibleProcesses in place; an index outside 0 to 3 keeps the name-ascending
     * comparator.
     */
    private void sortList(int which) {
        final Comparator<ProcessInfo> cmp = comparatorNameAsc();
        Comparator<ProcessInfo> cmp1 = cmp;

        if (which == 0) {
            cmp1 = comparatorNameAsc();
        } else if (1 == which) {
            cmp1 = comparatorNameDesc();
        } else if (2 == which) {
            cmp1 = comparatorPackageAsc();
        } else if (3 == which) {
            cmp1 = comparatorPackageDesc();
        }
        Collections.sort(visibleProcesses, cmp1);
    }

    /**
     * Matching is a case-insensitive substring test on the trimmed name or description; for
     * example, keyword " calc " becomes "CALC" and matches name "Calculator". An empty keyword
     * after trimming copies every process. If an exception is thrown, it is printed and the list
     * may be left partly filled.
     */
    private void filterProcesses(String keyword) {
        try {
            keyword = AppUtils.trimOrEmpty(keyword);
            if (StringUtils.isEmpty(keyword)) {
                visibleProcesses.clear();
                visibleProcesses.addAll(allProcesses);
            } else {
                visibleProcesses.clear();
                keyword = keyword.toUpperCase();
                for (int i = 0; i < allProcesses.size(); i++) {
                    ProcessInfo item = allProcesses.get(i);
                    String name = AppUtils.trimOrEmpty(item.getName());
                    String description = AppUtils.trimOrEmpty(item.getDescription());
                    name = name.toUpperCase();
                    description = description.toUpperCase();
                    if (name.contains(keyword) || description.contains(keyword)) {
                        visibleProcesses.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only visible items count, so a marked item hidden by the current filter is not selected.
     */
    public List<ProcessInfo> getSelectedProcesses() {
        List<ProcessInfo> list = new ArrayList<>();
        for (int i = 0; i < visibleProcesses.size(); i++) {
            ProcessInfo item = visibleProcesses.get(i);
            if (item.isSystem()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Uses the root kill when AppHelper reports root enabled, otherwise the non-root kill. Items
     * leave both lists only when the kill reports success; on failure they stay listed and marked.
     */
    public void performClean() {
        final FragmentActivity activity = getActivity();

        List<ProcessInfo> list = getSelectedProcesses();
        if (CollectionUtils.isEmpty(list)) {
            AppHelper.showNothingSelected(activity);
            return;
        }
        if (!CollectionUtils.isEmpty(list)) {
            boolean rootMode = AppHelper.isRootEnabled();
            boolean killSuccess = rootMode ?
                    AppHelper.killWithRoot(activity, list) :
                    AppHelper.killWithoutRoot(activity, list);
            if (killSuccess) {
                removeSelectedItems();
            }
        } else {
            AppHelper.showNothingSelected(activity);
        }
    }

    /**
     * sortIndex and sortMode are stored before this call, and refreshList applies them.
     */
    void onSortSelected(int which) {
        refreshList();
    }

    /**
     * Maps the long-press option index: 0 to 2 open app info, 3 opens developer settings, 4
     * launches the app, 5 opens the app detail, and 6 and 7 save the package to a protection list
     * and reload protectedNames so flags update at once. Other values do nothing; packageName is
     * the item's description.
     */
    private void handleItemAction(ProcessInfo item, String packageName, int which1) {
        final FragmentActivity activity = getActivity();
        if (which1 == 0) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (1 == which1) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (2 == which1) {
            AppHelper.openAppInfo(activity, packageName);
        } else if (3 == which1) {
            AppHelper.startActionIntent(activity, android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        } else if (4 == which1) {
            AppHelper.launchApp(getActivity(), packageName);
        } else if (5 == which1) {
            AppHelper.openAppDetail((Context) activity, packageName);
        } else if (6 == which1) {
            AppHelper.saveProtectionList(activity, packageName);
            loadProtectionList();
        } else if (7 == which1) {
            AppHelper.saveCleanProtectionList(activity, packageName);
            loadProtectionList();
        }
    }


    /**
     * Null items are skipped. The insertion, adapter refresh and scroll all run in one runnable
     * posted through runOnUi, so the lists and the adapter change together.
     */
    public void addProcess(final ProcessInfo item) {
        try {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (item != null) {
                            allProcesses.add(item);
                            visibleProcesses.add(item);
                            adapter.notifyDataSetChanged();
                            recyclerView.smoothScrollToPosition(visibleProcesses.size());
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
     * When the fragment is detached, getActivity() returns null, the resulting exception is
     * printed, and the runnable is dropped.
     */
    public void runOnUi(Runnable runnable) {
        try {
            getActivity().runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from startScan, the loading dialog's dismiss listener and onDestroy; it stops any
     * running scan, resets buttons and list through resetSearch, then closes the dialog.
     */
    public void cancelAll() {
        try {
            resetSearch();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPauseHook() {
    }
}
