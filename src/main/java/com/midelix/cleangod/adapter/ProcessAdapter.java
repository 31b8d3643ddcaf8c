/*
 * Lists ProcessInfo entries with icon, name, memory size, description, a service label with its
 * color, and a switch. The switch writes the item's system flag. The suppressCallback field keeps
 * the programmatic setChecked in convert from triggering notifyDataSetChanged.
 */
package com.midelix.cleangod.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.ProcessInfo;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProcessAdapter extends BaseQuickAdapter<ProcessInfo, BaseViewHolder> {

    /**
     * Used for size formatting, string lookups and colors, since convert reads all of them through
     * this context rather than through the holder.
     */
    private Context context;

    public ProcessAdapter(Context context, List<ProcessInfo> data) {
        super(2131493063, data);
        this.context = context;
    }

    private boolean suppressCallback;

    @Override
    protected void convert(BaseViewHolder helper, final ProcessInfo info) {
        // The tag is a string built from helper.getAdapterPosition(), not from the process name.
        helper.setTag(R.id.iv_icon, (Object) String.valueOf(helper.getAdapterPosition()));
        if (TextUtils.equals((String) helper.getView(R.id.iv_icon).getTag(), String.valueOf(helper.getAdapterPosition()))) {
            helper.setImageDrawable(R.id.iv_icon, info.getIcon());
            helper.setText(2131297501, info.getName());

            TextView cacheSize = helper.getView(2131297476);
            // AppHelper.formatSize turns the memory value into display text using this context.
            cacheSize.setText(AppHelper.formatSize(context, info.getMemory()));

            // isService picks both the label and its color from the same condition, so the two
            // always change together.
            helper.setText(2131297552, info.isService() ? ResourceUtils.getString2(context, 2131821391) : ResourceUtils.getString2(context, 2131821092));
            helper.setTextColor(2131297552, info.isService() ? context.getResources().getColor(2131100165) : context.getResources().getColor(2131099752));

            helper.setText(2131297492, info.getDescription());
            helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    info.setSystem(isChecked);
                    if (!suppressCallback) {
                        notifyDataSetChanged();
                    }
                }
            });

            // The listener is attached first, so a recycled switch calls this row's listener. With
            // suppressCallback raised, a state change still updates the item but skips the
            // refresh.
            suppressCallback = true;
            helper.setChecked(2131296568, info.isSystem());
            suppressCallback = false;
        }
    }
}
