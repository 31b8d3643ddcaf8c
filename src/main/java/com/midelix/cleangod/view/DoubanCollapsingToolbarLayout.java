/*
 * Extends the material collapsing toolbar so that a 55dp minimum height is set again on every
 * layout pass, just before the parent lays out its children. The collapsed bar therefore uses this
 * value whatever minimum was set earlier.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class DoubanCollapsingToolbarLayout extends CollapsingToolbarLayout{

    public DoubanCollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    /**
     * 每次布局前重新设置最小高度
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // dp2px converts to pixels for the current density, e.g. 110 px at density 2.
        this.setMinimumHeight(SizeUtils.dp2px(55.0F));
        super.onLayout(changed, left, top, right, bottom);
    }

    public DoubanCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubanCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


}
