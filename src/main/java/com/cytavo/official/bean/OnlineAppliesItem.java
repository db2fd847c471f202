/*
 * Plain holder for one job application entry, with public fields read and written directly and no
 * behaviour.
 */
package com.cytavo.official.bean;

/**
 * 我-投递记录
 *
 */
public class OnlineAppliesItem {

    public String jid;
    public String jobName;
    public String logoUrl;
    public String corpName;

    public int corpId;

    public int status;
    public boolean isVip;
    public int isTalent;
    public long updateTime;

    public String redirectUrl; //跳转链接

}
