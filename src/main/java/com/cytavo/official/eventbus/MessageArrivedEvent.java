package com.cytavo.official.eventbus;

import com.cytavo.official.cache.im.model.MMessage;

/**
 * A polled chat message was stored: the index-th of the size messages that the poll requestId
 * returned.
 */
public class MessageArrivedEvent {

    public MMessage msg;

    public int index;

    public int size;

    public int requestId;

    public MessageArrivedEvent(MMessage msg, int index, int size, int requestId) {
        this.msg = msg;
        this.index = index;
        this.size = size;
        this.requestId = requestId;
    }
}
