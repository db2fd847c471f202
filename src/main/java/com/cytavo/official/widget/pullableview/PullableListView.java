/*
 * List whose non-null adapter is always wrapped in a SwipeMenuAdapter, so each row can show a
 * swipe menu built by the current creator. Touch events go to a SwipeMenuTouchHelper first; when
 * it claims one, the list receives a cancel copy instead, so its own scrolling and presses stop.
 * Menu clicks report the row position and close the menu unless the listener returns true.
 */
package com.cytavo.official.widget.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuAdapter;
import com.cytavo.official.widget.swipemenu.SwipeMenuCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.cytavo.official.widget.swipemenu.SwipeMenuTouchHelper;

/**
 * 放在 PullToRefreshLayout 中的列表，每行可左滑出菜单（由 setMenuCreator 给出的菜单）。
 */
public class PullableListView extends ListView {

    public interface OnMenuItemClickListener {
        /** 返回 false 时菜单随后收起。 */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener extends SwipeMenuTouchHelper.SwipeCallback {
    }

    private final SwipeMenuTouchHelper swipeHelper = new SwipeMenuTouchHelper(this);
    private SwipeMenuAdapter swipeAdapter;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any non-null adapter is wrapped; null passes through as null, which clears the list.
        swipeAdapter = adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter,
                new SwipeMenuLayout.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
                        if (!keepOpen) {
                            layout.smoothCloseMenu();
                        }
                    }
                });
        if (swipeAdapter != null) {
            // Carries over a creator set before the adapter.
            swipeAdapter.setMenuCreator(menuCreator);
        }
        super.setAdapter(swipeAdapter);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Also updates the live wrapper, so setMenuCreator and setAdapter can be called in either
        // order.
        if (swipeAdapter != null) {
            swipeAdapter.setMenuCreator(menuCreator);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeHelper.setSwipeCallback(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Helper first; the list's own interception runs only when the helper declines.
        return swipeHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeHelper.onTouchEvent(ev)) {
            // Gives the list a cancel copy of the claimed event so scrolling or press feedback
            // ends, then recycles the copy.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
