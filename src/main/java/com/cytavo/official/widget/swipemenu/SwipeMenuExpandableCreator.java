/*
 * Builds the menu for a new group-row or child-row wrapper. One of the two methods is called each
 * time a wrapper is created.
 */
package com.cytavo.official.widget.swipemenu;

/**
 * 为可展开列表的分组行和子行分别创建左滑菜单；不加按钮的行不能左滑。
 */
public interface SwipeMenuExpandableCreator {
    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
