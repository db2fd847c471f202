/*
 * Plain profile of a chat peer: uid, name, user type, operator-account flag, avatar, school or
 * company, and major or position. Each is a private field behind a getter and setter that do no
 * checking.
 */
package com.cytavo.official.cache.im.model;

public class MProfile {
    private int    uid;
    
    private String name;
    
    // 用户类型
    private int    userType;
    
    // 是否是运营账号
    private int    isOperAccount;
    
    // 头像
    private String avatar;
    
    // 学校或公司
    private String schoolOrCorp;
    
    // 专业或职位
    private String majorOrPosition;
    
    public String getAvatar() {
        return avatar;
    }
    
    /**
     * The operator-account flag is an int rather than a boolean, so callers compare it against a
     * numeric value.
     */
    public int getIsOperAccount() {
        return isOperAccount;
    }
    
    public String getMajorOrPosition() {
        return majorOrPosition;
    }
    
    public String getName() {
        return name;
    }
    
    public String getSchoolOrCorp() {
        return schoolOrCorp;
    }
    
    public int getUid() {
        return uid;
    }
    
    public int getUserType() {
        return userType;
    }
    
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    
    public void setIsOperAccount(int isOperAccount) {
        this.isOperAccount = isOperAccount;
    }
    
    public void setMajorOrPosition(String majorOrPosition) {
        this.majorOrPosition = majorOrPosition;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSchoolOrCorp(String schoolOrCorp) {
        this.schoolOrCorp = schoolOrCorp;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public void setUserType(int userType) {
        this.userType = userType;
    }
    
}
