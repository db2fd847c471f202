/*
 * Event with no fields; its type alone is the close signal.
 */
package com.cytavo.business.position.bean.event;

/**
 * 描述：
 * 职位模板列表页面关闭事件
 */
public class FinishPositionTemplateEvent {
    public FinishPositionTemplateEvent() {}
}
