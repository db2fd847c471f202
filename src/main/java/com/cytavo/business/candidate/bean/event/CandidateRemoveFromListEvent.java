/*
 * Event asking a list to remove a candidate, carrying the sending class and the isFromSingleJob
 * flag, both set only through the constructor.
 */
package com.cytavo.business.candidate.bean.event;

/**
 * Description: 从列表中删除候选人
 */
public class CandidateRemoveFromListEvent {
    public Class<?> posterClass;
    public boolean isFromSingleJob;

    public CandidateRemoveFromListEvent(Class<?> posterClass, boolean isFromSingleJob) {
        this.posterClass = posterClass;
        this.isFromSingleJob = isFromSingleJob;
    }
}
