/*
 * Its data holds its own code, separate from the base response status, plus a corpMemberId.
 */
package com.cytavo.business.authentication.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class CompanyInfoResponseBean extends BaseResponseBean {

    public Data data;

    public class Data {
        public int code;
        public int corpMemberId;
    }
}
