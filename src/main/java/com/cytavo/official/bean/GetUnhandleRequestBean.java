/*
 * Paging request sending pageSize and pageNum on top of the shared parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class GetUnhandleRequestBean extends CommonRequestParams {
    public int pageSize;
    public int pageNum;
}
