package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A point of interest of a job address.
 */
public class PoiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;

	public String getName() {
		return name;
	}
}
