/*
 * Binds each TitledProvider's title and summary into a fixed two-text row. Anything that
 * implements TitledProvider can be listed, and rows carry no listeners or state.
 */
package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.callback.TitledProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TitleAdapter extends BaseQuickAdapter<TitledProvider, BaseViewHolder> {

    public TitleAdapter(List<TitledProvider> data) {
        super(2131493062, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitledProvider item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(2131297528, item.getSummary());
    }
}
