/*
 * Paging request parameters: pageNum and pageSize ints, both 0 until set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class BlackListRequestBean extends CommonRequestParams{
    public int pageNum;
    public int pageSize;
}
