/*
 * Serializable response data for a corp's review summary: a total count, a score percent, CEO
 * praise and vote counts, five impression values stored as doubles, and the list of individual
 * DianPingBean reviews. Every accessor only reads or writes its own field.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class DianpingResponseBean extends BaseResponseBean implements Serializable {

	/**
	 * Fixed version id, so serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -3537483891443570356L;

	/**
	 * count is set on its own; nothing here keeps it equal to the size of baseInfoList.
	 */
	private int count;
	private double scorePercent;
	private int ceoPraise;
	/**
	 * The five impression values are doubles, while count and the CEO fields are ints; all of them
	 * read 0 when unset.
	 */
	private double impressionCareerCount;
	private double impressionSkillCount;
	private double impressionAtmosCount;
	private double impressionPressureCount;
	private double impressionProspectCount;
	private int ceoVoteCount;

	/**
	 * 	企业评论
	 */
	private List<DianPingBean> baseInfoList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}


	public double getImpressionCareerCount() {
		return impressionCareerCount;
	}

	public void setImpressionCareerCount(double impressionCareerCount) {
		this.impressionCareerCount = impressionCareerCount;
	}

	public double getImpressionSkillCount() {
		return impressionSkillCount;
	}

	public void setImpressionSkillCount(double impressionSkillCount) {
		this.impressionSkillCount = impressionSkillCount;
	}

	public double getImpressionAtmosCount() {
		return impressionAtmosCount;
	}

	public void setImpressionAtmosCount(double impressionAtmosCount) {
		this.impressionAtmosCount = impressionAtmosCount;
	}

	public double getImpressionPressureCount() {
		return impressionPressureCount;
	}

	public void setImpressionPressureCount(double impressionPressureCount) {
		this.impressionPressureCount = impressionPressureCount;
	}

	public double getImpressionProspectCount() {
		return impressionProspectCount;
	}

	public void setImpressionProspectCount(double impressionProspectCount) {
		this.impressionProspectCount = impressionProspectCount;
	}

	/**
	 * This field is spelled scorePercent here but scorePersent in CorpCardModel, so code that
	 * copies between the two must map the names by hand.
	 */
	public double getScorePercent() {
		return scorePercent;
	}

	public void setScorePercent(double scorePercent) {
		this.scorePercent = scorePercent;
	}

	public int getCeoPraise() {
		return ceoPraise;
	}

	public void setCeoPraise(int ceoPraise) {
		this.ceoPraise = ceoPraise;
	}

	public int getCeoVoteCount() {
		return ceoVoteCount;
	}

	public void setCeoVoteCount(int ceoVoteCount) {
		this.ceoVoteCount = ceoVoteCount;
	}

	/**
	 * Returns the stored list itself, not a copy; it is null until set.
	 */
	public List<DianPingBean> getBaseInfoList() {
		return baseInfoList;
	}

	public void setBaseInfoList(List<DianPingBean> baseInfoList) {
		this.baseInfoList = baseInfoList;
	}
}
