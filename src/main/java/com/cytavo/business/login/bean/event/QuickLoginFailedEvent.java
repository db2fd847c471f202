package com.cytavo.business.login.bean.event;

/**
 * 认证失败事件
 */
public class QuickLoginFailedEvent {
}
