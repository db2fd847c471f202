/*
 * Request parameters for an interview invitation message: boxed integer codes and ids, plus text
 * fields, all null until set.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description: 发送面试邀请短信RequestBean
 */
public class InterviewSendMsgRequestBean extends CommonRequestParams {
    /**
     * type 操作类型
     */
    public Integer kind, type, jobSeq, auid, interviewType;
    public String day, time, address, contact, tel, jid, content;
}
