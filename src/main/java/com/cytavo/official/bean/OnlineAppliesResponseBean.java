/*
 * Response holding one page of OnlineAppliesItem entries with an isLastPage flag. The data field
 * is package-private and is reached through getData and setData.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class OnlineAppliesResponseBean extends BaseResponseBean {

    public static enum result {
        SUCCESS,
        FAILED
    }

    OnlineApplies data;

    public OnlineApplies getData() {
        return data;
    }

    public void setData(OnlineApplies data) {
        this.data = data;
    }

    public class OnlineApplies {
        public boolean isLastPage;

        public List<OnlineAppliesItem> list;
    }
}
