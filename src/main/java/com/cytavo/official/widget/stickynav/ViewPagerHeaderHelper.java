/*
 * Decides from a layout's intercept events whether a vertical drag belongs to the outer header
 * rather than the page content. It then reports that drag to OnViewPagerTouchListener as a start,
 * per-move deltas and an end with fling detection. onLayoutInterceptTouchEvent records the down
 * point and claims a move once it passes touch slop vertically, and afterwards onLayoutTouchEvent
 * feeds in the moves and the release. The two methods share beingMoved, lastMotionY and one
 * VelocityTracker, which is created on first use, cleared on each down and recycled on up or
 * cancel. The caller must keep headerExpand current through setHeaderExpand.
 */
package com.cytavo.official.widget.stickynav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * StickyNavLayout 的手势判断：头部展开时向上拖、头部折叠且页面已在顶部时向下拖、或在头部区域内竖向拖动，
 * 都由外层接管，并把移动过程交给 OnViewPagerTouchListener。
 */
public class ViewPagerHeaderHelper {

    public interface OnViewPagerTouchListener {
        /** 当前页面内容已在顶部，可以带动头部。 */
        boolean isViewBeingDragged(MotionEvent event);

        void onMoveStarted(float eventY);

        /** dy 为本次移动的距离，向下为正。 */
        void onMove(float eventY, float dy);

        void onMoveEnded(boolean isFling, float flingVelocityY);
    }

    /**
     * Scaled values from the platform configuration, in pixels and pixels per second.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private OnViewPagerTouchListener listener;
    private VelocityTracker velocityTracker;
    private boolean beingMoved;
    /**
     * While true, any upward drag past the slop is claimed.
     */
    private boolean headerExpand = true;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;

    public ViewPagerHeaderHelper(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setListener(OnViewPagerTouchListener listener) {
        this.listener = listener;
    }

    public float getInitialMotionY() {
        return initialMotionY;
    }

    public float getLastMotionY() {
        return lastMotionY;
    }

    public void setHeaderExpand(boolean expand) {
        headerExpand = expand;
    }

    /**
     * @param touchHeight 头部（含指示器）当前所占的高度，按在其中的竖向拖动总是由外层接管
     */
    public boolean onLayoutInterceptTouchEvent(MotionEvent event, int touchHeight) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = event.getX();
                initialMotionY = event.getY();
                lastMotionY = initialMotionY;
                beingMoved = false;
                // Resets the tracker so velocity from a previous gesture is not mixed in.
                trackVelocity(event, true);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the previous move, so slow drags still add up
                // past the slop.
                float dx = event.getX() - initialMotionX;
                float dy = event.getY() - initialMotionY;
                // Once claimed, every later intercept returns true so the rest of the gesture
                // reaches onLayoutTouchEvent.
                if (beingMoved) {
                    return true;
                }
                // Needs more than touchSlop of vertical travel, and more vertical than horizontal,
                // so horizontal swipes stay with the pager.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Claimed when the header is expanded and the drag goes up, or it is
                    // collapsed, the drag goes down and the page is at its top, or the touch began
                    // inside the header area. With touchHeight 300, a drag starting at y 120 is
                    // always claimed.
                    boolean take = (headerExpand && dy < 0)
                            || (!headerExpand && dy > 0 && listener != null && listener.isViewBeingDragged(event))
                            || initialMotionY < touchHeight;
                    if (take) {
                        beingMoved = true;
                        // Resets the reference so the first onMove delta counts from where the
                        // claim happened, not from the down point.
                        lastMotionY = event.getY();
                        trackVelocity(event, false);
                        if (listener != null) {
                            listener.onMoveStarted(event.getY());
                        }
                        return true;
                    }
                }
                return false;
            default:
                // Other events, such as pointer changes and up, are intercepted only during a
                // claimed drag.
                return beingMoved;
        }
    }

    public boolean onLayoutTouchEvent(MotionEvent event) {
        // A down arriving here directly also resets the tracker; every other event is added to it.
        trackVelocity(event, event.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (beingMoved && listener != null) {
                    // dy is relative to the previous event, so the onMove deltas add up to the
                    // total movement since the claim.
                    listener.onMove(event.getY(), event.getY() - lastMotionY);
                }
                lastMotionY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingMoved && listener != null) {
                    // Velocity in pixels per second, capped at maxFlingVelocity; a speed above
                    // minFlingVelocity in either direction counts as a fling, and the signed value
                    // is passed on, negative meaning upward.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    listener.onMoveEnded(Math.abs(velocityY) > minFlingVelocity, velocityY);
                }
                // State is reset and the tracker recycled on every up or cancel, so the next
                // gesture obtains a fresh tracker.
                beingMoved = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent event, boolean reset) {
        // Obtains the tracker lazily; reset clears an earlier gesture's data without allocating a
        // new one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);
    }
}
