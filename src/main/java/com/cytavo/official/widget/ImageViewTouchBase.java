/*
 * An image view that supports zoom and pan through its image matrix. The displayed matrix is
 * baseMatrix followed by suppMatrix. baseMatrix fits and centres the image, with upscaling capped
 * at 3x. suppMatrix holds the user's zoom and pan. fitBase rebuilds the base whenever the drawable
 * changes or layout runs. Every zoom or pan changes suppMatrix, lets center clamp it, and then
 * calls applyMatrix to combine the two matrices.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放、平移的图片。缩放比例相对于"完整显示在视图内"的大小，1 为完整显示。
 */
public class ImageViewTouchBase extends ImageView {

    /**
     * The zoom limit, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    /** 完整显示图片的基础矩阵。 */
    private final Matrix baseMatrix = new Matrix();
    /** 在基础矩阵之上的缩放和平移。 */
    private final Matrix suppMatrix = new Matrix();
    /**
     * The combined matrix and the values array are reused on each update instead of being
     * allocated.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用这里，那时本类的字段还没有初始化
        if (suppMatrix != null) {
            // A new drawable drops any zoom and pan, so it starts at scale 1.
            suppMatrix.reset();
            fitBase();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view size may have changed, so the base is refit. suppMatrix is kept.
        fitBase();
    }

    private void fitBase() {
        Drawable d = getDrawable();
        // The image can't be fitted before the view has a size. A later onLayout calls this again.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = d.getIntrinsicWidth();
        float h = d.getIntrinsicHeight();
        // Example: a 1000x800 view and a 500x200 image give ratios 2 and 4, so the scale is 2. A
        // 100x100 image gives 10 and 8, so 8 is capped to 3.
        float scale = Math.min(Math.min(getWidth() / w, getHeight() / h), 3f);
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies the base first and then the user's zoom and pan, in view coordinates.
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    /** 当前缩放比例。 */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 以视图中心为中心缩放到 scale。 */
    public void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        // The target is clamped to 1..4, and then only the missing factor is applied. For example,
        // going from 2 to 3 post-scales by 1.5 about the given point.
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        applyMatrix();
    }

    /** 在 durationMs 毫秒内以 (centerX, centerY) 为中心缩放到 scale。 */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        // Each frame interpolates linearly from the scale at call time, then posts itself again
        // until t reaches 1. A duration below 1 is treated as 1, which avoids dividing by zero.
        // Example: going from 1 to 3, halfway through the duration gives 2.
        final float oldScale = getScale();
        final long start = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / Math.max(durationMs, 1f));
                zoomTo(oldScale + (scale - oldScale) * t, centerX, centerY);
                if (t < 1f) {
                    post(this);
                }
            }
        });
    }

    /** 平移 (dx, dy) 后让图片不离开视图：比视图小的一边居中，比视图大的一边不露出空白。 */
    public void postTranslateCenter(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    /**
     * Maps the drawable's bounds through the combined matrix. An axis narrower than the view is
     * centred on it. A wider axis is pulled back so no gap shows at either edge. Examples for a
     * 1000 px view: a rect from 200 to 800 gets dx 0, and a rect 1500 wide starting at 50 gets dx
     * -50. The correction goes into suppMatrix, so callers must call applyMatrix afterwards.
     */
    private void center() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }
}
