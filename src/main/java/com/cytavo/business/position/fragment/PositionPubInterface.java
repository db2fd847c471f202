/*
 * Callback contract with two no-argument void hooks, implemented by listeners for these events.
 */
package com.cytavo.business.position.fragment;

public interface PositionPubInterface {
    void onBtnPositionPubClickListener();
    void onBackPressedListener();
}
