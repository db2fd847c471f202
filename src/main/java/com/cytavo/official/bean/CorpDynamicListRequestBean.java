/*
 * updateTime is stamped with the current clock in milliseconds when the object is built. page
 * starts at 1, and pageSize is 0 unless set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class CorpDynamicListRequestBean extends CommonRequestParams{
    public long updateTime = System.currentTimeMillis();
    public int page = 1;
    public int pageSize;
}
