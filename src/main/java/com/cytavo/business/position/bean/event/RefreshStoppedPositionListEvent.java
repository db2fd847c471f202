/*
 * Carries one public int location field.
 */
package com.cytavo.business.position.bean.event;

/**
 * 刷新已停职位列表事件，新发布职位事件
 * 
 */
public class RefreshStoppedPositionListEvent {

	/**
	 * Defaults to -1 until a caller assigns it.
	 */
	public int location = -1;

}
