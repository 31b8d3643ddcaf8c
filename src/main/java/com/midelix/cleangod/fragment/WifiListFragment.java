/*
 * Lists nearby Wi-Fi networks in a swipe-to-refresh RecyclerView, moves the connected or
 * connecting network to the top, and opens a connect dialog when a row is tapped. initViews binds
 * the adapter to the wifiItems list and runs the first permission check and scan. Every later
 * change edits that same list in place and then calls notifyDataSetChanged. A broadcast receiver,
 * registered in onResume and removed in onPause, rebuilds or re-marks the list on Wi-Fi state,
 * network state and scan-result broadcasts. connectionState remembers the last connected or
 * connecting status between broadcasts. Most paths end in stopRefreshing; a CONNECTING broadcast
 * instead starts the spinner and loading dialog.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.adapter2.AppCacheAdapter;
import com.midelix.cleangod.model.WifiBean;
import com.midelix.cleangod.callback2.ItemCallback;
import com.midelix.cleangod.ads.WifiConnectTask;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.WifiHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * wifi
 *
 */
public class WifiListFragment extends BaseFragment {

    /**
     * 刷新wifi，打开或者进入的时候
     */
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;


    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.my_template)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * wifi适配器
     */
    AppCacheAdapter adapter;

    /**
     * 是否有权限
     */
    private boolean hasPermission;


    /**
     * wifi列表
     */
    List<WifiBean> wifiItems = new ArrayList<>();

    /**
     * wifi接收器
     */
    private WifiBroadcastReceiver receiver;

    /**
     * An inner, non-static class, so it reads and changes this fragment's wifiItems, adapter and
     * connectionState directly.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context contxt, Intent intent) {
            Activity activity = getActivity();
            AppHelper.getConnectedState(activity);
            AppHelper.getConnectingState(activity);
            final String actionWifiDisconnected = AppHelper.getDisconnectedState(activity);

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra yields 0, which is WIFI_STATE_DISABLING, so it falls through to
                // the default case and nothing happens.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        //wifi已经关闭
                        AppUtils.showToastById(activity, R.string.wifi_enabling);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        //wifi已经可用
                        refreshWifiList();
                        break;
                    default:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    stopRefreshing();
                    // On disconnect, every row gets the disconnected label and the list order
                    // stays as it is.
                    for (int i = 0; i < wifiItems.size(); i++) {
                        WifiBean wifiBean = wifiItems.get(i);
                        wifiBean.setState(actionWifiDisconnected);
                    }
                    adapter.notifyDataSetChanged();
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {

                    stopRefreshing();
                    WifiInfo connectingWifiInfo = WifiHelper.getConnectedWifiInfo(activity);
                    AppUtils.showToastById(activity, R.string.wifi_connected);
                    // The stored value of 1 is used again by later scan-result broadcasts, so
                    // refreshConnectedWifi keeps labelling this network as connected.
                    connectionState = 1;
                    //把正在连接的wifi更新到第一个位置
                    markConnected(connectingWifiInfo.getSSID(), connectionState);
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {

                    // This shows both the loading dialog and the spinner. They stay until a later
                    // broadcast that is not CONNECTING reaches stopRefreshing.
                    startRefreshing();

                    WifiInfo connectingWifiInfo = WifiHelper.getConnectedWifiInfo(activity);
                    connectionState = 2;
                    //把正在连接的wifi更新到第一个位置
                    markConnected(connectingWifiInfo.getSSID(), connectionState);
                }
                // This runs after every network-state change except CONNECTING, whose branch
                // shows the loading dialog. The dialog and the refresh spinner stay while connecting.
                if (NetworkInfo.State.CONNECTING != networkInfo.getState()) {
                    stopRefreshing();
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // After a scan, the list is rebuilt and the current network is marked again using
                // the last connectionState. refreshWifiList has already stopped refreshing, so the
                // call below repeats that.
                refreshConnectedWifi();
                stopRefreshing();
            }


        }
    }


    /**
     * 是否具有权限
     *
     * @return
     */
    private boolean hasPermissions() {
        // Returns false at the first Wi-Fi permission that is not granted. An empty permission
        // array returns true.
        Activity activity = getActivity();
        String permissions[] = AppHelper.getWifiPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }


    /**
     * Uses the cached hasPermission value rather than asking the system again, so it depends on
     * checkPermissionsAndScan or the permission callback setting it first.
     */
    private void startWifiScan() {
        Activity activity = getActivity();
        boolean enable = WifiHelper.isWifiEnabled(activity);
        if (enable && hasPermission) {
            refreshWifiList();
        } else {
            AppUtils.showToastById(activity, R.string.wifi_please_open_wifi);
            stopRefreshing();
        }
    }

    /**
     * 判断权限，检查是否开启wifi
     */
    private void checkPermissionsAndScan() {
        // Three outcomes: no permission with Wi-Fi on requests permission; permission with Wi-Fi
        // on scans; Wi-Fi off, with or without permission, shows a toast and stops the spinner.
        Activity activity = getActivity();
        hasPermission = hasPermissions();
        if (!hasPermission && WifiHelper.isWifiEnabled(activity)) {
            //没有权限，去请求权限
            requestPermissions();
        } else if (hasPermission && WifiHelper.isWifiEnabled(activity)) {
            //有权限，并且已开启wifi
            startWifiScan();
        } else {
            //没有开启wifi，请到设置开系统wifi
            AppUtils.showToastById(activity, R.string.wifi_please_open_wifi_and_permission);
            stopRefreshing();
        }
    }


    /**
     * 请求权限
     */
    private void requestPermissions() {
        Activity activity = getActivity();
        // The code treats onItemSelected as a refused request and onItemDismissed as a granted
        // one.
        AppHelper.requestPermissions(activity, AppHelper.getWifiPermissions(), new ItemCallback() {
            @Override
            public void onItemSelected(Object o) {
                hasPermission = false;
                AppUtils.showToastById(activity, R.string.permiss_get_fail);
                stopRefreshing();
            }

            @Override
            public void onItemDismissed(Object o) {
                try {
                    // hasPermission is set to true without asking the system again, so
                    // startWifiScan then depends only on whether Wi-Fi is on.
                    hasPermission = true;
                    boolean enable = WifiHelper.isWifiEnabled(activity);
                    if (enable && hasPermission) {
                        startWifiScan();
                    } else {
                        AppUtils.showToastById(activity, R.string.wifi_please_open_wifi);
                        stopRefreshing();
                    }
                } catch (Exception e) {
                    // Even on failure the spinner and dialog are cleared, so the screen is not
                    // left in the refreshing state.
                    e.printStackTrace();
                    stopRefreshing();
                }
            }
        }, null);
    }

    // 连接状态：1 已连接，2 正在连接
    private int connectionState = 0;


    private void registerReceiver() {
        Activity activity = getActivity();
        try {
            // A new receiver is made on every resume. onPause unregisters whichever instance is
            // currently stored in the field.
            receiver = new WifiBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            activity.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver() {
        Activity activity = getActivity();
        try {
            // If registration failed or the receiver was never registered, Android throws
            // IllegalArgumentException here, which is printed and ignored.
            activity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void preInit() {
        super.preInit();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The receiver is removed before the base pause, so the list updates only while the
        // fragment is resumed.
        unregisterReceiver();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initViews() {
        final Activity activity = getActivity();
        //加载广告
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, R.string.admob_native_advanced_unit_id_2);
        setupAdLayout();

        setRightVisible(false);


        //设置刷新
        srl.setColorSchemeColors(activity.getResources().getColor(R.color.header_background));
        // Each swipe re-runs the permission check as well as the scan, so a permission granted
        // later in system settings is picked up.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkPermissionsAndScan();
            }
        });



        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        AppUtils.setupDivider(activity, false, recyclerView, true);



        // The adapter holds the wifiItems list itself. The field must keep pointing at this list,
        // because every refresh clears and refills it in place.
        adapter = new AppCacheAdapter(activity, wifiItems);

        adapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(adapter);
        // The clicked position indexes wifiItems directly, which holds because the adapter shows
        // that same list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击连接wifi
                connectWifi(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // The first scan runs only after the adapter is attached, because refreshWifiList calls
        // adapter.notifyDataSetChanged.
        checkPermissionsAndScan();
    }

    /**
     * 停止刷新并关闭加载框
     */
    public void stopRefreshing() {
        // Called from many paths, often several times for one event. It re-enables the swipe
        // gesture, stops the spinner and dismisses the loading dialog on the main thread. srl is
        // checked for null because its binding may already have been cleared.
        final Activity activity = getActivity();
        final WifiListFragment fragment = this;
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    if (srl != null) {
                        srl.setEnabled(true);
                        srl.setRefreshing(false);
                    }
                    AppUtils.dismissLoadingDialog(activity, fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示加载框并开始刷新
     */
    public void startRefreshing() {
        Activity activity = getActivity();
        // The loading dialog is shown on the calling thread, while only the spinner change is
        // posted to the main thread.
        AppUtils.showLoadingDialog(activity, this);
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {

                try {
                    if (srl != null) {
                        srl.setRefreshing(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 扫描wifi并刷新列表
     */
    public void refreshWifiList() {

        // Rebuilds the whole list from the filtered scan results, marking every entry
        // disconnected. It then passes the list to WifiHelper.updateWifiList, sorts it by
        // WifiBean's natural order, refreshes the adapter and stops refreshing.
        Activity activity = getActivity();

        AppHelper.getConnectedState(activity);
        AppHelper.getConnectingState(activity);
        String disconnectedState = AppHelper.getDisconnectedState(activity);
        //获取wifi信息
        List<ScanResult> scanResults = WifiHelper.getScanResults(activity);

        List<ScanResult> scanResult = WifiHelper.filterScanResults(scanResults);
        // The list is cleared even when the scan returns nothing, so null or empty results leave
        // an empty list rather than stale networks.
        wifiItems.clear();
        if (!CollectionUtils.isEmpty(scanResult)) {
            for (int i = 0; i < scanResult.size(); i++) {
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(scanResult.get(i).SSID);
                wifiBean.setState(disconnectedState);
                wifiBean.setCapabilities(scanResult.get(i).capabilities);
                // The signal level is stored as a string; for example, a helper result of 3 is
                // saved as "3".
                wifiBean.setLevel(WifiHelper.getSignalLevel(scanResult.get(i).level) + "");
                wifiItems.add(wifiBean);
            }
        }

        WifiHelper.updateWifiList(activity, wifiItems);

        //排序
        Collections.sort(wifiItems);

        //刷新列表
        adapter.notifyDataSetChanged();

        stopRefreshing();
    }



    /**
     * 重新扫描并标记当前连接的wifi
     */
    public void refreshConnectedWifi() {
        // Rebuilds the list and then marks the current network only when WifiInfo is available.
        // Before any network broadcast connectionState is still 0, so a matching network is
        // labelled connecting, because markConnected treats any value other than 1 that way.
        Activity activity = getActivity();
        refreshWifiList();
        WifiInfo connectingWifiInfo = WifiHelper.getConnectedWifiInfo(activity);
        if (connectingWifiInfo != null) {
            markConnected(connectingWifiInfo.getSSID(), connectionState);
        }
    }

    /**
     * 把正在连接的wifi更新到第一个位置
     */
    public void markConnected(String ssid, int state) {

        // Resets every entry to disconnected and sorts the list. It then finds the first entry
        // whose name, wrapped in double quotes, equals ssid, because WifiInfo.getSSID returns
        // UTF-8 names in quotes: an entry HomeNet matches "\"HomeNet\"". That entry moves to index
        // 0 with the new label, and an empty list returns without changes.
        Activity activity = getActivity();
        String connectedState = AppHelper.getConnectedState(activity);
        String connectingState = AppHelper.getConnectingState(activity);
        String disconnectedState = AppHelper.getDisconnectedState(activity);
        // A fresh bean is built from the matched entry's level, name and capabilities, and only
        // that copy receives the connected or connecting label.
        WifiBean wifiBeanNew = new WifiBean();

        if (CollectionUtils.isEmpty(wifiItems)) {
            return;
        }

        //改变wifi状态
        for (int i = 0; i < wifiItems.size(); i++) {
            WifiBean wifiBean = wifiItems.get(i);
            wifiBean.setState(disconnectedState);
        }

        //排序
        Collections.sort(wifiItems);

        //循环去查找出连接上的wifi
        int position = -1;
        for (int i = 0; i < wifiItems.size(); i++) {
            WifiBean wifiBean = wifiItems.get(i);
            // The position == -1 test keeps the first match, so when names repeat, only the first
            // entry in sorted order is moved.
            if (position == -1 && (("\"" + wifiBean.getWifiName() + "\"").equals(ssid))) {
                wifiBeanNew.setLevel(wifiBean.getLevel());
                wifiBeanNew.setWifiName(wifiBean.getWifiName());
                wifiBeanNew.setCapabilities(wifiBean.getCapabilities());
                // A state of 1 means connected; any other value, including 0 and 2, gives the
                // connecting label.
                if (state == 1) {
                    wifiBeanNew.setState(connectedState);
                } else {
                    wifiBeanNew.setState(connectingState);
                }
                position = i;
            }
        }

        //如果有找到，追加到第一个
        if (position != -1) {
            // The match is removed and then inserted at the front, so the list size stays the same
            // and the other entries keep their sorted order.
            wifiItems.remove(position);
            wifiItems.add(0, wifiBeanNew);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击连接wifi
     */
    private void connectWifi(int position) {

        Activity activity = getActivity();
        AppHelper.getConnectedState(activity);
        String connectingState = AppHelper.getConnectingState(activity);
        String disconnectedState = AppHelper.getDisconnectedState(activity);
        // A tap on a network that is already connecting is ignored. Otherwise the dialog is told
        // whether the network is disconnected and is given a WifiConnectTask holding the shared
        // list and the tapped position.
        WifiBean wifiBean = wifiItems.get(position);
        if (connectingState.equals(wifiBean.getState())) {
            return;
        }
        AppHelper.showWifiConnectDialog(activity, wifiBean.getState().equals(disconnectedState),
                new WifiConnectTask(activity, wifiItems, position));
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wifi_list;
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void postInit() {

    }




}
