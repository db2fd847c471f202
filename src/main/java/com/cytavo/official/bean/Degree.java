package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * One item of a picker: id, shown name and, for identity cards, the card type.
 */
public class Degree implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
