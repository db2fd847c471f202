/*
 * Response whose data holds only the shouldPay flag; the field is typed with the qualified name of
 * this same nested class.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:获取是否需要支付请求参数response bean
 */
public class ShouldPayResponseBean extends BaseResponseBean {
    public class  Data{
        public boolean shouldPay;

    }
    public ShouldPayResponseBean.Data data;
}
