/*
 * Sizes a LinearLayoutManager to the total of its items along its orientation, and takes the
 * cross-axis size from the first item, when the parent does not fix the size. onMeasure loops over
 * the items and calls measureItem, which fills the shared itemSize pair that the loop then reads.
 * Only an EXACTLY spec keeps the parent's size.
 */
package com.midelix.cleangod.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    private int[] itemSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Reverse layout changes item order only, so the measured totals stay the same.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // The bound is the smaller of the state's and the adapter's item counts, checked again on
        // every pass.
        for (int i = 0; i < Math.min(state.getItemCount(), getItemCount()); i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            if (getOrientation() == OrientationHelper.HORIZONTAL) {
                // Example in horizontal mode with widths 120, 90 and 150: width becomes 360, and
                // height is item 0's height.
                width += itemSize[0];
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                height += itemSize[1];
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] itemSize) {
        // There is no range check here. A failed fetch or measure is printed and swallowed, and
        // itemSize keeps the previous item's values, which the loop then adds again.
        try {
            View itemView = recycler.getViewForPosition(position);
            if (itemView != null) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                final int widthSpec_itemViewMeasureSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                final int heightSpec_itemViewMeasureSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);

                itemView.measure(widthSpec_itemViewMeasureSpec, heightSpec_itemViewMeasureSpec);
                itemSize[0] = itemView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin; //这里将自己定义的数据个数设置为2  0为ItemView的宽度  1为ItemView的高度
                itemSize[1] = itemView.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                recycler.recycleView(itemView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
