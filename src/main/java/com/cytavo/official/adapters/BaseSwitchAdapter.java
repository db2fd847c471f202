package com.cytavo.official.adapters;

import java.util.List;

/**
 * Joins CardAdapter with AdapterDataUpdate, so BaseSwitchFragment takes it as its card adapter.
 */
public abstract class BaseSwitchAdapter extends CardAdapter implements AdapterDataUpdate {

    @Override
    public void setItems(List items) {
        setListDataAndNotifyChanged(items);
    }
}
