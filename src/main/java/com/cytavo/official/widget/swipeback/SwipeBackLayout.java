/*
 * Holds the activity's content view and lets a ViewDragHelper drag it to the right, starting only
 * from the left edge. attachToActivity moves the decor view's first child into this layout, and
 * until then every touch handler declines events. While the content moves, the drag callbacks
 * store its left edge and the fraction of its width it has moved. onLayout and drawChild read
 * those values to keep the content in place and to darken the strip it uncovers. When the content
 * reaches its full width, the activity finishes with no transition.
 */
package com.cytavo.official.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住页面内容的容器：从屏幕左边缘向右拖动内容，拖过宽度的 30% 或向右快速滑动后松手，页面关闭；否则内容弹回。
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Fraction of the width beyond which a slow release finishes the page. For example, with a
     * width of 1080 px the content must be past 324 px.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * Only the alpha byte of this color is used, scaled in drawChild; the scrim itself is drawn as
     * black.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enable = true;
    /**
     * Left edge of the content in pixels, updated by onViewPositionChanged and applied in
     * onLayout.
     */
    private int contentLeft;
    /**
     * contentLeft divided by the content width, from 0 to 1 because the callback clamps the
     * position.
     */
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        // A drag can only be captured from the left edge, because tryCaptureView also checks
        // isEdgeTouched.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = context.getResources().getDisplayMetrics().density;
        // 400 dp/s converted to px/s. ViewDragHelper reports slower release velocities as 0, so
        // the xvel > 0 test in onViewReleased means a real fling.
        dragHelper.setMinVelocity(400 * density);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** 把页面的内容移进本容器，本容器放到窗口的 DecorView 中。 */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Reads the theme's windowBackground resource id. A value of 0 means the theme does not
        // set one as a resource.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            // Moves the theme background onto the content itself, so the content stays opaque
            // after the helper makes the window transparent.
            decorChild.setBackgroundResource(background);
        }
        // The child has to be removed from the decor view first, because a view can have only one
        // parent and addView would otherwise throw.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void scrollToFinishActivity() {
        // If the layout was never attached, the page finishes at once without animating.
        if (contentView == null) {
            activity.finish();
            return;
        }
        // Slides the content to its full width. computeScroll drives the animation, and
        // onViewPositionChanged finishes the activity when scrollPercent reaches 1.
        dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        try {
            // If the drag helper throws ArrayIndexOutOfBoundsException, the event is treated as
            // not intercepted.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returns true so that the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // Places the content at contentLeft instead of 0, so a layout pass during a drag or
            // settle does not snap it back.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == contentView && contentLeft > 0) {
            // Scales the scrim alpha 0x99 (153) by the uncovered fraction. At scrollPercent 0.5
            // this gives (int)(153 * 0.5) = 76, and the clip limits the black fill to the strip
            // left of the content.
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * (1 - scrollPercent));
            canvas.clipRect(0, 0, contentLeft, getHeight());
            canvas.drawColor(alpha << 24);
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // Advances a settle started by smoothSlideViewTo or settleCapturedViewAt, and redraws
        // every frame until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            // Captures only the content view, and only when this pointer began on the left edge.
            return view == contentView && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Any positive range allows the helper to treat horizontal movement as a drag. The
            // real limit comes from clampViewPositionHorizontal.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between 0 and the width, so -20 becomes 0 and width + 5 becomes
            // width.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                // Once a drag starts, the window is made translucent so the activity underneath
                // can be drawn.
                Utils.convertActivityToTranslucent(activity);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            scrollPercent = Math.abs((float) left / contentView.getWidth());
            invalidate();
            // The isFinishing check stops later position callbacks from calling finish again once
            // the content is fully off screen.
            if (scrollPercent >= 1 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Finishes on a rightward fling or when more than 30% is uncovered. For example, with
            // a width of 1000 released at 250 with xvel 0, scrollPercent is 0.25, so the content
            // returns to 0.
            int left = xvel > 0 || scrollPercent > SCROLL_THRESHOLD ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
