/*
 * Request that carries one int id to select a single imported job.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：外投职位列表项bean
 *
 */
public class ImportJobInfoRequestBean extends CommonRequestParams {

    public int id;

    public ImportJobInfoRequestBean() {

    }
}
