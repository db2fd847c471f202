/*
 * Response whose data holds an int isComplete value and a message string.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class ResumeCheckResponseBean extends BaseResponseBean {
    public Result data;

    public class Result{
        public int isComplete;
        public String msg;
    }
}
