package com.cytavo.official.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One server address of a prefetched domain; cached in the ORMLite table of the same name.
 */
@DatabaseTable(tableName = "AddressesInternResponseBean")
public class AddressesInternResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	int cache_id;

	@DatabaseField
	public String ip;
}
