package com.cytavo.official.bean;

/**
 * A label of a search condition group: the dictionary id and the shown name. type is the group;
 * state is 1 for a label added from a dictionary pick, 0 for a fixed one.
 */
public class PositionlableBean {

	private String name;

	private int id;

	private int type;

	private int state;

	public PositionlableBean(String name, int id, int state) {
		this.name = name;
		this.id = id;
		this.state = state;
	}

	public PositionlableBean(String name, int id, int type, int state) {
		this.name = name;
		this.id = id;
		this.type = type;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
