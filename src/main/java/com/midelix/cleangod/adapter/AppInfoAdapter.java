/*
 * Binds AppInfo rows: the icon, name and formatted size come from the item, a second text fills a
 * string resource with the normalized cache size, and a switch writes the item's selected flag
 * back. The looping field links the switch listener to convert, so setting the switch during
 * binding does not trigger a full refresh.
 */
package com.midelix.cleangod.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * App rows with icon, name, formatted size and a switch bound to the item's selected flag.
 */
public class AppInfoAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    public AppInfoAdapter(List<AppInfo> data) {
        super(2131493034, data);
    }

    /**
     * Lets subclasses such as AppInfoSwitchAdapter supply their own row layout while still
     * inheriting from this adapter.
     */
    public AppInfoAdapter(int layoutResId, List<AppInfo> data) {
        super(layoutResId, data);
    }

    /**
     * True only while convert sets the switch programmatically. The listener reads it to skip
     * notifyDataSetChanged, which would otherwise rebind rows from inside a bind.
     */
    private boolean looping;

    @Override
    protected void convert(BaseViewHolder helper, final AppInfo info) {
        helper.setTag(R.id.iv_icon, (Object) info.getPackageName());
        if (TextUtils.equals((String) helper.getView(R.id.iv_icon).getTag(), info.getPackageName())) {
            helper.setImageDrawable(R.id.iv_icon, info.getIcon());

            TextView cacheSize = helper.getView(2131297521);
            cacheSize.setText(info.getFormattedSize(cacheSize.getContext()));

            helper.setText(2131297533, info.getName());

            // The resource string is used as a format pattern with the default locale, and the
            // value from AppHelper.normalizeSize is the argument.
            helper.setText(2131297489, String.format(Locale.getDefault(), ResourceUtils.getString2(mContext, 2131821093), AppHelper.normalizeSize(info.getCacheSize())));

            // The listener is attached before setChecked, so a recycled switch calls this row's
            // listener rather than the one left over from the item it showed before.
            helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setSelected(isChecked);
                    if (!looping) {
                        notifyDataSetChanged();
                    }
                }
            });

            // setChecked calls the listener only when the state actually changes. When it does,
            // the same value is written back into the item and the refresh is skipped.
            looping = true;
            helper.setChecked(2131296568, info.isSelected());
            looping = false;
        }
    }
}
