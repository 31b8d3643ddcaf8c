/*
 * Builds a BlockTextView showing data when it is a String. Any other value, including null, gives
 * empty text.
 */
package com.midelix.cleangod.cg.view.factory.text;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midelix.cleangod.view.custom.BlockTextView;

public class BlockTextViewFactory {
    public View create(Context context, Object data) {
        TextView tv = new BlockTextView(context);
        String insertString = data instanceof String ? (String)data : "";
        tv.setText(insertString);
        return tv;
    }
}
