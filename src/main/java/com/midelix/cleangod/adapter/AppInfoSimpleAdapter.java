package com.midelix.cleangod.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Read-only app rows with icon, size and name, and no switch.
 */
public class AppInfoSimpleAdapter extends b_2<AppInfo, c_2> {

    public AppInfoSimpleAdapter(List<AppInfo> data) {
        super(2131493040, data);
    }

    @Override
    protected void a(c_2 helper, final AppInfo info) {

        helper.a(R.id.iv_icon, (Object) info.getPackageName());
        // The row is bound only when the icon tag equals this package name.
        if (TextUtils.equals((String) helper.d(R.id.iv_icon).getTag(), info.getPackageName())) {
            helper.a(R.id.iv_icon, info.getIcon());
            TextView cacheSize = helper.d(2131297521);
            cacheSize.setText(info.getFormattedSize(cacheSize.getContext()));
            helper.a(2131297533, info.getName());
        }
    }
}
