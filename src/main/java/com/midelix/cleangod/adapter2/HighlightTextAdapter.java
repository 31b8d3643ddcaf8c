/*
 * Shows each SpannableString in a row with every occurrence of the keyword, as found by
 * AppHelper.findKeywordRanges, coloured red and made bold. The spans are set on the list item
 * itself before the text is shown, so they stay on the data object after binding.
 */
package com.midelix.cleangod.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.midelix.ad_pangolin.R;
import com.midelix.cleangod.model.Dimension;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.util.helper.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HighlightTextAdapter extends BaseQuickAdapter<SpannableString, BaseViewHolder> {

    private String keyword;

    public HighlightTextAdapter(Context context, List data
            , String keyword) {
        super(2131493036, data);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpannableString item) {
        helper.setTag(R.id.iv_icon, item);
        SpannableString tag = (SpannableString) helper.getView(R.id.iv_icon).getTag();
        if(TextUtils.equals(tag, item)) {
            // Each Dimension is used as a range, with width as the start index and height as the
            // exclusive end; for example, width 2 and height 5 style characters 2, 3 and 4.
            List<Dimension> expos = AppHelper.findKeywordRanges(item.toString(), keyword);
            if(!CollectionUtils.isEmpty(expos)) {
                for(int i = 0; i < expos.size(); i++) {
                    Dimension expo = expos.get(i);
                    int width = expo.getWidth();
                    int height = expo.getHeight();
                    // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of a range join the
                    // span, but not text added at its end.
                    item.setSpan(new ForegroundColorSpan(Color.RED)
                            , width, height, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    item.setSpan(new StyleSpan(Typeface.BOLD)
                            , width, height, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            helper.setText(2131297484, item);
        }
    }
}
