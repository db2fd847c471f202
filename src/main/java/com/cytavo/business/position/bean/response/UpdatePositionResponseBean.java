/*
 * Response to an update; data returns code as a String, unlike the int code in the delete, refresh
 * and submit responses, together with a msg.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * 更新职位信息
 *
 */
public class UpdatePositionResponseBean extends BaseResponseBean {

    public Data data;

    public UpdatePositionResponseBean() {

    }

    public class Data {
        /**
         * 返回码
         */
        public String code;
        /**
         * 错误或更新成功信息
         */
        public String msg;
    }
}
