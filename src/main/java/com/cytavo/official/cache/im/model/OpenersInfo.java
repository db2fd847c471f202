package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Opener phrases offered at the start of a chat.
 */
public class OpenersInfo extends BaseContent {
    
    @Expose
    public List<String> openers = new ArrayList<String>();
}
