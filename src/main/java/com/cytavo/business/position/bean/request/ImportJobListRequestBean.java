/*
 * Paged request for imported jobs, filtered by platformType and taskId; each int field stays 0
 * until the caller sets it.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：外投职位列表bean
 *
 */
public class ImportJobListRequestBean extends CommonRequestParams {

    /**
     * 请求页数
     */
    public int page;

    /**
     * 平台类型
     */
    public int platformType;
    public int taskId;

    public ImportJobListRequestBean() {}

}
