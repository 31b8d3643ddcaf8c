package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One layout for all rows; each row shows a ItemIcon's icon and title.
 */
public class SimpleIconAdapter extends BaseQuickAdapter<ItemIcon, BaseViewHolder> {

    public SimpleIconAdapter(List<ItemIcon> data) {
        super(2131493074, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemIcon item) {
        helper.setImageResource(R.id.iv_icon, item.getIconRes());
        helper.setText(2131297533, item.getLabel());
    }
}
