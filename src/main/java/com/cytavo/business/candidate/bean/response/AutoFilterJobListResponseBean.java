/*
 * Response for a paged auto-filter job list: data carries paging counters, hasMore and
 * filterConditionIsEmpty, and list holds one JobBean per job.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * Description: 智能筛选获取职位列表返回实体
 */
public class AutoFilterJobListResponseBean extends BaseResponseBean {
    public Data data;

    public class Data {
        /**
         * currentPage, totalPage and hasMore are independent fields; nothing here derives one from
         * another.
         */
        public int currentPage;
        public int pageSize;
        public int totalCount;
        public int totalPage;
        public boolean hasMore;
        public boolean filterConditionIsEmpty;
        public List<JobBean> list;
    }

    /**
     * Each JobBean identifies a job by jobSeq and jid and gives display strings for city,
     * experience, salary and dates.
     */
    public class JobBean {
        public int setting;
        public String jobName;
        public String city;
        public String experience;
        public String salary;
        public String endDate;
        public String jid;
        public int jobSeq;
        public int jobType;
        public String refreshDate;
    }
}
