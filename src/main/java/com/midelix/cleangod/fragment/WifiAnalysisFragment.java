/*
 * Runs six Wi-Fi checks one after another on a background task and turns each result into one row
 * of the screen. Each finished row swaps its progress bar for a check or error icon and turns its
 * title green or red. startAnalysis resets the shared step counter to 0, and the worker reads the
 * step, posts a row update for it to the main thread, then advances the counter before the next
 * check. The ARP check can also replace its row's text with a warning naming the reported MAC and
 * IP.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.config.AppConfig;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.model.ArpAttackerInfo;
import com.dalnotro.netmonitorlibrary.netStateLib.NetworkUtils2;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.task.BackgroundTask;
import com.midelix.common.task.callback.CancelCallback;
import com.midelix.common.task.callback.Gate;
import com.midelix.common.task.callback.ProgressSink;
import com.midelix.common.task.callback.StartCallback;
import com.midelix.common.task.callback.SuccessCallback;
import com.midelix.common.task.callback.Worker;
import com.google.android.ads.nativetemplates.TemplateView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WifiAnalysisFragment extends BaseFragment {

    @BindView(R.id.mpb_wifi_encryption_progress)
    MaterialProgressBar mpbWifiEncryptionProgress;

    @BindView(R.id.iv_wifi_encryption)
    ImageView ivWifiEncryption;

    @BindView(R.id.tv_wifi_encryption)
    TextView tvWifiEncryption;

    @BindView(R.id.mpb_wifi_connection_progress)
    MaterialProgressBar mpbWifiConnectionProgress;

    @BindView(R.id.iv_wifi_connection)
    ImageView ivWifiConnection;

    @BindView(R.id.tv_wifi_connection)
    TextView tvWifiConnection;

    @BindView(R.id.mpb_wifi_dns_security_progress)
    MaterialProgressBar mpbWifiDnsSecurityProgress;

    @BindView(R.id.iv_wifi_dns_security)
    ImageView ivWifiDnsSecurity;

    @BindView(R.id.tv_wifi_dns_security)
    TextView tvWifiDnsSecurity;

    @BindView(R.id.mpb_wifi_ssl_security_progress)
    MaterialProgressBar mpbWifiSslSecurityProgress;

    @BindView(R.id.iv_wifi_ssl_security)
    ImageView ivWifiSslSecurity;

    @BindView(R.id.tv_wifi_ssl_security)
    TextView tvWifiSslSecurity;

    @BindView(R.id.mpb_wifi_arp_security_progress)
    MaterialProgressBar mpbWifiArpSecurityProgress;

    @BindView(R.id.iv_wifi_arp_security)
    ImageView ivWifiArpSecurity;

    @BindView(R.id.tv_wifi_arp_security)
    TextView tvWifiArpSecurity;

    @BindView(R.id.mpb_wifi_signal_strength_analysis_progress)
    MaterialProgressBar mpbWifiSignalStrengthAnalysisProgress;

    @BindView(R.id.iv_wifi_signal_strength_analysis)
    ImageView ivWifiSignalStrengthAnalysis;

    @BindView(R.id.tv_wifi_signal_strength_analysis)
    TextView tvWifiSignalStrengthAnalysis;

    @BindView(R.id.myAdmobNativeAdTemplate)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * Holds the task from the latest startAnalysis; cancelTask cancels it and clears the field
     * only while its status is RUNNING, so a pending or finished task keeps its reference.
     */
    AsyncTask<Void, Void, Void> analysisTask;
    /**
     * Index of the row the worker reports next, 0 to 5 during a run; startAnalysis resets it to 0
     * and advanceStep increments it.
     */
    int step = 0;

    public int getStep() {
        return step;
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wifi_analysis;
    }

    @Override
    protected void initData() {
    }

    /**
     * Each time this runs it requests the native ad into the template view, applies the ad layout,
     * hides the right header action, shows the header and then starts a fresh analysis.
     */
    @Override
    protected void initViews() {
        Activity activity = getActivity();
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, R.string.admob_ad_unit_id_native_wifi_analysis);
        setupAdLayout();

        setRightVisible(false);
        setHeaderVisible(true);

        startAnalysis();
    }

    @Override
    protected void postInit() {
    }

    private void startAnalysis() {
        final Activity activity = getActivity();
        try {
            cancelTask();
            setStep(0);

            BackgroundTask.Builder<Void, Void, Void> builder = BackgroundTask.builder();

            // The start callback reaches cancelTask through two try/catch layers, so a failure
            // there is only printed.
            builder.setStartCallback(new StartCallback() {
                @Override
                public void onStart() {
                    cancelAnalysisSafely();
                }
            });

            // The worker does all six checks in updateWifiStatus and returns nothing; results
            // reach the screen only through the runnables that method posts, so the empty success
            // and cancel callbacks have nothing left to do.
            builder.setWorker(new Worker<Void, Void, Void>() {
                @Override
                public Void work(ProgressSink<Void> progress, Void... vs) {
                    updateWifiStatus();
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

            // Reports the task active only while AppHelper.isActivityAlive holds for the activity
            // captured when this run started.
            builder.setGate(new Gate() {
                @Override
                public boolean isActive() {
                    return AppHelper.isActivityAlive(activity);
                }
            });

            analysisTask = builder.start(new Void[0]);
        } catch (Exception e) {
            // Any exception while building or starting the task is printed and shown as the
            // device_info_activity_no_made_error toast, and no row is updated.
            e.printStackTrace();
            AppUtils.showToastById(activity, R.string.device_info_activity_no_made_error);
        }
    }

    private void cancelAnalysisSafely() {
        try {
            cancelAnalysis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelAnalysis() {
        try {
            cancelTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelTask() {
        try {
            if (analysisTask != null && analysisTask.getStatus() == AsyncTask.Status.RUNNING) {
                analysisTask.cancel(true);
                analysisTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread. Each check computes a boolean, posts it for the current step,
     * then advances, giving rows 0 encryption, 1 connection, 2 DNS, 3 SSL, 4 ARP and 5 signal
     * strength.
     */
    private void updateWifiStatus() {
        Activity activity = getActivity();

        // Any nonzero value from AppHelper.getWifiState counts as a pass.
        boolean encryptionStatus = AppHelper.getWifiState(activity) != 0;
        updateIndicator(getStep(), encryptionStatus);
        advanceStep();

        boolean connectionStatus = AppHelper.isWifiConnected(activity);
        updateIndicator(getStep(), connectionStatus);
        advanceStep();

        // Row 2, the DNS security row, shows NetworkUtils2.isNetworkAvailable, while row 3 shows
        // this class's own isNetworkAvailable probe.
        boolean securityStatus = NetworkUtils2.isNetworkAvailable(activity);
        updateIndicator(getStep(), securityStatus);
        advanceStep();

        boolean networkStatus = isNetworkAvailable(activity);
        updateIndicator(getStep(), networkStatus);
        advanceStep();

        // The ARP result is reported before the warning text is posted, and the step is advanced
        // only after both, so the icon and the warning both land on row 4.
        final ArpAttackerInfo arpInfo = AppHelper.getArpInfo(activity);
        final boolean isArpSafe = arpInfo.isArpGood();
        updateIndicator(getStep(), isArpSafe);

        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                if (!isArpSafe) {
                    // The warning is the unsafe message followed, in parentheses, by the gateway
                    // MAC label, a colon and the attacker MAC, a space, then the gateway IP label,
                    // a colon and the attacker IP. Both values pass through AppUtils.trimOrEmpty.
                    // When the check passes, the row keeps its layout text.
                    String warningMessage = ResourceUtils.getString(activity, R.string.wifi_unsafe_message) + "(";
                    warningMessage = warningMessage + ResourceUtils.getString(activity, R.string.gateway_mac_address) + ":" + AppUtils.trimOrEmpty(arpInfo.getAttackerMac()) + " ";
                    warningMessage = warningMessage + ResourceUtils.getString(activity, R.string.gateway_ip_address) + ":" + AppUtils.trimOrEmpty(arpInfo.getAttackerIp()) + ")";
                    tvWifiArpSecurity.setText(warningMessage);
                }
            }
        });
        advanceStep();

        // RSSI must be strictly above -70 to pass: -65 passes, while -70 and -80 fail. No
        // advanceStep follows, so step ends the run at 5.
        boolean signalStatus = AppHelper.getWifiRssi(activity) > -70;
        updateIndicator(getStep(), signalStatus);
    }

    /**
     * Returns false without probing when Wi-Fi is not connected. Otherwise it returns the result
     * of a reachability check on the address AppConfig.wifiCheckUrl, by default a fixed HTTPS
     * host. Any exception gives false.
     */
    private boolean isNetworkAvailable(Context activity) {
        boolean result = false;
        try {
            getActivity();
            if (AppHelper.isWifiConnected(activity)) {
                result = AppHelper.isUrlReachable(AppConfig.wifiCheckUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * step and result are final parameters captured by the runnable, so the row is chosen by the
     * value at posting time even if the worker has moved the field on before the main thread runs
     * it. Steps outside 0 to 5 match no case and change nothing.
     */
    private void updateIndicator(final int step, final boolean result) {
        try {
            AppHelper.runOnMainThread(getActivity(), new Runnable() {
                @Override
                public void run() {
                    switch (step) {
                        case 0:
                            updateRow(mpbWifiEncryptionProgress, ivWifiEncryption, tvWifiEncryption, result);
                            break;
                        case 1:
                            updateRow(mpbWifiConnectionProgress, ivWifiConnection, tvWifiConnection, result);
                            break;
                        case 2:
                            updateRow(mpbWifiDnsSecurityProgress, ivWifiDnsSecurity, tvWifiDnsSecurity, result);
                            break;
                        case 3:
                            updateRow(mpbWifiSslSecurityProgress, ivWifiSslSecurity, tvWifiSslSecurity, result);
                            break;
                        case 4:
                            updateRow(mpbWifiArpSecurityProgress, ivWifiArpSecurity, tvWifiArpSecurity, result);
                            break;
                        case 5:
                            updateRow(mpbWifiSignalStrengthAnalysisProgress, ivWifiSignalStrengthAnalysis, tvWifiSignalStrengthAnalysis, result);
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(getActivity(), R.string.device_info_activity_no_made_error);
        }
    }

    /**
     * Hides the row's progress bar and shows its icon. True gives the check icon and a green
     * title; false gives the error icon and a red title. Only a missing resource is caught here.
     */
    private void updateRow(MaterialProgressBar progressBar, ImageView status, TextView title, boolean result) {
        Activity activity = getActivity();
        try {
            progressBar.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
            if (result) {
                status.setImageResource(R.drawable.ic_check_circle_black_24dp);
            } else {
                status.setImageResource(R.drawable.ic_error_black_24dp);
            }
            if (result) {
                title.setTextColor(activity.getResources().getColor(R.color.text_green));
            } else {
                title.setTextColor(activity.getResources().getColor(R.color.text_red));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public synchronized void setStep(int step) {
        this.step = step;
    }

    /**
     * Reads and then writes the counter in two calls, so 0 becomes 1; during a run only the worker
     * calls it, once after each of the first five checks.
     */
    public void advanceStep() {
        final int nextStep = getStep() + 1;
        setStep(nextStep);
    }

    /**
     * These lifecycle overrides only delegate to BaseFragment and do not touch analysisTask.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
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
}
