/*
 * Draws the text one character at a time across the view's full measured width instead of using
 * TextView's own layout. Each character gets a cell as wide as the text size, and the leftover
 * width is split evenly between the gaps.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的文本
 *
 *
 */
public class JustifyTextView extends TextView {

    Paint paint;

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifyTextView(Context context) {
        super(context);
        init();
    }

    void init() {
        // Reuses TextView's own paint, so the text size and typeface match the view's attributes.
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int size = (int) getTextSize();
        int len = getText().length();
        paint.setColor(getCurrentTextColor());
        // 单个字符时没有间隔可分配
        int each = len > 1 ? (w - len * size) / (len - 1) : 0;
        for (int i = 0; i < len; i++) {
            // Each character starts at i * (size + each); the baseline sits at y = size, so
            // everything is drawn on a single line at the top.
            canvas.drawText("" + getText().charAt(i), size * i + each * i, size,
                            paint);
        }
    }

}
