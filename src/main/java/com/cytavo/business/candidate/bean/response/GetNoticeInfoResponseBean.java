/*
 * Response whose data carries one notice template string.
 */
package com.cytavo.business.candidate.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * Description:获取通知模板response
 */
public class GetNoticeInfoResponseBean extends BaseResponseBean {
    public class Data {
        public String template;//通知模板
    }
    public Data data;

}
