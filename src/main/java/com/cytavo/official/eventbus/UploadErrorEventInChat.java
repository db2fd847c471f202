package com.cytavo.official.eventbus;

import com.cytavo.official.cache.im.model.MMessage;

/**
 * The upload of a chat message's file (image or voice) failed.
 */
public class UploadErrorEventInChat {

    public MMessage message;
}
