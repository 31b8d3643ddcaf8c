/*
 * An image view whose bottom margin can be set from code. The value is stored and also written
 * into the current layout params.
 */
package com.midelix.cleangod.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class MovableImageView extends AppCompatImageView {
    private int marginBottom;

    public MovableImageView(Context context) {
        this(context, null);
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        // The cast requires a RelativeLayout parent whose params are already attached.
        // setLayoutParams then requests a new layout so the margin takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
        setLayoutParams(layoutParams);
    }

    public MovableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
