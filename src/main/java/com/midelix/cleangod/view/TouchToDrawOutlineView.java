/*
 * Lets the user drag a finger to draw a translucent circle, rectangle or oval, then posts the
 * finished drag on the EventBus. ACTION_DOWN stores the start point. Each ACTION_MOVE stores the
 * end point, recomputes the geometry for the current outlineType and requests a redraw, and onDraw
 * paints from that cached geometry. On ACTION_UP the two points are wrapped in a StartEndPoint and
 * posted under an event code chosen from the outline type. setOutlineType can switch the shape
 * part-way through because it recomputes the circle and the box from the stored points.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.midelix.cleangod.geometry.StartEndPoint;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.common.cache.EventBus;

public class TouchToDrawOutlineView extends LinearLayout {

    /**
     * Alpha 120 of 255 makes the fill about 47% opaque, so whatever lies beneath stays visible
     * through the shape.
     */
    public static final int OUTLINE_COLOR = Color.argb(120, 182, 209, 238);

    Paint paint;

    /**
     * Circle geometry used when outlineType is 0; it is only set by a move or by setOutlineType
     * while both points exist.
     */
    private double radius;
    /**
     * Bounding box shared by the rectangle and the oval, filled in by updateBounds.
     */
    float left;
    float top;
    float right;
    float bottom;
    /**
     * Null between a touch-down and the first move, and after detach; onDraw draws nothing while
     * either point is null.
     */
    private PointF startPoint;
    private PointF endPoint;
    private PointF center;
    // 0: 圆形, 1: 矩形, 2: 椭圆
    private int outlineType = 0;

    public TouchToDrawOutlineView(Context context) {
        super(context);
        initView();
    }

    public TouchToDrawOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // A LinearLayout is a ViewGroup, which skips onDraw by default; clearing this flag makes
        // the framework call it.
        setWillNotDraw(false);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(OUTLINE_COLOR);
        paint.setDither(true);
    }

    public int getOutlineType() {
        return outlineType;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the points means a re-attached view shows no stale shape until a new drag.
        startPoint = endPoint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startPoint == null || endPoint == null) {
            return;
        }
        canvas.save();
        if (outlineType == 0) {
            canvas.drawCircle(center.x, center.y, (float) radius, paint);
        } else if (outlineType == 1) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else if (outlineType == 2) {
            canvas.drawOval(left, top, right, bottom, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startPoint = new PointF(x, y);
                // Resetting the end point means a tap with no movement draws nothing and posts no
                // event on ACTION_UP.
                endPoint = null;
                // Returning true for the down event is what makes Android deliver the following
                // move and up events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                endPoint = new PointF(x, y);
                if (outlineType == 0) {
                    center = AppHelper.getCenter(startPoint, endPoint);
                    radius = AppHelper.getRadius(startPoint, endPoint);
                } else if (outlineType == 1) {
                    updateBounds(startPoint, endPoint);
                } else if (outlineType == 2) {
                    updateBounds(startPoint, endPoint);
                }

                // postInvalidate only schedules onDraw, and unlike invalidate it may be called
                // from any thread.
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (startPoint != null && endPoint != null) {
                    StartEndPoint startEndPoint = new StartEndPoint(startPoint, endPoint);
                    int code = getOutlineCode(outlineType);
                    EventBus.getInstance().post(code, startEndPoint);
                }
                break;
        }
        // Move, up and any other action also pass through the default View handling.
        return super.onTouchEvent(event);
    }

    // 根据轮廓类型取得发送的事件码
    private int getOutlineCode(int type) {
        // Type 0 maps to 16000, 1 to 16005 and 2 to 16010; any other type falls back to 16000,
        // although onDraw draws nothing for such a type.
        int code = 16000;
        if (type == 0) {
            code = 16000;
        } else if (type == 1) {
            code = 16005;
        } else if (type == 2) {
            code = 16010;
        }
        return code;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setOutlineType(int outlineType) {
        this.outlineType = outlineType;
        // Both geometries are recomputed, not just the one for the new type, so whichever shape
        // onDraw picks next matches the stored points.
        if (startPoint != null && endPoint != null) {
            center = AppHelper.getCenter(startPoint, endPoint);
            radius = AppHelper.getRadius(startPoint, endPoint);
            updateBounds(startPoint, endPoint);
        }
    }

    private void updateBounds(PointF startPoint_2, PointF endPoint_2) {
        left = AppHelper.getLeft(startPoint_2, endPoint_2);
        top = AppHelper.getTop(startPoint_2, endPoint_2);
        right = AppHelper.getRight(startPoint_2, endPoint_2);
        bottom = AppHelper.getBottom(startPoint_2, endPoint_2);
    }
}
