package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:获取通知模板信息的requestBean
 */
public class GetNoticeInfoRequestBean extends CommonRequestParams {
    /**
     * jobSeq 职位id
     * auid 被邀请人id
     */
    public Integer jobSeq,auid;
}
