/*
 * Request parameters for a paged auto-filter job list. Every field is boxed and starts null,
 * unlike CandidateListRequestBean, which defaults page and pageSize.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:智能筛选获取职位列表入参实体
 */
public class AutoFilterJobListRequestBean extends CommonRequestParams {
    public String startDate;
    public String endDate;
    public Integer workType;
    public String keyword;
    public Integer page;
    public Integer pageSize;
    public Integer autoFilterType;
    public Integer liveCity;
    public Integer jobSeq;
}
