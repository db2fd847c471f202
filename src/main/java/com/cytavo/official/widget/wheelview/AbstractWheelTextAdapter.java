/*
 * Turns item indexes into views for a wheel: it inflates or reuses a layout, finds the text view
 * and fills it with getItemText. Subclasses supply only the count and the text.
 */
package com.cytavo.official.widget.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮的适配器：每一项由 itemResource 布局生成，文字放进其中 id 为 itemTextResource 的 TextView。
 * 子类给出项数和每项文字。
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** 项数。 */
    public abstract int getItemsCount();

    /** 第 index 项的文字。 */
    protected abstract CharSequence getItemText(int index);

    /**
     * 生成第 index 项的视图；convertView 不为 null 时复用它。index 越界时返回 null。
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            // The parent only supplies layout params; the view is not attached to it.
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        // A zero id means the inflated root itself is the TextView.
        TextView textView = (TextView) (itemTextResourceId == 0 ? convertView
                : convertView.findViewById(itemTextResourceId));
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes empty, so a reused view does not keep the old text.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }
}
