/*
 * Response to stopping a position; data returns numPublish and numStop as two int counts.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class StopPositionResponseBean extends BaseResponseBean {

    public Data data;

    public StopPositionResponseBean() {

    }

    public class Data {
        public int numPublish;
        public int numStop;

    }
}
