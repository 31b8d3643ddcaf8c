package com.midelix.ad_pangolin;

import android.app.Activity;

import com.xuexiang.xui.utils.ResUtils;

/**
 * Pangle express ad for view containers (cleangod.ads.NativeAdInserter): a BannerAd that asks for
 * its ad as soon as it is made.
 */
public class NativeAd extends BannerAd {

    public NativeAd(Activity activity) {
        super(activity);
        showBannerAd(ResUtils.getString(R.string.ad_pangolin_banner_id1));
    }
}
