package com.cytavo.business.position.bean.event;

/**
 * 去发布职位列表，重新拉取职位详情
 * 
 */
public class SwitchToPositionReleasedEvent {

}
