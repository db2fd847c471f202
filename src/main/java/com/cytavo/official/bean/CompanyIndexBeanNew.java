package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 多企业查询接口数据 ---数据实体类 
 */
public class CompanyIndexBeanNew extends ApiResponse implements Serializable{
	
	private static final long serialVersionUID = 2082964883742824126L;
	/**
	 * 企业名称
	 */
	String name;
	/**
	 * logo链接
	 */
	String logo11Large;
	/**
	 * 城市名称
	 */
	String cityName;
	/**
	 * 企业规模 （如10-50人）
	 */
	String scaleName;
	/**
	 * 好评度百分比分子
	 */
	float scorePersent;
	int corpId;
	/**
	 * 企业规模代码
	 */
	int quality;
	List<Integer> positionIndustries;
	List<String> positionIndustryNames;
	/**
	 * 企业性质
	 */
	String proId;
	
	boolean isfollowed;
	
	boolean isVip;
	
	
	public boolean isVip() {
		return isVip;
	}
	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}
	public boolean isIsfollowed() {
		return isfollowed;
	}
	public void setIsfollowed(boolean isfollowed) {
		this.isfollowed = isfollowed;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the logo11Large
	 */
	public String getLogo11Large() {
		return logo11Large;
	}
	/**
	 * @param logo11Large the logo11Large to set
	 */
	public void setLogo11Large(String logo11Large) {
		this.logo11Large = logo11Large;
	}
	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}
	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**
	 * @return the scaleName
	 */
	public String getScaleName() {
		return scaleName;
	}
	/**
	 * @param scaleName the scaleName to set
	 */
	public void setScaleName(String scaleName) {
		this.scaleName = scaleName;
	}
	/**
	 * @return the scorePersent
	 */
	public float getScorePersent() {
		return scorePersent;
	}
	/**
	 * @param scorePersent the scorePersent to set
	 */
	public void setScorePersent(float scorePersent) {
		this.scorePersent = scorePersent;
	}
	/**
	 * @return the corpId
	 */
	public int getCorpId() {
		return corpId;
	}
	/**
	 * @param corpId the corpId to set
	 */
	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}
	/**
	 * @return the quality
	 */
	public int getQuality() {
		return quality;
	}
	/**
	 * @param quality the quality to set
	 */
	public void setQuality(int quality) {
		this.quality = quality;
	}
	/**
	 * @return the positionIndustries
	 */
	public List<Integer> getPositionIndustries() {
		return positionIndustries;
	}
	/**
	 * @param positionIndustries the positionIndustries to set
	 */
	public void setPositionIndustries(List<Integer> positionIndustries) {
		this.positionIndustries = positionIndustries;
	}
	/**
	 * @return the positionIndustryNames
	 */
	public List<String> getPositionIndustryNames() {
		return positionIndustryNames;
	}
	/**
	 * @param positionIndustryNames the positionIndustryNames to set
	 */
	public void setPositionIndustryNames(List<String> positionIndustryNames) {
		this.positionIndustryNames = positionIndustryNames;
	}
	/**
	 * @return the proId
	 */
	public String getProId() {
		return proId;
	}
	/**
	 * @param proId the proId to set
	 */
	public void setProId(String proId) {
		this.proId = proId;
	}
	
	
	
}
