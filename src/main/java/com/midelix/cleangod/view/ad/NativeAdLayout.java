/*
 * Inflates a native ad template into itself and loads an ad into it through AppHelper. It also
 * keeps a set of UnifiedNativeAd objects that are destroyed when an Activity is destroyed. When
 * ads are enabled, the constructor builds and at once registers the lifecycle callbacks, inflates
 * the layout, binds myAdmobNativeAdTemplate with ButterKnife and then loads the ad. When ads are
 * disabled it only hides itself. Detaching unregisters the callbacks, and nothing here registers
 * them again.
 */
package com.midelix.cleangod.view.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelix.ad.R;
import com.midelix.base.ResourceUtils;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.HashSet;
import java.util.Set;

public class NativeAdLayout extends LinearLayout {
    /**
     * Read from index 0 of the NativeAdLayout styleable, and replaced by a string resource when
     * empty.
     */
    private String adUnitId;

    Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Shared by reference: the getter returns this same set and the setter replaces it, so
     * destroyNativeAds acts on whichever set was last stored; nothing in this class adds to it.
     */
    Set<UnifiedNativeAd> nativeAds = new HashSet<>();
    @BindView(R.id.my_admob_native_ad_template)
    TemplateView myAdmobNativeAdTemplate;

    public NativeAdLayout(Context context) {
        this(context, null);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NativeAdLayout);
        adUnitId = a.getString(0);
        a.recycle();

        if (StringUtils.isEmpty(adUnitId)) {
            adUnitId = ResourceUtils.getString2(context, 2131820687);
        }

        setupAd(context);
    }

    public void destroyNativeAds() {
        try {
            // Null entries are skipped; an exception from one destroy ends the loop, leaving later
            // entries undestroyed.
            for (UnifiedNativeAd nativeAd : nativeAds) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Set<UnifiedNativeAd> getUnifiedNativeAdSet() {
        return nativeAds;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach drops the Application's reference to it and, through it,
        // to this view.
        unregisterLifecycleCallbacks();
        super.onDetachedFromWindow();
    }

    public void setUnifiedNativeAdSet(Set<UnifiedNativeAd> unifiedNativeAdSet) {
        this.nativeAds = unifiedNativeAdSet;
    }

    private void setupAd(Context context) {
        if (AppHelper.isAdEnabled()) {
            createLifecycleCallbacks();
            // Registration happens here in the constructor rather than on attach, so the callback
            // is live from construction until the first detach.
            registerLifecycleCallbacks();

            // The template must be inflated and bound before bindAdTemplate, which hands
            // myAdmobNativeAdTemplate to AppHelper.
            inflate(context, 2131492911, this);
            ButterKnife.bind(this);

            bindAdTemplate();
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

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Runs for every Activity destroyed while registered, not only the host,
                    // because no identity check is made.
                    destroyNativeAds();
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

    private void bindAdTemplate() {
        if (AppHelper.isAdEnabled()) {
            Context context = getContext();
            // The context must be an Activity here; this cast is outside any try, so another
            // context type throws out of the constructor.
            Activity activity = (Activity) context;
            AppHelper.loadNativeAd(activity, null, myAdmobNativeAdTemplate);
        } else {
            AppHelper.setViewVisible(this, false);
        }
    }

    private void unregisterLifecycleCallbacks() {
        try {
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
