/*
 * Collects the fields of a registration or profile edit, with one setter per field. Only name,
 * sex, school, major, company, position and the start and end dates have getters; the rest have
 * setters only. Fields that are never set keep the Java defaults: 0 for numbers, false for the
 * flags and null for strings.
 */
package com.cytavo.official.bean;

/**
 * Registration of a student (school, major) or a working user (company, position).
 */
public class RegistUserBean extends BaseBean {

	/**
	 * profileOrResumeType, workId and educationId have setters only; an id that is left unset
	 * stays 0.
	 */
	private int profileOrResumeType;
	private int operationType;// 0 新建, 2 编辑
	private int workId;
	private int educationId;
	private String name;
	private String email;
	private String phoneNumber;
	private String password;
	private String authenticode;
	/**
	 * needCaptcha is an int flag, not a boolean, and it stays 0 until setNeedCaptcha is called.
	 */
	private int needCaptcha;
	/**
	 * sex and gender are two separate ints: setting one leaves the other at its old value, and
	 * only sex can be read back.
	 */
	private int sex;
	private int gender;
	private String avatar;
	private String schoolName;
	private String college;
	private String majorName;
	private int degree;
	private String corpName;
	private String position;
	private int jobKind;
	private int type;
	/**
	 * startDate and endDate can be read back, but startTime and endTime cannot; each is a separate
	 * long, and all four stay 0 until set.
	 */
	private long startDate;
	private long endDate;
	private long startTime;
	private long endTime;
	/**
	 * firstLogin and cytavoUser start out false and have setters only.
	 */
	private boolean firstLogin;
	private boolean cytavoUser;

	public void setProfileOrResumeType(int profileOrResumeType) {
		this.profileOrResumeType = profileOrResumeType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAuthenticode(String authenticode) {
		this.authenticode = authenticode;
	}

	public void setNeedCaptcha(int needCaptcha) {
		this.needCaptcha = needCaptcha;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getMajorName() {
		return majorName;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public void setDegree(int degree) {
		this.degree = degree;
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

	public void setJobKind(int jobKind) {
		this.jobKind = jobKind;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setFirstLogin(boolean firstLogin) {
		this.firstLogin = firstLogin;
	}

	public void setCytavoUser(boolean cytavoUser) {
		this.cytavoUser = cytavoUser;
	}
}
