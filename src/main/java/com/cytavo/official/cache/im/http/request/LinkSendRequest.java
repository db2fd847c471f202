package com.cytavo.official.cache.im.http.request;

/**
 * Sends a link card (type 14): subType 1401 a user's card (ownerUid), 1402 my own card
 * (ownerUid), 1403 a job (jid).
 */
public class LinkSendRequest extends IMBaseSendRequest {
    
    private static final long serialVersionUID = 1L;
    
    public int                subType;
    
    /**
     * 名片所属用户id
     */
    public int                ownerUid;
    
    /**
     * 职位id
     */
    public String             jid;
    
}
