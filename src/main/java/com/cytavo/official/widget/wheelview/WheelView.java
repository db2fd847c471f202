/*
 * Drags and flings from the GestureDetector become pixel deltas for doScroll. doScroll adds them
 * to scrollingOffset and moves currentItem once per whole item height. Flings and snapping share
 * the animator Runnable, which turns Scroller positions into per-frame deltas for the same
 * doScroll. When a fling or drag ends, justify animates to the nearest item, and the justifying
 * flag stops the loop there. onDraw draws cached item views around the centre slot, shifted by
 * scrollingOffset. Item height is measured once from item 0 and reused everywhere.
 */
package com.cytavo.official.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：当前项显示在中间，上下拖动或快速滑动换项，松手后停在最近的一项上。
 * 当前项每变化一次，就通知用 addChangingListener 注册的监听。
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** 无法量出项高时用的项高（dp）。 */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;
    private static final int JUSTIFY_DURATION = 300;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    /**
     * Gradient from nearly opaque white to fully transparent, used for the edge fades.
     */
    private static final int[] SHADOW_COLORS = {0xEEFFFFFF, 0x00FFFFFF};

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight;
    private boolean drawShadow = true;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /** 已生成的项视图，按项序号缓存；换适配器或宽度变化时清空。 */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * Never attached; it only gives inflated items a parent for their layout params.
     */
    private FrameLayout itemParent;
    /**
     * Width the cached item views were laid out at.
     */
    private int itemViewsWidth;

    private final Paint linePaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);

    /** 内容相对当前项的偏移（像素），正数表示向下移、靠近上一项。 */
    private int scrollingOffset;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Scroller's previous Y, so the animator can work out each frame's delta.
     */
    private int lastScrollY;
    /**
     * Marks a snap animation, so the animator does not call justify again when it ends.
     */
    private boolean justifying;
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemParent = new FrameLayout(context);
        scroller = new Scroller(context);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel halts any running fling or snap.
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous minus the current finger position, so moving the
                // finger down gives a positive delta and moves the content down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                flinging = true;
                // Starts from 0 because lastScrollY was reset; Y is negated here and negated again
                // in the animator's delta, so the content follows the finger.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postOnAnimation(animator);
                return true;
            }
        });
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        // Cached views belong to the old adapter, and itemHeight is reset so it is measured again
        // from the new item 0.
        itemViews.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        // Clamps the current item to the new count by direct assignment, so no listener is told.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** 是否在上下两端画渐隐的遮罩。 */
    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中第 index 项（超出范围时取最近的一项），停止正在进行的滚动。当前项有变化时通知监听。
     */
    public void setCurrentItem(int index) {
        stopAnimation();
        // Clearing the offset puts the chosen item exactly in the centre.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Clamps into range, e.g. with 10 items an index of 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so listeners may add or remove listeners inside the callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    /**
     * 内容移动 delta 像素；每移过一个项高，当前项随之变化。两端最多再拉出半项。
     */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. Example: with height 40, current item 3 and
        // offset 90, steps is 2, so the position becomes 1 and the offset left over is 10. An
        // offset of -90 gives steps of -2 and position 5.
        int steps = scrollingOffset / height;
        int pos = currentItem - steps;
        // At either end, steps is cut to the items actually passed, so the unused distance stays
        // in the offset.
        if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - (count - 1);
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * height;
        changeCurrentItem(pos);
        // Overscroll past the first or last item is capped at half an item. Example: at item 1 an
        // offset of 130 stops at item 0 with 90 left, which is then capped to 20.
        if (currentItem == 0 && offset > height / 2) {
            offset = height / 2;
        } else if (currentItem == count - 1 && offset < -height / 2) {
            offset = -height / 2;
        }
        scrollingOffset = offset;
        invalidate();
    }

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            // Returns false once the fling or scroll has finished.
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // 快速滑动到了两端时不必再滚
            boolean atEnd = (currentItem == 0 && scrollingOffset > 0)
                    || (currentItem == itemsCount() - 1 && scrollingOffset < 0);
            // Once a fling has pulled past an end, doScroll is holding the offset at its cap, so
            // the animation stops and the snap takes over.
            if (more && !(flinging && atEnd)) {
                postOnAnimation(this);
            } else {
                // A finished fling or drag goes on to justify; a finished justify just clears its
                // flag, which ends the loop.
                scroller.forceFinished(true);
                flinging = false;
                if (justifying) {
                    justifying = false;
                } else {
                    justify();
                }
            }
        }
    };

    private void stopAnimation() {
        // Drops any frame already queued for the animator.
        removeCallbacks(animator);
        scroller.forceFinished(true);
        flinging = false;
        justifying = false;
    }

    /** 停在最近的一项上。 */
    private void justify() {
        int height = getItemHeight();
        int offset = scrollingOffset;
        int distance;
        // Goes on to the neighbour once more than half of it has come into view. Example: height
        // 40 and offset 25 give a distance of 15; doScroll then reaches 40, steps back one item
        // and leaves 0. Otherwise the snap goes back by -offset.
        if (offset > height / 2 && currentItem > 0) {
            distance = height - offset;
        } else if (offset < -height / 2 && currentItem < itemsCount() - 1) {
            distance = -height - offset;
        } else {
            distance = -offset;
        }
        // Nothing left to move; it only redraws.
        if (distance == 0) {
            invalidate();
            return;
        }
        lastScrollY = 0;
        justifying = true;
        // The distance is negated because the animator negates the Scroller delta again.
        scroller.startScroll(0, 0, 0, -distance, JUSTIFY_DURATION);
        postOnAnimation(animator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when disabled or empty, so touches do not pass to views below.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        // Stops parents such as scrolling containers from taking over the vertical drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Releasing snaps to an item unless a fling started, since the fling's end calls justify
        // itself.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            justify();
        }
        return true;
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Only item 0 is measured, so every item is drawn at its height; before layout the width
        // limit is at least 1.
        View first = itemsCount() > 0 ? viewAdapter.getItem(0, null, itemParent) : null;
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = first.getMeasuredHeight();
        }
        if (itemHeight <= 0) {
            // Fallback of 36dp when nothing could be measured.
            itemHeight = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Enough height for visibleItems rows, e.g. 5 × 40 = 200 plus padding, limited by an
            // AT_MOST bound.
            height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    private View getItemView(int index) {
        if (index < 0 || index >= itemsCount()) {
            return null;
        }
        // A width change throws away the cached views, since they were laid out at the old width.
        if (itemViewsWidth != getWidth()) {
            itemViews.clear();
            itemViewsWidth = getWidth();
        }
        View view = itemViews.get(index);
        if (view == null) {
            view = viewAdapter.getItem(index, null, itemParent);
            if (view == null) {
                return null;
            }
            // Each item is forced to the full width and the item height at the origin; onDraw
            // moves it into place with translate.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), getItemHeight());
            itemViews.put(index, view);
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        int height = getItemHeight();
        // Top of the centre slot, e.g. (200 - 40) / 2 = 80.
        int centerTop = (getHeight() - height) / 2;
        // Items to draw on each side, e.g. 200 / 40 / 2 + 2 = 4; the extra two cover items that
        // the offset pulls part-way into view.
        int half = getHeight() / height / 2 + 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = getItemView(i);
            if (view == null) {
                continue;
            }
            canvas.save();
            // Shifts by the item's distance from the current item in rows, plus the scroll offset.
            canvas.translate(0, centerTop + (i - currentItem) * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Lines above and below mark the centre slot.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
        if (drawShadow) {
            // Fades cover everything above and below the centre slot.
            topShadow.setBounds(0, 0, getWidth(), centerTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, centerTop + height, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
