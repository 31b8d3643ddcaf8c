/*
 * Shows DeviceInfo entries as rows with one fixed icon and four text fields filled directly from
 * the item, with no formatting, listeners or state.
 */
package com.midelix.cleangod.adapter;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.DeviceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StatsItemAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public StatsItemAdapter(List<DeviceInfo> data) {
        super(2131493060, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        // The icon does not depend on the item, so rows differ only in their text.
        helper.setImageResource(R.id.iv_icon, 2131624045);

        // Name, IP, MAC and vendor each go to their own text view.
        helper.setText(2131297484, item.getName());
        helper.setText(2131297441, item.getIp());
        helper.setText(2131297468, item.getMac());
        helper.setText(2131297474, item.getVendor());
    }
}
