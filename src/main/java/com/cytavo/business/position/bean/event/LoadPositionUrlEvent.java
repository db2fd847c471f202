package com.cytavo.business.position.bean.event;

/**
 * 加载更新职位详情页面
 * 
 */
public class LoadPositionUrlEvent {

}
