package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Card of a user who is interested in me (accost).
 */
public class MDashanInterestInfo extends BaseContent {
    
    @Expose
    public String  name;                  // 姓名
    
    @Expose
    public String  schoolOrCorpName;      // 学校或公司名称
    
    @Expose
    public String  majorOrPosition;       // 专业或职位
    
    @Expose
    public String  city;                  // 城市
    
    @Expose
    public int     identity;              // 身份
    
    @Expose
    public String  experience;            // 工作或实习经验
    
    @Expose
    public String  degree;                // 学历
    
    @Expose
    public String  objectId;
    
    @Expose
    public String  schema;                // 跳转
    
    @Expose
    public int     status;                // 状态
}
