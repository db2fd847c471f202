package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

public class ResumeCheckResponseBean extends NewBaseResponseBean {
    public Result data;

    /**
     * A non-static inner class, so each Result holds a reference to its outer response. isComplete
     * is an int flag.
     */
    public class Result{
        public int isComplete;
        public String msg;
    }
}
