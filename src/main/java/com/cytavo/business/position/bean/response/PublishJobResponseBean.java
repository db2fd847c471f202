/*
 * Response to saving a job; data returns both keys for the position, the string jid and the int
 * jobSeq.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * 维护职位详情返回的bean
 *
 */
public class PublishJobResponseBean extends BaseResponseBean {

    public Data data;

    public PublishJobResponseBean() {

    }

    public class Data {
        public String jid;
        public int jobSeq;
    }
}
