/*
 * A serializable response bean that carries one enterprise's recruitment data, including identity,
 * industry, city, favourite flags, an archive download with its chapters, images and a list of
 * recruitment schedule entries. Values are set one field at a time through setters, and the
 * getters hand back the same references, so callers share any list they pass in. Two nested
 * serializable types hold the data for images and for schedule stages. The schedule type also
 * turns its millisecond timestamps into short month-and-day strings for display.
 */
package com.cytavo.official.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 企业微招基本信息
 * 
 */
public class EnterpriseInfo extends ResponseBean implements Serializable{

	/**
	 * Serialization uses this fixed version id, so changing it makes instances written under the
	 * old id fail to deserialize.
	 */
	private static final long serialVersionUID = 7764841723423919678L;

	/** 企业身份标示串 */
	private String Id;
	/** 行业标签ID */
	private String industry;
	/** 工作城市 */
	private String jobCitys;
	/** 是否已收藏 */
	private int isFav;
	/** 是否已收藏 */
	private int isColect;
	/** 下载存档文件链接 */
	private String downloadUrl;
	/**存档id*/
	private String tipsId;
	/**存档文件的文件大小 */
	private long fileSize;
	/**存档章节名列表 */
	private ArrayList<ChapterBean> chapterInfo;
	/** 工作职位数 */
	private int recrNum;
	/**攻略名 */
	private String strategyName;
	/**微就业行业 */
	private String clubIndustry;
	/**微就业创建时间 */
	private long createDate;
	/**微就业id */
	private String corpId;
	/**微就业城市 */
	private String city;
	/**微就业图片 */
	private String logo;
	/**微就业行业 */
	private String industryName;
	/**
	 * Like most numeric fields here, concernNum defaults to zero when it is never set, and callers
	 * cannot tell that apart from a real zero.
	 */
	private long concernNum;
	private String intro;
	/**招聘项目信息 */
	private ArrayList<RecrStatusInfo> projectList;
	/** 招聘标题 */
	private String recrTitle;
	/** 企业图片 */
	private ArrayList<ImageInfo> corpImgSrcs;
	/** 职位图片 */
	private ArrayList<ImageInfo> recrImgSrcs;
	/**是否关注 */
	private boolean isFollowed;
	/**
	 * This field backs the overridden accessors below, so reads and writes through a ResponseBean
	 * reference resolve to this copy.
	 */
	private String applyUrl;
	/**
	 * 微就业id
	 */
	private String recrId;
	/**
	 * 微就业模板信息
	 */
	private String recrInfo;
	/**
	 * 搜索类型
	 */
	private String searchType;
	/**
	 * 讨论贴数量
	 */
	private int topicNum;
	/**
	 *   半结构化数量
	 */
	private int semiNum;
	/**
	 * The field is spelled Id with a capital letter, so the setter can assign it without this,
	 * because the parameter id is a different name.
	 */
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
	
	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}
	
	public String getJobCitys() {
		return jobCitys;
	}

	public void setJobCitys(String jobCitys) {
		this.jobCitys = jobCitys;
	}

	public int getIsFav() {
		return isFav;
	}

	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}

	/**
	 * Unlike isFav, this int flag is read through isColect() and written through setColect, so
	 * code must use these exact names and not the get/set pair.
	 */
	public int isColect() {
		return isColect;
	}

	public void setColect(int isColect) {
		this.isColect = isColect;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	

	public String getTipsId() {
		return tipsId;
	}

	public void setTipsId(String tipsId) {
		this.tipsId = tipsId;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	public ArrayList<ChapterBean> getChapterInfo() {
		return chapterInfo;
	}

	public void setChapterInfo(ArrayList<ChapterBean> chapterInfo) {
		this.chapterInfo = chapterInfo;
	}

	public int getRecrNum() {
		return recrNum;
	}

	public void setRecrNum(int recrNum) {
		this.recrNum = recrNum;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	public String getRecrTitle() {
		return recrTitle;
	}

	public void setRecrTitle(String recrTitle) {
		this.recrTitle = recrTitle;
	}

	public ArrayList<ImageInfo> getCorpImgSrcs() {
		return corpImgSrcs;
	}

	public ArrayList<ImageInfo> getRecrImgSrcs() {
		return recrImgSrcs;
	}

	public void setCorpImgSrcs(ArrayList<ImageInfo> corpImgSrcs) {
		this.corpImgSrcs = corpImgSrcs;
	}

	public void setRecrImgSrcs(ArrayList<ImageInfo> recrImgSrcs) {
		this.recrImgSrcs = recrImgSrcs;
	}
	
	/**
	 * Overrides the ResponseBean accessor, so this subclass controls the apply URL that callers
	 * get.
	 */
	@Override
	public String getApplyUrl() {
		return applyUrl;
	}
	@Override
	public void setApplyUrl(String applyUrl) {
		this.applyUrl = applyUrl;
	}

	public String getRecrId() {
		return recrId;
	}

	public void setRecrId(String recrId) {
		this.recrId = recrId;
	}
	public String getRecrInfo() {
		return recrInfo;
	}

	public String getSearchType() {
		return searchType;
	}
	public int getSemiNum() {
		return semiNum;
	}

	public int getTopicNum() {
		return topicNum;
	}
	public void setRecrInfo(String recrInfo) {
		this.recrInfo = recrInfo;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public void setSemiNum(int semiNum) {
		this.semiNum = semiNum;
	}
	public void setTopicNum(int topicNum) {
		this.topicNum = topicNum;
	}
	public String getCity() {
		return city;
	}

	public String getClubIndustry() {
		return clubIndustry;
	}

	public long getConcernNum() {
		return concernNum;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getCorpId() {
		return corpId;
	}

	/**
	 * Reads corpName, which is declared further down among the setters, as Java allows.
	 */
	public String getCorpName() {
		return corpName;
	}
	public String getIndustryName() {
		return industryName;
	}
	public String getIntro() {
		return intro;
	}

	public String getLogo() {
		return logo;
	}

	public ArrayList<RecrStatusInfo> getProjectList() {
		return projectList;
	}

	public void setCity(String city) {
		this.city = city;
	}
	public void setClubIndustry(String clubIndustry) {
		this.clubIndustry = clubIndustry;
	}

	public void setConcernNum(long concernNum) {
		this.concernNum = concernNum;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public boolean isFollowed() {
		return isFollowed;
	}

	public void setFollowed(boolean isFollowed) {
		this.isFollowed = isFollowed;
	}


	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}
	/**
	 * Declared after the methods that use it, and unlike the other fields it has no comment.
	 */
	private String corpName;

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setProjectList(ArrayList<RecrStatusInfo> projectList) {
		this.projectList = projectList;
	}
	



	/**
	 * Holds one named image URL for the corporate and job image lists. Both fields are
	 * package-private, so other code in this package can set them directly without the setters.
	 */
	public static class ImageInfo implements Serializable{
		
		private static final long serialVersionUID = 2441320482894634139L;
		
		String name;
		
		String url;

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUrl(String url) {
			this.url = url;
		}
		
		
	}
	 /**
	  * 招聘流程信息
	  */
	public static class RecrStatusInfo implements Serializable{
		
		private static final long serialVersionUID = -5653767455172378458L;

		/**
		 * The field it reads is declared below, which Java allows.
		 */
		public boolean isEnd() {
			return isEnd;
		}

		public void setEnd(boolean isEnd) {
			this.isEnd = isEnd;
		}

		/**
		 * 招聘结束
		 */
		private boolean isEnd;
		
		/**
		 * 是否进入招聘流程（true 表示进入招聘流程）
		 */
		private boolean recrReached;
		
		/**
		 * 招聘流程开始时间
		 */
		private long scheduleBegin;
		
		/**
		 * 招聘流程结束时间
		 */
		private long scheduleEnd;
		
		/**
		 * 标识
		 */
		private String tag;

		public boolean isRecrReached() {
			return recrReached;
		}

		public long getScheduleBegin() {
			return scheduleBegin;
		}

		public long getScheduleEnd() {
			return scheduleEnd;
		}

		public String getTag() {
			return tag;
		}

		public void setRecrReached(boolean recrReached) {
			this.recrReached = recrReached;
		}

		public void setScheduleBegin(long scheduleBegin) {
			this.scheduleBegin = scheduleBegin;
		}

		public void setScheduleEnd(long scheduleEnd) {
			this.scheduleEnd = scheduleEnd;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}
		
		/**
		 * Builds the start label from scheduleBegin, which is read as epoch milliseconds in the
		 * default time zone and has no zero-padding. For example, a timestamp that falls on 5
		 * March gives 3月5日.
		 */
		public String getBeginTime(){
			// The Chinese locale only affects locale-dependent calendar settings; the time zone is
			// still the JVM default, so the same millisecond value can give a different day on
			// another host.
			Calendar cal = Calendar.getInstance(Locale.CHINESE);
			cal.setTimeInMillis(scheduleBegin);
			// Calendar.MONTH is zero-based, so one is added to get the month number people expect.
			int month = cal.get(Calendar.MONTH)+1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			return month+"月"+day+"日";
		}
		
		/**
		 * Gives the same month-and-day label as getBeginTime but from scheduleEnd, then adds the
		 * 24-hour time after a space. For example, 31 December at 18:30 local time gives 12月31日
		 * 18:30, and an unset end value of 0 gives the date of the epoch in the default zone.
		 */
		public String getEndTime(){
			Calendar cal = Calendar.getInstance(Locale.CHINESE);
			cal.setTimeInMillis(scheduleEnd);
			int month = cal.get(Calendar.MONTH)+1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			String time = month+"月"+day+"日";
			Date d = cal.getTime();
			// A new formatter is built on each call, so no SimpleDateFormat instance is shared
			// between threads; HH gives hours from 00 to 23.
			SimpleDateFormat f = new SimpleDateFormat("HH:mm");
			String minute = f.format(d);
			time += " "+minute;
			return time;
		}

		@Override
		public String toString() {
			// Shows the raw millisecond values, not the formatted labels, which makes schedule
			// data easy to compare in logs.
			return "RecrStatusInfo [recrReached=" + recrReached
					+ ", scheduleBegin=" + scheduleBegin + ", scheduleEnd="
					+ scheduleEnd + ", tag=" + tag + ", isEnd=" + isEnd + "]";
		}
		
	}
}
