/*
 * Carries a tab index in currentTab; the two constants name the values 0 and 1.
 */
package com.cytavo.business.position.bean.event;

/**
 * 改变tab事件
 * 
 */
public class ChangeCurrentTabEvent {

	public static final int TAB_RELEASED = 0;

	public static final int TAB_STOPPED = 1;

	public int currentTab;
}
