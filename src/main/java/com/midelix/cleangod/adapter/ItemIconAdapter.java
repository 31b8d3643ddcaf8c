/*
 * Binds each ItemIcon's icon resource and label into a fixed row layout, with no listeners or
 * state. The binding is the same as IconTextAdapter's; only the layout id passed to the parent
 * differs.
 */
package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ItemIconAdapter extends BaseQuickAdapter<ItemIcon, BaseViewHolder> {

    public ItemIconAdapter(List<ItemIcon> data) {
        super(2131493069, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemIcon item) {
        helper.setImageResource(R.id.iv_icon, item.getIconRes());
        helper.setText(2131297533, item.getLabel());
    }
}
