/*
 * A round hold-to-record button. A filled circle is coloured by touch state, a faint ring serves
 * as the track, and an arc over it shows progress/max. An optional bitmap is drawn at the centre.
 * The setters only store their value and invalidate, and all drawing happens in onDraw.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按住说话的录音按钮：圆形底色，外圈弧线显示录音进度（progress / max），中间可画一张图。
 * 手指在按钮上时为蓝色，移出（将取消发送）时为红色，倒计时阶段为橙色。
 */
public class RippleProgress extends View {

    private static final int COLOR_NORMAL = 0xFF3BA1FF;
    private static final int COLOR_CANCEL = 0xFFF93F25;
    private static final int COLOR_TIMEOUT = 0xFFFF9800;
    private static final int COLOR_RING_BG = 0x33000000;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Defaults to 100. Progress isn't clamped by the setters; onDraw caps it at max.
     */
    private int max = 100;
    private int progress;
    private boolean touchDown;
    private boolean timedOut;
    private Bitmap innerImage;

    public RippleProgress(Context context) {
        this(context, null);
    }

    public RippleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * @param touchDown 手指在按钮上（true）或已移出（false）
     * @param timedOut  是否已进入倒计时
     */
    public void setTouchDown(boolean touchDown, boolean timedOut) {
        this.touchDown = touchDown;
        this.timedOut = timedOut;
        invalidate();
    }

    public void setInnerImage(int resId) {
        // The resource is decoded on each call and later drawn at its natural pixel size, without
        // scaling.
        innerImage = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring's path is inset by a full stroke width, which leaves room for the half-stroke
        // that extends outside it.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        // A finger off the button always shows red, even when timed out. Otherwise timing out
        // shows orange, and the default is blue.
        circlePaint.setColor(!touchDown ? COLOR_CANCEL : (timedOut ? COLOR_TIMEOUT : COLOR_NORMAL));
        // The fill is smaller by one more stroke width, which leaves a gap between the disc and
        // the ring.
        canvas.drawCircle(cx, cy, radius - stroke, circlePaint);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setColor(COLOR_RING_BG);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        ringPaint.setColor(circlePaint.getColor());
        // The arc sweeps clockwise from the top. Progress is capped at max, and max is at least 1
        // so there is no division by zero. Example: max 60 and progress 15 give 90 degrees.
        canvas.drawArc(ringRect, -90, 360f * Math.min(progress, max) / Math.max(max, 1), false, ringPaint);
        if (innerImage != null) {
            canvas.drawBitmap(innerImage, cx - innerImage.getWidth() / 2f, cy - innerImage.getHeight() / 2f, null);
        }
    }
}
