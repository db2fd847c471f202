package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Gif message: name of a bundled drawable (fromLocal 1) or value, the gif's address or saved file.
 */
public class MGif extends BaseContent {
    
    @Expose
    public String  name;
    
    @Expose
    public String  value;
    
    @Expose
    public String  desc;
    
    @Expose
    public int     fromLocal;
}
