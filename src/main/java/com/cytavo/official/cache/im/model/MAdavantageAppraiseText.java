package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Invitation to appraise a user's advantages: desc followed by the link text url.
 */
public class MAdavantageAppraiseText extends BaseContent {
    
    @Expose
    public String  desc;
    
    @Expose
    public String  url;
    
    @Expose
    public int     inviteId;
    
    @Expose
    public int     uid;
}
