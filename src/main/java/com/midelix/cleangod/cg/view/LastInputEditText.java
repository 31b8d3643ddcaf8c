/*
 * Keeps the caret at the end of the text: whenever the selection collapses to a single caret, it
 * is moved after the last character, while a range selection is left alone.
 */
package com.midelix.cleangod.cg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An {@link android.widget.EditText} that keeps the cursor at the end of its text.
 */
public class LastInputEditText extends AppCompatEditText {
    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        try {
            super.onSelectionChanged(selStart, selEnd);
            // Equal bounds mean a caret. For example, tapping at offset 2 of "hello" gives (2, 2),
            // which becomes (5, 5).
            if (selStart == selEnd) {
                setSelection(getText().length());
            }
        } catch (Exception e) {
            // Any Exception from the super call or the move is printed and swallowed, so a
            // selection change does not crash the view.
            e.printStackTrace();
        }
    }
}
