/*
 * Wraps one SimpleJob together with its own applyStatus, favStatus, strategyCount and topicCount,
 * all held as plain get/set fields.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

public class SimpleJobInfoList extends ApiResponse {

	private static final String TAG = "SimpleJobInfoList";

	/**
	 * applyStatus and favStatus here are separate from the fields of the same names inside job;
	 * setting one copy leaves the other unchanged.
	 */
	private int applyStatus;
	private int favStatus;
	private SimpleJob job;
	private int strategyCount;

	private int topicCount;

	public int getApplyStatus() {
		return applyStatus;
	}

	public int getFavStatus() {
		return favStatus;
	}

	/**
	 * Returns the stored SimpleJob itself, or null if setJob was never called.
	 */
	public SimpleJob getJob() {
		return job;
	}

	public int getStrategyCount() {
		return strategyCount;
	}

	public int getTopicCount() {
		return topicCount;
	}

	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}

	public void setFavStatus(int favStatus) {
		this.favStatus = favStatus;
	}

	public void setJob(SimpleJob job) {
		this.job = job;
	}

	public void setStrategyCount(int strategyCount) {
		this.strategyCount = strategyCount;
	}

	public void setTopicCount(int topicCount) {
		this.topicCount = topicCount;
	}

}
