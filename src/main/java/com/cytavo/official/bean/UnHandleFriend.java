package com.cytavo.official.bean;

import java.io.Serializable;

/**
 * A friend request not yet handled (handleStatus 0; 1 accepted, 2 refused), with the requester's
 * profile.
 */
public class UnHandleFriend implements Serializable {

	private static final long serialVersionUID = 1L;

	public int uid;
	public int noticeId;
	public int handleStatus;
	public String postScript;// 附言
	public int identity;
	public String name;
	public String pinyin;
	public String avatar;
	public String schoolName;
	public String majorName;
	public String corpName;
	public String department;
	public String positionName;
}
