/*
 * Response describing a charge: code, point, goods id and name, ticket, payment title, mobile and
 * email, and the list of offered PayType options.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.business.pay.PayType;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * Description:获取收费response
 */
public class PayResponseBean extends BaseResponseBean {
    public class Data {

        public int code, point, goodsId, ticket;
        public List<PayType> payTypeList;
        public String goodsName, mobile, email, payTitle;
    }

    public Data data;
}
