/*
 * Response for one page of candidates, with a CandidateInfoBean per list entry and a hasMore flag
 * for further pages.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.ArrayList;

/**
 * Description:候选人列表返回response
 */
public class CandidateListResponseBean extends BaseResponseBean {
    public class Data {
        public ArrayList<CandidateInfoBean> list;
        public String remindText;
        public boolean hasMore;
        /**
         * Data has its own code, next to the candidateCnt and jobsCount totals and remindText.
         */
        public int code,candidateCnt, jobsCount;
    }

    public Data data;

}
