/*
 * Paged keyword search over positions; page stays 0 and keyword stays null until the caller sets
 * them.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：搜索一条职位的bean
 *
 */
public class PositionSearchRequestBean extends CommonRequestParams {

    /**
     * 请求页数
     */
    public int page;

    /**
     * 关键字
     */
    public String keyword;

    public PositionSearchRequestBean() {}

}
