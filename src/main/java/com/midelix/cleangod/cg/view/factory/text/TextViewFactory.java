/*
 * Inflates layout_text_cv with no parent and returns only its textview child. The text is set to
 * data when data is a String and to empty text otherwise.
 */
package com.midelix.cleangod.cg.view.factory.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.midelix.cleangod.R;

public class TextViewFactory {

    public View create(Context context, Object data) {
        View newTextView = LayoutInflater.from(context)
                .inflate(R.layout.layout_text_cv, null, false);

        TextView tv = newTextView.findViewById(R.id.textview);

        String insertString = data instanceof String ? (String)data : "";
        tv.setText(insertString);
        return tv;
    }
}
