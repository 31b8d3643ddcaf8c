/*
 * Maps a TextViewType to a view built by the matching text factory and passes data through as its
 * text. A type the switch does not list returns null, and a null textViewType throws
 * NullPointerException at the switch.
 */
package com.midelix.cleangod.cg.view.factory;

import android.content.Context;
import android.view.View;

import com.midelix.cleangod.cg.view.factory.text.BlockTextViewFactory;
import com.midelix.cleangod.cg.view.factory.text.TextViewFactory;
import com.midelix.cleangod.texttype.TextViewType;

public class ViewFactory {
    public static View create(Context ctx, TextViewType textViewType, Object data) {
        View view = null;
        switch (textViewType) {
            case TEXTVIEW:
                view = new TextViewFactory().create(ctx, data);
                break;
            case BLOCK_TEXTVIEW:
                view = new BlockTextViewFactory().create(ctx, data);
                break;
        }
        return view;
    }
}
