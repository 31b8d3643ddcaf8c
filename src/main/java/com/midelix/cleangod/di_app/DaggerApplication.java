/*
 * Application class that, in onCreate, sets up process-wide services in a fixed sequence: ad SDKs,
 * ARouter, the app-open ad manager, billing, MMKV, AppHelper, utilities, the Retrofit news API and
 * a network-state listener. It also works as a static holder: instance and appContext are assigned
 * before any setup step, so callbacks and other classes can reach them. Screens pass the current
 * activity, fragment, result code and intent through it with plain setters. Purchase callbacks
 * update the two ad-removal flags, and onTerminate releases billing and the network receiver.
 */
package com.midelix.cleangod.di_app;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.lib.iap.BillingManager;
import com.midelix.cleangod.lib.iap.PurchaseStoreImpl;
import com.midelix.cleangod.config.AppConfig;
import com.midelix.cleangod.news.api.NewsApi;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.android.billingclient.api.SkuDetails;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateListener;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.dalnotro.netmonitorlibrary.netStateLib.NetworkUtils2;
import com.midelix.ad_pangolin.PangolinAdManager;
import com.midelix.cleangod.cg.ad.AppOpenManager;
import com.midelix.common.utils.Logger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.hd.screencapture.core.CaptureState;
import com.tencent.mmkv.MMKV;
import com.wang.avi.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DaggerApplication extends MultiDexApplication {

    /**
     * Created in initRetrofit, so getApiService returns null if it is called before onCreate
     * reaches that step.
     */
    private static NewsApi apiService;
    /**
     * Null until onCreate runs; after that it is the single application object.
     */
    private static DaggerApplication instance;
    /**
     * Holds the last activity and fragment passed to the setters as strong references until they
     * are replaced.
     */
    private AppCompatActivity activity;
    private BaseFragment fragment;

    /**
     * Only setResult and setIntent write these; the getters return them unchanged.
     */
    private int resultCode;
    private Intent intent;

    /**
     * Non-null only when initBilling found billing both supported and enabled, which is why
     * releaseBilling checks for null.
     */
    private BillingManager billingManager;
    /**
     * Both flags start false and change only through the setters, which onPurchaseCompleted calls.
     */
    private boolean adRemovedPermanently = false;
    private boolean adRemovedMonthly = false;
    public static Context appContext;
    public static List<String> unusedNames;
    public static int ignoredCount;

    public DaggerApplication() {
        CaptureState state = CaptureState.COMPLETED;
    }
    
    /**
     * Catches its own errors, so a failing destroy does not stop onTerminate from reaching
     * unregisterNetReceivers.
     */
    private void releaseBilling() {
        try {
            if (billingManager != null) {
                billingManager.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NewsApi getApiService() {
        return apiService;
    }

    public void setAdRemovedMonthly(boolean adRemovedMonthly) {
        this.adRemovedMonthly = adRemovedMonthly;
    }

    public void setAdRemovedPermanently(boolean adRemovedPermanently) {
        this.adRemovedPermanently = adRemovedPermanently;
    }

    public static DaggerApplication getInstance() {
        return instance;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public boolean isAdRemovedMonthly() {
        return adRemovedMonthly;
    }

    public boolean isAdRemovedPermanently() {
        return adRemovedPermanently;
    }

    /**
     * Assigned in initExtras, and unregisterNetReceivers removes this same instance, so
     * unregistering expects initExtras to have run.
     */
    public NetStateListener netStateListener;
    public void unregisterNetReceivers() {
        NetStateReceiver.removeListener(netStateListener);
        NetStateReceiver.unregisterNetReceiver(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These two assignments come before every setup call, because the billing callback reads
        // appContext and other classes reach the application through getInstance.
        instance = this;
        appContext = getApplicationContext();
        initAdSdk();
        initAds();
        initArouter();
        new AppOpenManager(this);
        initAppOpenAd();
        initBilling();
        initMmkv();
        initFeatures();
        initResources();
        AppHelper.init();
        initUtils();
        initRetrofit();
        initExtras();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            // Billing is released first; the network listener and receiver are then removed
            // together.
            releaseBilling();
            unregisterNetReceivers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    private void initResources() {
        // Gives Glide's ViewTarget a resource id so it stores its request under setTag(int,
        // Object), which leaves the views' plain setTag(Object) free.
        ViewTarget.setTagId(2131296589);
    }

    // 初始化ARouter
    private void initArouter() {
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    private void initFeatures() {
    }

    /**
     * Listens to connectivity changes for the whole run; onTerminate unregisters it.
     */
    private void initExtras() {
        // A connect is only logged. Every disconnect shows a toast asking the user to check the
        // network.
        netStateListener = new NetStateListener() {
            @Override
            public void onConnected(NetworkUtils2.NetInfo netInfo) {
                Logger.log("network connected: " + netInfo);
            }

            @Override
            public void onDisconnected() {
                AppUtils.showToastById(DaggerApplication.this, com.midelix.cleangod.R.string.cg_network_disconnected_please_check);
            }
        };
        NetStateReceiver.addListener(netStateListener);
        NetStateReceiver.registerNetReceiver(this);
    }

    private void initAppOpenAd() {
    }

    private void initBilling() {
        // Billing starts only when both checks pass; otherwise billingManager stays null and the
        // ad-removal flags keep their false defaults.
        if (AppHelper.isBillingSupported(this)
                && AppHelper.isBillingEnabled()) {
            billingManager = new BillingManager(this, new BillingManager.PurchaseListener() {

                @Override
                public synchronized void onPurchaseCompleted(com.android.billingclient.api.Purchase purchase) {
                    Logger.log("onPurchaseCompleted:" + purchase.toString());
                    AppUtils.showToastById(DaggerApplication.appContext, 2131820962);
                    // The purchase is recorded before the pending checks below, so those checks
                    // already include it.
                    PurchaseStoreImpl.getInstance().addPurchase(purchase);
                    boolean isRemoveAdMonthlyPurchaseHaveProblem = PurchaseStoreImpl.getInstance().isMonthlyPending();
                    // The log prints the negated value, which is the value passed to the setter.
                    // For example, isMonthlyPending false logs true and turns monthly ad removal
                    // on.
                    Logger.log("isRemoveAdMonthlyPurchaseHaveProblem:" + (!isRemoveAdMonthlyPurchaseHaveProblem));
                    setAdRemovedMonthly(!isRemoveAdMonthlyPurchaseHaveProblem);
                    boolean isAdPermanentlyPurchaseHaveProblem = PurchaseStoreImpl.getInstance().isPermanentPending();
                    Logger.log("isRemoveAdPermanentlyPurchaseHaveProblem:" + (!isAdPermanentlyPurchaseHaveProblem));
                    setAdRemovedPermanently(!isAdPermanentlyPurchaseHaveProblem);
                }

                @Override
                public void onSubsDetails(HashMap<String, SkuDetails> subsMap) {

                }


                @Override
                public void onInAppDetails(HashMap<String, SkuDetails> skusDetailsMap) {
                }
            });
            // Started only after the listener is attached, so no purchase callback can be missed
            // for lack of a listener.
            billingManager.start();
        }
    }

    private void initMmkv() {
        MMKV.initialize(this);
    }

    private void initRetrofit() {
        // The base URL comes from AppConfig, Gson converts the bodies, and the RxJava2 adapter
        // lets NewsApi methods return Rx types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.newsServerUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(NewsApi.class);
    }

    private void initUtils() {
        Utils.init(this);
    }

    private void initAdSdk() {
        // Ad permission is requested before the Pangolin SDK is initialized.
        PangolinAdManager.requestAdPermission();
        initPangolin();
    }

    private void initAds() {
        // The completion callback is empty, so nothing here waits for or reacts to the
        // initialization result.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    private void initPangolin() {
        // Asynchronous init, a texture view for video, single-process mode and debug off; the app
        // name is read through ResourceUtils.
        TTAdConfig config = new TTAdConfig
                .Builder()
                .appId(PangolinAdManager.APP_ID)
                .useTextureView(true)
                .appName(ResourceUtils.getString2(this, R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType()
                .supportMultiProcess(false)
                .asyncInit(true)
                .build();

        // Both callbacks are empty, so an init failure's code and message are discarded.
        TTAdSdk.init(this, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });

    }

    public void onScreenCaptureState(CaptureState state) {
    }

    public void onProjectionReady(MediaProjectionManager manager) {
    }

}
