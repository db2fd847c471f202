/*
 * Adds a single company-name keyword to the common request parameters.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class GetCorpByKeywordRequestBean extends CommonRequestParams {

    /** 公司名称关键字 */
    public String keyword;
}
