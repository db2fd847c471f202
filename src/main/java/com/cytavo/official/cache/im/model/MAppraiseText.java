package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Invitation to appraise: the text and the invitation it opens.
 */
public class MAppraiseText extends BaseContent {
    
    @Expose
    public String  desc;
    
    @Expose
    public int     apprsInvitId;          // 评价邀请id
    
    @Expose
    public int     type;
}
