package com.cytavo.official.eventbus;

import com.cytavo.official.cache.im.model.MMessage;

/**
 * The file of a chat message (voice or image) was downloaded and the message now points to it.
 */
public class DownloadEvent {

    public MMessage message;

    public DownloadEvent(MMessage message) {
        this.message = message;
    }
}
