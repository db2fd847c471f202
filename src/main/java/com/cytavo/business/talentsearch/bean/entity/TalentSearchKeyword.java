/*
 * Maps a talent-search keyword to the TalentSearchKeyword table through ORMLite, adding a numeric
 * id and a SearchHistory reference beside the inherited keyword.
 */
package com.cytavo.business.talentsearch.bean.entity;

import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean;
import com.cytavo.official.bean.BaseSearchKeyword;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "TalentSearchKeyword")
public class TalentSearchKeyword extends BaseSearchKeyword implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1142332188876694205L;

	public int id;

	public TalentSearchHistroyResponseBean.SearchHistory history;

	/**
	 * No-argument constructor, which ORMLite needs to build instances when reading rows.
	 */
	public TalentSearchKeyword() {
		super();
	}

	/**
	 * Sets only the keyword, so id stays 0 and history stays null.
	 */
	public TalentSearchKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * History stays null until assigned separately.
	 */
	public TalentSearchKeyword(int id, String keyword) {
		this.id = id;
		this.keyword = keyword;
	}

}
