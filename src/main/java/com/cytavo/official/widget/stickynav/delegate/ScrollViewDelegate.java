/*
 * Returns true only when the ScrollView's scroll offset is exactly zero; the event argument is not
 * read.
 */
package com.cytavo.official.widget.stickynav.delegate;

import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView 已滚到顶部时，拖动可以带动 StickyNavLayout 的头部。
 */
public class ScrollViewDelegate {

    public boolean isViewBeingDragged(MotionEvent event, ScrollView view) {
        return view.getScrollY() == 0;
    }
}
