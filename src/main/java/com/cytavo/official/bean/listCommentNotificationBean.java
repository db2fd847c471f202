/*
 * Serializable BaseResponseBean subtype holding one comment notification: sender name, avatar and
 * id, receiver id, comment id, text, date, a read flag, a zanShu count and two UI-side booleans.
 * It has only getters and setters and no logic, so values are kept exactly as set.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;

public class listCommentNotificationBean extends BaseResponseBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps instances written by ObjectOutputStream readable after edits
	 * that leave the fields compatible; changing it makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 2189149776100669181L;
	String fromUserName;
	/**
	 * The getter and setter for isHasZan use the names isHasZan/setHasZan and not the field name,
	 * which matters to any tool that maps properties by accessor name.
	 */
	public boolean isHasZan() {
		return isHasZan;
	}
	public void setHasZan(boolean isHasZan) {
		this.isHasZan = isHasZan;
	}
	String fromUserAvatar;
	/**
	 * The user ids here are int, unlike the long ids in ZanItem, so the same user id from another
	 * bean may need narrowing before it can be set.
	 */
	int fromUserId;
	long id;
	int toUserId;
	
	long createDate;
	/**
	 * isRead is an int, not a boolean; this class does not say which values mean read, so callers
	 * compare against whatever the server sends.
	 */
	int isRead;
	
	int type;
	String commentId; //评论的id
	
	int zanShu;
	
	String content;
	boolean isHasZan=false;
	public boolean isClick() {
		return isClick;
	}
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
	/**
	 * With no initializer isClick starts false, like isHasZan, whose explicit false gives the same
	 * default.
	 */
	boolean isClick;
	
	
	public String getCommentId() {
		return commentId;
	}
	public String getContent() {
		return content;
	}
	public long getCreateDate() {
		return createDate;
	}
	public String getFromUserAvatar() {
		return fromUserAvatar;
	}
	public int getFromUserId() {
		return fromUserId;
	}
	public String getFromUserName() {
		return fromUserName;
	}
	public long getId() {
		return id;
	}
	public int getIsRead() {
		return isRead;
	}
	public int getToUserId() {
		return toUserId;
	}
	public int getType() {
		return type;
	}
	public int getZanShu() {
		return zanShu;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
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
	public void setFromUserId(int fromUserId) {
		this.fromUserId = fromUserId;
	}
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setZanShu(int zanShu) {
		this.zanShu = zanShu;
	}
	
	
	
}
