/*
 * Request parameters for candidate count totals, scoped by jobSeq, which stays null until set.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:获取各种候选人数量
 */
public class TotalCountsRequestBean extends CommonRequestParams {
    public Integer jobSeq;
}
