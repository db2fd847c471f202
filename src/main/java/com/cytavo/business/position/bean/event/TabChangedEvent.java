/*
 * Carries a tab string and a clearAllFilters flag, which defaults to false.
 */
package com.cytavo.business.position.bean.event;

/**
 * 已发布中的tab改变事件
 * 
 */
public class TabChangedEvent {

	public String tab;

	public boolean clearAllFilters;

}
