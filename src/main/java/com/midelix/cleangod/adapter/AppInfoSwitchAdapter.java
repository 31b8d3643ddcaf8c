/*
 * Overrides convert completely, so none of AppInfoAdapter's binding runs. Only the constructor
 * chain is shared: a fixed layout id is passed to the parent's two-argument constructor.
 */
package com.midelix.cleangod.adapter;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.AppInfo;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Like AppInfoAdapter, with its own layout, without the size texts and the switch bound to the system flag.
 */
public class AppInfoSwitchAdapter extends AppInfoAdapter {

    public AppInfoSwitchAdapter(List<AppInfo> data) {
        super(2131493035, data);
    }

    /**
     * Separate from the parent's private flag of the same name. It is raised only around
     * setChecked below, so the listener skips the refresh while binding.
     */
    private boolean looping;

    @Override
    protected void convert(BaseViewHolder helper, final AppInfo info) {
        helper.setTag(R.id.iv_icon, (Object) info.getPackageName());
        if (TextUtils.equals((String) helper.getView(R.id.iv_icon).getTag(), info.getPackageName())) {
            helper.setImageDrawable(R.id.iv_icon, info.getIcon());
            helper.setText(2131297533, info.getName());
            helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The change is stored in the AppInfo itself, and that value is what the next
                    // bind reads back into the switch.
                    info.setSystem(isChecked);
                    if (!looping) {
                        notifyDataSetChanged();
                    }
                }
            });

            looping = true;
            helper.setChecked(2131296568, info.isSystem());
            looping = false;
        }
    }
}
