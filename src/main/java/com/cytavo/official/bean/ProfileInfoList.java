/*
 * Groups a user's full resume as one response: a base info object plus four ArrayLists of
 * ProfileBean entries. It has no table annotation, so ORMLite does not store it as a whole; each
 * ProfileBean in the lists can be saved on its own. The fields stay null until set, so any getter
 * may return null.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 简历功能信息收集
 *
 */
public class ProfileInfoList extends ApiResponse implements Serializable {
	private BaseUserInfoBean baseProfileInfo;// 基本简历信息
	private ArrayList<ProfileBean> practiceWork;// 在校实践
	private ArrayList<ProfileBean> educationInfos; // 教育经历
	private ArrayList<ProfileBean> projectExperince;// 项目经历
	private ArrayList<ProfileBean> workExperienceInfos;// 工作经历

	public BaseUserInfoBean getBaseProfileInfo() {
		return baseProfileInfo;
	}

	/**
	 * Getters hand back the stored list itself, so adding or removing items through the result
	 * changes this object.
	 */
	public ArrayList<ProfileBean> getEducationInfos() {
		return educationInfos;
	}

	public ArrayList<ProfileBean> getPracticeWork() {
		return practiceWork;
	}

	public ArrayList<ProfileBean> getProjectExperince() {
		return projectExperince;
	}

	public ArrayList<ProfileBean> getWorkExperienceInfos() {
		return workExperienceInfos;
	}


	public void setBaseProfileInfo(BaseUserInfoBean baseProfileInfo) {
		this.baseProfileInfo = baseProfileInfo;
	}

	public void setEducationInfos(ArrayList<ProfileBean> educationInfos) {
		this.educationInfos = educationInfos;
	}

	public void setPracticeWork(ArrayList<ProfileBean> practiceWork) {
		this.practiceWork = practiceWork;
	}

	public void setProjectExperince(ArrayList<ProfileBean> projectExperince) {
		this.projectExperince = projectExperince;
	}


	public void setWorkExperienceInfos(ArrayList<ProfileBean> workExperienceInfos) {
		this.workExperienceInfos = workExperienceInfos;
	}

}
