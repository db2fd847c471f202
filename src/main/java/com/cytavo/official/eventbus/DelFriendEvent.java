package com.cytavo.official.eventbus;

/**
 * The friend with this uid was removed; contact lists drop the row.
 */
public class DelFriendEvent {

    public int uid;
}
