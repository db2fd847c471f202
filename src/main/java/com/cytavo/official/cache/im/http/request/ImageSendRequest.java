package com.cytavo.official.cache.im.http.request;

/**
 * Sends an image message (type 13) once the image is uploaded.
 */
public class ImageSendRequest extends IMBaseSendRequest {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * 上传后图片的uri
     */
    public String             url;
    
}
