/*
 * Subclasses supply setItems; setData is another name for it and passes the list straight through.
 */
package com.cytavo.official.adapters;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 滑动卡片的适配器
 */
public abstract class CardAdapter extends BaseAdapter {

    /**
     * Replaces the cards shown.
     */
    public abstract void setItems(List items);

    public void setData(List items) {
        setItems(items);
    }
}
