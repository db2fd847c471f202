/*
 * Registration fields on top of CommonRequestParams. Numeric fields are boxed Integer and Long, so
 * each can be left null instead of being forced to 0, including startTime and endTime.
 */
package com.cytavo.business.login.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class RegisterRequestBean extends CommonRequestParams {
	public String name;
	public Integer gender;
	public String corpName;
	public String department;
	public String position;
	public Integer jobKind;
	public String email;
	public String phoneNumber;
	public String password;
	public String avatar;
	public Integer workExperience;
	public Long startTime;
	public Long endTime;
	public String authenticode;// 验证码

	public Integer positionExperience;
	public Integer positionFunction;
	public Integer positionIndustry;
	public Integer needCaptcha;
}
