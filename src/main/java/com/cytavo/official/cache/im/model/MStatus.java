package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Message with a handling status (2 accepted, 3 refused).
 */
public class MStatus extends BaseContent {
    
    @Expose
    public int     status;
}
