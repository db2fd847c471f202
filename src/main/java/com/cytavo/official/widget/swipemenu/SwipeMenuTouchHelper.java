/*
 * Drives row swipes for an AbsListView, which must call onInterceptTouchEvent and onTouchEvent
 * from its own handlers. On ACTION_DOWN it finds the row under the finger and remembers it as
 * touchView if that row is a swipe-enabled SwipeMenuLayout. Later moves settle the drag direction
 * once: horizontal drags go to touchView.onSwipe, and vertical drags are left to the list. The
 * state resets on ACTION_DOWN and on release. A down event outside an open row closes that row and
 * is consumed.
 */
package com.cytavo.official.widget.swipemenu;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * 列表的左滑手势：横向拖动一行时把事件交给该行的 SwipeMenuLayout，竖向拖动时交给列表滚动。
 * 同一时间只有一行的菜单打开；按到别的行时先收起已打开的菜单。
 */
public class SwipeMenuTouchHelper {

    /** 左滑开始、结束的回调，position 为列表中的位置。 */
    public interface SwipeCallback {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * No direction has been chosen yet for the current gesture.
     */
    private static final int STATE_NONE = 0;
    /**
     * The gesture is horizontal, so events go to touchView.
     */
    private static final int STATE_X = 1;
    /**
     * The gesture is vertical, so events are left to the list for scrolling.
     */
    private static final int STATE_Y = 2;

    private final AbsListView listView;
    /**
     * The platform touch slop in pixels; movement must exceed this before a direction is chosen.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = STATE_NONE;
    /**
     * Adapter position from pointToPosition at ACTION_DOWN, reported to the callback; it can be
     * INVALID_POSITION.
     */
    private int touchPosition;
    private SwipeMenuLayout touchView;
    private SwipeCallback callback;

    public SwipeMenuTouchHelper(AbsListView listView) {
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    public void setSwipeCallback(SwipeCallback callback) {
        this.callback = callback;
    }

    public SwipeMenuLayout getTouchView() {
        return touchView;
    }

    public void setTouchView(SwipeMenuLayout touchView) {
        this.touchView = touchView;
    }

    /**
     * 列表 onInterceptTouchEvent 时调用。返回 true 表示列表应拦截这次事件（开始横向拖动，或按下时收起了别的行的菜单）。
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(ev);
            case MotionEvent.ACTION_MOVE:
                // Intercepts only on the single move where detect first picks horizontal; after
                // that detect returns false.
                return detect(ev) && touchState == STATE_X;
            default:
                return false;
        }
    }

    /**
     * 列表 onTouchEvent 时调用。返回 true 表示事件已用于左滑，列表不再处理。
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(ev);
            case MotionEvent.ACTION_MOVE:
                // On the list's own touch path, the direction check runs here too, because the
                // intercept path may not have seen the move.
                detect(ev);
                if (touchState == STATE_X && touchView != null) {
                    touchView.onSwipe(ev);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A horizontal gesture ends by letting the row decide whether to open or close,
                // then reports onSwipeEnd.
                if (touchState == STATE_X && touchView != null) {
                    touchView.onSwipe(ev);
                    touchState = STATE_NONE;
                    if (callback != null) {
                        callback.onSwipeEnd(touchPosition);
                    }
                    return true;
                }
                // Vertical or undecided gestures are reset and left for the list to handle.
                touchState = STATE_NONE;
                return false;
            default:
                return false;
        }
    }

    private boolean onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = STATE_NONE;
        // Turns the adapter position into a child index by subtracting the first visible position;
        // child views are indexed from the first visible row.
        int position = listView.pointToPosition((int) downX, (int) downY);
        View view = position == AbsListView.INVALID_POSITION ? null
                : listView.getChildAt(position - listView.getFirstVisiblePosition());
        // Touching anywhere other than the open row starts closing that row and consumes the down
        // event, so this touch neither swipes nor clicks.
        if (touchView != null && touchView.isOpen() && view != touchView) {
            touchView.smoothCloseMenu();
            touchView = null;
            return true;
        }
        touchPosition = position;
        // The down event is forwarded so the row records its start x and offset before any moves
        // arrive.
        if (view instanceof SwipeMenuLayout && ((SwipeMenuLayout) view).isSwipeEnabled()) {
            touchView = (SwipeMenuLayout) view;
            touchView.onSwipe(ev);
        } else if (view != touchView) {
            touchView = null;
        }
        return false;
    }

    /** 判断拖动方向。刚判断为横向时返回 true。 */
    private boolean detect(MotionEvent ev) {
        // Once a direction is chosen it is kept until the next down or release.
        if (touchState != STATE_NONE) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Vertical is chosen when dy exceeds both the slop and dx. For example, with a slop of 16,
        // dx 10 and dy 20 give vertical, while dx 20 and dy 5 give horizontal if there is a row to
        // move.
        if (dy > touchSlop && dy > dx) {
            touchState = STATE_Y;
        } else if (dx > touchSlop && touchView != null) {
            touchState = STATE_X;
            if (callback != null) {
                callback.onSwipeStart(touchPosition);
            }
            return true;
        }
        return false;
    }
}
