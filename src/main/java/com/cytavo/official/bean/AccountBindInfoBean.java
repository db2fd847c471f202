/*
 * Plain data holder for one user's account bindings: an int user id, a phone number and a union
 * id, plus an id and a token string for each of four linked platforms and one shared refresh
 * token. Every field is private and exposed only through a matching getter and setter, with no
 * checks or conversion. It extends ApiResponse and is Serializable, so token values travel with
 * any serialized copy.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

import java.io.Serializable;

public class AccountBindInfoBean extends ApiResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int userId;
	private String renrenId;
	private String weiboId;
	private String weChatId;
	private String qqId;
	/**
	 * Only one refresh token field exists for all platforms, so each setRefreshToken call replaces
	 * the previous value.
	 */
	private String refreshToken;
	private String renrenToken;
	private String weChatToken;
	private String qqToken;
	private String weiboToken;
	private String phoneNumber;
	private String unionId;
	
	
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getQqId() {
		return qqId;
	}
	public String getQqToken() {
		return qqToken;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public String getRenrenId() {
		return renrenId;
	}
	public String getRenrenToken() {
		return renrenToken;
	}
	public String getUnionId() {
		return unionId;
	}
	/**
	 * Returns 0 when no id was set, since userId is a primitive int; every other getter here
	 * returns null in that case.
	 */
	public int getUserId() {
		return userId;
	}
	public String getWeChatId() {
		return weChatId;
	}
	public String getWeChatToken() {
		return weChatToken;
	}
	public String getWeiboId() {
		return weiboId;
	}
	public String getWeiboToken() {
		return weiboToken;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setQqId(String qqId) {
		this.qqId = qqId;
	}
	public void setQqToken(String qqToken) {
		this.qqToken = qqToken;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public void setRenrenId(String renrenId) {
		this.renrenId = renrenId;
	}
	public void setRenrenToken(String renrenToken) {
		this.renrenToken = renrenToken;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setWeChatId(String weChatId) {
		this.weChatId = weChatId;
	}
	public void setWeChatToken(String weChatToken) {
		this.weChatToken = weChatToken;
	}
	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}
	public void setWeiboToken(String weiboToken) {
		this.weiboToken = weiboToken;
	}

	
}
