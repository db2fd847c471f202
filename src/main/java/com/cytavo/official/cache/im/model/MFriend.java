package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Friend request message (type 17): the request text, its notice id and status (0 open, 2
 * accepted, 3 refused).
 */
public class MFriend extends BaseContent {
    
    @Expose
    public String  reqInfo;
    
    @Expose
    public int     noticeId;
    
    @Expose
    public int     status;
}
