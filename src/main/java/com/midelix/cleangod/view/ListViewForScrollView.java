/*
 * A ListView for use inside a vertically scrolling parent. Under an UNSPECIFIED height it is
 * measured against a huge AT_MOST limit, so it reports the height of all its rows. During a drag
 * it lets the parent intercept according to whether the list shows its first or last row and which
 * way the finger has moved since the down event.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

    /**
     * This is the screen y of the last DOWN. Drag direction is judged from it, not from the
     * previous MOVE.
     */
    float downRawY=0;
    float currentRawY;
    // listview是否滑到顶部
    public boolean isAtTop() {
        //listview滑到顶部之后Position就会为0
        return getFirstVisiblePosition() == 0;
    }

    // listview是否滑到底部
    public boolean isAtBottom() {
        // True when the last visible position reaches the item count. isAtTop only checks that row
        // 0 is visible, not its offset. An empty list counts as both at top and at bottom.
        return getFirstVisiblePosition() + getChildCount() >= getCount();
    }
    public ListViewForScrollView(Context context) {
        this(context, null);
    }
    public ListViewForScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //在分发事件处拦截的话，会统一分配，再自己分配自己的触摸事件会好用得多（滚动条判断）
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawY = ev.getRawY();
                //请求父控件不要拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                currentRawY = ev.getRawY();
                // At the top, a drag more than 1 px downward lets the parent intercept; at the
                // bottom, the same test is reversed. When both hold, as for a short list, the
                // bottom check runs last and decides.
                if (isAtTop() ) {
                    if (currentRawY - downRawY > 1) { //下拉
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (isAtBottom() ) {
                    if (currentRawY - downRawY > 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                clampMeasuredSize(Integer.MAX_VALUE >> 2, heightMeasureSpec), MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    // 根据测量模式计算高度：EXACTLY取给定值，AT_MOST取较小值，否则取默认值
    private int clampMeasuredSize(int defaultSize, int measureSpec) {
        int wrapSize;
        int measuredSize = MeasureSpec.getSize(measureSpec);
        int measureMode = MeasureSpec.getMode(measureSpec);
        // EXACTLY keeps the given size, AT_MOST takes the smaller value (e.g. a limit of 800 stays
        // 800), and UNSPECIFIED uses the default.
        if (measureMode==MeasureSpec.EXACTLY){
            wrapSize = measuredSize;
        }else  if (measureMode==MeasureSpec.AT_MOST)
        {
            wrapSize = Math.min(defaultSize,measuredSize);
        }
        else //MeasureSpec.UNSPECIFIED
            wrapSize = defaultSize;
        return wrapSize;
    }
}
