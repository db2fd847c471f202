/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase of the
 * Android-PullToRefresh library (the fork this app used), which no registry serves.
 * Written from the app's calls: a container that wraps one scrolling view, lets the user pull
 * it past its start (or end) to refresh, calls the refresh listener, and hides the loading row
 * again on onRefreshComplete. The mode comes from setMode or the layout attribute ptrMode
 * (disabled 0, pullFromStart 1, pullFromEnd 2, both 3).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Wraps the view made by createRefreshableView between a header and a footer LoadingLayout in a
 * LinearLayout, vertical unless isHorizontal says otherwise. A drag is taken over once it passes
 * the touch slop and outruns its cross movement, if the mode allows that side and the wrapped view
 * is at that end. The pulled distance, halved, becomes that side's row size, so a 140-pixel pull
 * gives 70. Releasing at 56dp or more starts a refresh; a shorter release shrinks both rows to
 * zero. A refresh calls whichever listener was set last, OnRefreshListener2 by side, and drags are
 * ignored until onRefreshComplete resets the rows. With showResult, the reset waits 600 ms and is
 * skipped if a new refresh has started by then.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** The older name of PULL_FROM_START. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }

        static Mode fromValue(int value) {
            switch (value) {
                case 0:
                    return DISABLED;
                case 2:
                    return PULL_FROM_END;
                case 3:
                    return BOTH;
                default:
                    return PULL_FROM_START;
            }
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int RESULT_SHOWN_MS = 600;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int loadingSize;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    /** The side being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialMotion, initialCross, lastMotion;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingSize = (int) (56 * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    mode = Mode.fromValue(attrs.getAttributeIntValue(i, 1));
                }
            }
        }
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, loadingParams(0));
        addView(refreshableView, isHorizontal()
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, loadingParams(0));
    }

    /** Makes the scrolling view this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first item, so a pull may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last item, so a pull from the end may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Pulls run sideways instead of up and down. */
    protected boolean isHorizontal() {
        return false;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Shows the refreshing row at the start and calls the listener, as a full pull would. */
    public final void setRefreshing() {
        if (!refreshing) {
            currentMode = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    /** Ends the refresh and hides the loading row. */
    public final void onRefreshComplete() {
        if (refreshing) {
            resetLayouts();
        }
    }

    /** Ends the refresh; with showResult the row tells for a moment whether it worked. */
    public final void onRefreshComplete(boolean showResult, LoadingLayout.RefreshState state) {
        if (!refreshing) {
            return;
        }
        if (!showResult) {
            resetLayouts();
            return;
        }
        refreshing = false;
        final LoadingLayout layout = currentLayout();
        layout.showResult(state);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    resetLayouts();
                }
            }
        }, RESULT_SHOWN_MS);
    }

    /** Tells in the end row whether there is more to load. */
    public void onNoData(boolean noData) {
        footerLayout.setNoData(noData);
    }

    /** White texts in the loading rows, for dark backgrounds. */
    public void setRefreshColorWhite() {
        headerLayout.setTextColor(Color.WHITE);
        footerLayout.setTextColor(Color.WHITE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialMotion = lastMotion = motion(event);
            initialCross = cross(event);
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            float diff = motion(event) - initialMotion;
            float crossDiff = Math.abs(cross(event) - initialCross);
            if (Math.abs(diff) > touchSlop && Math.abs(diff) > crossDiff) {
                if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                lastMotion = motion(event);
            }
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = motion(event);
                initialCross = cross(event);
                return mode.permitsPullFromStart() && isReadyForPullStart()
                        || mode.permitsPullFromEnd() && isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    return onInterceptTouchEvent(event);
                }
                lastMotion = motion(event);
                int pulled = pulledSize();
                setLoadingSize(currentLayout(), pulled);
                if (pulled >= loadingSize) {
                    currentLayout().releaseToRefresh();
                } else {
                    currentLayout().pullToRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && pulledSize() >= loadingSize) {
                        startRefreshing();
                    } else {
                        resetLayouts();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startRefreshing() {
        refreshing = true;
        LoadingLayout layout = currentLayout();
        layout.refreshing();
        setLoadingSize(layout, loadingSize);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void resetLayouts() {
        refreshing = false;
        beingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        setLoadingSize(headerLayout, 0);
        setLoadingSize(footerLayout, 0);
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private int pulledSize() {
        float diff = (lastMotion - initialMotion) / FRICTION;
        return (int) Math.max(0, currentMode == Mode.PULL_FROM_END ? -diff : diff);
    }

    private float motion(MotionEvent event) {
        return isHorizontal() ? event.getX() : event.getY();
    }

    private float cross(MotionEvent event) {
        return isHorizontal() ? event.getY() : event.getX();
    }

    private LinearLayout.LayoutParams loadingParams(int size) {
        return isHorizontal()
                ? new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
    }

    private void setLoadingSize(LoadingLayout layout, int size) {
        layout.setLayoutParams(loadingParams(size));
    }
}
