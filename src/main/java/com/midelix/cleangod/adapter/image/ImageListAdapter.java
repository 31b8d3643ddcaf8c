package com.midelix.cleangod.adapter.image;

import android.widget.ImageView;

import b.b.a.e_2;

import com.midelix.cleangod.bean.cleaner.IndexedName;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.c_2;

import java.util.List;

public class ImageListAdapter extends b_2<IndexedName,c_2> {
    public ImageListAdapter(List<IndexedName> datas) {
        super(2131493090, datas);
    }


    @Override
    protected void a(c_2 helper, IndexedName item) {
        // The item's name string is used as the image source and loaded again on every bind.
        e_2.b(w).a(item.getName()).a((ImageView) helper.d(2131296886));
    }
}
