package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Voice message (type 12): url (a local path once downloaded) and duration in seconds.
 */
public class MAudio extends BaseContent {
    
    @Expose
    public String  url;
    
    @Expose
    public int     duration;
    
    @Expose
    public String  value;
}
