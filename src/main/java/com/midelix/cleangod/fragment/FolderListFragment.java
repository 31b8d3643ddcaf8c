/*
 * Lists folders or file categories for the type given in the fragment arguments, and opens a
 * tapped row in CommonActivity. onResume and pull-to-refresh both go through reload, which calls
 * prepareReload and then startLoading; startLoading runs loadFolders in a BackgroundTask and ends
 * in onFoldersLoaded. The worker thread never touches the rows directly: it posts runnables to the
 * UI thread, which update the shared folders list and adapter. The only handle to the running load
 * is loadTask, which every cancel goes through. initViews must create the adapter before the first
 * reload.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.adapter2.SizeAdapter;
import com.midelix.cleangod.callback.ActionRangeCallback;
import com.midelix.cleangod.model.CleanRecord;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.midelix.common.utils2.SizeFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.List;

public class FolderListFragment extends BaseFragment
{

    /**
     * Created in initViews over the folders list; startLoading uses it at once, so a reload before
     * initViews fails into the toast path.
     */
    SizeAdapter adapter;
    /**
     * Chooses the branch in loadFolders: 0 to 2 scan media folders, 3 to 5 build fixed category
     * rows, and any other value gives no rows. openFolder also copies it into
     * CommonActivity.fileListType.
     */
    int folderType;

    /**
     * Handle of the current load, kept so a later reload, onDestroy or onFoldersLoaded can cancel
     * it. The worker passes its own task to the scan helpers.
     */
    public AsyncTask<Void,Void,List<CleanRecord>> loadTask;
    @BindView(R.id.srl) public SwipeRefreshLayout srl;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    /**
     * Rows the adapter shows and the click handler indexes; it is changed on the UI thread, by
     * startLoading's clear and by the runnables the loaders post.
     */
    List<CleanRecord> folders = new ArrayList();
    /**
     * Filled by AppHelper.loadNativeAd in initViews.
     */
    @BindView(R.id.my_admob_native_ad_template) TemplateView myAdmobNativeAdTemplate;

    @Override
    protected void postInit() {

    }

    @Override
    protected void onPauseHook() {

    }

    /**
     * prepareReload must come first so the old task is cancelled and the spinner state reset
     * before startLoading begins a new load.
     */
    private void reload() {
        prepareReload();

        startLoading();
    }

    /**
     * Only a task in RUNNING state is cancelled and dropped; a pending or finished handle stays in
     * loadTask until it is replaced. cancel(true) allows the worker thread to be interrupted.
     * Nulling loadTask also makes that task's cancel callback skip onFoldersLoaded, because its
     * self[0] no longer matches.
     */
    private void cancelLoading() {
        try {
            if (loadTask != null  &&  loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * stopLoading first cancels any running load and turns the spinner off. Only after that is
     * the spinner turned back on, so a reload always ends with it shown.
     */
    private void prepareReload()
    {
        try
        {
            FragmentActivity activity = this.getActivity();
            this.stopLoading();
            AppHelper.runOnMainThread(activity, new Runnable()
            {
                public void run()
                {
                    // srl is null once the view binding has been cleared, so a runnable posted
                    // late must check it.
                    if (FolderListFragment.this.srl != null)
                        FolderListFragment.this.srl.setRefreshing(true);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rows are cleared and the old load is cancelled before the new task is built. Success ends in
     * onFoldersLoaded, which stops the spinner; a cancelled load leaves the spinner to the code
     * that cancelled it. If the task cannot be built or started, a toast is shown instead.
     */
    private void startLoading()
    {

        Activity activity = getActivity();

        try
        {
            // Rows from the previous load vanish at once, and the scans for types 0 to 2 then
            // append to an empty list.
            this.folders.clear();
            this.adapter.notifyDataSetChanged();
            this.cancelLoading();

            // One-element holder, so the anonymous cancel callback can read the task handle, which
            // exists only after builder.start returns.
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder builder = BackgroundTask.builder();
            builder.setStartCallback(new StartCallback() {
                public void onStart() {

                }
            });
            builder.setWorker(new Worker<Void, Void, List<CleanRecord>>() {
                public List<CleanRecord> work(ProgressSink<Void> sink, Void... params)
                {
                    // Runs off the UI thread; folderType is read when the worker runs, not when
                    // the load was scheduled.
                    return FolderListFragment.this.loadFolders(FolderListFragment.this.folderType, (AsyncTask) sink);
                }
            });
            builder.setSuccessCallback(new SuccessCallback<List<CleanRecord>>()
            {
                public void onSuccess(List<CleanRecord> records)
                {
                    FolderListFragment.this.onFoldersLoaded(records);
                }
            });
            builder.setCancelCallback(new CancelCallback<List<CleanRecord>>()
            {
                public void onCancelled(List<CleanRecord> running)
                {
                    // Only the task that is still current finishes the load on cancel. A task
                    // dropped by cancelLoading, or replaced by a newer start, holds a different
                    // handle and does nothing.
                    if (self[0] == FolderListFragment.this.loadTask)
                        FolderListFragment.this.onFoldersLoaded(running);
                }
            });
            builder.setGate(new Gate() {
                public boolean isActive()
                {
                    // Tied to the activity captured when this load began, not to whatever activity
                    // is current later.
                    return AppHelper.isActivityAlive(activity);
                }
            });
            this.loadTask = builder.start(new Void[0]);
            self[0] = this.loadTask;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while clearing, cancelling or building the task ends here, for example
            // an adapter not created yet.
            AppUtils.showToastById(activity, 2131820899);
        }
    }

    @Override
    protected void initData() {
        // With no argument this is 3, the five-category list.
        folderType = getIntArgOrDefault("folder_type_key", 3);
        Activity activity = this.getActivity();
    }


    @Override
    protected void preInit()
    {
        super.preInit();
    }

    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Cancels the load so the worker stops posting rows to a fragment that is going away.
     */
    public void onDestroy()
    {
        this.stopLoading();
        super.onDestroy();
    }

    public void onPause()
    {
        super.onPause();
    }

    /**
     * Reloads on every return to the front, so counts are fresh after coming back from a folder
     * page.
     */
    public void onResume()
    {
        super.onResume();
        reload();
    }

    public void onStart()
    {
        super.onStart();
    }

    protected int getLayoutResId()
    {
        return 2131492973;
    }

    protected void initViews()
    {
        Activity activity = this.getActivity();
        AppHelper.loadNativeAd(activity,this,myAdmobNativeAdTemplate);
        this.setupAdLayout();


        this.setRightVisible(false);
        int color = activity.getResources().getColor(2131099752);
        this.srl.setColorSchemeColors(color);
        this.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public void onRefresh()
            {
                FolderListFragment.this.reload();
            }
        });
        // Vertical, not reversed: 1 is the RecyclerView vertical orientation constant.
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(activity, 1, false);
        this.recyclerView.setLayoutManager(lm);
        AppUtils.setupDivider(activity, false, this.recyclerView, true);
        this.adapter = new SizeAdapter(activity, this.folders);
        // The whole list arrives from one load, so paging is off.
        this.adapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {

                // pos indexes folders, the list the adapter was built over.
                CleanRecord cc = folders.get(pos);
                FolderListFragment.this.openFolder(cc);
            }
        });
        this.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener()
        {
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Shared by prepareReload and onDestroy. It cancels first, then posts a runnable that turns
     * the spinner off and re-enables pull-to-refresh.
     */
    public void stopLoading()
    {
        try
        {
            FragmentActivity activity = this.getActivity();
            this.cancelLoading();
            AppHelper.runOnMainThread(activity, new Runnable() {
                public void run()
                {
                    SwipeRefreshLayout srl = FolderListFragment.this.srl;
                    if (srl != null)
                    {
                        srl.setEnabled(true);
                        FolderListFragment.this.srl.setRefreshing(false);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private void openFolder(CleanRecord record)
    {
        AppHelper.onFeatureSelected();

        Bundle bundle = new Bundle();
        // The folder type and position travel through static fields on CommonActivity; only the
        // screen type goes in the bundle. For types 3 to 5 the position is the category index set
        // in loadFolders.
        CommonActivity.fileListType = folderType;
        CommonActivity.bucketId = record.getPosition();

        bundle.putInt("uitype_key", 28);

        AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
    }

    /**
     * Returns the rows it built. Types 0 to 2 return whatever scanMediaFolders returns, while each
     * record is added to the adapter as the scan reports it. Types 3 to 5 publish placeholder rows
     * first and then post a count for each row.
     */
    private List<CleanRecord> loadFolders(int folderType, AsyncTask task)
    {
        FragmentActivity host = getActivity();
        List<CleanRecord> FolderList = new ArrayList();
        if (folderType == 0)
        {
            // Each record is added to the adapter as soon as the scan starts it; stop events are
            // ignored.
            FolderList = AppHelper.scanMediaFolders(host, 0, new ActionRangeCallback() {

                public void onStart(CleanRecord record) {
                    FolderListFragment.this.addFolder(record);
                }
                public void onStop(CleanRecord record) {
                }
            }, task);
        }
        else if (1 == folderType)
        {
            FolderList = AppHelper.scanMediaFolders(host, 1, new ActionRangeCallback() {

                public void onStart(CleanRecord record) {
                    FolderListFragment.this.addFolder(record);
                }

                public void onStop(CleanRecord record) {
                }
            }, task);
        }
        else if (2 == folderType)
        {
            FolderList = AppHelper.scanMediaFolders(host, 2, new ActionRangeCallback() {

                public void onStart(CleanRecord record) {
                    FolderListFragment.this.addFolder(record);
                }

                public void onStop(CleanRecord record) {
                }
            }, task);
        }
        else if (3 == folderType)
        {
            // Placeholder rows are shown first; the counts are filled in afterwards.
            int[] locations = {
                    0,
                    1,
                    2,
                    3,
                    4
            };
            // Any failure while building or counting stops the rest of this branch, and the rows
            // built so far are returned.
            try
            {
                // Each pass asks the UI thread to replace folders with everything built so far and
                // redraw, so the rows appear one at a time.
                for (int i = 0; i < locations.length; ++i)
                {
                    // The category index is used for the title, stored as the position, and used
                    // again for the count.
                    int index = locations[i];
                    String title = AppHelper.getCategoryTitle(index);
                    CleanRecord record = new CleanRecord();
                    record.setType(3);
                    record.setPosition(index);
                    record.setSelected(true);
                    record.setSize(0L);
                    // Every placeholder starts at zero: size 0, mime holding the formatted zero
                    // size, count 0, an empty path and no children.
                    record.setMime(SizeFormatter.format(0L));
                    record.setVisible(false);
                    record.setTitle(title);
                    record.setPath("");
                    record.setChildren(new ArrayList());
                    record.setCount(0);
                    FolderList.add(record);
                    // A snapshot, because the runnable runs later on the UI thread while this
                    // thread keeps adding to FolderList.
                    final List<CleanRecord> rows = new ArrayList(FolderList);
                    AppHelper.runOnMainThread(host, new Runnable() {
                        public void run() {
                            folders.clear();
                            folders.addAll(rows);
                            FolderListFragment.this.adapter.notifyDataSetChanged();
                        }
                    });
                }
                // Counting starts only after every placeholder has been queued. i is both the
                // index into locations and the row position, because the rows were added in that
                // order; for example i = 2 counts category 2 and writes to folders[2].
                for (int i = 0; i < locations.length; ++i)
                {
                    int count = AppHelper.countCategoryFiles(host, task, locations[i]);
                    setFolderCount(i, count);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else if (4 == folderType)
        {
            // Only category 5, so there is a single row at position 0.
            int[] locations = {
                    5
            };
            try
            {
                for (int i = 0; i < locations.length; ++i)
                {
                    int position = locations[i];
                    String title = AppHelper.getCategoryTitle(position);
                    CleanRecord record = new CleanRecord();
                    record.setType(4);
                    record.setPosition(position);
                    record.setSelected(true);
                    record.setSize(0L);
                    record.setMime(SizeFormatter.format(0L));
                    record.setVisible(false);
                    record.setTitle(title);
                    record.setPath("");
                    record.setChildren(new ArrayList());
                    record.setCount(0);
                    FolderList.add(record);
                    final List<CleanRecord> rows = new ArrayList(FolderList);
                    AppHelper.runOnMainThread(host, new Runnable() {
                        public void run() {
                            folders.clear();
                            folders.addAll(rows);
                            FolderListFragment.this.adapter.notifyDataSetChanged();
                        }
                    });
                }
                for (int i2 = 0; i2 < locations.length; ++i2)
                {
                    int count = AppHelper.countCategoryFiles(host, task, locations[i2]);
                    // The one row, at position 0, gets the count for category 5.
                    setFolderCount(i2, count);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (5 == folderType)
        {
            // Only category 6, handled the same way as type 4.
            int[] locations = {
                    6
            };
            try
            {
                for (int i = 0; i < locations.length; ++i)
                {
                    int position = locations[i];
                    String title = AppHelper.getCategoryTitle(position);
                    CleanRecord record = new CleanRecord();
                    record.setType(5);
                    record.setPosition(position);
                    record.setSelected(true);
                    record.setSize(0L);
                    record.setMime(SizeFormatter.format(0L));
                    record.setVisible(false);
                    record.setTitle(title);
                    record.setPath("");
                    record.setChildren(new ArrayList());
                    record.setCount(0);
                    FolderList.add(record);
                    final List<CleanRecord> rows = new ArrayList(FolderList);
                    AppHelper.runOnMainThread(host, new Runnable()
                    {
                        public void run()
                        {
                            folders.clear();
                            folders.addAll(rows);
                            FolderListFragment.this.adapter.notifyDataSetChanged();
                        }
                    });
                }
                for (int i2 = 0; i2 < locations.length; ++i2)
                {
                    int count = AppHelper.countCategoryFiles(host, task, locations[i2]);
                    setFolderCount(i2, count);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // For a folderType outside 0 to 5 no branch runs, and this is the empty list made above.
        return FolderList;
    }

    /**
     * Sets the count on the model row and redraws, both on the UI thread. An out-of-range position is
     * caught and printed.
     */
    private void setFolderCount(final int position, final int count)
    {
        try
        {
            final FragmentActivity host = this.getActivity();
            AppHelper.runOnMainThread(host, new Runnable() {
                public void run() {
                    try {
                        // The row is looked up when the runnable runs. If a reload has cleared
                        // folders by then, get throws and the count is dropped.
                        CleanRecord get = folders.get(position);
                        get.setCount(count);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void addFolder(final CleanRecord record)
    {
        final FragmentActivity host = this.getActivity();
        AppHelper.runOnMainThread(host, new Runnable() {
            public void run()
            {
                // Appends through the adapter, which also redraws; only the scans for types 0 to 2
                // use this.
                FolderListFragment.this.adapter.addData(record);
            }
        });
    }

    /**
     * The records are not used, since the rows are already on screen from addFolder or the posted
     * snapshots. This only stops the spinner and drops the task handle through cancelLoading.
     */
    public void onFoldersLoaded(List<CleanRecord> records)
    {
        try
        {
            if (srl != null) {
                srl.setRefreshing(false);
            }
            cancelLoading();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
