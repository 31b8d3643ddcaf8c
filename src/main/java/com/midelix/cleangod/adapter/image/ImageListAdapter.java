/*
 * Shows one image per IndexedName row, passing the name string to Glide as the load source and
 * loading into the row's image view with the adapter's context.
 */
package com.midelix.cleangod.adapter.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<IndexedName,BaseViewHolder> {
    public ImageListAdapter(List<IndexedName> datas) {
        super(2131493090, datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexedName item) {
        Glide.with(mContext).load(item.getName()).into((ImageView) helper.getView(2131296886));
    }
}
