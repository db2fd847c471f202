/*
 * Holds a company's profile summary: name, logos, city and scale, follower and job counts, rating
 * values, content counts, impression scores, position lists and follow state. Every field sits
 * behind a plain getter and setter, with no checks or derived values. Each read therefore returns
 * exactly what was last set, or the type default (0, 0.0, false or null). The list setters store
 * the reference they are given, so the caller and later readers share the same list object.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;
import java.util.List;

public class CompanyIndexBean extends ApiResponse implements Serializable{
    /**
     * 企业名称
     */
    String name;
    /**
     * logo链接
     */
    String logo11Large;    
    /**
     * A second logo link beside logo11Large. The two are set independently, and neither falls back
     * to the other when null.
     */
    String logo11Midle;
    /**
     * 城市名称
     */
    String cityName;
    /**
     * 企业规模  （如10-50人）
     */
    String scaleName;
    /**
     * 关注数
     */
    int follows;
    /**
     * 岗位数
     */
    int jobCount;
    /**
     * 好评度（%）
     */
    float scorePersent;
    /**
     * 面试心得数
     */
    int interviewExpCount;
    /**
     * 互动话题数
     */
    int interactionCount;
    /**
     * 企业面试攻略数
     */
    int strategyCount;
    /**
     * 校园笔经面经数量
     */
    int campusCount;
    /**
     * CEO评分数量
     */
    int ceoVoteCount;
    /**
     * CEO评分（0.0-5.0）
     */
    float ceoPraise;
    /**
     * 询问是否已经关注
     */
    boolean isfollowed;
    /**
     * Held as a String, while the related quality and corpId codes are ints. It is stored and
     * returned without parsing.
     */
    String proId;
    /**
     * 职位类别集合
     */
    List<Integer> positionIndustries;
    /**
     * 职位类别名称集合
     */
    List<String> positionIndustryNames;
    
    	

	/**
	 * Returns the stored value unchanged. The 0.0-5.0 range in the field note is not enforced here
	 * or in setCeoPraise, so out-of-range values pass through.
	 */
	public float getCeoPraise() {
		return ceoPraise;
	}

	public void setCeoPraise(float ceoPraise) {
		this.ceoPraise = ceoPraise;
	}  
   
    /**
     * 企业tag热度
     */
    double impressionAtmosCount; //氛围
    /**
     * These five impression values are doubles despite their Count names, so they can hold
     * fractional heat scores. Each one has its own getter and setter further down.
     */
    double impressionCareerCount; //成就感
    double impressionPressureCount; //压力
    double impressionProspectCount; //发展前景
    double impressionSkillCount; //技术力
    /**
     * 评价数量
     */
    int companyCommentCount;
    /**
     * 企业规模代码
     */
    int quality;
    /**
     * 企业类型
     */

    String companyQualityName;
    /**
     * Company id as an int. Request beans such as CorpInfoRequestBean take the id as a long, so
     * passing this value on widens it without loss.
     */
    int corpId;
    
    /**
     * A list of PositionsInfosBean items, null until set.
     */
    List<PositionsInfosBean> positionsInfos;
    /**
     * 多少人评分了
     */
    int scoreCnt;
    
    
    /**
     * Kept apart from companyCommentCount and interactionCount. Nothing in this class sums these
     * counts or relates them to each other.
     */
    int corpDiscussCount;

	public String getCompanyQualityName() {
		return companyQualityName;
	}

	public void setCompanyQualityName(String companyQualityName) {
		this.companyQualityName = companyQualityName;
	}

	/**
	 * The number of people who gave a score. scorePersent is stored separately and is not computed
	 * from this count.
	 */
	public int getScoreCnt() {
		return scoreCnt;
	}

	public void setScoreCnt(int scoreCnt) {
		this.scoreCnt = scoreCnt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo11Large() {
		return logo11Large;
	}

	public String getLogo11Midle() {
		return logo11Midle;
	}

	public void setLogo11Midle(String logo11Midle) {
		this.logo11Midle = logo11Midle;
	}

	public void setLogo11Large(String logo11Large) {
		this.logo11Large = logo11Large;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getScaleName() {
		return scaleName;
	}

	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}

	public int getFollows() {
		return follows;
	}

	public void setFollows(int follows) {
		this.follows = follows;
	}

	public int getJobCount() {
		return jobCount;
	}

	public void setJobCount(int jobCount) {
		this.jobCount = jobCount;
	}

	/**
	 * Returns the favourable-rating percentage exactly as set, with no rounding or bounds check.
	 */
	public float getScorePersent() {
		return scorePersent;
	}

	public void setScorePersent(float scorePersent) {
		this.scorePersent = scorePersent;
	}

	public int getInterviewExpCount() {
		return interviewExpCount;
	}

	public void setInterviewExpCount(int interviewExpCount) {
		this.interviewExpCount = interviewExpCount;
	}

	public int getInteractionCount() {
		return interactionCount;
	}

	public void setInteractionCount(int interactionCount) {
		this.interactionCount = interactionCount;
	}

	public int getStrategyCount() {
		return strategyCount;
	}

	public void setStrategyCount(int strategyCount) {
		this.strategyCount = strategyCount;
	}

	public int getCampusCount() {
		return campusCount;
	}

	public void setCampusCount(int campusCount) {
		this.campusCount = campusCount;
	}

	public int getCeoVoteCount() {
		return ceoVoteCount;
	}

	public void setCeoVoteCount(int ceoVoteCount) {
		this.ceoVoteCount = ceoVoteCount;
	}

	public int getCorpId() {
		return corpId;
	}

	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}

	/**
	 * positionIndustries and positionIndustryNames are separate lists. Nothing here keeps them the
	 * same length or in matching order, so callers must check lengths before pairing them by
	 * index.
	 */
	public List<Integer> getPositionIndustries() {
		return positionIndustries;
	}

	public void setPositionIndustries(List<Integer> positionIndustries) {
		this.positionIndustries = positionIndustries;
	}

	public List<PositionsInfosBean> getPositionsInfos() {
		return positionsInfos;
	}

	/**
	 * Keeps the caller's list, not a copy. Later changes to that list therefore show through
	 * getPositionsInfos.
	 */
	public void setPositionsInfos(List<PositionsInfosBean> positionsInfos) {
		this.positionsInfos = positionsInfos;
	}

	/**
	 * The accessor pair is named isIsfollowed/setIsfollowed after the field isfollowed. Because
	 * the field is a primitive, it reads false when unset.
	 */
	public boolean isIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(boolean isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public List<String> getPositionIndustryNames() {
		return positionIndustryNames;
	}

	public void setPositionIndustryNames(List<String> positionIndustryNames) {
		this.positionIndustryNames = positionIndustryNames;
	}


	/**
	 * A size code as an int, set apart from the scaleName text. Nothing here maps one to the
	 * other, so the two can disagree.
	 */
	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public double getImpressionAtmosCount() {
		return impressionAtmosCount;
	}

	public double getImpressionCareerCount() {
		return impressionCareerCount;
	}

	public double getImpressionPressureCount() {
		return impressionPressureCount;
	}

	public double getImpressionProspectCount() {
		return impressionProspectCount;
	}

	public double getImpressionSkillCount() {
		return impressionSkillCount;
	}

	public void setImpressionAtmosCount(double impressionAtmosCount) {
		this.impressionAtmosCount = impressionAtmosCount;
	}

	public void setImpressionCareerCount(double impressionCareerCount) {
		this.impressionCareerCount = impressionCareerCount;
	}

	public void setImpressionPressureCount(double impressionPressureCount) {
		this.impressionPressureCount = impressionPressureCount;
	}

	public void setImpressionProspectCount(double impressionProspectCount) {
		this.impressionProspectCount = impressionProspectCount;
	}

	public void setImpressionSkillCount(double impressionSkillCount) {
		this.impressionSkillCount = impressionSkillCount;
	}

	public int getCompanyCommentCount() {
		return companyCommentCount;
	}

	public void setCompanyCommentCount(int companyCommentCount) {
		this.companyCommentCount = companyCommentCount;
	}


	public int getCorpDiscussCount() {
		return corpDiscussCount;
	}

	public void setCorpDiscussCount(int corpDiscussCount) {
		this.corpDiscussCount = corpDiscussCount;
	}
    

}
