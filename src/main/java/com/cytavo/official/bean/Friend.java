/*
 * One user entry in friend lists, with identity, name and pinyin, avatar, school or work details
 * and a visit time; it extends ItemSwipeResponseBean and is Serializable.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

public class Friend extends ItemSwipeResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int uid;//uid
	public int identity;// 身份，0--学生，1---非学生
	public String name;// 用户名
	public String pinyin;// 用户名拼音
	public String avatar;
	public String majorName;// 专业（学生）
	public String corpName;// 公司
	public String department;// 职能
	public String positionName;// 职位名
	/**学校名称*/
	public String schoolName;
	public String visitTime;
}
