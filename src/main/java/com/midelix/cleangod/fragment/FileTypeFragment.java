/*
 * Shows a four-column grid of six file categories, each with a count filled in by its own
 * background task. initData builds the six items in a fixed order, and postInit hands that same
 * list to the adapter. Every resume or swipe-down calls loadAllSizes, which cancels the running
 * counts, asks for the refresh indicator and starts six tasks. Task N counts files for the uiType
 * that item N carries, and on success writes the number into items.get(N) and redraws the grid.
 * The fields sizeTask0 to sizeTask5 are the shared slots that the cancel methods and cancel
 * callbacks compare against, and tapping an item opens CommonActivity with that item's uiType.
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

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.activity.CommonActivity;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.helper.FullyGridLayoutManager;
import com.midelix.cleangod.adapter2.IconTitleCountAdapter;
import com.midelix.cleangod.model.FileTypeItem;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.List;

public class FileTypeFragment extends BaseFragment {
    @BindView(R.id.myAdmobNativeAdTemplate)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;
    /**
     * Built in postInit over the items list itself, so a setCount on an item becomes visible once
     * notifyDataSetChanged runs.
     */
    IconTitleCountAdapter adapter;
    /**
     * Position matters: index N holds the item that sizeTaskN and onSizeResultN update, and the
     * click listener reads the item at the tapped position.
     */
    List<FileTypeItem> items = new ArrayList<>();
    /**
     * Slot for the task that counts item 0. It is set when the task starts and nulled by
     * cancelSizeTask0 only while the task reports RUNNING; the next five slots follow the same
     * rule for their own index.
     */
    public AsyncTask<Void, Void, Integer> sizeTask0;
    public AsyncTask<Void, Void, Integer> sizeTask1;
    public AsyncTask<Void, Void, Integer> sizeTask2;
    public AsyncTask<Void, Void, Integer> sizeTask3;
    public AsyncTask<Void, Void, Integer> sizeTask4;
    public AsyncTask<Void, Void, Integer> sizeTask5;

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected int getLayoutResId() {
        // Layout resource id given as a raw number rather than an R constant.
        return 2131492971;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen, for example from CommonActivity, recomputes all six counts.
        loadAllSizes();
    }

    /**
     * Stops any counts still running, then requests the refresh indicator. cancelSizeTasks posts
     * its own request to hide the indicator first, so this show request comes after it when both
     * run in order.
     */
    private void startRefresh() {
        try
        {
            FragmentActivity localActivity = getActivity();
            cancelSizeTasks();
            AppHelper.runOnMainThread(localActivity, new Runnable() {
                @Override
                public void run() {
                    // The null check covers a call made before the views are bound or after they
                    // are released.
                    if (FileTypeFragment.this.srl != null)
                    {
                        FileTypeFragment.this.srl.setRefreshing(true);
                        return;
                    }
                }
            });
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Entry point for onResume and the swipe listener. startRefresh runs first so that every
     * running task is cancelled before new ones take the slots; each loadSizeTaskN then fills
     * exactly one slot.
     */
    private void loadAllSizes()
    {
        startRefresh();
        loadSizeTask0();
        loadSizeTask1();
        loadSizeTask2();
        loadSizeTask3();
        loadSizeTask4();
        loadSizeTask5();
    }

    /**
     * Starts the count for item 0. The activity is read once and captured, so the worker, the gate
     * and the error toast all use the same instance.
     */
    private void loadSizeTask0()
    {
        final Activity activity = getActivity();
        try
        {
            // A count still running in this slot is stopped before its replacement starts, so two
            // tasks do not both write item 0.
            cancelSizeTask0();
            // One-element array because the cancel callback must compare against this task, which
            // exists only after start returns below; the final array lets self[0] be filled in
            // after the callback is built.
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder localBuilder = BackgroundTask.builder();
            localBuilder.setStartCallback(new StartCallback()
            {
                // Nothing happens at task start; loadAllSizes, the only caller, has already
                // requested the indicator through startRefresh.
                @Override
                public void onStart() {}
            });
            localBuilder.setWorker(new Worker<Void, Void, Integer>()
            {
                @Override
                public Integer work(ProgressSink<Void> paramAnonymousProgressSink, Void... paramAnonymousVarArgs)
                {
                    // The sink is the running task itself, which the counter checks for cancel.
                    return AppHelper.countFilesOfUiType(activity, (AsyncTask) paramAnonymousProgressSink, 22);
                }
            });
            localBuilder.setSuccessCallback(new SuccessCallback<Integer>()
            {
                // A finished count goes to onSizeResult0, which stores it at index 0 of items.
                @Override
                public void onSuccess(Integer paramAnonymousInteger)
                {
                    FileTypeFragment.this.onSizeResult0(paramAnonymousInteger);
                }
            });
            localBuilder.setCancelCallback(new CancelCallback<Integer>()
            {
                // cancelSizeTask0 sets sizeTask0 to null right after cancel, and a reload puts a
                // new task in the slot. After either, the slot no longer matches self[0], so this
                // guard keeps the stale task's result off the grid.
                @Override
                public void onCancelled(Integer paramAnonymousInteger)
                {
                    // A cancelled count reports through the same onSizeResult0 path only while it
                    // still holds the slot.
                    if (FileTypeFragment.this.sizeTask0 == self[0]) {
                        FileTypeFragment.this.onSizeResult0(paramAnonymousInteger);
                    }
                }
            });
            // The gate reports whether the captured activity is still alive; it is handed to the
            // builder along with the callbacks.
            localBuilder.setGate(new Gate()
            {
                @Override
                public boolean isActive()
                {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // The task returned by start becomes the slot value that cancelSizeTask0 and the
            // cancel guard check.
            sizeTask0 = localBuilder.start(new Void[0]);
            self[0] = sizeTask0;
            return;
        }
        catch (Exception localException)
        {
            // A failure while building or starting is printed and shown as a toast from a string
            // resource, and item 0 keeps its previous count.
            localException.printStackTrace();
            AppUtils.showToastById(activity, 2131820897);
        }
    }

    /**
     * Only a RUNNING task is cancelled and removed from the slot; a null, pending or finished task
     * is left as it is. After one successful call the slot is null, so an immediate second call
     * does nothing.
     */
    private void cancelSizeTask0()
    {
        try
        {
            if ((sizeTask0 != null) && (sizeTask0.getStatus() == AsyncTask.Status.RUNNING))
            {
                // The true argument lets AsyncTask interrupt the worker thread as well as mark the
                // task cancelled.
                sizeTask0.cancel(true);
                sizeTask0 = null;
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Same steps as loadSizeTask0, but for item 1: it counts uiType 23, the value initData gives
     * the item at index 1, and reports through onSizeResult1.
     */
    private void loadSizeTask1()
    {
        final Activity activity = getActivity();
        try
        {
            cancelSizeTask1();
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder localBuilder = BackgroundTask.builder();
            localBuilder.setStartCallback(new StartCallback()
            {
                @Override
                public void onStart() {}
            });
            localBuilder.setWorker(new Worker<Void, Void, Integer>()
            {
                @Override
                public Integer work(ProgressSink<Void> paramAnonymousProgressSink, Void... paramAnonymousVarArgs)
                {
                    // For example, if this returns 40, onSuccess passes 40 to onSizeResult1, which
                    // sets the count of items.get(1) to 40 and redraws the grid.
                    return AppHelper.countFilesOfUiType(activity, (AsyncTask) paramAnonymousProgressSink, 23);
                }
            });
            localBuilder.setSuccessCallback(new SuccessCallback<Integer>()
            {
                @Override
                public void onSuccess(Integer paramAnonymousInteger)
                {
                    FileTypeFragment.this.onSizeResult1(paramAnonymousInteger);
                }
            });
            localBuilder.setCancelCallback(new CancelCallback<Integer>()
            {
                @Override
                public void onCancelled(Integer paramAnonymousInteger)
                {
                    // The same slot guard as for item 0: a task already cleared from sizeTask1 or
                    // replaced in it does not report.
                    if (FileTypeFragment.this.sizeTask1 == self[0]) {
                        FileTypeFragment.this.onSizeResult1(paramAnonymousInteger);
                    }
                }
            });
            localBuilder.setGate(new Gate()
            {
                @Override
                public boolean isActive()
                {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            sizeTask1 = localBuilder.start(new Void[0]);
            self[0] = sizeTask1;
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            // Each slot shows its own error string when it fails to start.
            AppUtils.showToastById(activity, 2131820895);
        }
    }

    /**
     * Cancels and clears slot 1 only while its task reports RUNNING.
     */
    private void cancelSizeTask1()
    {
        try
        {
            if ((sizeTask1 != null) && (sizeTask1.getStatus() == AsyncTask.Status.RUNNING))
            {
                sizeTask1.cancel(true);
                sizeTask1 = null;
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        }
    }

    /**
     * Count for item 2, using uiType 24, the value initData gives index 2, with results going to
     * onSizeResult2.
     */
    private void loadSizeTask2()
    {
        final Activity activity = getActivity();
        try
        {
            cancelSizeTask2();
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder localBuilder = BackgroundTask.builder();
            localBuilder.setStartCallback(new StartCallback()
            {
                @Override
                public void onStart() {}
            });
            localBuilder.setWorker(new Worker<Void, Void, Integer>()
            {
                @Override
                public Integer work(ProgressSink<Void> paramAnonymousProgressSink, Void... paramAnonymousVarArgs)
                {
                    return AppHelper.countFilesOfUiType(activity, (AsyncTask) paramAnonymousProgressSink, 24);
                }
            });
            localBuilder.setSuccessCallback(new SuccessCallback<Integer>()
            {
                @Override
                public void onSuccess(Integer paramAnonymousInteger)
                {
                    FileTypeFragment.this.onSizeResult2(paramAnonymousInteger);
                }
            });
            localBuilder.setCancelCallback(new CancelCallback<Integer>()
            {
                @Override
                public void onCancelled(Integer paramAnonymousInteger)
                {
                    // Reports a cancelled count only while this task still occupies sizeTask2.
                    if (FileTypeFragment.this.sizeTask2 == self[0]) {
                        FileTypeFragment.this.onSizeResult2(paramAnonymousInteger);
                    }
                }
            });
            localBuilder.setGate(new Gate()
            {
                @Override
                public boolean isActive()
                {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // The returned task is kept in the slot so cancelSizeTask2 and the guard above can
            // find it.
            sizeTask2 = localBuilder.start(new Void[0]);
            self[0] = sizeTask2;
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            AppUtils.showToastById(activity, 2131820900);
        }
    }

    /**
     * Same rule as the other cancel methods, applied to slot 2.
     */
    private void cancelSizeTask2()
    {
        try
        {
            if ((sizeTask2 != null) && (sizeTask2.getStatus() == AsyncTask.Status.RUNNING))
            {
                sizeTask2.cancel(true);
                sizeTask2 = null;
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        }
    }

    /**
     * Count for item 3, using uiType 25, the value initData gives index 3, with results going to
     * onSizeResult3.
     */
    private void loadSizeTask3()
    {
        final Activity activity = getActivity();
        try
        {
            cancelSizeTask3();
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder localBuilder = BackgroundTask.builder();
            localBuilder.setStartCallback(new StartCallback()
            {
                @Override
                public void onStart() {}
            });
            localBuilder.setWorker(new Worker<Void, Void, Integer>()
            {
                @Override
                public Integer work(ProgressSink<Void> paramAnonymousProgressSink, Void... paramAnonymousVarArgs)
                {
                    return AppHelper.countFilesOfUiType(activity, (AsyncTask) paramAnonymousProgressSink, 25);
                }
            });
            localBuilder.setSuccessCallback(new SuccessCallback<Integer>()
            {
                @Override
                public void onSuccess(Integer paramAnonymousInteger)
                {
                    FileTypeFragment.this.onSizeResult3(paramAnonymousInteger);
                }
            });
            localBuilder.setCancelCallback(new CancelCallback<Integer>()
            {
                @Override
                public void onCancelled(Integer paramAnonymousInteger)
                {
                    if (FileTypeFragment.this.sizeTask3 == self[0]) {
                        FileTypeFragment.this.onSizeResult3(paramAnonymousInteger);
                    }
                }
            });
            localBuilder.setGate(new Gate()
            {
                @Override
                public boolean isActive()
                {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // Stored so the next load or cancelSizeTasks can stop this count.
            sizeTask3 = localBuilder.start(new Void[0]);
            self[0] = sizeTask3;
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            AppUtils.showToastById(activity, 2131820896);
        }
    }

    /**
     * Only a RUNNING task in slot 3 is cancelled and nulled.
     */
    private void cancelSizeTask3()
    {
        try
        {
            if ((sizeTask3 != null) && (sizeTask3.getStatus() == AsyncTask.Status.RUNNING))
            {
                sizeTask3.cancel(true);
                sizeTask3 = null;
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        }
    }

    /**
     * Count for item 4, using uiType 26, the value initData gives index 4, with results going to
     * onSizeResult4.
     */
    private void loadSizeTask4()
    {
        final Activity activity = getActivity();
        try
        {
            cancelSizeTask4();
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder localBuilder = BackgroundTask.builder();
            localBuilder.setStartCallback(new StartCallback()
            {
                @Override
                public void onStart() {}
            });
            localBuilder.setWorker(new Worker<Void, Void, Integer>()
            {
                @Override
                public Integer work(ProgressSink<Void> paramAnonymousProgressSink, Void... paramAnonymousVarArgs)
                {
                    return AppHelper.countFilesOfUiType(activity, (AsyncTask) paramAnonymousProgressSink, 26);
                }
            });
            localBuilder.setSuccessCallback(new SuccessCallback<Integer>()
            {
                @Override
                public void onSuccess(Integer paramAnonymousInteger)
                {
                    FileTypeFragment.this.onSizeResult4(paramAnonymousInteger);
                }
            });
            localBuilder.setCancelCallback(new CancelCallback<Integer>()
            {
                @Override
                public void onCancelled(Integer paramAnonymousInteger)
                {
                    if (FileTypeFragment.this.sizeTask4 == self[0]) {
                        FileTypeFragment.this.onSizeResult4(paramAnonymousInteger);
                    }
                }
            });
            localBuilder.setGate(new Gate()
            {
                @Override
                public boolean isActive()
                {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // Kept in sizeTask4 for the cancel method and the cancel guard.
            sizeTask4 = localBuilder.start(new Void[0]);
            self[0] = sizeTask4;
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            AppUtils.showToastById(activity, 2131820894);
        }
    }

    /**
     * Only a RUNNING task in slot 4 is cancelled and nulled.
     */
    private void cancelSizeTask4()
    {
        try
        {
            if ((sizeTask4 != null) && (sizeTask4.getStatus() == AsyncTask.Status.RUNNING))
            {
                sizeTask4.cancel(true);
                sizeTask4 = null;
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        }
    }

    /**
     * Count for item 5, using uiType 27, the value initData gives index 5, with results going to
     * onSizeResult5.
     */
    private void loadSizeTask5()
    {
        final Activity activity = getActivity();
        try
        {
            cancelSizeTask5();
            final AsyncTask[] self = new AsyncTask[1];
            BackgroundTask.Builder localBuilder = BackgroundTask.builder();
            localBuilder.setStartCallback(new StartCallback()
            {
                @Override
                public void onStart() {}
            });
            localBuilder.setWorker(new Worker<Void, Void, Integer>()
            {
                @Override
                public Integer work(ProgressSink<Void> paramAnonymousProgressSink, Void... paramAnonymousVarArgs)
                {
                    return AppHelper.countFilesOfUiType(activity, (AsyncTask) paramAnonymousProgressSink, 27);
                }
            });
            localBuilder.setSuccessCallback(new SuccessCallback<Integer>()
            {
                @Override
                public void onSuccess(Integer paramAnonymousInteger)
                {
                    FileTypeFragment.this.onSizeResult5(paramAnonymousInteger);
                }
            });
            localBuilder.setCancelCallback(new CancelCallback<Integer>()
            {
                @Override
                public void onCancelled(Integer paramAnonymousInteger)
                {
                    if (FileTypeFragment.this.sizeTask5 == self[0]) {
                        FileTypeFragment.this.onSizeResult5(paramAnonymousInteger);
                    }
                }
            });
            localBuilder.setGate(new Gate()
            {
                @Override
                public boolean isActive()
                {
                    return AppHelper.isActivityAlive(activity);
                }
            });
            // Kept in sizeTask5 for the cancel method and the cancel guard.
            sizeTask5 = localBuilder.start(new Void[0]);
            self[0] = sizeTask5;
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            AppUtils.showToastById(activity, 2131820901);
        }
    }

    /**
     * Only a RUNNING task in slot 5 is cancelled and nulled.
     */
    private void cancelSizeTask5()
    {
        try
        {
            if ((sizeTask5 != null) && (sizeTask5.getStatus() == AsyncTask.Status.RUNNING))
            {
                sizeTask5.cancel(true);
                sizeTask5 = null;
                return;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    // Cancels every running count task and stops the refresh indicator.
    public void cancelSizeTasks()
    {
        try
        {
            // The activity is read before the six cancels so the indicator update can be posted
            // through it afterwards.
            FragmentActivity localActivity = getActivity();
            cancelSizeTask0();
            cancelSizeTask1();
            cancelSizeTask2();
            cancelSizeTask3();
            cancelSizeTask4();
            cancelSizeTask5();
            AppHelper.runOnMainThread(localActivity, new Runnable() {
                @Override
                public void run() {
                    if (FileTypeFragment.this.srl != null)
                    {
                        // The layout is re-enabled as well as stopped, which leaves
                        // swipe-to-refresh usable for the next reload.
                        FileTypeFragment.this.srl.setEnabled(true);
                        FileTypeFragment.this.srl.setRefreshing(false);
                        return;
                    }
                }
            });
            return;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        // Running counts are cancelled here, and because their slots are then null, the cancel
        // guards keep those tasks from calling onSizeResultN.
        cancelSizeTasks();
        super.onDestroy();
    }

    @Override
    protected void postInit()
    {
        final Activity activity = getActivity();
        // Requests a native ad into the bound template view, passing a raw string resource id.
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, 2131820691);
        setupAdLayout();
        setRightVisible(false);
        srl.setColorSchemeColors(activity.getResources().getColor(2131099752));
        // A swipe-down reruns the same full reload as onResume.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                FileTypeFragment.this.loadAllSizes();
            }
        });
        // Four columns, so the six items fill one full row and two cells of a second.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 4));
        adapter = new IconTitleCountAdapter(items);
        // Load-more is off because the list always holds the six fixed entries.
        adapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adpter, View paramAnonymousView, int paramAnonymousInt)
            {
                // The adapter position indexes straight into items, which holds because the
                // adapter was built over this same list.
                FileTypeItem localFileTypeItem = FileTypeFragment.this.items.get(paramAnonymousInt);
                FileTypeFragment.this.onItemClicked(localFileTypeItem);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View parView, int paramAnonymousInt)
            {
                // Returning false leaves the long press unconsumed, so it triggers nothing here.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData()
    {
        FragmentActivity localContext = getActivity();
        // Every item starts with a count of 0, and the uiTypes 22 to 27 follow list order;
        // onSizeResultN later replaces the 0 with the number from its task.
        FileTypeItem audioItem = new FileTypeItem(2131623999, ResourceUtils.getString2(localContext, 2131821170), 0, 22);
        FileTypeItem videoItem = new FileTypeItem(2131623946, ResourceUtils.getString2(localContext, 2131820743), 0, 23);
        FileTypeItem imageItem = new FileTypeItem(2131624041, ResourceUtils.getString2(localContext, 2131821422), 0, 24);
        FileTypeItem docItem = new FileTypeItem(2131623975, ResourceUtils.getString2(localContext, 2131820883), 0, 25);
        FileTypeItem downItem = new FileTypeItem(2131623942, ResourceUtils.getString2(localContext, 2131820731), 0, 26);
        FileTypeItem zipItem = new FileTypeItem(2131624046, ResourceUtils.getString2(localContext, 2131821524), 0, 27);
        // Clearing first keeps the list at exactly six entries if initData runs again, and the
        // indexes 0 to 5 used by the count tasks depend on this order.
        items.clear();
        items.add(audioItem);
        items.add(videoItem);
        items.add(imageItem);
        items.add(docItem);
        items.add(downItem);
        items.add(zipItem);
    }

    @Override
    protected void onPauseHook()
    {}

    @Override
    protected void initViews() {}

    private void onItemClicked(FileTypeItem item) {
        AppHelper.onFeatureSelected();
        Bundle bundle = new Bundle();
        // CommonActivity receives the item's uiType under "uitype_key", the same value its count
        // task used.
        bundle.putInt("uitype_key", item.getUiType());
        AppUtils.startActivityWithBundle(getActivity(), CommonActivity.class, bundle);
    }

    /**
     * Writes the count for index 1 and redraws the whole grid. If items is still empty or size is
     * null, the get or intValue call throws and the exception is only printed, so the grid keeps
     * its old count.
     */
    public void onSizeResult1(Integer size)
    {
        try
        {
            FileTypeItem localFileTypeItem = items.get(1);
            localFileTypeItem.setCount(size.intValue());
            adapter.notifyDataSetChanged();
            // Any single result turns the indicator off, whichever of the six tasks finishes
            // first.
            if (srl != null) {
                srl.setRefreshing(false);
            }
            // Clears slot 1 after its result is stored; the cancel itself acts only on a task that
            // still reports RUNNING.
            cancelSizeTask1();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    /**
     * Stores the count for index 3; it fails and only prints an error in the same empty-list or
     * null cases as onSizeResult1.
     */
    public void onSizeResult3(Integer size) {
        try
        {
            FileTypeItem localFileTypeItem = items.get(3);
            localFileTypeItem.setCount(size.intValue());
            adapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(false);
            }
            cancelSizeTask3();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    /**
     * Stores the count for index 0 and clears slot 0. A value of 0, for example, simply leaves the
     * initial count shown.
     */
    public void onSizeResult0(Integer size)
    {
        try
        {
            FileTypeItem localFileTypeItem = items.get(0);
            localFileTypeItem.setCount(size.intValue());
            adapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(false);
            }
            cancelSizeTask0();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    /**
     * Stores the count for index 2, turns the indicator off and clears slot 2.
     */
    public void onSizeResult2(Integer size) {
        try
        {
            FileTypeItem localFileTypeItem = items.get(2);
            localFileTypeItem.setCount(size.intValue());
            adapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(false);
            }
            cancelSizeTask2();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    /**
     * Stores the count for index 5, the last item added in initData, and clears slot 5.
     */
    public void onSizeResult5(Integer size) {
        try
        {
            FileTypeItem localFileTypeItem = items.get(5);
            localFileTypeItem.setCount(size.intValue());
            adapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(false);
            }
            cancelSizeTask5();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Stores the count for index 4, turns the indicator off and clears slot 4.
     */
    public void onSizeResult4(Integer size) {
        try
        {
            FileTypeItem localFileTypeItem = items.get(4);
            localFileTypeItem.setCount(size.intValue());
            adapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(false);
            }
            cancelSizeTask4();
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

}
