/*
 * Response whose data reports hasExchange and isComplete as integers, plus a message string.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class PhoneViewResponseBean extends BaseResponseBean {

    public Result data;
    public class Result {
        public int hasExchange;
        public int isComplete;
        public String msg;
    }
}
