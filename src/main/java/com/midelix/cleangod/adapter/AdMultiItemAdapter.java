package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.bean.cleaner.ListItem;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e.b_2;

import java.util.List;

/**
 * Item type 0 is a list entry; type 1090 uses the native ad layout and gets no binding here.
 */
public class AdMultiItemAdapter extends a_2<b_2, c_2> {

    public AdMultiItemAdapter(Context context, BaseFragment base, List<b_2> data) {
        super(data);

        // 这里添加各种itemType
        a(0, 2131493041);
        a(1090, R.layout.pangolin_native_ad_layout);

    }

    @Override
    protected void a(c_2 helper, b_2 s) {
        try {
            int itemType = helper.h();
            if (itemType == 0) {
                // Every type-0 entry must be a ListItem; a wrong type throws and is caught and
                // printed below.
                ListItem item = (ListItem) s;
                helper.b(R.id.iv_icon, item.getId());
                helper.a(2131297533, item.getTitle());

                String subTitle = item.getSubtitle();
                helper.a(2131297415, subTitle);

                // Whitespace-only subtitles count as empty, so they take the second branch.
                if (!StringUtils.isEmpty(subTitle)) {
                    helper.d(2131297415, true);
                } else {
                    helper.c(2131297415, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
