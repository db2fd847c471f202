/*
 * Response whose Data class declares no fields, so the result lies only in what BaseResponseBean
 * carries.
 */
package com.cytavo.business.position.bean.response;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * 索引职位导入返回bean
 *
 */
public class PublishJobsResponseBean extends BaseResponseBean {

    public Data data;

    public PublishJobsResponseBean() {

    }

    public class Data {}
}
