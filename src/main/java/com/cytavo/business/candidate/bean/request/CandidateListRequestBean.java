/*
 * Request parameters for one page of candidates, narrowed by page type, kind, city, job, interview
 * type, keyword, excluded ids, degree and experience.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:候选人列表入参
 */
public class CandidateListRequestBean extends CommonRequestParams {
    public String pageType;
    public String kind;
    public Integer livecity;
    /**
     * With these defaults a new bean asks for page 1 with 20 entries; the other fields stay null.
     */
    public Integer page = 1;  //from 1
    public Integer pageSize = 20;
    public Integer jobSeq;
    public Integer interviewType;
    public String keyWord;
    public String excludeAids;
    public Integer degree; //学历
    public Integer experience;

    public CandidateListRequestBean() {
    }

    /**
     * Sets only page; pageSize keeps 20, so new CandidateListRequestBean(3) asks for page 3 of 20
     * entries.
     */
    public CandidateListRequestBean(Integer page) {
        this.page = page;
    }

}
