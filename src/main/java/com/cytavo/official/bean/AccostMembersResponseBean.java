/*
 * Response for a paged member list. Data carries the members of one page, an isLastPage flag, a
 * result status and an experience count. Each member carries profile strings, a city, tags and a
 * list of common buddies, each given by uid and avatar.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class AccostMembersResponseBean extends BaseResponseBean implements Serializable{

	private static final long serialVersionUID = 1L;

	public Data data;
    public String result;
    
    /**
     * Data, CommonBuddy and Member are non-static inner classes, so each instance is bound to an
     * enclosing response and serializes it along with itself.
     */
    public class Data implements Serializable{
        public boolean isLastPage;
        public int resultStatus;
        public List<Member> members;
        public int countOfExp;
    }
    
    public class CommonBuddy implements Serializable{
        public int  uid;
        public String  avatar;
    }
    
    /**
     * Member extends BaseResponseBean, so every member entry also carries that class's inherited
     * fields.
     */
    public class Member extends BaseResponseBean implements Serializable{
        public int uid;
        public String  name;
        public int  gender;
        public String avatar;
        public String degreeOrIndustry;  //学历||行业
        public String  majorOrPosition;  //专业||职位
        
        public String schoolOrCorp;     //学校||当前公司
        public String  startOrExperience;  //起始时间||工作经验
        public String  desc;
        public String  cityName;
        public List<String> tags;
        public List<CommonBuddy> commonBuddies;
        public int identity;
    }
}
