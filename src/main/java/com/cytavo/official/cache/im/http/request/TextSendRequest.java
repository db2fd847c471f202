package com.cytavo.official.cache.im.http.request;

/**
 * Sends a text message (type 11).
 */
public class TextSendRequest extends IMBaseSendRequest {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 文本内容
     */
    public String             text;
    
}
