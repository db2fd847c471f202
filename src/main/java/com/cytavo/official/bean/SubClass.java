package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An item of the second level of a picker (e.g. a major).
 */
public class SubClass implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
