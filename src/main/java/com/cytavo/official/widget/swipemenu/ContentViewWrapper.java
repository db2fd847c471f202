/*
 * An immutable pair holding a row view and a flag saying whether that view was recycled.
 */
package com.cytavo.official.widget.swipemenu;

import android.view.View;

/**
 * 适配器生成的行视图，以及它是否是复用的旧视图（false 表示刚创建）。
 */
public class ContentViewWrapper {

    private final View view;
    private final boolean reUsable;

    public ContentViewWrapper(View view, boolean reUsable) {
        this.view = view;
        this.reUsable = reUsable;
    }

    public View getView() {
        return view;
    }

    public boolean isReUsable() {
        return reUsable;
    }
}
