/*
 * Request parameters asking whether payment is needed for a uid and kind, both null until set.
 */
package com.cytavo.business.candidate.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * Description:获取是否需要支付请求参数RequestBean
 */
public class ShouldPayRequestBean extends CommonRequestParams {
    public Integer uid,kind;

}
