/*
 * Event with one boolean, canRefresh, that sets the bottom button state.
 */
package com.cytavo.business.position.bean.event;

/**
 * 描述：用于改变发布职位页面底部button的状态
 */
public class ChangePubPositionBottomButtonEvent {
    public boolean canRefresh;
}
