/*
 * Shows each CategoryInfo as one row of a single layout, writing its name and value into two text
 * views. The name's view is addressed by a raw id instead of an R.id constant.
 */
package com.midelix.cleangod.adapter2;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.CategoryInfo;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CategoryInfo, BaseViewHolder> {
    public CategoryAdapter(List data) {
        super(2131493084, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryInfo info) {
        holder.setText(2131297524, info.getName());
        holder.setText(R.id.tv_count, info.getValue());
    }
}
