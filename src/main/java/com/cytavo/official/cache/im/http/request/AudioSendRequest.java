package com.cytavo.official.cache.im.http.request;

/**
 * Sends a voice message (type 12) once the recording is uploaded.
 */
public class AudioSendRequest extends IMBaseSendRequest {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 语音地址
     */
    public String             url;
    
    /**
     * 语音时长（秒）
     */
    public String             duration;
    
}
