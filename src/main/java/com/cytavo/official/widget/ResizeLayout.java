/*
 * A LinearLayout that passes each size change, with the new and old sizes, to an optional
 * listener.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 尺寸变化（例如软键盘弹出使高度变小）时通知 OnResizeListener 的竖直 LinearLayout。
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    /**
     * There is one listener at a time, and setting a new one replaces it. Null means size changes
     * are not reported.
     */
    private OnResizeListener resizeListener;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // On the first layout the old sizes arrive as 0.
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            resizeListener.OnResize(w, h, oldw, oldh);
        }
    }
}
