/*
 * ORMLite table of campus search keywords; every column comes from BaseSearchKeyword.
 */
package com.cytavo.official.bean;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 校招搜索关键字实体
 */
@DatabaseTable(tableName = "XiaozhaoSearchKeyword")
public class XiaozhaoSearchKeyword extends BaseSearchKeyword implements Serializable {

	private static final long serialVersionUID = 1142332188876694205L;

	/**
	 * ORMLite builds rows through a no-argument constructor.
	 */
	public XiaozhaoSearchKeyword() {
		super();
	}

	/**
	 * Sets the inherited keyword and nothing else in this class.
	 */
	public XiaozhaoSearchKeyword(String keyword) {
		this.keyword = keyword;
	}
}
