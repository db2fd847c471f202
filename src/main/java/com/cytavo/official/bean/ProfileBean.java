/*
 * Carries one resume entry, such as an education, work, project or practice record, both as a
 * server response (it extends ApiResponse) and as a row of the ORMLite table ProfileBean. Every
 * field tagged @DatabaseField becomes a column. isMyslef, isEmpty, isSync and syncResumePosition
 * have no such tag, so they live only in memory or in Java serialization, and an instance read
 * back from the table has them at false or 0. The class is a flat holder: each getter and setter
 * reads or writes exactly one field with no checks, so nulls, zeros and any int value are accepted
 * as given.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 简历功能信息收集
 *
 */
@DatabaseTable(tableName = "ProfileBean")
public class ProfileBean extends ApiResponse implements Serializable {
	/**
	 * Local row key that ORMLite assigns on insert, kept apart from the id column; it is
	 * package-private with no getter or setter, so code outside this package cannot read it
	 * directly.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	private String college;

	@DatabaseField
	private String corpName;

	@DatabaseField
	private String description;

	/**
	 * descr and description are two separate columns; a setter on one leaves the other unchanged.
	 */
	@DatabaseField
	private String descr;

	@DatabaseField
	private String department;

	@DatabaseField
	private String degreeName;

	@DatabaseField
	private String name;

	@DatabaseField
	private String position;

	@DatabaseField
	private String schoolLevel;

	@DatabaseField
	private String majorName;

	/**
	 * majorDescr and majorDesrc are two distinct columns with their own accessors; writing one
	 * never changes the other, so callers must read the same one they wrote.
	 */
	@DatabaseField
	private String majorDescr;

	@DatabaseField
	private String majorDesrc;

	@DatabaseField
	private String schoolName;

	/**
	 * teamScaleStr is text kept alongside the int teamScale; no code in this class links the two,
	 * so setting one leaves the other unchanged.
	 */
	@DatabaseField
	private String teamScaleStr;

	@DatabaseField
	private int degree;

	@DatabaseField
	private int educationId;

	/**
	 * Unlike cache_id, id is an ordinary column, and nothing here makes it unique across rows.
	 */
	@DatabaseField
	private int id;

	@DatabaseField
	private int major;

	@DatabaseField
	private int jobKind;

	@DatabaseField
	private int operationType;

	@DatabaseField
	private int positionExperience;

	@DatabaseField
	private int positionFunction;

	@DatabaseField
	private int positionIndustry;

	@DatabaseField
	private int projectId;

	private boolean isMyslef;

	/**
	 * endDate and startDate are plain longs; the setters accept any value and nothing checks their
	 * order.
	 */
	@DatabaseField
	private long endDate;

	@DatabaseField
	private long startDate;

	@DatabaseField
	private int tagIndex;

	@DatabaseField
	private int teamScale;

	@DatabaseField
	private int type;

	/**
	 * Not a table column; it changes only through setEmpty, and the explicit false matches the
	 * Java default.
	 */
	boolean isEmpty = false;

	@DatabaseField
	private int profileOrResumeType;// 区分是简历和条目1是条目3是简历
	/** 判断同步状态 */
	private boolean isSync;
	@DatabaseField
	private int workId;
	/**
	 * isFrist and isLast are stored as int columns rather than booleans, so callers compare them
	 * against numbers.
	 */
	@DatabaseField
	private int isFrist;
	@DatabaseField
	private int isLast;
	/**
	 * Not a table column, so it is lost when the bean goes through the table, though it is kept by
	 * Java serialization of this object.
	 */
	private int syncResumePosition;// 同步当前简历的坐标，用来修改简历使用

	public String getCollege() {
		return college;
	}

	public String getCorpName() {
		return corpName;
	}

	public int getDegree() {
		return degree;
	}

	public String getDegreeName() {
		return degreeName;
	}

	public String getDepartment() {
		return department;
	}

	public String getDescr() {
		return descr;
	}


	public String getDescription() {
		return description;
	}


	public int getEducationId() {
		return educationId;
	}

	public long getEndDate() {
		return endDate;
	}

	public int getId() {
		return id;
	}

	public int getIsFrist() {
		return isFrist;
	}

	public int getIsLast() {
		return isLast;
	}

	public int getJobKind() {
		return jobKind;
	}

	public int getMajor() {
		return major;
	}

	public String getMajorDescr() {
		return majorDescr;
	}

	public String getMajorDesrc() {
		return majorDesrc;
	}

	public String getMajorName() {
		return majorName;
	}

	public String getName() {
		return name;
	}

	public int getOperationType() {
		return operationType;
	}

	public String getPosition() {
		return position;
	}

	public int getPositionExperience() {
		return positionExperience;
	}

	public int getPositionFunction() {
		return positionFunction;
	}

	public int getPositionIndustry() {
		return positionIndustry;
	}

	public int getProfileOrResumeType() {
		return profileOrResumeType;
	}

	public int getProjectId() {
		return projectId;
	}

	public String getSchoolLevel() {
		return schoolLevel;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public long getStartDate() {
		return startDate;
	}

	public int getSyncResumePosition() {
		return syncResumePosition;
	}

	public int getTagIndex() {
		return tagIndex;
	}

	public int getTeamScale() {
		return teamScale;
	}

	public String getTeamScaleStr() {
		return teamScaleStr;
	}

	public int getType() {
		return type;
	}

	public int getWorkId() {
		return workId;
	}

	/**
	 * Returns only the in-memory flag; it does not inspect any other field to decide emptiness.
	 */
	public boolean isEmpty() {
		return isEmpty;
	}

	public boolean isMyslef() {
		return isMyslef;
	}

	public boolean isSync() {
		return isSync;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setDegreeName(String degreeName) {
		this.degreeName = degreeName;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}

	/**
	 * Sets only the flag read by isEmpty(); it clears no other field.
	 */
	public void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsFrist(int isFrist) {
		this.isFrist = isFrist;
	}

	public void setIsLast(int isLast) {
		this.isLast = isLast;
	}

	public void setJobKind(int jobKind) {
		this.jobKind = jobKind;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMajorDescr(String majorDescr) {
		this.majorDescr = majorDescr;
	}

	public void setMajorDesrc(String majorDesrc) {
		this.majorDesrc = majorDesrc;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public void setMyslef(boolean isMyslef) {
		this.isMyslef = isMyslef;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setPositionExperience(int positionExperience) {
		this.positionExperience = positionExperience;
	}

	public void setPositionFunction(int positionFunction) {
		this.positionFunction = positionFunction;
	}

	public void setPositionIndustry(int positionIndustry) {
		this.positionIndustry = positionIndustry;
	}

	public void setProfileOrResumeType(int profileOrResumeType) {
		this.profileOrResumeType = profileOrResumeType;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setSchoolLevel(String schoolLevel) {
		this.schoolLevel = schoolLevel;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setSync(boolean isSync) {
		this.isSync = isSync;
	}

	public void setSyncResumePosition(int syncResumePosition) {
		this.syncResumePosition = syncResumePosition;
	}

	public void setTagIndex(int tagIndex) {
		this.tagIndex = tagIndex;
	}

	public void setTeamScale(int teamScale) {
		this.teamScale = teamScale;
	}

	public void setTeamScaleStr(String teamScaleStr) {
		this.teamScaleStr = teamScaleStr;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

}
