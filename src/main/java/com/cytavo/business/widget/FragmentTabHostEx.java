/*
 * Passes both constructors straight to the superclass and adds no behaviour, so it gives the same
 * tab host a name in this package.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页的标签宿主，与 {@link com.cytavo.official.widget.FragmentTabHostEx} 相同。
 */
public class FragmentTabHostEx extends com.cytavo.official.widget.FragmentTabHostEx {

    public FragmentTabHostEx(Context context) {
        super(context);
    }

    public FragmentTabHostEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
