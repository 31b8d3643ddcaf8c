/*
 * Hosts one AdView whose ad unit id comes from a layout attribute or, failing that, a string
 * resource. When AppHelper.isAdEnabled() is true, the constructor builds the lifecycle callbacks
 * and the AdView. If the context is also an Activity, it then sizes, adds and loads the ad;
 * otherwise the layout hides itself. Attach and detach register and unregister the callbacks,
 * which forward resume, pause and destroy to resumeAd, pauseAd and destroyAd. Those three print
 * and swallow any exception from AppHelper.
 */
package com.midelix.cleangod.view.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.midelix.ad.AdConfig;
import com.midelix.ad.R;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad container. Application-wide activity callbacks pause, resume and destroy the AdView.
 * The callbacks act only for the host Activity, and are registered while this view is attached.
 */
public class BannerAdLayout extends LinearLayout {

    /**
     * Read from index 0 of the BannerAdLayout styleable, and replaced by a string resource when
     * empty.
     */
    private String adUnitId;
    /**
     * Stays null when ads are disabled, because setupAd only creates it on the enabled branch.
     */
    AdView adView;
    /**
     * Null when ads are disabled or its creation threw; onAttachedToWindow relies on that to skip
     * registration.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public BannerAdLayout(Context context) {
        this(context, null);
    }

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerAdLayout);
        adUnitId = a.getString(0);
        // The TypedArray is recycled right after the single read, and the attribute value is kept
        // in adUnitId.
        a.recycle();

        if (StringUtils.isEmpty(adUnitId)) {
            adUnitId = ResourceUtils.getString2(context, 2131820655);
        }

        setupAd(context);
    }

    private void setupAd(Context context) {
        if (AppHelper.isAdEnabled()) {
            // The callbacks are only built here; registering them waits for onAttachedToWindow,
            // once the view is in a window.
            createLifecycleCallbacks();

            adView = new AdView(context);
            loadAd();
        } else {
            AppHelper.setViewVisible(this, false);
        }
    }

    private void createLifecycleCallbacks() {
        try {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The identity check matches only when the view's context is the Activity
                    // object itself, so events from other activities are ignored.
                    if (activity == getContext()) resumeAd();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (activity == getContext()) pauseAd();
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == getContext()) destroyAd();
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void registerLifecycleCallbacks() {
        try {
            // A non-Activity context makes the cast throw; the exception is printed and nothing is
            // registered.
            Context context = getContext();
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        Context context = getContext();
        // AdConfig needs an Activity to pick the size, so any other context hides the layout and
        // never adds the AdView.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            AdSize adSize = AdConfig.getAdSize(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);

            LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            // The AdView is added at full width with wrapped height before the load request is
            // made.
            addView(adView, rowLayoutParam);

            if (AppHelper.isAdEnabled()) {
                AppHelper.loadBannerAd(activity, adView);
            } else {
                AppHelper.setViewVisible(this, false);
            }
        } else {
            AppHelper.setViewVisible(this, false);
        }

    }

    /**
     * Public so a host can tear the ad down directly as well as through the destroy callback.
     */
    public void destroyAd() {
        try {
            AppHelper.destroyBannerAd(adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void unregisterLifecycleCallbacks() {
        try {
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseAd() {
        try {
            AppHelper.pauseBannerAd(adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resumeAd() {
        try {
            AppHelper.resumeBannerAd(adView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipping when no callbacks were built avoids handing null to the Application.
        if (lifecycleCallbacks != null) {
            registerLifecycleCallbacks();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach drops the Application's reference to the anonymous callback,
        // which holds this view.
        unregisterLifecycleCallbacks();
        super.onDetachedFromWindow();
    }
}
