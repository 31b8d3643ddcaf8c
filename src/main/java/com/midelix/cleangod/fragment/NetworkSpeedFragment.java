/*
 * Shows the live network speed on a single text line, with a native ad template above or beside
 * it. Speed values arrive through the app's EventBus as Doubles and are formatted into the text on
 * the main thread. initViews subscribes to those events, then starts a TrafficSpeedMonitor if the
 * permission check passes; tapping the text retries that start, throttled to one per second. Each
 * start stops and replaces the previous monitor, and onDestroy stops the monitor and ends the
 * event subscription.
 */
package com.midelix.cleangod.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.deviceinfo.TrafficSpeedMonitor;
import com.midelix.common.cache.EventBus;
import com.google.android.ads.nativetemplates.TemplateView;

import java.util.concurrent.TimeUnit;

public class NetworkSpeedFragment extends BaseFragment {
    @BindView(R.id.tv_network_speed)
    TextView tvNetworkSpeed;

    @BindView(R.id.my_admob_nativead_template)
    TemplateView myAdmobNativeAdTemplate;

    /**
     * At most one monitor: startSpeedTest stops and drops the old one before making a new one.
     */
    TrafficSpeedMonitor speedMeter;

    /**
     * Created on first use in subscribeSpeedEvents; stays null until then.
     */
    rx.subscriptions.CompositeSubscription subscription;

    private void stopSpeedMeter() {
        try {
            if (speedMeter != null) {
                speedMeter.stop();
                speedMeter = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only called from onDestroy. An RxJava 1 CompositeSubscription that has been unsubscribed
     * stays that way, so anything added to it later is unsubscribed at once.
     */
    private void stopSubscription() {
        try {
            if (subscription != null && subscription.hasSubscriptions()) {
                subscription.unsubscribe();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the update to the main thread, so it can be called from any thread; errors from the
     * view are printed.
     */
    private void showSpeed(String speed) {
        AppHelper.runOnMainThread(getActivity(), new Runnable() {
            @Override
            public void run() {
                try {
                    tvNetworkSpeed.setText(speed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If the check reports no permission, nothing starts; a later tap on the speed text runs this
     * check again.
     */
    private void startIfPermitted() {
        boolean hasPermission = AppHelper.checkPermission(getActivity(), this, true);

        if (!hasPermission) {
            return;
        }

        startSpeedTest();
    }

    /**
     * If construction throws, speedMeter stays null and the start call in startSpeedTest throws
     * into its catch, so no monitor runs.
     */
    private void createSpeedMeter() {
        FragmentActivity activity = getActivity();

        try {
            speedMeter = new TrafficSpeedMonitor(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is formatted with AppHelper.formatSpeed and shown as "<label> : <speed> kb/s".
     */
    private void subscribeSpeedEvents() {
        Activity activity = getActivity();

        // 15002: event id of the traffic speed updates
        rx.Subscription subscription_ = EventBus.getInstance().observe(15002, Double.class)
                .subscribe(new rx.functions.Action1<Double>() {
                    @Override
                    public void call(Double bps) {
                        try {
                            String speed = AppHelper.formatSpeed(bps.doubleValue());
                            String speedText = ResourceUtils.getString2(activity, 2131821071) + " : " + speed + " kb/s";
                            showSpeed(speedText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Lazy creation; later calls add to the same composite.
        if (subscription == null) {
            subscription = new rx.subscriptions.CompositeSubscription();
        }

        subscription.add(subscription_);
    }


    /**
     * Stopping first ensures a repeated tap replaces the running monitor instead of starting a
     * second one.
     */
    private void startSpeedTest() {
        try {
            stopSpeedMeter();

            createSpeedMeter();
            speedMeter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Stops the monitor before ending the event subscription, then runs the base teardown.
     */
    @Override
    public void onDestroy() {
        stopSpeedMeter();
        stopSubscription();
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
    protected int getLayoutResId() {
        return 2131492983;
    }

    /**
     * Subscribes to the speed events before starting the monitor, so the first reported speeds
     * already have a listener.
     */
    @Override
    protected void initViews() {
        AppHelper.loadNativeAd(getActivity(), this, myAdmobNativeAdTemplate, 2131820693);

        setHeaderVisible(true);
        setupAdLayout();
        setRightVisible(false);

        // throttleFirst keeps the first tap and drops the rest for one second; for example taps at
        // 0 s and 0.5 s start the test once.
        com.jakewharton.rxbinding2.view.RxView.clicks(tvNetworkSpeed)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        startIfPermitted();
                    }
                });

        subscribeSpeedEvents();
        startIfPermitted();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void postInit() {
    }
}
