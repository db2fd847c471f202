/*
 * Holds a user who praised: id, name and avatar. The name and avatar can be set, but only userId
 * has a getter, so those two are never read through this class.
 */
package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A user who praised a review or interview experience.
 */
public class PraiseItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	long userId;
	String userName;
	String userAvatar;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
}
