/*
 * Adds recruiter personal and contact details and the company, by name and id, to the common
 * request parameters.
 */
package com.cytavo.business.authentication.bean.request;

import com.cytavo.lib.network.CommonRequestParams;

public class RecruiterInfoRequestBean extends CommonRequestParams {
    /** 头像 */
    public String avatar;
    /** 真实姓名 */
    public String realName;
    /** 性别 */
    public Integer gender;
    /** 邮编 */
    public String zipcode;
    /** 招聘者 邮箱 */
    public String email;
    /** 电话 */
    public String mobile;
    /** 招聘者 职位 */
    public String position;
    /** 固话 */
    public String tel;
    /**
     * Start and end dates are kept as separate boxed year and month values, so any of them can
     * stay null.
     */
    public Integer startYear;
    public Integer startMonth;
    public Integer endYear;
    public Integer endMonth;
    /** 公司名称 */
    public String corpName;
    /** 公司id */
    public String cid;
    /** 用户id */
    public Integer corpMemberId;
    public String extension;
    public Integer authType;
}
