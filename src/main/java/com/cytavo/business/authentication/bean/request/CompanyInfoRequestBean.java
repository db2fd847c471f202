/*
 * Adds company profile fields to the common request parameters. Scale and quality are boxed
 * Integers, so either can be left null and unsent.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class CompanyInfoRequestBean extends CommonRequestParams {
    /** 公司名称 */
    public String corpName;
    /** 公司规模 */
    public Integer corpScale;
    /** 所属行业 */
    public String positionIndustry;
    /** 公司描述 */
    public String corpIntro;
    /** 公司所在地址 */
    public String corpAddress;
    /** 公司所在城市 */
    public String corpCity;
    //是否加V 1:加V  0:无
    public Integer corpQuality;
}
