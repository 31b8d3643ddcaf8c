package com.midelix.cleangod.adapter;

import android.view.View;

import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.provider.UrlProvider;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.FileUtils;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Single-layout list of cached URLs, with open, delete and details actions on each row.
 */
public class UrlCacheAdapter extends UrlCacheBaseAdapter {

    public UrlCacheAdapter(List<UrlProvider> data, BaseFragment fragment) {
        super(2131493033, data, fragment);
    }

    @Override
    protected void convertItem(c_2 helper, final UrlProvider item) {
        // Shows the shortened form of the URL; the full URL stays on the item.
        helper.a(2131297158, FileUtils.shortenUrl(item.getUrl()));

        View deleteView = helper.d(2131297157);
        AppUtils.setThrottledClickListener(helper.d(2131296888), new Runnable() {
            @Override
            public void run() {
                // Errors from opening the URL are printed so a bad link does not crash the list.
                try {
                    openUrl(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Deletion goes through the confirm dialog, not straight to deleteItem.
        AppUtils.setThrottledClickListener(deleteView, new Runnable() {
            @Override
            public void run() {
                showDeleteDialog(item);
            }
        });

        AppUtils.setThrottledClickListener(helper.d(2131297159), new Runnable() {
            @Override
            public void run() {
                openDetails(item);
            }
        });

    }
}
