/*
 * Holds the paints, bounds and style settings used to draw an HDCircleProgress: a progress paint,
 * a translucent glow paint and a gray background paint. All three share one stroke width and one
 * fill style. setBounds reads the current strokeWidth and padding, so both must be set before it
 * is called. setFill switches all three paints between filled and stroked, while setColor recolors
 * only the progress and glow paints.
 */
package com.calvario.appshop.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.calvario.appshop.comp.view.HDCircleProgress;

public class CircleProgressPainter
{

    /**
     * View whose own left, top, right and bottom padding setBounds uses when the padding field is
     * 0.
     */
    final HDCircleProgress view;
    public Paint progressPaint;
    public Paint glowPaint;
    public Paint backgroundPaint;
    public RectF bounds;
    public int padding;
    public int strokeWidth;
    public int color;
    public boolean fill;
    public int startAngle;

    public CircleProgressPainter(HDCircleProgress hdcircleprogress)
    {
        view = hdcircleprogress;
        bounds = new RectF();
        fill = true;
        padding = 0;
        strokeWidth = 0;
        color = -13312;
        startAngle = -90;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(android.graphics.Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(color);
        progressPaint.setTextSize(10F);
        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(android.graphics.Paint.Style.FILL);
        glowPaint.setStrokeWidth(strokeWidth);
        glowPaint.setColor(color);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(android.graphics.Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.GRAY);
    }

    /**
     * Applies the width to all three paints and stores it in the strokeWidth field that setBounds
     * reads.
     */
    public void setStrokeWidth(int i)
    {
        strokeWidth = i;
        progressPaint.setStrokeWidth(i);
        glowPaint.setStrokeWidth(i);
        backgroundPaint.setStrokeWidth(i);
    }

    /**
     * Insets the rectangle by half the stroke width so a stroked arc stays inside the view; a
     * nonzero padding field replaces the view's four paddings. Example: width 100, height 100,
     * strokeWidth 10 and padding 5 give the rectangle (10, 10, 90, 90).
     */
    public void setBounds(int i, int j)
    {
        if (padding != 0)
        {
            bounds.set(strokeWidth / 2 + padding, strokeWidth / 2 + padding, (i - strokeWidth / 2) - padding, (j - strokeWidth / 2) - padding);
            return;
        } else
        {
            int k = view.getPaddingLeft();
            int l = view.getPaddingRight();
            int i1 = view.getPaddingTop();
            int j1 = view.getPaddingBottom();
            bounds.set(k + strokeWidth / 2, i1 + strokeWidth / 2, (i - l) - strokeWidth / 2, (j - j1) - strokeWidth / 2);
            return;
        }
    }

    public void setFill(boolean flag)
    {
        fill = flag;
        if (fill)
        {
            progressPaint.setStyle(android.graphics.Paint.Style.FILL);
            glowPaint.setStyle(android.graphics.Paint.Style.FILL);
            backgroundPaint.setStyle(android.graphics.Paint.Style.FILL);
        } else
        {
            progressPaint.setStyle(android.graphics.Paint.Style.STROKE);
            glowPaint.setStyle(android.graphics.Paint.Style.STROKE);
            backgroundPaint.setStyle(android.graphics.Paint.Style.STROKE);
        }
    }

    /**
     * The glow keeps the RGB bits of i and fixes the alpha byte at 0x66; the color field and the
     * background paint are left unchanged.
     */
    public void setColor(int i)
    {
        progressPaint.setColor(i);
        glowPaint.setColor(0xffffff & i | 0x66000000);
    }
}
