package com.cytavo.official.adapters;

import android.widget.BaseAdapter;

/**
 * Adds no members. It joins BaseAdapter with AdapterDataUpdate.
 */
public abstract class BaseSwitchAdapter extends BaseAdapter implements AdapterDataUpdate {

}
