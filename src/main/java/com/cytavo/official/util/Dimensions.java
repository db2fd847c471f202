package com.cytavo.official.util;

/**
 * 描述类。
 */
public class Dimensions {

    /** 顶部 Top */
    public int top;

    /** 底部 Bottom */
    public int bottom;

    /** 左侧 Left */
    public int left;

    /** 右侧 Right */
    public int right;

    /** Flags */
    public int flags;
}
