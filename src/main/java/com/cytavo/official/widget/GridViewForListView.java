/*
 * A GridView that measures to the full height of all its rows, so a parent list can size it
 * without the grid scrolling on its own.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表行中的 GridView：按内容撑开全部高度，自身不滚动。
 */
public class GridViewForListView extends GridView {

    public GridViewForListView(Context context) {
        super(context);
    }

    public GridViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge limit lets GridView measure every row. The value is shifted right by
        // 2 because the top two bits of a MeasureSpec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
