/*
 * Holds the sections of one resume: base user info, certificate info and six lists of ProfileBean
 * entries, each reached through a plain getter and setter pair. Setters store the given reference
 * and getters hand back that same reference, so a caller who edits a returned list changes this
 * object; any section never set stays null.
 */
package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of this object also needs BaseUserInfoBean, ProfileBean and ResumeCertInfo to
 * be serializable, since they are held in non-transient fields.
 */
public class ResumeInfoList extends ResponseBean implements Serializable {
	private BaseUserInfoBean baseResumeInfo;
	/**
	 * Six lists share the ProfileBean element type, so only the field an entry sits in tells which
	 * resume section it belongs to.
	 */
	private ArrayList<ProfileBean> educationInfos;
	private ArrayList<ProfileBean> workExperienceInfos;
	private ArrayList<ProfileBean> practiceWork;// 校内实践经历
	/**
	 * The accessors repeat this spelling, getProjectExperince and setProjectExperince, so renaming
	 * the field means renaming both of them too.
	 */
	private ArrayList<ProfileBean> projectExperince;// 项目经验信息
	private ArrayList<ProfileBean> internExperienceInfos;
	private ArrayList<ProfileBean> resumeProjectInfos;// 作品信息
	private ResumeCertInfo resumeCertInfo;// 证书信息

	public ResumeCertInfo getResumeCertInfo() {
		return resumeCertInfo;
	}

	public void setResumeCertInfo(ResumeCertInfo resumeCertInfo) {
		this.resumeCertInfo = resumeCertInfo;
	}

	public ArrayList<ProfileBean> getEducationInfos() {
		return educationInfos;
	}

	public void setEducationInfos(ArrayList<ProfileBean> educationInfos) {
		this.educationInfos = educationInfos;
	}

	public ArrayList<ProfileBean> getWorkExperienceInfos() {
		return workExperienceInfos;
	}

	public void setWorkExperienceInfos(
			ArrayList<ProfileBean> workExperienceInfos) {
		this.workExperienceInfos = workExperienceInfos;
	}

	public ArrayList<ProfileBean> getPracticeWork() {
		return practiceWork;
	}

	public void setPracticeWork(ArrayList<ProfileBean> practiceWork) {
		this.practiceWork = practiceWork;
	}

	public ArrayList<ProfileBean> getProjectExperince() {
		return projectExperince;
	}

	public void setProjectExperince(ArrayList<ProfileBean> projectExperince) {
		this.projectExperince = projectExperince;
	}

	public ArrayList<ProfileBean> getInternExperienceInfos() {
		return internExperienceInfos;
	}

	public void setInternExperienceInfos(
			ArrayList<ProfileBean> internExperienceInfos) {
		this.internExperienceInfos = internExperienceInfos;
	}

	public ArrayList<ProfileBean> getResumeProjectInfos() {
		return resumeProjectInfos;
	}

	public void setResumeProjectInfos(
			ArrayList<ProfileBean> resumeProjectInfos) {
		this.resumeProjectInfos = resumeProjectInfos;
	}

	public BaseUserInfoBean getBaseResumeInfo() {
		return baseResumeInfo;
	}

	public void setBaseResumeInfo(BaseUserInfoBean baseResumeInfo) {
		this.baseResumeInfo = baseResumeInfo;
	}

}
