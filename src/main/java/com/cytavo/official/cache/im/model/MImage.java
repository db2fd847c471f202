package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Image message (type 13): url of the image and of its thumbnail (a local path until uploaded).
 */
public class MImage extends BaseContent {
    
    @Expose
    public String  url;
    
    @Expose
    public String  tinyUrl;
}
