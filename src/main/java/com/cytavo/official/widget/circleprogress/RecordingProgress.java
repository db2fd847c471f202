/*
 * A record and playback button with a grey track, a blue arc and a red centre glyph chosen by
 * status. While the status is playing, or whenever ringProgress is above 0, the arc shows
 * ringProgress as a share of progress. Otherwise it shows progress out of 120 seconds. The glyph
 * is a square for status 0 or 2, a triangle when progress is above 0, and a circle otherwise.
 */
package com.cytavo.official.widget.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音按钮：圆形按钮外圈显示录音时长 progress（秒，满圈 120 秒）；播放时外圈显示播放到的位置 ring_progress 占录音时长的比例。
 * default_status 为页面的状态（-1 复位、0 录音中、1 已录、2 播放中、3 按下、4 播放完、5 暂停），决定按钮中间画圆点、方块还是三角。
 */
public class RecordingProgress extends View {

    /**
     * Seconds that fill the whole circle in recording mode.
     */
    private static final float MAX_SECONDS = 120f;
    private static final int STATUS_RECORDING = 0;
    private static final int STATUS_PLAYING = 2;
    private static final int BUTTON_COLOR = 0xFFF93F25;
    private static final int RING_COLOR = 0xFF3BA1FF;
    private static final int RING_BG_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    /**
     * Recorded seconds. In playback mode this is also the denominator of the arc.
     */
    private float progress;
    private float ringProgress;
    private int defaultStatus = -1;

    public RecordingProgress(Context context) {
        this(context, null);
    }

    public RecordingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One paint draws both the ring and the glyph, so onDraw switches its style between them.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getRing_progress() {
        return ringProgress;
    }

    public void setRing_progress(float ringProgress) {
        this.ringProgress = ringProgress;
        invalidate();
    }

    public int getDefault_status() {
        return defaultStatus;
    }

    public void setDefault_status(int status) {
        this.defaultStatus = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's path is inset by a full stroke width so the stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(RING_BG_COLOR);
        canvas.drawArc(rect, 0, 360, false, paint);
        // Examples: recording 30 seconds gives 90 degrees, and playback at 15 of 60 seconds also
        // gives 90. The 0.1 floor avoids dividing by zero when nothing is recorded yet.
        float sweep = defaultStatus == STATUS_PLAYING || ringProgress > 0
                ? 360f * ringProgress / Math.max(progress, 0.1f)
                : 360f * progress / MAX_SECONDS;
        paint.setColor(RING_COLOR);
        // The sweep is capped at one full circle.
        canvas.drawArc(rect, -90, Math.min(360f, sweep), false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(BUTTON_COLOR);
        // The glyph size is 40% of the radius. The circle uses it as its radius, so the dot is
        // twice as wide as the square or triangle.
        float inner = radius * 0.4f;
        if (defaultStatus == STATUS_RECORDING || defaultStatus == STATUS_PLAYING) {
            canvas.drawRect(cx - inner / 2, cy - inner / 2, cx + inner / 2, cy + inner / 2, paint);
        } else if (progress > 0) {
            path.reset();
            path.moveTo(cx - inner / 2, cy - inner / 2);
            path.lineTo(cx + inner / 2, cy);
            path.lineTo(cx - inner / 2, cy + inner / 2);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            canvas.drawCircle(cx, cy, inner, paint);
        }
    }
}
