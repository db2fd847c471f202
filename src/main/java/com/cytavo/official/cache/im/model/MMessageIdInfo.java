package com.cytavo.official.cache.im.model;

/**
 * Row of MLastestMessageIdDao: the id of the last polled chat message.
 */
public class MMessageIdInfo {
    
    public Long    id;
    
    public int     lastestMessageId;
}
