package com.cytavo.official.eventbus;

import com.cytavo.official.cache.im.model.MMessage;

/**
 * The send status of an outgoing chat message changed (0 sent, 1 failed).
 */
public class MessageDeliveredStatusEvent {

    public MMessage msg;

    public int status;

    public MessageDeliveredStatusEvent(MMessage msg, int status) {
        this.msg = msg;
        this.status = status;
    }
}
