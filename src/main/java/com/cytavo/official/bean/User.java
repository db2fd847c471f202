/*
 * Holds one user's profile and account data in a single object. The object is both a network
 * response (it extends ApiResponse) and an ORMLite entity stored in the "User" table. Only the
 * fields marked @DatabaseField become table columns, and cacheId is the row id. Every other field
 * lives only in the in-memory object or in Java serialization of it. getUserValues separately
 * flattens a user into Android ContentValues keyed by the TABLE_COLUMN_* constants, drawing on the
 * stored fields with a few renamings. The accessors hold no logic, so fields can be set in any
 * order and read back unchanged.
 */
package com.cytavo.official.bean;

import android.content.ContentValues;

import com.cytavo.lib.network.ApiResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * ORMLite names each column after its Java field unless told otherwise, so the table's columns
 * (userId, cacheId, t, and so on) are not the same strings as the TABLE_COLUMN_* keys below, which
 * getUserValues uses.
 */
@DatabaseTable(tableName = "User")
public class User extends ApiResponse implements Serializable {

	// 建表用的字段
	public static final String TABLE_NAME = "user";

	/**
	 * These are keys for getUserValues. A key need not match the field it carries; for example,
	 * TABLE_COLUMN_NAME receives userName, not name.
	 */
	public static final String TABLE_COLUMN_UID = "uid";
	/**
	 * Key for the t field, which getUserValues fills from getT().
	 */
	public static final String TABLE_COLUMN_COOKIE = "t";
	public static final String TABLE_COLUMN_INDENTITY = "indentity";
	public static final String TABLE_COLUMN_EMAIL = "email";
	public static final String TABLE_COLUMN_EMAIL_IS_VALIDATE = "email_is_validate";
	public static final String TABLE_COLUMN_MOBILEVALIDATE = "mobileValidate";
	public static final String TABLE_COLUMN_NAME = "name";
	public static final String TABLE_COLUMN_AVATAR30 = "avatar_30";
	public static final String TABLE_COLUMN_MOBILE = "mobile";
	/**
	 * getUserValues writes userId under both this key and TABLE_COLUMN_UID, so the two entries
	 * always hold the same value.
	 */
	public static final String TABLE_COLUMN_USER_ID = "user_id";
	public static final String TABLE_COLUMN_START_DATE = "start_date";
	public static final String TABLE_COLUMN_DEGREE = "degree";
	public static final String TABLE_COLUMN_SHENFEN = "shenfen";
	public static final String TABLE_COLUMN_SCHOOL_NAME = "school_name";
	public static final String TABLE_COLUMN_MAJOR = "major";
	public static final String TABLE_COLUMN_MAJOR_NAME = "major_name";
	public static final String TABLE_COLUMN_PASSWORD = "password";
	public static final String TABLE_COLUMN_USERTYPE = "userType";
	public static final String TABLE_COLUMN_EMAILISVALIDATE = "emailsValidate";
	public static final String TABLE_COLUMN_SEX = "sex";
	public static final String TABLE_COLUMN_LIVE_CITY = "live_city";
	public static final String TABLE_COLUMN_CORP_NAME = "corp_name";
	public static final String TABLE_COLUMN_POSITION_NAME = "position";
	public static final String TABLE_COLUMN_POSITION_INDUSTRY = "positionIndustry";
	public static final String TABLE_COLUMN_POSITION_INDUSTRY_NAME = "positionIndustryName";
	public static final String TABLE_COLUMN_HR_CORP_NAME = "hrCorpName";
	public static final String TABLE_COLUMN_HR_CORP_ADDR = "hrCorpAddr";
	public static final String TABLE_COLUMN_DEPARTMENT_LIST = "departmentList";
	public static final String TABLE_COLUMN_ACCESS_TOKEN = "access_token";
	public static final String TABLE_COLUMN_BIND_PLATFORMS = "bind_platforms";
	public static final String TABLE_COLUMN_BIND_SIGNATURE = "signature";
	public static final String TABLE_COLUMN_DEFAULT_EMAIL = "default_email";
	public static final String TABLE_COLUMN_EXPIRES_IN = "expires_in";
	public static final String TABLE_COLUMN_GENDER = "gender";
	public static final String TABLE_COLUMN_PLATFORM = "platform";
	public static final String TABLE_COLUMN_PROFILE = "profile";
	public static final String TABLE_COLUMN_TOKEN_SECRET = "token_secret";
	public static final String TABLE_COLUMN_TOKEN_TYPE = "token_type";
	public static final String TABLE_COLUMN_VERIFIER = "verifier";

	/**
	 * Persisted user identifier and the source of both the "uid" and "user_id" entries in
	 * getUserValues. The separate String uid field further down is neither persisted nor written
	 * there.
	 */
	@DatabaseField
	public String userId;

	public String authenticode;
	public String avatarUrl;
	public String phoneNumber;

	public int type;
	public int profileOrResumeType;
	public String desc;
	public String industryType;
	public boolean isCytavoUser;
	public boolean isFirstLogin;
	public int positionTag;
	public int gender;
	public int projectName;
	public String positionType;
	public String positionTitle;
	public String scale;
	/**
	 * Serializing a User also serializes this object and each element of bindPlatformList. When
	 * they are non-null, their classes must implement Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	public com.cytavo.business.login.bean.EidObjectBean eidObject;
	public int positionFunction;
	public String college;
	public String department;
	public int jobKind;
	public int positionExperience;
	public List<BindPlatformBean> bindPlatformList;
	public String dialogTitle;
	public String dialogMsg;
	public int computType;

	/**
	 * Row id for ORMLite: id lookups, updates and deletes match on this value. An unset cacheId is
	 * 0, so every User saved without one maps to the same row id.
	 */
	@DatabaseField(id = true)
	public int cacheId;

	@DatabaseField
	public String email;

	@DatabaseField
	public String avatar;

	/**
	 * Persisted numeric user type, copied by getUserValues as an Integer under "userType".
	 */
	@DatabaseField
	public int userType;

	@DatabaseField
	public int sex;

	/**
	 * These counters and flags are not persisted, down to eid.
	 */
	public int followCorpCount;
	public boolean resumeOk;
	public int operationType;
	public int showOnline;
	public int isDjUser;
	public int workId;
	public String userIdentityType;
	public int eid;
	/**
	 * Unlike userId, this String is not persisted and getUserValues never reads it. Nothing in the
	 * class keeps the two equal.
	 */
	public String uid;
	@DatabaseField
	public String mobile;
	/**
	 * Persisted numeric identity, written by getUserValues under the key spelled "indentity".
	 */
	@DatabaseField
	public int identity;
	/**
	 * Neither validation flag is persisted or copied by getUserValues.
	 */
	public boolean emailsValidate;
	public boolean mobileValidate;
	/**
	 * Persisted city. getUserValues writes it under "live_city"; the liveCity field below is not
	 * persisted and is not written there.
	 */
	@DatabaseField
	public String city;

	@DatabaseField
	public String corpName;
	/**
	 * Not persisted by ORMLite and not copied by getUserValues.
	 */
	public String password;

	/**
	 * Not persisted. The "name" entry from getUserValues comes from userName instead.
	 */
	public String name;

	@DatabaseField
	public String position;

	/**
	 * Numeric industry id; positionIndustryName holds its text. Both are persisted and copied by
	 * getUserValues.
	 */
	@DatabaseField
	public int positionIndustry;

	@DatabaseField
	public String positionIndustryName;

	@DatabaseField
	public String schoolName;

	@DatabaseField
	public String majorName;

	/**
	 * Persisted as a long and passed to ContentValues as a Long under "start_date". endDate,
	 * startTime and endTime below have no column.
	 */
	@DatabaseField
	public long startDate;

	public long endDate;

	@DatabaseField
	public String hrCorpName;

	@DatabaseField
	public String hrCorpAddr;

	@DatabaseField
	public String shenFen;

	/**
	 * A single persisted String despite the name; getUserValues copies it as is.
	 */
	@DatabaseField
	public String departmentList;

	public long startTime;
	public long endTime;

	/**
	 * Numeric major id; majorName holds the text. Both are persisted and copied by getUserValues.
	 */
	@DatabaseField
	public int major;

	@DatabaseField
	public int degree;

	public int educationId;

	/**
	 * Not persisted. The "live_city" entry is filled from city, not from this field.
	 */
	public String liveCity;

	/**
	 * Persisted display name behind the "name" entry of getUserValues.
	 */
	@DatabaseField
	public String userName;

	/**
	 * Not persisted. The "avatar_30" entry is filled from avatar, not from this field.
	 */
	public String avatar30;

	/**
	 * isHr, id, industry and workExperience are in-memory only, like the other unannotated fields.
	 */
	public int isHr;

	public int id;
	public int industry;
	public int workExperience;

	/**
	 * Persisted String that getUserValues copies under the "t" key.
	 */
	@DatabaseField
	public String t;

	/**
	 * Builds a fresh ContentValues with 23 entries read through the getters. String fields go in
	 * as String, with null kept as a null entry; int fields go in as Integer and startDate as
	 * Long. No entry is skipped. A null user throws NullPointerException at the first getter call.
	 * For example, userId "42", userName "Ann" and city "Shanghai" yield uid=42, user_id=42,
	 * name=Ann and live_city=Shanghai.
	 */
	public static ContentValues getUserValues(User user) {
		ContentValues values = new ContentValues();
		values.put(TABLE_COLUMN_UID, user.getUserId());
		values.put(TABLE_COLUMN_COOKIE, user.getT());
		values.put(TABLE_COLUMN_INDENTITY, user.getIdentity());
		values.put(TABLE_COLUMN_EMAIL, user.getEmail());
		values.put(TABLE_COLUMN_NAME, user.getUserName());
		values.put(TABLE_COLUMN_AVATAR30, user.getAvatar());
		values.put(TABLE_COLUMN_MOBILE, user.getMobile());
		values.put(TABLE_COLUMN_SCHOOL_NAME, user.getSchoolName());
		values.put(TABLE_COLUMN_MAJOR, user.getMajor());
		values.put(TABLE_COLUMN_MAJOR_NAME, user.getMajorName());
		values.put(TABLE_COLUMN_SHENFEN, user.getShenFen());
		values.put(TABLE_COLUMN_START_DATE, user.getStartDate());
		values.put(TABLE_COLUMN_DEGREE, user.getDegree());
		// Repeats the userId value from the first put under a second key. Removing either line
		// drops that key from the result.
		values.put(TABLE_COLUMN_USER_ID, user.getUserId());
		values.put(TABLE_COLUMN_USERTYPE, user.getUserType());
		values.put(TABLE_COLUMN_SEX, user.getSex());
		values.put(TABLE_COLUMN_LIVE_CITY, user.getCity());
		values.put(TABLE_COLUMN_CORP_NAME, user.getCorpName());
		values.put(TABLE_COLUMN_POSITION_NAME, user.getPosition());
		values.put(TABLE_COLUMN_POSITION_INDUSTRY, user.getPositionIndustry());
		values.put(TABLE_COLUMN_POSITION_INDUSTRY_NAME,
				user.getPositionIndustryName());
		values.put(TABLE_COLUMN_HR_CORP_NAME, user.getHrCorpName());
		values.put(TABLE_COLUMN_HR_CORP_ADDR, user.getHrCorpAddr());
		values.put(TABLE_COLUMN_DEPARTMENT_LIST, user.getDepartmentList());

		// Each call returns a new object, so changing it does not touch the User.
		return values;
	}

	public String getAuthenticode() {
		return authenticode;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * Returns the unpersisted avatar30, which can differ from getAvatar().
	 */
	public String getAvatar30() {
		return avatar30;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public List<BindPlatformBean> getBindPlatformList() {
		return bindPlatformList;
	}

	public int getCacheId() {
		return cacheId;
	}

	public String getCity() {
		return city;
	}

	public String getCollege() {
		return college;
	}

	public int getComputType() {
		return computType;
	}

	public String getCorpName() {
		return corpName;
	}

	public int getDegree() {
		return degree;
	}

	public String getDepartment() {
		return department;
	}

	public String getDepartmentList() {
		return departmentList;
	}

	public String getDesc() {
		return desc;
	}

	public String getDialogMsg() {
		return dialogMsg;
	}

	public String getDialogTitle() {
		return dialogTitle;
	}

	public int getEducationId() {
		return educationId;
	}

	public int getEid() {
		return eid;
	}

	public com.cytavo.business.login.bean.EidObjectBean getEidObject() {
		return eidObject;
	}

	public String getEmail() {
		return email;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getFollowCorpCount() {
		return followCorpCount;
	}

	public int getGender() {
		return gender;
	}

	public String getHrCorpAddr() {
		return hrCorpAddr;
	}

	public String getHrCorpName() {
		return hrCorpName;
	}

	public int getId() {
		return id;
	}

	public int getIdentity() {
		return identity;
	}

	public int getIndustry() {
		return industry;
	}

	public String getIndustryType() {
		return industryType;
	}

	public int getIsDjUser() {
		return isDjUser;
	}

	public int getIsHr() {
		return isHr;
	}

	public int getJobKind() {
		return jobKind;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public int getMajor() {
		return major;
	}

	public String getMajorName() {
		return majorName;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Returns the unpersisted name field; getUserName returns the stored display name.
	 */
	public String getName() {
		return name;
	}

	public int getOperationType() {
		return operationType;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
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

	public String getPositionIndustryName() {
		return positionIndustryName;
	}

	public int getPositionTag() {
		return positionTag;
	}

	public String getPositionTitle() {
		return positionTitle;
	}

	public String getPositionType() {
		return positionType;
	}

	public int getProfileOrResumeType() {
		return profileOrResumeType;
	}

	public int getProjectName() {
		return projectName;
	}

	public String getScale() {
		return scale;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getSex() {
		return sex;
	}

	public String getShenFen() {
		return shenFen;
	}

	public int getShowOnline() {
		return showOnline;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getT() {
		return t;
	}

	public int getType() {
		return type;
	}

	/**
	 * Returns the String uid field, not getUserId(). getUserValues uses getUserId() for its "uid"
	 * key.
	 */
	public String getUid() {
		return uid;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIdentityType() {
		return userIdentityType;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public int getWorkExperience() {
		return workExperience;
	}

	public int getWorkId() {
		return workId;
	}

	/**
	 * Boolean accessors drop the "is" of the field name: isCytavoUser pairs with setCytavoUser, and
	 * isFirstLogin with setFirstLogin.
	 */
	public boolean isCytavoUser() {
		return isCytavoUser;
	}

	/**
	 * The field emailsValidate has no is-prefix, so the accessor adds one, the reverse of
	 * isCytavoUser.
	 */
	public boolean isEmailsValidate() {
		return emailsValidate;
	}

	public boolean isFirstLogin() {
		return isFirstLogin;
	}

	public boolean isMobileValidate() {
		return mobileValidate;
	}

	public boolean isResumeOk() {
		return resumeOk;
	}

	public void setAuthenticode(String authenticode) {
		this.authenticode = authenticode;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAvatar30(String avatar30) {
		this.avatar30 = avatar30;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through this User and
	 * its serialized form.
	 */
	public void setBindPlatformList(List<BindPlatformBean> bindPlatformList) {
		this.bindPlatformList = bindPlatformList;
	}

	/**
	 * Changing cacheId moves the object to a different ORMLite row id, so a later update or delete
	 * targets that row.
	 */
	public void setCacheId(int cacheId) {
		this.cacheId = cacheId;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public void setComputType(int computType) {
		this.computType = computType;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setCytavoUser(boolean isCytavoUser) {
		this.isCytavoUser = isCytavoUser;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDepartmentList(String departmentList) {
		this.departmentList = departmentList;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDialogMsg(String dialogMsg) {
		this.dialogMsg = dialogMsg;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	public void setEducationId(int educationId) {
		this.educationId = educationId;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setEidObject(com.cytavo.business.login.bean.EidObjectBean eidObject) {
		this.eidObject = eidObject;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailsValidate(boolean emailsValidate) {
		this.emailsValidate = emailsValidate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public void setFollowCorpCount(int followCorpCount) {
		this.followCorpCount = followCorpCount;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHrCorpAddr(String hrCorpAddr) {
		this.hrCorpAddr = hrCorpAddr;
	}

	public void setHrCorpName(String hrCorpName) {
		this.hrCorpName = hrCorpName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public void setIndustry(int industry) {
		this.industry = industry;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setIsDjUser(int isDjUser) {
		this.isDjUser = isDjUser;
	}

	public void setIsHr(int isHr) {
		this.isHr = isHr;
	}

	public void setJobKind(int jobKind) {
		this.jobKind = jobKind;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMobileValidate(boolean mobileValidate) {
		this.mobileValidate = mobileValidate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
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

	public void setPositionIndustryName(String positionIndustryName) {
		this.positionIndustryName = positionIndustryName;
	}

	public void setPositionTag(int positionTag) {
		this.positionTag = positionTag;
	}

	public void setPositionTitle(String positionTitle) {
		this.positionTitle = positionTitle;
	}

	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}

	public void setProfileOrResumeType(int profileOrResumeType) {
		this.profileOrResumeType = profileOrResumeType;
	}

	public void setProjectName(int projectName) {
		this.projectName = projectName;
	}

	public void setResumeOk(boolean resumeOk) {
		this.resumeOk = resumeOk;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShenFen(String shenFen) {
		this.shenFen = shenFen;
	}

	public void setShowOnline(int showOnline) {
		this.showOnline = showOnline;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Sets the value stored in the t column and copied under the "t" key.
	 */
	public void setT(String t) {
		this.t = t;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Feeds the userId column and both id entries of getUserValues. The separate uid field is left
	 * unchanged.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserIdentityType(String userIdentityType) {
		this.userIdentityType = userIdentityType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setWorkExperience(int workExperience) {
		this.workExperience = workExperience;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}
}
