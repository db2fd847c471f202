package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * An item of a picker.
 */
public class ItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;

	public String getName() {
		return name;
	}
}
