package com.midelix.cleangod.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that empties over the given time while it shows the seconds left, then calls the
 * listener's onFinish once.
 */
public class CountDownProgressBar extends View {

    public interface OnCountDownListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    /**
     * The part of the time still left, from 1 down to 0.
     */
    private float remaining = 1f;
    private long duration;

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts over on every call; millis is the whole time in milliseconds.
     */
    public void startCountDown(int millis, final OnCountDownListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        duration = millis;
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(millis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                remaining = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        bounds.set(stroke, stroke, size - stroke, size - stroke);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x88, 0, 0, 0));
        canvas.drawOval(bounds, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(isEnabled() ? Color.rgb(0xFF, 0x98, 0x00) : Color.GRAY);
        canvas.drawArc(bounds, -90, 360 * remaining, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 3);
        String seconds = String.valueOf((int) Math.ceil(duration * remaining / 1000f));
        canvas.drawText(seconds, bounds.centerX(), bounds.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
