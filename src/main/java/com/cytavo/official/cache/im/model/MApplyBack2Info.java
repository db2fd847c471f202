/*
 * Message content payload describing a candidate application: candidate details, application and
 * job identifiers, a status and a jump target. Every field carries @Expose, so a Gson that keeps
 * only exposed fields, such as the one GsonUtils.parse builds, reads and writes all of them.
 */
package com.cytavo.official.cache.im.model;

import com.google.gson.annotations.Expose;

public class MApplyBack2Info extends BaseContent {
    
    @Expose
    public String  h5Url;
    
    @Expose
    public String  encryptedId;
    
    @Expose
    public String  name;                  // 候选人姓名
    
    @Expose
    public String  candidateType;         // 类型
    
    @Expose
    public String  experience;            // 工作或实习经验
    
    @Expose
    public String  schoolOrCorpName;      // 学校或公司名称
    
    @Expose
    public String  majorOrPosition;       // 专业或职位
    
    @Expose
    public String  degree;                // 学历
    
    @Expose
    public String  city;                  // 城市
    
    /**
     * Int fields missing from the JSON stay 0 after parsing.
     */
    @Expose
    public int     applyId;               // 申请id
    
    @Expose
    public String  objectId;
    
    @Expose
    public String  title;                 // 标题
    
    @Expose
    public int     identity;              // 身份
    
    @Expose
    public String  code;
    
    @Expose
    public int     kind;                  // 消息类型
    
    @Expose
    public int     status;                // 状态
    
    @Expose
    public boolean hasPhone;
    
    @Expose
    public String  schema;                // 跳转
    
    @Expose
    public int     jobSeq;                // 职位的seq
    
}
