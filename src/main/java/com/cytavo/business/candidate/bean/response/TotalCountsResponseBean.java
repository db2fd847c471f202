/*
 * Response with candidate counts per category in data. They are primitive ints, so an unset count
 * reads 0, never null.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:获取各种候选人数量返回实体
 */
public class TotalCountsResponseBean extends BaseResponseBean {
    public Data data;

    public class Data {
        /**
         * Names mix all-lower-case forms such as unoperationcount with camel case like
         * recommendCnt and are used exactly as spelled.
         */
        public int unoperationcount;
        public int recommendCnt; //推荐人数
        public int inviteCnt; //邀请人数
        public int interestcount;
        public int uninterestcount;
        public int autofilter;
        public int allcandidatecount;
        public int interviewcount;
        public int lightApplyCnt;  //轻投递数量
        public int normalApplyCnt; //普通投递数量
    }

}
