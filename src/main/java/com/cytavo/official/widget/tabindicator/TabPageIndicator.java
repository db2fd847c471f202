/*
 * Shows a scrollable strip of page tabs linked to a ViewPager. setViewPager registers this view as
 * the pager's page-change listener and rebuilds the tabs through notifyDataSetChanged. That method
 * makes one TextView per adapter page and then marks the pager's current page. A tab click moves
 * the pager; the pager's onPageSelected calls back into setCurrentItem, which recolours the tabs
 * and scrolls the chosen one to the centre. Page events are passed on to the single listener given
 * to setOnPageChangeListener, because this view takes the pager's listener slot itself.
 */
package com.cytavo.official.widget.tabindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.official.widget.pageindicator.PageIndicator;

/**
 * 页面标题标签条：每页一个标签（文字取适配器的 getPageTitle），点标签切到该页，当前页的标签为选中状态并滚到可见处。
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * ARGB colours for unselected and selected tab text.
     */
    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF3BA1FF;

    /**
     * Sole child of the scroll view and holds only tab TextViews, since setCurrentItem casts every
     * child to TextView.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again returns here, so this view is never registered twice as its
        // listener.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detaches from the previous pager so its page changes no longer drive this strip.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Horizontal tab padding of 12dp in pixels; at density 2 that is 24px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Final copy of the loop index for the click listener below.
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps selectedIndex inside the new tab count; with no pager it falls back to 0, because
        // setCurrentItem below returns early.
        if (selectedIndex >= count) {
            selectedIndex = viewPager == null ? 0 : viewPager.getCurrentItem();
        }
        setCurrentItem(viewPager == null ? 0 : viewPager.getCurrentItem());
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            return;
        }
        selectedIndex = item;
        viewPager.setCurrentItem(item);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == item;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : TEXT_COLOR);
            if (selected) {
                final View target = tab;
                // Deferred with post because freshly added tabs have no position until the next
                // layout pass. Example: a 400px strip and a tab at left 300 with width 100 give a
                // scroll of 300 - 150 = 150, which centres the tab.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothScrollTo(target.getLeft() - (getWidth() - target.getWidth()) / 2, 0);
                    }
                });
            }
        }
    }

    /**
     * Page events reach outside code only through this listener.
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are updated before the outside listener hears of the new page.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
