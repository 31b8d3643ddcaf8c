package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.AppInfo2;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * The state argument picks the layout and also sets showIcon.
 */
public class SwitchItemAdapter extends b_2<AppInfo2, c_2> {

    public SwitchItemAdapter(List<AppInfo2> data, boolean state) {
        super(state ? 2131493057 : 2131493058, data);
        showIcon = state;
    }

    /**
     * This initializer runs before the constructor body, so the value from the constructor wins.
     */
    boolean showIcon = false;

    @Override
    protected void a(c_2 helper, AppInfo2 item) {
        // The icon is set only when showIcon is false, that is when the adapter was built with
        // state false.
        if (!showIcon) {
            helper.b(R.id.iv_icon, item.getIconRes());
        }
        helper.a(2131297533, item.getLabel());
    }
}
