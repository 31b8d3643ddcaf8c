package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for pager2banner's IndicatorView: a row of dots, one per page, the current page's dot
 * in the selector colour and the others in the indicator colour.
 */
public class IndicatorView extends View implements Indicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorColor = Color.GRAY;

    private int selectorColor = Color.WHITE;

    private int pageCount;

    private int currentPosition;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        this.selectorColor = color;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initIndicatorCount(int pageCount) {
        this.pageCount = pageCount;
        this.currentPosition = 0;
        setVisibility(pageCount > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
        invalidate();
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = radius();
        int width = (int) (pageCount * 2 * radius + Math.max(0, pageCount - 1) * 2 * radius);
        int height = (int) (2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPosition ? selectorColor : indicatorColor);
            canvas.drawCircle(radius + i * 4 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
