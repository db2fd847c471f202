/*
 * Reads the id of the newly created or edited education entry from the server's response.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

/**
 * 教育经历新建或编辑成功后返回的Eid
 */
public class EducationExperienceEditResponseBean extends BaseResponseBean {

	private int eid;// 编辑的教育经历ID

	public int getEid() {
		return eid;
	}
}
