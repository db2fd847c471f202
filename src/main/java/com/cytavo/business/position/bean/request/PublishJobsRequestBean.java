/*
 * Request that publishes the selected jobs, passing all their ids together in one string field.
 */
package com.cytavo.business.position.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 描述：挑选索引职位发布bean
 *
 */
public class PublishJobsRequestBean extends CommonRequestParams {

    /**
     * 索引id
     */
    public String ids;

    public PublishJobsRequestBean() {}

}
