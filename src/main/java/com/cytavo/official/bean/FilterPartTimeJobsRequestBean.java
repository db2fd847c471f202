/*
 * Request for one page of part-time jobs, filtered by city, part-time trade and settlement method,
 * on top of the shared request parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

/**
 * 简历瓜-兼职职位接口
 *
 */
public class FilterPartTimeJobsRequestBean extends CommonRequestParams {

    public int city;                //城市代码
    public int partTimeProfession;  //兼职行业
    public int salarySettling;      //结算方式
    public int page;                //页
    public int pageSize;            //每页选项数
}
