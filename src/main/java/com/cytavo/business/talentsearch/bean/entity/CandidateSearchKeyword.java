/*
 * Maps a saved search keyword to the CandidateSearchKeyword table through ORMLite; the keyword
 * value lives in the inherited BaseSearchKeyword field.
 */
package com.cytavo.business.talentsearch.bean.entity;

import com.cytavo.official.bean.BaseSearchKeyword;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * (List of Resume搜索) 关键字实体
 */
@DatabaseTable(tableName = "CandidateSearchKeyword")
public class CandidateSearchKeyword extends BaseSearchKeyword implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1142332188876694205L;

	/**
	 * No-argument constructor, which ORMLite needs to build instances when reading rows.
	 */
	public CandidateSearchKeyword() {
		super();
	}

	public CandidateSearchKeyword(String keyword) {
		this.keyword = keyword;
	}
}
