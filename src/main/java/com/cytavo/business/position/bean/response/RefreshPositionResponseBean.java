/*
 * Refresh response; data returns the new refreshTime string, a code and msg, and canRefresh, which
 * says whether another refresh is allowed.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class RefreshPositionResponseBean extends BaseResponseBean {

    public Data data;

    public RefreshPositionResponseBean() {

    }

    public class Data {
        public String refreshTime;
        public int code;
        public String msg;
        public boolean canRefresh;


    }
}
