/*
 * Banner AdView callbacks: one when loading starts, one before display.
 */
package com.midelix.cleangod.listener.applist;

import com.google.android.gms.ads.AdView;

public interface AdStateListener {
    void onAdWillShow(AdView bannerAdView);

    void onAdStartLoading(AdView bannerAdView);
}
