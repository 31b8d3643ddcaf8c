package com.romainpiel.titanic.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Titanic library's TitanicTextView: a TextView whose glyphs can be filled with
 * water, a band with a wavy top edge in the text colour, drawn through a shader. Titanic moves the
 * wave sideways and the water level up and down through maskX and maskY.
 */
public class TitanicTextView extends TextView {

    private boolean sinking;

    private float maskX;

    private float maskY;

    private BitmapShader shader;

    private final Matrix shaderMatrix = new Matrix();

    private int waveWidth;

    private int waveHeight;

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitanicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setSinking(boolean sinking) {
        this.sinking = sinking;
        invalidate();
    }

    void setMaskX(float maskX) {
        this.maskX = maskX;
        invalidate();
    }

    void setMaskY(float maskY) {
        this.maskY = maskY;
        invalidate();
    }

    int getWaveWidth() {
        return waveWidth;
    }

    int getWaveHeight() {
        return waveHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shader = null;
    }

    /**
     * One wave period: transparent above a sine curve and the text colour below it. The shader
     * repeats it sideways and stretches its top and bottom rows upwards and downwards.
     */
    private void createShader() {
        waveHeight = Math.max(4, getHeight() / 4);
        waveWidth = Math.max(8, waveHeight * 2);
        Bitmap bitmap = Bitmap.createBitmap(waveWidth, waveHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getCurrentTextColor());
        Path path = new Path();
        path.moveTo(0, waveHeight);
        for (int x = 0; x <= waveWidth; x++) {
            double angle = 2 * Math.PI * x / waveWidth;
            path.lineTo(x, (float) (waveHeight / 2.0 + Math.sin(angle) * waveHeight / 4.0));
        }
        path.lineTo(waveWidth, waveHeight);
        path.close();
        canvas.drawPath(path, paint);
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sinking && getWidth() > 0 && getHeight() > 0) {
            if (shader == null) {
                createShader();
            }
            shaderMatrix.setTranslate(maskX, maskY);
            shader.setLocalMatrix(shaderMatrix);
            getPaint().setShader(shader);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
