package com.cytavo.official.cache.im.http.request;

/**
 * Sends a gif message (type 38).
 */
public class GifSendRequest extends IMBaseSendRequest {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * gif的名称
     */
    public String             text;
    
}
