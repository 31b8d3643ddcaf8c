/*
 * A text view that styles itself as a selectable, full-width block with margins, padding, a
 * drawable background, a text color and 16sp text. The one-argument constructor applies the style
 * right after construction. Views inflated from XML get the style in onFinishInflate instead,
 * after their attributes are applied.
 */
package com.midelix.cleangod.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class BlockTextView extends AppCompatTextView {
    public BlockTextView(Context context) {
        this(context, null);
        applyStyle();
    }

    private void applyStyle() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        // Plain ints here are pixels, not dp, so the spacing looks different at different screen
        // densities.
        params.setMargins(10, 10, 10, 10);
        setLayoutParams(params);
        setPadding(10, 10, 10, 10);
        setBackground(getResources().getDrawable(2131231128));
        setTextColor(getResources().getColor(2131099975));
        setTextSize(16);
        setGravity(Gravity.START);
        setTextIsSelectable(true);

        // Enabled, focusable and long-clickable are set together with setTextIsSelectable so
        // long-press text selection works.
        setEnabled(true);
        setFocusable(true);
        setLongClickable(true);
    }

    public BlockTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyStyle();
    }
}
