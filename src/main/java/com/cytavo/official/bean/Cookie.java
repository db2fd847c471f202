package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A cookie the server hands out for the web pages; cached in the ORMLite table Cookie.
 */
@DatabaseTable(tableName = "Cookie")
public class Cookie implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	String name;

	@DatabaseField
	String value;

	@DatabaseField
	String domain;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDomain() {
		return domain;
	}
}
