package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.ItemIcon;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Rows with an icon resource and a label.
 */
public class ItemIconAdapter extends b_2<ItemIcon, c_2> {

    public ItemIconAdapter(List<ItemIcon> data) {
        super(2131493069, data);
    }

    @Override
    protected void a(c_2 helper, ItemIcon item) {
        helper.b(R.id.iv_icon, item.getIconRes());
        helper.a(2131297533, item.getLabel());
    }
}
