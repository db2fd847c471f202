/*
 * Paging parameters added to the common request fields: which page to return and how many items it
 * holds.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class MySubJobsRequestBean extends CommonRequestParams {
    /** 一页返回总数 */
    public int pageSize;

    /** 第几页 */
    public int page;
}
