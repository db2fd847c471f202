/*
 * Stand-in for lecho.lib.hellocharts.view.PieChartView of HelloCharts, which no registry
 * serves. Written from the app's calls: a view that draws the slices of its PieChartData as a
 * pie, each as large as its share of the total, with the labels inside or outside.
 */
package lecho.lib.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

/**
 * Draws a fixed pie from its PieChartData and never responds to touch or animates, unlike the
 * HelloCharts view it imitates.
 */
public class PieChartView extends View {

    private PieChartData data = new PieChartData(null);
    private float circleFillRatio = 1f;
    private int rotation;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieChartData(PieChartData data) {
        this.data = data == null ? new PieChartData(null) : data;
        invalidate();
    }

    /** The share of the view's smaller side the pie fills, from 0 to 1. */
    public void setCircleFillRatio(float circleFillRatio) {
        this.circleFillRatio = Math.max(0f, Math.min(1f, circleFillRatio));
        invalidate();
    }

    /** This pie is not turned by touch, so there is nothing to switch. */
    public void setChartRotationEnabled(boolean rotationEnabled) {
    }

    /** This pie does not select slices by touch, so there is nothing to switch. */
    public void setValueTouchEnabled(boolean valueTouchEnabled) {
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setChartRotation(int rotation, boolean isAnimated) {
        // The isAnimated argument is ignored, so the pie jumps straight to the new rotation,
        // whereas HelloCharts animates the turn when it is true.
        this.rotation = rotation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (SliceValue value : data.getValues()) {
            total += Math.max(0, value.getValue());
        }
        if (total <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float radius = Math.min(width, height) / 2 * circleFillRatio;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                data.getValueLabelTextSize(), getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float spacing = data.getSlicesSpacing() * density;

        float start = rotation;
        for (SliceValue value : data.getValues()) {
            float sweep = Math.max(0, value.getValue()) / total * 360f;
            slicePaint.setColor(value.getColor());
            float half = sweep <= 0 ? 0 : Math.min(sweep / 2,
                    (float) Math.toDegrees(spacing / 2 / Math.max(1f, radius)));
            canvas.drawArc(oval, start + half, sweep - 2 * half, true, slicePaint);
            // When labels are set to show only for the selected slice, this stub draws no labels
            // at all, because it never selects a slice; HelloCharts shows the label of the slice
            // the user touches.
            if (data.hasLabels() && !data.hasLabelsOnlyForSelected()
                    && !TextUtils.isEmpty(value.getLabel())) {
                drawLabel(canvas, value, cx, cy, radius, start + sweep / 2, density);
            }
            start += sweep;
        }
        if (data.hasCenterCircle()) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.6f, slicePaint);
        }
    }

    private void drawLabel(Canvas canvas, SliceValue value, float cx, float cy, float radius,
                           float angle, float density) {
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float x, y;
        if (data.hasLabelsOutside()) {
            float edgeX = cx + cos * radius;
            float edgeY = cy + sin * radius;
            x = cx + cos * (radius + 12 * density);
            y = cy + sin * (radius + 12 * density);
            linePaint.setColor(value.getColor());
            linePaint.setStrokeWidth(density);
            if (data.hasLabelsFoldLine()) {
                float endX = x + (cos >= 0 ? 12 : -12) * density;
                Path path = new Path();
                path.moveTo(edgeX, edgeY);
                path.lineTo(x, y);
                path.lineTo(endX, y);
                linePaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, linePaint);
                x = endX + (cos >= 0 ? 1 : -1) * textPaint.measureText(value.getLabel()) / 2;
            }
            textPaint.setColor(value.getColor());
        } else {
            x = cx + cos * radius * 0.65f;
            y = cy + sin * radius * 0.65f;
            textPaint.setColor(Color.WHITE);
        }
        float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
        if (data.isValueLabelBackgroundEnabled()) {
            float textWidth = textPaint.measureText(value.getLabel());
            slicePaint.setColor(Color.argb(160, 0, 0, 0));
            canvas.drawRect(x - textWidth / 2 - 4 * density, y + textPaint.ascent() / 2 - 2 * density,
                    x + textWidth / 2 + 4 * density, y - textPaint.ascent() / 2 + 2 * density, slicePaint);
            textPaint.setColor(Color.WHITE);
        }
        canvas.drawText(value.getLabel(), x, baseline, textPaint);
    }
}
