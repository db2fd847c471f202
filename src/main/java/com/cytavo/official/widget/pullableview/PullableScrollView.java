/*
 * ScrollView that reports each scroll-position change, with new and old offsets, to one optional
 * listener after the base class has handled it.
 */
package com.cytavo.official.widget.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放在 PullToRefreshLayout 中的 ScrollView，滚动位置变化时通知 ScrollViewListener。
 */
public class PullableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(PullableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    /**
     * Single listener; setting another replaces it, and null turns the callbacks off.
     */
    private ScrollViewListener scrollViewListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Base handling runs before the listener is notified.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
