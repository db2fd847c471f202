package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Text message (type 11); also the tips shown in the chat.
 */
public class MText extends BaseContent {
    
    @Expose
    public String  text;
    
    public MText() {
        
    }
    
    public MText(String text) {
        this.text = text;
    }
}
