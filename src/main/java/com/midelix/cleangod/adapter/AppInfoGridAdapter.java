package com.midelix.cleangod.adapter;

import android.content.Context;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.AppCacheInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

/**
 * Same binding as AppInfoAdapter2; only the layout passed to super differs.
 */
public class AppInfoGridAdapter extends b_2<AppCacheInfo, c_2>{
    Context context;
    public AppInfoGridAdapter(Context context, List<AppCacheInfo> data) {
        super(2131493076, data);
        this.context=context;
    }

    @Override
    protected void a(c_2 helper, AppCacheInfo item) {
        helper.a(R.id.iv_icon,item.getIcon());
        helper.a(R.id.tv_app_name,item.getPackageName());
        helper.a(2131297492,item.getLabel());
        String size= AppHelper.formatFileSize(context,item.getCacheSize());
        // Each size line is a localized label, a colon with no space, and then the formatted size.
        helper.a(2131297510, ResourceUtils.getString2(context,2131821275)+":"+size);
        size= AppHelper.formatFileSize(context,item.getDataSize());
        helper.a(2131297542,ResourceUtils.getString2(context,2131821405)+":"+size);

    }
}
