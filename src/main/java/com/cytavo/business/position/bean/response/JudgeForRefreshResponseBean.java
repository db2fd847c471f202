/*
 * Response to a refresh check. data carries canRefresh, the counts totalCout and restCount, and
 * the goods id and name. It also holds the payment options as PayType entries and payData with
 * ticket, coupon count, point and a message.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.pay.PayType;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class JudgeForRefreshResponseBean extends BaseResponseBean {

    public Data data;

    public class Data {
        public boolean    canRefresh;
        public int        totalCout;
        public int        restCount;
        public int        goodsId;
        public String     goodsName;
        public PayData    payData;
        public List<PayType> payTypeList;

        public class PayData {
            public int    ticket;
            public String msg;
            public int    refreshCouponCount;
            public int    point;
        }
    }

}
