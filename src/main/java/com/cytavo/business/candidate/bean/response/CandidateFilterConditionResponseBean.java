/*
 * Response with filter choices grouped into job, degree and work-year lists of FilterConditionType
 * name–value pairs.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * Description:候选人过滤条件返回response
 */
public class CandidateFilterConditionResponseBean extends BaseResponseBean {
    public Data data;

    public class Data {
        public List<FilterConditionType> job; //意向职位
        public List<FilterConditionType> degree; //学历
        public List<FilterConditionType> workYear; //工作年限
        /**
         * When true, another page can be asked for by raising page in
         * CandidateFilterConditionRequestBean.
         */
        public boolean hasMore;
    }
}
