/*
 * Response for one job's auto-filter info. Data gives job details as display text, most paired
 * with an id, plus setting. degreeId is a String, while cityId and workExperienceId are ints.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:智能筛选获取职位信息返回实体
 */
public class AutoFilterJobInfoResponseBean extends BaseResponseBean {
    public Data data;

    public class Data {
        public int jobSeq;
        public String jobName;
        public String city;
        public int cityId;
        public String degree;
        public String degreeId;
        public String workExperience;
        public int workExperienceId;
        public String salary;
        public int jobType;
        public String hrUid;
        public int setting;

        /**
         * Each filter comes as an IsCheck and IsHidden pair; the IsCheck names match the Integer
         * fields in SaveAutoFilterSettingRequestBean.
         */
        public boolean workExperienceIsCheck;
        public boolean workExperienceIsHidden;
        public boolean cityIsCheck;
        public boolean cityIsHidden;
        public boolean degreeIsCheck;
        public boolean degreeIsHidden;

    }
}
