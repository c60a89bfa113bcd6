/*
 * Custom view for choosing a colour. The top three quarters show a hue gradient overlaid with a
 * transparent-to-black gradient, and the bottom quarter shows the current colour. A touch in the
 * top part is converted to HSV and stored through setColor, which redraws the view.
 */
package com.pelrador.wldanmlpotofrmsashwn.nagmani;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * A field of colours, hue from left to right and darker downwards, over a swatch of the current
 * colour. Touching the field makes the colour under the finger the current one.
 */
public class MyColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint();
    private int color;

    public MyColorPicker(Context context)
    {
        super(context);
    }

    public void setColor(int color)
    {
        this.color = color;
        invalidate();
    }

    public int getColor()
    {
        return color;
    }

    private int field()
    {
        // Height of the colour field; a 240-pixel view gives 180 pixels of field and a 60-pixel
        // swatch.
        return getHeight() * 3 / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The width follows the parent's spec, while the height is fixed at 240 dp in pixels, for
        // example 480 at density 2.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (240 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), field(), paint);
        paint.setShader(new LinearGradient(0, 0, 0, field(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), field(), paint);
        paint.setShader(null);
        paint.setColor(color);
        canvas.drawRect(0, field(), getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getY() < field()) {
            // The x position is clamped to 0..1 of the width and mapped to 0..360 degrees, so a
            // touch at a third of the width gives hue 120, pure green on the top row. Taking the
            // hue modulo 360 folds the right edge back to red. Value falls linearly from 1 at the
            // top to 0 at the field's bottom edge, and touches in the swatch are ignored.
            float hue = 360f * Math.max(0f, Math.min(event.getX() / getWidth(), 1f));
            setColor(Color.HSVToColor(new float[]{hue % 360f, 1f, 1f - Math.max(0f, event.getY()) / field()}));
        }
        return true;
    }
}
