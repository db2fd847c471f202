/*
 * Holds one list or index entry that mixes job, company, school, project, topic and guide fields,
 * and is both a response bean and an ORMLite row in the MessageIndexBean table. Only five fields
 * carry @DatabaseField: cache_id, jobTitle, content, title and tagIndex. A row read back from the
 * cache therefore has those values and every other field at its Java default of 0, false or null.
 * Apart from toString, each method reads or overwrites one field directly. The class suppresses
 * the serial warning instead of declaring a serialVersionUID, so any field change alters its
 * stream form.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@SuppressWarnings("serial")
@DatabaseTable(tableName = "MessageIndexBean")
public class MessageIndexBean extends BaseResponseBean implements
		Serializable {

	/**
	 * generatedId = true makes the database assign this key when a row is created, so it stays 0
	 * on objects that were never saved. It is package-private, so classes in
	 * com.cytavo.official.bean can reach it without the accessors.
	 */
	@DatabaseField(generatedId = true)
	int cache_id;
	/**
	 * Not annotated, so not written to the cache table; like the other unannotated fields here, it
	 * lives only in memory or through Java serialization.
	 */
	private String address;
	private long appreciationCount;
	private String authorAvatar;
	private long authorId;
	private String authorName;
	/**
	 * Java serialization of this bean needs baseInfo and filterInfo to be null or of a
	 * serializable type, since both are non-transient fields; otherwise writing the object throws
	 * NotSerializableException.
	 */
	private DefineFilterInfoBean baseInfo;
	private long careerTalkId;
	private long ceoRate;
	private String cityId;
	private String cityName;
	private long commentCount;
	private long commentId;
	private long corpId;
	private String id;
	private int imageSource;
	private int infoType;
	/**
	 * createTime, startTime, endTime and updateTime are plain longs; no setter checks their order,
	 * so endTime may hold a value before startTime.
	 */
	private long createTime;
	private long createTimeInMain;
	private long endTime;
	private int hrUid;
	private String logoUrl;
	/**
	 * salaryMin and salaryMax are set separately and never compared, so nothing keeps salaryMin at
	 * or below salaryMax.
	 */
	private int salaryMax;
	private int salaryMin;
	private String salaryUnit;
	private String schoolId;
	private String schoolName;
	private String companyId;
	private String companyName;
	/**
	 * One of the five cached columns; ORMLite names the column after the field by default, so
	 * renaming jobTitle, content, title or tagIndex changes the column the cache reads and writes.
	 */
	@DatabaseField
	private String jobTitle;
	private String recruitType;
	private int salaryType;
	private long startTime;
	private long updateTime;
	private boolean visible;
	private int workedYearMin;
	private String educationDegree;
	private String majorId;
	private String majorName;
	private String jobFieldId;
	private String jobFieldName;
	private String fieldId;
	private String fieldName;

	private String name;
	/**
	 * content and contents are separate fields with separate accessors; neither setter copies into
	 * the other, and only content is cached.
	 */
	@DatabaseField
	private String content;
	private String contents;
	@DatabaseField
	private String title;
	/**
	 * Boxed Integer, so it can be null both in memory and in its cached column; getTagIndex hands
	 * that null back as is, and unboxing it into an int throws NullPointerException.
	 */
	@DatabaseField
	private Integer tagIndex;

	private long topicId;

	/**
	 * fav, clicked and isSelected default to false and change only through their setters; none is
	 * cached, so they read false on a row loaded from the table.
	 */
	private boolean fav;

	private String jobName;
	private FilterInfoBean filterInfo;

	private String projectName; // 项目名称
	private String projectId;
	private String projectFieldId;
	private String projectFieldName;

	private long rate;

	private boolean clicked;// 点击状态
	private long relationToCompany;

	/**
	 * The explicit = 0 matches Java's own default for int, so these three counts start at zero
	 * whether the object is built with new or created by ORMLite through the no-argument
	 * constructor.
	 */
	private int feedCount = 0;
	private int totalCount = 0;
	private int todayCount = 0;

	/**
	 * Named isSelected, but its accessors are isSelected() and setSelected(boolean).
	 */
	private boolean isSelected = false;

	/**
	 * corpGuideNavId, corpGuideId and corpGuideNavInfoId are independent longs; no setter checks
	 * that they refer to one another.
	 */
	private long corpGuideNavId;//菜单ID

	private long corpGuideId;

	private long corpGuideNavInfoId;//内容ID

	/**
	 * count is unrelated to feedCount, totalCount and todayCount; no method sums or compares them.
	 */
	private int count;

	public String getAddress() {
		return address;
	}


	public long getAppreciationCount() {
		return appreciationCount;
	}


	public String getAuthorAvatar() {
		return authorAvatar;
	}



	public long getAuthorId() {
		return authorId;
	}


	public String getAuthorName() {
		return authorName;
	}



	public DefineFilterInfoBean getBaseInfo() {
		return baseInfo;
	}



	public int getCache_id() {
		return cache_id;
	}


	public long getCareerTalkId() {
		return careerTalkId;
	}


	public long getCeoRate() {
		return ceoRate;
	}


	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}




	public long getCommentCount() {
		return commentCount;
	}


	public long getCommentId() {
		return commentId;
	}


	public String getCompanyId() {
		return companyId;
	}


	public String getCompanyName() {
		return companyName;
	}



	public String getContent() {
		return content;
	}


	public String getContents() {
		return contents;
	}


	public long getCorpGuideId() {
		return corpGuideId;
	}


	public long getCorpGuideNavId() {
		return corpGuideNavId;
	}


	public long getCorpGuideNavInfoId() {
		return corpGuideNavInfoId;
	}


	public long getCorpId() {
		return corpId;
	}

	public int getCount() {
		return count;
	}


	public long getCreateTime() {
		return createTime;
	}


	public long getCreateTimeInMain() {
		return createTimeInMain;
	}


	public String getEducationDegree() {
		return educationDegree;
	}


	public long getEndTime() {
		return endTime;
	}


	public int getFeedCount() {
		return feedCount;
	}


	public String getFieldId() {
		return fieldId;
	}


	public String getFieldName() {
		return fieldName;
	}


	public FilterInfoBean getFilterInfo() {
		return filterInfo;
	}


	public int getHrUid() {
		return hrUid;
	}


	/**
	 * id is a String, separate from the numeric cache_id that keys the cached row, so the two
	 * identify different things.
	 */
	public String getId() {
		return id;
	}


	public int getImageSource() {
		return imageSource;
	}



	public int getInfoType() {
		return infoType;
	}

	public String getJobFieldId() {
		return jobFieldId;
	}


	public String getJobFieldName() {
		return jobFieldName;
	}


	public String getJobName() {
		return jobName;
	}


	/**
	 * @return the jobTitle
	 */
	public String getJobTitle() {
		return jobTitle;
	}


	public String getLogoUrl() {
		return logoUrl;
	}


	public String getMajorId() {
		return majorId;
	}


	public String getMajorName() {
		return majorName;
	}


	public String getName() {
		return name;
	}


	public String getProjectFieldId() {
		return projectFieldId;
	}


	public String getProjectFieldName() {
		return projectFieldName;
	}


	public String getProjectId() {
		return projectId;
	}


	public String getProjectName() {
		return projectName;
	}



	public long getRate() {
		return rate;
	}


	public String getRecruitType() {
		return recruitType;
	}


	public long getRelationToCompany() {
		return relationToCompany;
	}

	public int getSalaryMax() {
		return salaryMax;
	}


	public int getSalaryMin() {
		return salaryMin;
	}



	public int getSalaryType() {
		return salaryType;
	}


	public String getSalaryUnit() {
		return salaryUnit;
	}


	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}


	public long getStartTime() {
		return startTime;
	}

	/**
	 * @return the tagIndex
	 */
	public Integer getTagIndex() {
		return tagIndex;
	}

	public String getTitle() {
		return title;
	}


	public int getTodayCount() {
		return todayCount;
	}


	public long getTopicId() {
		return topicId;
	}


	public int getTotalCount() {
		return totalCount;
	}


	public long getUpdateTime() {
		return updateTime;
	}

	public int getWorkedYearMin() {
		return workedYearMin;
	}


	public boolean isClicked() {
		return clicked;
	}


	public boolean isFav() {
		return fav;
	}

	public boolean isSelected() {
		return isSelected;
	}


	public boolean isVisible() {
		return visible;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public void setAppreciationCount(long appreciationCount) {
		this.appreciationCount = appreciationCount;
	}




	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}


	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}


	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}


	public void setBaseInfo(DefineFilterInfoBean baseInfo) {
		this.baseInfo = baseInfo;
	}


	public void setCache_id(int cache_id) {
		this.cache_id = cache_id;
	}


	public void setCareerTalkId(long careerTalkId) {
		this.careerTalkId = careerTalkId;
	}

	public void setCeoRate(long ceoRate) {
		this.ceoRate = ceoRate;
	}



	public void setCityId(String cityId) {
		this.cityId = cityId;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}


	public void setCommentCount(long commentCount) {
		this.commentCount = commentCount;
	}


	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}


	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}


	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setContents(String contents) {
		this.contents = contents;
	}


	public void setCorpGuideId(long corpGuideId) {
		this.corpGuideId = corpGuideId;
	}


	public void setCorpGuideNavId(long corpGuideNavId) {
		this.corpGuideNavId = corpGuideNavId;
	}


	public void setCorpGuideNavInfoId(long corpGuideNavInfoId) {
		this.corpGuideNavInfoId = corpGuideNavInfoId;
	}


	public void setCorpId(long corpId) {
		this.corpId = corpId;
	}


	public void setCount(int count) {
		this.count = count;
	}


	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}


	/**
	 * Overload for int arguments; the value widens to long with no loss, so setCreateTimeInMain(5)
	 * picks this method and stores 5L.
	 */
	public void setCreateTimeInMain(int createTimeInMain) {
		this.createTimeInMain = createTimeInMain;
	}


	public void setCreateTimeInMain(long createTimeInMain) {
		this.createTimeInMain = createTimeInMain;
	}



	public void setEducationDegree(String educationDegree) {
		this.educationDegree = educationDegree;
	}


	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	public void setFav(boolean fav) {
		this.fav = fav;
	}



	public void setFeedCount(int feedCount) {
		this.feedCount = feedCount;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}


	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}


	public void setFilterInfo(FilterInfoBean filterInfo) {
		this.filterInfo = filterInfo;
	}

	public void setHrUid(int hrUid) {
		this.hrUid = hrUid;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setImageSource(int imageSource) {
		this.imageSource = imageSource;
	}


	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}


	/**
	 * Unboxes the argument into the primitive int field, so passing null throws
	 * NullPointerException instead of clearing infoType.
	 */
	public void setInfoType(Integer integer) {
		infoType = integer;
	}


	public void setJobFieldId(String jobFieldId) {
		this.jobFieldId = jobFieldId;
	}


	public void setJobFieldName(String jobFieldName) {
		this.jobFieldName = jobFieldName;
	}




	public void setJobName(String jobName) {
		this.jobName = jobName;
	}


	/**
	 * @param jobTitle, the jobTitle to set
	 */
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}


	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}


	public void setMajorId(String majorId) {
		this.majorId = majorId;
	}


	public void setMajorName(String majorName) {
		this.majorName = majorName;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setProjectFieldId(String projectFieldId) {
		this.projectFieldId = projectFieldId;
	}


	public void setProjectFieldName(String projectFieldName) {
		this.projectFieldName = projectFieldName;
	}


	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}


	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}


	public void setRate(long rate) {
		this.rate = rate;
	}


	public void setRecruitType(String recruitType) {
		this.recruitType = recruitType;
	}


	public void setRelationToCompany(long relationToCompany) {
		this.relationToCompany = relationToCompany;
	}


	public void setSalaryMax(int salaryMax) {
		this.salaryMax = salaryMax;
	}


	public void setSalaryMin(int salaryMin) {
		this.salaryMin = salaryMin;
	}


	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}


	public void setSalaryUnit(String salaryUnit) {
		this.salaryUnit = salaryUnit;
	}


	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}


	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}


	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


	/**
	 * Boxes the int into the Integer field, so this overload can never set tagIndex to null; only
	 * setTagIndex(Integer) can.
	 */
	public void setTagIndex(int i) {
		tagIndex = i;
	}


	/**
	 * @param tagIndex, the tagIndex to set
	 */
	public void setTagIndex(Integer tagIndex) {
		this.tagIndex = tagIndex;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public void setTodayCount(int todayCount) {
		this.todayCount = todayCount;
	}


	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}


	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}


	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}


	public void setWorkedYearMin(int workedYearMin) {
		this.workedYearMin = workedYearMin;
	}


	@Override
	public String toString() {
		String result = "";
		// Joins cache_id, jobTitle and content with one space and then two. Null fields print as
		// the word null, so cache_id 7, jobTitle "Dev" and content null give "7 Dev  null".
		result += cache_id + " " + jobTitle + "  " + content;
		return result;
	}

}
