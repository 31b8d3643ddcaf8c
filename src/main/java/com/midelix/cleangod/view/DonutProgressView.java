/*
 * Draws a progress ring. The whole view is filled with a background colour, a full circle is
 * stroked in one colour, and an arc in a second colour sweeps clockwise from the top by a fraction
 * of 360 degrees, with optional text in the middle. Colours, stroke width and the starting
 * fraction come from styled attributes read once in the constructor. setValue and
 * setPercentageValue change the text and the fraction later and post a redraw.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.midelix.cleangod.R;

public class DonutProgressView extends View {
    //画笔
    private Paint paint;
    //背景颜色
    private int backgroundColor;
    //圆环的颜色
    private int circleColor;
    //画线的颜色
    private int arcColor;
    //圆弧的厚度
    private int strokeWidth;
    //百分比
    private float percentage;
    //中间的文字
    private String value;

    public DonutProgressView(Context context) {
        this(context, null);
    }

    public DonutProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * 40 px of content plus the horizontal padding, e.g. padding 10 on each side gives 60.
     * getMinHeight returns the same value, so wrap_content on both axes yields a square.
     */
    private int getMinWidth() {
        return getPaddingLeft() + 40 + getPaddingRight();
    }

    private int getMinHeight() {
        return getMinWidth();
    }

    public DonutProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DonutProgressView, defStyle, 0);
        // getIndexCount covers only the attributes actually set in the XML or style. Any attribute
        // not set keeps its field's Java default of 0 (transparent colour, zero stroke width, zero
        // fraction), not the fallback values passed below.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {

            int attr = a.getIndex(i);
            // 按DonutProgressView样式属性的下标读取
            switch (attr) {
                // The case labels are positions in the R.styleable.DonutProgressView array, so
                // they depend on the order in which its attributes are declared.
                case 0:
                    backgroundColor = a.getColor(attr, Color.WHITE);
                    break;
                case 1:
                    circleColor = a.getColor(attr, Color.WHITE);
                    break;
                case 2:
                    percentage = a.getFloat(attr, 0.0f);
                    break;
                case 3:
                    arcColor = a.getColor(attr, Color.BLACK);
                    break;
                case 4:
                    strokeWidth = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.f, getResources().getDisplayMetrics()));
                    break;
                default:
                    break;
            }
        }
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(16);
        paint.setColor(Color.WHITE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode other than EXACTLY, AT_MOST included, uses the minimum size and ignores the
        // size the parent offers.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = getMinWidth();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = getMinHeight();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int centerX, centerY;
        int targetSize;
        canvas.drawColor(backgroundColor);
        // Despite their names these hold the full width and height; the centre used below is half
        // of each.
        centerX = getMeasuredWidth();
        centerY = getMeasuredHeight();
        // The ring radius is half the shorter side less 12 px, e.g. 200 x 160 gives 68. The stroke
        // straddles this radius.
        targetSize = Math.min(centerX, centerY) / 2 - 12;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(centerX/2, centerY/2, targetSize, paint);

        paint.setColor(arcColor);
        // percentage is a fraction, so 0.25 sweeps 90 degrees and 1.0 draws the full ring.
        float i = percentage * 360;

        canvas.drawArc(new RectF(centerX/2 - targetSize, centerY/2 - targetSize, centerX/2 + targetSize,
                centerY/2 + targetSize), -90, i, false, paint);

        if (value != null) {
            // The text is centred in the ring, in the arc's colour.
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            // Subtracting (descent + ascent) / 2 from the centre moves the baseline so the glyphs
            // sit vertically centred. With ascent -12 and descent 4, the baseline lands 4 px below
            // the centre.
            canvas.drawText(value, centerX/2, centerY/2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public void setValue(String value) {
        this.value = value;
        // postInvalidate may be called from any thread; it schedules onDraw on the UI thread.
        postInvalidate();
    }

    public void setPercentageValue(float value) {
        percentage = value;
        postInvalidate();
    }
}
