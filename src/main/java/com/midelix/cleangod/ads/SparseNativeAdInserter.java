/*
 * NativeAdInserter with spacing 20, so with the inherited start values NativeAd views go at
 * children 20, 41 and 62.
 */
package com.midelix.cleangod.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class SparseNativeAdInserter extends NativeAdInserter{

    public SparseNativeAdInserter(ViewGroup container, Activity activity) {
        super(container, activity);
    }

    @Override
    public int getSpacing() {
        return 20;
    }
}
