package com.midelix.cleangod.adapter2;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.CategoryInfo;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Every row uses one layout and shows a name and a value.
 */
public class CategoryAdapter extends com.chad.library.a.a.b_2<CategoryInfo, c_2> {
    public CategoryAdapter(List data) {
        super(2131493084, data);
    }

    @Override
    protected void a(c_2 holder, CategoryInfo info) {
        holder.a(2131297524, info.getName());
        holder.a(R.id.tv_count, info.getValue());
    }
}
