/*
 * Holds the full set of job fields as private members behind getters and setters, serializable and
 * built on ApiResponse. Every accessor stores or returns its value unchanged, so no field is
 * derived from another. Several facts appear twice in different forms, such as headCount with
 * headCountStr and salary with salaryEnd, and each copy must be set on its own.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class SimpleJob extends ApiResponse implements Serializable {

	/**
	 * applyStatus is an int kept apart from the boolean isApply; setting either one leaves the
	 * other as it was.
	 */
	private int applyStatus;
	private String cid;
	private String city;
	private String corpName;

	/**
	 * corpQuality, corpRank and corpScale are plain ints that default to 0 until set.
	 */
	private int corpQuality;
	private int corpRank; // 公司等级
	/**
	 * 公司规模id（统计规模人数）
	 */
	private int corpScale;
	private String corpad;	//	扩展字段
	/**
	 * createDate is a long with no unit conversion here; like endDate, startDate and updateDate,
	 * it stays 0 until its setter runs.
	 */
	private long createDate;
	private int cvEng;
	private String department;
	private int displayType;
	private String email;
	private long endDate;
	/**
	 * expired and valid are separate booleans, and nothing here checks them against endDate, so
	 * they report only what was last set.
	 */
	private boolean expired;
	private int favStatus;
	/**
	 * headCount and headCountStr are independent fields; updating one does not touch the other.
	 */
	private int headCount;
	private String headCountStr;
	
	private String industry;
	private int intentionValue;	//	意向值
	private int internshipDays;	//	实习天数
	private int internshipPeriod;	//	实习周期
	private String intro;
	/**
	 * The boolean isApply is read via isApply() and written via setApply(), so by the JavaBeans
	 * naming convention its property is apply, not isApply.
	 */
	private boolean isApply;
	/**
	 * isIntern is an int here, read and written through getIsIntern and setIsIntern, whereas
	 * SearchPostion2Bean keeps a boolean of the same name.
	 */
	private int isIntern;

	private String jid;
	/**
	 * kind is a String here, while the Job class in SearchJobResponseBean uses an int kind, so
	 * values need converting between them.
	 */
	private String kind;

	private String name;
	
	/**
	 * positionExperience is an int, while positionFunction and positionIndustry are Strings, so
	 * the three cannot be handled as one kind of code.
	 */
	private int positionExperience;
	private String positionFunction;
	private String positionIndustry;
	
	private int postStatus;
	/**
	 * 专业名称， 拼成字符串
	 */
	private String profession;
	private String projectTag;
    
	private int recruitType;
    
	/**
	 * salary and salaryEnd are Strings; no numeric range is parsed or checked, and any text is
	 * stored as given.
	 */
	private String salary;
	private String salaryEnd;
	
	/**
	 * seq, status, type and validity are bare ints with no range checks in their setters.
	 */
	private int seq;
	private long startDate;
	private int status;
    
	private String title;
	private int type;
	private int uid;
	private long updateDate;
	private boolean valid;
	private int validity;
	private String welfare;
	
	public int getApplyStatus() {
		return applyStatus;
	}

	public String getCid() {
		return cid;
	}

	public String getCity() {
		return city;
	}

	public String getCorpName() {
		return corpName;
	}

	public int getCorpQuality() {
		return corpQuality;
	}
	
    public int getCorpRank() {
		return corpRank;
	}

	public int getCorpScale() {
		return corpScale;
	}

	public String getCorpad() {
		return corpad;
	}
		
	public long getCreateDate() {
		return createDate;
	}

	public int getCvEng() {
		return cvEng;
	}

	public String getDepartment() {
		return department;
	}

	public int getDisplayType() {
		return displayType;
	}

	public String getEmail() {
		return email;
	}

	public long getEndDate() {
		return endDate;
	}
	
	public int getFavStatus() {
		return favStatus;
	}

    public int getHeadCount() {
		return headCount;
	}

    public String getHeadCountStr() {
		return headCountStr;
	}

	public String getIndustry() {
		return industry;
	}

	public int getIntentionValue() {
		return intentionValue;
	}

	public int getInternshipDays() {
		return internshipDays;
	}

	public int getInternshipPeriod() {
		return internshipPeriod;
	}

	public String getIntro() {
		return intro;
	}

	public int getIsIntern() {
		return isIntern;
	}

	public String getJid() {
		return jid;
	}

	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public int getPositionExperience() {
		return positionExperience;
	}

	public String getPositionFunction() {
		return positionFunction;
	}

	public String getPositionIndustry() {
		return positionIndustry;
	}

	public int getPostStatus() {
		return postStatus;
	}

	public String getProfession() {
		return profession;
	}

	public String getProjectTag() {
		return projectTag;
	}

	public int getRecruitType() {
		return recruitType;
	}

	public String getSalary() {
		return salary;
	}

	public String getSalaryEnd() {
		return salaryEnd;
	}
	
	public int getSeq() {
		return seq;
	}
	
	public long getStartDate() {
		return startDate;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public int getValidity() {
		return validity;
	}

	public String getWelfare() {
		return welfare;
	}

	/**
	 * isExpired() and isValid() use the boolean getter form, so by the same convention their
	 * properties are expired and valid.
	 */
	public boolean isApply() {
		return isApply;
	}

	public boolean isExpired() {
		return expired;
	}
	
	public boolean isValid() {
		return valid;
	}

	/**
	 * setApply writes the field isApply; there is no setIsApply.
	 */
	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public void setCorpQuality(int corpQuality) {
		this.corpQuality = corpQuality;
	}
	
    public void setCorpRank(int corpRank) {
		this.corpRank = corpRank;
	}
    
	public void setCorpScale(int corpScale) {
		this.corpScale = corpScale;
	}

	public void setCorpad(String corpad) {
		this.corpad = corpad;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setCvEng(int cvEng) {
		this.cvEng = cvEng;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	
	public void setFavStatus(int favStatus) {
		this.favStatus = favStatus;
	}

    public void setHeadCount(int headCount) {
		this.headCount = headCount;
	}
    
    public void setHeadCountStr(String headCountStr) {
		this.headCountStr = headCountStr;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public void setIntentionValue(int intentionValue) {
		this.intentionValue = intentionValue;
	}

	public void setInternshipDays(int internshipDays) {
		this.internshipDays = internshipDays;
	}

	public void setInternshipPeriod(int internshipPeriod) {
		this.internshipPeriod = internshipPeriod;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * setIsIntern takes an int, so callers cannot pass a boolean directly.
	 */
	public void setIsIntern(int isIntern) {
		this.isIntern = isIntern;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPositionExperience(int positionExperience) {
		this.positionExperience = positionExperience;
	}
	
	public void setPositionFunction(String positionFunction) {
		this.positionFunction = positionFunction;
	}

	public void setPositionIndustry(String positionIndustry) {
		this.positionIndustry = positionIndustry;
	}

	public void setPostStatus(int postStatus) {
		this.postStatus = postStatus;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setProjectTag(String projectTag) {
		this.projectTag = projectTag;
	}

	public void setRecruitType(int recruitType) {
		this.recruitType = recruitType;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSalaryEnd(String salaryEnd) {
		this.salaryEnd = salaryEnd;
	}
	
	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	
	/**
	 * setValid only stores the flag; it does not consult validity, startDate or endDate.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setValidity(int validity) {
		this.validity = validity;
	}

	/**
	 * welfare is stored as one String and is not split or checked here.
	 */
	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

}
