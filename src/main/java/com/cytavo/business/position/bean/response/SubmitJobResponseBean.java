/*
 * Response to submitting a job; data carries a code, a msg and the position's int jobSeq.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class SubmitJobResponseBean extends BaseResponseBean {
    public Data data;

    public SubmitJobResponseBean() {

    }

    public class Data {
        public int code;// 返回码
        public String msg;// 返回信息
        public int jobSeq;// 职位id
    }
}
