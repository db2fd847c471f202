package com.cytavo.business.candidate.bean.event;

/**
 * Description:智能筛选页面刷新事件
 */
public class AutoFilterCandidateRefreshEvent {
}
