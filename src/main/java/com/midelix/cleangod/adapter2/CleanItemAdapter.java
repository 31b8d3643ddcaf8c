/*
 * Binds CleanRecord rows in two layouts, chosen by each record's item type 0 or 1. Each row gets
 * an icon picked from the record type, a title, MIME text and a description. It also gets a
 * checkbox that reads and writes the record's visible flag. Ticking the box refreshes the whole
 * list, but suppressListener stops the programmatic setChecked during binding from doing so.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.CleanRecord;
import com.midelix.cleangod.news.util.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 清理单项子项适配器
 */
public class CleanItemAdapter extends BaseMultiItemQuickAdapter<CleanRecord, BaseViewHolder> {

    Context context;
    private boolean suppressListener;

    public CleanItemAdapter(Context context, int currentPageIndex, List childList) {
        super(childList);
        this.context = context;
        // Each record's item type must be 0 or 1 so that a layout is found for it.
        addItemType(0, 2131493043);
        addItemType(1, 2131493042);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanRecord item) {
        String path = item.getPath();
        helper.setTag(2131296950, item.getPath());
        View tagView = helper.getView(2131296950);
        String tag = (String) tagView.getTag();
        if(TextUtils.equals(tag, path)) {
            // 按记录类型显示图标
            ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
            int type = item.getType();
            // Types 0 and 2 load an image with GlideUtils, from the path or from the summary.
            // Types 1, 3, 4 and 5 use fixed drawables, and any other type leaves the ImageView as
            // it was.
            if (type == 0) {
                GlideUtils.load(context, path, imageView);
            } else if (1 == type) {
                helper.setImageResource(R.id.iv_icon, 2131623946);
            } else if (2 == type) {
                GlideUtils.load(context, item.getSummary(), imageView);
            } else if (3 == type) {
                helper.setImageResource(R.id.iv_icon, 2131623975);
            } else if (4 == type) {
                helper.setImageResource(R.id.iv_icon, 2131623942);
            } else if (5 == type) {
                helper.setImageResource(R.id.iv_icon, 2131624046);
            }
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(2131297521, item.getMime());
            helper.setText(2131297466, item.getDescription());
            helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setVisible(isChecked);
                    if (!suppressListener) {
                        notifyDataSetChanged();
                    }
                }
            });
            // The listener is already attached, so setChecked calls it; the flag lets that call
            // store the value without refreshing the list mid-bind.
            suppressListener = true;
            helper.setChecked(2131296568, item.isVisible());
            suppressListener = false;
        }
    }
}
