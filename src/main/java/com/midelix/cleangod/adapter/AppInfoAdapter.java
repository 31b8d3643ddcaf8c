package com.midelix.cleangod.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;
import java.util.Locale;

/**
 * App rows with icon, name, formatted size and a switch bound to the item's system flag.
 */
public class AppInfoAdapter extends b_2<AppInfo, c_2> {

    public AppInfoAdapter(List<AppInfo> data) {
        super(2131493034, data);
    }

    public AppInfoAdapter(int layoutResId, List<AppInfo> data) {
        super(layoutResId, data);
    }

    private boolean looping;

    @Override
    protected void a(c_2 helper, final AppInfo info) {
        helper.a(R.id.iv_icon, (Object) info.getPackageName());
        // Binds the row only when the icon view's tag equals this item's package name; otherwise
        // the row is left as it was.
        if (TextUtils.equals((String) helper.d(R.id.iv_icon).getTag(), info.getPackageName())) {
            helper.a(R.id.iv_icon, info.getIcon());

            TextView cacheSize = helper.d(2131297521);
            cacheSize.setText(info.getFormattedSize(cacheSize.getContext()));

            helper.a(2131297533, info.getName());

            // If the template lookup fails, the template is empty and the row shows an empty
            // string.
            helper.a(2131297489, String.format(Locale.getDefault(), ResourceUtils.getString2(w, 2131821093), AppHelper.normalizeSize(info.getCacheSize())));

            // The listener is replaced on every bind, so it always updates the item this row
            // currently shows.
            helper.a(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setSystem(isChecked);
                    if (!looping) {
                        notifyDataSetChanged();
                    }
                }
            });

            // While looping is true, any callback fired by the next call updates the item but
            // skips notifyDataSetChanged, so binding does not trigger another full refresh.
            looping = true;
            helper.b(2131296568, info.isSystem());
            looping = false;
        }
    }
}
