package com.cytavo.official.cache.im.eventbus;

/**
 * The unread count of a conversation ("toUid_fromUid") was cleared by the server.
 */
public class ClearUnreadCountEvent {

    public String conversationId;
}
