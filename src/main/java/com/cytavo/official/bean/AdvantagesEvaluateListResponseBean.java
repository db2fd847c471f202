/*
 * Response whose data holds a message, a list of score strings, a list of integer percents and a
 * list of evaluation groups, each with a people count, a last-page flag and user infos.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class AdvantagesEvaluateListResponseBean extends BaseResponseBean {
    public AllUserInfo data;
    public String result;
    
    public class AllUserInfo{
        public String msg;
        public List<String> scores;
        public List<Integer> percents;
        public List<AdvantagesEvaluate> allUserInfoList;
        
        /**
         * Nested two levels deep: creating one needs an AllUserInfo instance, which itself needs
         * the outer response.
         */
        public class AdvantagesEvaluate{
            public int peopleCount;
            public boolean isLastPage;
            public List<UserInfo> userInfoList;
        }
    }

}
