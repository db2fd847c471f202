/*
 * Grid layout that rewrites every child's left and top margins before each measure pass, so
 * adjacent cells are separated by the configured gap.
 */
package com.cytavo.official.widget.gridlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 网格布局（列数由 android:columnCount 给出），格子之间留出 setDefaultGap 设置的间距。
 */
public class GridLayout extends android.widget.GridLayout {

    private int defaultGap;

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 相邻格子之间的间距（像素），第一列左侧、第一行上方不留。 */
    public void setDefaultGap(int gap) {
        defaultGap = gap;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Clamped to 1 so the modulo below cannot divide by zero when no column count is set.
        int columns = Math.max(getColumnCount(), 1);
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) params;
                // A cell's place comes from the child index: with 3 columns, children 0, 3 and 6
                // get no left gap, and children 0 to 2 get no top gap.
                lp.leftMargin = i % columns == 0 ? 0 : defaultGap;
                lp.topMargin = i < columns ? 0 : defaultGap;
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
