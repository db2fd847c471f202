/*
 * Fills a new SwipeMenu for each row wrapper that is built; it is called again after the creator
 * changes.
 */
package com.cytavo.official.widget.swipemenu;

/**
 * 为列表的每一行创建左滑菜单。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
