/*
 * Request parameters for a charge query; type, uid, point and kind stay null until set.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:获取收费requestBean
 */
public class PayRequestBean extends CommonRequestParams {
    public Integer type, uid, point,kind;
}
