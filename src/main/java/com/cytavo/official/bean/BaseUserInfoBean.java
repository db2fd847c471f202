package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 基本简历信息; cached in the ORMLite table of the same name.
 */
@DatabaseTable(tableName = "BaseUserInfoBean")
public class BaseUserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	public String avatar;

	@DatabaseField
	public String name;

	@DatabaseField
	public int sex;
}
