package com.midelix.cleangod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.midelix.cleangod.listener.applist.ImageSelectListener;

/**
 * A "select all" check box drawn as an image. toggle flips the state and tells the listener;
 * setChecked only shows a state that the caller already knows.
 */
public class SelectImageView extends ImageView {
    private ImageSelectListener listener;

    public SelectImageView(Context context) {
        this(context, null);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChecked(false);
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setImageResource(checked ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }

    public void toggle() {
        setChecked(!isSelected());
        if (listener != null) {
            listener.onImageSelected(this);
        }
    }
}
