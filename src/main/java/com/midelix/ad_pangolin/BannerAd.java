/*
 * A LinearLayout that requests one express banner ad from the TTAdSdk and adds its rendered view,
 * centered, as a child. The attribute constructor reads the ad unit id from XML, falls back to a
 * string resource, and starts the request at once. The other constructors load nothing until
 * showBannerAd is called. showBannerAd ties the view to the current top activity through an
 * Application lifecycle callback, so when that activity is destroyed every ad in adSet is
 * destroyed and the callback is removed. Each loaded ad gets a slide interval, a dislike handler
 * that removes this view from its parent, and a render listener that adds the ad's view.
 */
package com.midelix.ad_pangolin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.midelix.ad_pangolin.config.TTAdManagerHolder;
import com.midelix.ad_pangolin.dialog.DislikeDialog;
import com.midelix.base.StringUtils;
import com.xuexiang.xui.utils.ResUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 自定义广告控件，可以直接加入xml布局
 */

public class BannerAd extends LinearLayout {

    /**
     * Keeps every loaded ad in insertion order, ignoring duplicates, so destroyAll can release all
     * of them.
     */
    private Set<TTNativeExpressAd> adSet = new LinkedHashSet<>();
    private TTFullScreenVideoAd ad;

    public BannerAd(Context context) {
        super(context);
    }

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerAd);
        // Reads the ad unit id from the view's XML attributes; it is null when the attribute is
        // absent.
        adUnit = typedArray.getString(R.styleable.BannerAd_adUnitIdPangolin);
        typedArray.recycle();

        if (StringUtils.isEmpty(adUnit)) {
            adUnit = ResUtils.getString(R.string.ad_pangolin_banner_id1);
        }
        // Inflating the view from XML starts the ad request immediately.
        showBannerAd(adUnit);
    }

    public BannerAd(Context context, AttributeSet attrs, int defStyleAttr) {
        // Delegates to the four-argument constructor, which neither reads attributes nor loads an
        // ad.
        this(context,attrs,defStyleAttr, 0);
    }

    public BannerAd(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    // 控件宽度单位dp
    public final static int adWidth = 300;
    // 控件高度单位dp
    public final static int adHeight = 75;
    private String adUnit;

    /**
     * Null ads are skipped, so adSet never holds null.
     */
    private void addOneAd(TTNativeExpressAd ad) {
        if (ad != null) {
            adSet.add(ad);
        }
    }

    /**
     * customStyle selects between the custom DislikeDialog and the SDK's default dislike popup;
     * the only call in this class passes false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        final Activity activity = ActivityUtils.getTopActivity();
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // Without filter words the method returns and binds no dislike handling at all.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    // Choosing any dislike reason removes the whole banner view from its parent.
                    viewGroup.removeView(BannerAd.this);
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ViewGroup viewGroup = (ViewGroup) getParent();
                // Any selected reason removes this banner, whatever the position or value.
                viewGroup.removeView(BannerAd.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Destroys each ad, then empties the set so a later destroyAll does not destroy the same ads
     * again.
     */
    private void destroyAll() {
        for (TTNativeExpressAd ad : adSet) {
            destroyOne(ad);
        }
        try {
            adSet.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyOne(TTNativeExpressAd ad) {
        if (ad == null) return;
        // Exceptions from destroy are printed and swallowed, so one failing ad does not stop
        // destroyAll's loop.
        try {
            ad.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced on each showBannerAd call; unregisterCallbacks removes whichever instance is
     * current.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = null;
    private Activity hostActivity = null;


    // 初始化activity生命周期回调
    private void initCallbacks() {
        try {
            // Only onActivityDestroyed acts. The callback is registered on the Application, so it
            // fires when any activity is destroyed; it acts only for hostActivity.
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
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
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity != hostActivity) {
                        return;
                    }
                    if (ad != null) {

                        ad = null;
                    }

                    // Releases every ad loaded for the host activity, then removes this callback
                    // so it no longer keeps this view reachable from the Application.
                    destroyAll();
                    unregisterCallbacks(activity);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注册activity生命周期回调
    private void registerCallbacks(Activity activity) {
        try {
            // Set before registering, so the callback compares destroyed activities against the
            // activity this banner was shown in.
            hostActivity = activity;
            activity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 注销activity生命周期回调
    private void unregisterCallbacks(Activity activity) {
        try {
            activity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 展示横幅广告
     * @param adCodeId 广告id
     */
    public void showBannerAd(String adCodeId) {
        // An empty or null id makes the call a no-op, leaving any earlier ads and callbacks in
        // place.
        if (TextUtils.isEmpty(adCodeId)) return;

        Activity activity = ActivityUtils.getTopActivity();
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);

        // Order matters: the previous callback must be unregistered before initCallbacks
        // overwrites the field, or it would stay registered on the Application.
        unregisterCallbacks(activity);
        initCallbacks();
        registerCallbacks(activity);

        //step1:获取广告管理器
        TTAdManager ttAdManager = TTAdSdk.getAdManager();

        // 宽高是 dp
        final int  adWidth = 300;
        // These dp sizes, 300 by 75, are passed to setExpressViewAcceptedSize; they hold the same
        // values as the class constants.
        final int adHeight = 75;
        //step3:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        //step5:请求横幅广告，加载成功后渲染并加入控件
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null list ends the load quietly; an empty list simply runs the loop zero
                // times.
                if (ads == null) {
                    return;
                }

                //step6.1：设置负反馈的监听
                for (TTNativeExpressAd ad : ads) {
                    //轮播间隔 30s
                    ad.setSlideIntervalTime(30 * 1000);
                    bindDislike(ad, false); // 设置负反馈
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            lp.gravity = Gravity.CENTER;
                            // The ad's view is added only after rendering succeeds; a render
                            // failure leaves the banner empty.
                            BannerAd.this.addView(view, lp);
                        }
                    });
                    ad.render();
                    // Each ad joins adSet right after render is requested, so destroying the host
                    // activity releases it even if rendering has not finished.
                    addOneAd(ad);
                }
            }
        });

    }



}
