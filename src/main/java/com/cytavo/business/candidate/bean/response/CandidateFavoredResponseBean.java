/*
 * Response whose data returns a candidate's mobile and email.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:获取候选人收藏信息response
 */
public class CandidateFavoredResponseBean extends BaseResponseBean {
    public class Data {
        public String mobile;
        public String email;
    }
    public Data data;
}
