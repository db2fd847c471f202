package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseRequestBean;

public class ResumeCheckRequestBean extends NewBaseRequestBean {
    /**
     * The user id whose resume is being checked.
     */
    public int uid;
}
