/*
 * Request parameters for one job's auto-filter info, adding only jobSeq to the common parameters.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:智能筛选获取职位信息入参实体
 */
public class AutoFilterJobInfoRequestBean extends CommonRequestParams {
    public Integer jobSeq;
}
