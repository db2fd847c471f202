/*
 * Response whose data is a JobInfoBean with the imported job's details, held directly rather than
 * inside a wrapper.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.position.bean.entity.JobInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

/**
 * 描述：外投职位详情
 * 
 */
public class ImportJobInfoResponseBean extends BaseResponseBean {

    public JobInfoBean data;

    public ImportJobInfoResponseBean() {}
}
