package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Link card (type 14): subType 1401 a user's card (uid), 1402 my own card, 1403 a job (jid).
 * body holds the lines shown under the title.
 */
public class MImgTxtLinkInfo extends BaseContent {
    
    @Expose
    public int     subType;
    
    @Expose
    public String  title;
    
    @Expose
    public String  body;
    
    @Expose
    public String  logo;
    
    @Expose
    public String  schema;                // 跳转
    
    @Expose
    public String  objectId;
    
    @Expose
    public String  code;
    
    @Expose
    public int     uid;
    
    @Expose
    public String  jid;
}
