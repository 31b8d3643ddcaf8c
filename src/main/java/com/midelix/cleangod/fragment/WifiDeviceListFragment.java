/*
 * Scans the local Wi-Fi network for devices and shows them in a pull-to-refresh list with a device
 * count. startScan builds a BackgroundTask whose start callback empties the list and shows the
 * spinner. Its worker, scanNetwork, reads ARP entries, puts this device first, resolves each
 * entry's host name and vendor, and posts each one to the list. The devices list backs the adapter
 * and the long-press lookup, and every change to it is posted through AppHelper.runOnMainThread.
 * stopScan, reached at the end of a scan, from the start callback and in onDestroy, cancels a
 * running task, refreshes the count and ends the spinner.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.adapter.StatsItemAdapter;
import com.midelix.cleangod.bean.cleaner.DeviceInfo;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.items.ItemCatalog;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.MacAddressUtils;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.google.android.ads.nativetemplates.TemplateView;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices found on the current Wi-Fi network. A long press offers to copy the device's
 * IP, MAC or manufacturer.
 */
public class WifiDeviceListFragment extends BaseFragment {

    /**
     * Shows the count immediately followed by the devices label: 3 devices give "3" plus that
     * label, with no separator.
     */
    @BindView(R.id.tv_devices_count)
    TextView tvDevicesCount;

    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.myAdmobNativeAdTemplate)
    TemplateView myAdmobNativeAdTemplate;

    public StatsItemAdapter adapter;
    /**
     * Passed to the adapter at creation; the long-press handler indexes it by adapter position, so
     * it must stay in step with the adapter's rows.
     */
    public List<DeviceInfo> devices = new ArrayList<>();
    /**
     * Latest scan task; cancelTask cancels and clears it only while it is RUNNING.
     */
    public AsyncTask<Void, Void, Void> loadTask;

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wifi_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        final Activity activity = getActivity();
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, R.string.admob_ad_unit_id_native_network_check);
        setupAdLayout();

        setRightVisible(false);
        srl.setColorSchemeColors(activity.getResources().getColor(R.color.load_color));
        // A pull to refresh restarts the whole scan through startScan.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startScan();
            }
        });
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));

        adapter = new StatsItemAdapter(devices);
        adapter.setEnableLoadMore(false);
        AppHelper.setupAdapter(adapter);
        // A plain tap does nothing; copying is offered only on long press.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
            }
        });
        adapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                // The device is looked up in devices by position when the long press happens.
                final DeviceInfo deviceInfo = devices.get(position);
                // The dialog lists the ItemCatalog labels, and the index picked is handed to
                // handleDeviceAction with the device captured at long-press time.
                List<String> items = ItemCatalog.getDisplayLabels(getActivity());
                AppUtils.showListDialog(getActivity(), null, null, items, -1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        handleDeviceAction(deviceInfo, which);
                        return false;
                    }
                });
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        startScan();
    }

    @Override
    protected void postInit() {
    }

    private void startScan() {
        final Activity activity = getActivity();
        try {
            // Cancels a running scan first, so an earlier worker stops at its next cancellation
            // check instead of filling the list alongside the new one.
            cancelTask();

            BackgroundTask.Builder<Void, Void, Void> builder = BackgroundTask.builder();

            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                    resetAndRefresh();
                }
            });

            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> progress, Void... vs) {
                    // The cast relies on the ProgressSink being the running AsyncTask, so
                    // scanNetwork can poll isCancelled between entries. Any other sink would make
                    // the cast throw before the scan begins.
                    scanNetwork((AsyncTask<?, ?, ?>) progress);
                    return null;
                }
            });

            builder.setSuccessCallback(new SuccessCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                }
            });

            builder.setCancelCallback(new CancelCallback<Void>() {
                @Override
                public void onCancelled(Void result) {
                }
            });

            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(activity);
                }
            });

            // The returned task is kept so cancelTask and stopScan can cancel this run later.
            loadTask = builder.start(new Void[0]);
        } catch (Exception e) {
            // A failure while building or starting the task is printed and shown as the
            // wifi_device_scan_error toast.
            e.printStackTrace();
            AppUtils.showToastById(activity, R.string.wifi_device_scan_error);
        }
    }

    private void cancelTask() {
        try {
            if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called as the start callback. stopScan cancels any running loadTask and requests a count and
     * spinner update, then the runnable below empties the list and turns the spinner on for the
     * new scan.
     */
    private void resetAndRefresh() {
        try {
            Activity activity = getActivity();

            stopScan();
            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    devices.clear();
                    adapter.notifyDataSetChanged();
                    if (srl != null) {
                        srl.setRefreshing(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread. Every exit path but a cancel calls stopScanSafely, including any
     * Throwable; a cancelled scan returns without it and leaves the spinner to whoever cancelled it.
     */
    private void scanNetwork(AsyncTask<?, ?, ?> task) {
        try {
            Activity activity = getActivity();

            boolean isWiFi = AppHelper.isWifiConnected(activity);
            // Without Wi-Fi the scan ends at once, leaving the list empty and the count refreshed
            // by stopScan.
            if (!isWiFi) {
                stopScanSafely();
                return;
            }

            List<String[]> arpEntries = null;
            if (activity != null) {
                if (isWiFi) {
                    AppHelper.prepareNetworkScan(activity);
                    arpEntries = AppHelper.getArpEntries(activity);
                }
                // This device is inserted as entry 0 with its own IPv4 address, its MAC and an
                // empty third field, so it is processed before any ARP entry. If getArpEntries
                // gave null, this add throws and the catch below ends the scan.
                final String localIp = AppHelper.getIpv4Address(activity);
                arpEntries.add(0, new String[]{localIp, MacAddressUtils.getMacAddress(activity), ""});

                // The list is cleared again just before entries arrive, so rows from a previous
                // scan are not mixed in.
                AppHelper.runOnMainThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        devices.clear();
                        adapter.notifyDataSetChanged();
                    }
                });
                for (int i = 0; i < arpEntries.size(); i++) {
                    // A cancelled scan returns here without stopScanSafely; whatever cancelled it
                    // owns the spinner and count.
                    if (task.isCancelled()) {
                        return;
                    }
                    String[] pair = arpEntries.get(i);
                    String ip = pair[0];
                    String mac = pair[1];
                    // getCanonicalHostName can block on a reverse lookup for each entry, and it
                    // returns the IP text when no name is found.
                    String deviceName = InetAddress.getByName(ip).getCanonicalHostName();
                    // Colons become hyphens before AppHelper.formatMac, so "xx:yy" becomes
                    // "xx-yy"; the formatted MAC is also the key for the vendor lookup.
                    String noColonMac = mac.replaceAll(":", "-");
                    String macAddress = AppHelper.formatMac(noColonMac);

                    String deviceMake = AppHelper.getVendorName(activity, macAddress);
                    final DeviceInfo deviceInfo = new DeviceInfo(deviceName, ip, macAddress, deviceMake);
                    // Every entry whose IP equals localIp goes through addLocalDevice, which
                    // builds its own DeviceInfo with the self-host label at position 0. The
                    // deviceInfo built above is used only for the other entries.
                    if (localIp.equals(ip)) {
                        addLocalDevice(macAddress, deviceMake);
                    } else {
                        addDevice(deviceInfo);
                    }
                }
                stopScanSafely();
            }
        } catch (Throwable e) {
            // Throwable is caught so that a host lookup failure, a missing ARP list or any other
            // error still ends the spinner.
            stopScanSafely();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels a running scan before the fragment is torn down.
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
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The count and refresh-layout update is posted to the main thread because stopScan is also
     * reached from the worker through stopScanSafely.
     */
    public void stopScan() {
        try {
            Activity activity = getActivity();
            cancelTask();

            AppHelper.runOnMainThread(activity, new Runnable() {
                @Override
                public void run() {
                    updateDeviceCount(activity);
                    if (srl != null) {
                        srl.setEnabled(true);
                        srl.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second guard only; stopScan already catches Exception itself.
     */
    public void stopScanSafely() {
        try {
            stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the IPv4 address again on the main thread and notifies a single insertion at 0, so the
     * local device stays above devices appended by addDevice.
     */
    private void addLocalDevice(final String mac, final String vendor) {
        final Activity activity = getActivity();
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                final DeviceInfo deviceInfo = new DeviceInfo(ResourceUtils.getString(activity, R.string.local_system_self_host_name),
                        AppHelper.getIpv4Address(activity), mac, vendor);
                devices.add(0, deviceInfo);
                adapter.notifyItemInserted(0);
                updateDeviceCount(activity);
            }
        });
    }

    private void updateDeviceCount(final Activity activity) {
        String title = String.valueOf(devices.size()) + ResourceUtils.getString(activity, R.string.devices);
        tvDevicesCount.setText(title);
    }

    /**
     * A null device adds nothing but still refreshes the count.
     */
    public void addDevice(final DeviceInfo deviceInfo) {
        final Activity activity = getActivity();
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    if (deviceInfo != null) {
                        adapter.addData(deviceInfo);
                    }
                    updateDeviceCount(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A dialog index of 0, 1 or 2 selects the IP, MAC or manufacturer. Any other index leaves the
     * message id at 0 and the result false.
     */
    private void handleDeviceAction(DeviceInfo deviceInfo, int which) {
        FragmentActivity activity = getActivity();

        boolean result = false;
        int defaultMessageId = 0;
        if (0 == which) {
            defaultMessageId = R.string.device_ip;
            // Each branch passes one field of the device to AppHelper.copyPackageName, and its
            // boolean result selects the success or error suffix.
            result = AppHelper.copyPackageName(activity, deviceInfo.getIp());
        } else if (1 == which) {
            defaultMessageId = R.string.device_mac;
            result = AppHelper.copyPackageName(activity, deviceInfo.getMac());
        } else if (2 == which) {
            defaultMessageId = R.string.cg_manufacturer;
            result = AppHelper.copyPackageName(activity, deviceInfo.getVendor());
        }

        showResultMessage(result, defaultMessageId);
    }

    /**
     * The toast text is the copy-info label, the field label and the success or error label joined
     * with no separators. Any exception while building it is caught, and then no toast is shown.
     */
    private void showResultMessage(boolean result, int defaultMessageId) {
        try {
            Activity activity = getActivity();
            String defaultMessage = ResourceUtils.getString(activity, defaultMessageId);
            StringBuilder messageBuilder = new StringBuilder()
                    .append(ResourceUtils.getString(activity, R.string.device_copy_info))
                    .append(defaultMessage);

            if (result) {
                messageBuilder.append(ResourceUtils.getString(activity, R.string.copy_success));
            } else {
                messageBuilder.append(ResourceUtils.getString(activity, R.string.copy_error));
            }
            String message = messageBuilder.toString();
            AppUtils.showToast(activity, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
