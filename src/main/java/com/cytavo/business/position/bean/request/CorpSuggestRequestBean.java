/*
 * Request for company-name suggestions that adds a keyword and an int type to CommonRequestParams.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 联想公司名的bean
 *
 */
public class CorpSuggestRequestBean extends CommonRequestParams {

    public int type;
    public String keyword;

    public CorpSuggestRequestBean() {
        super();
    }

}
