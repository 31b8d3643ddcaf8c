/*
 * Multi-type list adapter that shows GroupItem entries as rows with an icon, a title and an
 * optional subtitle. Entries of type 1090 use the native ad layout. convert binds only type 0
 * rows, so ad rows keep whatever their inflated layout holds.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.bean.cleaner.GroupItem;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SuggestionAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public SuggestionAdapter(Context context, BaseFragment base, List<MultiItemEntity> data) {
        super(data);

        // 这里添加各种itemType
        addItemType(0, 2131493041);
        addItemType(1090, R.layout.pangolin_native_ad_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity s) {
        try {
            // The view type selects the branch. A type 0 entry that is not a GroupItem throws a
            // ClassCastException, which the catch below prints, leaving the row as it was.
            int itemType = helper.getItemViewType();
            if (itemType == 0) {
                GroupItem item = (GroupItem) s;
                helper.setImageResource(R.id.iv_icon, item.getId());
                helper.setText(2131297533, item.getTitle());

                String subTitle = item.getSubtitle();
                helper.setText(2131297415, subTitle);

                // A null or whitespace-only subtitle hides the view with GONE, so it takes no
                // space. For example, "  " is hidden and "Tap to clean" is shown.
                if (!StringUtils.isEmpty(subTitle)) {
                    helper.setVisible(2131297415, true);
                } else {
                    helper.setGone(2131297415, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
