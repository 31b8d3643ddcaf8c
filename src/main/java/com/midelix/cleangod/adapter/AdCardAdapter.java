/*
 * Fills ChildItem rows of a mixed list with an icon, title and optional subtitle. View types 0 and
 * 1090 are registered with their layouts, and convert fills only type-0 rows. Any exception while
 * filling is printed, and the row keeps whatever was bound before it.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.bean.cleaner.ChildItem;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AdCardAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public AdCardAdapter(Context context, BaseFragment callback, List<MultiItemEntity> data) {
        super(data);
        this.addItemType(0, 2131493041);
        this.addItemType(1090, R.layout.pangolin_native_ad_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        try {
            switch (helper.getItemViewType()) {
                case 0:
                    // A type-0 row must hold a ChildItem; any other class fails the cast, and the
                    // catch below prints the error.
                    ChildItem childItem = (ChildItem) item;
                    // 设置图标
                    helper.setImageResource(R.id.iv_icon, childItem.getId());
                    // 设置标题
                    helper.setText(2131297533, childItem.getTitle());
                    // 设置副标题
                    String subtitle=childItem.getSubtitle();
                    helper.setText(2131297415, subtitle);
                    // An empty subtitle is still set, but setGone(false) hides its view so the row
                    // takes no space for it; a non-empty one is made visible.
                    if (!StringUtils.isEmpty(subtitle)) {
                        helper.setVisible(2131297415, true);
                    } else {
                        helper.setGone(2131297415, false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
