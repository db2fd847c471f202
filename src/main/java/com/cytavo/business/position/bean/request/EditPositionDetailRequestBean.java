/*
 * Request that names one position by its string jid to fetch editable details.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 获取编辑职位详情请求bean
 *
 */
public class EditPositionDetailRequestBean extends CommonRequestParams {

    public String jid;

    public EditPositionDetailRequestBean() {

    }
}
