package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.DeviceInfo;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Device info rows; every row uses the same fixed icon.
 */
public class StatsItemAdapter extends b_2<DeviceInfo, c_2> {

    public StatsItemAdapter(List<DeviceInfo> data) {
        super(2131493060, data);
    }

    @Override
    protected void a(c_2 helper, DeviceInfo item) {
        helper.b(R.id.iv_icon, 2131624045);

        // Brand, model, OS version and memory each go to their own text view.
        helper.a(2131297484, item.getBrand());
        helper.a(2131297441, item.getModel());
        helper.a(2131297468, item.getOsVersion());
        helper.a(2131297474, item.getMemory());
    }
}
