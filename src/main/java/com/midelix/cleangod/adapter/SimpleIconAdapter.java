package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.CategoryItem;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * One layout for all rows; each row shows a CategoryItem's icon and title.
 */
public class SimpleIconAdapter extends b_2<CategoryItem, c_2> {

    public SimpleIconAdapter(List<CategoryItem> data) {
        super(2131493074, data);
    }

    @Override
    protected void a(c_2 helper, CategoryItem item) {
        helper.b(R.id.iv_icon, item.getIcon());
        helper.a(2131297533, item.getTitle());
    }
}
