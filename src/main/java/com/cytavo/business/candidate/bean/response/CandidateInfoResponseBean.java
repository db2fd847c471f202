/*
 * Response whose data is a single CandidateInfoBean holding the candidate's details.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:获取候选人详细信息返回response
 */
public class CandidateInfoResponseBean extends BaseResponseBean {

    public CandidateInfoBean data;
}
