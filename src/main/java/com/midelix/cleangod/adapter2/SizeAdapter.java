/*
 * Binds each CleanRecord to a row with an icon chosen by AppHelper.getIconRes, its title, its
 * count followed by a string resource, and its path.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.model.CleanRecord;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SizeAdapter extends BaseQuickAdapter<CleanRecord, BaseViewHolder> {

    Context context;

    public SizeAdapter(Context activity, List cleanRecordList) {
        super(2131493048, cleanRecordList);
        context = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, CleanRecord item) {
        helper.setImageResource(R.id.iv_icon, AppHelper.getIconRes(item));
        helper.setText(R.id.tv_title, item.getTitle());
        // For a count of 3 the text is "3" directly followed by the resource string, with no space
        // added here.
        helper.setText(2131297490, String.valueOf(item.getCount()) +
                ResourceUtils.getString2(context, 2131821003));
        helper.setText(2131297425, item.getPath());
    }
}
