package com.midelix.ad_pangolin;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * List entry that stands for a native ad (ads.ListAdInserter2). Its item type 1090 is the one the
 * list adapters pair with the native ad layout.
 */
public class PangolinNativeAdBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 1090;
    }
}
