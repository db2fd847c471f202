/*
 * Response whose data carries its own code and msg, apart from whatever BaseResponseBean holds.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class DeleteOrRepublishPositionResponseBean extends BaseResponseBean {

    public Data data;

    public DeleteOrRepublishPositionResponseBean() {

    }

    public class Data {

        public int code;// 返回码
        public String msg;// 返回信息
    }
}
