/*
 * Request that names one position template by its string templateJid to load its details.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：职位模板详情
 *
 */
public class JobTemplateInfoRequestBean extends CommonRequestParams {

    public String templateJid;

    public JobTemplateInfoRequestBean() {

    }
}
