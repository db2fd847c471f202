/*
 * One row of the conversation list: the peer uid, an unread-style count, a timestamp, the latest
 * message and the peer profile, on top of the base list item bean.
 */
package com.cytavo.official.cache.im.model;

import com.cytavo.official.bean.ItemSwipeResponseBean;

public class ConversationBean extends ItemSwipeResponseBean {
    public String    conversationId;
    
    public int       to;
    
    public int       count;
    
    public long      time;
    
    public MMessage  message;
    
    public MProfile  toUserInfo;
    
    // 是否置顶
    public int       setTop;
    
}
