/*
 * Shows one AppInfo3 per row: icon, app name, path, and two labelled values, each built from a
 * resource string, a colon and a formatted number. There are no listeners; the stored context is
 * used for the label lookups and the formatting.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.model.AppInfo3;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DataUsageAdapter extends BaseQuickAdapter<AppInfo3, BaseViewHolder> {

    Context context;

    public DataUsageAdapter(Context context, List<AppInfo3> data) {
        super(2131493068, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppInfo3 item) {

        helper.setImageDrawable(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_app_name, item.getAppName());
        helper.setText(2131297492, item.getAppPath());

        // The two values use different helpers: AppUtils.formatDateTime here and
        // AppHelper.formatDuration below. Each result follows its label and a colon, with no space
        // between them.
        String cacheSizeString = com.midelix.cleangod.util.AppUtils.formatDateTime(item.getCacheSize());
        helper.setText(2131297467, ResourceUtils.getString2(context, 2131821030) + ":" + cacheSizeString);

        String sizeString = AppHelper.formatDuration(context, item.getAppSize());
        helper.setText(2131297541, ResourceUtils.getString2(context, 2131821402) + ":" + sizeString);
    }
}
