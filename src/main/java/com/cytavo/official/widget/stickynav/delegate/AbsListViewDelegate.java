/*
 * Reports whether a list is at its top, so a drag may move the sticky header instead; the event is
 * not read.
 */
package com.cytavo.official.widget.stickynav.delegate;

import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * 列表已滚到顶部（或为空）时，拖动可以带动 StickyNavLayout 的头部。
 */
public class AbsListViewDelegate {

    public boolean isViewBeingDragged(MotionEvent event, AbsListView view) {
        return !view.canScrollVertically(-1);
    }
}
