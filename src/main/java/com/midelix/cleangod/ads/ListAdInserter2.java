/*
 * Inserts PangolinNativeAdBean entries into the list given at construction, editing it in place,
 * with one entry after every getAdInterval original items. Subclasses change placement by
 * overriding the getters, and getItems decides which list is edited.
 */
package com.midelix.cleangod.ads;

import com.midelix.ad_pangolin.PangolinNativeAdBean;
import com.midelix.cleangod.callback.ListAdProvider;

import java.util.List;

/**
 * <pre>
 *     desc  : 任意列表的广告插入器
 * </pre>
 */
public class ListAdInserter2 implements ListAdProvider {

    List items;

    public ListAdInserter2(List items) {
        this.items = items;
    }

    @Override
    public void onInsert() {

        int offset = getOffset();
        int firstIndex = getFirstIndex();

        List items = getItems();
        // The size is re-read on each pass, so the loop also walks the entries it has just added.
        // With the defaults, ads go to 10, 21, 32, and a list of ten or fewer items is left
        // unchanged. The list must support add.
        for (int i = 0; i < items.size(); i++) {
            int position = offset * getAdInterval() + firstIndex;
            if (i == position) {
                // Each inserted ad shifts later items right by one, so firstIndex grows to keep
                // the same count of original items between ads.
                firstIndex += 1;//for next showAdView
                offset += 1;//偏移一个位置
                items.add(position, new PangolinNativeAdBean());
            }
        }
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getAdInterval() {
        return 10;
    }

    /** 起始序号，插入位置 = 序号 * 间隔 + 首位 */
    public int getOffset() {
        return 1;
    }

    public int getFirstIndex() {
        return 0;
    }
}
