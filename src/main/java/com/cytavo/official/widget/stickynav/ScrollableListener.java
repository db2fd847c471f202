package com.cytavo.official.widget.stickynav;

import android.view.MotionEvent;
import android.view.View;

/**
 * StickyNavLayout 中每一页（Fragment）实现：页面内容已滚到顶部、可以带动头部时 isViewBeingDragged 返回 true。
 */
public interface ScrollableListener {

    boolean isViewBeingDragged(MotionEvent event);

    /** 页面中可滚动的视图，没有时为 null。 */
    View getScrollableView();
}
