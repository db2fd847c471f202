/*
 * Subclasses the support FragmentTabHost with its two standard constructors. It adds no behaviour,
 * so tabs are set up through the inherited API.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 页面底部切换的标签宿主，每个标签对应一个 Fragment。
 */
public class FragmentTabHostEx extends FragmentTabHost {

    public FragmentTabHostEx(Context context) {
        super(context);
    }

    public FragmentTabHostEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
