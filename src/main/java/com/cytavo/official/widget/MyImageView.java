/*
 * Draws the image and then a rectangular border just inside the view's edges. setCo sets the
 * colour and setBorderwidth sets the width, and each triggers a redraw.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带矩形描边的图片（公司 logo），描边颜色和宽度由 setCo、setBorderwidth 设置。
 */
public class MyImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults to 0, which means no border is drawn.
     */
    private int borderWidth;

    public MyImageView(Context context) {
        this(context, null);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** 描边颜色。 */
    public void setCo(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** 描边宽度（像素）。 */
    public void setBorderwidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            // The rectangle is inset by half the stroke so the whole centred stroke stays inside
            // the view. For example, width 4 puts the outline at 2, and the stroke covers 0 to 4.
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
