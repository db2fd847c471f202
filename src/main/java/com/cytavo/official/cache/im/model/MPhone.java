package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Phone number message: text is shown, phone is called.
 */
public class MPhone extends MText {
    
    @Expose
    public String  phone;
}
