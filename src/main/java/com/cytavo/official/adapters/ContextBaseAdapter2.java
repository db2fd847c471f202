/*
 * Adds nothing to CytavoBaseAdapter; its constructor just forwards the context.
 */
package com.cytavo.official.adapters;

import android.content.Context;

/**
 * 以 Context 构造的列表适配器基类
 */
public abstract class ContextBaseAdapter2 extends CytavoBaseAdapter {

    public ContextBaseAdapter2(Context context) {
        super(context);
    }
}
