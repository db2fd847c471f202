package com.cytavo.official.bean;

import com.cytavo.official.http.NewBaseResponseBean;

import java.util.List;

/**
 * A page of the appraisals of one experience, with the total count.
 */
public class ThroughDetailsResponseBean extends NewBaseResponseBean {

	public Data data;

	public class Data {

		public int count;

		public boolean isLastPage;

		public List<SimpleAppraiseBean> appraiseData;
	}
}
