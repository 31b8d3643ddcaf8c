/*
 * Paints one large white filled circle whose horizontal centre is half the default display's
 * width. Its position does not depend on the view's own size, and measuring is left to View's
 * defaults.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class HorizontalScrollHighDownView extends View {
    /**
     * This field initialiser runs after the View constructor, so getContext is already set. The
     * width is read once per instance and is not refreshed later.
     */
    private int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

    public HorizontalScrollHighDownView(Context context) {
        this(context, null);
    }

    public HorizontalScrollHighDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollHighDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL); // 充满
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.WHITE);
        // The centre y is 1050 and the radius 1000 px, so the circle's top edge is at y 50 and
        // only its upper cap shows unless the view is taller than about 2050 px.
        canvas.drawCircle(screenWidth / 2, 1050, 1000, paint);
    }
}
