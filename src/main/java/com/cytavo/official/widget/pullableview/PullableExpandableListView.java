/*
 * Expandable list that wraps a BaseSwipeMenuExpandableListAdapter in a SwipeMenuExpandableAdapter
 * carrying the current menu creator and a menu-click handler; other adapters pass through
 * unchanged. Touches go to a SwipeMenuTouchHelper first, and when it claims an event the list gets
 * a cancel instead so it stops scrolling or pressing. Menu clicks are forwarded with the row's
 * group and child positions, and the menu closes unless the listener returns true. The creator may
 * be set before or after the adapter, since both paths push it into the wrapper.
 */
package com.cytavo.official.widget.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.cytavo.official.widget.swipemenu.BaseSwipeMenuExpandableListAdapter;
import com.cytavo.official.widget.swipemenu.SwipeMenu;
import com.cytavo.official.widget.swipemenu.SwipeMenuExpandableAdapter;
import com.cytavo.official.widget.swipemenu.SwipeMenuExpandableCreator;
import com.cytavo.official.widget.swipemenu.SwipeMenuLayout;
import com.cytavo.official.widget.swipemenu.SwipeMenuTouchHelper;

/**
 * 放在 PullToRefreshLayout 中的可展开列表。适配器是 BaseSwipeMenuExpandableListAdapter 时，
 * 它允许的分组行、子行可左滑出菜单（由 setMenuCreator 给出的菜单）。
 */
public class PullableExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListenerForExpandable {
        /** childPosition 为 -1 表示分组行。返回 false 时菜单随后收起。 */
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener extends SwipeMenuTouchHelper.SwipeCallback {
    }

    /**
     * Holds the swipe gesture handling; the touch-view and swipe-callback methods below only
     * delegate to it.
     */
    private final SwipeMenuTouchHelper swipeHelper = new SwipeMenuTouchHelper(this);
    private SwipeMenuExpandableAdapter swipeAdapter;
    private SwipeMenuExpandableCreator menuCreator;
    private OnMenuItemClickListenerForExpandable menuItemClickListener;

    public PullableExpandableListView(Context context) {
        super(context);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Only this adapter type gets swipe menus; any other adapter, null included, clears
        // swipeAdapter so later setMenuCreator calls have nothing to update.
        if (adapter instanceof BaseSwipeMenuExpandableListAdapter) {
            swipeAdapter = new SwipeMenuExpandableAdapter(getContext(), (BaseSwipeMenuExpandableListAdapter) adapter,
                    new SwipeMenuLayout.OnMenuClickListener() {
                        @Override
                        public void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
                            // Short-circuits: with no listener keepOpen is false and the menu
                            // closes.
                            boolean keepOpen = menuItemClickListener != null
                                    && menuItemClickListener.onMenuItemClick(layout.getGroupPosition(),
                                            layout.getChildPosition(), menu, index);
                            if (!keepOpen) {
                                layout.smoothCloseMenu();
                            }
                        }
                    });
            // Carries over a creator set earlier, which may still be null.
            swipeAdapter.setMenuCreator(menuCreator);
            super.setAdapter(swipeAdapter);
        } else {
            swipeAdapter = null;
            super.setAdapter(adapter);
        }
    }

    public void setMenuCreator(SwipeMenuExpandableCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Updates the live wrapper too, so calling this after setAdapter still takes effect.
        if (swipeAdapter != null) {
            swipeAdapter.setMenuCreator(menuCreator);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeHelper.setSwipeCallback(listener);
    }

    /** 当前（最近按过的）可左滑行。 */
    public SwipeMenuLayout getTouchView() {
        return swipeHelper.getTouchView();
    }

    public void setTouchView(SwipeMenuLayout touchView) {
        swipeHelper.setTouchView(touchView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper gets first look at each event; the list's own interception still runs when
        // the helper declines.
        return swipeHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the helper consumes the event, the list gets a cancel copy so any scroll or pressed
        // state it began ends, and the copy is recycled after use.
        if (swipeHelper.onTouchEvent(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
