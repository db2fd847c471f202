package com.cytavo.official.widget.stickynav;

/**
 * 宿主 Activity 实现：页面 Fragment 创建和离开时通知它，以便登记到 StickyNavLayout。
 */
public interface ScrollableFragmentListener {

    void onFragmentAttached(ScrollableListener listener, int position);

    void onFragmentDetached(ScrollableListener listener, int position);
}
