/*
 * Row binding for UrlCacheBaseAdapter: each row shows the file name taken from the item's URL and
 * wires three throttled click targets to the base class's openUrl, showDeleteDialog and
 * openDetails. Every action works on the item captured when the row was bound.
 */
package com.midelix.cleangod.adapter;

import android.view.View;

import com.midelix.cleangod.fragment.base.BaseFragment;
import com.midelix.cleangod.provider.UrlProvider;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.FileUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UrlCacheAdapter extends UrlCacheBaseAdapter {

    public UrlCacheAdapter(List<UrlProvider> data, BaseFragment fragment) {
        super(2131493033, data, fragment);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final UrlProvider item) {
        helper.setText(2131297158, FileUtils.getFileName(item.getUrl()));

        View deleteView = helper.getView(2131297157);
        // Exceptions from opening the URL are caught and printed, so a failed open leaves the list
        // unchanged.
        AppUtils.setThrottledClickListener(helper.getView(2131296888), new Runnable() {
            @Override
            public void run() {
                try {
                    openUrl(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Deletion is not immediate: this opens the confirmation dialog, and the base class
        // deletes the item from the dialog's callback.
        AppUtils.setThrottledClickListener(deleteView, new Runnable() {
            @Override
            public void run() {
                showDeleteDialog(item);
            }
        });

        AppUtils.setThrottledClickListener(helper.getView(2131297159), new Runnable() {
            @Override
            public void run() {
                openDetails(item);
            }
        });

    }
}
