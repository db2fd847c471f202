/*
 * Event asking candidate list screens to refresh; posterClass names the sender and stays null with
 * the no-argument constructor.
 */
package com.cytavo.business.candidate.bean.event;

/**
 * Description: 刷新候选人列表页面状态
 */
public class CandidateFragmentRefreshEvent {
    public Class<?> posterClass;

    public CandidateFragmentRefreshEvent() {
    }


    public CandidateFragmentRefreshEvent(Class<?> posterClass) {
        this.posterClass = posterClass;
    }


}
