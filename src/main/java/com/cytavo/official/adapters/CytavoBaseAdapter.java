/*
 * The context argument is neither stored nor used here, and BaseAdapter's abstract methods are
 * left to subclasses.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器的基类; 子类自己保存 context 和数据
 */
public abstract class CytavoBaseAdapter extends BaseAdapter {

    public CytavoBaseAdapter(Context context) {
        super();
    }
}
