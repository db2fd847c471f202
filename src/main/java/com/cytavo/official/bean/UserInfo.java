package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A user who evaluated the advantages of another.
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int uid;

	public int getUid() {
		return uid;
	}
}
