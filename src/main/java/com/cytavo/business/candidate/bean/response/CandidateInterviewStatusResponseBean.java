/*
 * Response with an interview status code, a video-interview flag and email and mobile;
 * CandidateInfoBean has the same facts as interviewStatus, isVideoInterview, email and mobile.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:获取候选人邀请状态返回实体
 */
public class CandidateInterviewStatusResponseBean extends BaseResponseBean {
    public Data data;

    public class Data {
        public int status;
        public boolean isVideoInterview;
        public String email,mobile;
    }
}
