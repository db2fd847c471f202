/*
 * Serializable holder for fields named for a company, a position, schooling and work dates, each
 * private with a plain getter and setter. The accessors neither validate nor convert, so the
 * object carries whatever a deserializer or caller puts in. Unset int and long fields read as 0
 * and unset strings as null, so a zero cannot be told apart from a missing value.
 * LoginResponseBean keeps one in its eidObject field, which has no @DatabaseField there and so is
 * not stored in that table.
 */
package com.cytavo.business.login.bean;

import java.io.Serializable;

public class EidObjectBean implements Serializable {

    /**
     * id, degree, major and the three position codes are primitive ints and hold 0 until set;
     * there is no null state for them.
     */
    private int id;
    private String position;
    private String uid;
    private String corpName;
    private String industry;
    private String corpQuality;
    private String corpScale;
    private String corpWebsite;
    private String descr;
    /**
     * subordinateCnt is held as a String, so no numeric range or format is enforced.
     */
    private String subordinateCnt;
    /**
     * cid and uid are Strings, unlike the int id, so they are compared and stored as text.
     */
    private String cid;
    private String corpEmailSuffix;
    private String jobKind;//工作性质
    private String salary;
    private String department;//部门
    private String jobCity;//工作城市
    private String positionTag;
    /**
     * isSalaryShow and isConfirm are Strings, not booleans, so any text value is accepted and
     * nothing here interprets it.
     */
    private String isSalaryShow;
    /**
     * createDate and updateDate are longs whose unit this class does not fix; an unset date reads
     * as 0.
     */
    private long createDate;
    private long updateDate;
    private String profession;
    /**
     * The int codes degree and major sit beside the text fields majorName and schoolName; the
     * class does not keep the two in step.
     */
    private int degree;
    private int major;
    private String isConfirm;
    private String majorName;
    private String schoolName;
    private String leaderPosition;
    /**
     * These int position codes share their names with Integer fields in RegisterRequestBean, which
     * can be null where these cannot.
     */
    private int positionFunction;
    private String majorDescr;
    /**
     * startDate and endDate are plain longs; nothing checks that the start comes before the end.
     */
    private long startDate;
    private long endDate;
    private int positionIndustry;
    private int positionExperience;
    private String classRank;
    private String college;

    /**
     * Each getter returns the stored value or reference as is, with no default substituted for a
     * null string.
     */
    public String getCid() {
        return cid;
    }

    public String getClassRank() {
        return classRank;
    }

    public String getCollege() {
        return college;
    }

    public String getCorpEmailSuffix() {
        return corpEmailSuffix;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getCorpQuality() {
        return corpQuality;
    }

    public String getCorpScale() {
        return corpScale;
    }

    public String getCorpWebsite() {
        return corpWebsite;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDegree() {
        return degree;
    }

    public String getDepartment() {
        return department;
    }

    public String getDescr() {
        return descr;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public String getIsSalaryShow() {
        return isSalaryShow;
    }

    public String getJobCity() {
        return jobCity;
    }

    public String getJobKind() {
        return jobKind;
    }

    public String getLeaderPosition() {
        return leaderPosition;
    }

    public int getMajor() {
        return major;
    }

    public String getMajorDescr() {
        return majorDescr;
    }

    public String getMajorName() {
        return majorName;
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

    public String getPositionTag() {
        return positionTag;
    }

    public String getProfession() {
        return profession;
    }

    public String getSalary() {
        return salary;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getSubordinateCnt() {
        return subordinateCnt;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    /**
     * Each setter assigns without checks, so null, empty or out-of-range values are stored exactly
     * as given.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setCorpEmailSuffix(String corpEmailSuffix) {
        this.corpEmailSuffix = corpEmailSuffix;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpQuality(String corpQuality) {
        this.corpQuality = corpQuality;
    }

    public void setCorpScale(String corpScale) {
        this.corpScale = corpScale;
    }

    public void setCorpWebsite(String corpWebsite) {
        this.corpWebsite = corpWebsite;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setIsSalaryShow(String isSalaryShow) {
        this.isSalaryShow = isSalaryShow;
    }

    public void setJobCity(String jobCity) {
        this.jobCity = jobCity;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    public void setLeaderPosition(String leaderPosition) {
        this.leaderPosition = leaderPosition;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMajorDescr(String majorDescr) {
        this.majorDescr = majorDescr;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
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

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSubordinateCnt(String subordinateCnt) {
        this.subordinateCnt = subordinateCnt;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }
}
