/*
 * Request for position filter options, narrowed by one int status that stays 0 until set.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：职位过滤器请求bean
 *
 */
public class PositionFilterRequestBean extends CommonRequestParams {

    /**
     * 职位状态
     */
    public int status;

    public PositionFilterRequestBean() {}

}
