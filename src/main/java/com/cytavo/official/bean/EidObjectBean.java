/*
 * Plain serializable record for one user entry that mixes education data (college, class rank,
 * major, school, degree) with job data (company, position, salary, start and end dates, and
 * company details). Each private field has a public getter and setter that only read or write it,
 * with no checks, copying or defaults. Nothing links one field to another, so keeping related
 * fields consistent is up to the code that fills the bean.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

public class EidObjectBean implements Serializable {

	/**
	 * 学校
	 */
	private String college;
	/**
	 * 排名
	 */
	private String classRank;
	/**
	 * 科系排名说明
	 */
	private String majorDescr;
	/**
	 * id
	 */
	private int id;
	/**
	 * 用户ID
	 */
	private String uid;
	/**
	 * 行业
	 */
	private String industry;
	/**
	 * 部门
	 */
	private String department;
	/**
	 * 创建日期
	 */
	private long createDate;
	/**
	 * 更新日期
	 */
	private long updateDate;
	/**
	 * 工作类型
	 */
	private String jobKind;
	/**
	 * 工作经验
	 */
	private int positionExperience;

	/**
	 * 岗位标签
	 */
	private String positionTag;

	/**
	 * 职能
	 */
	private int positionFunction;

	/**
	 * 行业
	 */
	private int positionIndustry;

	/**
	 * 学位（degree）
	 */
	private int degree;
	/**
	 * The confirmation flag is kept as a String, not a boolean, so callers compare text; its
	 * setter sits below, after setStartDate.
	 */
	private String isConfirm;
	/**
	 * 工作结束时间
	 */
	private long endDate;
	/**
	 * 公司名
	 */
	private String corpName;
	/**
	 * 职位名
	 */
	private String position;
	/**
	 * 学校名
	 */
	private String schoolName;
	/**
	 * 专业
	 */
	private int major;
	/**
	 * 专业名
	 */
	private String majorName;
	/**
	 * 工作开始时间
	 */
	private long startDate;
	/**
	 * None of the fields from here down has a note, and each one is a String, including
	 * subordinateCnt, salary and corpScale, so counts and sizes arrive as text that the caller
	 * must parse.
	 */
	private String descr;
	private String leaderPosition;
	private String subordinateCnt;
	/**
	 * This show flag is text like isConfirm; the bean does not tie it to salary, so hiding the
	 * salary is left to whoever reads the bean.
	 */
	private String isSalaryShow;
	private String salary;
	private String corpEmailSuffix;
	private String corpWebsite;
	private String jobCity;
	/**
	 * Stored as text here, while CorpCardModel stores corpScale as an int, so copying between them
	 * needs a conversion.
	 */
	private String corpScale;
	private String corpQuality;
	private String profession;
	private String cid;

	/**
	 * college and schoolName are two separate String fields; this getter returns only college.
	 */
	public String getCollege() {
		return college;
	}
	
	public void setCollege(String college) {
		this.college = college;
	}


	public String getClassRank() {
		return classRank;
	}

	public void setClassRank(String classRank) {
		this.classRank = classRank;
	}

	public String getMajorDescr() {
		return majorDescr;
	}

	public void setMajorDescr(String majorDescr) {
		this.majorDescr = majorDescr;
	}

	/**
	 * Returns 0 when never set, since id is a primitive int.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * All four dates (create, update, start and end) are raw longs; each reads 0 if never set and
	 * holds whatever its setter was given.
	 */
	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public String getJobKind() {
		return jobKind;
	}

	public void setJobKind(String jobKind) {
		this.jobKind = jobKind;
	}

	public int getPositionExperience() {
		return positionExperience;
	}

	public void setPositionExperience(int positionExperience) {
		this.positionExperience = positionExperience;
	}

	public String getPositionTag() {
		return positionTag;
	}

	public void setPositionTag(String positionTag) {
		this.positionTag = positionTag;
	}

	public int getPositionFunction() {
		return positionFunction;
	}

	public void setPositionFunction(int positionFunction) {
		this.positionFunction = positionFunction;
	}

	/**
	 * A numeric industry code, separate from the text industry field; nothing keeps the two in
	 * step.
	 */
	public int getPositionIndustry() {
		return positionIndustry;
	}

	public void setPositionIndustry(int positionIndustry) {
		this.positionIndustry = positionIndustry;
	}

	/**
	 * Returns 0 if never set; what each number means is not defined here.
	 */
	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public String getIsConfirm() {
		return isConfirm;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}


	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	/**
	 * A numeric major code; majorName holds the display text and is set on its own, so the two can
	 * disagree.
	 */
	public int getMajor() {
		return major;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}


	/**
	 * Nothing checks that startDate comes before endDate, and either one may be 0.
	 */
	public long getStartDate() {
		return startDate;
	}


	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}


	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}


	public String getDescr() {
		return descr;
	}


	public void setDescr(String descr) {
		this.descr = descr;
	}


	public String getLeaderPosition() {
		return leaderPosition;
	}


	public void setLeaderPosition(String leaderPosition) {
		this.leaderPosition = leaderPosition;
	}


	public String getSubordinateCnt() {
		return subordinateCnt;
	}


	public void setSubordinateCnt(String subordinateCnt) {
		this.subordinateCnt = subordinateCnt;
	}


	public String getIsSalaryShow() {
		return isSalaryShow;
	}


	public void setIsSalaryShow(String isSalaryShow) {
		this.isSalaryShow = isSalaryShow;
	}


	public String getSalary() {
		return salary;
	}


	public void setSalary(String salary) {
		this.salary = salary;
	}


	public String getCorpEmailSuffix() {
		return corpEmailSuffix;
	}


	public void setCorpEmailSuffix(String corpEmailSuffix) {
		this.corpEmailSuffix = corpEmailSuffix;
	}


	public String getCorpWebsite() {
		return corpWebsite;
	}


	public void setCorpWebsite(String corpWebsite) {
		this.corpWebsite = corpWebsite;
	}


	public String getJobCity() {
		return jobCity;
	}


	public void setJobCity(String jobCity) {
		this.jobCity = jobCity;
	}


	public String getCorpScale() {
		return corpScale;
	}


	public void setCorpScale(String corpScale) {
		this.corpScale = corpScale;
	}


	public String getCorpQuality() {
		return corpQuality;
	}


	public void setCorpQuality(String corpQuality) {
		this.corpQuality = corpQuality;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	/**
	 * cid is kept as text, matching CorpBean.cid.
	 */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
