package com.cytavo.business.candidate.bean.event;

/**
 * 求职应聘列表 - 主页和在线简历链接的业务事件
 * 
 */
public class LoadCandidateUrlEvent {


}
