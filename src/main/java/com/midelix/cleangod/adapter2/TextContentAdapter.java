/*
 * Shows one text line per FileInfo: the file name taken from its stored name, or the separator
 * itself when the name is just the separator.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.text.TextUtils;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.bean.cleaner.FileInfo;
import com.midelix.common.settings.AppConstants;
import com.midelix.common.util.helper.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TextContentAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    public TextContentAdapter (Context context, List fileInfos) {
        super(2131493045, fileInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        // The whole FileInfo is used as the tag and the names are compared, so the text is set
        // only when the tag's name equals the item's name.
        helper.setTag(R.id.iv_icon, item);
        FileInfo info = (FileInfo) helper.getView(R.id.iv_icon).getTag();
        String tagName = info.getName();
        String itemName = item.getName();
        if(TextUtils.equals(tagName, itemName)) {
            if(!AppConstants.fileSeparator.equals(itemName)) {
                helper.setText(2131297484, FileUtils.getFileName(itemName));
            } else {
                helper.setText(2131297484, AppConstants.fileSeparator);
            }
        }
    }
}
