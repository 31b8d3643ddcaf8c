/*
 * Shows the round-trip latency from the device to its Wi-Fi default gateway and keeps updating it
 * while the fragment exists. initViews requests a native ad, sets up the header and then calls
 * startPing. startPing builds a PingTask aimed at the gateway address, and its listener sends
 * every result to showLatency. showLatency turns the value into display text and posts the view
 * update to the main thread. onDestroy calls stopPing, so the task runs from initViews until the
 * fragment is destroyed, including while it is paused.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.module.ping.PingTask;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;

/**
 * wifi延时
 *
 */
public class WifiLatencyFragment extends BaseFragment {


    @BindView(R.id.tv_wifi_latency)
    TextView tvWifiLatency;

    @BindView(R.id.my_template)
    TemplateView myAdmobNativeAdTemplate;


    /**
     * ping任务
     */
    PingTask pingTask;


    /**
     * 显示ping的延迟，-1 表示超时
     *
     * @param latency
     */
    private void showLatency(final long latency) {
        // The activity is read once and captured by the runnable, so the string lookups and the
        // thread hop use the same reference.
        final Activity activity = getActivity();

        // Exceptions inside the posted runnable are printed and swallowed, so a failed update
        // leaves the previous text on screen.
        AppHelper.runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                try {
                    String text;
                    // -1 is the timeout sentinel from onTimeout. For a latency of 23 the text is
                    // the latency label, ":", two spaces, "23", a space and the ms label, because
                    // ": " and " " are both appended.
                    if (latency != -1) {
                        text = ResourceUtils.getString(activity, R.string.latency) + ": " + " " + latency + " " + ResourceUtils.getString(activity, R.string.ms);
                    } else {
                        text = ResourceUtils.getString(activity, R.string.time_out);
                    }
                    tvWifiLatency.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }




    /**
     * 开始ping默认网关
     */
    private void startPing() {

        try {

            Activity activity = getActivity();
            AppHelper.prepareWifi(activity);

            // The gateway address comes from AppHelper after prepareWifi has run; it is the only
            // host this fragment pings.
            String defaultGateway = AppHelper.getDefaultGateway(activity);

            // Both listener paths feed showLatency: onLatency passes the measured value and
            // onTimeout passes -1.
            pingTask = new PingTask(activity, defaultGateway, new PingTask.PingListener() {
                @Override
                public void onLatency(long latency) {
                    showLatency(latency);
                }

                @Override
                public void onTimeout() {
                    showLatency(-1);
                }
            });
            // Any exception during setup is printed and swallowed. If it happens before the
            // assignment above, pingTask stays null.
            pingTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止ping任务
     */
    private void stopPing() {

        try {
            // pingTask is null when setup in startPing failed. The exception that causes is
            // caught here.
            pingTask.stop();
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
        // Stops the ping task before the base class tears down, so it stops producing results once
        // the fragment is destroyed.
        stopPing();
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
    protected void initViews() {
        Activity activity = getActivity();
        //加载广告
        AppHelper.loadNativeAd(activity, this, myAdmobNativeAdTemplate, R.string.admob_native_advanced_unit_id);
        setupAdLayout();


        setRightVisible(false);
        setHeaderVisible(true);


        // Pinging begins only after the ad request and header setup, and nothing in onPause stops
        // it.
        startPing();
    }


    @Override
    protected void initData() {

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wifi_latency;
    }


    @Override
    protected void postInit() {

    }


}
