/*
 * Contract for a tab's title and its selected and unselected icons.
 */
package com.cytavo.business.widget.tablayout.listener;

/**
 * @ClassName: CustomTabEntity
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

}
