/*
 * Lets a list with nested lists hand touches to a child list. Interception is declined when the
 * touch point falls inside the visible area of the child registered through setChildListView.
 * Otherwise ListView's own rule decides.
 */
package com.cytavo.business.widget.NestListView.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 行内嵌有子列表的列表：手指按在展开的子列表上时不拦截触摸，让子列表自己滚动。
 */
public class ParentListView extends ListView {

    private ListView childListView;
    private final Rect childRect = new Rect();

    public ParentListView(Context context) {
        super(context);
    }

    public ParentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 当前展开的子列表。 */
    public void setChildListView(ListView childListView) {
        this.childListView = childListView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getGlobalVisibleRect fills the reused childRect and returns false when no part of the
        // child is visible. So a child that is null, hidden or fully clipped never stops the
        // parent from intercepting.
        if (childListView != null && childListView.isShown()
                && childListView.getGlobalVisibleRect(childRect)
                && childRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            // Returning false leaves the whole gesture to the child list.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
