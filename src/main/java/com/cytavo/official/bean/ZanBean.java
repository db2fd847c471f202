/*
 * Describes one like event as an ApiResponse: who sent it, who received it, the referenced item,
 * creation and update times, sender display data and a text. Every field has one getter and one
 * setter that pass the value through unchanged.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class ZanBean extends ApiResponse implements Serializable {

	/**
	 * Fields are package-private, so classes in com.cytavo.official.bean can read and write them
	 * directly without the accessors.
	 */
	int id;// 消息id
	int type;// 消息类型
	int ref;// 消息引用ID
	/**
	 * User ids and times are long while id, type and ref are int. A value above Integer.MAX_VALUE
	 * fits only in the long fields.
	 */
	long toUserId;// 被赞的人
	long fromUserId;// 发出赞的人
	long createDate;// 创建时间
	long updateDate;// 更新时间
	String fromUserName;// 发出赞的人名称
	String fromUserAvatar;// 头像地址
	String content;// 赞的时候描述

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
