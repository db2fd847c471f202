/*
 * Variant of PullToRefreshLayout with pull-down disabled and close-themed footer texts, so only
 * the pull-up path and its onLoadMore callback can fire. Its own listener type is adapted to the
 * parent's by a wrapper that passes this instance.
 */
package com.cytavo.official.widget.pullableview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只能上拉的变体：内容滚到底部后上拉，松手时回调 onLoadMore（详情页用来关闭页面），不能下拉刷新。
 */
public class PullToRefreshLayout2 extends PullToRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout2 pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout2 pullToRefreshLayout);
    }

    public PullToRefreshLayout2(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDownEnabled = false;
        loadTexts = new String[]{"上拉关闭", "释放关闭", "正在关闭..."};
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Wraps the listener so callbacks receive this subclass type; passing null clears the
        // parent's listener.
        super.setOnRefreshListener(listener == null ? null : new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                listener.onRefresh(PullToRefreshLayout2.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                listener.onLoadMore(PullToRefreshLayout2.this);
            }
        });
    }

    /** 上拉的处理结束，收起提示区。result 为 SUCCEED 或 FAIL。 */
    public void loadmoreFinish(int result) {
        // Delegates to refreshFinish, which handles the LOADING state used by pull-up.
        refreshFinish(result);
    }
}
