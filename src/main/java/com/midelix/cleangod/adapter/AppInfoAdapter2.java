package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.AppCacheInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds each AppCacheInfo to one row layout: icon, package name, label, and two size lines. Each
 * size line is a resource string, a colon and the size formatted by AppHelper.formatSize, first
 * for the cache size and then for the data size.
 */
public class AppInfoAdapter2 extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder>{
    Context context;
    public AppInfoAdapter2(Context context, List<AppCacheInfo> data) {
        super(2131493075, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        helper.setImageDrawable(R.id.iv_icon,item.getIcon());
        helper.setText(R.id.tv_app_name,item.getPackageName());
        helper.setText(2131297492,item.getLabel());
        // size is reused for the second line, so the cache text is set before the variable is
        // overwritten.
        String size= AppHelper.formatSize(context,item.getCacheSize());
        helper.setText(2131297510, ResourceUtils.getString2(context,2131821275)+":"+size);
        size= AppHelper.formatSize(context,item.getDataSize());
        helper.setText(2131297542,ResourceUtils.getString2(context,2131821405)+":"+size);

    }
}
