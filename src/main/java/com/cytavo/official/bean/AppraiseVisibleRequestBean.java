/*
 * Request parameters pairing a string appraiseId with an int handleType that defaults to 0.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class AppraiseVisibleRequestBean extends CommonRequestParams{
    /**
     * 是否显示评价
     */
    
    public String appraiseId;
    public int handleType;
}
