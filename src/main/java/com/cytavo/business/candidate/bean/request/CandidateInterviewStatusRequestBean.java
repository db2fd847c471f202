/*
 * Request parameters asking for the interview invite status of one applyId.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:获取候选人邀请状态入参
 */
public class CandidateInterviewStatusRequestBean extends CommonRequestParams {
    public Integer applyId;
}
