/*
 * Serves both as a parsed login reply and as an ORMLite table row: fields marked @DatabaseField
 * become columns, the rest exist only in memory after parsing.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.bean.BindPlatformBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "LoginResponseBean")
public class LoginResponseBean extends BaseResponseBean implements Serializable {

    /**
     * cacheId is the primary key (id = true); this class gives it no setter, so it stays at its
     * default of 0 unless set elsewhere.
     */
    @DatabaseField(id = true)
    private int cacheId;
    // 此类用于本地缓存用户基本信息

    public List<BindPlatformBean> bindPlatformList;


    @DatabaseField
    public String corpName;

    @DatabaseField
    public int degree;

    @DatabaseField
    public int major;@DatabaseField

    public String majorName;@DatabaseField

    public String schoolName;

    @DatabaseField
    public String position;// 个人职位

    @DatabaseField
    public long startDate;

    @DatabaseField
    public long entryDate;

    public EidObjectBean eidObject; // corp对象

    @DatabaseField
    public String t;


    @DatabaseField
    public int sex;

    @DatabaseField
    public int userType;

    @DatabaseField
    public int computType;

    @DatabaseField
    public String userName;

    @DatabaseField
    public String avatar;

    @DatabaseField
    public int userId;

    @DatabaseField
    public String email;

    @DatabaseField
    public String mobile;


    public int isHr;


    public boolean emailIsValidate;

    public boolean mobileIsValidate;

    public boolean isResumeOk;

    public int eid;

    public int showOnline;

    public int isDjUser;

    public String dialogTitle;//弹窗标题

    public String dialogMsg;

    public int followCorpCount;
}
