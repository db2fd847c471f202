/*
 * Parsed server response for an interview listing: a data block with two interview counts and
 * interview entries grouped in lists under string keys.
 */
package com.cytavo.business.justalkcloud.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;
import java.util.Map;

public class MyInterviewResonseBean extends BaseResponseBean
{
    public Data data;

    public class Data
    {
        public int                           todayInterviewCnt;

        public int                           recentInterviewCnt;

        /**
         * Each key maps to a whole list, so one key can hold several interview entries.
         */
        public Map<String, List<MyInterviewList>> interviews;
    }

    public class MyInterviewList
    {
        public int     applyId;

        public String  interTime;

        public String  positionName;

        public String  userName;

        public String  userAvatar;

        public boolean isVideoInterview;

        public int     uid;

        public String  tel;
    }
}
