package com.cytavo.business.position.bean.event;

/**
 * 完成填写职位事件
 * 
 */
public class FinishPositionInfoEvent {

}
