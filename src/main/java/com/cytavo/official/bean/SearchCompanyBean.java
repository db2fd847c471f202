/*
 * Carries one company row from a company search in public fields, with no superclass; only six
 * fields also have getter and setter pairs, so the rest are reached directly.
 */
package com.cytavo.official.bean;

import java.util.List;

public class SearchCompanyBean {
	
    /**
     * The id lists and their name lists, cities with cityNames and positionIndustries with
     * positionIndustryNames, are separate fields, and nothing here keeps them the same length or
     * order.
     */
    public List<Integer> cities;
    public List<String> cityNames;
    public int corpCommentCnt;
    public int corpId;
    public String corpLogo;
    public String corpName;
    public int employeeCnt;
    public int followerCnt;
    public int interviewExpCnt;
    public boolean isFollowed;
    public boolean isVip;
    public int jobCnt;
    public List<Integer> positionIndustries;
    public List<String> positionIndustryNames;
    public String qualityName;
    /**
     * scorePersent is a double here, while Corp in SearchCompanyResponseBean declares it an int,
     * so copying a value from here into Corp needs an explicit narrowing cast.
     */
    public double scorePersent;
    public int topicCnt;
	public List<Integer> getCities() {
		return cities;
	}
	public int getCorpId() {
		return corpId;
	}
	public String getCorpName() {
		return corpName;
	}
	public int getFollowerCnt() {
		return followerCnt;
	}
	public List<Integer> getPositionIndustries() {
		return positionIndustries;
	}
	public double getScorePersent() {
		return scorePersent;
	}
	public void setCities(List<Integer> cities) {
		this.cities = cities;
	}
	public void setCorpId(int corpId) {
		this.corpId = corpId;
	}
	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	public void setFollowerCnt(int followerCnt) {
		this.followerCnt = followerCnt;
	}
	public void setPositionIndustries(List<Integer> positionIndustries) {
		this.positionIndustries = positionIndustries;
	}
	public void setScorePersent(double scorePersent) {
		this.scorePersent = scorePersent;
	}
	
    

}
