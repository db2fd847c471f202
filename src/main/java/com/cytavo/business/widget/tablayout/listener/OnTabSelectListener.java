/*
 * Callbacks a tab layout fires when a tab is selected or reselected.
 */
package com.cytavo.business.widget.tablayout.listener;

/**
 * @ClassName: OnTabSelectListener
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
