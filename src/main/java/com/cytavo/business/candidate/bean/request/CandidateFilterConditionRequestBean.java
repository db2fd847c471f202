/*
 * Request parameters for candidate filter conditions; page stays null until set, and the
 * response's hasMore shows whether more pages exist.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:候选人过滤条件接口入参
 */
public class CandidateFilterConditionRequestBean extends CommonRequestParams {
    public String pageType;
    public Integer page;  //from 1
}
