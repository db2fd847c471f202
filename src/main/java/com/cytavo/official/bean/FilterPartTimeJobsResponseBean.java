package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.util.List;

/**
 *
 * 简历瓜-兼职职位返回信息
 *
 */
public class FilterPartTimeJobsResponseBean extends BaseResponseBean {

    /**
     * 工作城市 {@link #jobCities}
     */
    public List<String> jobCities;
    /**
     * 经验要求 {@link #experience}
     */
    public String experience;
    /**
     * 学历要求 {@link #degree}
     */
    public String degree;
    /**
     * 职位名称 {@link #name}
     */
    public String name;
    /**
     * 职位id {@link #jid}
     */
    public String jid;
    /**
     * 公司名称 {@link #corpName}
     */
    public String corpName;
    /**
     * 兼职职位名称 {@link #partTimeProfessionName}
     */
    public String partTimeProfessionName;
    /**
     * 兼职日薪 {@link #salary}
     */
    public String salary;
    /**
     * 是否实习 {@link #isIntern}
     */
    public boolean isIntern;
    /**
     * 接受应届生
     */
    public boolean acceptFreshGraduate;
    /**
     * 是否是VIP职位 {@link #isVip}
     */
    public boolean isVip;
    /**
     * 是否是兼职职位 {@link #isPartTime}
     */
    public boolean isPartTime;
    /**
     * 是否是全职职位 {@link #isFullTime}
     */
    public boolean isFullTime;
    /**
     * 企业logo {@link #corpLogo}
     */
    public String corpLogo;
}
