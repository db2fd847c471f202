/*
 * Plain data holder, a Serializable ApiResponse subtype, for one item of the "zan" kind: who sent
 * it (avatar, name, id), to whom, its text and its dates, with a getter and setter per field and
 * no other logic.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class ZanItem extends ApiResponse implements Serializable{

	String fromUserAvatar;
	String content;
	String fromUserName;
	
	/**
	 * The id is an int, while both user ids and both dates are long, so a caller copying them into
	 * int fields must narrow them.
	 */
	int id;

	long fromUserId;
	
	long toUserId;
	
	/**
	 * type and ref are raw ints; this class checks no range and gives them no meaning, so any
	 * value from the response is kept as is.
	 */
	int type;
	
	int ref;
	
	long createDate;
	
	long updateDate;
	
	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getFromUserAvatar() {
		return fromUserAvatar;
	}

	public long getFromUserId() {
		return fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public int getId() {
		return id;
	}

	public int getRef() {
		return ref;
	}

	public long getToUserId() {
		return toUserId;
	}

	public int getType() {
		return type;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setFromUserAvatar(String fromUserAvatar) {
		this.fromUserAvatar = fromUserAvatar;
	}

	public void setFromUserId(long fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRef(int ref) {
		this.ref = ref;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	
}
