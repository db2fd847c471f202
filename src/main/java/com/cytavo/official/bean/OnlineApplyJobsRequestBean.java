/*
 * Paged request parameters, page number and page size, limited to one company id and added to the
 * common request fields.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class OnlineApplyJobsRequestBean extends CommonRequestParams {

    /** 单页个数 */
    public int pageSize;

    /** 页码 */
    public int page;

    /** 公司id */
    public int corpId;
}
