/*
 * Fills one row per FileTypeItem with its icon resource, its title and its count.
 */
package com.midelix.cleangod.adapter2;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.FileTypeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IconTitleCountAdapter extends BaseQuickAdapter<FileTypeItem, BaseViewHolder> {

    public IconTitleCountAdapter(List data) {
        super(2131493046, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileTypeItem item) {
        helper.setImageResource(R.id.iv_icon, item.getIconRes());
        helper.setText(R.id.tv_title, item.getTitle());
        // The count goes through String.valueOf because passing an int to setText would be taken
        // as a string resource id.
        helper.setText(2131297490, String.valueOf(item.getCount()));
    }
}
