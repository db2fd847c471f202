/*
 * An ordered list of menu buttons built by a creator. SwipeMenuLayout reads it once, in its
 * constructor, to build the buttons and add up their widths.
 */
package com.cytavo.official.widget.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的左滑菜单，按添加顺序从左到右排列各按钮。
 */
public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the backing list itself, so adding to it changes this menu.
        return menuItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        // Throws IndexOutOfBoundsException when the index is outside 0..size-1.
        return menuItems.get(index);
    }
}
