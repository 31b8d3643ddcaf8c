/*
 * Binds each FileInfo to a row of the layout passed to the super constructor. Each row gets an
 * icon picked from the checked flag, the path, the MIME type, the thumbnail path and a file count
 * followed by a string resource, plus a checkbox tied to the selected flag. The checkbox listener
 * writes the new state back to the item and refreshes the list, except while convert itself is
 * setting the box.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.midelix.ad_pangolin.R;
import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.bean.cleaner.FileInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AppItemAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    private Context context;
    /**
     * True only while convert sets the checkbox, so the listener stores the value on the item
     * without calling notifyDataSetChanged in the middle of a bind.
     */
    private boolean suppressListener;

    public AppItemAdapter (Context context, List fileInfos) {
        super(2131493044, fileInfos);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        helper.setTag(R.id.iv_icon, item.getName());
        String tag = (String) helper.getView(R.id.iv_icon).getTag();
        if(TextUtils.equals(tag, item.getName())) {
            // The icon follows isChecked while the checkbox below follows isSelected; these are
            // two separate flags on the item.
            int resId = item.isChecked() ?
                    2131623977 : 2131623975;

            helper.setImageResource(R.id.iv_icon, resId);
            helper.setText(2131297484, item.getPath());
            helper.setText(2131297483, item.getMimeType());
            TextView tvPackageName = helper.getView(2131297521);
            tvPackageName.setText(item.getThumbnailPath());
            helper.setText(2131297399, item.getFileCount() +
                    ResourceUtils.getString2(context, 2131821003));

            helper.setOnCheckedChangeListener(2131296568, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setSelected(isChecked);
                    if(!suppressListener) {
                        notifyDataSetChanged();
                    }
                }
            });
            suppressListener = true;
            helper.setChecked(2131296568, item.isSelected());
            suppressListener = false;
        }
    }
}
