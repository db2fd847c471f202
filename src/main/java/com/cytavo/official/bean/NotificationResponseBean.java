package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

/**
 * Notification summary with a message text and a count for each of five kinds: comment, invite,
 * private, reflect and system. Counts read 0 and texts null until set.
 */
public class NotificationResponseBean extends ApiResponse implements
		Serializable {

	/**
	 * Each message string is held exactly as set; this class neither trims nor formats it.
	 */
	private String commentMessage;
	
	/**
	 * Each count is stored apart from its message text and is never derived from it. Setters
	 * accept any int, including negatives.
	 */
	private int commentMessageCnt;
	
	private String inviteMessage;

	private int inviteMessageCnt;
	
	private String privateMessage;
	
	private int privateMessageCnt;
	
	private String reflectMessage;
	
	private int reflectMessageCnt;
	
	private String sysMessage;
	
	private int sysMessageCnt;

	/**
	 * @return the commentMessage
	 */
	public String getCommentMessage() {
		return commentMessage;
	}

	/**
	 * @return the commentMessageCnt
	 */
	public int getCommentMessageCnt() {
		return commentMessageCnt;
	}

	/**
	 * @return the inviteMessage
	 */
	public String getInviteMessage() {
		return inviteMessage;
	}

	/**
	 * @return the inviteMessageCnt
	 */
	public int getInviteMessageCnt() {
		return inviteMessageCnt;
	}

	/**
	 * @return the privateMessage
	 */
	public String getPrivateMessage() {
		return privateMessage;
	}

	/**
	 * @return the privateMessageCnt
	 */
	public int getPrivateMessageCnt() {
		return privateMessageCnt;
	}

	/**
	 * @return the reflectMessage
	 */
	public String getReflectMessage() {
		return reflectMessage;
	}

	/**
	 * @return the reflectMessageCnt
	 */
	public int getReflectMessageCnt() {
		return reflectMessageCnt;
	}

	/**
	 * @return the sysMessage
	 */
	public String getSysMessage() {
		return sysMessage;
	}

	/**
	 * @return the sysMessageCnt
	 */
	public int getSysMessageCnt() {
		return sysMessageCnt;
	}

	/**
	 * @param commentMessage the commentMessage to set
	 */
	public void setCommentMessage(String commentMessage) {
		this.commentMessage = commentMessage;
	}

	/**
	 * @param commentMessageCnt the commentMessageCnt to set
	 */
	public void setCommentMessageCnt(int commentMessageCnt) {
		this.commentMessageCnt = commentMessageCnt;
	}

	/**
	 * @param inviteMessage the inviteMessage to set
	 */
	public void setInviteMessage(String inviteMessage) {
		this.inviteMessage = inviteMessage;
	}

	/**
	 * @param inviteMessageCnt the inviteMessageCnt to set
	 */
	public void setInviteMessageCnt(int inviteMessageCnt) {
		this.inviteMessageCnt = inviteMessageCnt;
	}

	/**
	 * @param privateMessage the privateMessage to set
	 */
	public void setPrivateMessage(String privateMessage) {
		this.privateMessage = privateMessage;
	}

	/**
	 * @param privateMessageCnt the privateMessageCnt to set
	 */
	public void setPrivateMessageCnt(int privateMessageCnt) {
		this.privateMessageCnt = privateMessageCnt;
	}

	/**
	 * @param reflectMessage the reflectMessage to set
	 */
	public void setReflectMessage(String reflectMessage) {
		this.reflectMessage = reflectMessage;
	}

	/**
	 * @param reflectMessageCnt the reflectMessageCnt to set
	 */
	public void setReflectMessageCnt(int reflectMessageCnt) {
		this.reflectMessageCnt = reflectMessageCnt;
	}

	/**
	 * @param sysMessage the sysMessage to set
	 */
	public void setSysMessage(String sysMessage) {
		this.sysMessage = sysMessage;
	}

	/**
	 * @param sysMessageCnt the sysMessageCnt to set
	 */
	public void setSysMessageCnt(int sysMessageCnt) {
		this.sysMessageCnt = sysMessageCnt;
	}

}
