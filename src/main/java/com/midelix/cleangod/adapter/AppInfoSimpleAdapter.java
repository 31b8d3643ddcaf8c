/*
 * Read-only variant of the app list: each row shows an AppInfo's icon, formatted size and name,
 * with no switch or listeners, so binding never changes the item.
 */
package com.midelix.cleangod.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppInfoSimpleAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppInfoSimpleAdapter(List<AppInfo> data) {
        super(2131493040, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppInfo info) {

        // The icon view is tagged with the package name, and the fields are filled only when the
        // tag matches it.
        helper.setTag(R.id.iv_icon, (Object) info.getPackageName());
        if (TextUtils.equals((String) helper.getView(R.id.iv_icon).getTag(), info.getPackageName())) {
            helper.setImageDrawable(R.id.iv_icon, info.getIcon());
            TextView cacheSize = helper.getView(2131297521);
            cacheSize.setText(info.getFormattedSize(cacheSize.getContext()));
            helper.setText(2131297533, info.getName());
        }
    }
}
