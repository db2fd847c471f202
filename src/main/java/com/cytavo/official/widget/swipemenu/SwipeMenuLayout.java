/*
 * A list row made of the content view with a menu laid out just past its right edge. Both are
 * placed using offset, the distance the content has been moved left. onSwipe turns raw touch
 * events into offset changes and, on release, starts a Scroller toward fully open or closed.
 * computeScroll replays that Scroller through moveTo, and each moveTo requests a new layout.
 */
package com.cytavo.official.widget.swipemenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 列表中的一行：行内容加上藏在右侧的左滑菜单。向左拖过菜单宽度的一半（或向左快速滑动）松手时菜单打开，否则收回。
 */
public class SwipeMenuLayout extends FrameLayout {

    /** 点击菜单按钮的回调，index 为按钮在菜单中的序号。 */
    public interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    /**
     * Duration of the open and close animations, in milliseconds.
     */
    private static final int ANIMATION_DURATION = 250;

    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private final Scroller scroller;
    /**
     * Sum of the button widths, in pixels. It is both the largest offset and the threshold checked
     * by isSwipeEnabled.
     */
    private int menuWidth;
    /** 内容当前向左移开的距离，0 到 menuWidth。 */
    private int offset;
    /**
     * Set when an open or close animation starts, not when it ends, so button clicks work while
     * the menu is still sliding open.
     */
    private boolean open;
    private float downX;
    /**
     * The offset at ACTION_DOWN, so moves are measured relative to where the drag began rather
     * than from zero.
     */
    private int downOffset;
    private int position;
    private int groupPosition;
    private int childPosition;
    /** 生成本行菜单时所用菜单的版本，供适配器判断能否复用。 */
    int menuVersion;

    public SwipeMenuLayout(View contentView, SwipeMenu menu, final OnMenuClickListener listener) {
        super(contentView.getContext());
        Context context = contentView.getContext();
        this.contentView = contentView;
        this.menu = menu;
        this.scroller = new Scroller(context);
        // AbsListView.LayoutParams let the list accept this view as a row without replacing its
        // params.
        setLayoutParams(new android.widget.AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItem(i);
            menuWidth += item.getWidth();
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            // The item's background drawable is set on the button without being copied.
            button.setBackgroundDrawable(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                // The size is applied in sp; a size of 0 or less is skipped.
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored unless open is true, which blocks clicks on a menu that
                    // is only partly dragged out.
                    if (listener != null && open) {
                        listener.onMenuClick(SwipeMenuLayout.this, SwipeMenuLayout.this.menu, index);
                    }
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The menu is added after the content, so it is drawn on top wherever the two overlap.
        addView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    /** 菜单里有按钮时才能左滑。 */
    public boolean isSwipeEnabled() {
        return menuWidth > 0;
    }

    public boolean isOpen() {
        return open;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setPosition(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    /**
     * 由列表转交的触摸事件。按下时记下起点，移动时跟随手指，抬起时决定打开或收回。返回抬起后菜单是否打开。
     */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running animation, so the drag continues from where the content is at
                // that moment.
                scroller.forceFinished(true);
                downX = event.getX();
                downOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement to the left increases the offset. For example, with downOffset
                // 0, downX 500 and x 400, moveTo(100) is called.
                moveTo(downOffset + (int) (downX - event.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past half the menu width opens it. With menuWidth 300, an offset of
                // 151 opens and 150 closes. Velocity is not checked here.
                if (offset > menuWidth / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
            default:
                break;
        }
        // open reflects the target of any animation started by this event.
        return open;
    }

    private void moveTo(int newOffset) {
        // Clamps to 0..menuWidth, so dragging right past closed gives 0 and dragging past the full
        // menu gives menuWidth.
        offset = Math.max(0, Math.min(menuWidth, newOffset));
        requestLayout();
        invalidate();
    }

    public void smoothOpenMenu() {
        open = true;
        // Animates the x value from the current offset to menuWidth; computeScroll applies each
        // frame.
        scroller.startScroll(offset, 0, menuWidth - offset, 0, ANIMATION_DURATION);
        invalidate();
    }

    public void smoothCloseMenu() {
        open = false;
        // Animates from the current offset back to 0.
        scroller.startScroll(offset, 0, -offset, 0, ANIMATION_DURATION);
        invalidate();
    }

    public void closeMenu() {
        // Cancels any animation first, so a running open cannot move the row again after it snaps
        // shut.
        scroller.forceFinished(true);
        open = false;
        moveTo(0);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Applies the Scroller's current x as the offset and schedules another frame until the
            // Scroller finishes.
            moveTo(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content takes the list's width spec, and the row's height is whatever height the
        // content measures to.
        contentView.measure(widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        // The menu is measured at exactly menuWidth by the content height, so every button fills
        // the row's height.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(contentView.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // For example, with width 1080, offset 200 and menuWidth 300, the content spans -200..880
        // and the menu spans 880..1180, so 200 px of the menu is visible.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuWidth, height);
    }
}
