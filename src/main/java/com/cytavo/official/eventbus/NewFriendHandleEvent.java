package com.cytavo.official.eventbus;

import com.cytavo.official.bean.Friend;

/**
 * A friend request was handled; friend is the new contact, or null when it was refused.
 */
public class NewFriendHandleEvent {

    public Friend friend;

    public NewFriendHandleEvent(Friend friend) {
        this.friend = friend;
    }
}
