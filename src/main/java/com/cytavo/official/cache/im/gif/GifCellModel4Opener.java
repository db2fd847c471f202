package com.cytavo.official.cache.im.gif;

/**
 * A gif offered as a chat opener; isSelected 1 marks the one chosen.
 */
public class GifCellModel4Opener extends GifCellModel {
    
    private static final long serialVersionUID = 1L;
    
    public int     isSelected;
}
