/*
 * Response to sending an interview message, with a result code, a message text and SMS counts.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:发送面试邀请短信返回参数
 */
public class InterviewSendMsgResponseBean extends BaseResponseBean {
    public Data data;

    public class Data {
        public int code,usableSmsNumber,smsNumber;  //可用短信条数|  短信条数
        public String msg;
    }
}
