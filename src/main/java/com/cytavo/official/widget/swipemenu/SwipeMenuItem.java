/*
 * Holds settings for a single menu button that SwipeMenuLayout reads when it builds the button.
 * Each setter only stores its value, except setIcon, which loads the drawable from resources right
 * away.
 */
package com.cytavo.official.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 左滑菜单中的一个按钮：背景、宽度（像素），可带图标和文字。
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Default is 0, which is the fully transparent color int, so a title is invisible unless a
     * color is set.
     */
    private int titleColor;
    /**
     * A value of 0 or less keeps the TextView's default text size, because SwipeMenuLayout only
     * applies sizes above 0.
     */
    private int titleSize;
    /**
     * Used both as the button's width and as its share of the menu width. With the default of 0,
     * the button adds no width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        // Loads the drawable when this is called; a missing resource id throws
        // Resources.NotFoundException.
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** 文字大小（sp）。 */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
