/*
 * Event with updated candidate fields keyed by encryptedId; isInterested is an Integer, so it can
 * stay null.
 */
package com.cytavo.business.candidate.bean.event;

/**
 * Description:刷新候选人信息
 */
public class UpdateCandidateInfoEvent {
    public Class<?> posterClass;
    public Integer isInterested;
    public String encryptedId;
    public String phoneNum;
    public String email;
}
