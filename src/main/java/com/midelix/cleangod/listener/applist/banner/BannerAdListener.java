/*
 * Toggles the visibility of the BannerAdLayout that directly contains a banner AdView. Loading
 * hides it, and an imminent show reveals it. A null view, or a parent of another type, changes
 * nothing.
 */
package com.midelix.cleangod.listener.applist.banner;

import android.view.ViewParent;

import com.midelix.cleangod.listener.applist.AdStateListener;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.view.ad.BannerAdLayout;
import com.midelix.common.utils.Logger;
import com.google.android.gms.ads.AdView;

public class BannerAdListener implements AdStateListener {
    @Override
    public void onAdWillShow(AdView bannerAdView) {
        // The layout is shown only while ads are enabled. onAdStartLoading hides it regardless.
        if (AppHelper.isAdEnabled() && bannerAdView != null) {
            ViewParent viewParent = bannerAdView.getParent();
            // Only the immediate parent is checked; a BannerAdLayout further up the view tree is
            // not found.
            boolean isInstance = viewParent instanceof BannerAdLayout;
            Logger.log("adWillShow viewParent instanceof BannerAdLayout:" + isInstance);
            if (isInstance) {
                BannerAdLayout bannerAdLayout = (BannerAdLayout) viewParent;
                AppHelper.setViewVisible(bannerAdLayout, true);
            }
        }
    }

    @Override
    public void onAdStartLoading(AdView bannerAdView) {
        if (bannerAdView != null) {
            ViewParent viewParent = bannerAdView.getParent();
            boolean isInstance = viewParent instanceof BannerAdLayout;
            Logger.log("adStartLoading viewParent instanceof BannerAdLayout:" + isInstance);
            if (isInstance) {
                BannerAdLayout bannerAdLayout = (BannerAdLayout) viewParent;
                // Together with onAdWillShow, the layout stays hidden from the start of a load
                // until the ad is about to show, and stays hidden if ads are disabled.
                AppHelper.setViewVisible(bannerAdLayout, false);
            }
        }
    }
}
