/*
 * Request that saves a company setting made of an int type and a corpName string.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class SaveCorpConfigRequestBean extends CommonRequestParams {

    /**
     * 公司类型
     */
    public int    type;

    public String corpName;

    public SaveCorpConfigRequestBean() {
        super();
    }

}
