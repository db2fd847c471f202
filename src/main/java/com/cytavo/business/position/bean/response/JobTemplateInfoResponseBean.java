/*
 * Response whose data wraps templateInfo, a JobInfoBean holding one template's full details; edit
 * and import details use the same type.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.position.bean.entity.JobInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

/**
 * 描述：职位模板详情
 * 
 */
public class JobTemplateInfoResponseBean extends BaseResponseBean {

    public Data data;

    public JobTemplateInfoResponseBean() {

    }

    public class Data {
        public JobInfoBean templateInfo;
    }
}
