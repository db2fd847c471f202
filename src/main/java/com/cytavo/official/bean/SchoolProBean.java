package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one campus event record: company, place, schedule times, comment counters, apply and
 * favourite flags, and a list of stage statuses, read and written through getters and setters.
 * Fields are package-private, so classes in this package can also read and write them directly
 * without going through the accessors.
 */
public class SchoolProBean extends ResponseBean implements Serializable {

	String title;
	String content;
	String corpName;// 企业名
	boolean isApply;// 是否申请
	int id;// 校园会id

	String place;// 校园会地点
	long scheduleBegin;// 开始时间
	long scheduleEnd;// 结束时间
	long createDate;// 创建时间
	int corpId;// 公司id
	int interviewExpCount;// 面试评论数
	int corpDiscussCount;// 讨论评论数
	int strategyCount;
	boolean fav;// 是否关注
	String h5Url;
	boolean isOnlineApply;
	boolean isExpired;
	List<CampusProjectStatus> statusList;
	/**
	 * paid and isFav have no getter or setter, so outside this package nothing can read or change
	 * them.
	 */
	int paid;
	boolean isFav;

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	/**
	 * Boxes the primitive field, so this never returns null.
	 */
	public Boolean getIsExpired() {
		return isExpired;
	}

	/**
	 * Takes a Boolean but stores a boolean, so passing null throws a NullPointerException when it
	 * is unboxed.
	 */
	public void setIsExpired(Boolean isExpired) {
		this.isExpired = isExpired;
	}

	public Boolean getIsOnlineApply() {
		return isOnlineApply;
	}

	/**
	 * Same unboxing rule as setIsExpired: a null argument throws.
	 */
	public void setIsOnlineApply(Boolean isOnlineApply) {
		this.isOnlineApply = isOnlineApply;
	}

	public List<CampusProjectStatus> getStatusList() {
		return statusList;
	}

	public void setStatusList(List<CampusProjectStatus> statusList) {
		this.statusList = statusList;
	}

	/**
	 * Bean-style accessor pair for the isApply field: isApply() reads it and setApply writes it.
	 */
	public boolean isApply() {
		return isApply;
	}

	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public long getScheduleBegin() {
		return scheduleBegin;
	}

	public void setScheduleBegin(long scheduleBegin) {
		this.scheduleBegin = scheduleBegin;
	}

	public long getScheduleEnd() {
		return scheduleEnd;
	}

	public void setScheduleEnd(long scheduleEnd) {
		this.scheduleEnd = scheduleEnd;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getCorpId() {
		return corpId;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	public int getInterviewExpCount() {
		return interviewExpCount;
	}

	public void setInterviewExpCount(int interviewExpCount) {
		this.interviewExpCount = interviewExpCount;
	}

	public int getCorpDiscussCount() {
		return corpDiscussCount;
	}

	public void setCorpDiscussCount(int corpDiscussCount) {
		this.corpDiscussCount = corpDiscussCount;
	}

	public int getStrategyCount() {
		return strategyCount;
	}

	public void setStrategyCount(int strategyCount) {
		this.strategyCount = strategyCount;
	}

	/**
	 * Reads the fav field, not isFav; the two flags are separate and setFav never touches isFav.
	 */
	public boolean isFav() {
		return fav;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing SchoolProBean and
	 * serializing one also serializes its enclosing record.
	 */
	public class CampusProjectStatus implements Serializable {
		public long endDate;
		public String name;
		public long startDate;
		public int status;
	}
}
