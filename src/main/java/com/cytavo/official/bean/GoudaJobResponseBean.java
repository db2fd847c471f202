/*
 * One job entry from a job-list response, also mapped by ORMLite to table GoudaJobResponseBean so
 * entries can be kept in a local database. Each data field is a @DatabaseField column, and
 * corpCard is stored as a foreign reference to a CorpCardModel row that ORMLite reloads on query.
 * Fields are private with plain getters and setters, and the class is Serializable.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "GoudaJobResponseBean")
public class GoudaJobResponseBean extends BaseResponseBean implements
		Serializable {

	/**
	 * Fixed serial version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = -1596891709020807998L;

	/**
	 * Auto-increment primary key that ORMLite sets on insert; the class has no accessor for it.
	 */
	@DatabaseField(generatedId = true)
	private int generatidId;//自增id

	@DatabaseField
	private boolean acceptFreshGraduate;//是否接受应届生

	/**
	 * applyStatus is an int kept alongside the boolean isApply; the two are set independently, and
	 * nothing here keeps them in step.
	 */
	@DatabaseField
	private int applyStatus;// 是否已经申请

	@DatabaseField
	private String applyUrl;// 申请链接

	@DatabaseField
	private String cityName;// 城市

	@DatabaseField
	private String companyName;// 公司名称

	@DatabaseField
	private int corpId;// 公司id

	@DatabaseField
	private String crawJobUrl;//爬虫职位的跳转URL

	@DatabaseField
	private String  educationDegreeName;//最低学历要求

	@DatabaseField
	private String feature;// 职位特征,缺少红包等信息

	@DatabaseField
	private int headCount;// 招聘人数

	@DatabaseField
	private String hrAvatar;// HR头像

	@DatabaseField
	private String hrName;

	@DatabaseField
	private String hrPosition;

	@DatabaseField
	private int hrPostingCount;// HR发布职位数

	

	/**
	 * The ratio is kept in an int, so any fractional part cannot be represented.
	 */
	@DatabaseField
	private int hrResumeHandle;// HR处理简历比例

	@DatabaseField
	private int hrUid;// HR uid

	/**
	 * Only the values 1, 2 and 4 are documented; the class stores whatever int it is given and
	 * checks none.
	 */
	@DatabaseField
	private int infoType;// 时机类型：1机会2快招 4公司职位

	@DatabaseField
	private String intro;// 职位表述

	/**
	 * Boolean fields named isX get accessors isX() and setX(), e.g. isApply() and setApply();
	 * under JavaBeans naming both map to a property called apply, not isApply.
	 */
	@DatabaseField
	private boolean isApply;// 是否申请

	@DatabaseField
	private boolean isCrawlJob;//是否是爬虫职位

	@DatabaseField
	private boolean isExpired;// 是否已过期

	@DatabaseField
	private boolean isFav;// 是否收藏

	@DatabaseField
	private boolean isOnlineApplyJob;//是否支持投简历
	
	@DatabaseField
	private String jid;// 職位id

	@DatabaseField
	private String keywords;// 职位关键字

	@DatabaseField
	private String logoUrl;// 公司logo

	@DatabaseField
	private String name;// 职位名称

	@DatabaseField
	private String partTime;// 兼职信息

	/**
	 * Latitude and longitude share one string; it is stored as received and not parsed here.
	 */
	@DatabaseField
	private String poi;//地理经纬度

	/**
	 * Salary figures are ints: salaryMin and salaryMax bound a range, and realSalary is a separate
	 * value; nothing here checks that salaryMin is at most salaryMax.
	 */
	@DatabaseField
	private int realSalary;// 真实薪资

	@DatabaseField
	private int salaryMax;// 最多工资

	@DatabaseField
	private int salaryMin;// 最低工资

	/**
	 * salarySettlingName and salaryUnitName carry names as text, while the list request sends
	 * salarySettling and salaryUnit as filter values.
	 */
	@DatabaseField
	private String salarySettlingName;//授薪方式

	@DatabaseField
	private String salaryUnitName;//授薪类型（月份或者日结）

	/**
	 * As a foreign column, the row stores only the CorpCardModel id, and foreignAutoRefresh makes
	 * each query load the full CorpCardModel with a second lookup, so that card must already exist
	 * in its own table or the refresh finds no row. Serializing this bean also serializes
	 * corpCard, which then has to be Serializable too.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private CorpCardModel corpCard;// 公司卡片

	@DatabaseField
	private long updateTimeInMain;//更新时间

	@DatabaseField
	private int workedYearMin;//工作年限

	@DatabaseField
	private int internshipDays;//实习天数

	/**
	 * Each getter below returns its field as stored, and each setter overwrites it, with no checks
	 * or conversions.
	 */
	public int getApplyStatus() {
		return applyStatus;
	}

	public String getApplyUrl() {
		return applyUrl;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCompanyName() {
		return companyName;
	}

	/**
	 * After an ORMLite query, the returned card is already populated because of
	 * foreignAutoRefresh.
	 */
	public CorpCardModel getCorpCard() {
		return corpCard;
	}

	public int getCorpId() {
		return corpId;
	}

	public String getCrawJobUrl() {
		return crawJobUrl;
	}

	public String getEducationDegreeName() {
		return educationDegreeName;
	}

	public String getFeature() {
		return feature;
	}

	public int getHeadCount() {
		return headCount;
	}

	public String getHrAvatar() {
		return hrAvatar;
	}

	public String getHrName() {
		return hrName;
	}

	public String getHrPosition() {
		return hrPosition;
	}

	public int getHrPostingCount() {
		return hrPostingCount;
	}

	public int getHrResumeHandle() {
		return hrResumeHandle;
	}

	public int getHrUid() {
		return hrUid;
	}

	public int getInfoType() {
		return infoType;
	}

	public int getInternshipDays() {
		return internshipDays;
	}

	public String getIntro() {
		return intro;
	}

	public String getJid() {
		return jid;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	public String getPartTime() {
		return partTime;
	}

	public String getPoi() {
		return poi;
	}

	public int getRealSalary() {
		return realSalary;
	}

	public int getSalaryMax() {
		return salaryMax;
	}

	public int getSalaryMin() {
		return salaryMin;
	}

	public String getSalarySettlingName() {
		return salarySettlingName;
	}

	public String getSalaryUnitName() {
		return salaryUnitName;
	}

	public long getUpdateTimeInMain() {
		return updateTimeInMain;
	}

	public int getWorkedYearMin() {
		return workedYearMin;
	}

	public boolean isAcceptFreshGraduate() {
		return acceptFreshGraduate;
	}

	public boolean isApply() {
		return isApply;
	}

	public boolean isCrawlJob() {
		return isCrawlJob;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public boolean isFav() {
		return isFav;
	}

	public boolean isOnlineApplyJob() {
		return isOnlineApplyJob;
	}

	public void setAcceptFreshGraduate(boolean acceptFreshGraduate) {
		this.acceptFreshGraduate = acceptFreshGraduate;
	}

	/**
	 * setApply changes only isApply; applyStatus keeps its old value unless setApplyStatus is also
	 * called.
	 */
	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setApplyUrl(String applyUrl) {
		this.applyUrl = applyUrl;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Only the in-memory reference changes; the foreign id column changes when this row is updated
	 * in the database.
	 */
	public void setCorpCard(CorpCardModel corpCard) {
		this.corpCard = corpCard;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public void setCrawJobUrl(String crawJobUrl) {
		this.crawJobUrl = crawJobUrl;
	}

	public void setCrawlJob(boolean isCrawlJob) {
		this.isCrawlJob = isCrawlJob;
	}

	public void setEducationDegreeName(String educationDegreeName) {
		this.educationDegreeName = educationDegreeName;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setHeadCount(int headCount) {
		this.headCount = headCount;
	}

	public void setHrAvatar(String hrAvatar) {
		this.hrAvatar = hrAvatar;
	}

	public void setHrName(String hrName) {
		this.hrName = hrName;
	}

	public void setHrPosition(String hrPosition) {
		this.hrPosition = hrPosition;
	}

	public void setHrPostingCount(int hrPostingCount) {
		this.hrPostingCount = hrPostingCount;
	}

	public void setHrResumeHandle(int hrResumeHandle) {
		this.hrResumeHandle = hrResumeHandle;
	}

	public void setHrUid(int hrUid) {
		this.hrUid = hrUid;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public void setInternshipDays(int internshipDays) {
		this.internshipDays = internshipDays;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnlineApplyJob(boolean isOnlineApplyJob) {
		this.isOnlineApplyJob = isOnlineApplyJob;
	}

	public void setPartTime(String partTime) {
		this.partTime = partTime;
	}

	public void setPoi(String poi) {
		this.poi = poi;
	}

	public void setRealSalary(int realSalary) {
		this.realSalary = realSalary;
	}

	public void setSalaryMax(int salaryMax) {
		this.salaryMax = salaryMax;
	}

	public void setSalaryMin(int salaryMin) {
		this.salaryMin = salaryMin;
	}

	public void setSalarySettlingName(String salarySettlingName) {
		this.salarySettlingName = salarySettlingName;
	}

	public void setSalaryUnitName(String salaryUnitName) {
		this.salaryUnitName = salaryUnitName;
	}

	public void setUpdateTimeInMain(long updateTimeInMain) {
		this.updateTimeInMain = updateTimeInMain;
	}

	public void setWorkedYearMin(int workedYearMin) {
		this.workedYearMin = workedYearMin;
	}

}
