/*
 * Lays its children out in one horizontal row and scrolls them sideways by drag and fling. Each
 * slot is a third of the screen width, centred on the middle child, and every step away from the
 * centre moves a child 50 px further down. dispatchTouchEvent lets the parent take vertical drags,
 * and onInterceptTouchEvent claims mostly horizontal moves. onTouchEvent adds to scrollOffset and
 * calls updateLayout, which re-lays the children around currentIndex, clamps the offset,
 * recomputes currentIndex and the vertical bases, and scrolls the content. onLayout must run
 * first, because it sets childCount, middleIndex and the bases that updateLayout reads.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class HorizontalScrollView extends ViewGroup {
    // 画廊内置Child个数
    private int childCount;
    // 画廊的速度感应
    private VelocityTracker velocityTracker;
    // 滑行最小速度，同时用作每个Child的纵向偏移量
    private int minFlingVelocity = 50;

    // 当前Child的index
    private int currentIndex;
    // 描述中间位置值
    private int middleIndex;
    // 描述左边游标值
    private int leftCursor;
    // 描述右边游标值
    private int rightCursor;
    // 描述Child与Child之间的间隙
    private int gap = 10;

    // y轴初始中点偏移量
    private int topBase;
    // y轴结束中点偏移量
    private int bottomBase;
    // 滑动偏移量
    private int scrollOffset;
    // 最后一次手指移动的位置
    private int lastTouchX;
    // 当前手指的X坐标
    private int rawTouchX;
    // 计算好的Child宽度
    private int itemWidth;
    // 屏幕宽度
    private int screenWidth;
    // 屏幕正中心坐标值
    private int centerOffset;
    // Fling时滚动的动画过度帧数
    private int animationSteps;
    // 定义最多显示的个数
    private int visibleCount = 3;
    // 上次手指触屏时的坐标点
    private int lastX, lastY;

    public HorizontalScrollView(Context context) {
        this(context, null);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 获取屏幕参数
        this.screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        this.centerOffset = this.screenWidth / 2;
        // 计算每个Child的宽度
        this.itemWidth = this.screenWidth / this.visibleCount;
        // 获取VelocityTracker实例用于测定滑行速度
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * 控制事件分发，在此指定让内部gallery响应左右滑动，外部主界面滑动时需要用的上次touchX值
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // lastX and lastY are updated at the end for every action, so on MOVE the delta is
        // measured against the previous event, not the down point.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //设置事件不可以分发式截获
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //两点之间的距离
                int deltaX = lastX - x;
                int deltaY = lastY - y;
                //上下滑动，交给父容器处理
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                //左右滑动，由自身处理
                else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
        }
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * These hold the previous position seen by onInterceptTouchEvent and are kept apart from lastX
     * and lastY in dispatchTouchEvent.
     */
    int interceptLastX, interceptLastY;
    /**
     * This is the return value of onInterceptTouchEvent. It is cleared on DOWN and UP and
     * recomputed on each MOVE.
     */
    boolean intercepting;

    /**
     * 控制事件拦截，横向滑动明显时拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = interceptLastX - x;
                int deltaY = interceptLastY - y;
                // 如果与y轴相比更偏向左右滑动，则进一步处理
                if (Math.abs(deltaY) <= Math.abs(deltaX) - 10) {
                    // Zeroing these makes the first MOVE handled by onTouchEvent add no offset,
                    // because lastTouchX == 0 means there is no previous sample.
                    rawTouchX = 0;
                    lastTouchX = 0;
                    intercepting = true;
                    break;
                } else
                    intercepting = false;
                break;
            case MotionEvent.ACTION_UP:
                intercepting = false;
                break;
        }
        interceptLastX = x;
        interceptLastY = y;
        return intercepting;
    }

    /**
     * Ignores l, t, r and b and places children relative to centerOffset, half the screen width,
     * not the view's own width. Five children give middleIndex 2.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 取得Child总个数
        childCount = getChildCount();
        // 初始化左右游标为屏幕正中
        leftCursor = centerOffset;
        rightCursor = centerOffset;
        // 中点值为总数除以2
        middleIndex = childCount / 2;
        // Five children give topBase 100 and bottomBase -100. updateLayout uses these as the
        // vertical origins of the row.
        topBase = middleIndex * minFlingVelocity;
        bottomBase = -middleIndex * minFlingVelocity;
        // 初始时，默认中心Child为当前Child
        currentIndex = middleIndex;
        // 开始计算正中心位置左边的全部Child
        for (int i = middleIndex; i >= 0; i--) {
            // 初始化MarginLeft
            gap = 10;
            // Working leftwards from the middle child, each child is itemWidth - gap wide and its
            // top drops 50 px per step from the middle. With a 540 centre and a 360 width, the
            // middle child spans 360 to 710 and the next one spans 0 to 350.
            View childView = getChildAt(i);
            // 此处应当检查Child的getVisibility，不为GONE的状态才可以布局
            if (childView != null && childView.getVisibility() != View.GONE) {
                // 根据leftCursor进行Child的layout
                childView.layout(leftCursor - itemWidth / 2, (middleIndex - i) * minFlingVelocity, leftCursor - itemWidth / 2 + itemWidth - gap, (middleIndex - i) * minFlingVelocity + childView.getMeasuredHeight());
                // 使游标向左移动
                leftCursor -= itemWidth;
            }
        }

        // 开始计算正中心位置右边的全部Child
        for (int i = middleIndex + 1; i < childCount; i++) {
            // 最后一个Marginright设置成0
            gap = 10;
            // i stays below childCount here, so getChildAt returns a child.
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                // gap is reset to 10 on each pass, and only the last child loses it, so its right
                // edge is the full slot end; e.g. 720 to 1080 if it sits right after the middle
                // child.
                if (i == childCount - 1)
                    gap = 0;
                childView.layout(rightCursor + itemWidth / 2, (i - middleIndex) * minFlingVelocity, rightCursor + itemWidth / 2 + itemWidth - gap, (i - middleIndex) * minFlingVelocity + childView.getMeasuredHeight());
                rightCursor += itemWidth;
            }
        }
    }

    /**
     * MeasureSpec.AT_MOST 主要为WRAP_CONTENT的默认，我们给出的空间
     * MeasureSpec.EXACTLY 主要为match_parent和具体数值的时候
     * widthMeasureSpec, heightMeasureSpec都有以下两个东西，前面一个是Mode，后面是Size
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the default size first. When neither dimension is AT_MOST, none of
        // the branches below applies and that default stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 添加测量
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 获取总的Child个数
        int count = getChildCount();
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // 宽度为Child个数乘以Child宽度
        if (count == 0) {
            setMeasuredDimension(0, 0);
        } else if (wSpecMode == MeasureSpec.AT_MOST && hSpecMode == MeasureSpec.AT_MOST) {
            View childView = getChildAt(0);
            // Width is itemWidth times the child count, and height is taken from child 0 alone.
            setMeasuredDimension(itemWidth * count, childView.getMeasuredHeight());
        } else if (hSpecMode == MeasureSpec.AT_MOST) {
            View childView = getChildAt(0);
            setMeasuredDimension(wSpecSize, childView.getMeasuredHeight());
        } else if (wSpecMode == MeasureSpec.AT_MOST) {
            View childView = getChildAt(0);
            setMeasuredDimension(itemWidth * count, hSpecSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With three or fewer children, every event is consumed and nothing scrolls.
        if (getChildCount() <= 3)
            return true;
        // 將触屏事件传到velocityTracker，并且根据actionCode进行分析
        velocityTracker.addMovement(event);
        // 记录下当前X位置，和上一次移动的X位置作比较
        rawTouchX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 跟随手指滑动，单次位移限制在±50像素
                int deltaX = 0;
                // A zero lastTouchX counts as having no previous sample, so the step is 0.
                // Otherwise each event's step is capped, e.g. an 80 px move adds 50.
                if (lastTouchX != 0) {
                    deltaX = (rawTouchX - lastTouchX);
                    if (deltaX >= 50)
                        deltaX = 50;
                    if (deltaX <= -50)
                        deltaX = -50;
                }
                // A positive scrollOffset means the row was dragged to the right.
                scrollOffset += deltaX;
                updateLayout();
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起，将速度感应器实例内移动的像素数调入
                velocityTracker.computeCurrentVelocity(1000);
                // 取得X方向上的移动速度
                float velocityX = velocityTracker.getXVelocity();
                if (Math.abs(velocityX) >= minFlingVelocity) {
                    if (velocityX > 0) {
                        // animationSteps is shared by all animators, so a new fling resets the
                        // counter that any running animator is also using up.
                        animationSteps = 20;
                        // The target offset is the current one plus (int)(v / 300) * itemWidth /
                        // 10. For example, v 1500 with width 360 gives 5 * 360 / 10 = 180. The
                        // cast truncates first, so speeds under 300 px/s add nothing.
                        int toScreens = scrollOffset + ((int) (velocityX / 300f) * itemWidth / 10);
                        // 初始化动画
                        postDelayed(new ScrollAnimator(toScreens), 1);
                    }
                    if (velocityX < 0) {
                        animationSteps = 20;
                        int toScreens = scrollOffset - ((int) (Math.abs(velocityX) / 300f) * itemWidth / 10);
                        // 初始化动画
                        postDelayed(new ScrollAnimator(toScreens), 1);
                    }
                }
                break;
        }
        // This is updated for every action, DOWN and UP included, so the next gesture's first MOVE
        // measures from here.
        lastTouchX = rawTouchX;
        return true;
    }

    /**
     * 更新Gallery内的所有View位置信息
     */
    private void updateLayout() {
        // Both cursors start at the screen centre shifted by (currentIndex - middleIndex) *
        // itemWidth. The two ifs together apply the shift whenever the difference is non-zero,
        // e.g. index 3 with middle 2 gives 900.
        leftCursor = centerOffset;
        rightCursor = centerOffset;
        if (currentIndex - middleIndex >= 1) {
            leftCursor += (currentIndex - middleIndex) * itemWidth;
            rightCursor += (currentIndex - middleIndex) * itemWidth;
        }
        if (currentIndex - middleIndex <= -1) {
            leftCursor += (currentIndex - middleIndex) * itemWidth;
            rightCursor += (currentIndex - middleIndex) * itemWidth;
        }
        // These children are placed leftwards from currentIndex. When scrollOffset > 0, the
        // current child is centred on leftCursor without moving the cursor, so the next one goes a
        // whole slot left of it (3/2 widths back).
        for (int i = currentIndex; i >= 0; i--) {
            gap = 10;
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                if (scrollOffset > 0) {
                    if (i == currentIndex)
                        childView.layout(leftCursor - itemWidth / 2, bottomBase + i * minFlingVelocity, leftCursor + itemWidth / 2 - gap, bottomBase + i * minFlingVelocity + childView.getMeasuredHeight());
                    else {
                        childView.layout(leftCursor - itemWidth * 3 / 2, topBase - i * minFlingVelocity, leftCursor - itemWidth / 2 - gap, (topBase - i * minFlingVelocity) + childView.getMeasuredHeight());
                        //更新左参数值
                        leftCursor -= itemWidth;
                    }
                } else {
                    childView.layout(leftCursor - itemWidth / 2, topBase - i * minFlingVelocity, leftCursor + itemWidth / 2 - gap, (topBase - i * minFlingVelocity) + childView.getMeasuredHeight());
                    //更新左参数值
                    leftCursor -= itemWidth;
                }
            }
        }
        // Children right of currentIndex always take their top from bottomBase and step 50 px per
        // index.
        for (int i = currentIndex + 1; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                gap = 10;
                if (i == childCount - 1)
                    gap = 0;
                childView.layout(rightCursor + itemWidth / 2, bottomBase + i * minFlingVelocity, rightCursor + itemWidth / 2 + itemWidth - gap, bottomBase + i * minFlingVelocity + childView.getMeasuredHeight());
                //更新右参数值
                rightCursor += itemWidth;
            }
        }
        // 限制滑动的最大范围
        if ((childCount - visibleCount) % 2 == 0) {
            if (scrollOffset <= -screenWidth / visibleCount * (childCount - visibleCount) / 2)
                scrollOffset = -screenWidth / visibleCount * (childCount - visibleCount) / 2;
            if (scrollOffset >= screenWidth / visibleCount * (childCount - visibleCount) / 2)
                scrollOffset = screenWidth / visibleCount * (childCount - visibleCount) / 2;
        } else {
            // In the odd case, 6 children give (6 - 3) / 2 = 1 in integer maths, then 1.5 * 360 =
            // 540. The upper bound is 540 + 180 = 720 and the lower bound is 180 - 540 = -360.
            if (scrollOffset >= (int) (screenWidth / visibleCount * ((childCount - visibleCount) / 2 + 0.5)) + screenWidth / (visibleCount * 2))
                scrollOffset = (int) (screenWidth / visibleCount * ((childCount - visibleCount) / 2 + 0.5)) + screenWidth / (visibleCount * 2);
            if (scrollOffset <= screenWidth / (visibleCount * 2) - (int) (screenWidth / visibleCount * ((childCount - visibleCount) / 2 + 0.5)))
                scrollOffset = screenWidth / (visibleCount * 2) - (int) (screenWidth / visibleCount * ((childCount - visibleCount) / 2 + 0.5));
        }
        //更新当前child的index值
        if (scrollOffset * itemWidth >= 1 || scrollOffset * itemWidth <= -1)
            currentIndex = middleIndex - (scrollOffset / itemWidth);
        if (scrollOffset * itemWidth == 0)
            currentIndex = middleIndex;
        //更新top	bottomBase值
        topBase = -scrollOffset * minFlingVelocity / itemWidth + middleIndex * minFlingVelocity;
        bottomBase = scrollOffset * minFlingVelocity / itemWidth + (-middleIndex) * minFlingVelocity;
        // A positive offset gives a negative scrollX, which shifts the content right.
        scrollTo(-scrollOffset, 0);
    }

    /**
     * Reposts itself every 1 ms while the shared animationSteps is above 0. Each tick adds step to
     * scrollOffset and lays the row out again.
     */
    private class ScrollAnimator implements Runnable {
        // 每次滚过的像素数
        int step;


        public ScrollAnimator(int toScreens) {
            // step is fixed from the offset at construction, e.g. a target 180 px away gives 18
            // per tick.
            step = (toScreens - scrollOffset) / 10;
        }

        @Override
        public void run() {
            if (animationSteps > 0) {
                scrollOffset += step;
                animationSteps--;
                updateLayout();
                postDelayed(this, 1);
            }
        }
    }
}
