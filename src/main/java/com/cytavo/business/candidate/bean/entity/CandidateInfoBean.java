/*
 * Serializable data holder for one candidate, used as the data of CandidateInfoResponseBean and as
 * each list item of CandidateListResponseBean. It keeps identity and contact fields, apply,
 * interview and favourite state, display labels and tags, and lists of education and work entries.
 * Fields have no initialisers, so objects are null, ints are 0 and booleans are false until
 * assigned.
 */
package com.cytavo.business.candidate.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CandidateInfoBean implements Serializable {
    public String encryptedId;
    public int applyId;
    public int auid;
    public String userName;
    public String resumeOrProfileUrl;
    public int userSex;
    public String userSexName;
    public String mobile;
    public String email;
    public String schoolOrCorp;
    public String majorOrPosition;
    public int favorite;
    public boolean hasPhone;
    public boolean hasExchangePhone;
    public boolean isRead;
    public boolean isPaid;
    public boolean isVideoInterview;
    public int interviewStatus;
    public String interviewUrl;
    public String desc;

    public int kind;
    public String kindName;
    public boolean isBuddy;

    public String userAvatar;
    public String startOrExperience;
    public String degreeOrIndustry; //学历或行业名
    public int age;
    public String jobName;   //应聘职位
    public String candidateType;
    public ArrayList<String> tags;  //标签列表
    public String liveCity;
    public int jobSeq;

    public boolean isFav;   //是否收藏此人
    public boolean isElite;//是否是精英简历
    public boolean applier; //是否为投递人
    public String applyTime; //投递时间

    /**
     * Both history lists stay null until assigned, so a reader must check for null before
     * iterating.
     */
    public List<EduExpBean> educations;   //教育经历
    public List<WorkExpBean> workExperiences; //工作经历

    public boolean contacted;//已联系

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing CandidateInfoBean
     * and can only be created through one. That outer object is serialized along with it.
     */
    public class EduExpBean implements Serializable {
        public String schoolName;
        public String major;
        public String degree;
        public String startDate;
        public String endDate;
    }

    /**
     * Also a non-static inner class, with the same tie to its enclosing CandidateInfoBean as
     * EduExpBean.
     */
    public class WorkExpBean implements Serializable {
        public String corpName;
        public String position;
        public String jobKind;
        public String startDate;
        public String endDate;
    }
}
