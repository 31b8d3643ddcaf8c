/*
 * A ScrollView that takes over a touch gesture once the finger has moved vertically more than the
 * system touch slop since it went down, so children stop receiving that gesture. Each constructor
 * reads the slop from the context's ViewConfiguration. lastTouchY is valid only after a down
 * event, so moves are measured from the latest ACTION_DOWN.
 */
package com.midelix.cleangod.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 类描述：重写ScrollView并实现onInterceptTouchEvent，
 * 纵向移动距离超过最小滑动距离时拦截事件，由本View处理
 */
public class MyScrollview extends ScrollView {

    /**
     * Raw screen Y of the latest ACTION_DOWN.
     */
    private int lastTouchY; //纵轴触摸点
    private int touchSlop; //最小滑动距离

    public MyScrollview(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ev.getRawX(); //获取当前触摸点的横轴位置
                // Raw screen coordinates do not change with this view's own scrolling, so the
                // start point and later points use the same frame.
                lastTouchY = (int) ev.getRawY(); //获取当前触摸点的纵轴位置

                break;
            case MotionEvent.ACTION_MOVE:
                int currentTouchY = (int) ev.getRawY();

// 获取纵轴移动的距离(手指实际移动距离)
                int offsetY = currentTouchY - lastTouchY;

                // Example with a slop of 16 px: a move of 10 px in either direction stays with the
                // child, while 20 px up or down is intercepted; otherwise ScrollView's own rule
                // decides.
                if (Math.abs(offsetY) > touchSlop) {
// 纵向移动超过最小滑动距离，拦截事件
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
