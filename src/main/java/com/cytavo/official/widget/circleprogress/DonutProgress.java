/*
 * A progress ring from 0 to 100 with the percentage shown as text in the middle. setProgress
 * clamps its value and redraws. onDraw draws a full grey track, then a blue arc clockwise from the
 * top, then the centred text.
 */
package com.cytavo.official.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度（0 到 100），中间显示 "n%"。
 */
public class DonutProgress extends View {

    private static final int MAX = 100;
    private static final int FINISHED_COLOR = 0xFF3BA1FF;
    private static final int UNFINISHED_COLOR = 0xFFDDDDDD;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(FINISHED_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Insetting by half the stroke keeps it inside the view. The full width and height are
        // used, so a non-square view gets an oval.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        ringPaint.setColor(UNFINISHED_COLOR);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        ringPaint.setColor(FINISHED_COLOR);
        // Starting at -90 puts the start at the top. For example, 25 sweeps 90 degrees clockwise.
        canvas.drawArc(rect, -90, 360f * progress / MAX, false, ringPaint);
        // Lowering the midline by half of ascent plus descent centres the glyphs vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
