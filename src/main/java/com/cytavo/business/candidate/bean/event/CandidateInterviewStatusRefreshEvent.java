/*
 * Event carrying the applyId whose interview status should be refreshed; it cannot be built
 * without one.
 */
package com.cytavo.business.candidate.bean.event;

/**
 * Description: 刷新候选人邀请状态
 */
public class CandidateInterviewStatusRefreshEvent {
    public int applyId;

    public CandidateInterviewStatusRefreshEvent(int applyId) {
        this.applyId = applyId;
    }
}
