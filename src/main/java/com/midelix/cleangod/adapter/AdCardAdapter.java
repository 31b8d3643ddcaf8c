package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.StringUtils;
import com.midelix.cleangod.bean.cleaner.ChildItem;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.c_2;
import com.chad.library.a.a.e.b_2;

import java.util.List;

/**
 * Type 0 rows are ChildItem cards. Type 1090 is paired with the native ad layout but has no bind
 * branch.
 */
public class AdCardAdapter extends a_2<b_2, c_2> {
    public AdCardAdapter(Context context, BaseFragment callback, List<b_2> data) {
        super(data);
        this.a(0, 2131493041);
        this.a(1090, R.layout.pangolin_native_ad_layout);
    }

    @Override
    protected void a(c_2 helper, b_2 item) {
        try {
            switch (helper.h()) {
                case 0:
                    ChildItem childItem = (ChildItem) item;
                    // 设置图标
                    helper.b(R.id.iv_icon, childItem.getId());
                    // 设置标题
                    helper.a(2131297533, childItem.getTitle());
                    // 设置副标题
                    String subtitle=childItem.getSubtitle();
                    helper.a(2131297415, subtitle);
                    // The subtitle text is set first. Which of the two calls follows depends on
                    // whether it is empty.
                    if (!StringUtils.isEmpty(subtitle)) {
                        helper.d(2131297415, true);
                    } else {
                        helper.c(2131297415, false);
                    }
                    break;
            }
        } catch (Exception e) {
            // Any binding failure is printed and swallowed, which can leave the row partly filled.
            e.printStackTrace();
        }
    }
}
