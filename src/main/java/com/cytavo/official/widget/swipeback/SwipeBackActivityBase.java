/*
 * Contract for an activity that exposes its swipe-back layout, turns the gesture on or off, and
 * finishes by sliding away.
 */
package com.cytavo.official.widget.swipeback;

/**
 * 支持从左边缘右滑关闭的页面实现此接口。
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** 以右滑出去的动画关闭页面。 */
    void scrollToFinishActivity();
}
