/*
 * Its data holds its own result code and message, separate from the status of the base response.
 */
package com.cytavo.business.authentication.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class SaveCorpNameResponseBean extends BaseResponseBean {

    public Data data;

    public class Data {
        /** 0：成功，1：失败 */
        public int code;
        public String msg;
    }
}
