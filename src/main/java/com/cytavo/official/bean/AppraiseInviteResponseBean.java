/*
 * Response with a result string and a data object holding a target uid, an experience id and type,
 * an invitation id, content text, a gender and a message.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class AppraiseInviteResponseBean extends BaseResponseBean {
    public String result;
    public DataResponse data;

    public class DataResponse {
        public int toUid;
        public int expId;
        public int invitationId;
        public String content;
        public int gender;
        public int expType;
        public String msg;
    }
}
