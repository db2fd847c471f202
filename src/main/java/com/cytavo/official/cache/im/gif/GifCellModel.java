package com.cytavo.official.cache.im.gif;

import java.io.Serializable;

/**
 * One cell of a gif grid: name of the bundled gif and the words shown under it. GifUtils reads
 * lists of these from the assets.
 */
public class GifCellModel implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    public String  name;
    
    public String  desc;
    
    public GifCellModel() {
        
    }
    
    public GifCellModel(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }
}
