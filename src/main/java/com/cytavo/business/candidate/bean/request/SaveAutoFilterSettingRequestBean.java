/*
 * Request parameters saving which auto-filter checks are on for a job. The check flags are
 * Integers here, but AutoFilterJobInfoResponseBean reports them as booleans.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description: 智能筛选页面保存设置入参实体
 */
public class SaveAutoFilterSettingRequestBean extends CommonRequestParams {
    public Integer workExperienceIsCheck;
    public Integer cityIsCheck;
    public Integer degreeIsCheck;
    public Integer jobSeq;
}
