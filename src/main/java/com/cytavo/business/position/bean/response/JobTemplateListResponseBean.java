/*
 * Paged response for the template list. data carries jobList as SimpleJobInfoBean entries, and
 * hasNext says whether another page exists beyond the requested JobTemplateListRequestBean.page.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.business.position.bean.entity.SimpleJobInfoBean;
import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 * 描述：职位模板列表
 * 
 */
public class JobTemplateListResponseBean extends BaseResponseBean {

    public Data data;

    public JobTemplateListResponseBean() {

    }

    public class Data {
        public boolean hasNext;// 是否存在下一页数据；
        // 职位列表
        public List<SimpleJobInfoBean> jobList;

    }
}
