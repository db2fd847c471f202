/*
 * Response whose data wraps corpNames, a list of suggested company-name strings.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

public class CorpSuggestResponseBean extends BaseResponseBean {

    public Data data;

    public CorpSuggestResponseBean() {

    }

    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing response.
     */
    public class Data {
        public List<String> corpNames;

    }
}
