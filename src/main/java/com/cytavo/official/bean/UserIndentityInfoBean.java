/*
 * Carries a school-or-company name, a major-or-position name, a numeric id and a type code as an
 * ApiResponse. Its private fields are reachable only through one plain getter and one setter each,
 * with no checks.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class UserIndentityInfoBean extends ApiResponse implements Serializable {

	private String schoolOrCorp;
	private String majorOrPositon;
	private int id;
	private int type;/* 返回类型 */

	public int getId() {
		return id;
	}

	public String getMajorOrPositon() {
		return majorOrPositon;
	}

	public String getSchoolOrCorp() {
		return schoolOrCorp;
	}

	public int getType() {
		return type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMajorOrPositon(String majorOrPositon) {
		this.majorOrPositon = majorOrPositon;
	}

	public void setSchoolOrCorp(String schoolOrCorp) {
		this.schoolOrCorp = schoolOrCorp;
	}

	public void setType(int type) {
		this.type = type;
	}
}
