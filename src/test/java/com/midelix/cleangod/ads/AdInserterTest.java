package com.midelix.cleangod.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midelix.ad_pangolin.BannerAd;
import com.midelix.ad_pangolin.NativeAd;
import com.midelix.ad_pangolin.PangolinNativeAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the list and view ad inserters of the home, status and clean lists and of the info pages
 * put their ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInserterTest {

    private static List<Integer> adPositions(List<Object> items) {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PangolinNativeAdBean) {
                positions.add(i);
            }
        }
        return positions;
    }

    private static List<Object> entries(int count) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add("entry " + i);
        }
        return items;
    }

    @Test
    public void listAdGoesAfterEveryTenEntries() {
        List<Object> items = entries(25);
        new FirstListAdInserter(items).onInsert();
        assertEquals(27, items.size());
        assertEquals("[10, 21]", adPositions(items).toString());
        assertEquals("entry 10", items.get(11));
    }

    @Test
    public void shortListGetsNoAd() {
        List<Object> items = entries(10);
        new FirstListAdInserter(items).onInsert();
        assertTrue(adPositions(items).isEmpty());
    }

    @Test
    public void viewInsertersPlaceAdsBetweenTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout nativeContainer = rows(activity, 45);
        new SparseNativeAdInserter(nativeContainer, activity).onInsert();
        LinearLayout bannerContainer = rows(activity, 45);
        new OffsetViewAdInserter(bannerContainer, activity).onInsert();
        ShadowLooper.idleMainLooper();

        assertEquals(47, nativeContainer.getChildCount());
        assertTrue(nativeContainer.getChildAt(20) instanceof NativeAd);
        assertTrue(nativeContainer.getChildAt(41) instanceof NativeAd);
        assertEquals(47, bannerContainer.getChildCount());
        assertTrue(bannerContainer.getChildAt(21) instanceof BannerAd);
        assertTrue(bannerContainer.getChildAt(42) instanceof BannerAd);
        // The ad network gives no ad, so an ad view stays empty and takes no room from the rows.
        assertEquals(0, ((BannerAd) nativeContainer.getChildAt(20)).getChildCount());
    }

    private static LinearLayout rows(Activity activity, int count) {
        LinearLayout container = new LinearLayout(activity);
        for (int i = 0; i < count; i++) {
            TextView row = new TextView(activity);
            row.setText("row " + i);
            container.addView(row);
        }
        return container;
    }
}
