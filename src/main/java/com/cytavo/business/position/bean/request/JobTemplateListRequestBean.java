/*
 * Paged request for the template list; page is an int that stays 0 until set.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：职位模板列表bean
 *
 */
public class JobTemplateListRequestBean extends CommonRequestParams {

    /**
     * 请求页数
     */
    public int page;

    public JobTemplateListRequestBean() {}

}
