/*
 * A BlockTextView whose long press passes its current text to AppHelper.copyPackageName and shows
 * a "copied" toast when that call returns true.
 */
package com.midelix.cleangod.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.midelix.cleangod.R;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;

public class LongClickCopyableTextView extends BlockTextView {
    public LongClickCopyableTextView(Context context) {
        this(context, null);
    }

    public LongClickCopyableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickCopyableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        LongClickCopyableTextView textView = this;
        // The listener is installed from every constructor, because each one ends in the
        // three-argument constructor.
        setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {

                String text = textView.getText().toString();
                if (AppHelper.copyPackageName(getContext(), text)) {
                    AppUtils.showToastById(getContext(), R.string.msg_copied);
                }

                // Returning false leaves the long-click unconsumed, so any other long-press
                // handling still runs after the copy.
                return false;
            }
        });
    }
}
