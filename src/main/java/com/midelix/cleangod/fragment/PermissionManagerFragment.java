/*
 * Lists the results of a permission scan that runs in a background CallbackAsyncTask, with
 * pull-to-refresh and a native ad. Every onResume and every swipe refresh calls reloadData.
 * reloadData stops any running scan, clears the items list, shows the spinner and loading dialog,
 * and starts a new task. The task passes each ScanResult2 to addItem, which appends it on the UI
 * thread. The task's closing callbacks call finishScan to hide the spinner and dialog. The
 * fragment and PermissionAdapter share the items list, so each change to it reaches the screen
 * through notifyDataSetChanged.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.R2;
import com.midelix.cleangod.adapter.PermissionAdapter;
import com.midelix.cleangod.callback.ActionSelectCallback;
import com.midelix.cleangod.ads.ActionDispatcher;
import com.midelix.cleangod.model.ScanResult2;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.CallbackAsyncTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.List;

public class PermissionManagerFragment extends BaseFragment {
    /**
     * Static, so the flag is shared by all instances and read or written through getLoadEnabled
     * and setLoadEnabled.
     */
    public static boolean loadEnabled = true;
    /**
     * The current scan. reloadData replaces it, and cancelScan and resetAdapter set it to null
     * after cancelling it, which the task's closing callbacks use to tell whether they are still
     * current.
     */
    public CallbackAsyncTask loadTask;
    @BindView(R2.id.srl)
    public SwipeRefreshLayout srl;
    @BindView(R2.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;
    @BindView(R2.id.line)
    public RecyclerView recyclerView;

    public PermissionAdapter adapter;
    /**
     * The same list instance is given to PermissionAdapter in initViews, so the list is never
     * replaced, only cleared and refilled.
     */
    public List<ScanResult2> items = new ArrayList<>();

    private void resetAdapter() {
        try{
            if (srl != null) {
                srl.setRefreshing(false);
            }
            // Only a RUNNING task is cancelled. A task in any other state keeps its reference in
            // loadTask.
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
            releaseItems();
            // notifyDataSetChanged is posted to the UI thread, so this method can be called from
            // the background scan.
            this.runOnUi(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    public static boolean getLoadEnabled() {
        return loadEnabled;
    }

    private void startLoading() {
        try{
            items.clear();
            adapter.notifyDataSetChanged();
            if (srl != null) {
                srl.setRefreshing(true);
            }
            // The dismiss listener is empty, so closing the dialog does not stop the scan.
            AppUtils.showLoadingDialogWithListener(getActivity(), this, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void releaseItems() {
        try{
            AppHelper.releaseItems(this.items);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public static void setLoadEnabled(boolean b) {
        loadEnabled = b;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The scan is stopped before super.onDestroy, so the task is cancelled and the dialog
        // dismissed while the activity can still be reached.
        stopScan();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans each time the fragment is resumed, so returning to it always rebuilds the list.
        reloadData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews() {
        final Activity ac = this.getActivity();

        AppHelper.loadNativeAd(ac,this,myAdmobNativeAdTemplate);

        setupAdLayout();
        setRightVisible(false);
        setHeaderVisible(true);
        // The spinner uses a single color, the app's primary color.
        srl.setColorSchemeColors(new int[]{ac.getResources().getColor(R.color.colorPrimary)});
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PermissionManagerFragment.this.reloadData();
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(ac, LinearLayoutManager.VERTICAL, false));
        AppUtils.setupDivider(ac, false, this.recyclerView, true);
        this.adapter = new PermissionAdapter(ac, this.items, new ActionDispatcher(ac));
        // Load-more is off, because the list is filled in one pass by the scan rather than page by
        // page.
        this.adapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(this.adapter);
        // Both listeners do nothing, and the long-click listener returns false, so the long click
        // is not consumed.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        this.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    public void cancelScan() {
        Activity ac = getActivity();
        // The same check as in resetAdapter, but here the items and the adapter are left
        // untouched.
        if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    /**
     * Cancels the task, releases and refreshes the items, scrolls to the top and dismisses the
     * loading dialog. Each step catches its own failures, so reloadData can call this even when
     * nothing is running.
     */
    public void stopScan() {
        try{
            resetAdapter();
            this.runOnUi(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothScrollToPosition(0);
                }
            });
            AppUtils.dismissLoadingDialog(getActivity(), this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void finishScan() {
        try{
            final Activity ac = getActivity();
            if (this.srl != null) {
                // Turns pull-to-refresh back on and stops the spinner, so the user can start
                // another scan.
                this.srl.setEnabled(true);
                this.srl.setRefreshing(false);
            }
            cancelScan();
            AppUtils.dismissLoadingDialog(getActivity(), this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    // Clears the list and scans again in the background, adding each result as it is found.
    public void reloadData() {
        try{
            final Activity ac = getActivity();
            // Stopping first cancels any earlier task and sets loadTask to null, so that task's
            // closing callbacks no longer match and cannot call finishScan for the new scan.
            stopScan();
            this.items.clear();
            this.adapter.notifyDataSetChanged();
            startLoading();
            final PermissionManagerFragment fragment = this;
            // A one-element array lets the anonymous callbacks refer to this task, which does not
            // exist yet while they are being built. It is filled after construction.
            final CallbackAsyncTask[] self = new CallbackAsyncTask[1];
            this.loadTask = new CallbackAsyncTask(new Runnable() {
                @Override
                public void run() {
                    PermissionManagerFragment.this.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Reads loadTask when the runnable runs, so the scan gets the current task,
                    // which can be null if it has been cancelled. Each result found is passed to
                    // addItem.
                    AppHelper.scanPermissions(ac,
                            fragment, PermissionManagerFragment.this.loadTask, new ActionSelectCallback() {
                                @Override
                                public void onActionSelected(ScanResult2 action) {
                                    PermissionManagerFragment.this.addItem(action);
                                }
                            });
                    // releaseItems and the following refresh run after scanPermissions returns,
                    // before the list is scrolled back to the top.
                    PermissionManagerFragment.this.releaseItems();
                    PermissionManagerFragment.this.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            PermissionManagerFragment.this.adapter.notifyDataSetChanged();
                            PermissionManagerFragment.this.recyclerView.smoothScrollToPosition(0);
                        }
                    });
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // Example: if a refresh starts a second task, loadTask points to the second
                    // one, so the first task's callback sees a mismatch and skips finishScan.
                    if (PermissionManagerFragment.this.loadTask == self[0]) {
                        PermissionManagerFragment.this.finishScan();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (PermissionManagerFragment.this.loadTask == self[0]) {
                        PermissionManagerFragment.this.finishScan();
                    }
                }
            });
            self[0] = this.loadTask;
            // Starts the task with a single null parameter.
            this.loadTask.execute(new Object[]{null});
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void runOnUi(Runnable run) {
        try{
            // If the fragment is detached, getActivity returns null. The resulting
            // NullPointerException is caught and printed, and the runnable is dropped.
            this.getActivity().runOnUiThread(run);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void addItem(final ScanResult2 scanResult){
        Activity ac = getActivity();
        try{
            this.runOnUi(new Runnable() {
                @Override
                public void run(){
                    try{
                        // Null results are ignored. Each non-null result is appended, the adapter
                        // is refreshed, and the list scrolls toward the new end. For example,
                        // after the third item it scrolls to position 3.
                        if(scanResult != null){
                            PermissionManagerFragment.this.items.add(scanResult);
                            PermissionManagerFragment.this.adapter.notifyDataSetChanged();
                            PermissionManagerFragment.this.recyclerView.smoothScrollToPosition(PermissionManagerFragment.this.items.size());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResId(){
        return R.layout.permission_manager_fragment;
    }

    @Override
    protected void initData(){

    }

    @Override
    protected void postInit(){
    }

    @Override
    protected void onPauseHook(){

    }
}
