/*
 * Draws a row of page-indicator dots that follows a ViewPager. setViewPager takes the adapter's
 * page count and registers pageChangeListener, whose callbacks update currentPage and pageOffset
 * and call invalidate. onDraw then spreads pageCount dots across the width and draws the selected
 * dot at a spot set by page and scroll offset. Nothing is drawn until a ViewPager is attached.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.midelix.cleangod.R;

public class PagePointView extends View {
    private Paint normalPaint, selectedPaint;
    // 两个圆心距离
    private int dotSpacing;
    // 圆点的半径
    private int dotRadius;
    // 普通的颜色
    private int normalColor = 0xff00ff00;
    // 选中的颜色
    private int selectedColor = 0xffff0000;
    // 假如有设置了空心的话 空心的粗细
    private int strokeWidth;
    // 总共的页数
    private int pageCount = 0;
    // 当前页码
    private int currentPage = 0;
    // 页面偏移量(这里用来处理动画)
    private float pageOffset = 0;
    // 是否空心圆点(顺便说这里空心圆点是对应每一个点的死心圆点 而不是连成一片的空心)
    private boolean hasStroke = false;
    private ViewPager viewPager;
    /**
     * onPageScrolled gives the page on the left of the scroll and a 0 to 1 fraction toward the
     * next, so the selected dot slides between dots; onPageSelected snaps the offset back to 0.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public PagePointView(Context context) {
        this(context, null);
    }

    public PagePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by index; the radius defaults to 6 px and the stroke to a third of
        // the radius, so 6 gives 2.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PagePointView);
        normalColor = array.getColor(5, normalColor);
        selectedColor = array.getColor(1, selectedColor);
        pageCount = array.getInteger(3, pageCount);
        hasStroke = array.getBoolean(2, hasStroke);
        dotRadius = array.getDimensionPixelSize(4, 6);
        strokeWidth = array.getDimensionPixelSize(0, dotRadius / 3);
        array.recycle();
        //普通的点点
        normalPaint = new Paint();
        //选中的点点
        selectedPaint = new Paint();

        selectedPaint.setAntiAlias(true);
        normalPaint.setAntiAlias(true);

        selectedPaint.setColor(selectedColor);
        normalPaint.setColor(normalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (pageCount > 1) {
            // Spacing makes the first and last dots touch the edges: width 200, radius 6 and 5
            // pages give 188 / 4 = 47, centres at 6, 53, 100, 147 and 194. With one page or none,
            // the previous spacing, first 0, is kept.
            dotSpacing = (viewWidth - dotRadius * 2) / (pageCount - 1);
        }

        // Vertical centre of the view: height 20 and radius 6 give 4 + 6 = 10.
        int oY = (viewHeight - dotRadius * 2) / 2 + dotRadius;
        //普通的点为实心
        normalPaint.setStyle(Paint.Style.FILL);

        // STROKE is set again on each draw because the paint is switched back to FILL before the
        // selected dot is drawn.
        if (hasStroke) {
            //普通的点显示为空心的
            selectedPaint.setStyle(Paint.Style.STROKE);
            selectedPaint.setStrokeWidth(strokeWidth);
        }
        //画普通的点点
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(i * dotSpacing + dotRadius, oY, dotRadius, normalPaint);
            if (hasStroke) {
                //有stroke的话 半径需要减去stroke的一半
                canvas.drawCircle(i * dotSpacing + dotRadius, oY, dotRadius - strokeWidth / 2f, selectedPaint);
            }
        }
        //选中圆点的半径
        float selectedRadius = hasStroke ? dotRadius - strokeWidth : dotRadius;
        //改变选中画笔的style
        selectedPaint.setStyle(Paint.Style.FILL);
        // The selected dot's x is radius + (currentPage + pageOffset) × spacing: page 1 halfway to
        // page 2 with spacing 47 gives 6 + 47 + 23.5 = 76.5.
        selectedPaint.setStrokeWidth(0);
        //画选中的点点
        canvas.drawCircle(dotRadius + currentPage * dotSpacing + dotSpacing * pageOffset, oY, selectedRadius, selectedPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int width = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // With no pages the view takes the whole offered width; otherwise it asks for n
            // diameters plus n - 1 gaps of 4 radii, so 5 pages at radius 6 give 60 + 96 = 156,
            // capped at the offered size.
            if (pageCount == 0) {
                result = size;
            } else {
                //每个点的直径加上数量-1个间隔(每个间隔为两倍直径)
                width = 2 * pageCount * dotRadius + (pageCount - 1) * 4 * dotRadius;
                result = Math.min(width, size);
            }
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Without an exact height the view asks for one dot diameter.
            result = dotRadius * 2;
        }
        return result;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // An adapter is required; pageCount then takes the adapter's count, and the view redraws
        // only when that count differs.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (viewPager.getAdapter() != null) {
            int count = viewPager.getAdapter().getCount();
            if (count != pageCount) {
                pageCount = count;
                invalidate();
            }
        }
    }

}
