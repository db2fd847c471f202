/*
 * Content of a career talk chat card. toJsonObject, inherited from BaseContent, reads and writes
 * these five @Expose fields.
 */
package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Career talk card: opens h5Url.
 */
public class MChanceTalk extends BaseContent {
    
    @Expose
    public String  title;
    
    @Expose
    public String  desc;
    
    @Expose
    public String  picture;
    
    @Expose
    public String  icon;
    
    @Expose
    public String  h5Url;
}
