/*
 * Shows ItemIcon labels; the constructor flag chooses both the row layout and whether icons are
 * bound.
 */
package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SwitchItemAdapter extends BaseQuickAdapter<ItemIcon, BaseViewHolder> {

    public SwitchItemAdapter(List<ItemIcon> data, boolean state) {
        super(state ? 2131493057 : 2131493058, data);
        showIcon = state;
    }

    boolean showIcon = false;

    @Override
    protected void convert(BaseViewHolder helper, ItemIcon item) {
        // With state true, the first layout is used and no icon is set. With state false, the
        // second layout gets item.getIconRes() on its icon view.
        if (!showIcon) {
            helper.setImageResource(R.id.iv_icon, item.getIconRes());
        }
        helper.setText(2131297533, item.getLabel());
    }
}
