package com.cytavo.official.cache.im.eventbus;

/**
 * The chat with uid was read up to originMaxMsgId; the server's unread count is synced.
 */
public class SyncUnreadCountMessagesEvent {

    public int uid;

    public int originMaxMsgId;
}
