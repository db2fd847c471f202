/*
 * Response to a publish check. data holds the counts totalCout and restCount, plus publishData
 * with a point value, a code, a message and a buttonTitle string.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class JudgeForPublishResponseBean extends BaseResponseBean {

    public Data data;

    public class Data {
        public int    totalCout;
        public int    restCount;
        public PublishData publishData;

        public class PublishData {
            public int    point;
            public String buttonTitle;
            public String message;
            public int    code;
        }
    }
}
