/*
 * A stored job search keyword, kept by ORMLite in its own PositionSearchKeyword table with the
 * fields inherited from BaseSearchKeyword.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 职位搜索关键字实体
 */
@DatabaseTable(tableName = "PositionSearchKeyword")
public class PositionSearchKeyword extends BaseSearchKeyword implements Serializable {

	private static final long serialVersionUID = 1142332188876694205L;

	/**
	 * ORMLite builds rows through a no-argument constructor.
	 */
	public PositionSearchKeyword() {
		super();
	}

	public PositionSearchKeyword(String keyword) {
		// Fills only the inherited keyword field; the rest is left to BaseSearchKeyword.
		this.keyword = keyword;
	}
}
