/*
 * Request parameters for one candidate's details, identified by uid and jobSeq, both null until
 * set.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:获取候选人详细信息接口入参
 */
public class CandidateInfoRequestBean extends CommonRequestParams {
    public Integer uid;
    public Integer jobSeq;
}
