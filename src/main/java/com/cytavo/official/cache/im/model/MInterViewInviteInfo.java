package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Interview invitation card: text and picture.
 */
public class MInterViewInviteInfo extends BaseContent {
    
    @Expose
    public String  describe;
    
    @Expose
    public String  picUrl;
}
