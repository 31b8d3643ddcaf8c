package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.callback.TitledProvider;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Rows with a title and a summary.
 */
public class TitleAdapter extends b_2<TitledProvider, c_2> {

    public TitleAdapter(List<TitledProvider> data) {
        super(2131493062, data);
    }

    @Override
    protected void a(c_2 helper, TitledProvider item) {
        helper.a(R.id.tv_title, item.getTitle());
        helper.a(2131297528, item.getSummary());
    }
}
