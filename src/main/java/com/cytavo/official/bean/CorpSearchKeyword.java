/*
 * Stores company search keywords as rows of the CorpSearchKeyword table, using the keyword field
 * inherited from BaseSearchKeyword; the second constructor fills that field for a new entry.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 公司搜索关键字实体
 */
@DatabaseTable(tableName = "CorpSearchKeyword")
public class CorpSearchKeyword extends BaseSearchKeyword implements Serializable {

	private static final long serialVersionUID = 1142332188876694205L;

	/**
	 * ORMLite builds rows through a no-argument constructor.
	 */
	public CorpSearchKeyword() {
		super();
	}

	public CorpSearchKeyword(String keyword) {
		this.keyword = keyword;
	}
}
