/*
 * Response bean whose data holds three lists of FilterConditionType options: degree, work year and
 * job.
 */
package com.cytavo.business.talentsearch.bean.response;

import com.cytavo.business.candidate.bean.entity.FilterConditionType;
import com.cytavo.official.http.NewBaseResponseBean;

import java.util.List;

public class TalentFilterConditionResponseBean extends NewBaseResponseBean {

	public Data data;

	/**
	 * Non-static inner class, so each Data instance belongs to an enclosing response instance.
	 */
	public class Data {
		public List<FilterConditionType> degree;
		public List<FilterConditionType> workYear;
		public List<FilterConditionType> job;
	}
}
