/*
 * Lets a staggered grid size itself to its content when the parent does not fix its size.
 * onMeasure measures every item in order and adds each one to the lane with the smallest running
 * total. The largest lane total becomes the content extent. For each item, measureItem writes the
 * shared itemSize pair and onMeasure then reads it, so the two must run in that order. An exact
 * parent spec still overrides the computed size on that axis.
 */
package com.midelix.cleangod.helper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    /**
     * One running total per span, rebuilt on each onMeasure call: heights in vertical mode, widths
     * in horizontal mode.
     */
    private int[] columnHeights;
    /**
     * Scratch pair written by measureItem: [0] is width and [1] is height, both including margins.
     * If an item is skipped, the previous item's values stay here.
     */
    private int[] itemSize = new int[2];

    //计算每一列的总高度，然后取最大值
    private int maxValue(int[] data) {
        int max=data[0];
        for(int max_tmp:data){
            if(max_tmp>max)max=max_tmp;
        }
        return max;
    }
    //找出最小值的下标
    private int indexOfMin(int[] data){
        // Ties go to the lowest index, because only a strictly smaller value replaces the current
        // minimum; for example {5, 3, 3} gives 1.
        int minIndex=0;
        int min=data[0];
        for(int i=0;i<data.length;i++){
            if(data[i]<min){
                min=data[i];
                minIndex=i;
            }
        }
        return minIndex;
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int itemCount = getItemCount();
        columnHeights = new int[getSpanCount()]; //K这个函数在RecyclerView中，作用是返回你当前设置的列数
        int width = 0;
        int height = 0;

        for (int i = 0; i < itemCount; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            if (getOrientation() == OrientationHelper.VERTICAL) {
                // Example with two spans and item heights 100, 60 and 50: {100,0}, then {100,60},
                // then lane 1 is the smallest, giving {100,110}, so the height becomes 110.
                columnHeights[indexOfMin(columnHeights)] += itemSize[1];//计算每一列的总高度，然后去最小的那一列把自身元素高度增加，实现玄幻累加
            } else {
                columnHeights[indexOfMin(columnHeights)] += itemSize[0];
            }
        }

        if (getOrientation() == OrientationHelper.VERTICAL) {//获取到每一列的总高度后，首先判断一下哪个值最大，然后赋值给自身。 搞定
            height = maxValue(columnHeights);
        } else {
            width = maxValue(columnHeights);
        }

        // Only EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED both use the computed
        // value. In vertical mode a non-exact width stays 0.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] itemSize) {
        // Positions past the adapter's count are skipped, and itemSize keeps its previous values.
        if (position < getItemCount()) {
            // Any exception from fetching or measuring the view is printed and swallowed, so
            // onMeasure then adds the stale itemSize for this position.
            try {
                View itemView = recycler.getViewForPosition(position);
                if (itemView != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();

                    // The item's spec is the given spec minus the layout manager's padding,
                    // combined with the item's own LayoutParams size.
                    final int widthSpec_itemViewMeasureSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);

                    final int heightSpec_itemViewMeasureSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);

                    itemView.measure(widthSpec_itemViewMeasureSpec, heightSpec_itemViewMeasureSpec);
                    itemSize[0] = itemView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin; //这里将自己定义的数据个数设置为2  0为ItemView的宽度  1为ItemView的高度
                    itemSize[1] = itemView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                    // The measured view goes back to the recycler so it can be reused during
                    // layout.
                    recycler.recycleView(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fixed to a single span in vertical orientation.
     */
    protected ExStaggeredGridLayoutManager() {
        super(1, VERTICAL);
    }
}
