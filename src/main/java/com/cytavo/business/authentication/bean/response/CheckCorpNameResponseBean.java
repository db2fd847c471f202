/*
 * Its data carries two flags: whether the email is in the company's domains, and whether the
 * company is authenticated.
 */
package com.cytavo.business.authentication.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

public class CheckCorpNameResponseBean extends BaseResponseBean {

    public Data data;

    public class Data {
        public boolean isEmailInCorpDomains;
        public boolean isAuthenticatedCorp;
    }
}
