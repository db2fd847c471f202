package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

/**
 * Reply to a job application, or an interview notice.
 */
public class MApplyBack1Info extends BaseContent {
    
    @Expose
    public String  title;                 // 标题
    
    @Expose
    public String  jobName;               // 职位名称
    
    @Expose
    public String  salary;                // 薪资
    
    @Expose
    public String  interviewDate;         // 面试时间
    
    @Expose
    public String  interviewContact;      // 联系人
    
    @Expose
    public String  interviewTel;          // 联系电话
    
    @Expose
    public String  interviewAddress;      // 面试地址
    
    @Expose
    public String  objectId;              // 职位id
    
    @Expose
    public String  schema;                // 跳转
    
    @Expose
    public int     status;                // 状态
}
