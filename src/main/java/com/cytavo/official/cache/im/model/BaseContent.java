package com.cytavo.official.cache.im.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Base of the parsed content of a chat message (MMessage.content). Only @Expose fields are
 * read and written, as GsonUtils does.
 */
public class BaseContent implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * The content as the JsonObject that MMessage.content holds.
     */
    public JsonObject toJsonObject() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .toJsonTree(this).getAsJsonObject();
    }
}
