/*
 * Friend entry with public fields assigned directly and no accessors or validation; extending
 * SwipeMenuAdapter.BaseData lets instances be passed wherever that base type is expected.
 */
package com.cytavo.official.bean;

import com.cytavo.official.widget.swipemenu.SwipeMenuAdapter;

import java.io.Serializable;

public class InviteFriend extends SwipeMenuAdapter.BaseData implements Serializable{
	/**
	 * An explicit serialVersionUID keeps the stream identifier fixed instead of computed from the
	 * class shape, so recompiling alone does not break deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * -1无意义1已选择 0未选择
	 */
    public int  isSelect;
    /**
     * 朋友姓名
     */
    public String name;
    /**
     * 朋友身份
     */
    public int identity;
    /**
     * 用户id
     */
    public int uid;
    /**
     * 头像地址
     */
    public String avatar;
    /**
     * 学校名称
     */
    public String schoolName;
    /**
     * 专业名称
     */
    public String majorName;
    /**
     * 公司名称
     */
    public String corpName;
    /**
     * 职位名称
     */
    public String positionName;
    /**
     * 院系名称
     */
    public String department;

    /**
     * 拼音
     */
    public String pinyin;
    /**
     * 到访时间
     */
    public String visitTime;
    /**
     * 是否已经邀请过
     */
    public boolean invited ;
}
