package com.cytavo.official.eventbus;

import com.cytavo.official.bean.Friend;

/**
 * A user was put into or taken out of the black list.
 */
public class InBlackEvent {

    public boolean isInBlack;

    public Friend friendContent = new Friend();
}
